/*
 * Holds one notice (id, rank, content and end time) and serializes it in the order int, byte,
 * string, string. It does not extend NetData, so no type byte precedes it. The end time is capped
 * at 19 characters both in the setter and when written.
 */
package com.cymefen.app.common.data;

import com.cymefen.app.common.net.InputSerializer;
import com.cymefen.app.common.net.OutputSerializer;

import java.io.IOException;

public class NoticeData {
	/**
	 * Until these are set, rank stays -1 and content and endTime stay "-".
	 */
	private int id = 0;
	private byte rank = -1;
	private String content = "-"; //内容
	private String endTime = "-"; //结束时间
	
	public NoticeData(){}
	
	public NoticeData(int id, byte rank, String content, String endTime){
		this.id = id;
		this.rank = rank;
		this.content = content;
		this.endTime = endTime;
	}
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public byte getRank() {
		return rank;
	}
	public void setRank(byte rank) {
		this.rank = rank;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getEndTime() {
		return endTime;
	}
	public void setEndTime(String endTime) {
		// A 21-character value keeps only its first 19 characters; a null value throws
		// NullPointerException.
		if(endTime.length()>19){
			this.endTime = endTime.substring(0, 19);
		}else{
			this.endTime = endTime;
		}
	}

	@Override
	public String toString() {
		return "id="+id+",rank="+rank+",content="+content+",endTime="+endTime;
	}
	
	public void writeData(OutputSerializer out) throws IOException {
		out.write(id);
		out.write(rank);
		out.write(content);
		// Repeats the cap for values that came through the constructor or readData, and shortens
		// the stored field itself.
		if(endTime.length() > 19){
			endTime = endTime.substring(0, 19);
		}
		out.write(endTime);
	}

	public void readData(InputSerializer in) throws IOException {
		id = in.readInt();
		rank = in.readByte();
		content = in.readString();
		endTime = in.readString();
	}

}
