/*
 * Carries no fields beyond the Message header: writing and reading delegate entirely to Message,
 * and readObject only adds the check that the decoded type is C2S_KEEPALIVE, throwing IOException
 * otherwise.
 */
package com.cymefen.app.common.net.message;

import com.cymefen.app.common.net.InputSerializer;
import com.cymefen.app.common.net.OutputSerializer;

import java.io.IOException;
import java.net.SocketAddress;

public class MessageC2SKeepalive extends Message {

	public MessageC2SKeepalive()
	{
		super(MessageType.C2S_KEEPALIVE,null);
	}
	public MessageC2SKeepalive(SocketAddress sendAddress)
	{
		super(MessageType.C2S_KEEPALIVE, sendAddress);
	}
	public String toString()
	{
		return super.toString();
	}
    public void writeObject(OutputSerializer out) throws IOException
    {
    	super.writeObject(out);
    }
    public void readObject(InputSerializer in) throws IOException
    {
    	super.readObject(in);
    	if (type!=MessageType.C2S_KEEPALIVE) throw new IOException();
    }
}
