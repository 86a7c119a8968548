/*
 * Signs and sends binary POST requests to a storage host, addressing an object key within a
 * URL-encoded keyspace; subclasses produce the bytes and call execute. execute builds the URL and
 * a signed path, hashes the body with MD5, and signs method, MD5, content type, date and the
 * sorted path with HMAC-SHA1. It then posts through HttpUtils. Credentials go as headers by
 * default, or as time, auth and md5 query parameters when useQueryParams is set. lastLog keeps a
 * one-line trace of the latest outcome.
 */
package com.mivaro.http;

import android.text.TextUtils;

import com.mivaro.crypto.DigestUtils;
import com.mivaro.crypto.HmacSigner;
import com.mivaro.error.NetworkException;
import com.mivaro.error.SdkException;
import com.mivaro.error.ServiceException;
import com.mivaro.gameunion.common.http.HttpStatusException;
import com.mivaro.gameunion.common.http.HttpUtils;
import com.mivaro.gameunion.common.http.RequestException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.SignatureException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.SimpleTimeZone;
import java.util.TreeSet;

import org.apache.http.HttpException;
import org.apache.http.message.BasicNameValuePair;

public abstract class StorageClient {
	protected String keyspace;
	protected String host;
	protected String accessKeyId;
	protected String secretKey;
	/**
	 * Total attempts, not extra ones: 3 allows two retries after HTTP 500.
	 */
	protected int    maxRetries;
	protected boolean useQueryParams;
	protected int timeout;
	/**
	 * Overwritten on each failure path and each execute outcome, so only the latest message
	 * remains.
	 */
	protected String lastLog=null;
	private HttpUtils transport;

	public abstract byte[] upload(String key, String filePath) throws SdkException;


	public StorageClient(String keyspaceName, String accessKeyId, String secretKey, String host, int timeout) throws SdkException {

		transport = new HttpUtils();
		try
		{
			// Encoded once so every URL path and signature uses the same escaped keyspace.
			this.keyspace = URLEncoder.encode(keyspaceName, "UTF-8");
		} catch (UnsupportedEncodingException e)
		{
			lastLog = "UnsupportedEncodingException, keyspace:" + keyspaceName;
			throw new SdkException(lastLog);
		}
		
		this.accessKeyId = accessKeyId;
		this.secretKey = secretKey;
		this.maxRetries = 3;
		this.host = host;
		this.useQueryParams = false;
		this.timeout = timeout;
	}

	// sorts the query parameters so the signed path is canonical
	private static String sortQuery(String query) {
		String[] querys = query.split("\\?");
		String retStr = querys[0];
		if (querys.length > 1 && !TextUtils.isEmpty(querys[1])) {
			String[] params = querys[1].split("&");
			TreeSet<String> set = new TreeSet<String>();
			// Sorting whole "k=v" strings makes the order independent of map iteration, and
			// identical pairs collapse; e.g. "/ks/a?m=x&b=y" becomes "/ks/a?b=y&m=x".
			set.addAll(Arrays.asList(params));
			int count = 0;
			for (String str : set) {
				retStr += count++ == 0 ? ("?" + str) : ("&" + str);
			}
		}
		return retStr;
	}

	private static String computeSignature(String secretKey, String method,
			String data, String urlQuery) throws SdkException {
		String signature;
		// Since data already ends in a newline, this reads
		// "POST\n<md5>\napplication/octet-stream\n<date>\n/ks/key?method=insert".
		String canonicalString = method + "\n" + data + urlQuery;
		try {
			signature = HmacSigner.hmacSha1(canonicalString, secretKey);
		} catch (SignatureException e) {
			throw new SdkException("Error occured while caculating sign.");
		}
		return signature;
	}

	
	public final byte[] execute(String key, byte[] data, String method,
			Map<String, String> params) throws SdkException {
		String url = this.host;
		String urlPath;

		
		// Only the hasParts and multiInsert methods may omit the key; params must be non-null
		// because it is read here.
		if(TextUtils.isEmpty(key) && !"hasParts".equals(params.get("method")) && !"multiInsert".equals(params.get("method")))
		{
			lastLog = method +": key should not be null";
			throw new SdkException(lastLog);
		}
		
		if (TextUtils.isEmpty(key)) {
			urlPath = "/" + keyspace;
		} else {
			urlPath = "/" + keyspace + "/" + key;
		}
		url += urlPath;

		// the signed path carries the parameters; the request URL gets them from queryParams
		int cnt = 0;
		for (Map.Entry<String, String> entry : params.entrySet()) {
			// Values go into urlPath unencoded and in map order; sortQuery later makes the order
			// canonical before signing.
			urlPath += cnt == 0 ? ("?" + entry.getKey().toString() + "="
					+ entry.getValue().toString()) : ("&"
					+ entry.getKey().toString() + "="
					+ entry.getValue().toString());
			++cnt;
		}
		

		// Computed once because the body is identical on every attempt.
		String md5 = DigestUtils.hexDigest(data, "MD5");
		String contentType = "application/octet-stream";
		ArrayList<BasicNameValuePair> queryParams = new ArrayList<BasicNameValuePair>();
		ArrayList<BasicNameValuePair> headers = new ArrayList<BasicNameValuePair>();
		String signature = null;
		
		String auth ;
		// leaves only by returning or throwing; HTTP 500 is retried up to maxRetries attempts
		for (int i = 0; ; ++i) {
			// Cleared because each attempt rebuilds headers and parameters with a fresh date and
			// signature.
			queryParams.clear();
			headers.clear();
			String requestMethod;
			String contentMD5;
			String requestDateSortable;
			String requestDate;
			if (!this.useQueryParams) {

				requestMethod = "POST";
				SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.ENGLISH);
				format.setTimeZone(new SimpleTimeZone(0, "GMT"));
				// Header mode uses an English GMT date with day name, day, month, year and time;
				// the same text is signed and sent as DATE.
				requestDate = format.format(new Date(System.currentTimeMillis()));
			} else {

				requestMethod = "POST";
				// Query mode uses whole seconds since the epoch instead.
				requestDateSortable = String.valueOf(System.currentTimeMillis() / 1000L);
				requestDate = requestDateSortable;
			}

			contentMD5 = md5;

			String canonicalString = contentMD5 + "\n" + contentType + "\n"+ requestDate + "\n";
			
			try {
				// On failure lastLog records it and signature keeps its earlier value, null on the
				// first attempt; the request is still sent.
				signature = computeSignature(this.secretKey, requestMethod, canonicalString, sortQuery(urlPath));
			} catch (Exception e) {
			    lastLog = "calculateSign exception: "+e.getMessage();
			}
			// A fixed prefix, the access key id, a colon and the Base64 signature.
			auth = "360STOR_"+this.accessKeyId + ":" + signature;

			headers.add(new BasicNameValuePair("Content-Type", contentType));

			if (!this.useQueryParams) {
				headers.add(new BasicNameValuePair("DATE", requestDate));
				headers.add(new BasicNameValuePair("Authorization", auth));
				headers.add(new BasicNameValuePair("Content-MD5", contentMD5));
			} else {
				// Written into the caller's params map, so these reach the request query but not
				// urlPath, built before the loop; a retry overwrites them.
				params.put("time", requestDate);
				params.put("auth", auth);
				params.put("md5", contentMD5);
			}
			
			long start = System.currentTimeMillis();
			
			try {
				for (Map.Entry<String, String> entry : params.entrySet()) {
					queryParams
							.add(new BasicNameValuePair(entry.getKey()
									.toString(), entry.getValue().toString()));
				}
				
				// The request URL carries every entry of params, including any added above.
				String resultURI = HttpUtils.buildUrl(url, queryParams);
				byte[] ret = transport.postBytes(resultURI, data, headers);
				
				long end = System.currentTimeMillis();
				long ms = end - start;
				int status = transport.getLastStatusCode();
				lastLog = method+" host["+host+"] k["+key+"] ks["+this.keyspace+"] len["+String.valueOf(data.length)+"] ms["+String.valueOf(ms)+"] status["+String.valueOf(status)+"]";
				lastLog += " OK";
				
				return ret;
			} catch (HttpException e) {
				long end = System.currentTimeMillis();
				long ms = end - start;
				
				lastLog = method+" host["+host+"] k["+key+"] ks["+this.keyspace+"] ms["+String.valueOf(ms)+"]";
				lastLog += " err["+e.toString()+"]";
				
				// Transport failures are not retried.
				throw new NetworkException(e.toString());
			} catch (RequestException e) {
				long end = System.currentTimeMillis();
				long ms = end - start;
				
				lastLog = method+" host["+host+"] k["+key+"] ks["+this.keyspace+"] ms["+String.valueOf(ms)+"]";
				lastLog += " err["+e.toString()+"]";
				
				throw new SdkException("bad request");
			} catch (HttpStatusException e) {
				long end = System.currentTimeMillis();
				long ms = end - start;
				
				lastLog = method+" host["+host+"] k["+key+"] ks["+this.keyspace+"] ms["+String.valueOf(ms)+"]";
				lastLog += " err["+e.toString()+"] status["+String.valueOf( e.statusCode)+"]";

				// With maxRetries 3: a 500 at i=0 or i=1 logs a retry and loops at once with no
				// delay; a 500 at i=2 fails 2+1<3 and throws, as does any other status.
				if (e.statusCode == 500 && i + 1 < this.maxRetries) {
					lastLog += " will retry["+String.valueOf(i+1)+"/"+String.valueOf(this.maxRetries)+"]";
				} else {
					// ServiceException parses this error body for its code and message.
					throw new ServiceException(e.body);
				}
			}
		}
	}
}
