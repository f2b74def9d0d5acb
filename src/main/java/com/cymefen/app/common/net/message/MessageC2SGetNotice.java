/*
 * Asks for notices, sending an app ID, a user attribute byte and the IDs of notices the client
 * already holds. The ID list goes out as an int count followed by one int per ID, and a null list
 * is sent as count 0. On read the list is always rebuilt as a new ArrayList, so a list sent as
 * null comes back empty, never null.
 */
package com.cymefen.app.common.net.message;

import com.cymefen.app.common.net.InputSerializer;
import com.cymefen.app.common.net.OutputSerializer;

import java.io.IOException;
import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.List;

public class MessageC2SGetNotice extends Message {
	private int appId=0;
	/**
	 * Defaults to 0x7f, the largest positive byte value, when the sender never sets it.
	 */
	private byte userAttr=(byte)0x7f;
	private List<Integer> hasNotice; // 已经有的公告ID列表
	public MessageC2SGetNotice()
	{
		super(MessageType.C2S_GETNOTICE,null);
	}
	public MessageC2SGetNotice(SocketAddress sendAddress,List<Integer> hasNotice)
	{
		super(MessageType.C2S_GETNOTICE, sendAddress);
		this.hasNotice = hasNotice;
	}
	public List<Integer> getHasNotice()
	{
		return hasNotice;
	}
	public void setHasNotice(List<Integer> hasNotice)
	{
		this.hasNotice = hasNotice;
	}
	public int getAppId() {
		return appId;
	}
	public void setAppId(int appId) {
		this.appId = appId;
	}
	public byte getUserAttr() {
		return userAttr;
	}
	public void setUserAttr(byte userAttr) {
		this.userAttr = userAttr;
	}
	public String toString()
	{
		return super.toString()+" special: (hasNotice="+hasNotice+")";
	}
    public void writeObject(OutputSerializer out) throws IOException
    {
    	super.writeObject(out);
    	out.write(appId);
    	out.write(userAttr);
    	if (hasNotice!=null)
    	{
    		int size = hasNotice.size();
    		out.write(size);
    		for (int noticeId : hasNotice)
    		{
    			out.write(noticeId);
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
    	appId = in.readInt();
    	userAttr = in.readByte();
    	int size = in.readInt();
    	hasNotice = new ArrayList<Integer>();
    	// A count of zero or less skips the loop and leaves the list empty.
    	for (int i=0;i<size;i++)
    	{
    		hasNotice.add(in.readInt());
    	}
    	if (type!=MessageType.C2S_GETNOTICE) throw new IOException();
    }
}
