package com.mivaro.gameunion.activity.detail;

/**
 * 等游戏简述排版完成后检查是否超过 2 行，超过时显示"更多"。
 */
final class SummaryMeasureTask extends IntroMeasureTask {

    SummaryMeasureTask(GameDetailFragment fragment) {
        super(fragment, fragment.summaryText, fragment.summaryMoreText, 2);
    }
}
