/*
 * Returns the server's notice list for a client request. After the base Message fields it writes a
 * result byte, an entry count and each NoticeData's own serialized form. readObject consumes the
 * same sequence, rebuilding one NoticeData per counted entry, and then checks the message type.
 */
package com.cymefen.app.common.net.message;

import com.cymefen.app.common.data.NoticeData;
import com.cymefen.app.common.net.InputSerializer;
import com.cymefen.app.common.net.OutputSerializer;
import com.cymefen.app.common.result.Result;

import java.io.IOException;
import java.io.Serializable;
import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.List;

/**
 * @discuss 客户端获取公告请求回应
 */
public class MessageS2CGetNoticeACK extends Message implements Serializable {
	private static final long serialVersionUID = 1L;

	private Result result = Result.OK;
	
	/**
	 * Null until set or read; a null list goes out as a zero count.
	 */
	private List<NoticeData> noticeList;
	
	public MessageS2CGetNoticeACK() {
		super(MessageType.S2C_GETNOTICE_ACK, null);

	}
	
	public MessageS2CGetNoticeACK(SocketAddress sendAddress) {
		super(MessageType.S2C_GETNOTICE_ACK, sendAddress);

	}
	
	
	public List<NoticeData> getNoticeList() {
		return noticeList;
	}

	public void setNoticeList(List<NoticeData> noticeList) {
		this.noticeList = noticeList;
	}

	public Result getResult() {
		return result;
	}

	public void setResult(Result result) {
		this.result = result;
	}


	@Override
	public String toString() {
		StringBuffer st = new StringBuffer(super.toString());
		st.append(" special: (result=" + result.getText());

		if(this.noticeList!=null){
			st.append(" noticeList=");
			for(NoticeData content:this.noticeList){
				st.append("<");
				st.append(content.toString());
				st.append(">");
			}
		}
		st.append(")");

		return st.toString();
	}

	//-------write-------------------
	@Override
	public void writeObject(OutputSerializer out) throws IOException {
		super.writeObject(out);
		out.write((byte)result.ordinal());

		if(this.noticeList!=null){
			int size = this.noticeList.size();
			out.write(size);
			for(NoticeData content:this.noticeList){
				content.writeData(out);
			}
		}else{
			out.write(0);
		}
	}

	@Override
	public void readObject(InputSerializer in) throws IOException {
		super.readObject(in);
		try{
			// Out-of-range result bytes such as -1 become FAILED_EXCEPTION.
			result = Result.values()[in.readByte()];
		}catch(ArrayIndexOutOfBoundsException e){
			result = Result.FAILED_EXCEPTION;
			e.printStackTrace();
		}

		NoticeData notice = null;
		int size = in.readInt();
		// Always replaced with a new list, so a zero count yields an empty list rather than null.
		this.noticeList = new ArrayList<NoticeData>();
		for(int i=0; i<size; i++){
			// A new object per entry keeps the list elements distinct.
			notice = new NoticeData();
			notice.readData(in);
			noticeList.add(notice);
		}
		if (type != MessageType.S2C_GETNOTICE_ACK)
			throw new IOException();
	}

}
