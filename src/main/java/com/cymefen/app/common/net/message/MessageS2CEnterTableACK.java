/*
 * Answers entry to a table with a Result, a one-byte position and a list of UserData records. The
 * encoding is the result ordinal byte, the position byte, an int count and then the writeData
 * output of each non-null record. readObject rebuilds UserData objects in the same order, so the
 * count written must equal the records written.
 */
package com.cymefen.app.common.net.message;

import com.cymefen.app.common.data.NetData;
import com.cymefen.app.common.data.UserData;
import com.cymefen.app.common.net.InputSerializer;
import com.cymefen.app.common.net.OutputSerializer;
import com.cymefen.app.common.result.Result;

import java.io.IOException;
import java.io.Serializable;
import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class MessageS2CEnterTableACK extends Message implements Serializable
{
	private static final long serialVersionUID = 1L;
	private Result result = Result.OK;
	private List<NetData> contents = new ArrayList<NetData>();
	/**
	 * Starts at -1 and is sent unchanged when setPosition is never called.
	 */
	private byte position = -1;

	public MessageS2CEnterTableACK()
	{
		super(MessageType.S2C_ENTERTABLE_ACK, null);
	}

	public MessageS2CEnterTableACK(SocketAddress sendAddress, List<NetData> contents)
	{
		super(MessageType.S2C_ENTERTABLE_ACK, sendAddress);
		this.contents = contents == null ? new ArrayList<NetData>() : contents;
	}

	public List<NetData> getContents()
	{
		return contents;
	}

	public void setContents(List<NetData> contents)
	{
		this.contents = contents;
	}

	/**
	 * Autoboxes the byte field into a Byte.
	 */
	public Byte getPosition()
	{
		return position;
	}

	/**
	 * The Byte argument is unboxed into the byte field, so passing null throws
	 * NullPointerException.
	 */
	public void setPosition(Byte position)
	{
		this.position = position;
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
		StringBuffer st = new StringBuffer(super.toString() + " special: (" + "result=" + result.getText() + " position="
				+ position);
		// Unlike the other acknowledgements, an empty list adds no userDatas label at all; a null
		// element prints as null.
		if (contents != null && contents.size() > 0)
		{
			Iterator iterator = contents.iterator();
			st.append(" userDatas=");
			while (iterator.hasNext())
			{
				UserData content = (UserData) iterator.next();
				st.append("<");
				st.append(content);
				st.append(">");
			}
		}
		st.append(")");
		return st.toString();
	}

	public void writeObject(OutputSerializer out) throws IOException
	{
		super.writeObject(out);
		out.write((byte) result.ordinal());
		// The position is sent before the count, and readObject reads it in that same slot.
		out.write(position);

		if (contents != null && contents.size() > 0)
		{
			// The count excludes null elements, which the loop below skips; for a list [u1, null,
			// u2] it writes 2 and two records, so the decoded list is [u1, u2] with the gap
			// closed.
			int size = contents.size() - Collections.frequency(contents, null);
			out.write(size);
			for (NetData content : contents)
			{
				if (content != null)
				{
					UserData data = (UserData) content;
					data.writeData(out);
				}
			}
		}
		else
		{
			out.write(0);
		}

	}

	public void readObject(InputSerializer in) throws IOException
	{
		super.readObject(in);
		try
		{
			// A negative or too-large ordinal byte becomes FAILED_EXCEPTION and the position byte
			// is still read next.
			result = Result.values()[in.readByte()];
		}
		catch (ArrayIndexOutOfBoundsException e)
		{
			result = Result.FAILED_EXCEPTION;
			e.printStackTrace();
		}
		position = in.readByte();

		int size = in.readInt();

		// Always a new list, and decoded contents never contain null elements.
		contents = new ArrayList<NetData>();
		for (int i = 0; i < size; i++)
		{
			UserData content = new UserData();
			content.readData(in);
			contents.add(content);
		}

		if (type != Message.MessageType.S2C_ENTERTABLE_ACK)
			throw new IOException();
	}
}
