/*
 * Acknowledges an action with a Result and an optional list of integers held in timeoutPlayer. The
 * result travels as a one-byte ordinal, followed by an int count and that many ints; writeObject
 * and readObject must keep this layout in step.
 */
package com.cymefen.app.common.net.message;

import com.cymefen.app.common.net.InputSerializer;
import com.cymefen.app.common.net.OutputSerializer;
import com.cymefen.app.common.result.Result;

import java.io.IOException;
import java.io.Serializable;
import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.List;

public class MessageS2CActionACK extends Message implements Serializable
{
	private static final long serialVersionUID = 1L;
	private Result result = Result.OK;

	/**
	 * Null until set; readObject also leaves it null whenever the received count is zero or less.
	 */
	private List<Integer> timeoutPlayer;
	
	public MessageS2CActionACK()
	{
		super(MessageType.S2C_ACTION_ACK, null);
	}

	protected MessageS2CActionACK(MessageType type, SocketAddress sendAddress)
	{
		super(MessageType.S2C_ACTION_ACK, sendAddress);
	}
	public MessageS2CActionACK(SocketAddress sendAddress)
	{
		super(MessageType.S2C_ACTION_ACK, sendAddress);
	}

	public Result getResult()
	{
		return result;
	}

	public void setResult(Result result)
	{
		this.result = result;
	}

	
	
	public List<Integer> getTimeoutPlayer()
	{
		return timeoutPlayer;
	}

	public void setTimeoutPlayer(List<Integer> timeoutPlayer)
	{
		this.timeoutPlayer = timeoutPlayer;
	}

	public String toString()
	{
		
		return super.toString() + " special: (" + "result=" + result.getText()+" timeoutPlayer="+timeoutPlayer+")";
	}

	public void writeObject(OutputSerializer out) throws IOException
	{
		super.writeObject(out);
		// Only the ordinal is sent, so sender and receiver need the same order of Result
		// constants.
		out.write((byte) result.ordinal());
		
		// Null and empty lists both encode as a single count of 0; for example [7, 9] writes 2, 7,
		// 9, while an empty list writes just 0 and decodes back as null.
		if (timeoutPlayer != null)
		{
			int size = timeoutPlayer.size();
			if (size > 0)
			{
				out.write(size);
				for(int i = 0;i<size;i++)
				{
					out.write(timeoutPlayer.get(i).intValue());
					
				}
			}else
			{
				out.write(0);
			}	
			
		}else
			out.write(0);
		
		
		
	}

	public void readObject(InputSerializer in) throws IOException
	{
		super.readObject(in);
		try
		{
			// A byte past the end of Result.values(), or a negative one such as -1, throws
			// ArrayIndexOutOfBoundsException and is mapped to FAILED_EXCEPTION instead of aborting
			// the read.
			result = Result.values()[in.readByte()];
		}
		catch (ArrayIndexOutOfBoundsException e)
		{
			result = Result.FAILED_EXCEPTION;
			e.printStackTrace();
		}
		// The count is read even after a bad result byte, so the list and type check still follow.
		int size = in.readInt();
		if (size > 0)
		{
			timeoutPlayer = new ArrayList<Integer>();
			for(int i = 0;i<size;i++)
			{
				int data = in.readInt();
				timeoutPlayer.add(data);				
			}
		}
		else
			timeoutPlayer = null;
		if (type != Message.MessageType.S2C_ACTION_ACK)
			throw new IOException();
	}
}
