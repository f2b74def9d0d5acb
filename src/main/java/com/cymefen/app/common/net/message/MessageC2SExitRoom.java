/*
 * Carries a client request to leave a room, holding only the room ID on top of the Message header.
 * writeObject appends the ID after the base fields and readObject reads it back in the same order,
 * so the two methods must change together.
 */
package com.cymefen.app.common.net.message;

import com.cymefen.app.common.net.InputSerializer;
import com.cymefen.app.common.net.OutputSerializer;

import java.io.IOException;
import java.net.SocketAddress;

public class MessageC2SExitRoom extends Message {
	private int roomId=0; // 房间ID号
	public MessageC2SExitRoom()
	{
		super(MessageType.C2S_EXITROOM,null);
	}
	public MessageC2SExitRoom(MessageType type, SocketAddress sendAddress)
	{
		super(MessageType.C2S_EXITROOM, sendAddress);
	}
	public MessageC2SExitRoom(SocketAddress sendAddress)
	{
		super(MessageType.C2S_EXITROOM, sendAddress);
	}
	public int getRoomId() {
		return roomId;
	}
	public void setRoomId(int roomId) {
		this.roomId = roomId;
	}
	public String toString()
	{
		return super.toString()+" special: (roomId="+roomId+")";
	}
    public void writeObject(OutputSerializer out) throws IOException
    {
    	super.writeObject(out);
    	out.write(roomId);
    }
    public void readObject(InputSerializer in) throws IOException
    {
    	super.readObject(in);
    	roomId = in.readInt();
    	// The type check runs after the payload is read, so a mismatched message has already
    	// consumed its int before the IOException is thrown.
    	if (type!=MessageType.C2S_EXITROOM) throw new IOException();
    }
}
