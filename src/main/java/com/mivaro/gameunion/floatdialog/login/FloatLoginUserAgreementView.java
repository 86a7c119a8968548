/*
 * Login-dialog subclass of UserAgreementView that adds nothing: each of its three standard view
 * constructors passes straight to the superclass, so the class can be named in float layouts.
 */
package com.mivaro.gameunion.floatdialog.login;

import android.content.Context;
import android.util.AttributeSet;

import com.mivaro.gameunion.view.checkbox.UserAgreementView;

public class FloatLoginUserAgreementView extends UserAgreementView {

	public FloatLoginUserAgreementView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public FloatLoginUserAgreementView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FloatLoginUserAgreementView(Context context) {
		super(context);
	}

}
