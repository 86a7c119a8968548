// Stand-in for the ZTE "alliance" (传帮带) SDK's AppInfo: who started the app through the alliance.
package com.qihoo.alliance;

public class AppInfo {
    /** caller package name */
    public String a;
    /** caller app name */
    public String b;
    /** caller app version */
    public String c;
}
