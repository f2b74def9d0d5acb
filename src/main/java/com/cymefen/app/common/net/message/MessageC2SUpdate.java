/*
 * Carries three integers from a child server up the link: its server id, its type and its player
 * count. writeObject and readObject exchange them after the base message fields in the fixed order
 * id, type, players, so the two methods must always change together.
 */
package com.cymefen.app.common.net.message;

import com.cymefen.app.common.net.InputSerializer;
import com.cymefen.app.common.net.OutputSerializer;

import java.io.IOException;
import java.net.SocketAddress;

public class MessageC2SUpdate extends Message
{
	/**
	 * Zero until set or decoded; none of the three ints is checked for range.
	 */
	int childServerId;

	public int getChildServerId()
	{
		return childServerId;
	}

	public void setChildServerId(int childServerId)
	{
		this.childServerId = childServerId;
	}

	public int getChildType()
	{
		return childType;
	}

	public void setChildType(int childType)
	{
		this.childType = childType;
	}

	public int getChildPlayers()
	{
		return childPlayers;
	}

	public void setChildPlayers(int childPlayers)
	{
		this.childPlayers = childPlayers;
	}

	int childType;
	int childPlayers;

	public MessageC2SUpdate()
	{
		super(MessageType.C2S_UPDATE, null);

	}

	public MessageC2SUpdate(SocketAddress sendAddress)
	{
		super(MessageType.C2S_UPDATE, sendAddress);
	}

	public String toString()
	{
		return super.toString() + " special: (" + "childServerId=" + childServerId + " childType=" + childType
				+ " childPlayers=" + childPlayers + ")";
	}

	/**
	 * Appends the three ints after the base header; readObject reads them back with readInt in
	 * exactly this order.
	 */
	public void writeObject(OutputSerializer out) throws IOException
	{
		super.writeObject(out);
		out.write(childServerId);
		out.write(childType);
		out.write(childPlayers);
	}

	public void readObject(InputSerializer in) throws IOException
	{
		super.readObject(in);
		childServerId = in.readInt();
		childType = in.readInt();
		childPlayers = in.readInt();
		// The inherited type field is compared only after all three ints are consumed, so a frame
		// of another type still advances the stream before the IOException is thrown.
		if (type != Message.MessageType.C2S_UPDATE)
			throw new IOException();
	}
}
