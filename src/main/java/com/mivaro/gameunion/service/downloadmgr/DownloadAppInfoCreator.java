/*
 * Parcelable creator that rebuilds a GameApp from a Parcel; newArray returns a GameApp array of
 * the requested size whose slots are all null.
 */
package com.mivaro.gameunion.service.downloadmgr;

import android.os.Parcel;
import android.os.Parcelable;

final class DownloadAppInfoCreator implements Parcelable.Creator {
   @Override
public final Object createFromParcel(Parcel parcel) {
      return new GameApp(parcel);
   }

   @Override
public final Object[] newArray(int size) {
      return new GameApp[size];
   }
}
