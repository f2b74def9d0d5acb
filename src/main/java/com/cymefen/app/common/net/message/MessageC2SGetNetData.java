/*
 * Asks for network data of one kind, adding a data type, a server type and a server ID after the
 * Message header. writeObject sends the data type as a one-byte ordinal, then the server type
 * byte, then the int ID, and readObject reads them back in that order. An unknown data type
 * ordinal does not abort the read: it becomes UNKNOWN_DATA and the remaining fields are still
 * consumed.
 */
package com.cymefen.app.common.net.message;

import com.cymefen.app.common.data.NetData;
import com.cymefen.app.common.net.InputSerializer;
import com.cymefen.app.common.net.OutputSerializer;

import java.io.IOException;
import java.net.SocketAddress;

public class MessageC2SGetNetData extends Message {
	/**
	 * Sent as its ordinal, so the order of DataType's constants is part of the wire format.
	 */
	NetData.DataType dataType=NetData.DataType.UNKNOWN_DATA; // 网络数据的类型
	byte serverType=0; // 服务的类型
	int serverId=0;
	public MessageC2SGetNetData()
	{
		super(MessageType.C2S_GET_NETDATA,null);
	}
	public MessageC2SGetNetData(MessageType type, SocketAddress sendAddress)
	{
		super(MessageType.C2S_GET_NETDATA, sendAddress);
	}
	public MessageC2SGetNetData(SocketAddress sendAddress)
	{
		super(MessageType.C2S_GET_NETDATA, sendAddress);
	}
	public NetData.DataType getDataType() {
		return dataType;
	}
	public void setDataType(NetData.DataType dataType) {
		this.dataType = dataType;
	}
	public byte getServerType() {
		return serverType;
	}
	public void setServerType(byte serverType) {
		this.serverType = serverType;
	}
	public int getServerId() {
		return serverId;
	}
	public void setServerId(int serverId) {
		this.serverId = serverId;
	}
	public String toString()
	{
		return super.toString()+" special: (dataType="+dataType+" serverType="+serverType
				+" serverId"+serverId+")";
	}
    public void writeObject(OutputSerializer out) throws IOException
    {
    	super.writeObject(out);
    	out.write((byte)dataType.ordinal());
    	out.write(serverType);
    	out.write(serverId);
    }
    public void readObject(InputSerializer in) throws IOException
    {
    	super.readObject(in);
    	try
    	{
    		dataType = NetData.DataType.values()[in.readByte()];
    	}
    	catch (Exception e)
    	{
    		dataType = NetData.DataType.UNKNOWN_DATA;
    	}
    	// These two reads run whether or not the data type was recognised, which keeps the stream
    	// position correct.
    	serverType = in.readByte();
    	serverId = in.readInt();
    	if (type!=MessageType.C2S_GET_NETDATA) throw new IOException();
    }
}
