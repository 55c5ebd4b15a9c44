/*
 * Turns a JSON array of notices into a List of Notice objects using Gson.
 */
package utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import entity.Notice;

import java.util.ArrayList;
import java.util.List;

public class GsonExt {

	/**
	 * 获取消息列表
	 * @param json 消息json
	 * @return 消息列表
	 */
	public static List<Notice> getListNoticeByGson(String json) {

		List<Notice> applyBasics = new ArrayList<Notice>();
		Gson gson = new Gson();
		// The anonymous TypeToken subclass keeps the List<Notice> element type at runtime, so Gson
		// builds Notice objects rather than generic maps.
		applyBasics = gson.fromJson(json, new TypeToken<List<Notice>>() {
		}.getType());
		return applyBasics;


	}

}
