package com.mivaro.gameunion.activity.discovery.gamegoddess;

import android.text.TextUtils;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.common.util.ToastUtil;
import com.mivaro.gameunion.entity.FloatGoddessEntity;
import com.mivaro.gameunion.floatdialog.goddess.GoddessResultCallback;

import java.util.List;

/**
 * 提交打分的结果：成功后保存已打分状态并显示结果页，失败时可重新打分
 */
final class ScoreSubmitCallback implements GoddessResultCallback {

	final GameGoddessFragment fragment;

	ScoreSubmitCallback(GameGoddessFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onResult(int errno, String errmsg, List goddesses, boolean loggedIn) {
		fragment.loadingView.hideLoading();
		if (fragment.context == null) {
			return;
		}
		if (errno == 0) {
			if (goddesses != null && goddesses.size() > 0) {
				FloatGoddessEntity result = (FloatGoddessEntity) goddesses.get(0);
				if (TextUtils.isEmpty(result.qid)) {
					result.qid = fragment.goddessData.qid;
				}
				fragment.goddessData = result;
			}
			fragment.saveScoreLocally(true);
			fragment.bindGoddessInfo(fragment.goddessData, fragment.lastScore);
			return;
		}
		fragment.canScore = true;
		fragment.submitButton.setEnabled(true);
		if (errno == 2000) {
			fragment.getActivity().finish();
		} else if (errno == 4001 && !TextUtils.isEmpty(errmsg)) {
			fragment.showErrorDialog(errmsg);
		} else if (errno == 4002) {
			fragment.showConfirmDialog();
		} else if (!TextUtils.isEmpty(errmsg) && !"null".equals(errmsg)) {
			ToastUtil.show(fragment.context, errmsg);
		} else {
			ToastUtil.show(fragment.context, R.string.goddess_submit_failed);
		}
	}

}
