/*
 * Receives the float menu items for a game, stores them on the service, hides any floating icon
 * already shown and redisplays it with the new list. Hiding comes first, so only the icon built
 * from this list remains.
 */
package com.mivaro.gameunion.service;

import com.mivaro.gameunion.floatwindow.floattingicon.FloatingIconManager;
import com.mivaro.gameunion.floatwindow.floattingicon.MenuListCallback;

import java.util.List;

final class FloatIconsListener implements MenuListCallback {
	final AssistantService service;

	FloatIconsListener(AssistantService paramAssistantService) {
		this.service = paramAssistantService;
	}

	@Override
	public final void onMenuItemsReady(List paramList) {
		this.service.floatIcons = paramList;
		FloatingIconManager.getInstance(service.getApplicationContext()).destroyAndHide();
		this.service.showFloatWindow();
	}

}
