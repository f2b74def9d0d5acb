/*
 * Answers a version check with a new version code, a file string and a result. After the base
 * header the body is the version int, the result as one ordinal byte, then the file string, and
 * readObject reads them back in that order.
 */
package com.cymefen.app.common.net.message;

import com.cymefen.app.common.net.InputSerializer;
import com.cymefen.app.common.net.OutputSerializer;
import com.cymefen.app.common.result.Result;

import java.io.IOException;
import java.io.Serializable;
import java.net.SocketAddress;

public class MessageS2CVersionCheckACK extends Message implements Serializable {
	private static final long serialVersionUID = 1L;
	private int newVersionCode=0;
	/**
	 * Starts as an empty string, so writeObject has a string to send when setFile is never called.
	 */
	private String file = "";
	Result result=Result.OK;

	public MessageS2CVersionCheckACK() {
		super(MessageType.S2C_VERSION_CHECK_ACK, null);
	}

	public MessageS2CVersionCheckACK(SocketAddress sendAddress) {
		super(MessageType.S2C_VERSION_CHECK_ACK, sendAddress);
	}
	
	public int getNewVersionCode() {
		return newVersionCode;
	}

	public void setNewVersionCode(int version) {
		this.newVersionCode = version;
	}
	
	public String getFile() {
		return file;
	}

	public void setFile(String file) {
		this.file = file;
	}

	public Result getResult() {
		return result;
	}

	public void setResult(Result result) {
		this.result = result;
	}

	@Override
	public String toString() {
		return super.toString() + " special: (newVersionCode=" + newVersionCode + " file=" + file + " result=" + result.getText() + ")";
	}

	@Override
	public void writeObject(OutputSerializer out) throws IOException {
		super.writeObject(out);
		out.write(this.newVersionCode);
		out.write((byte)this.result.ordinal());
		out.write(this.file);
	}

	@Override
	public void readObject(InputSerializer in) throws IOException {
		super.readObject(in);
		this.newVersionCode=in.readInt();
		try{
			// A byte outside the enum's ordinal range, negative ones included, is mapped to
			// FAILED_EXCEPTION instead of failing the read.
			this.result=Result.values()[in.readByte()];
		}catch (ArrayIndexOutOfBoundsException e){
			this.result=Result.FAILED_EXCEPTION;
			e.printStackTrace();
		}
		this.file=in.readString();
		
		
		if(type != MessageType.S2C_VERSION_CHECK_ACK) {
			throw new IOException();	
		}
	}
}
