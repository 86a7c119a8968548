/*
 * Downloads one URL on an AsyncTask background thread into the local file store and resumes from
 * any partial file already on disk. The outcome goes to a DownloadCallback on the main thread.
 * download returns a status that onPostExecute maps to callbacks: 0 means done and goes to
 * onFileReady, 1 means error and goes to onError, 2 means cancelled and goes to onFailed, and 3
 * means no space and goes to onError("STATUSNOSPACE"). A first GET checks for status 200 and reads
 * the content length. A second connection then sends a Range header starting at the size of the
 * existing file. A partial wake lock is held while the transfer runs and released in finally.
 */
package com.mivaro.gameunion.activity.showimage.download;

import android.content.Context;
import android.os.AsyncTask;
import android.os.PowerManager;

import com.mivaro.sdk.core.storage.LocalFileStore;
import com.mivaro.gameunion.GameUnionApplication;
import com.mivaro.gameunion.common.http2.NetworkUtils;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;

import org.apache.http.HttpException;

public final class DownloadTask extends AsyncTask<String, Integer, Integer> {
  private final String TAG = "SimpleDownloadTask";

  private final DownloadCallback callback;
  /**
   * Holds the cause of the most recent failure: a non-200 status, a short transfer, or an
   * exception from the range request.
   */
  private Exception lastError = null;
  private String url = null;

  /**
   * Set only on success, from the path the file store returns when the download is finished.
   */
  private File outputFile = null;
  private PowerManager.WakeLock wakeLock = null;
  private Context context;

  @Override
  protected final Integer doInBackground(String[] urls) {
    return download(urls);
  }

  @Override
  protected final void onPostExecute(Integer result) {
    super.onPostExecute(result);
    if (this.callback != null)
      switch (result.intValue()) {
      case 0:
        this.callback.onFileReady(this.outputFile);
        break;
      case 1:
        this.callback.onError(this.url);
        Exception error = this.lastError;
        break;
      case 2:
        this.callback.onFailed(this.url);
        break;
      case 3:
        Exception spaceError = this.lastError;
        this.callback.onError("STATUSNOSPACE");
        break;
		default:
			break;
      }
  }

  @Override
  protected final void onProgressUpdate(Integer[] progress) {
    super.onProgressUpdate(progress);
    if (this.callback != null) {
      this.callback.onProgress(progress[0].intValue());
    }
  }

  public DownloadTask(DownloadCallback callback,
      Context context) {
    this.callback = callback;
    this.context = context;
  }

  private Integer download(String[] urls) {
    // Free space is checked before the URL is stored, so status 3 reports the fixed string rather
    // than the URL.
    if (!LocalFileStore.getInstance().hasFreeSpace(10L)) {
      return Integer.valueOf(3);
    }

    this.url = urls[0];
    if (!NetworkUtils.isNetworkConnected(context)) {
      return Integer.valueOf(1);
    }
    // The partial wake lock keeps the CPU running while the screen is off. It is acquired only
    // after the network check passes and is released in finally.
    if (wakeLock == null) {
      PowerManager pm = 
          (PowerManager) GameUnionApplication.getInstance().getSystemService("power");
      this.wakeLock = pm
          .newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getName());
      this.wakeLock.acquire();
    }

    HttpURLConnection connection = null;
    try {
      URL url = new URL(this.url);
      // The same proxy lookup is repeated for the range connection, so both requests take the same
      // route.
      if (NetworkUtils.getProxyAddress(context) != null) {
          connection = 
              (HttpURLConnection) url
                  .openConnection(new Proxy(
                          Proxy.Type.HTTP, NetworkUtils.getProxyAddress(context)));
      } else {
          connection = (HttpURLConnection) url.openConnection();
      }
      if (connection == null)
        return Integer.valueOf(1);
      connection.setConnectTimeout(5000);
      connection.setRequestMethod("GET");
      // The first connection only checks the status and the content length and never reads the
      // body. Any status other than 200 ends in status 1, with the code and message kept in
      // lastError.
      if (connection.getResponseCode() != 200) {
          lastError = 
              new Exception("Server returned HTTP "
                  + connection.getResponseCode() + " "
                  + connection.getResponseMessage());
        return Integer.valueOf(1);
      }
      // The same hash-based name as ImageActivity.loadImage, so a finished file is found in the
      // cache next time.
      String fileName = this.url.hashCode() + ".jpg";
      String path = LocalFileStore.getInstance().getDownloadPath(fileName);
      int fileLength = connection.getContentLength();
      long startPos = 0;
      long endPos = fileLength - 1;
      // An unknown length (reported as -1 or 0) is treated as Integer.MAX_VALUE. This makes the
      // range effectively open-ended, and the completeness check below then accepts whatever
      // arrives.
      if (fileLength <= 0) {
          fileLength = Integer.MAX_VALUE;
          endPos = fileLength - 1;
      }

      File localFile = new File(path);
      // resume from the bytes already on disk
      if (localFile.exists()) {
        // The existing partial file's size becomes the resume offset: with 3000 of 5000 bytes on
        // disk, the header is "bytes=3000-4999".
        startPos = localFile.length();
      }
      String outputPath = path;
      try {
        URL rangeUrl = new URL(this.url);
        HttpURLConnection rangeConnection;
        if (NetworkUtils.getProxyAddress(context) != null)
          rangeConnection = (HttpURLConnection) rangeUrl
              .openConnection(new Proxy(Proxy.Type.HTTP, NetworkUtils.getProxyAddress(context)));
        else {
          rangeConnection = (HttpURLConnection) rangeUrl.openConnection();
        }

        rangeConnection.setRequestMethod("GET");
        String range = "bytes=" + startPos + "-" + endPos;
        rangeConnection.setRequestProperty("Range", range);
        rangeConnection.setConnectTimeout(5000);

        int responseCode = rangeConnection.getResponseCode();
        // 206 means the server honoured the range. 200 means it sent the whole body, so writing
        // restarts at offset 0 and overwrites the partial data.
        if ((responseCode == 206) || (responseCode == 200)) {
          InputStream input = rangeConnection.getInputStream();
          if (responseCode == 200) {
            startPos = 0; // the server sent the whole file
          }
          // Mode "rwd" writes content synchronously to storage, and the seek places resumed bytes
          // right after those already saved.
          RandomAccessFile output = new RandomAccessFile(outputPath, "rwd");
          output.seek(startPos);
          byte[] buffer = new byte[4096];
          // Counting starts at startPos, so progress includes bytes already on disk: 3000 existing
          // plus 1000 new of 5000 gives 80.
          long downloaded = startPos;

          while (true) {
            int length = input.read(buffer);
            if (length == -1) {
              break;
            }

            // Cancellation is checked after each read and before the write. Status 2 is returned,
            // and the partial file is left in place for a later resume.
            if (isCancelled()) {
              input.close();
              output.close();
              return Integer.valueOf(2);
            }

            downloaded += length;
            if (fileLength > 0) {
              Integer[] progress = new Integer[1];
              progress[0] = Integer
                  .valueOf((int) (100L * downloaded / fileLength));
              publishProgress(progress);
            }

            output.write(buffer, 0, length);
          }

          input.close();
          output.close();
          // The transfer counts as complete when the byte count matches the length, or when the
          // length was unknown. The file store then supplies the final path that onFileReady
          // receives.
          if ((fileLength == downloaded)
              || (fileLength == Integer.MAX_VALUE)) {
            String finalPath = LocalFileStore.getInstance().finishDownload(
                fileName);
            this.outputFile = new File(finalPath);
            return Integer.valueOf(0);
          }
          // A short transfer deletes the partial file, so the next attempt starts from zero
          // instead of resuming corrupt data.
          localFile.delete();
          this.lastError = new HttpException(
              "network is not stable.");
          return Integer.valueOf(1);
        }

      } catch (Exception ex) {
        // Any failure while opening, reading or writing the range request becomes status 1, with
        // the exception kept in lastError.
        this.lastError = ex;
        ex.toString();
        return Integer.valueOf(1);
      }
    } catch (Exception e) {
      e.printStackTrace();
      e.toString();
      return Integer.valueOf(1);
    } finally {
      // Cleanup runs on every return path: the first connection is disconnected and a held wake
      // lock is released and cleared.
      if (connection != null) {
        connection.disconnect();
      }
      if ((wakeLock != null) && (wakeLock.isHeld())) {
        wakeLock.release();
        wakeLock = null;
      }
    }
    // Reached when the range request returns neither 200 nor 206.
    return Integer.valueOf(1);
  }

  @Override
  protected final void onPreExecute() {
    super.onPreExecute();
    if (this.callback != null) {
      DownloadCallback currentCallback = this.callback;
    }
  }
}
