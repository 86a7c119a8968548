/*
 * Maps the two buttons of the gender choice dialog to gender codes and passes the code to the
 * activity's gender update.
 */
package com.mivaro.gameunion.activity.myself.userinfopage;

import com.mivaro.gameunion.view.dialog2.ChoiceListener;

final class GenderPickerListener implements ChoiceListener {
    int gender;

    GenderPickerListener(UserInfoPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel() {
        // Cancel stands for code 2 and confirm for code 1, which GenderUpdateCallback displays as
        // female and male.
        gender = 2;
        UserInfoPageActivity.updateGender(activity, gender);
    }

    @Override
    public final void onConfirm() {
        gender = 1;
        UserInfoPageActivity.updateGender(activity, gender);
    }

    final UserInfoPageActivity activity;
}
