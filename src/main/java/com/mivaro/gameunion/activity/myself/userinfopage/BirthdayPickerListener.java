/*
 * Turns the date chosen in the birthday picker into a year-month-day string and hands it to the
 * activity's birthday update.
 */
package com.mivaro.gameunion.activity.myself.userinfopage;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class BirthdayPickerListener implements DatePickerDialog.OnDateSetListener {
    BirthdayPickerListener(UserInfoPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDateSet(DatePicker dp, int year, int month,
            int dayOfMonth) {
        // DatePicker months count from 0, hence month + 1. Fields are not zero-padded, so 7 May
        // 1990 (month 4) gives "1990-5-7".
        String date = String.format("%d-%d-%d", year, (month + 1), dayOfMonth);
        UserInfoPageActivity.updateBirthday(activity, date);
    }

    final UserInfoPageActivity activity;
}
