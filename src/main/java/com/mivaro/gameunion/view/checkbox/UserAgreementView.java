/*
 * Builds an agreement row with a tappable check panel, a check icon, a caption and an underlined
 * link. The constructors inflate the layout into this frame, and onFinishInflate then finds the
 * children and wires two listeners. Tapping the panel toggles the state through setChecked.
 * Tapping the link calls showAgreement, which opens a web view with the stored link text and URL,
 * or with defaults. Until the children are found their references are null, and the setters that
 * check them do nothing.
 */
package com.mivaro.gameunion.view.checkbox;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.common.config.ApiUrls;
import com.mivaro.gameunion.notificationbar.ActivityLauncher;

public class UserAgreementView extends FrameLayout {
    
    private String url;
    private String linkText;
    private ImageView checkIcon;

    private TextView checkTextView;
    private TextView linkView;

    /**
     * Drawable ids for the two check states; switchIconStyle replaces both with the yellow pair.
     */
    private int checkedResId = R.drawable.aver_chk1;
    private int uncheckedResId = R.drawable.aver_chk0;

    private Context context;
    private View checkContainer;
    /**
     * Read directly by CheckToggleListener to compute the toggled value.
     */
    boolean checked = true;
    
    public UserAgreementView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public UserAgreementView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public UserAgreementView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        // With a null context nothing is inflated and the context field stays null, so
        // showAgreement later does nothing.
        if (context != null) {
            this.context = context;
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            inflater.inflate(R.layout.item_login_agreement, this);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (!isInEditMode()) {
            checkContainer = findViewById(R.id.check_panel);
            checkContainer.setOnClickListener(new CheckToggleListener(this));

            checkIcon = (ImageView) findViewById(R.id.check_icon);
            // checkIcon must be assigned first, because setChecked ignores calls while the icon is
            // null; this starts every inflated view checked with the matching drawable.
            setChecked(true);
            linkView = (TextView) findViewById(R.id.agreement_link);
            linkView.setOnClickListener(new AgreementClickListener(this));
            checkTextView = (TextView) findViewById(R.id.agreement_text);
        }
    }

    /** 点击协议的响应函数 */
    public final void showAgreement() {
        if (context != null) {
        	// The defaults are written back into the fields, so they stay in use for later clicks
        	// until setLink replaces them.
        	if (TextUtils.isEmpty(url)) {
				url = ApiUrls.SERVICE_URL;
			}
			if (TextUtils.isEmpty(linkText)) {
				linkText = context.getString(R.string.user_agreement);
			}
        	ActivityLauncher.openSimpleWebView(context, linkText, url,false);
        }
    }
    
    public void setChecked(boolean checked) {
        // Without the icon the whole call is dropped, including the flag, so checked keeps its
        // previous value.
        if (checkIcon != null) {
            this.checked = checked;
            checkIcon.setImageResource(this.checked ? checkedResId
                    : uncheckedResId);
        }
    }

    public final boolean isChecked() {
        return checked;
    }

    /** 控制view的可用性 */
    public void setViewEnable(boolean enable) {
        if (checkContainer != null) {
            checkContainer.setEnabled(enable);
        }
        if (linkView != null) {
            linkView.setEnabled(enable);
        }
    }

    public final void switchIconStyle() {
        checkedResId = R.drawable.agreement_check_yellow_selected;
        uncheckedResId = R.drawable.agreement_check_yellow_normal;
        // Reapplies the current state so the new drawable appears at once.
        setChecked(this.checked);
    }

    /**
     * <br>
     * <b>功能：</b>设置协议选择文本<br>
     * <b>用法：</b><br>
     * 
     * @param text
     */
    public void setCheckText(String text) {
        if (!TextUtils.isEmpty(text)) {
            if (checkTextView != null) {
                checkTextView.setText(text);
            }
        }
    }

    /**
     * <br>
     * <b>功能：</b>显示最终的link<br>
     * <b>用法：</b><br>
     * 
     * @param linkText
     * @param url
     */
    public final void setLink(String linkText, String url) {
        if (linkView != null) {
        	// The fields are stored only when linkView exists, so a call before inflation leaves
        	// showAgreement on its defaults.
        	this.url = url;
        	this.linkText = linkText;
            if (TextUtils.isEmpty(this.linkText)) {
                linkView.setVisibility(View.GONE);
                linkView.setText("");
            } else {
                linkView.setVisibility(View.VISIBLE);
                // Underlines the link by parsing HTML, for example "Terms" becomes "<u>Terms</u>";
                // any markup in the link text is parsed as well.
                String html = "<u>" + this.linkText + "</u>";
                linkView.setText(Html.fromHtml(html));
            }
        }
    }

    public final void hideLink() {
        if (linkView != null) {
            linkView.setVisibility(View.GONE);
        }
    }

    public void setTextColor(int color) {
        if (linkView != null) {
            // Colours the two texts only when both views exist; setUrlColor changes just the link.
            if (checkTextView != null) {
                linkView.setTextColor(color);
                checkTextView.setTextColor(color);
            }
            
        }
    }

	public void setUrlColor(int color) {
        if (linkView != null) {
            linkView.setTextColor(color);
        }
    }
	
}
