/*
 * Carries the server's reply to a login: a Result, lists of keepalive and app records, and
 * trailing attr, username, password and mode fields. writeObject emits them in a fixed order:
 * result byte, keepalive count and records, app count and records, then the four scalars.
 * readObject must consume them in exactly that order, checking the message type last. Every entry
 * of each list is cast to its list's concrete class on write and in toString.
 */
package com.cymefen.app.common.net.message;

import com.cymefen.app.common.data.AppData;
import com.cymefen.app.common.data.KeepaliveData;
import com.cymefen.app.common.data.NetData;
import com.cymefen.app.common.net.InputSerializer;
import com.cymefen.app.common.net.OutputSerializer;
import com.cymefen.app.common.result.Result;

import java.io.IOException;
import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.List;

/**
 * @discuss 客户登录请求回应
 */
public class MessageS2CLoginACK extends Message {

	private byte attr = 0;  
	private Result result = Result.OK;
	/**
	 * Both lists start empty, not null, and readObject always replaces them with new lists, so the
	 * getters return a list after a read.
	 */
	private List<NetData> appDatas = new ArrayList<NetData>();
	private List<NetData> keepaliveDatas = new ArrayList<NetData>();

	private String username = "";
	private String password = "";
	/**
	 * Defaults to 1 until set or read.
	 */
	private byte mode = 1;
	

	public MessageS2CLoginACK() {
		super(MessageType.S2C_LOGIN_ACK, null);
	}
	
	public MessageS2CLoginACK(SocketAddress sendAddress,Result result) {
		super(MessageType.S2C_LOGIN_ACK, sendAddress);
		this.result = result;
	}
	
	public Result getResult() {
		return result;
	}

	public void setResult(Result result) {
		this.result = result;
	}

	public List<NetData> getAppDatas() {
		return appDatas;
	}

	public void setAppDatas(List<NetData> appDatas) {
		this.appDatas = appDatas;
	}

	public List<NetData> getKeepaliveDatas() {
		return keepaliveDatas;
	}

	public void setKeepaliveDatas(List<NetData> keepaliveDatas) {
		this.keepaliveDatas = keepaliveDatas;
	}

	public byte getAttr() {
		return attr;
	}

	public void setAttr(byte attr) {
		this.attr = attr;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}
	
	public String getPassword() {
		return password;
	}
	
	public byte getMode() {
		return mode;
	}

	public void setMode(byte mode) {
		this.mode = mode;
	}

	public void setPassword(String password) {
		this.password = password;
	}
	
	@Override
	public String toString() {
		StringBuffer st = new StringBuffer(super.toString());
		// The password is shown as *** when non-null, so toString never includes its text; a null
		// prints as null.
		st.append(" special: (username=" + username + " password=" + (password == null ? null : "***") + " attr=" + attr 
				+ " mode=" + mode + " result=" + result.getText());
		if(this.appDatas!=null && this.appDatas.size()>0){
			st.append(" appDatas=");
			for(NetData content:this.appDatas){
				// Entries must be AppData; any other NetData here throws ClassCastException.
				AppData appdata = (AppData)content; 
				st.append("<");
				st.append(appdata.toString());
				st.append(">");
			}
		}
		if(this.keepaliveDatas!=null && this.keepaliveDatas.size()>0){
			st.append(" keepaliveDatas=");
			for(NetData content:this.keepaliveDatas){
				KeepaliveData keepalivedata = (KeepaliveData)content; 
				st.append("<");
				st.append(keepalivedata.toString());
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
		KeepaliveData keepalivedata = null;
		AppData appdata = null;
		int size = 0;
		// The size is captured inside the condition; a null or empty list sends only a zero count,
		// while three entries send 3 followed by three records.
		if(this.keepaliveDatas!=null && (size=this.keepaliveDatas.size())>0){
			out.write(size);
			for(NetData content:this.keepaliveDatas){
				keepalivedata = (KeepaliveData)content;
				keepalivedata.writeData(out);
			}
		}else{
			out.write(0);
		}
		// App records follow keepalive records, and readObject depends on this order.
		if(this.appDatas!=null && (size=this.appDatas.size())>0){
			out.write(size);
			for(NetData content:this.appDatas){
				appdata = (AppData)content;
				appdata.writeData(out);
			}
		}else{
			out.write(0);
		}

		// The scalars come after both lists, so they are found only once every list record has
		// been consumed.
		out.write(attr);
		out.write(username);
		out.write(password);
		out.write(mode);
	}

	@Override
	public void readObject(InputSerializer in) throws IOException {
		super.readObject(in);
		try{
			result = Result.values()[in.readByte()];
		}catch(ArrayIndexOutOfBoundsException e){
			result = Result.FAILED_EXCEPTION;
			e.printStackTrace();
		}

		// Records are read as KeepaliveData regardless of what was sent, so the sender's list must
		// hold only that class.
		int size = in.readInt();
		this.keepaliveDatas = new ArrayList<NetData>();
		for(int i=0; i<size; i++){
			KeepaliveData content = new KeepaliveData();
			content.readData(in);
			keepaliveDatas.add(content);
		}

		size = in.readInt();
		this.appDatas = new ArrayList<NetData>();
		for(int i=0; i<size; i++){
			AppData content = new AppData();
			content.readData(in);
			appDatas.add(content);
		}
		
		attr = in.readByte();
		username = in.readString();
		password = in.readString();
		mode = in.readByte();
		if (type != MessageType.S2C_LOGIN_ACK)
			throw new IOException();
	}

}
