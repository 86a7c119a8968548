/*
 * Keeps chat summaries in the msglist table, each row keyed by the owner qid and the peer msg_qid,
 * with text columns encrypted through the inherited Base64Cipher methods. saveMessage encrypts and
 * writes a FriendChatEntity, and every reader converts query rows with readMessage, which decrypts
 * them. Rows with type 2 form one group and all other types form a second, each with its own
 * unread total and newest-first list. markMessageRead zeroes a pair's counter and deleteMessage
 * drops a peer's rows. Exceptions are caught and logged, so callers see null, 0, -1 or false
 * instead.
 */
package com.mivaro.gameunion.db.msglist;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.mivaro.gameunion.activity.login.LoginManager;
import com.mivaro.gameunion.db.Base64Cipher;
import com.mivaro.gameunion.db.GameUnionDatabaseHelper;
import com.mivaro.gameunion.entity.FriendChatEntity;

import java.util.ArrayList;

/**
 * 消息列表数据操作类
 */
public final class MsgListDao extends Base64Cipher {

	/**
	 * 读取聊天数据
	 */
	private static FriendChatEntity readMessage(Cursor cursor) {
		// Maps the cursor's current row without moving the cursor, and returns null only for a
		// null cursor. Empty avatar, nick, fullname or content values stay unset; the others are
		// decrypted.
		FriendChatEntity entity = null;
		if (null != cursor) {
			entity = new FriendChatEntity();
			// 所属用户QID号
			entity.belongQid = cursor.getString(cursor.getColumnIndex("qid"));
			// 消息对方QID号
			entity.friendQid = cursor.getString(cursor.getColumnIndex("msg_qid"));
			String data = cursor.getString(cursor.getColumnIndex("avatar"));
			if (!TextUtils.isEmpty(data)) {
				entity.friendAvatar = decrypt(data);
			}
			data = cursor.getString(cursor.getColumnIndex("nick"));
			if (!TextUtils.isEmpty(data)) {
				entity.friendNick = decrypt(data);
			}
			data = cursor.getString(cursor.getColumnIndex("fullname"));
			if (!TextUtils.isEmpty(data)) {
				entity.friendFullName = decrypt(data);
			}
			data = cursor.getString(cursor.getColumnIndex("content"));
			if (!TextUtils.isEmpty(data)) {
				entity.content = decrypt(data);
			}
			entity.chatType = cursor.getInt(cursor.getColumnIndex("type"));
			entity.chatSubType = cursor.getInt(cursor.getColumnIndex("sub_type"));
			entity.unreadCounts = cursor.getInt(cursor.getColumnIndex("unread_counts"));
			entity.chatTime = cursor.getLong(cursor.getColumnIndex("send_time"));

		}
		return entity;
	}

	/**
	 * Adds unread_counts over all type 2 rows of qid; for example, rows holding 3 and 4 give 7.
	 * Returns 0 for bad input or no rows, and -1 when an exception occurs.
	 */
	public static int getUnreadCount(Context context, String qid) {
		int result = 0;
		if (null != context && !TextUtils.isEmpty(qid)) {
			try {
				SQLiteDatabase db = GameUnionDatabaseHelper.openDatabase(context);
				String[] columns = { "qid", "msg_qid", "avatar", "nick", "fullname",
						"content", "type", "sub_type", "unread_counts", "send_time" };
				String selection = "qid = ? AND type = ? ";
				String[] selectionArgs = { qid, String.valueOf(2) };
				String sortOrder = null;
				Cursor cursor = db.query("msglist", columns,
						selection, selectionArgs, null, null, sortOrder);

				if (null != cursor) {
					// The do-while after moveToFirst visits every row from the first one, and the
					// loop is skipped entirely for an empty cursor.
					if (cursor.moveToFirst()) {
						do {
							FriendChatEntity msg = readMessage(cursor);
							if (null != msg) {
								result += msg.unreadCounts;
							}
						} while (cursor.moveToNext());
					}
					cursor.close();
				}
			} catch (Exception e) {
				result = -1;
				e.printStackTrace();
			}
		}

		return result;
	}

	/**
	 * Lists the type 2 rows of qid with the newest send_time first. Returns null on bad input, a
	 * null cursor or an exception, and an empty list when nothing matches.
	 */
	public static ArrayList getMessageList(Context context, String qid) {
		ArrayList result = null;
		if (null != context && !TextUtils.isEmpty(qid)) {
			try {
				SQLiteDatabase db = GameUnionDatabaseHelper.openDatabase(context);
				String[] columns = { "qid", "msg_qid", "avatar", "nick", "fullname",
						"content", "type", "sub_type", "unread_counts", "send_time" };
				String selection = "qid = ? AND type = ? ";
				String[] selectionArgs = { qid, String.valueOf(2) };
				String sortOrder = "send_time DESC";
				Cursor cursor = db.query("msglist", columns,
						selection, selectionArgs, null, null, sortOrder);

				if (null != cursor) {
					// The list is created only once the cursor exists, which is how an empty
					// result differs from a failed query.
					result = new ArrayList();
					if (cursor.moveToFirst()) {
						do {
							result.add(readMessage(cursor));
						} while (cursor.moveToNext());
					}
					cursor.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return result;
	}

	/**
	 * Computes the same sum as getUnreadCount but over every type other than 2. The SQL <> test
	 * also leaves out rows whose type is NULL.
	 */
	public static int getOtherUnreadCount(Context context, String qid) {
		int result = 0;
		if (null != context && !TextUtils.isEmpty(qid)) {
			try {
				SQLiteDatabase db = GameUnionDatabaseHelper.openDatabase(context);
				String[] columns = { "qid", "msg_qid", "avatar", "nick", "fullname",
						"content", "type", "sub_type", "unread_counts", "send_time" };
				String selection = "qid = ? AND type <> ? ";
				String[] selectionArgs = { qid, String.valueOf(2) };
				String sortOrder = null;
				Cursor cursor = db.query("msglist", columns,
						selection, selectionArgs, null, null, sortOrder);

				if (null != cursor) {
					if (cursor.moveToFirst()) {
						do {
							FriendChatEntity msg = readMessage(cursor);
							if (null != msg) {
								result += msg.unreadCounts;
							}
						} while (cursor.moveToNext());
					}
					cursor.close();
				}
			} catch (Exception e) {
				result = -1;
				e.printStackTrace();
			}
		}

		return result;
	}

	/**
	 * Reads unread_counts from the first row of the owner and peer pair, without filtering on
	 * type. Unlike the totals above, an exception yields 0, so a failure looks the same as having
	 * no unread messages.
	 */
	public static int getMsgUnreadCount(Context context, String qid, String msgQid) {
		int result = 0;
		if (null != context && !TextUtils.isEmpty(qid) && !TextUtils.isEmpty(msgQid)) {
			try {
				SQLiteDatabase db = GameUnionDatabaseHelper.openDatabase(context);
				String[] columns = { "qid", "msg_qid", "avatar", "nick", "fullname",
						"content", "type", "sub_type", "unread_counts", "send_time" };
				String selection = "qid = ? AND msg_qid = ? ";
				String[] selectionArgs = { qid, msgQid };
				String sortOrder = null;
				Cursor cursor = db.query("msglist", columns,
						selection, selectionArgs, null, null, sortOrder);

				if (null != cursor) {
					if (cursor.moveToFirst()) {
						FriendChatEntity msg = readMessage(cursor);
						if (null != msg) {
							result += msg.unreadCounts;
						}
					}
					cursor.close();
				}
			} catch (Exception e) {
				result = 0;
				e.printStackTrace();
			}
		}

		return result;
	}

	/**
	 * Mirrors getMessageList for all types other than 2, with the same null and empty-list
	 * results.
	 */
	public static ArrayList getOtherMessageList(Context context, String qid) {
		ArrayList result = null;
		if (null != context && !TextUtils.isEmpty(qid)) {
			try {
				SQLiteDatabase db = GameUnionDatabaseHelper.openDatabase(context);
				String[] columns = { "qid", "msg_qid", "avatar", "nick", "fullname",
						"content", "type", "sub_type", "unread_counts", "send_time" };
				String selection = "qid = ? AND type <> ? ";
				String[] selectionArgs = { qid, String.valueOf(2) };
				String sortOrder = "send_time DESC";
				Cursor cursor = db.query("msglist", columns,
						selection, selectionArgs, null, null, sortOrder);

				if (null != cursor) {
					result = new ArrayList();
					if (cursor.moveToFirst()) {
						do {
							result.add(readMessage(cursor));
						} while (cursor.moveToNext());
					}
					cursor.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return result;
	}

	/**
	 * Sets unread_counts to 0 on every row of the pair and returns how many rows changed. A result
	 * of 0 also covers bad input and exceptions.
	 */
	public static int markMessageRead(Context context, String qid,
			String msgQid) {
		int result = 0;
		if (null != context && !TextUtils.isEmpty(qid) && !TextUtils.isEmpty(msgQid)) {
			try {
				SQLiteDatabase db = GameUnionDatabaseHelper.openDatabase(context);
				String selection = "qid = ? AND msg_qid = ? ";
				String[] selectionArgs = { qid, msgQid };
				ContentValues values = new ContentValues();
				values.put("unread_counts", 0);
				result = db.update("msglist", values, selection, selectionArgs);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Deletes by peer only, so rows for msgQid are removed under every owner qid. Errors are
	 * logged and swallowed, so callers cannot detect a failed delete.
	 */
	public static void deleteMessage(Context context, String msgQid) {
		if (null != context && !TextUtils.isEmpty(msgQid)) {
			try {
				SQLiteDatabase db = GameUnionDatabaseHelper.openDatabase(context);
				String selection = "msg_qid = ? ";
				String[] selectionArgs = { msgQid };
				db.delete("msglist", selection, selectionArgs);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Requires a non-empty owner and content. Returns true only when the writes finish without
	 * throwing.
	 */
	public static boolean saveMessage(Context context,
			FriendChatEntity msg) {
		boolean result = false;
		if (null != context && null != msg && !TextUtils.isEmpty(msg.belongQid)
				&& !TextUtils.isEmpty(msg.content)) {
			try {
				// 先删除该对方的所有旧记录
				deleteMessage(context, msg.friendQid);
				SQLiteDatabase db = GameUnionDatabaseHelper.openDatabase(context);
				String[] columns = { "qid", "msg_qid", "avatar", "nick", "fullname",
						"content", "type", "sub_type", "unread_counts", "send_time" };
				String selection = "qid = ? AND msg_qid = ? ";
				String[] selectionArgs = { msg.belongQid, msg.friendQid };
				String sortOrder = null;
				Cursor cursor = db.query("msglist", columns,
						selection, selectionArgs, null, null, sortOrder);

				// Empty optional text fields are left out: an insert leaves those columns unset,
				// while an update keeps the values already stored.
				ContentValues values = new ContentValues();
				values.put("qid", msg.belongQid);
				values.put("msg_qid", msg.friendQid);
				if (!TextUtils.isEmpty(msg.friendAvatar)) {
					// Stored encrypted; readMessage applies the matching decrypt.
					values.put("avatar", encrypt(msg.friendAvatar));
				}
				if (!TextUtils.isEmpty(msg.friendNick)) {
					values.put("nick", encrypt(msg.friendNick));
				}
				if (!TextUtils.isEmpty(msg.friendFullName)) {
					values.put("fullname", encrypt(msg.friendFullName));
				}
				if (!TextUtils.isEmpty(msg.content)) {
					values.put("content", encrypt(msg.content));
				}
				values.put("type", msg.chatType);
				values.put("sub_type", msg.chatSubType);
				values.put("unread_counts", msg.unreadCounts);
				// send_time holds chatTime, the column the list queries sort on.
				values.put("send_time", msg.chatTime);

				// 重复，则更新数据
				if ((null != cursor && cursor.moveToFirst())) {
					db.update("msglist", values, selection,
							selectionArgs);
				} else {
					db.insert("msglist", null, values);
				}
				if (null != cursor) {
					cursor.close();
				}

				result = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * The owner is the logged-in user from LoginManager, not a parameter. Returns null when nobody
	 * is logged in, on bad input, on an exception or when no row matches; otherwise it returns the
	 * first matching row.
	 */
	public static FriendChatEntity getMessage(Context context, String msgQid) {
		FriendChatEntity result = null;
		if (null != context && !TextUtils.isEmpty(msgQid)
				&& LoginManager.isLoggedIn()) {
			try {
				SQLiteDatabase db = GameUnionDatabaseHelper.openDatabase(context);
				String[] columns = { "qid", "msg_qid", "avatar", "nick", "fullname",
						"content", "type", "sub_type", "unread_counts", "send_time" };
				String selection = "qid = ? AND msg_qid = ? ";
				String[] selectionArgs = { LoginManager.getUserId(), msgQid };
				String sortOrder = null;
				Cursor cursor = db.query("msglist", columns,
						selection, selectionArgs, null, null, sortOrder);

				if (null != cursor) {
					if (cursor.moveToFirst()) {
						result = readMessage(cursor);
					}
					cursor.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return result;
	}
}
