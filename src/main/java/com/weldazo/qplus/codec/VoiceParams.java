package com.weldazo.qplus.codec;

/**
 * 音频音效接口
 *
 */
public interface VoiceParams {

	/**
	 * 获取当前音效的半音(跨度)值.
	 * 
	 * @return 半音值.
	 */
	int getSemitones();

	/**
	 * 获取当前音效的速度值.
	 * 
	 * @return 速度值.
	 */
	float getTempo();
	
}
