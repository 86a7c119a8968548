/*
 * Maps only the exact msglist content URI to the msglist table; any other URI yields null.
 */
package com.mivaro.gameunion.db.msglist;

import android.net.Uri;

import com.mivaro.gameunion.db.GameUnionBaseProvider;

public class DbMsgListProvider extends GameUnionBaseProvider {
	@Override
	protected final String getTableName(Uri uri) {
		if (MsgListColumns.CONTENT_URI.equals(uri)) {
			return "msglist";
		}
		return null;
	}
}
