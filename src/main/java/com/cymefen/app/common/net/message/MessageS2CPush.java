/*
 * Carries a server push whose payload is a keyed attribute set, with the push type stored under
 * key "0". The typed get and put methods pass straight through to that set, and writeObject and
 * readObject send the base message header followed by the attributes.
 */
package com.cymefen.app.common.net.message;

import com.cymefen.app.common.game.Attributes;
import com.cymefen.app.common.game.RPClass;
import com.cymefen.app.common.net.InputSerializer;
import com.cymefen.app.common.net.OutputSerializer;

import java.io.IOException;
import java.io.Serializable;
import java.net.SocketAddress;
import java.util.List;

public class MessageS2CPush extends Message implements Serializable {
	private static final long serialVersionUID = 1L;
	private Attributes attributes;
	
	/**
	 * Leaves attributes null, so readObject or setAttributes must run before any getter, put or
	 * toString is used.
	 */
	public MessageS2CPush(){
		super(MessageType.S2C_PUSH, null);
		attributes=null;
	}

	public MessageS2CPush(SocketAddress sendAddress,String pType) {
		super(MessageType.S2C_PUSH, sendAddress);
		// The set is built on the default base RP class, the same template readObject reads into,
		// so a sent message and a received one hold the same kind of set.
		attributes=new Attributes(RPClass.getBaseRPObjectDefault());
		attributes.put("0", pType);
	}
	
	public String type(){
		return attributes.get("0");
	}
	
	public String get(String name){
		return attributes.get(name);
	}	

	public int getInt(String name){
		return attributes.getInt(name);
	}

	public double getDouble(String name){
		return attributes.getDouble(name);
	}
	
	public List<String> getList(String name){
		return attributes.getList(name);
	}

	public void put(String name,String value){
		attributes.put(name, value);
	}
	
	public void put(String name,int value){
		attributes.put(name, value);
	}

	public void put(String name,double value){
		attributes.put(name, value);
	}

	public void put(String name,List<String> value){
		attributes.put(name, value);
	}
	
	public Attributes getAttributes() {
		return attributes;
	}

	public void setAttributes(Attributes attributes) {
		this.attributes = attributes;
	}

	@Override
	public String toString() {
		return super.toString() + " special: (attributes=" + attributes.toString() + ")";
	}
	
	
	@Override
	public void writeObject(OutputSerializer out) throws IOException {
		super.writeObject(out);
		attributes.writeObject(out);
	}
	
	@Override
	public void readObject(InputSerializer in) throws IOException {
		super.readObject(in);
		
		// Reads into a fresh attribute set and casts the returned object back; the type check
		// below runs only after the whole body has been read.
		attributes = (Attributes)in.readObject((new Attributes(RPClass.getBaseRPObjectDefault())));
		
		if(this.type!=MessageType.S2C_PUSH) {
			throw new IOException();	
		}
	}

}
