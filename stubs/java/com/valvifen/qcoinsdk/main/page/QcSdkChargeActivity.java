// Stand-in for the 360 coin wallet SDK charge page (com.valvifen.qcoinsdk.main.page.QcSdkChargeActivity).
// The wallet cannot be charged here: the page says so and closes; no ChargeSuccess broadcast is sent.
package com.valvifen.qcoinsdk.main.page;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

/**
 * 充值页（extra "Cookie"、"qihoo_id"）.
 */
public class QcSdkChargeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toast.makeText(this, "充值服务暂不可用", Toast.LENGTH_SHORT).show();
        finish();
    }
}
