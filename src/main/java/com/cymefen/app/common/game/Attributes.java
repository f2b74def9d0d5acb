/*
 * Stores each named value as either a String or a List<String>. put turns ints and doubles into
 * text, get turns any value back into text, and getInt and getDouble parse that text. writeObject
 * and readObject carry the map over the wire with one kind byte per entry, in the map's insertion
 * order.
 */
package com.cymefen.app.common.game;

import com.cymefen.app.common.net.InputSerializer;
import com.cymefen.app.common.net.OutputSerializer;
import com.cymefen.app.common.net.Serializable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Named values of an RPClass. Numbers are kept as their text, so get returns any value as a
 * String; lists of strings are kept apart as lists.
 */
public class Attributes implements Serializable {
	private static final byte VALUE_STRING = 0;
	private static final byte VALUE_LIST = 1;

	private RPClass rpClass;
	/**
	 * A LinkedHashMap keeps names in put order, which is also the order writeObject sends them.
	 */
	private Map<String, Object> content;

	public Attributes(RPClass rpClass) {
		this.rpClass = rpClass;
		content = new LinkedHashMap<String, Object>();
	}

	public void put(String name, String value) {
		content.put(name, value);
	}

	public void put(String name, int value) {
		// put("n", 10) stores "10", and getInt("n") parses it back to 10.
		content.put(name, Integer.toString(value));
	}

	public void put(String name, double value) {
		content.put(name, Double.toString(value));
	}

	public void put(String name, List<String> value) {
		content.put(name, value);
	}

	public String get(String name) {
		Object value = content.get(name);
		// A missing name gives null; a list gives the List's own toString.
		return value == null ? null : value.toString();
	}

	public int getInt(String name) {
		// A missing name passes null to parseInt, which throws NumberFormatException; text such as
		// "1.5" throws the same.
		return Integer.parseInt(get(name));
	}

	public double getDouble(String name) {
		return Double.parseDouble(get(name));
	}

	@SuppressWarnings("unchecked")
	public List<String> getList(String name) {
		// The cast is unchecked: a name holding a String fails here with ClassCastException, and a
		// missing name gives null.
		return (List<String>) content.get(name);
	}

	/**
	 * Count, then per entry: name, kind byte, and the string or the list (size and strings).
	 */
	public void writeObject(OutputSerializer out) throws IOException {
		out.write(content.size());
		for (Map.Entry<String, Object> entry : content.entrySet()) {
			out.write(entry.getKey());
			// A null value is not a List, so it takes the string branch, goes out as length -1 and
			// reads back as null.
			if (entry.getValue() instanceof List) {
				List<?> list = (List<?>) entry.getValue();
				out.write(VALUE_LIST);
				out.write(list.size());
				for (Object item : list) {
					out.write((String) item);
				}
			} else {
				out.write(VALUE_STRING);
				out.write((String) entry.getValue());
			}
		}
	}

	public void readObject(InputSerializer in) throws IOException {
		// Cleared first, so the map ends up holding only what the stream carried and none of the
		// earlier puts.
		content.clear();
		int size = in.readInt();
		for (int i = 0; i < size; i++) {
			String name = in.readString();
			// Any kind byte other than VALUE_LIST is read as a single string.
			if (in.readByte() == VALUE_LIST) {
				int count = in.readInt();
				List<String> list = new ArrayList<String>();
				for (int j = 0; j < count; j++) {
					list.add(in.readString());
				}
				content.put(name, list);
			} else {
				content.put(name, in.readString());
			}
		}
	}

	@Override
	public String toString() {
		return "Attributes" + content;
	}
}
