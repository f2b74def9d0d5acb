/*
 * Answers an account creation request with a Result, a username and a password. The wire layout is
 * the result ordinal byte followed by the two strings, and readObject reads them back in that same
 * order.
 */
package com.cymefen.app.common.net.message;

import com.cymefen.app.common.net.InputSerializer;
import com.cymefen.app.common.net.OutputSerializer;
import com.cymefen.app.common.result.Result;

import java.io.IOException;
import java.net.SocketAddress;

public class MessageS2CCreateAccountACK extends Message
{
	private String username;
	private String password;
	private Result result = Result.OK;

	public MessageS2CCreateAccountACK()
	{
		super(MessageType.S2C_CREATEACCOUNT_ACK, null);
	}

	/**
	 * Sets result to OK explicitly; password stays null until setPassword is called.
	 */
	public MessageS2CCreateAccountACK(SocketAddress sendAddress, String username)
	{
		super(MessageType.S2C_CREATEACCOUNT_ACK, sendAddress);
		this.username = username;
		result = Result.OK;
	}

	public String getUsername()
	{
		return username;
	}

	public void setUsername(String username)
	{
		this.username = username;
	}

	public String getPassword()
	{
		return password;
	}

	public void setPassword(String password)
	{
		this.password = password;
	}

	public Result getResult()
	{
		return result;
	}

	public void setResult(Result result)
	{
		this.result = result;
	}

	public String getResultText()
	{
		return this.result.getText();
	}

	public String toString()
	{
		return super.toString() + " special: (" + "result=" + result.getText() + ")";
	}

	public void writeObject(OutputSerializer out) throws IOException
	{
		super.writeObject(out);
		out.write((byte) result.ordinal());
		// Null strings go out as "" so the reader always finds two strings; a null username or
		// password therefore arrives as an empty one, never null.
		if (username == null)
		{
			out.write("");
		}
		else
		{
			out.write(username);
		}

		if (password == null)
		{
			out.write("");
		}
		else
		{
			out.write(password);
		}
	}

	public void readObject(InputSerializer in) throws IOException
	{
		super.readObject(in);
		try
		{
			// A negative or too-large ordinal byte is recorded as FAILED_EXCEPTION and reading
			// carries on.
			result = Result.values()[in.readByte()];
		}
		catch (ArrayIndexOutOfBoundsException e)
		{
			result = Result.FAILED_EXCEPTION;
			e.printStackTrace();
		}
		// Any exception while reading either string, not only IOException, is swallowed and the
		// field becomes "", so decoding always reaches the type check.
		try
		{
			username = in.readString();
		}
		catch (Exception e)
		{
			username = "";
		}

		try
		{
			password = in.readString();
		}
		catch (Exception e)
		{
			password = "";
		}

		if (type != Message.MessageType.S2C_CREATEACCOUNT_ACK)
			throw new IOException();
	}
}
