/*
 * Acknowledges an update with a parent server id, an int code, a result and two lists of user ids,
 * one for logins and one for logouts. writeObject sends parentServerId, specific, the result as an
 * ordinal byte, then each list as a count followed by that many ints, and readObject reads them
 * back in that same order, so the two methods must change together.
 */
package com.cymefen.app.common.net.message;

import com.cymefen.app.common.net.InputSerializer;
import com.cymefen.app.common.net.OutputSerializer;
import com.cymefen.app.common.result.Result;

import java.io.IOException;
import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.List;

public class MessageS2CUpdateACK extends Message {

	int specific = 0;
	int parentServerId=0;
	List<Integer> loginUserId=null;
	List<Integer> logoutUserId=null;
	Result result;
	
	public MessageS2CUpdateACK(SocketAddress sendAddress) {
		super(MessageType.S2C_UPDATE_ACK, sendAddress);
		result=Result.OK;
	}

	/**
	 * Result stays unset here until setResult or readObject assigns it.
	 */
	public MessageS2CUpdateACK() {
		super(MessageType.S2C_UPDATE_ACK, null);
	}
	
	public int getParentServerId() {
		return parentServerId;
	}

	public void setParentServerId(int parentServerId) {
		this.parentServerId = parentServerId;
	}

	
	/**
	 * Returns the int boxed as an Integer, so the result is never null.
	 */
	public Integer getSpecific() {
		return specific;
	}

	public void setSpecific(int specific) {
		this.specific = specific;
	}

	public Result getResult() {
		return result;
	}

	public void setResult(Result result) {
		this.result = result;
	}
	
	public String getResultText() {
		return result.getText();
	}
	
	public List<Integer> getLoginUserId() {
		return loginUserId;
	}

	public void setLoginUserId(List<Integer> loginUserId) {
		this.loginUserId = loginUserId;
	}

	public List<Integer> getLogoutUserId() {
		return logoutUserId;
	}

	public void setLogoutUserId(List<Integer> logoutUserId) {
		this.logoutUserId = logoutUserId;
	}

	@Override
	public String toString() {
		return super.toString() + " special: (result=" +result.getText() 
				+ " specific=" + specific
				+ " parentServerId=" + parentServerId
				+ " loginUserId=" + loginUserId
				+ " logoutUserId=" + logoutUserId + ")";
	}

	@Override
	public void writeObject(OutputSerializer out) throws IOException {
		super.writeObject(out);
		
		out.write(parentServerId);
		out.write(specific);
		out.write((byte)result.ordinal());
		
		Integer value;
		
		// A null list and an empty list both go out as a count of 0, and null entries go out as 0,
		// so [5, null] is sent as 2, 5, 0.
		if (loginUserId!=null && loginUserId.size()>0){
			int size=loginUserId.size();
			out.write(size);
			for (int i=0; i<size; ++i){
				value=loginUserId.get(i);
				if(value==null) value=0;
				out.write(value.intValue());
			}
		}else{
			out.write(0);
		}

		if (logoutUserId!=null && logoutUserId.size()>0){
			int size=logoutUserId.size();
			out.write(size);
			for (int i=0; i<size; ++i){
				value=logoutUserId.get(i);
				if(value==null) value=0;
				out.write(value.intValue());
			}
		}else{
			out.write(0);
		}
		
	}

	@Override
	public void readObject(InputSerializer in) throws IOException {
		super.readObject(in);
		
		parentServerId=in.readInt();
		specific=in.readInt();
		try{
			// A negative or out-of-range ordinal byte is mapped to FAILED_EXCEPTION instead of
			// stopping the read.
			this.result=Result.values()[in.readByte()];
		}catch (ArrayIndexOutOfBoundsException e){
			this.result=Result.FAILED_EXCEPTION;
			e.printStackTrace();
		}
		
		int size;
		
		size=in.readInt();
		// A count of 0 or less reads back as null, not an empty list, so a list sent empty comes
		// back null.
		if(size>0){
			loginUserId=new ArrayList<Integer>();
			for (int i=0; i<size;++i){
				loginUserId.add(in.readInt());
			}
		}else{
			loginUserId=null;
		}
		
		size=in.readInt();
		if(size>0){
			logoutUserId=new ArrayList<Integer>();
			for (int i=0; i<size;++i){
				logoutUserId.add(in.readInt());
			}
		}else{
			logoutUserId=null;
		}
				
		// The type check runs only after the whole body has been read.
		if(type != MessageType.S2C_UPDATE_ACK) {
			throw new IOException();	
		}
	}

}
