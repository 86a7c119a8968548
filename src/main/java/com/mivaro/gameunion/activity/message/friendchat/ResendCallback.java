/*
 * Resends a failed chat message once the user confirms the dialog: it marks the holder's bound
 * message as sending, saves it and hands it as JSON to the assistant service. Cancel and dismiss
 * do nothing.
 */
package com.mivaro.gameunion.activity.message.friendchat;

import android.os.RemoteException;

import com.mivaro.gameunion.GameUnionApplication;
import com.mivaro.gameunion.common.http2.NetworkUtils;
import com.mivaro.gameunion.db.chat.FriendChatDao;
import com.mivaro.gameunion.entity.FriendChatEntity;
import com.mivaro.gameunion.service.IAssistantService;
import com.mivaro.gameunion.view.DialogCallback;

/**
 * 功能：重发响应监听器 <br>
 * 
 */
final class ResendCallback implements DialogCallback {
    // 持有所依赖的对象
    final ChatInputBarHolder owner;

    ResendCallback(ChatInputBarHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void onConfirm() {
        // 检测网络是否可用
        if (NetworkUtils.checkNetworkOrTip(owner.context)) {
            // 获取聊天服务
            IAssistantService service = GameUnionApplication.getInstance()
                    .getAssistantService();
            // 如果聊天服务可用
            if (service != null) {
                // Setting 101 and notifying the adapter rebinds the row, so it shows the loading
                // animation instead of the resend button. Without a network or a service, the
                // message keeps its failed state.
                owner.message.uploadCode = 101;
                owner.message.resend = true;
                owner.adapter.notifyDataSetChanged();
                // 将重发的消息持久化进数据库
                FriendChatDao.saveMessage(owner.context, owner.message,
                        owner.message.uuidMsgId);
                // 将消息转换为Json字符串，提交给聊天服务
                String jsonString = FriendChatEntity
                        .toJsonString(owner.message);
                // A remote failure is only logged, which leaves the row in the sending state.
                try {
                    service.addMessage(jsonString);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public final void onCancel() {
        // 空实现
    }

    @Override
    public final void onDismiss() {
        // 空实现
    }

}
