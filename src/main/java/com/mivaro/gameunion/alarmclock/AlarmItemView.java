/*
 * One row of the alarm dialog list: it inflates its layout into itself, shows a game icon and a
 * reminder title from an AlarmInfo, and wires the close button to an AlarmItemClickListener. That
 * listener reads this view's context, alarmInfo and dialog fields directly, so they stay
 * package-visible. Only bind sets alarmInfo, so a click before any bind does nothing.
 */
package com.mivaro.gameunion.alarmclock;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.image.loader.core.ImageLoader;
import com.mivaro.gameunion.R;

/**
 * 某个闹铃列表界面自定义组件
 */
final class AlarmItemView extends RelativeLayout {
    Context context;// 上下文对象
    AlarmInfo alarmInfo;// 闹铃的数据载体
    DisplayImageOptions iconOptions = ImageLoader.createOptions(R.drawable.bg_empty, R.drawable.bg_empty, R.drawable.bg_empty);
    
    // 闹铃对话框的界面接口回调对象
    BaseAlarmDialog dialog;
    
    // 游戏图标
    private ImageView icon;
    
    // 游戏名称
    private TextView title;
    
    // 关闭闹铃的按钮
    private View closeButton;
    
    public AlarmItemView(Context context, BaseAlarmDialog dialog) {
        this(context, dialog, (byte) 0);
    }

    private AlarmItemView(Context context, BaseAlarmDialog dialog, byte ignored) {
        super(context, null, 0);
        // With a null context the view keeps no children, no click listener and no context.
        if (context == null) {
            return;
        }

        this.context = context;
        this.dialog = dialog;

        LayoutInflater mInflater = LayoutInflater.from(context);
        // 加载列表界面的布局文件
        View view = mInflater.inflate(R.layout.alarm_dialog_item, this);
        // 初始化控件
        icon = (ImageView) view.findViewById(R.id.item_alarm_icon);
        title = (TextView) view.findViewById(R.id.item_alarm_title);
        closeButton = view.findViewById(R.id.item_alarm_closebtn);
        
        // 为关闭按钮添加监听
        OnClickListener closeClickListener = new AlarmItemClickListener(this);
        
    	closeButton.setOnClickListener(closeClickListener);
    }

    /**
     * 绑定闹铃界面与列表界面控件，将数据再次显示在列表界面控件之上
     * 
     * @param data
     *            闹铃数据载体对象
     */
    public final void bind(AlarmInfo data) {
        // A null data leaves the previous binding, alarmInfo included, untouched.
        if (data == null) {
            return;
        }
        
        alarmInfo = data;

        // 图标路径信息

        // 显示游戏图标
        ImageLoader.displayImage(data.logoUrl, icon, iconOptions);
        
        // 设置游戏名
        title.setText(alarmInfo.gameName + context.getString(R.string.dialog_alarm_remind));
    }
}
