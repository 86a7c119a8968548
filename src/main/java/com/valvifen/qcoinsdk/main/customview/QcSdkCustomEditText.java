/*
 * Edit text with a clear button drawn as its right compound drawable. The text watcher and focus
 * listener send every text change and every focus gain to updateClearIcon, and every focus loss to
 * hideClearIcon. As a result the icon appears only while the field has text. onTouchEvent treats a
 * press that starts over the icon area and lifts there as a request to empty the field.
 */
package com.valvifen.qcoinsdk.main.customview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.valvifen.qcoinsdk.QcSdkResources;

public class QcSdkCustomEditText extends EditText {
    /**
     * Set by an ACTION_DOWN over the icon area; an ACTION_UP clears the text only while this is
     * true, so the press must start on the icon.
     */
    private boolean touchingClear;
    private final View.OnFocusChangeListener focusListener;
    private final TextWatcher textWatcher;
    private final Drawable clearIcon;
    /**
     * This initializer runs after the EditText super constructor returns and before the
     * constructor body, so it is ready for the resource lookups below.
     */
    private QcSdkResources resources = QcSdkResources.getInstance(getContext());
    private boolean showClearIcon;
    private int padding;

    public QcSdkCustomEditText(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        touchingClear = false;
        showClearIcon = true;
        padding = getResources().getDimensionPixelSize(resources.getDimenId("qcsdk_spacing_middle"));
        clearIcon = getResources().getDrawable(resources.getDrawableId("qcsdk_edt_delete_normal"));
        textWatcher = new EditTextWatcher(this);
        focusListener = new EditFocusListener(this);

        final int height = getResources().getDimensionPixelSize(resources.getDimenId("qcsdk_edit_height"));
        setBackgroundResource(resources.getDrawableId("qcsdk_edittext_nor"));
        setPadding(padding, padding, padding, padding);
        hideClearIcon();
        addTextChangedListener(textWatcher);
        setOnFocusChangeListener(focusListener);
        // setCompoundDrawables draws each drawable at its own bounds, so the icon needs bounds
        // set; it is a square half the edit height, so an 88 px height gives 44 x 44.
        clearIcon.setBounds(0, 0, height / 2, height / 2);
        // Runs last, once the bounds exist, so text already set from XML attributes shows the icon
        // at once.
        updateClearIcon();
    }

    public QcSdkCustomEditText(Context context, AttributeSet attributeSet, int i) {
        this(context, attributeSet);
    }

    final void updateClearIcon() {
        if (showClearIcon) {
            // An empty field never shows the icon, even while showClearIcon is true.
            if (length() == 0) {
                hideClearIcon();
            } else {
                Drawable[] drawables = getCompoundDrawables();
                // Keeps the left, top and bottom drawables and replaces only the right slot.
                setCompoundDrawables(drawables[0], drawables[1], clearIcon, drawables[3]);
            }
        }
    }

    final void hideClearIcon() {
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        boolean result = true;
        // Setting a background resource also applies that drawable's own padding, so the padding
        // is set again right after.
        setBackgroundResource(resources.getDrawableId("qcsdk_edittext_nor"));
        setPadding(padding, padding, padding, padding);
        final Drawable[] drawables = getCompoundDrawables();
        if (drawables[2] == null) {
            result = super.onTouchEvent(motionEvent);
        } else {
            // Hit test on the right edge: with width 600, right padding 24 and icon width 44, only
            // x above 532 counts.
            if (motionEvent.getX() > getWidth() - getPaddingRight()
                    - clearIcon.getBounds().width()) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    touchingClear = true;
                    // The press is consumed without reaching EditText, so EditText does not place
                    // the cursor for it.
                    return result;
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP && touchingClear) {
                    setText("");
                    // The text is now empty, so this hides the icon.
                    updateClearIcon();
                    touchingClear = false;
                    return result;
                }
            }
            // Moves, presses away from the icon, and lifts with no earlier press on the icon all
            // fall through to normal EditText handling.
            result = super.onTouchEvent(motionEvent);
        }
        return result;
    }
}
