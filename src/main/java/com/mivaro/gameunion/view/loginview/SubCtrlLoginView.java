package com.mivaro.gameunion.view.loginview;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.activity.login.LoginManager;
import com.mivaro.gameunion.preference.AccountHelper;
import com.mivaro.gameunion.view.bubble.BubbleTextView;
import com.mivaro.gameunion.view.checkbox.UserAgreementView;
import com.mivaro.gameunion.view.clearedit.ClearEditText;
import com.mivaro.gameunion.view.loadingview.LoadingProgressView;
import com.mivaro.gameunion.view.loginview.subview.LoginButtonListener;
import com.mivaro.gameunion.view.loginview.subview.LoginPanel;
import com.mivaro.gameunion.view.loginview.subview.SwitchListener;
import com.mivaro.gameunion.view.loginview.subview.username.AccountLoginSubView;
import com.mivaro.gameunion.view.loginview.subview.username.AgreementLoginSubView;
import com.mivaro.gameunion.view.loginview.subview.verify.BackClickListener;
import com.mivaro.gameunion.view.loginview.subview.verify.CodeInputPanel;
import com.mivaro.gameunion.view.loginview.subview.verify.FormState;
import com.mivaro.gameunion.view.loginview.subview.verify.ResendClickListener;
import com.mivaro.gameunion.view.loginview.subview.verify.SendCodeClickListener;
import com.mivaro.gameunion.view.loginview.subview.verify.SubmitClickListener;
import com.mivaro.gameunion.view.loginview.subview.verify.VerifyPanel;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录容器：在账号登录、用户名注册、手机验证码登录、一键登录几个子界面之间切换
 */
public class SubCtrlLoginView extends FrameLayout {

    /** 子界面：账号密码登录 */
    public static final int VIEW_ACCOUNT = 0;
    /** 子界面：用户名注册 */
    public static final int VIEW_REGISTER = 1;
    /** 子界面：手机号验证码登录 */
    public static final int VIEW_PHONE = 2;
    /** 子界面：一键登录 */
    public static final int VIEW_ONE_KEY = 3;

    /** 发给登录页的消息：登录完成 */
    static final int MSG_LOGIN_FINISHED = 11;

    Handler handler;
    private final LoginFinishReceiver finishReceiver = new LoginFinishReceiver(this);
    private AccountLoginSubView accountView;
    private AgreementLoginSubView registerView;
    private VerifyPanel verifyPanel;
    private LoginPanel oneKeyPanel;
    private final View[] roots = new View[4];
    private final List<Integer> history = new ArrayList<Integer>();
    private int current = -1;

    public SubCtrlLoginView(Context context) {
        super(context);
    }

    public SubCtrlLoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SubCtrlLoginView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * @param loginUiId 登录入口（0 普通，2 重新登录，3 带账号登录）
     * @param showParam 入口参数（2 时 account 为要填入的账号）
     */
    public void init(int loginUiId, int showParam, String account, Handler handler) {
        this.handler = handler;
        Context context = getContext();
        if (showParam == 2 && !TextUtils.isEmpty(account)) {
            AccountHelper.saveLastUserName(context, account);
        }
        LayoutInflater inflater = LayoutInflater.from(context);

        accountView = new AccountLoginSubView(context, this);
        roots[VIEW_ACCOUNT] = inflater.inflate(R.layout.sub_ctrl_login_user_name_login_view, this, false);
        registerView = new AgreementLoginSubView(context, this);
        roots[VIEW_REGISTER] = inflater.inflate(R.layout.sub_ctrl_login_user_name_reg_view, this, false);
        roots[VIEW_PHONE] = inflater.inflate(R.layout.sub_ctrl_login_phone_num_reg_view, this, false);
        roots[VIEW_ONE_KEY] = inflater.inflate(R.layout.sub_ctrl_login_one_key_login_view, this, false);
        for (int i = 0; i < roots.length; i++) {
            roots[i].setVisibility(View.GONE);
            addView(roots[i]);
        }
        accountView.bind(roots[VIEW_ACCOUNT]);
        registerView.bind(roots[VIEW_REGISTER]);
        bindVerifyPanel(context, roots[VIEW_PHONE]);
        bindOneKeyPanel(context, roots[VIEW_ONE_KEY]);
        LoginManager.registerTokenUpdateReceiver(context, finishReceiver);

        show(loginUiId == 0 ? VIEW_ONE_KEY : VIEW_ACCOUNT, false);
    }

    private void bindOneKeyPanel(Context context, View root) {
        oneKeyPanel = new LoginPanel(context, this);
        oneKeyPanel.rootView = root;
        oneKeyPanel.logoImage = (ImageView) root.findViewById(R.id.oneKeyLogoImage);
        oneKeyPanel.loadingView = (LoadingProgressView) root.findViewById(R.id.oneKeyLoadingView);
        oneKeyPanel.loginButton = (Button) root.findViewById(R.id.oneKeyLoginButton);
        oneKeyPanel.registerText = (TextView) root.findViewById(R.id.oneKeyOtherLoginText);
        oneKeyPanel.agreementView = (UserAgreementView) root.findViewById(R.id.oneKeyAgreementView);
        oneKeyPanel.loginButton.setOnClickListener(new LoginButtonListener(oneKeyPanel));
        oneKeyPanel.registerText.setOnClickListener(new SwitchListener(oneKeyPanel));
        oneKeyPanel.setLoading(false);
    }

    private void bindVerifyPanel(Context context, View root) {
        verifyPanel = new VerifyPanel(context, this);
        verifyPanel.rootView = root;
        verifyPanel.flipper = (ViewFlipper) root.findViewById(R.id.phoneFlipper);
        verifyPanel.headerView = root.findViewById(R.id.phoneHeaderView);
        verifyPanel.footerView = root.findViewById(R.id.phoneFooterView);
        verifyPanel.headerView.setOnClickListener(new SubViewLinkListener(verifyPanel, VIEW_REGISTER));

        CodeInputPanel code = new CodeInputPanel(context, verifyPanel);
        code.rootView = verifyPanel.flipper.getChildAt(1);
        code.hintText = (TextView) root.findViewById(R.id.codeHintText);
        code.phoneInput = (ClearEditText) root.findViewById(R.id.codeInput);
        code.bubbleText = (BubbleTextView) root.findViewById(R.id.codeBubbleText);
        code.loadingView = (LoadingProgressView) root.findViewById(R.id.codeLoadingView);
        code.resendButton = (Button) root.findViewById(R.id.codeResendButton);
        code.sendButton = (Button) root.findViewById(R.id.codeSendButton);
        code.phoneInput.setTextWatcher(code.inputWatcher);
        code.resendButton.setOnClickListener(new ResendClickListener(code));
        code.sendButton.setOnClickListener(new SendCodeClickListener(code));
        code.setLoading(false);
        verifyPanel.inputPanel = code;

        FormState form = new FormState(context, verifyPanel, code);
        form.headerView = verifyPanel.headerView;
        form.footerView = verifyPanel.footerView;
        form.phoneInput = (ClearEditText) root.findViewById(R.id.phoneNumberInput);
        form.bubbleText = (BubbleTextView) root.findViewById(R.id.phoneBubbleText);
        form.agreementView = (UserAgreementView) root.findViewById(R.id.phoneAgreementView);
        form.loadingView = (LoadingProgressView) root.findViewById(R.id.phoneLoadingView);
        form.submitButton = (Button) root.findViewById(R.id.phoneSubmitButton);
        form.submitButton.setOnClickListener(new SubmitClickListener(form));
        form.footerView.setOnClickListener(new BackClickListener(form));
        form.setLoading(false);
        verifyPanel.formState = form;
    }

    /** 显示某个子界面，记入返回历史 */
    private void show(int viewType, boolean remember) {
        if (viewType < 0 || viewType >= roots.length || roots[viewType] == null) {
            return;
        }
        if (remember && current >= 0 && current != viewType) {
            history.add(Integer.valueOf(current));
        }
        for (int i = 0; i < roots.length; i++) {
            if (roots[i] != null) {
                roots[i].setVisibility(i == viewType ? View.VISIBLE : View.GONE);
            }
        }
        current = viewType;
        if (viewType == VIEW_PHONE && verifyPanel.flipper != null) {
            verifyPanel.flipper.setDisplayedChild(0);
        }
    }

    private void showTip(int viewType, String tip) {
        if (TextUtils.isEmpty(tip)) {
            return;
        }
        if (viewType == VIEW_PHONE && verifyPanel.formState != null) {
            verifyPanel.applyStatus(verifyPanel.formState.status, tip);
        } else if (viewType == VIEW_ONE_KEY && oneKeyPanel.registerText != null) {
            oneKeyPanel.registerText.setText(tip);
        } else if (handler != null) {
            handler.obtainMessage(2, 1, 0, tip).sendToTarget();
        }
    }

    /** 从 from 切到 viewType（不记入返回历史），可带提示 */
    public void switchSubView(View from, int viewType, String tip) {
        show(viewType, false);
        showTip(viewType, tip);
    }

    /** 从 from 打开 viewType，返回键可回到 from */
    public void showSubView(View from, int viewType) {
        show(viewType, true);
    }

    public void showSubViewWithTip(View from, int viewType, String tip) {
        show(viewType, true);
        showTip(viewType, tip);
    }

    /** 回到上一个子界面；没有可回的返回 false */
    public boolean goBack(View from) {
        if (history.isEmpty()) {
            return false;
        }
        int previous = history.remove(history.size() - 1).intValue();
        show(previous, false);
        return true;
    }

    public boolean backFromSubView(View from) {
        return goBack(from);
    }

    /** 先交给当前子界面处理返回键（如清空输入、退出验证码页） */
    public boolean interceptBack() {
        if (current == VIEW_PHONE && verifyPanel.flipper != null && verifyPanel.flipper.getDisplayedChild() == 1) {
            verifyPanel.flipper.setDisplayedChild(0);
            return true;
        }
        if (current == VIEW_REGISTER && registerView != null) {
            return registerView.handleBackPressed();
        }
        return false;
    }

    /** 返回历史中的上一个子界面 */
    public boolean navigateBack() {
        if (current == VIEW_ACCOUNT && accountView != null && !history.isEmpty()) {
            return accountView.handleBackPressed() || goBack(null);
        }
        return goBack(null);
    }

    public void release() {
        Context context = getContext();
        LoginManager.unregisterTokenUpdateReceiver(context, finishReceiver);
        if (accountView != null) {
            accountView.unregisterReceiver();
        }
        if (registerView != null) {
            registerView.unregisterReceiver();
        }
        if (verifyPanel != null && verifyPanel.inputPanel != null && verifyPanel.inputPanel.isCountingDown()) {
            verifyPanel.inputPanel.setLoading(false);
        }
        handler = null;
    }
}
