/*
 * Dialog layout that inflates a container holding a title, a content area, a close button and two
 * buttons, and sizes it to 90% of the shorter screen side. The parts are exposed as public fields
 * for callers to fill. drawChild scales every child about the centre by scale and paints a black
 * mask at maskAlpha, reading both package-visible fields on each frame. The animation state lives
 * in a DialogAnimator built over this view, and attaching or detaching resets it. The constructor
 * needs an Activity context.
 */
package com.valvifen.qcoinsdk.main.customview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvifen.qcoinsdk.QcSdkResources;
import com.zentero.framework.util.DisplayUtil;

public class QcSdkDialogView extends LinearLayout {
    public DialogAnimator stateMachine;
    public TextView titleView;
    public LinearLayout contentLayout;
    public View closeButton;
    public View closeSplit;
    public LinearLayout buttonLayout;
    public Button cancelButton;
    public Button confirmButton;
    DismissListener listener;
    private QcSdkResources resources = null;
    /**
     * Until it is set, the default of 0 draws children at zero size; maskAlpha's default of 0
     * gives a fully transparent mask.
     */
    float scale;
    View containerView;
    int maskAlpha;

    public QcSdkDialogView(Context context) {
        super(context);
        initViews();
    }

    public QcSdkDialogView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initViews();
    }

    private void initViews() {
        resources = QcSdkResources.getInstance(getContext());
        // LinearLayout sets the will-not-draw flag by default; clearing it makes this layout take
        // part in drawing like an ordinary view.
        setWillNotDraw(false);
        this.stateMachine = new DialogAnimator(this);

        // Clears any children first, so the inflated container is the only child.
        removeAllViews();
        View container = inflate(getContext(),
                this.resources.getLayoutId("qcsdk_dialog_container"), null);
        addView(container, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
        this.containerView = container.findViewById(this.resources.getId("ll_dialog_container"));

        int screenWidth = com.zentero.framework.util.DisplayUtil.getScreenWidth(getContext());
        int screenHeight = DisplayUtil.getScreenHeight(getContext());

         // Width is 90% of the shorter side, so 1080 x 1920 and 1920 x 1080 both give 972 px; the
         // height wraps the content.
         int i = screenWidth > screenHeight ? (int) (screenHeight * 0.9f) :
             (int) (screenWidth * 0.9f);
        this.containerView.setLayoutParams(new LinearLayout.LayoutParams(i,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        this.titleView = ((TextView) this.containerView.findViewById(this.resources
                .getId("tv_dialog_title")));
        this.closeButton = this.containerView.findViewById(this.resources
                .getId("btn_dialog_close"));
        this.closeSplit = this.containerView.findViewById(this.resources
                .getId("view_dialog_close_split"));
        this.contentLayout = ((LinearLayout) this.containerView.findViewById(this.resources
                .getId("ll_dialog_content")));
        this.buttonLayout = ((LinearLayout) this.containerView.findViewById(this.resources
                .getId("ll_dialog_btn")));
        this.confirmButton = ((Button) this.containerView.findViewById(this.resources
                .getId("btn_dialog_confirm")));
        this.cancelButton = ((Button) this.containerView.findViewById(this.resources
                .getId("btn_dialog_cancel")));

        // The cast needs an Activity context or it throws ClassCastException; the listener is
        // attached to the window's content view and gets that view's global layout passes.
        View view = ((Activity) getContext()).getWindow().getDecorView()
                .findViewById(android.R.id.content);
        view.getViewTreeObserver().addOnGlobalLayoutListener(
                new DialogLayoutListener(this, view));

    }

    public final void setListener(DismissListener listener) {
        this.listener = listener;
        // Besides storing the listener, this moves the animator into DISMISSING on every call.
        DialogAnimator.setState(this.stateMachine, DialogAnimState.DISMISSING);
    }

    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // Save and restore keep the scale from carrying into the next child; the mask is painted
        // before the child, so the child lies on top of it, and scale 0.5 on a 400 x 600 view
        // draws at half size around (200, 300).
        canvas.save();
        canvas.scale(this.scale, this.scale, getWidth() / 2, getHeight() / 2);
        canvas.drawARGB(this.maskAlpha, 0, 0, 0);
        boolean result = super.drawChild(canvas, child, drawingTime);
        canvas.restore();
        return result;
    }

    protected void onAttachedToWindow() {
        // The state held before attaching is saved and the animator reset, then that same state is
        // entered again, so the reset does not lose it.
        DialogAnimState state = this.stateMachine.state;
        this.stateMachine.reset();
        DialogAnimator.setState(this.stateMachine, state);
        super.onAttachedToWindow();
    }

    protected void onDetachedFromWindow() {
        this.stateMachine.reset();
        super.onDetachedFromWindow();
    }
}
