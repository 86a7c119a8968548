/*
 * Click handler for the agreement link that forwards each click to showAgreement on the owning
 * view.
 */
package com.mivaro.gameunion.view.checkbox;

import android.view.View;

final class AgreementClickListener implements View.OnClickListener {

    final UserAgreementView agreementView;

    AgreementClickListener(UserAgreementView agreementView) {
        this.agreementView = agreementView;
    }

    @Override
    public final void onClick(View v) {
        agreementView.showAgreement();
    }
}
