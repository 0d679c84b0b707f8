package com.sollaria.lib;

import java.util.HashMap;

// Simple static key/value store, with an optional default value on lookup.
public class Globals {
	/**
	 * Raw, unsynchronized map shared by every caller.
	 */
	private static final HashMap map = new HashMap();
	
	public static Object get(Object name, Object... _dflt) {
		// A key mapped to null counts as missing, so the default applies.
		Object val = map.get(name);
		if (val != null) {
			return val;
		}
		if (_dflt != null && _dflt.length > 0) {
			assert (_dflt.length == 1) : "Just one default please.";
			return _dflt[0];
		}
		return null;
	}
	public static void set(Object name, Object value) {
		map.put(name, value);
	}
}
