package com.mivaro.gameunion.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.mivaro.gameunion.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用确认对话框: 标题、内容、勾选项、单行/多行输入、确定/取消按钮
 */
public class ConfirmDialog extends Dialog implements View.OnClickListener,
        DialogInterface.OnDismissListener {

    // 正在显示的对话框
    private static final List<ConfirmDialog> showingDialogs = new ArrayList<ConfirmDialog>();

    // 对话框宽度(按屏幕算出, 各对话框共用)
    private static int dialogWidth = 0;

    protected Context context;

    private View rootView;
    private TextView titleText;
    private TextView messageText;
    private CheckBox checkOption;
    private EditText singleLineInput;
    private EditText multiLineInput;
    private TextView countText;
    private Button positiveButton;
    private Button negativeButton;

    private DialogCallback callback;

    public ConfirmDialog(Context context, boolean cancelable) {
        super(context, R.style.dialog_style);
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.custom_dialog_popup_dialog, null);
        titleText = (TextView) rootView.findViewById(R.id.custom_dialog_title_tv);
        messageText = (TextView) rootView.findViewById(R.id.text_body_tv);
        checkOption = (CheckBox) rootView.findViewById(R.id.dialog_check_box);
        singleLineInput = (EditText) rootView.findViewById(R.id.nick_body_et);
        multiLineInput = (EditText) rootView.findViewById(R.id.input_body_et);
        countText = (TextView) rootView.findViewById(R.id.input_count_view);
        positiveButton = (Button) rootView.findViewById(R.id.dialog_right_btn);
        negativeButton = (Button) rootView.findViewById(R.id.dialog_left_btn);
        positiveButton.setOnClickListener(this);
        negativeButton.setOnClickListener(this);

        setContentView(rootView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        applyTheme(context);
        applyLayout(rootView);
        setCancelable(cancelable);
        setOnDismissListener(this);
        // 非 Activity 上下文(服务、Application)以系统窗口显示
        if (!(context instanceof Activity) && getWindow() != null) {
            getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
    }

    // 按屏幕大小算出对话框宽度
    public static void applyTheme(Context context) {
        if (context == null) {
            return;
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int margin = (int) (24 * dm.density);
        dialogWidth = Math.min(dm.widthPixels, dm.heightPixels) - 2 * margin;
    }

    // 把对话框宽度设到根布局上
    public static void applyLayout(View root) {
        if (root == null || dialogWidth <= 0) {
            return;
        }
        ViewGroup.LayoutParams lp = root.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            lp.width = dialogWidth;
        }
        root.setLayoutParams(lp);
    }

    // 关闭所有正在显示的对话框
    public static void dismissAll() {
        List<ConfirmDialog> list;
        synchronized (showingDialogs) {
            list = new ArrayList<ConfirmDialog>(showingDialogs);
            showingDialogs.clear();
        }
        for (ConfirmDialog dialog : list) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
            }
        }
    }

    public static boolean isDialogShowing() {
        synchronized (showingDialogs) {
            return !showingDialogs.isEmpty();
        }
    }

    @Override
    public void show() {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        super.show();
        synchronized (showingDialogs) {
            if (!showingDialogs.contains(this)) {
                showingDialogs.add(this);
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        synchronized (showingDialogs) {
            showingDialogs.remove(this);
        }
        if (callback != null) {
            callback.onDismiss();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == positiveButton) {
            if (callback != null) {
                callback.onConfirm();
            }
            dismiss();
        } else if (v == negativeButton) {
            if (callback != null) {
                callback.onCancel();
            }
            cancel();
        }
    }

    public void setCallback(DialogCallback callback) {
        this.callback = callback;
    }

    public void setTitleText(String title) {
        titleText.setText(title);
        titleText.setVisibility(View.VISIBLE);
    }

    public void setMessage(String message) {
        messageText.setText(message);
        messageText.setVisibility(View.VISIBLE);
    }

    public void hideMessageText() {
        messageText.setVisibility(View.GONE);
    }

    public void setConfirmText(String text) {
        positiveButton.setText(text);
    }

    public void setCancelText(String text) {
        negativeButton.setText(text);
    }

    // 只留确定按钮
    public void showSingleButton() {
        negativeButton.setVisibility(View.GONE);
    }

    public Button getPositiveButton() {
        return positiveButton;
    }

    public Button getNegativeButton() {
        return negativeButton;
    }

    // 显示勾选项
    public void setCheckOption(boolean checked, String text) {
        checkOption.setChecked(checked);
        checkOption.setText(text);
        checkOption.setVisibility(View.VISIBLE);
    }

    public boolean isChecked() {
        return checkOption.isChecked();
    }

    // 输入字数提示, 如 "5/20"
    public void setCountText(String text) {
        countText.setText(text);
        countText.setVisibility(View.VISIBLE);
    }

    public void hideCountText() {
        countText.setVisibility(View.GONE);
    }

    public void showSingleLineInput() {
        singleLineInput.setVisibility(View.VISIBLE);
    }

    public EditText getSingleLineInput() {
        return singleLineInput;
    }

    public void setSingleLineText(String text) {
        singleLineInput.setText(text);
    }

    public String getSingleLineText() {
        return singleLineInput.getText().toString().trim();
    }

    public void showMultiLineInput() {
        multiLineInput.setVisibility(View.VISIBLE);
    }

    public EditText getMultiLineInput() {
        return multiLineInput;
    }

    public void setMultiLineText(String text) {
        multiLineInput.setText(text);
    }

    public String getMultiLineText() {
        return multiLineInput.getText().toString().trim();
    }
}
