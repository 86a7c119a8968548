/*
 * Fetches a URL with a plain GET and returns the body as text. The main method fetches one list
 * and picks a random line from it.
 */
package com.mivaro.miop.util;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Random;

public final class HttpClient {
    public static String fetch(final String remoteUrl) {
        HttpURLConnection connection = null;
        final StringBuilder sb = new StringBuilder();
        try {
            final URL url = new URL(remoteUrl);
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("GET");
            final BufferedReader reader = new BufferedReader(
                    new InputStreamReader(connection.getInputStream()));
            String line = null;
            while ((line = reader.readLine()) != null) {
                // Every line gets a trailing newline, including the last, so a two-line body comes
                // back ending in a newline.
                sb.append(line).append("\n");
            }
            reader.close();
        } catch (final Exception e) {
            // Errors are only printed: the caller gets whatever text was read before the failure,
            // possibly an empty string.
            e.printStackTrace();
        } finally {
            if (connection != null) {
                // Disconnect runs on both the success and the failure path.
                connection.disconnect();
            }
        }
        return sb.toString();
    }

    public static void main(final String[] args) {
        final String result = fetch("http://md.openapi.360.cn/list/get");
        // split drops trailing empty strings, so the newline added after the last line does not
        // create an extra element.
        final String[] sp = result.split("\n");
        final Random rd = new Random();
        final int n = rd.nextInt(sp.length);
    }
}
