package com.qihoo.gamecenter.sdk.suspend.image.cache.disk;

import android.text.TextUtils;

import com.mivaro.sdk.core.storage.LocalFileStore;

import java.io.File;

/**
 * 浮标图片的磁盘缓存：url 对应缓存目录中以 url 的 key 命名的文件。
 */
public abstract class ImageKeyResolver {

	/** 缓存目录，以"/"结尾 */
	protected abstract String getCacheDir();

	/** url 的缓存文件路径（文件可能还不存在）；url 为空时为null */
	public String getCacheFile(String url) {
		if (TextUtils.isEmpty(url)) {
			return null;
		}
		return getCacheDir() + LocalFileStore.hashKey(url);
	}

	/** 已缓存时为 url 的缓存文件路径，否则为null */
	public String getCachedPath(String url) {
		String path = getCacheFile(url);
		if (path == null) {
			return null;
		}
		File file = new File(path);
		return file.isFile() && file.length() > 0 ? path : null;
	}
}
