package com.mivaro.gameunion.activity.gamespecial;

import com.mivaro.gameunion.entity.GameDetailEntity;
import com.mivaro.gameunion.topic.TopicCallback;

/**
 * 专题详情加载回调：开始时显示加载中，完成后交给专题页显示
 */
final class SpecialTopicCallback implements TopicCallback {
    final GameSpecialActivity activity;

    SpecialTopicCallback(GameSpecialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.showLoadingView();
    }

    @Override
    public void onSuccess(GameDetailEntity entity) {
        activity.showTopic(entity);
    }
}
