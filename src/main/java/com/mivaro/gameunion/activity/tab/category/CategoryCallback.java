package com.mivaro.gameunion.activity.tab.category;

/**
 * Receives the outcome of a category load: onSuccess with the parsed list passed as an Object, or
 * onFailure with no detail.
 */
public interface CategoryCallback {
    void onSuccess(Object obj);

    void onFailure();
}
