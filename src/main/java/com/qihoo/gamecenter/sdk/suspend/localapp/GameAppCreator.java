package com.qihoo.gamecenter.sdk.suspend.localapp;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * GameApp 的 Parcelable.Creator。
 */
final class GameAppCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel parcel) {
		return new GameApp(parcel);
	}

	@Override
	public Object[] newArray(int size) {
		return new GameApp[size];
	}
}
