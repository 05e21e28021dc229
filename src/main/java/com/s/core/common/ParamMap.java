/*
 * Wraps a map and silently drops any entry whose key or value is null, then can render the entries
 * as a query string.
 */
package com.s.core.common;

import java.util.HashMap;
import java.util.Map;

public final class ParamMap<K, V> {
	private Map<K, V> map;

	public ParamMap() {
		this.map = new HashMap<K, V>();
	}

	/**
	 * The caller's map is wrapped without copying, so changes show in both; a null argument gets a
	 * fresh HashMap.
	 */
	public ParamMap(Map<K, V> map) {
		if (map == null) {
			this.map = new HashMap<K, V>();
		}else{
			this.map = map;
		}
	}

	public void put(K k, V v) {
		if (k != null && v != null) {
			this.map.put(k, v);
		}
	}
	
	public Map<K, V> getMap() {
		return map;
	}

	/**
	 * Joins the entries as k=v with "&" between them, without URL encoding. The order follows the
	 * map's iteration order, so {a=1,b=2} may give "a=1&b=2" or "b=2&a=1", and an empty map gives
	 * "".
	 */
	public String toQueryString() {
		String url = "";

		int index = 0;
		for (K k : this.map.keySet()) {
			url = url + k + "=" + this.map.get(k);
			if (this.map.size() != index + 1) {
				url = url + "&";
			}
			index++;
		}

		return url;
	}

	public String toString() {
		return this.map.toString();
	}
}
