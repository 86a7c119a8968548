package com.mivaro.gameunion.view.gifview;

import android.graphics.Rect;

/**
 * Represents the data needed to render a GIF.
 */
public final class GifImage {
	/**
	 * Source rectangle of each frame bitmap, stretched over the whole view in onDraw.
	 */
	public Rect bounds;
	public GifFrame[] frames;
}
