/*
 * Lists access rights whose Chinese name and description come from a raw JSON resource, read once
 * per constant while the enum is initialised.
 */
package com.peldefen.keybox.lib.ac;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.peldefen.keybox.kblib.R;

import me.jzn.alib.utils.ResUtil;

/**
 * 权利，名称和描述从配置读取
 */
public enum Right {
	ALL("all"),//特殊值，代表全部
	PASSCNT5("passCnt5"),
	;

	private String nameZh, disc;

	/**
	 * A null key leaves both strings null; otherwise the key must name an object in the JSON.
	 */
	Right(String key) {
		if (key == null) {
			return;
		}
		String json = ResUtil.readUtf8FromRaw(R.raw.access_controll_right);
		JSONObject item = JSON.parseObject(json).getJSONObject(key);
		this.nameZh = item.getString("nameZh");
		this.disc = item.getString("disc");
	}

	public String getNameZh() {
		return nameZh;
	}

	public String getDisc() {
		return disc;
	}
}
