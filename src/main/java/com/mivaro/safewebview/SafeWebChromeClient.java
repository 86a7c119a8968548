package com.mivaro.safewebview;

import android.webkit.WebChromeClient;

/**
 * 应用内网页的 WebChromeClient 基类（进度、JS 弹框、控制台消息走系统默认处理）。
 */
public class SafeWebChromeClient extends WebChromeClient {
}
