// Stand-in for the 360 APK channel reader (com.qihoo.a.b): a(apkPath) returns the channel id written into the APK,
// or null. This stand-in reads a "META-INF/channel_<id>" entry if the APK has one; otherwise null (AppUtils then
// keeps its default channel).
package com.qihoo.a;

import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class b {
    public static String a(String apkPath) {
        if (apkPath == null) {
            return null;
        }
        ZipFile zip = null;
        try {
            zip = new ZipFile(apkPath);
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                String name = entries.nextElement().getName();
                if (name.startsWith("META-INF/channel_") && name.length() > "META-INF/channel_".length()) {
                    return name.substring("META-INF/channel_".length());
                }
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (zip != null) {
                try {
                    zip.close();
                } catch (Exception e) {
                    // ignored
                }
            }
        }
        return null;
    }
}
