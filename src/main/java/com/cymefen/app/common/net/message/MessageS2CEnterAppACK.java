/*
 * Answers entry to the application with a Result and a list of hall records. Although the list is
 * typed as NetData, toString, writeObject and readObject all treat every element as HallData, so
 * only HallData instances belong in it. The encoding is the result ordinal byte, an int count,
 * then each record's writeData output, which readObject parses back with HallData.readData.
 */
package com.cymefen.app.common.net.message;

import com.cymefen.app.common.data.HallData;
import com.cymefen.app.common.data.NetData;
import com.cymefen.app.common.net.InputSerializer;
import com.cymefen.app.common.net.OutputSerializer;
import com.cymefen.app.common.result.Result;

import java.io.IOException;
import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MessageS2CEnterAppACK extends Message
{
	Result result = Result.OK;

	public Result getResult()
	{
		return result;
	}

	public void setResult(Result result)
	{
		this.result = result;
	}	
	/**
	 * Starts as an empty list; setContents can replace it with null, which writeObject encodes as
	 * count 0.
	 */
	private List<NetData> contents = new ArrayList<NetData>();	
	
	public MessageS2CEnterAppACK()
	{
		super(MessageType.S2C_ENTERAPP_ACK, null);
	}

	public MessageS2CEnterAppACK(SocketAddress sendAddress)
	{
		super(MessageType.S2C_ENTERAPP_ACK, sendAddress);
	}

	public String toString()
	{
		StringBuffer st = new StringBuffer(super.toString() + " special: (" + "result=" + result.getText());
		if (contents != null)
		{
			Iterator iterator = contents.iterator();
			st.append(" hallDatas=");
			while (iterator.hasNext())
			{
				HallData content = (HallData) iterator.next();
				st.append("<");
				st.append(content.toString());
				st.append(">");
			}
		}
		st.append(")");
		return st.toString();
	}

	public List<NetData> getContents()
	{
		return contents;
	}

	public void setContents(List<NetData> contents)
	{
		this.contents = contents;
	}

	public void writeObject(OutputSerializer out) throws IOException
	{
		super.writeObject(out);
		out.write((byte) result.ordinal());
		if (contents != null)
		{
			int size = contents.size();
			out.write(size);
			for (NetData content : contents)
			{
				// Each element is cast to HallData; any other NetData subtype throws
				// ClassCastException here.
				HallData hallData = (HallData)content;
				hallData.writeData(out);
			}
		}
		else
		{
			// readObject always expects a count
			out.write(0);
		}
		
	}

	public void readObject(InputSerializer in) throws IOException
	{
		super.readObject(in);
		try
		{
			// A byte outside Result.values() is turned into FAILED_EXCEPTION rather than stopping
			// the read.
			result = Result.values()[in.readByte()];
		}
		catch (ArrayIndexOutOfBoundsException e)
		{
			result = Result.FAILED_EXCEPTION;
			e.printStackTrace();
		}
		// The count decides how many HallData records are parsed; a count of 0 or less yields an
		// empty list, never null.
		int size = in.readInt();
		// A new list replaces any previous contents instead of appending to them.
		contents = new ArrayList<NetData>();
		for (int i = 0; i < size; i++)
		{
			HallData content = new HallData();
			content.readData(in);
			contents.add(content);
		}

		if (type != Message.MessageType.S2C_ENTERAPP_ACK)
			throw new IOException();
	}
}
