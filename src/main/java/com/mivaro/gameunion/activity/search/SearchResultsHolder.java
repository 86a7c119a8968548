package com.mivaro.gameunion.activity.search;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.mivaro.gameunion.view.netimageview.SearchImageView;

/**
 * 搜索结果一行的视图(结果游戏 + 最多 8 个相关游戏), 以及所属适配器和行号
 */
final class SearchResultsHolder {
    SearchResultAdapter adapter;
    int position;

    ImageView icon;
    TextView name;
    TextView fileSize;
    TextView updateCount;
    RatingBar ratingBar;
    ProgressBar progressLine1;
    ProgressBar progressLine2;
    TextView speed;
    TextView downSize;
    TextView totalSize;
    TextView sizeDivider;
    Button progressButton;
    View extraView;
    View installedLayout;
    View installedHint;

    LinearLayout extLayout;
    SearchImageView gameImage;
    TextView onlyWifiDown;
    TextView onlyWifiOpen;
    TextView firstCharge;
    TextView gameScore;
    ImageView detailStar;
    TextView openRemind;
    TextView extMsg;
    TextView gameScoreLabel;
    TextView detailScore;

    LinearLayout relatedLayout;
    LinearLayout relatedLayoutOne;
    LinearLayout relatedLayoutTwo;
    LinearLayout relatedLayoutThree;
    LinearLayout relatedLayoutFour;
    LinearLayout relatedLayoutFive;
    LinearLayout relatedLayoutSix;
    LinearLayout relatedLayoutSeven;
    LinearLayout relatedLayoutEight;
    ImageView relatedIconOne;
    ImageView relatedIconTwo;
    ImageView relatedIconThree;
    ImageView relatedIconFour;
    ImageView relatedIconFive;
    ImageView relatedIconSix;
    ImageView relatedIconSeven;
    ImageView relatedIconEight;
    TextView relatedNameOne;
    TextView relatedNameTwo;
    TextView relatedNameThree;
    TextView relatedNameFour;
    TextView relatedNameFive;
    TextView relatedNameSix;
    TextView relatedNameSeven;
    TextView relatedNameEight;
    Button relatedButtonOne;
    Button relatedButtonTwo;
    Button relatedButtonThree;
    Button relatedButtonFour;
    Button relatedButtonFive;
    Button relatedButtonSix;
    Button relatedButtonSeven;
    Button relatedButtonEight;
}
