/*
 * Callback for a single app's visibility flag being toggled in the floating-app list.
 */
package com.mivaro.gameunion.activity.myself.floatingsetting;

import com.mivaro.gameunion.entity.ShowGameItem;

public interface AppSettingChangeListener {

	void onAppSettingChanged(ShowGameItem showGameItem);

}
