/*
 * Rebuilds GameFeedEntity objects from a Parcel through its Parcel constructor, and makes typed
 * arrays for the Parcelable framework.
 */
package com.mivaro.gameunion.activity.discovery.gameshow.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class GameFeedEntityCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel in) {
		GameFeedEntity mAppItem = new GameFeedEntity(in);
		return mAppItem;
	}

	@Override
	public final Object[] newArray(int size) {
		return new GameFeedEntity[size];
	}
}
