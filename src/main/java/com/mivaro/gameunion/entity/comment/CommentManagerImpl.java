/*
 * Lazily created singleton that turns comment and rating inputs into request URLs, hands each URL
 * to the shared HTTP agent, and parses the agent's returned string as JSON into a CommentResult.
 * Both public calls follow the same path: build the URL, send it, read errno and error, and wrap
 * them. URL building swallows any exception and yields an empty string instead.
 */
package com.mivaro.gameunion.entity.comment;

import com.mivaro.gameunion.common.config.ApiUrls;
import com.mivaro.gameunion.common.http.HttpServerAgentImpl;
import com.mivaro.gameunion.common.http.RequestBuilder;

import java.net.URLEncoder;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 评论服务类
 * 
 */
public final class CommentManagerImpl implements CommentManager {

	private static CommentManager instance = null;
	
	private static Lock lock = new ReentrantLock();
	
	private String logTag = "gamehome.CommentManagerImpl";
	
	private final RequestBuilder logger;
	
	private CommentManagerImpl() {
		logger = HttpServerAgentImpl.getInstance();
	}
	
	/**
	 * Double-checked creation: the unlocked check skips locking once the instance exists, and the
	 * second check under the lock stops two threads that both saw null from each creating one.
	 */
	public static CommentManager getInstance() {
		if (instance == null) {
			try {
				lock.lock();
				if (instance == null) {
					instance = new CommentManagerImpl();
				}
			} finally {
				lock.unlock();
			}
		}
		return instance;
	}

	@Override
	public final CommentResult submitComment(String name, String type, String content, String q, 
			String t, String softid) {
		String url = buildSubmitUrl(name, type, content, q, t, softid);
		// The agent's return value is read as the JSON reply; submitRating calls buildUrl here
		// instead of buildSignedUrl.
		String serverResponse  = logger.buildSignedUrl(url.toString().trim());
		int errno = ResponseParser.parseErrno(serverResponse);
		String errorMessage = ResponseParser.parseErrorMessage(serverResponse);
		CommentResult entity = new CommentResult();
		entity.errno = errno;
		entity.message = errorMessage;
		return entity;
	}

	@Override
	public final CommentResult submitRating(String name,String type) {
		String url = buildRatePollUrl(name, type);
		String serverResponse  = logger.buildUrl(url.toString().trim());
		int errno = ResponseParser.parseErrno(serverResponse);
		String errorMessage = ResponseParser.parseErrorMessage(serverResponse);
		CommentResult entity = new CommentResult();
		entity.errno = errno;
		entity.message = errorMessage;
		return entity;
	}


	/**
	 * 拼接提交评论的地址，评论内容做两次URL编码
	 */
	private String buildSubmitUrl(String name, String type,String content,String q,
			String t,String softid) {
		
		String url = null;
		try {
			StringBuffer sb = new StringBuffer(ApiUrls.ADD_MESSAGE_QT_URL);
			sb.append("/name/");
			sb.append(name);
			sb.append("/type/");
			sb.append(type);
			sb.append("/content/");
			// Content is URL-encoded twice with the platform default charset, e.g. "a b" becomes
			// "a+b" and then "a%2Bb"; the other path values are appended raw.
			sb.append(URLEncoder.encode(URLEncoder.encode(content)));
			sb.append("/q/");
            sb.append(q);
            sb.append("/t/");
            sb.append(t);
            sb.append("/softid/");
            sb.append(softid);
            sb.append("?src=gameunion");
			
            // Only whitespace-like characters left in the raw segments (space, newline, tab,
            // backspace) become %20; other reserved characters pass through unchanged.
            url = sb.toString().replaceAll(" ",	"%20").replaceAll("\n",	"%20")
            .replaceAll("\t", "%20").replaceAll("\b",	"%20");
			
			String logMessage = "composeSubmitUrlByQT *************** url" + url;
		} catch (Exception e) {
			e.printStackTrace();
			// On failure the empty string is returned, and submitComment still sends it.
			url = "";
		}
		return url;
	}

	
	/**
	 * 拼接评分投票的地址
	 */
	private String  buildRatePollUrl(String name, String atype){
		String url = null;
		try{
			StringBuffer sb = new StringBuffer(ApiUrls.ADD_POLL_URL);
			// Parameters are joined with & rather than ?, so they extend the query already present
			// in ADD_POLL_URL; name and atype are not URL-encoded.
			sb.append("&name=");
			sb.append(name);
	        sb.append("&atype=");
			sb.append(atype);
			
			 url = sb.toString().replaceAll(" ", "%20")
                     .replaceAll("\n", "%20")
                     .replaceAll("\t", "%20")
                     .replaceAll("\b", "%20");
		}catch(Exception e){
			e.printStackTrace();
			url = "";
		}
		
		
		return url;
		
		
	}
		
	}
