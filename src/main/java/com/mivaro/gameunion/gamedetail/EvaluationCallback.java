/*
 * Receives the outcome of loading user evaluations, either a parsed list or an error.
 */
package com.mivaro.gameunion.gamedetail;

import com.mivaro.gameunion.entity.StringRecordEntity;

import java.util.List;

public interface EvaluationCallback {
    public void onUserEvaluationLoadFinsh(List<StringRecordEntity> list);

    public void onError();
}
