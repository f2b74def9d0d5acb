/*
 * Carries a chat text that is either one of three preset phrases chosen by number or a free-form
 * string. msgNum is always sent, and the content string follows only when msgNum is 0 and content
 * is non-empty. On read, msgNum 0 pulls the string from the stream, and any other number fills
 * content from the preset phrase through getMsgContent.
 */
package com.cymefen.app.common.net.message;

import com.cymefen.app.common.net.InputSerializer;
import com.cymefen.app.common.net.OutputSerializer;

import java.io.IOException;
import java.net.SocketAddress;

public class MessageC2SText extends Message {
	private byte msgNum=(byte)1; // 消息数字，
	private String content="..."; // 消息所表达的内容
	public MessageC2SText()
	{
		super(MessageType.C2S_TEXT,null);
	}
	public MessageC2SText(MessageType type, SocketAddress sendAddress)
	{
		super(MessageType.C2S_TEXT, sendAddress);
	}
	public MessageC2SText(SocketAddress sendAddress, byte msgNum)
	{
		super(MessageType.C2S_TEXT, sendAddress);
		this.msgNum = msgNum;
	}
	public byte getMsgNum() {
		return msgNum;
	}
	public void setMsgNum(byte msgNum) {
		this.msgNum = msgNum;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	
    /**
     * 获取消息的内容
     */
    public String getMsgContent()
    {
    	String msgContent=content;
        // Numbers 1 to 3 pick a preset phrase; 0 and any other number, such as 7, return the
        // stored content.
        switch (msgNum)
        {
            case 0:
            	msgContent = content;
                break;
            case 1:
            	msgContent = "快点吧，等到我花儿都谢了！";
                break;
            case 2:
            	msgContent = "跟你合作真是太愉快了！";
                break;
            case 3:
            	msgContent = "网络真差，又掉线了！";
                break;
            default:
            	msgContent = content;
                break;
        }
        return msgContent;
    }
    
	public String toString()
	{
		return super.toString()+" special: (text="+this.getMsgContent()+")";
	}
    public void writeObject(OutputSerializer out) throws IOException
    {
    	super.writeObject(out);
    	out.write(msgNum);
    	if (msgNum==0 && content!=null&&!("".equals(content))) out.write(content);
    }
    public void readObject(InputSerializer in) throws IOException
    {
    	super.readObject(in);
    	msgNum = in.readByte();
    	if (msgNum==0)
    	{
    		// If reading the string fails, content becomes "..." and the read still reaches the
    		// type check.
    		try
    		{
    			content = in.readString();
    		}
    		catch (Exception ex)
    		{
    			content = "...";
    		}
    	}
    	else content = this.getMsgContent();
    	if (type!=MessageType.C2S_TEXT) throw new IOException();
    }
}
