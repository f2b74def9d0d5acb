package com.cymefen.app.common.game;

import java.util.HashMap;
import java.util.Map;

/**
 * Each value type has its own map, so one key can hold a String and an Integer at once. A value is
 * only found through the getter of the type it was put as. For example, put("k", 5) goes to
 * mapInt, so getShort("k", (short) 0) returns 0.
 */
public class DbData {
	/**
	 * The map that is used to contain the actual strings.
	 */
	Map<String, String> mapString = null;

	/**
	 * The map that is used to contain the actual float.
	 */
	Map<String, Float> mapFloat = null;

	/**
	 * The map that is used to contain the actual int.
	 */
	Map<String, Integer> mapInt = null;

	/**
	 * The map that is used to contain the actual short.
	 */
	Map<String, Short> mapShort = null;

	/**
	 * The map that is used to contain the actual long.
	 */
	Map<String, Long> mapLong = null;

	/**
	 * The map that is used to contain the actual byte.
	 */
	Map<String, Byte> mapByte = null;

	/**
	 * The map that is used to contain the actual byte[].
	 */
	Map<String, byte[]> mapBytes = null;

	/**
	 * The map that is used to contain the actual Object.
	 */
	Map<Integer, Object> mapObject = null;

	/**
	 * Creates a new Data.
	 */
	public DbData() {
		mapString = new HashMap<String, String>();
		mapFloat = new HashMap<String, Float>();
		mapInt = new HashMap<String, Integer>();
		mapShort = new HashMap<String, Short>();
		mapLong = new HashMap<String, Long>();
		mapByte = new HashMap<String, Byte>();
		mapBytes = new HashMap<String, byte[]>();
		mapObject = new HashMap<Integer, Object>();
	}

	public void put(String key, String value) {
		mapString.put(key, value);
	}

	public void put(String key, Float value) {
		mapFloat.put(key, value);
	}

	public void put(String key, Integer value) {
		mapInt.put(key, value);
	}

	public void put(String key, Short value) {
		mapShort.put(key, value);
	}

	public void put(String key, Long value) {
		mapLong.put(key, value);
	}

	public void put(String key, Byte value) {
		mapByte.put(key, value);
	}

	public void put(String key, byte[] value) {
		mapBytes.put(key, value);
	}

	/**
	 * Object entries are the only ones keyed by Integer rather than String.
	 */
	public void put(Integer key, Object value) {
		mapObject.put(key, value);
	}

	/**
	 * Returns null for a missing key. getBytes and getObject behave the same way.
	 */
	public String getString(String key) {
		return mapString.get(key);
	}

	/**
	 * The default is returned both for a missing key and for a key stored with a null value.
	 */
	public Float getFloat(String key, float defaultFloat) {
		Float value = mapFloat.get(key);
		if (value == null)
			value = defaultFloat;
		return value;
	}

	public Integer getInt(String key, int defaultInt) {
		Integer value = mapInt.get(key);
		if (value == null)
			value = defaultInt;
		return value;
	}

	public Short getShort(String key, short defaultShort) {
		Short value = mapShort.get(key);
		if (value == null)
			value = defaultShort;
		return value;
	}

	public Long getLong(String key, long defaultLong) {
		Long value = mapLong.get(key);
		if (value == null)
			value = defaultLong;
		return value;
	}

	public Byte getByte(String key, byte defaultByte) {
		Byte value = mapByte.get(key);
		if (value == null)
			value = defaultByte;
		return value;
	}

	public byte[] getBytes(String key) {
		return mapBytes.get(key);
	}

	public Object getObject(Integer key) {
		return mapObject.get(key);
	}
}
