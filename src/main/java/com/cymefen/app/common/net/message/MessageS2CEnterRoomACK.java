/*
 * Answers entry to a room with a Result and the list of its tables. Elements are typed NetData but
 * every method here treats them as TableData. The encoding is the result ordinal byte, an int
 * count, then each table's writeData output, which readObject parses back through
 * TableData.readData in the same order.
 */
package com.cymefen.app.common.net.message;

import com.cymefen.app.common.data.NetData;
import com.cymefen.app.common.data.TableData;
import com.cymefen.app.common.net.InputSerializer;
import com.cymefen.app.common.net.OutputSerializer;
import com.cymefen.app.common.result.Result;

import java.io.IOException;
import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MessageS2CEnterRoomACK extends Message
{
	private Result result = Result.OK;
	/**
	 * Initially empty; setContents may put null here, and writeObject then sends a count of 0.
	 */
	private List<NetData> contents = new ArrayList<NetData>();	
	public MessageS2CEnterRoomACK()
	{
		super(MessageType.S2C_ENTERROOM_ACK, null);
	}
	public MessageS2CEnterRoomACK(SocketAddress sendAddress, List<NetData> contents)
	{
		super(MessageType.S2C_ENTERROOM_ACK, sendAddress);
		// Swaps a null argument for an empty list so later encoding and printing never see null
		// from this constructor.
		this.contents = contents == null ? new ArrayList<NetData>() : contents;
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
		StringBuffer st = new StringBuffer(super.toString() + " special: (" + "result=" + result.getText());
		if (contents != null)
		{
			Iterator iterator = contents.iterator();
			st.append(" tableDatas=");
			while (iterator.hasNext())
			{
				// Each element is cast to TableData while printing; other NetData subtypes throw
				// ClassCastException.
				TableData content = (TableData) iterator.next();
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
				// Only TableData elements can be encoded; the cast rejects any other NetData
				// subtype.
				TableData data = (TableData) content;
				data.writeData(out);
			}			
		}else
		{
			// Keeps the count present even for a null list, because readObject always reads one.
			out.write(0);
		}
		
	}

	public void readObject(InputSerializer in) throws IOException
	{
		super.readObject(in);
		try
		{
			// An ordinal byte outside Result.values(), such as -1, is recorded as
			// FAILED_EXCEPTION.
			result = Result.values()[in.readByte()];
		}
		catch (ArrayIndexOutOfBoundsException e)
		{
			result = Result.FAILED_EXCEPTION;
			e.printStackTrace();
		}
		// The count sets how many TableData records follow; zero or a negative value leaves the
		// fresh list empty.
		int size = in.readInt();
		contents = new ArrayList<NetData>();		
		for (int i = 0; i < size; i++)
		{
			TableData content = new TableData();
			content.readData(in);
			contents.add(content);
		}

		if (type != Message.MessageType.S2C_ENTERROOM_ACK)
			throw new IOException();
	}
}
