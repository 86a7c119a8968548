/*
 * Abstraction for anything that can report the current network type.
 */
package com.mivaro.gameunion.common.network.type;

public abstract interface NetworkTypeSource
{
  public abstract NetworkType getNetworkType();
}
