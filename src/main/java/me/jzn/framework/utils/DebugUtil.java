package me.jzn.framework.utils;

import android.database.Cursor;

import com.alibaba.fastjson.JSON;

/**
 * Debug helpers that serialise an object to JSON with fastjson and log the cursor's current row,
 * column by column, through TmpDebugUtil.
 */
public class DebugUtil {
	public static String toJsonString(Object obj) {
		return JSON.toJSONString(obj);
	}

	public static final void printCursor(Cursor cursor) {
		if(null == cursor) {
			TmpDebugUtil.debug("cursor is NULL");
			return;
		}
		// -1 | COUNT
		if(cursor.isAfterLast()) {
			TmpDebugUtil.debug("cursor is AFTER LAST");
			return;
		}
		// default | 0
		if(cursor.isBeforeFirst()) {
			TmpDebugUtil.debug("cursor is BEFORE FIRST");
			return;
		}

		int colCnt = cursor.getColumnCount();
		for(int i = 0; i < colCnt; ++i) {
			TmpDebugUtil.debug("{}={}", cursor.getColumnName(i), cursor.getString(i));
		}
	}
}
