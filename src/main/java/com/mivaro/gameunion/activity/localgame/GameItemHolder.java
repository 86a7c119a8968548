package com.mivaro.gameunion.activity.localgame;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.gameunion.R;

/**
 * 本地游戏列表行：游戏信息、可展开的详情区（启动/特权/礼包/闹钟/删除）和4个指示标
 */
final class GameItemHolder {
    ImageView iconView;
    TextView nameView;
    TextView infoView;
    View detailLayout;
    View detailContent;
    View launchButton;
    View privilegeButton;
    View giftButton;
    View alarmButton;
    View deleteButton;
    View indicator1;
    View indicator2;
    View indicator3;
    View indicator4;
    TextView privilegeText;
    TextView giftText;
    ImageView privilegeImage;
    ImageView giftImage;

    GameItemHolder(View view) {
        iconView = (ImageView) view.findViewById(R.id.localgame_icon);
        nameView = (TextView) view.findViewById(R.id.localgame_name);
        infoView = (TextView) view.findViewById(R.id.localgame_info);
        detailLayout = view.findViewById(R.id.localgame_detail_layout);
        detailContent = view.findViewById(R.id.localgame_detail_content);
        launchButton = view.findViewById(R.id.localgame_launch);
        privilegeButton = view.findViewById(R.id.localgame_privilege);
        giftButton = view.findViewById(R.id.localgame_gift);
        alarmButton = view.findViewById(R.id.localgame_alarm);
        deleteButton = view.findViewById(R.id.localgame_delete);
        indicator1 = view.findViewById(R.id.localgame_indicator1);
        indicator2 = view.findViewById(R.id.localgame_indicator2);
        indicator3 = view.findViewById(R.id.localgame_indicator3);
        indicator4 = view.findViewById(R.id.localgame_indicator4);
        privilegeText = (TextView) view.findViewById(R.id.localgame_privilege_text);
        giftText = (TextView) view.findViewById(R.id.localgame_gift_text);
        privilegeImage = (ImageView) view.findViewById(R.id.localgame_privilege_image);
        giftImage = (ImageView) view.findViewById(R.id.localgame_gift_image);
    }
}
