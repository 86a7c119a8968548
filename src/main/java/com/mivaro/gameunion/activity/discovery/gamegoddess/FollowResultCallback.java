package com.mivaro.gameunion.activity.discovery.gamegoddess;

import android.text.TextUtils;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.common.util.ToastUtil;
import com.mivaro.gameunion.floatdialog.goddess.GoddessAttentionCallback;

/**
 * 关注女神的结果：成功后保存关注状态并把按钮换成“聊天”
 */
final class FollowResultCallback implements GoddessAttentionCallback {

	final GameGoddessFragment fragment;

	FollowResultCallback(GameGoddessFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onAttentionResult(int errno, String errmsg, boolean success, int relation) {
		fragment.updateLoadingState(false);
		if (fragment.context == null) {
			return;
		}
		if (errno == 0 && success) {
			if (relation == 0) {
				relation = 1;
			}
			fragment.goddessData.isFollowing = String.valueOf(relation);
			fragment.saveFollowState(relation);
			fragment.followText.setText(R.string.goddess_chat);
			fragment.chatIcon.setImageResource(R.drawable.wx_ic_chat);
		} else if (!TextUtils.isEmpty(errmsg)) {
			ToastUtil.show(fragment.context, errmsg);
		} else {
			ToastUtil.show(fragment.context, R.string.goddess_follow_failed);
		}
	}

}
