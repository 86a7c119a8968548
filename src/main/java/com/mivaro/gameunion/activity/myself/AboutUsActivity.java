package com.mivaro.gameunion.activity.myself;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.activity.base.CustomTitleActivity;

/**
 * 关于我们：版本号与用户服务协议入口.
 */
public class AboutUsActivity extends CustomTitleActivity {

    @Override
    protected final int getContentView() {
        return R.layout.activity_about_us;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(R.string.about_us);
        String version = "";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ((TextView) findViewById(R.id.about_us_version)).setText(
                getString(R.string.about_us_version, version == null ? "" : version));
        findViewById(R.id.about_us_app_deal).setOnClickListener(new AboutUsClickListener(this));
    }
}
