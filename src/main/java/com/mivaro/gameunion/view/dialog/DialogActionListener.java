/*
 * Callbacks a dialog makes when its confirm or cancel button is clicked.
 */
package com.mivaro.gameunion.view.dialog;

/**
 * 点击事件监听器
 */
public interface DialogActionListener {
	void onConfirm();
	void onCancel();
}
