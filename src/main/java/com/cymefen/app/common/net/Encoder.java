/*
 * encode has the message write itself into a fresh in-memory stream and returns the bytes; one
 * shared Encoder is made on the first call to get.
 */
package com.cymefen.app.common.net;

import com.cymefen.app.common.net.message.Message;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Turns a message into the bytes of one datagram.
 */
public class Encoder {
	private static Encoder instance;

	public static Encoder get() {
		if (instance == null) {
			instance = new Encoder();
		}
		return instance;
	}

	public byte[] encode(Message msg) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Decoder accepts these bytes only if writeObject begins with the version byte and the
		// type byte.
		msg.writeObject(new OutputSerializer(out));
		return out.toByteArray();
	}
}
