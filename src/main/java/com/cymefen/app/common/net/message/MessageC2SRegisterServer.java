/*
 * Registers a child server with its ID and type, two ints written after the Message header in that
 * order and read back in the same order.
 */
package com.cymefen.app.common.net.message;

import com.cymefen.app.common.net.InputSerializer;
import com.cymefen.app.common.net.OutputSerializer;

import java.io.IOException;
import java.net.SocketAddress;

public class MessageC2SRegisterServer extends Message {
	/**
	 * Both fields are package-private with no initializer, so they are 0 until set.
	 */
	int childServerId;
	int childType;
	public MessageC2SRegisterServer() {
		super(MessageType.C2S_REGISTERSERVER, null);
	}

	public MessageC2SRegisterServer(SocketAddress sendAddress) {
		super(MessageType.C2S_REGISTERSERVER, sendAddress);
	}

	public int getChildServerId() {
		return this.childServerId;
	}

	public void setChildServerId(int childServerId) {
		this.childServerId = childServerId;
	}

	public int getChildType() {
		return childType;
	}

	public void setChildType(int childType) {
		this.childType = childType;
	}

	public String toString() {
		return super.toString() + " special: (childServerId="
				+ this.childServerId + " childType=" + this.childType + ")";
	}

	/**
	 * The two ints must stay in the order readObject expects: server ID first, then type.
	 */
	public void writeObject(OutputSerializer out) throws IOException {
		super.writeObject(out);
		out.write(childServerId);
		out.write(childType);
	}

	public void readObject(InputSerializer in) throws IOException {
		super.readObject(in);
		childServerId = in.readInt();
		childType = in.readInt();
		// The type check follows both reads, so a mismatched message has already consumed both
		// ints.
		if (type != MessageType.C2S_REGISTERSERVER) {
			throw new IOException();
		}
	}
}
