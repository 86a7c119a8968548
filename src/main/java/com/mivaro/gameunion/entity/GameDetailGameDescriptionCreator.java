/*
 * Rebuilds a GameDetailGameDescription from a Parcel. It reads twenty-three strings in sequence
 * from id to videoUrl, then the comments list, then author and title, then the images list. Each
 * list is created empty before readList appends into it. Any change to the field order must be
 * mirrored in the code that writes the parcel, or every later field shifts.
 */
package com.mivaro.gameunion.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

final class GameDetailGameDescriptionCreator implements Parcelable.Creator {
    GameDetailGameDescriptionCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel source) {
        GameDetailGameDescription item = new GameDetailGameDescription();
        item.id = source.readString();
        item.name = source.readString();
        item.icon = source.readString();
        item.developer = source.readString();
        item.version = source.readString();
        item.size = source.readString();
        item.downloadUrl = source.readString();
        item.packageName = source.readString();
        item.updateTime = source.readString();
        item.description = source.readString();
        item.screenshot = source.readString();
        item.category = source.readString();
        item.rating = source.readString();
        item.downloadCount = source.readString();
        item.language = source.readString();
        item.platform = source.readString();
        item.website = source.readString();
        item.minVersion = source.readString();
        item.publisher = source.readString();
        item.releaseDate = source.readString();
        item.summary = source.readString();
        item.tagline = source.readString();
        item.videoUrl = source.readString();
        item.comments = new ArrayList();
        // Lists are read with this creator's class loader, which must be able to load the element
        // types stored in the parcel.
        source.readList(item.comments, this.getClass().getClassLoader());
        item.author = source.readString();
        item.title = source.readString();
        item.images = new ArrayList();
        source.readList(item.images, this.getClass().getClassLoader());
        return item;
    }

    @Override
    public final Object[] newArray(int size) {
        return new GameDetailGameDescription[size];
    }
}
