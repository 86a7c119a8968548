/*
 * Notified when a topic detail load starts, then with its result, possibly null.
 */
package com.mivaro.gameunion.topic;

import com.mivaro.gameunion.entity.GameDetailEntity;

public interface TopicCallback{
    void onStart();
    void onSuccess(GameDetailEntity entity);
}
