/*
 * Binds one chat message to a row's views: the avatar, read-only text with clickable links, and a
 * send-status indicator. The constructor looks up the child views once and wires the resend and
 * avatar listeners, which share this holder's context, adapter and current message. bindMessage
 * must then be called for each message the row shows, and it replaces the message field those
 * listeners read. A holder built with a null root stays inert, because bindMessage checks the root
 * first.
 */
package com.mivaro.gameunion.activity.message.friendchat;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.mivaro.gameunion.R;
import com.mivaro.gameunion.activity.login.LoginManager;
import com.mivaro.gameunion.entity.FriendChatEntity;
import com.mivaro.gameunion.view.loadingview.LoadingProgressView;

/**
 * 功能：聊天消息条目视图 <br>
 * 
 */
public final class ChatInputBarHolder {
    // 聊天消息列表适配器
    ChatMessageAdapter adapter = null;
    // context对象
    Context context = null;

    // 条目根View
    private View rootView = null;

    // 缩略图View
    private ImageView avatarView = null;

    // 文字显示区View
    private EditText inputView = null;

    // 重发按钮
    private ImageView sendButton = null;

    // Loading动画按钮
    private LoadingProgressView loadingView = null;

    // 当前消息
    FriendChatEntity message = null;

    // 图片显示参数
    DisplayImageOptions imageOptions = null;

    public ChatInputBarHolder(Context context, ChatMessageAdapter adapter,
            View root) {
        this.adapter = adapter;
        this.rootView = root;
        this.context = context;
        if (root != null) {
            avatarView = (ImageView) root.findViewById(R.id.btn_chat_logo);
            inputView = (EditText) root.findViewById(R.id.chat_edittext);
            // Removing the key listener stops the field from being edited, while it can still show
            // text and hold spans.
            inputView.setKeyListener(null);
            sendButton = (ImageView) root.findViewById(R.id.chat_resend_button);
            loadingView = (LoadingProgressView) root
                    .findViewById(R.id.chat_loading_progress);
            // 重发按钮监听器
            sendButton.setOnClickListener(new ResendConfirmListener(this));
            // 点击缩略图，打开个人信息界面
            avatarView.setOnClickListener(new OpenProfileClickListener(this));
        }
    }

    public final void bindMessage(FriendChatEntity chat) {
        // Nothing changes without a message, a root view, an adapter and a logged-in user id; in
        // that case the row keeps whatever it showed before.
        if (chat != null && rootView != null && adapter != null
                && !TextUtils.isEmpty(LoginManager.getUserId())) {
            message = chat;
            if (adapter.getUserInfo() != null) {
                // A message sent by the logged-in user shows that user's own avatar, and any other
                // message shows the chat partner's avatar from the adapter. The default icon is
                // used when the chosen URL is empty or the adapter has no user info.
                if (LoginManager.getUserId().equals(message.sendQid)) {
                    if (!TextUtils.isEmpty(LoginManager.getUserSession().userInfo.avatar)) {
                        com.image.loader.core.ImageLoader.displayImage(LoginManager.getUserSession().userInfo.avatar,
                                avatarView,
                                imageOptions);
                    } else {
                        avatarView.setImageResource(R.drawable.default_logo_round_user_icon);
                    }
                } else {
                    if (!TextUtils.isEmpty(adapter.getUserInfo().avatar)) {
                        com.image.loader.core.ImageLoader.displayImage(adapter.getUserInfo().avatar,
                                avatarView, imageOptions);
                    } else {
                        avatarView
                                .setImageResource(R.drawable.default_logo_round_user_icon);
                    }
                }
            } else {
                avatarView
                        .setImageResource(R.drawable.default_logo_round_user_icon);
            }
            inputView.setText(message.content);
            // The text is read back from the view because the view may hold it as a Spannable;
            // only then can its link spans be found and replaced.
            CharSequence text = inputView.getText();
            if (text instanceof Spannable) {
                int end = text.length();
                Spannable spannable = inputView.getText();
                URLSpan[] urls = spannable.getSpans(0, end, URLSpan.class);
                // After clearSpans the copy keeps the characters but no spans at all. Each URLSpan
                // is then added back as a UrlClickSpan over the same start and end offsets, so
                // taps go through this holder's context.
                SpannableStringBuilder style = new SpannableStringBuilder(text);
                style.clearSpans();// should clear old
                                   // spans
                for (URLSpan url : urls) {
                    UrlClickSpan clickSpan = new UrlClickSpan(this, url.getURL());
                    style.setSpan(clickSpan, spannable.getSpanStart(url),
                            spannable.getSpanEnd(url),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                inputView.setText(style);
            }
            // 如果是成功状态，则重发按钮以及开始转动界面全部隐藏
            if (message.uploadCode == 0) {
                sendButton.setVisibility(View.GONE);
                loadingView.setVisibility(View.GONE);
                loadingView.hideLoading();
            } else if (message.uploadCode == 101) {
                // 正在发送状态，则重发按钮隐藏，Loading开始动画
                sendButton.setVisibility(View.GONE);
                loadingView.showLoading("");
                loadingView.setVisibility(View.VISIBLE);
            } else {
                // 发送失败，显示重发按钮，Loading动画会停止
                sendButton.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
                loadingView.hideLoading();
            }
        }
    }
}
