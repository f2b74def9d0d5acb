/*
 * Acknowledges a server registration with a result code, a parent server id and an optional list
 * of integers. After the base header the body is the parent id, the result as one ordinal byte,
 * then a count followed by that many ints, and readObject reads them back in the same order.
 */
package com.cymefen.app.common.net.message;

import com.cymefen.app.common.net.InputSerializer;
import com.cymefen.app.common.net.OutputSerializer;
import com.cymefen.app.common.result.Result;

import java.io.IOException;
import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.List;

public class MessageS2CRegisterServerACK extends Message {

	List<Integer> specific = null;
	int parentServerId=0;
	Result result;
	
	public MessageS2CRegisterServerACK(SocketAddress sendAddress) {
		super(MessageType.S2C_REGISTERSERVER_ACK, sendAddress);
		result=Result.OK;
	}

	/**
	 * Result stays unset here until setResult or readObject assigns it.
	 */
	public MessageS2CRegisterServerACK() {
		super(MessageType.S2C_REGISTERSERVER_ACK, null);
	}
	
	public int getParentServerId() {
		return parentServerId;
	}

	public void setParentServerId(int parentServerId) {
		this.parentServerId = parentServerId;
	}
	
	public List<Integer> getSpecific() {
		return specific;
	}

	public void setSpecific(List<Integer> specific) {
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
	
	@Override
	public String toString() {
		return super.toString() + " special: (result=" +result.getText() + " parentServerId=" + parentServerId+ " specific=" + specific + ")";
	}

	@Override
	public void writeObject(OutputSerializer out) throws IOException {
		super.writeObject(out);
		
		out.write(parentServerId);
		out.write((byte)result.ordinal());
		
		// A null list and an empty list are both sent as a count of 0, while for example [3, 7] is
		// sent as 2, 3, 7.
		if (specific!=null && specific.size()>0){
			int size=specific.size();
			out.write(size);
			for (int data : specific){
				out.write(data);
			}
		}else{
			out.write(0);
		}

	}

	@Override
	public void readObject(InputSerializer in) throws IOException {
		super.readObject(in);
		
		parentServerId=in.readInt();
		try{
			// A byte outside the enum's ordinal range, negative ones included, throws here and is
			// mapped to FAILED_EXCEPTION instead of failing the read.
			this.result=Result.values()[in.readByte()];
		}catch (ArrayIndexOutOfBoundsException e){
			this.result=Result.FAILED_EXCEPTION;
			e.printStackTrace();
		}
		
		int size=in.readInt();
		if(size>0){
			specific=new ArrayList<Integer>();
			for (int i=0; i<size;++i){
				specific.add(in.readInt());
			}
		}else{
			// A count of 0 or less gives null, never an empty list, so callers must null-check
			// getSpecific.
			specific=null;
		}
		
				
		if(type != MessageType.S2C_REGISTERSERVER_ACK) {
			throw new IOException();	
		}
	}
}
