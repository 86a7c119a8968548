/*
 * Performs blocking HTTP GET requests with Apache HttpClient: one method streams a response into a
 * local file, the other reads a whole body into a string. Both strip every space from the URL
 * first. Both report failure by return value (false or null) after printing the exception, instead
 * of throwing.
 */
package com.mivaro.gameunion.common.http2;

import android.content.Context;
import android.text.TextUtils;

import java.io.FileOutputStream;
import java.io.InputStream;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public final class HttpDownloader
{
  public static boolean downloadFile(Context paramContext, String paramString1, String paramString2)
  {
    // Returns false without a context, a source URL, a target path or any connected network, so no
    // request is made offline.
    if ((paramContext == null) || (TextUtils.isEmpty(paramString1)) || (TextUtils.isEmpty(paramString2)) || (!com.mivaro.gameunion.common.http2.NetworkUtils.isNetworkConnected(paramContext))) {
      return false;
    }
    String str = paramString1.trim().replace(" ", "");
    try
    {
      HttpGet localHttpGet = new HttpGet(str);
      DefaultHttpClient localDefaultHttpClient = new DefaultHttpClient();
      HttpParams localHttpParams = localDefaultHttpClient.getParams();
      // A wap access point proxy, if one exists, is routed through the default-proxy parameter; a
      // null result means a direct connection.
      HttpHost localHttpHost = NetworkUtils.getProxy(paramContext);
      if (localHttpHost != null) {
        localHttpParams.setParameter("http.route.default-proxy", localHttpHost);
      }
      HttpResponse localHttpResponse = localDefaultHttpClient.execute(localHttpGet);
      // Only a 200 response with an entity writes the file; any other status leaves the target
      // path untouched and returns false.
      if ((localHttpResponse.getStatusLine() != null) && (localHttpResponse.getEntity() != null) && (localHttpResponse.getStatusLine().getStatusCode() == 200))
      {
        InputStream localInputStream = localHttpResponse.getEntity().getContent();
        FileOutputStream localFileOutputStream = new FileOutputStream(paramString2);
        // A 131072-byte (128 KiB) read buffer; the loop ends only on the -1 end-of-stream marker.
        byte[] arrayOfByte = new byte[131072];
        do
        {
          int i = localInputStream.read(arrayOfByte);
          if (i == -1) {
            break;
          }
          localFileOutputStream.write(arrayOfByte, 0, i);
        }
        while (1 != 0);
        localFileOutputStream.close();
        localInputStream.close();
        return true;
      }
      return false;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    return false;
  }

  public static String fetchString(String paramString)
  {
    if (!TextUtils.isEmpty(paramString))
    {
      String str = paramString.trim().replace(" ", "");
      try
      {
        HttpGet localHttpGet = new HttpGet(str);
        // Uses a fresh client without the proxy lookup. A missing entity makes EntityUtils throw,
        // which is caught and ends in null.
        return EntityUtils.toString(new DefaultHttpClient().execute(localHttpGet).getEntity());
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
    }
    return null;
  }
}
