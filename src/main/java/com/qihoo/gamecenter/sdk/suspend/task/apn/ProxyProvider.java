/*
 * Empty interface with no methods; ApnProxyHolder implements it.
 */
package com.qihoo.gamecenter.sdk.suspend.task.apn;

public interface ProxyProvider {}
