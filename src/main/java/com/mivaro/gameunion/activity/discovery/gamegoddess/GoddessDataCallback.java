/*
 * Handles the reply to a goddess fetch and routes it to the fragment by flag. 0 shows the scoring
 * card and saves an unscored state with today's time, or shows the empty view when no entity came
 * back; 2000 closes the activity. Other flags with no usable message show the reload view, and
 * flags 4000 to 4003 choose between the error view, a retry dialog, a tab-switch dialog and
 * clearing the cached dialogs.
 */
package com.mivaro.gameunion.activity.discovery.gamegoddess;

import android.text.TextUtils;
import android.view.View;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.activity.login.LoginManager;
import com.mivaro.gameunion.common.util.ToastUtil;
import com.mivaro.gameunion.db.fdialog.FloatDialogDao;
import com.mivaro.gameunion.entity.FloatGoddessEntity;
import com.mivaro.gameunion.floatdialog.goddess.GoddessResultCallback;

import java.util.List;

/**
 * 游戏女神的结果回调
 */
final class GoddessDataCallback implements GoddessResultCallback {

	final GameGoddessFragment fragment;

	GoddessDataCallback(GameGoddessFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onResult(int flag, String errorMsg, List entity, boolean canScore) {
		if (flag == 0) {
			// saveScoreLocally(false) runs after the card is shown, so reopening the screen on the
			// same day restores this card from the cache.
			if (entity != null && entity.size() > 0) {
				fragment.hideAllView();
				fragment.contentView.setVisibility(View.VISIBLE);
				fragment.resultContainer.setVisibility(View.INVISIBLE);
				fragment.goddessData = (FloatGoddessEntity) entity.get(0);
				fragment.showGoddessCard(fragment.goddessData);
				fragment.saveScoreLocally(false);
			} else {
				fragment.showEmptyDataView();
			}
		} else if (flag == 2000) {
			fragment.getActivity().finish();
		} else {
			// A message that is empty or the literal text "null" counts as no message; any other
			// flag outside 4000 to 4003 that has a message does nothing.
			if (TextUtils.isEmpty(errorMsg) || errorMsg.equals("null")) {
				fragment.showReloadingView();
			} else {
				if (flag == 4001) {
					fragment.showErrorDialog(errorMsg);
				} else if (flag == 4000) {
					fragment.showErrorView();
					if (!TextUtils.isEmpty(errorMsg)) {
						fragment.setErrorText(errorMsg);
					}
				} else if (flag == 4002) {
					fragment.hideAllView();
					// goddessData comes from an earlier fetch or from the cache, so on a first
					// fetch it is null and this falls to the dialog branch. A nonzero submitChance
					// clears this user's cached dialogs and shows a toast.
					if (fragment.goddessData != null) {
						int feeFlag = fragment.goddessData.submitChance;
						if (feeFlag != 0) {
							List dataList = FloatDialogDao.queryDialogList(fragment.context,
									LoginManager.getUserId());
							if (dataList != null) {
								dataList.clear();
								FloatDialogDao.deleteDialogs(fragment.context, LoginManager.getUserId());
							}
							if (fragment.context != null) {
								ToastUtil.show(fragment.context,
										fragment.context.getString(R.string.toast_flow_message));
							}
						} else {
							fragment.showConfirmDialog();
							fragment.showErrorView();
							if (!TextUtils.isEmpty(errorMsg)) {
								fragment.setErrorText(errorMsg);
							}
						}
					} else {
						fragment.showConfirmDialog();
						fragment.showErrorView();
						if (!TextUtils.isEmpty(errorMsg)) {
							fragment.setErrorText(errorMsg);
						}
					}
				} else if (flag == 4003) {
					fragment.hideAllView();
					// Like 4002 but with no dialog: cached dialogs are deleted only when
					// submitChance is nonzero, and the error view is always shown.
					if (fragment.goddessData != null) {
						int feeFlag = fragment.goddessData.submitChance;
						if (feeFlag != 0) {
							List dataList = FloatDialogDao.queryDialogList(fragment.context,
									LoginManager.getUserId());
							if (dataList != null) {
								FloatDialogDao.deleteDialogs(fragment.context, LoginManager.getUserId());
							}
						}
					}
					fragment.showErrorView();
					if (!TextUtils.isEmpty(errorMsg)) {
						fragment.setErrorText(errorMsg);
					}
				}
			}
		}
	}

}
