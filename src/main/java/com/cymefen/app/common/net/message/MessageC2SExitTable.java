/*
 * Carries a client request to leave a table, adding a short table ID after the Message header. The
 * ID is written as a short and read with readShort, so changing its type means changing both
 * methods together.
 */
package com.cymefen.app.common.net.message;

import com.cymefen.app.common.net.InputSerializer;
import com.cymefen.app.common.net.OutputSerializer;

import java.io.IOException;
import java.net.SocketAddress;

public class MessageC2SExitTable extends Message {
	/**
	 * Stays 0 when the object is built through a constructor that takes no table ID.
	 */
	private short tableId=0; // 桌子ID号
	public MessageC2SExitTable()
	{
		super(MessageType.C2S_EXITTABLE,null);
	}
	public MessageC2SExitTable(SocketAddress sendAddress, short tableId)
	{
		super(MessageType.C2S_EXITTABLE, sendAddress);
		this.tableId = tableId;
	}
	public MessageC2SExitTable(SocketAddress sendAddress)
	{
		super(MessageType.C2S_EXITTABLE, sendAddress);
	}
	public short getTableId() {
		return tableId;
	}
	public void setTableId(short tableId) {
		this.tableId = tableId;
	}
	public String toString()
	{
		return super.toString()+" special: (tableId="+tableId+")";
	}
    public void writeObject(OutputSerializer out) throws IOException
    {
    	super.writeObject(out);
    	out.write(tableId);
    }
    public void readObject(InputSerializer in) throws IOException
    {
    	super.readObject(in);
    	tableId = in.readShort();
    	// The header and the table ID are both consumed before this check can reject the message.
    	if (type!=MessageType.C2S_EXITTABLE) throw new IOException();
    }
}
