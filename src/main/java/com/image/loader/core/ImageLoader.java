package com.image.loader.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.io.File;

/**
 * The app's image loader: a thin helper over Universal Image Loader.
 * Options are built from three drawables (while loading, for an empty url, on failure; 0 = none),
 * images are cached in memory and on disk (folder "images" in the app cache dir).
 */
public final class ImageLoader {

	private static final String CACHE_DIR = "images";

	private ImageLoader() {
	}

	private static com.nostra13.universalimageloader.core.ImageLoader uil() {
		return com.nostra13.universalimageloader.core.ImageLoader.getInstance();
	}

	/** Sets up the loader once: memory cache, disk cache in the app cache dir. */
	public static synchronized void init(Context context) {
		if (context == null || uil().isInited()) {
			return;
		}
		Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		File cacheDir = new File(app.getCacheDir(), CACHE_DIR);
		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
		}
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(app)
				.threadPoolSize(3)
				.denyCacheImageMultipleSizesInMemory()
				.memoryCacheSizePercentage(12)
				.diskCache(new UnlimitedDiskCache(cacheDir))
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.defaultDisplayImageOptions(createOptions(0, 0, 0))
				.build();
		uil().init(config);
	}

	/** Options showing the given drawables while loading, for an empty url and on failure. */
	public static DisplayImageOptions createOptions(int loadingRes, int emptyRes, int failRes) {
		return new DisplayImageOptions.Builder()
				.showImageOnLoading(loadingRes)
				.showImageForEmptyUri(emptyRes)
				.showImageOnFail(failRes)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
	}

	/** Loads the url into the view (asynchronously). */
	public static void displayImage(String url, ImageView view, DisplayImageOptions options) {
		displayImage(url, view, options, null, null);
	}

	/** Loads the url into the view, reporting start/failure/completion and download progress. */
	public static void displayImage(String url, ImageView view, DisplayImageOptions options,
			ImageLoadingListener listener, ImageLoadingProgressListener progressListener) {
		if (view == null || !uil().isInited()) {
			return;
		}
		uil().displayImage(url, view, options, listener, progressListener);
	}

	/** Loads the url synchronously (not on the main thread); null when it fails. */
	public static Bitmap loadBitmap(String url) {
		if (TextUtils.isEmpty(url) || !uil().isInited()) {
			return null;
		}
		try {
			return uil().loadImageSync(url);
		} catch (RuntimeException e) {
			return null;
		}
	}

	/** Drops the url's image from the memory and disk caches. */
	public static void removeFromCache(String url) {
		if (TextUtils.isEmpty(url) || !uil().isInited()) {
			return;
		}
		MemoryCacheUtils.removeFromCache(url, uil().getMemoryCache());
		DiskCacheUtils.removeFromCache(url, uil().getDiskCache());
	}

	/** Frees the memory cache (low memory). */
	public static void trimMemory() {
		if (uil().isInited()) {
			uil().clearMemoryCache();
		}
	}
}
