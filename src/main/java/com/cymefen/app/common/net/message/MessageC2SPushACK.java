/*
 * Acknowledges a pushed message with a Result, and the serial constructor stores the serial of the
 * push it answers through setSerial. The result travels as a one-byte enum ordinal after the
 * Message header.
 */
package com.cymefen.app.common.net.message;

import com.cymefen.app.common.net.InputSerializer;
import com.cymefen.app.common.net.OutputSerializer;
import com.cymefen.app.common.result.Result;

import java.io.IOException;
import java.net.SocketAddress;

public class MessageC2SPushACK extends Message {
	private Result result=Result.OK; // 处理结果
	public MessageC2SPushACK()
	{
		super(MessageType.C2S_PUSH_ACK,null);
	}
	protected MessageC2SPushACK(MessageType type, SocketAddress sendAddress)
	{
		super(MessageType.C2S_PUSH_ACK, sendAddress);
	}
	public MessageC2SPushACK(SocketAddress sendAddress, int serial)
	{
		super(MessageType.C2S_PUSH_ACK, sendAddress);
		setSerial(serial);
	}
	public Result getResult() {
		return result;
	}
	public void setResult(Result result) {
		this.result = result;
	}
	public String toString()
	{
		return super.toString()+" special: (result="+result.getText()+")";
	}
    public void writeObject(OutputSerializer out) throws IOException
    {
    	super.writeObject(out);
    	out.write((byte)result.ordinal());
    }
    public void readObject(InputSerializer in) throws IOException
    {
    	super.readObject(in);
    	// No fallback applies here, unlike the exit-table acknowledgement: a byte with no matching
    	// Result constant throws ArrayIndexOutOfBoundsException out of readObject before the type
    	// check runs.
    	result = Result.values()[in.readByte()];
    	
    	if (type!=MessageType.C2S_PUSH_ACK) throw new IOException();
    }
}
