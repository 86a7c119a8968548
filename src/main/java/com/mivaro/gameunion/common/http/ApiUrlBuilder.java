/*
 * Builds a request URI once and caches it. A custom URL, when set, is parsed as given; otherwise
 * the URI is assembled from the scheme, the API host's authority, the path and the UTF-8
 * form-encoded parameters. The payload is carried alongside the URI and is not part of it.
 */
package com.mivaro.gameunion.common.http;

import java.net.URI;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URIUtils;
import org.apache.http.client.utils.URLEncodedUtils;

public final class ApiUrlBuilder
{
  private static String ENCODING = "UTF-8";
  private String customUrl;
  /**
   * The authority (host plus any port) of CdnUrls.apiUrl, captured when the builder is created.
   */
  private String host = URI.create(com.mivaro.gameunion.common.config.CdnUrls.apiUrl).getAuthority();
  private List<NameValuePair> params;
  private String path = "/intf.php";
  private String payload;
  private String scheme = "http";
  private URI uri;

  public final void setCustomUrl(String paramString)
  {
    this.customUrl = paramString;
  }

  public final URI getUri()
  {
    // The URI is built only on the first successful call, so setters called afterwards do not
    // change it. A parse failure is swallowed and leaves null, so the next call tries again.
    if (this.uri == null) {
      try
      {
        String str = null;
        // without a custom URL the default endpoint is built from scheme, host, path and the encoded params
        if (this.customUrl == null)
        {
          if ((this.params != null) && (this.params.size() != 0)) {
            str = URLEncodedUtils.format(this.params, ENCODING);
          }
          this.uri = URIUtils.createURI(this.scheme, this.host, -1, this.path, str, null);
        }
        else
        {
          this.uri = new URI(this.customUrl);
        }
      }
      catch (Exception localException) {}
    }
    return this.uri;
  }

  public final void setPayload(String paramString)
  {
    this.payload = paramString;
  }

  public final String getPayload()
  {
    return this.payload;
  }
}
