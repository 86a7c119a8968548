/*
 * Runnable that downloads one GameApp over HTTP into its save path, resuming from the size already
 * downloaded. It first sends a GET to learn the content length and check free space. It then opens
 * a second connection with a Range header starting at the saved offset and writes the body into a
 * RandomAccessFile in 256 KB chunks. Every outcome goes to the DownloadCallback as a status code.
 * pause() and cancel() only set flags that run() checks, so a running task stops at its next read,
 * not at once.
 */
package com.mivaro.gameunion.service.downloadmgr;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.gameunion.common.http2.NetworkUtils;
import com.mivaro.sdk.core.storage.LocalFileStore;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;

/**
 * 下载游戏的任务类。
 *
 */
public final class DownloadTask implements Runnable {
   private Context context;
   private DownloadCallback callback;
   private GameApp app;
   /**
    * Set from another thread by pause(); run() reads it before starting, after errors and after
    * each read.
    */
   private boolean paused = false;
   private boolean cancelled = false;
   /**
    * Epoch milliseconds at which run() last started; zero before the first run.
    */
   long startTime = 0L;

   public DownloadTask(Context context, GameApp app, DownloadCallback callback) {
      this.callback = callback;
      this.context = context;
      this.app = app;
   }

   public final void pause() {
      this.paused = true;
   }

   public final void cancel() {
      this.cancelled = true;
   }

   public final void run() {
      this.startTime = System.currentTimeMillis();
      GameApp currentApp = this.app;
      DownloadCallback currentCallback = this.callback;
      // The download goes ahead only when neither flag is set and either both the URL and the save
      // path are non-empty or no callback was given; otherwise run() returns without reporting
      // anything.
      if (!this.cancelled && !this.paused && (!TextUtils.isEmpty(currentApp.getCurrentUrl()) && !TextUtils.isEmpty(currentApp.getSavePath()) || currentCallback == null)) {
    	  
         long downSize = currentApp.getDownloadedSize();
         // With no network, status 4 is reported before any connection is opened.
         if (!NetworkUtils.isNetworkConnected(this.context)) {
            if (!this.cancelled && !this.paused) {
               this.callback.onStatusChanged(this.app, 4);
            }
            return;
         }
         
         URL requestUrl;
         HttpURLConnection connection = null;
         
         long contentLength = 0L;
         try {
            String urlString = currentApp.getCurrentUrl();
            GameApp taskApp = this.app;
            requestUrl = new URL(urlString);
            
            HttpURLConnection tempCon=null;
           if  (NetworkUtils.getProxyAddress(this.context) != null) {
                tempCon= (HttpURLConnection) requestUrl.openConnection(new Proxy( java.net.Proxy.Type.HTTP,NetworkUtils.getProxyAddress(this.context)));
               // setFollowRedirects is a static HttpURLConnection setting, so it applies to every
               // connection opened in the process afterwards, not just this one.
               HttpURLConnection.setFollowRedirects(true);
            }else {
                	tempCon= (HttpURLConnection) requestUrl.openConnection();
                    HttpURLConnection.setFollowRedirects(true);
            }

           if (tempCon!=null) {
        	   tempCon.setConnectTimeout(5000);
               tempCon.setReadTimeout(5000);
               tempCon.setRequestMethod("GET");
               // Only a 200 reply sets contentLength; any other code leaves it at 0.
               // getContentLength returns -1 when the server gives no length.
               if (tempCon.getResponseCode() == 200) {
                  long length = tempCon.getContentLength();
                  if (tempCon.getInputStream() == null) {
                     length = 0;

                  }
                  contentLength = length;
               }
			}
           
            
            // A length of 1000 bytes or less, including the 0 and -1 cases above, is reported as
            // status 4 and nothing is downloaded.
            if (contentLength <= 1000) {
               if (!this.cancelled && !this.paused) {
                  this.callback.onStatusChanged(this.app, 4);
               }
               return;
            }else {
				this.app.setTotalSize(contentLength);
			}

            // Required space is the total size in whole megabytes plus 10, by integer division:
            // 52,428,800 bytes needs 50 + 10 = 60, and 1,500,000 bytes needs 1 + 10 = 11.
            if (LocalFileStore.getInstance().hasFreeSpace((this.app.getTotalSize() / 1024 / 1024) + 10)) {
				
			}else {
				if (!this.cancelled && !this.paused) {
	                  this.callback.onStatusChanged(this.app, 10);
	               }
	               return;
			}
			
         } catch (IOException e) {
           // An I/O error while probing is reported as status 4, unless the task was paused or
           // cancelled meanwhile, in which case it ends silently.
           if (this.cancelled || this.paused) {
                        return;
                     }
                     this.callback.onStatusChanged(this.app, 4);
            e.printStackTrace();
            return;
                  }
         
         try {
			 URL url = new URL(currentApp.getCurrentUrl());
			 if  (NetworkUtils.getProxyAddress(this.context) != null) {
	                connection= (HttpURLConnection) url.openConnection(new Proxy( java.net.Proxy.Type.HTTP,NetworkUtils.getProxyAddress(this.context)));
	                HttpURLConnection.setFollowRedirects(true); 
			 }else {
				 connection= (HttpURLConnection) url.openConnection();
		            HttpURLConnection.setFollowRedirects(true); 
			}
			 
				if (connection==null) {
					 if (!this.cancelled && !this.paused) {
				            this.callback.onStatusChanged(this.app, 4);
				         }
				         return;
				}else {
					connection.setConnectTimeout(5000);
				    connection.setReadTimeout(5000);
				    connection.setRequestMethod("GET");
				    // Only the bytes not yet on disk are requested: with 1000 bytes saved and a
				    // probed length of 5000, the header is bytes=1000-4999.
				    connection.setRequestProperty("Range", "bytes=" + downSize + "-" + (contentLength - 1));
				}
			
		} catch (Exception e) {
			 if (this.cancelled || this.paused) {
	                return;
	             }
			 
	            this.callback.onStatusChanged(this.app, 4);
         }

         int responseCode = 0;

         try {
            // If reading the code throws, responseCode stays 0 and the else branch below reports
            // status 4.
            responseCode = connection.getResponseCode();
         } catch (IOException e) {
            e.printStackTrace();
         }

         // 206 answers the Range request; a plain 200 is accepted too.
         if (responseCode == 206 || responseCode == 200) {
            if (this.cancelled || this.paused) {
               return;
            }

            // Status 2 and markStarted happen once, before the first byte is read.
            this.callback.onStatusChanged(this.app, 2);
            this.app.markStarted();
            InputStream inputStream = null;

            try {
               inputStream = connection.getInputStream();
            } catch (IOException e) {
               if (!this.cancelled && !this.paused) {
                  this.callback.onStatusChanged(this.app, 4);
                  e.printStackTrace();
               }

               return;
            }

            RandomAccessFile file = null;

            try {
               // Mode rw creates the file if it is missing, and seeking to downSize makes writes
               // continue after the bytes kept from earlier runs; failing to open or seek gives
               // status 5.
               file = new RandomAccessFile(currentApp.getSavePath(), "rw");
               file.seek(downSize);
            } catch (IOException e) {
               if (!this.cancelled && !this.paused) {
                  this.callback.onStatusChanged(this.app, 5);
                  e.printStackTrace();
               }

               return;
            }

            long startMillis = System.currentTimeMillis();
            // The buffer is 256 × 1024 bytes; a read may fill only part of it, so each write uses
            // the count returned.
            byte[] buffer = new byte[262144];
            // downloaded is the running total across sessions, while bytesThisSession counts only
            // this run and feeds the speed.
            long downloaded = currentApp.getDownloadedSize();
            long bytesThisSession = 0L;

            // Errors in this loop are classified in order: too little free space gives status 10,
            // no network gives 4, anything else gives 5; nothing is reported once paused or
            // cancelled.
            try {
               while (true) {
                  int read;
                  if ((read = inputStream.read(buffer)) == -1) {
                     break;
                  }

                  // The flags are checked after a read but before its write, so the chunk just
                  // read is dropped and downloadedSize still matches the file. With both flags
                  // set, either branch reports 9; a pause alone reports 1.
                  if (this.paused) {
                     inputStream.close();
                     file.close();
                     if (this.cancelled) {
                        this.callback.onStatusChanged(this.app, 9);
                        return;
                     }

                     this.callback.onStatusChanged(this.app, 1);
                     return;
                  }

                  if (this.cancelled) {
                     inputStream.close();
                     file.close();
                     if (this.paused) {
                        this.callback.onStatusChanged(this.app, 1);
                        return;
                     }

                     this.callback.onStatusChanged(this.app, 9);
                     return;
                  }

                  file.write(buffer, 0, read);
                  downloaded += read;
                  bytesThisSession += read;
                  // Elapsed time is in whole seconds, raised to 1 during the first second so the
                  // division cannot be by zero; 3,145,728 bytes in 2 seconds gives a speed of
                  // 3,145,728 / 2 / 1024 = 1536.
                  long elapsedSeconds = (System.currentTimeMillis() - startMillis) / 1000L;
                  if (elapsedSeconds == 0L) {
                     elapsedSeconds = 1L;
                  }

                  currentApp.setDownloadSpeed(bytesThisSession / elapsedSeconds / 1024L);
                  currentApp.setDownloadedSize(downloaded);
                  // Status 3 follows every chunk, with size and speed already updated on the
                  // GameApp.
                  this.callback.onStatusChanged(this.app, 3);
               }
            } catch (IOException e) {
               //在这里监听是否是空间不足导致的下载失败
               if(!LocalFileStore.getInstance().hasFreeSpace(this.app.getTotalSize() / 1024 / 1024 + 10) ) {
            	   if (!this.cancelled && !this.paused) {
                       this.callback.onStatusChanged(this.app, 10);
                    }

                    return;
               }
               boolean connected = NetworkUtils.isNetworkConnected(this.context);
               if (!connected) {
            	   if (!this.cancelled && !this.paused) {
                       this.callback.onStatusChanged(this.app, 4);
                    }

                    return;
               }
            	   
               if (!this.cancelled && !this.paused) {
                  this.callback.onStatusChanged(this.app, 5);
               }

               return;
            }

            // Status 6 is reported as soon as the stream ends, before the stream and file are
            // closed.
            this.callback.onStatusChanged(this.app, 6);

            try {
               inputStream.close();
            } catch (IOException e) {
               e.printStackTrace();
            }

            try {
               file.close();
            } catch (IOException e) {
               e.printStackTrace();
            }
         } else {
            // Any other response code, including 0 from a failed read, gives status 4 unless
            // paused or cancelled.
            if (this.cancelled || this.paused) {
               return;
            }

            this.callback.onStatusChanged(this.app, 4);
         }

         if (connection != null) {
            connection.disconnect();
         }

      }		
   }
	
}
