/*
 * Describes one table in a room, with room and app ids, a short table id, a name and the seat
 * positions still empty, as bytes. On the wire, after the type byte come roomId and appId as ints,
 * tableId as a short, name as a string, then an int count followed by that many bytes. A null list
 * and an empty list both go out as count 0. readData always builds a fresh list, so a received
 * table never has a null list.
 */
package com.cymefen.app.common.data;

import com.cymefen.app.common.net.InputSerializer;
import com.cymefen.app.common.net.OutputSerializer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class TableData extends NetData{

	int roomId;
	int appId;
	short tableId;
	String name;
	/**
	 * Both constructors make this an empty list, but setEmptyPositions can set it to null, and
	 * toString then throws NullPointerException.
	 */
	List<Byte> emptyPositions;
	
	public TableData(int roomId,int appId,short tableId,String name){
		super(NetData.DataType.TABLE_DATA);
		this.roomId=roomId;
		this.appId=appId;
		this.tableId=tableId;
		this.name=name;
		emptyPositions=new ArrayList<Byte>();
		
	}
	
	public TableData() {
		super(NetData.DataType.TABLE_DATA);
		emptyPositions=new ArrayList<Byte>();
	}

	public int getAppId() {
		return appId;
	}
	public void setAppId(int appId) {
		this.appId = appId;
	}
	public short getTableId() {
		return tableId;
	}
	public void setTableId(short tableId) {
		this.tableId = tableId;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	
	
	
	public int getRoomId() {
		return roomId;
	}

	public void setRoomId(int roomId) {
		this.roomId = roomId;
	}

	public List<Byte> getEmptyPositions() {
		return emptyPositions;
	}

	public void setEmptyPositions(List<Byte> emptyPositions) {
		this.emptyPositions = emptyPositions;
	}
	



	@Override
	public String toString() {
		
		return "roomId="+roomId+" appId="+appId+" tableId="+tableId+" name="+name+"emptyPositions_size="+emptyPositions.size()+" emptyPositions="+emptyPositions;
	}
	
	@Override
	public void writeData(OutputSerializer out) throws IOException {
		super.writeData(out);
		out.write(roomId);
		out.write(appId);
		out.write(tableId);
		out.write(name);
		// Null and empty both write a count of 0, which the reader turns into an empty list.
		if(emptyPositions!=null){
			
			int size=emptyPositions.size();
			if(size>0){
				out.write(size);
				for(int i=0;i<size;i++){
					// Unboxing a null element throws NullPointerException.
					byte pos=emptyPositions.get(i);
					out.write(pos);
				}
			}else{
				out.write(0);
			}
		}else{
			out.write(0);
		}
		
	}

	@Override
	public void readData(InputSerializer in) throws IOException {
		super.readData(in);
		roomId = in.readInt();
		appId = in.readInt();
		tableId=in.readShort();
		name=in.readString();
		// A count of 0 or less skips the loop and leaves an empty list; a count of 3 reads three
		// more bytes.
		int size=in.readInt();
		emptyPositions=new ArrayList<Byte>();
		for(int i=0;i<size;i++){
			try{
				byte pos=in.readByte();
				emptyPositions.add(pos);
			}catch (Exception e) {
				e.printStackTrace();
				throw e;
			}
		}
		
	}

}
