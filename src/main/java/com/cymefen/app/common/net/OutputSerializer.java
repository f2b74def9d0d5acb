/*
 * Wraps a DataOutputStream; each write call appends one value in the form that InputSerializer
 * reads back.
 */
package com.cymefen.app.common.net;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes values big-endian: a byte as one byte, a short as two, an int as four, a String as its
 * UTF-8 length (an int, -1 for null) and bytes.
 */
public class OutputSerializer {
	private DataOutputStream out;

	public OutputSerializer(OutputStream out) {
		this.out = new DataOutputStream(out);
	}

	public void write(byte value) throws IOException {
		out.writeByte(value);
	}

	public void write(short value) throws IOException {
		out.writeShort(value);
	}

	public void write(int value) throws IOException {
		out.writeInt(value);
	}

	public void write(String value) throws IOException {
		if (value == null) {
			out.writeInt(-1);
		} else {
			// The length counts UTF-8 bytes, not characters: "é" goes out as length 2 followed by
			// two bytes. An empty string goes out as length 0 and reads back as empty, not as
			// null.
			byte[] bytes = value.getBytes("UTF-8");
			out.writeInt(bytes.length);
			out.write(bytes);
		}
	}
}
