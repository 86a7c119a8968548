/*
 * Receives the result of a follow request. Loading state is cleared and refreshed first. Then,
 * unless the activity is finishing, a nonzero result with text is toasted, and a success stores
 * the relation, applies the follow state and reloads the page.
 */
package com.mivaro.gameunion.activity.myself;

import android.text.TextUtils;

import com.mivaro.gameunion.common.util.ToastUtil;
import com.mivaro.gameunion.floatdialog.goddess.GoddessAttentionCallback;

final class GoddessCallback implements GoddessAttentionCallback {
	final PersionalHomePageActivity activity;

	GoddessCallback(PersionalHomePageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAttentionResult(int resultCode, String responseStr,
			boolean success, int relation) {
		PersionalHomePageActivity.clearLoading(activity);
		activity.updateLoadingState();
		if (activity.isFinishing()) {
			return;
		}

		if (resultCode != 0 && !TextUtils.isEmpty(responseStr)) {
			ToastUtil.showToast(activity, responseStr);
		}

		if (success) {
			activity.userInfo.relation = relation;
			// For ids in officialIds the relation is still stored, but the follow state is not
			// applied to the page.
			if (!PersionalHomePageActivity.officialIds.contains(activity.targetUserId)) {
				PersionalHomePageActivity.applyFollowState(activity, relation);
			}
            PersionalHomePageActivity.reloadData(activity, false);
		}
	}

}
