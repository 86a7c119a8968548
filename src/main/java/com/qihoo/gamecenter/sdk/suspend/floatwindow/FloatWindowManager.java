/*
 * Fetches the floating-icon configuration for a game package and turns it into icons for an
 * IconListener. When the network is up, start sends device and app details to the config URL
 * through HttpUtils; AppQuery hands the reply to IconQueryCallback, which calls showIcons. With no
 * network, showIcons gets null and nothing is delivered. showIcons registers each item's activity,
 * stores the items in FloatRemoteManager, hands the ready FloatIconInfo objects to the listener,
 * and queues image downloads on a lazily created pool, which IconLoadCallback also uses for
 * retries. start must run first, because it sets listener and context.
 */
package com.qihoo.gamecenter.sdk.suspend.floatwindow;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;

import com.qihoo.gamecenter.sdk.suspend.image.cache.CacheManager;
import com.mivaro.gameunion.common.util.AppUtils;
import com.mivaro.gameunion.common.util.DeviceUtil;
import com.mivaro.gameunion.common.http2.NetworkUtils;
import com.qihoo.gamecenter.sdk.suspend.util.GameUnionUtil;
import com.qihoo.gamecenter.sdk.suspend.config.ApiUrls;
import com.qihoo.gamecenter.sdk.suspend.floatdata.AppQuery;
import com.qihoo.gamecenter.sdk.suspend.floatdata.FloatItem;
import com.qihoo.gamecenter.sdk.suspend.floatwindow.floattingicon.FloatIconInfo;
import com.qihoo.gamecenter.sdk.suspend.floatwindow.floattingicon.IconListener;
import com.qihoo.gamecenter.sdk.suspend.localapp.GameApp;
import com.qihoo.gamecenter.sdk.suspend.localapp.LocalAppFinder;
import com.zentero.framework.util.DisplayUtil;
import com.qihoo.gamecenter.sdk.suspend.remote.FloatRemoteManager;
import com.qihoo.gamecenter.sdk.suspend.remote.QRemoteService;
import com.mivaro.gameunion.common.http.HttpUtils;
import com.qihoo.gamecenter.sdk.suspend.task.download.ImageDownloader;
import com.qihoo.gamecenter.sdk.suspend.task.download.LoadCallback;
import com.qihoo.stat.QHStatDo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public final class FloatWindowManager {

    /**
     * There is one callback per manager, so its retry set covers every download this manager
     * starts.
     */
    LoadCallback callback = new IconLoadCallback(this);
    Context context;
    private IconListener listener;
    private ScheduledExecutorService executor;
    public static int displayMode = 1;

    public final void start(Context context, String packagename, IconListener paramIconListener) {
        // When any argument is missing, nothing is stored and no query is made.
        if (context == null || TextUtils.isEmpty(packagename) || paramIconListener == null) {
            return;
        }
        listener = paramIconListener;
        this.context = context;
        try {
            // The qid comes from a remote call, and a RemoteException skips the whole query; it is
            // caught below, so no icons appear, although listener and context are already set.
            String gameQid = QRemoteService.getInstance().getGameQid(packagename);

            if (NetworkUtils.isNetworkConnected(context)) {
                // AppQuery both carries the package and context for the request and receives the
                // HTTP reply, which it forwards to IconQueryCallback together with this manager
                // and package.
                AppQuery querier = new AppQuery(context, new IconQueryCallback(this, packagename, context));
                // 查询浮标
                if (!TextUtils.isEmpty(packagename)) {
                    querier.packageName = packagename;
                    Map paramMap = new HashMap();
                    paramMap.put("pname", packagename);
                    if (!TextUtils.isEmpty(packagename)) {
                        paramMap.put("qid", gameQid);
                    }
                    paramMap.put("vf", "101");

                    // Sends the version code of the game package as installed, as a decimal
                    // string.
                    paramMap.put("vapp", String.valueOf(AppUtils.getPackageVersionCode(querier.context, packagename)));

                    paramMap.put("md", DeviceUtil.model);

                    paramMap.put("sk", Integer.toString(DeviceUtil.sdkVersion));

                    paramMap.put("m1", DeviceUtil.getAndroidId(querier.context));

                    paramMap.put("m2", DeviceUtil.getImei(querier.context));

                    // Sends the screen size as width x height, for example "1080x1920" for a
                    // screen 1080 pixels wide and 1920 high.
                    paramMap.put("s", new StringBuilder(String.valueOf(DisplayUtil.getScreenWidth(querier.context))).append("x").append(DisplayUtil.getScreenHeight(querier.context)).toString());
                    paramMap.put("nt", String.valueOf(NetworkUtils.getNetworkType(querier.context)));

                    paramMap.put("gameunion", String.valueOf(GameUnionUtil.isSwitchOpen(querier.context)));

                    // Read from the private preference file, this value is an empty string when it
                    // was never saved.
                    paramMap.put("gameunionv", querier.context.getSharedPreferences("float_sdk_share_preference", Context.MODE_PRIVATE).getString("com.qihoo.gameunion_verson_code", ""));

                    // sdkkey and sdkid are added only when the game is found among local apps.
                    GameApp app = LocalAppFinder.getGameApp(querier.context, packagename);
                    if (app != null) {
                        paramMap.put("sdkkey", app.getTag());
                        paramMap.put("sdkid", app.getLabel());
                    }

                    // The request is asynchronous, so start returns before any icons are known;
                    // the reply arrives later through querier.
                    HttpUtils.getAsync(querier.context, ApiUrls.floatConfUrl, paramMap, querier);
                }
            } else {
                showIcons(null, packagename, context);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public final void showIcons(ArrayList items, String packageName, Context paramContext) {
        if (listener == null) {
            return;
        }
        // A null or empty list ends here, without calling the listener or updating
        // FloatRemoteManager.
        if (items != null && items.size() > 0) {
            // localArrayList collects image URLs not yet cached, localArrayList2 the icons for the
            // listener, and localArrayList3 every item received.
            ArrayList localArrayList = new ArrayList();
            List localArrayList2 = new ArrayList();
            List localArrayList3 = new ArrayList();
            int i = items.size();
            boolean isGameUnionSwitchOpen = GameUnionUtil.isSwitchOpen(paramContext);
            for (int j = 0; j < i; j++) {
                FloatItem item = (FloatItem) items.get(j);
                // Stamps the package on each item, because IconClickHandler later launches and
                // logs using item.packageName.
                item.packageName = packageName;
                FloatIconInfo iconInfo = new FloatIconInfo();
                iconInfo.id = item.id;

                FloatRemoteManager.getInstance();
                // Every item's activity is registered and every item is kept, including those
                // filtered out below.
                FloatRemoteManager.registerActivity(item.activityName);
                localArrayList3.add(item);
                // An image URL is queued only when it is non-empty and has no cached path.
                if ((TextUtils.isEmpty(CacheManager.getInstance().getCachedPath(item.imageUrl))) && (!TextUtils.isEmpty(item.imageUrl))) {
                    localArrayList.add(item.imageUrl);
                }
                String s = item.actionId;
                boolean isAppInstalled = GameUnionUtil.isAppInstalled(paramContext, s);
                // With the switch open, an item becomes an icon only when the app named by its
                // actionId is installed; with the switch closed, every item does. For example,
                // with the switch on and that app absent, the item stays in FloatRemoteManager but
                // gets no icon and no show event.
                if (isGameUnionSwitchOpen) {
                    if (isGameUnionSwitchOpen && isAppInstalled) {
                        iconInfo.iconUrl = item.iconUrl;
                        iconInfo.item = item;
                        iconInfo.label = item.label;
                        if ((TextUtils.isEmpty(CacheManager.getInstance().getCachedPath(item.iconUrl))) && (!TextUtils.isEmpty(item.iconUrl))) {
                            // Icon downloads start right away, one per uncached icon, while image
                            // downloads wait until the listener has been called.
                            loadIcon(item.iconUrl, paramContext);
                        }
                        localArrayList2.add(iconInfo);
                        String str = item.actionId;
                        String str2 = item.packageName;
                        QHStatDo.event("360FloatSdk_float_show_" + str + "|" + str2, null);
                    }
                } else {
                    iconInfo.iconUrl = item.iconUrl;
                    iconInfo.item = item;
                    iconInfo.label = item.label;
                    if ((TextUtils.isEmpty(CacheManager.getInstance().getCachedPath(item.iconUrl))) && (!TextUtils.isEmpty(item.iconUrl))) {
                        loadIcon(item.iconUrl, paramContext);
                    }
                    localArrayList2.add(iconInfo);
                    String s3 = item.actionId;
                    String s4 = item.packageName;
                    QHStatDo.event("360FloatSdk_float_show_" + s3 + "|" + s4, null);
                }
            }
            // FloatRemoteManager receives all items, not only the displayed ones.
            FloatRemoteManager.getInstance().setFloatItems(localArrayList3);
            if (listener != null) {
                // The listener is called even when filtering left the icon list empty.
                listener.onIconsReady(localArrayList2);
            }
            if (localArrayList.size() > 0) {
                // Images download after the listener has its icons, using the context stored by
                // start instead of paramContext.
                loadIcons(localArrayList);
                return;
            }
        }
    }

    /**
     * Creates a pool of two threads on the first download and reuses it; each URL becomes an
     * ImageDownloader that reports to callback.
     */
    public final void loadIcon(String s, Context paramContext) {
        if (executor == null) {
            executor = Executors.newScheduledThreadPool(2);
        }

        executor.submit(new ImageDownloader(paramContext, s, callback));
    }

    private void loadIcons(ArrayList urls) {
        int i = urls.size();
        for (int j = 0; j < i; j++) {
            // Empty URLs are skipped.
            if (!TextUtils.isEmpty((CharSequence) urls.get(j)))
                this.loadIcon((String) urls.get(j), context);
        }
    }
}
