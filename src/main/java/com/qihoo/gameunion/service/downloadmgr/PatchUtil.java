/*
 * Loads a native patch library and uses it to apply a delta to an old APK, and caches file MD5s
 * keyed by path and checked against the file's inode. init must run first: it stores the context
 * used for file paths and, unless the CPU ABI is MIPS or unreadable, copies libpatch.so from
 * assets into the files directory and loads it. getAppMd5 and mergeApp return null or false while
 * nativeLoaded is false. The MD5 cache is a static map, saved with Java serialization to a file in
 * the cache directory, loaded lazily and rewritten after each change.
 */
package com.qihoo.gameunion.service.downloadmgr;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.gameunion.common.util.DeviceUtil;
import com.mivaro.gameunion.common.util.FileUtils;
import com.mivaro.gameunion.common.util.HashUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;

public class PatchUtil {

	private static boolean nativeLoaded = false;
	private static Context context;
	/**
	 * Maps a path string to its FileMd5Entry; being static, it is shared by all callers.
	 */
	private static HashMap md5Cache = new HashMap();
	private static boolean md5CacheLoaded = false;

	/**
	 * If the cache file exists but cannot be read, it is deleted and md5CacheLoaded stays false,
	 * so the next call retries and, finding no file, keeps the current map.
	 */
	private static void loadFildMd5CacheIfNeed() {
		if (!md5CacheLoaded) {
			String cacheFile = context.getCacheDir().getAbsolutePath().concat("/filemd5cachefile");
			ObjectInputStream objectinputstream = null;

			try {
				File file1 = new File(cacheFile);
				if (file1.exists()) {
					objectinputstream = new ObjectInputStream(new FileInputStream(file1));
					md5Cache = (HashMap) objectinputstream.readObject();
				}

				md5CacheLoaded = true;
			} catch (Exception exception) {
				FileUtils.deleteFile(cacheFile);
			} finally {
				if (objectinputstream != null) {
					try {
						objectinputstream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}

		}
	}

	/**
	 * Rewrites the whole map each time; a failed write deletes the file so a partial cache is not
	 * read later.
	 */
	private static void saveFileMd5Cache() {
		String cacheFile = context.getCacheDir().getAbsolutePath().concat("/filemd5cachefile");
		ObjectOutputStream objectoutputstream = null;

		try {
			File file1 = new File(cacheFile);
			objectoutputstream = new ObjectOutputStream(new FileOutputStream(file1));
			objectoutputstream.writeObject(md5Cache);
		} catch (Exception exception) {
			FileUtils.deleteFile(cacheFile);
		} finally {
			if (objectoutputstream != null)
				try {
					objectoutputstream.close();
				} catch (IOException e) {
					// ignored
				}
		}

	}

	public static void init(Context context) {
		PatchUtil.context = context;

		try {
			// An empty or MIPS primary ABI, or a MIPS secondary ABI, returns before copying, which
			// leaves nativeLoaded false.
			String abi = DeviceUtil.getSystemProperty("ro.product.cpu.abi");
			if (TextUtils.isEmpty(abi) || abi.contains("mips"))
				return;

			abi = DeviceUtil.getSystemProperty("ro.product.cpu.abi2");
			if (!TextUtils.isEmpty(abi) && abi.contains("mips"))
				return;

		} catch (Exception e) {
			e.printStackTrace();
			return;
		}

		// 拷贝省流量更新文LIBRARY到文件目录
		String destSoFile = PatchUtil.context.getFilesDir() + "/libpatch.so";
		File fileDest = new File(destSoFile);
		// Copies only when the file is absent, so an existing libpatch.so is reused as it is.
		if (!fileDest.exists()) {
			try {
                InputStream input = context.getAssets().open("library/libpatch.so");
				FileOutputStream out = new FileOutputStream(destSoFile);
				int pageSize = 1024;
				byte[] pageBuffer = new byte[pageSize];
				int readSize;
				while ((readSize = input.read(pageBuffer, 0, pageSize)) != -1) {
					out.write(pageBuffer, 0, readSize);
				}

				out.flush();
				out.close();

			} catch (IOException e) {
				e.printStackTrace();
				return;
			}

		}

		if (new File(destSoFile).exists()) {
			try {
				System.load(destSoFile);
				nativeLoaded = true;
			} catch (Exception e) {
				e.printStackTrace();
				nativeLoaded = false;
			} catch (UnsatisfiedLinkError e) {
				e.printStackTrace();
				nativeLoaded = false;
			}
		}
	}

	public static native int patch(int commond, String xdelta, String oldApk, String newApk);

	public static native long getInode(String filePath);

	public static String getAppMd5(String path) {
		String ret = null;
		if (!TextUtils.isEmpty(path) && nativeLoaded) {
			loadFildMd5CacheIfNeed();

			File file1 = new File(path);
			if (!file1.exists()) {
				md5Cache.remove(path);
				saveFileMd5Cache();
			} else {
				FileMd5Entry md5Entry = (FileMd5Entry) md5Cache.get(path);
				long inode = 0;

				try {
					inode = getInode(path);
				} catch (Exception e1) {
					e1.printStackTrace();
				}

				// An inode of 0, which is also what remains when getInode threw, means no usable
				// identity, so null is returned without hashing.
				if (inode == 0)
					return null;

				if (md5Entry != null) {
					// A matching inode is taken to mean the same file, so the cached hash is
					// returned without reading the file; a replaced file gets a new inode and is
					// hashed again.
					if (md5Entry.inode == inode) {
						// 还是之前的文件
						return md5Entry.md5;
					}

					md5Cache.remove(path);
				}

				String md5 = FileUtils.getFileMd5(new File(path));
				if (!TextUtils.isEmpty(md5)) {
					md5 = md5.toLowerCase();
					md5Cache.put(path, new FileMd5Entry(inode, md5));
					saveFileMd5Cache();

					ret = md5;
				} else {
					saveFileMd5Cache();
				}
			}
		}

		return ret;
	}

	public static boolean mergeApp(String xdelta, String common, String output) {

		// A null context means init has not run.
		if (context == null || TextUtils.isEmpty(common) || TextUtils.isEmpty(xdelta) || TextUtils.isEmpty(output)
				|| !nativeLoaded)
			return false;

		int ret = -1;
		try {
			ret = patch(0, xdelta, common, output);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Only a native result of 0 counts as success; an exception leaves ret at -1, so the
		// method returns false.
		return ret == 0;
	}
}
