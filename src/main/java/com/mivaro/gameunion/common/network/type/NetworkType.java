/*
 * A value object for a network type code, with equality and hashing over name, subtype and code.
 * Only the constructor writes any field, so name stays null and subtype stays 0. Two instances are
 * therefore equal exactly when their codes match.
 */
package com.mivaro.gameunion.common.network.type;

public final class NetworkType
{
  private String name;
  private int subtype;
  public int code;

  public NetworkType(int paramInt)
  {
    this.code = paramInt;
  }

  @Override
  public final int hashCode()
  {
    int i;
    if (this.name == null) {
      i = 0;
    } else {
      i = this.name.hashCode();
    }
    int j = 31 + i;
    // With name null and subtype 0, code 1 hashes to (31*31+0)*31+1 = 29792.
    return (j * 31 + this.subtype) * 31 + this.code;
  }

  @Override
  public final boolean equals(Object paramObject)
  {
    if (this == paramObject) {
      return true;
    }
    if (paramObject == null) {
      return false;
    }
    if (getClass() != paramObject.getClass()) {
      return false;
    }
    NetworkType localNetworkType = (NetworkType)paramObject;
    if (this.name == null)
    {
      if (localNetworkType.name != null) {
        return false;
      }
    }
    else if (!this.name.equals(localNetworkType.name)) {
      return false;
    }
    if (this.subtype != localNetworkType.subtype) {
      return false;
    }
    return this.code == localNetworkType.code;
  }
}
