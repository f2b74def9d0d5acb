/*
 * Replies to a robot allocation request with a Result and the allocated robot id, both appended
 * after the base header.
 */
package com.cymefen.app.common.net.message;

import com.cymefen.app.common.net.InputSerializer;
import com.cymefen.app.common.net.OutputSerializer;
import com.cymefen.app.common.result.Result;

import java.io.IOException;
import java.net.SocketAddress;

public class MessageS2CAllocRobotACK extends Message
{
	private Result result = Result.OK;
	/**
	 * Zero until set or decoded.
	 */
	int robotId;

	public MessageS2CAllocRobotACK()
	{
		super(MessageType.S2C_ALLOCROBOT_ACK, null);
	}

	public MessageS2CAllocRobotACK(SocketAddress sendAddress)
	{
		super(MessageType.S2C_ALLOCROBOT_ACK, sendAddress);
	}

	public Result getResult()
	{
		return result;
	}

	public void setResult(Result result)
	{
		this.result = result;
	}

	public int getRobotId()
	{
		return robotId;
	}

	public void setRobotId(int robotId)
	{
		this.robotId = robotId;
	}

	public String toString()
	{
		return super.toString() + " special: (" + "result=" + result.getText() + " robotId=" + robotId
				+ ")";
	}

	public void writeObject(OutputSerializer out) throws IOException
	{
		super.writeObject(out);
		// Here the int robotId precedes the result byte, unlike the acknowledgements that lead
		// with the result; readObject mirrors this order.
		out.write(robotId);
		out.write((byte) result.ordinal());
	}

	public void readObject(InputSerializer in) throws IOException
	{
		super.readObject(in);
		robotId = in.readInt();
		try
		{
			// An out-of-range ordinal byte, negative included, becomes FAILED_EXCEPTION, so
			// robotId is kept and the type check still runs.
			result = Result.values()[in.readByte()];
		}
		catch (ArrayIndexOutOfBoundsException e)
		{
			result = Result.FAILED_EXCEPTION;
			e.printStackTrace();
		}

		if (type != Message.MessageType.S2C_ALLOCROBOT_ACK)
			throw new IOException();
	}
}
