/*
 * Uploads a local file under a key: the whole file is read into memory and sent through
 * StorageClient.execute as an insert. Errors opening, reading or closing the file become an
 * SdkException naming the key and path.
 */
package com.mivaro.http;

import com.mivaro.error.SdkException;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public final class FileStorageClient extends StorageClient {

	public FileStorageClient(String keyspaceName, String accessKeyId,
			String secretKey, String host, int timeout) throws SdkException {
		super(keyspaceName, accessKeyId, secretKey, host,timeout);
	}

	@Override
	public final byte[] upload(String key, String filePath)
			throws SdkException {

		byte[] data;
		FileInputStream in = null;
		try {
			in = new FileInputStream(filePath);
			// The buffer is sized from available() and filled by a single read call.
			data = new byte[in.available()];
			in.read(data);

			Map<String, String> params = new HashMap<String, String>();
			params.put("method", "insert");
		    // The method is passed both as the execute argument, used in log text, and as a
		    // request parameter.
		    byte[] ret =  super.execute(key, data, "insert", params);
			return ret;
		} catch (IOException e) {
			throw new SdkException("read file failed. key=" 
					+ key + " filepath=" + filePath);
		} finally {
			try {
			if (in != null)
				in.close();
			} catch (IOException e)
			{
				// Thrown from finally, so a close failure replaces an already obtained result.
				throw new SdkException("close file failed. key=" 
						+ key + " filepath=" + filePath);
			}
		}
	}
}
