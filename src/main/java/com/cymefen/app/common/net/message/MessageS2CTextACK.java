/*
 * Acknowledges a chat text, given either as one of ten preset phrases chosen by msgNum or, when
 * msgNum is 0, as free text sent on the wire. After the base header the body is msgNum, the result
 * as an ordinal byte and, only for msgNum 0 with non-empty content, the text itself.
 */
package com.cymefen.app.common.net.message;

import com.cymefen.app.common.net.InputSerializer;
import com.cymefen.app.common.net.OutputSerializer;
import com.cymefen.app.common.result.Result;

import java.io.IOException;
import java.io.Serializable;
import java.net.SocketAddress;

public class MessageS2CTextACK extends Message implements Serializable {
	private static final long serialVersionUID = 1L;
	Result result = Result.OK;
	private byte msgNum=1;
	private String content="...";
	
	public MessageS2CTextACK() {
		super(MessageType.S2C_TEXT_ACK, null);
	}

	/**
	 * The type argument is ignored, and the message is always built as S2C_TEXT_ACK.
	 */
	public MessageS2CTextACK(MessageType type, SocketAddress sendAddress) {
		super(MessageType.S2C_TEXT_ACK, sendAddress);
	}
	
	public MessageS2CTextACK(SocketAddress sendAddress,byte num) {
		super(MessageType.S2C_TEXT_ACK, sendAddress);
		msgNum=num;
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

	public Result getResult() {
		return result;
	}

	public void setResult(Result result) {
		this.result = result;
	}
	
	/**
	 * Also writes to content: for msgNum 1 to 10 it overwrites content with the matching preset,
	 * so calling toString changes content too, while 0 and any other number leave content as it
	 * is.
	 */
	public String getMsgContent() {
		switch(msgNum) {
		case 0:
			break;
		case 1:
			content="快点吧，等到我花儿都谢了！";
			break;
		case 2:
			content="跟你合作真是太愉快了！";
			break;
		case 3:
			content="网络真差，又掉线了！";
			break;
		case 4:
			content="我们交个朋友吧，能告诉我你的联系方式吗？";
			break;
		case 5:
			content="下次再玩吧，我有事先走了。";
			break;
		case 6:
			content="再见了，我会想念大家的！";
			break;
		case 7:
			content="真是高手，佩服佩服！";
			break;
		case 8:
			content="有胆不要走，决战到底！";
			break;
		case 9:
			content="那个谁，输了要请客哈！";
			break;
		case 10:
			content="坚决抵制作弊！";
			break;
		}
		return content;
	}

	@Override
	public String toString() {
		return super.toString() + " special: (result=" +result.getText() + " text=" + getMsgContent() + ")";
	}

	@Override
	public void writeObject(OutputSerializer out) throws IOException {
		super.writeObject(out);
		out.write(msgNum);
		out.write((byte)result.ordinal());
		// When content is null or empty, nothing follows the result byte.
		if (msgNum==0 && this.content != null && !"".equals(content)) {
			out.write(this.content); 
		}

	}

	@Override
	public void readObject(InputSerializer in) throws IOException {
		super.readObject(in);
		msgNum=in.readByte();
		try{
			this.result=Result.values()[in.readByte()];
		}catch (ArrayIndexOutOfBoundsException e){
			e.printStackTrace();
			this.result=Result.FAILED_EXCEPTION;
		}
		if(msgNum==0) {
			try {
				// Any failure while reading the text, such as no string following, falls back to
				// "...".
				this.content=in.readString();
			}catch (Exception e){
				this.content="...";
			}
		}else {
			// Called only to set content from the preset table.
			getMsgContent();
		}
				
		if(type != MessageType.S2C_TEXT_ACK) {
			throw new IOException();	
		}
	}
}
