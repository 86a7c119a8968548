package com.qihoo.gamecenter.sdk.suspend.image.cache;

import com.mivaro.sdk.core.storage.LocalFileStore;
import com.qihoo.gamecenter.sdk.suspend.image.cache.disk.ImageKeyResolver;

import java.io.File;

/**
 * 浮标图片缓存，放在应用缓存目录的 float_icon 子目录下。
 */
public final class CacheManager extends ImageKeyResolver {
	private static final String DIR = "float_icon";

	private static CacheManager instance;

	private CacheManager() {
	}

	public static synchronized CacheManager getInstance() {
		if (instance == null) {
			instance = new CacheManager();
		}
		return instance;
	}

	@Override
	protected String getCacheDir() {
		File dir = new File(LocalFileStore.getInstance().getCachePath(), DIR);
		if (!dir.isDirectory()) {
			dir.mkdirs();
		}
		return dir.getAbsolutePath() + File.separator;
	}
}
