/*
 * Shows the logged-in user's avatar, nickname and coin balance. The charge and bill buttons hand
 * off to the coin SDK, and the refresh button fetches the balance again. onCreate binds the views,
 * registers the charge broadcast receiver and starts a full-screen balance load; onDestroy
 * unregisters that receiver. The loading flag and loadingView2 are shared with
 * BalanceResponseHandler, which clears the flag when a reply or failure arrives, so only one
 * balance request runs at a time.
 */
package com.mivaro.gameunion.coinsaccount;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.image.loader.core.ImageLoader;
import com.valvifen.qcoinsdk.QihooCoinSdk;
import com.mivaro.gameunion.R;
import com.mivaro.gameunion.activity.base.CustomTitleOnLineLoadingActivity;
import com.mivaro.gameunion.activity.login.LoginManager;
import com.mivaro.gameunion.entity.UserInfoEntity;
import com.mivaro.gameunion.view.loadingview.ColorLoadingProgressView;

import org.json.JSONObject;

public class CoinsAccountActivity extends CustomTitleOnLineLoadingActivity {

    private ImageView avatarView;
    private TextView nameView;
    private TextView balanceView;
    private FrameLayout chargeButton;
    private LinearLayout billButton;
    private LinearLayout refreshButton;
    private DisplayImageOptions imageOptions;

    /**
     * Used for manual refreshes; when the layout lacks it, refreshBalance does nothing at all.
     */
    ColorLoadingProgressView loadingView2;
    /**
     * Set by refreshBalance and cleared only by BalanceResponseHandler; while it is true, further
     * refresh calls are ignored.
     */
    boolean loading = false;
    private BroadcastReceiver chargeReceiver = new ChargeResultReceiver(this);

    {
        imageOptions = ImageLoader.createOptions(0, R.drawable.img_loading_medium_hi_res,
                R.drawable.img_loading_medium_hi_res);
    }

    @Override
    protected int getContentView() {
        return R.layout.coins_account_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(R.string.yiqihua_kuaibi);

        avatarView = (ImageView) findViewById(R.id.user_logo);
        nameView = (TextView) findViewById(R.id.user_name);
        balanceView = (TextView) findViewById(R.id.kuaibi_number);
        chargeButton = (FrameLayout) findViewById(R.id.charge_button);
        billButton = (LinearLayout) findViewById(R.id.bill_button);
        refreshButton = (LinearLayout) findViewById(R.id.refresh_button);

        loadingView2 = (ColorLoadingProgressView) findViewById(R.id.loading_view_2);
        if (loadingView2 != null) {
            loadingView2.setDefaultIcon();
        }

        UserInfoEntity bean = LoginManager.getUserSession().userInfo;
        if (!(avatarView == null || nameView == null || bean == null)) {
            ImageLoader.displayImage(bean.avatar, avatarView, imageOptions);
            nameView.setText(bean.nick);
        }

        if (chargeButton != null) {
            chargeButton.setOnClickListener(new ChargeClickListener(this));
        }

        if (billButton != null) {
            billButton.setOnClickListener(new BillClickListener(this));
        }

        if (refreshButton != null) {
            refreshButton.setOnClickListener(new RefreshClickListener(this));
        }

        registerChargeReceiver();
        // The first load passes false and so uses the full-screen loading view; on failure the
        // reload view is shown, and tapping it comes back through onReloadDataClick.
        refreshBalance(false);
    }

    @Override
    protected void onReloadDataClick() {
        refreshBalance(false);
    }

    @Override
    public void onDestroy() {
        if (chargeReceiver != null) {
            try {
                // The exception is caught so that a failing unregister, for example after
                // registration itself threw, cannot stop super.onDestroy from running.
                unregisterReceiver(chargeReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onDestroy();
    }

    // ------------------------- 刷新余额
    private boolean registerChargeReceiver() {
        if (chargeReceiver != null) {
            try {
                IntentFilter f = new IntentFilter();
                // The action string is suffixed with this app's package name, so the filter
                // matches only the action built for this package.
                f.addAction("com.valvifen.payqcoinsdktre.ChargeSuccess" + getPackageName());
                registerReceiver(chargeReceiver, f);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    protected final void refreshBalance(boolean showLoading2) {
        // The call needs loadingView2 and no request in flight; otherwise it is silently dropped,
        // as with a second refresh tap while a reply is still pending.
        if (loadingView2 != null && !loading) {
            loading = true;
            // true comes from the refresh button and shows only loadingView2; false uses the base
            // activity's loading view instead.
            if (showLoading2) {
                loadingView2.showLoading();
            } else {
                showLoadingView();
            }
            QihooCoinSdk.refreshBalanceAsync(getApplicationContext(), new BalanceResponseHandler(this,
                    showLoading2), LoginManager.getUserId(), LoginManager.getQt());
        }
    }

    protected final boolean updateBalance(JSONObject json) {
        // Expects {"result_code":"0000","record":{"balance":N}}; for a balance of 120 the text
        // becomes "120" and the method returns true. A null JSON, another code, a missing key or a
        // non-integer balance all end in false.
        if (json != null) {
            try {
                String resultCode = json.getString("result_code");
                if ("0000".equals(resultCode)) {
                    JSONObject record = json.getJSONObject("record");
                    int balance = record.getInt("balance");
                    balanceView.setText(String.valueOf(balance));
                    return true;
                }
                json.getString("result_msg");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }
}
