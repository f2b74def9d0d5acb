/*
 * Wraps a DataInputStream, so each read takes the big-endian form that OutputSerializer wrote.
 */
package com.cymefen.app.common.net;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads what OutputSerializer wrote. Reading past the end throws an EOFException.
 */
public class InputSerializer {
	private DataInputStream in;

	public InputSerializer(InputStream in) {
		this.in = new DataInputStream(in);
	}

	public byte readByte() throws IOException {
		return in.readByte();
	}

	public short readShort() throws IOException {
		return in.readShort();
	}

	public int readInt() throws IOException {
		return in.readInt();
	}

	public String readString() throws IOException {
		// -1 is the null marker. Any other negative length, or one longer than the bytes left,
		// throws before allocating: a length of 10 with 4 bytes left gives "Invalid string size:
		// 10".
		int size = in.readInt();
		if (size == -1) {
			return null;
		}
		if (size < 0 || size > in.available()) {
			throw new IOException("Invalid string size: " + size);
		}
		byte[] bytes = new byte[size];
		in.readFully(bytes);
		return new String(bytes, "UTF-8");
	}

	/**
	 * Reads into the object given and returns it.
	 */
	public Serializable readObject(Serializable obj) throws IOException {
		obj.readObject(this);
		return obj;
	}
}
