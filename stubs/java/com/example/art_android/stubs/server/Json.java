/*
 * Part of the stand-in for the app's server (see StubServer): turns JSON text into plain maps, lists and
 * strings and back, using the org.json classes (plain Java, from android-all on the test class path).
 */
package com.example.art_android.stubs.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Json {

	private Json() {
	}

	/** Objects become LinkedHashMaps, arrays ArrayLists, every scalar its text. */
	static Object read(String text) {
		try {
			return fromOrg(new JSONTokener(text).nextValue());
		} catch (JSONException e) {
			throw new IllegalArgumentException("not JSON: " + e.getMessage(), e);
		}
	}

	/** Maps become objects, lists arrays; Strings and Integers stay as they are. */
	static String write(Object value) {
		return toOrg(value).toString();
	}

	private static Object fromOrg(Object value) throws JSONException {
		if (value instanceof JSONObject) {
			JSONObject object = (JSONObject) value;
			Map<String, Object> map = new LinkedHashMap<String, Object>();
			Iterator<?> keys = object.keys();
			while (keys.hasNext()) {
				String key = (String) keys.next();
				map.put(key, fromOrg(object.get(key)));
			}
			return map;
		}
		if (value instanceof JSONArray) {
			JSONArray array = (JSONArray) value;
			List<Object> list = new ArrayList<Object>();
			for (int i = 0; i < array.length(); i++) {
				list.add(fromOrg(array.get(i)));
			}
			return list;
		}
		return value == null || value == JSONObject.NULL ? "" : String.valueOf(value);
	}

	private static Object toOrg(Object value) {
		try {
			if (value instanceof Map) {
				JSONObject object = new JSONObject();
				for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
					object.put(String.valueOf(entry.getKey()), toOrg(entry.getValue()));
				}
				return object;
			}
			if (value instanceof List) {
				JSONArray array = new JSONArray();
				for (Object item : (List<?>) value) {
					array.put(toOrg(item));
				}
				return array;
			}
			return value == null ? "" : value;
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}
}
