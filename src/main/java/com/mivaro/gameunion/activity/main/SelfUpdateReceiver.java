/*
 * Receives the self-update broadcast and forwards its update type and check source to
 * MainActivity's mainHandler as message 1, in arg1 and arg2.
 */
package com.mivaro.gameunion.activity.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

/**
 * 自升级广播
 */
final class SelfUpdateReceiver extends BroadcastReceiver{
	final MainActivity activity; 

	SelfUpdateReceiver(MainActivity activity){ 
        this.activity = activity;
    }
    
	@Override
	public final void onReceive(Context context,Intent intent){
        // 转发给主Handler处理
		if(intent != null){
			// Requires the intent to carry extras; a missing key reads as 0, which MainHandler
			// treats as no prompt, because it needs type 1 and source 1.
			int type = intent.getExtras().getInt("com.mivaro.gameunion.broadcast_self_update_type"); 
			int checkFrom = intent.getExtras().getInt("com.mivaro.gameunion.BROADCAST_CHECK_FROM"); 
			
			if(activity.mainHandler != null){
				Message message = new Message();
				message.what = 1;
				message.arg1 = type; // 更新类型
				message.arg2 = checkFrom; // 检查来源
				activity.mainHandler.sendMessage(message);
			}
		}
    }
}
