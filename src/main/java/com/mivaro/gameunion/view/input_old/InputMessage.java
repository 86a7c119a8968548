/*
 * Mutable record for an outgoing message: text, image and upload paths, a category, a timestamp,
 * and a status that the setters move between init, failed and done.
 */
package com.mivaro.gameunion.view.input_old;

import java.util.Random;

public final class InputMessage {
	// 消息状态
	public static final int STATUS_INIT = 10;
	public static final int STATUS_FAILED = 19;
	public static final int STATUS_DONE = 20;

	/**
	 * Shared generator seeded from the clock and used only by the byte constructor.
	 */
	private static Random random = new Random(System.currentTimeMillis());

	// 非零的随机消息标识
	public int uniqueId;

	public void setStatusInit() {
		status = InputMessage.STATUS_INIT;
	}

	public void setStatusFailed() {
		status = InputMessage.STATUS_FAILED;
	}

	public void setStatusDone() {
		status = InputMessage.STATUS_DONE;
	}

	public InputMessage() {
	}

	/**
	 * Draws again until the value is nonzero, so a zero uniqueId marks a message built with the
	 * no-argument constructor.
	 */
	public InputMessage(byte reservedParam) {
		do {
			uniqueId = random.nextInt();
		} while (uniqueId == 0);
	}

	/**
	 * 消息类别
	 */
	public int category;

	public int flag = 0;

	/** 时间戳 */
	public long timestamp;

	public String title;
	public String text;

	public String localPath;

	public String remoteUrl;

	public String imagePath;

	/** 状态 */
	public int status;

}
