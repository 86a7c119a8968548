/*
 * Parses a finished request's raw JSON into a CurrgameConfigEntity, stamps it with extraTag and
 * passes it to the HotGameListener together with the list position; the entity may be null when
 * parsing fails.
 */
package com.mivaro.gameunion.api;

import android.content.Context;

import com.mivaro.gameunion.common.http.ApiResponse;
import com.mivaro.gameunion.common.http.ResultListener;
import com.mivaro.gameunion.entity.CurrgameConfigEntity;
import com.mivaro.gameunion.floatdialog.hotgame.HotGameListener;

public final class GameEntityTask extends ResultListener {

	private int position;//列表中的位置
	private String label;
	public String extraTag;

	private HotGameListener listener;
	public Context context;

	public GameEntityTask(Context context, HotGameListener listener) {
		this.context = context;
		this.listener = listener;
	}
	@Override
	protected final void onResult(ApiResponse response) {
		CurrgameConfigEntity entity = CurrgameConfigEntity.parse(response.rawJson);
		// extraTag is only copied onto an entity that parsed; a null entity still reaches the
		// listener.
		if (entity!=null) {
			entity.extra = extraTag;
		}
		if (listener != null) {
			listener.onResult(position, entity);
		}
	}
}
