/* Stand-in for the maker's utility library (stubs/, see README): a two-way map from keys to menu items. */
package com.fenvevo.util.common;

import java.util.HashMap;
import java.util.Map;

import javax.swing.JMenuItem;

public class MatchMap {
	private final Map<String, JMenuItem> right = new HashMap<String, JMenuItem>();
	private final Map<Object, String> left = new HashMap<Object, String>();

	public void put(String key, JMenuItem value) {
		JMenuItem old = right.put(key, value);
		if (old != null)
			left.remove(old);
		left.put(value, key);
	}

	/** The key of the given value, or null when it was never put. */
	public Object getLeftKey(Object value) {
		return left.get(value);
	}
}
