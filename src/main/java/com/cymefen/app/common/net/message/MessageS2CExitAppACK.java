/*
 * Acknowledges leaving the application with only a Result, sent as one ordinal byte after the base
 * header and read back by readObject.
 */
package com.cymefen.app.common.net.message;

import com.cymefen.app.common.net.InputSerializer;
import com.cymefen.app.common.net.OutputSerializer;
import com.cymefen.app.common.result.Result;

import java.io.IOException;
import java.net.SocketAddress;

public class MessageS2CExitAppACK extends Message
{
	Result result = Result.OK;

	public MessageS2CExitAppACK()
	{
		super(MessageType.S2C_EXITAPP_ACK, null);
	}

	public MessageS2CExitAppACK(MessageType type, SocketAddress sendAddress)
	{
		super(MessageType.S2C_EXITAPP_ACK, sendAddress);
	}

	public MessageS2CExitAppACK(SocketAddress sendAddress)
	{
		super(MessageType.S2C_EXITAPP_ACK, sendAddress);
	}

	public Result getResult()
	{
		return result;
	}

	public void setResult(Result result)
	{
		this.result = result;
	}

	public String toString()
	{
		return super.toString() + " special: (" + "result=" + result.getText() + ")";
	}

	public void writeObject(OutputSerializer out) throws IOException
	{
		super.writeObject(out);
		out.write((byte) result.ordinal());
	}

	public void readObject(InputSerializer in) throws IOException
	{
		super.readObject(in);
		try
		{
			// A byte outside the range of Result.values(), negative included, is recorded as
			// FAILED_EXCEPTION and its stack trace printed instead of failing the read.
			result = Result.values()[in.readByte()];
		}
		catch (ArrayIndexOutOfBoundsException e)
		{
			result = Result.FAILED_EXCEPTION;
			e.printStackTrace();
		}

		// The type check comes after the result byte is consumed, so a frame of the wrong type
		// still throws IOException.
		if (type != Message.MessageType.S2C_EXITAPP_ACK)
			throw new IOException();
	}
}
