/*
 * Holds the server's answer to a leave-hall request, a single Result, and encodes it as one byte
 * appended after the base Message fields. readObject reads the base fields, then that byte, and
 * only afterwards rejects a message whose decoded type is not S2C_EXITHALL_ACK.
 */
package com.cymefen.app.common.net.message;

import com.cymefen.app.common.net.InputSerializer;
import com.cymefen.app.common.net.OutputSerializer;
import com.cymefen.app.common.result.Result;

import java.io.IOException;
import java.net.SocketAddress;

/**
 * @discuss 客户端退出大厅请求回应
 */
public class MessageS2CExitHallACK extends Message {
	
	Result result = Result.OK;
	

	public MessageS2CExitHallACK() {
		super(MessageType.S2C_EXITHALL_ACK, null);
	}
	
	/**
	 * The type argument is ignored; the type is always S2C_EXITHALL_ACK.
	 */
	public MessageS2CExitHallACK(MessageType type, SocketAddress sendAddress) {
		super(MessageType.S2C_EXITHALL_ACK, sendAddress);
	}
	
	public MessageS2CExitHallACK(SocketAddress sendAddress) {
		super(MessageType.S2C_EXITHALL_ACK, sendAddress);
	}
	
	public Result getResult() {
		return result;
	}

	public void setResult(Result result) {
		this.result = result;
	}

	@Override
	public String toString() {
		StringBuilder st = new StringBuilder(super.toString());
		st.append(" special: (result=" + result.getText() + ")");
		return st.toString();
	}

	//-------write-------------------
	@Override
	public void writeObject(OutputSerializer out) throws IOException {
		super.writeObject(out);
		// The ordinal is the wire value, so reordering Result constants changes what the receiver
		// decodes.
		out.write((byte)result.ordinal());
	}

	@Override
	public void readObject(InputSerializer in) throws IOException {
		super.readObject(in);
		try{
			// The byte indexes Result.values(); a negative or too-large value, e.g. -1, throws
			// here and is mapped to FAILED_EXCEPTION rather than aborting the read.
			result = Result.values()[in.readByte()];
		}catch(ArrayIndexOutOfBoundsException e){
			result = Result.FAILED_EXCEPTION;
			e.printStackTrace();
		}
		if (type != MessageType.S2C_EXITHALL_ACK)
			throw new IOException();
	}

}
