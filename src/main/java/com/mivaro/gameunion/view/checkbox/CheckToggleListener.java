/*
 * Click handler for the check panel that inverts the owning view's checked flag through
 * setChecked, which also swaps the icon.
 */
package com.mivaro.gameunion.view.checkbox;

import android.view.View;

final class CheckToggleListener implements View.OnClickListener {
    final UserAgreementView agreementView; 
    
    CheckToggleListener(UserAgreementView agreementView) {
        this.agreementView = agreementView;
    }

    @Override
    public final void onClick(View v) {
        agreementView.setChecked(!agreementView.checked);
    }}
