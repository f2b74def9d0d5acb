/*
 * Describes one room as NetData of type ROOM_DATA. It carries the room, hall and app ids, the
 * room's host and port, name, description, capacity, table count, per-table player limits and
 * online player count. After the type byte, writeData sends nine ints (roomId, hallId, appId,
 * port, capacity, tableCount, maxPerTable, minPerTable, onlinePlayers), then the strings host,
 * name and description. readData consumes exactly that order, so a change to one method must be
 * matched in the other.
 */
package com.cymefen.app.common.data;

import com.cymefen.app.common.net.InputSerializer;
import com.cymefen.app.common.net.OutputSerializer;

import java.io.IOException;

public class RoomData extends NetData{

	int roomId;
	int hallId;
	int appId;
	String host;
	int port;
	String name;
	String description;
	int capacity;
	int tableCount;
	int maxPerTable;
	int minPerTable;
	int onlinePlayers;
	
	/**
	 * Stores every value as given; nothing checks that minPerTable is at most maxPerTable.
	 */
	public RoomData(int roomId,int hallId,int appId,String host,int port,String name,String description,int capacity,
			int tableCount,int maxPerTable,int minPerTable,int onlinePlayers){
		super(NetData.DataType.ROOM_DATA);
		this.roomId=roomId;
		this.hallId=hallId;
		this.appId=appId;
		this.host=host;
		this.port=port;
		this.name=name;
		this.description=description;
		this.capacity=capacity;
		this.tableCount=tableCount;
		this.maxPerTable=maxPerTable;
		this.minPerTable=minPerTable;
		this.onlinePlayers=onlinePlayers;
	}
	
	/**
	 * Leaves the fields at their defaults for readData to fill.
	 */
	public RoomData() {
		super(NetData.DataType.ROOM_DATA);
	}
	public int getAppId() {
		return appId;
	}
	public void setAppId(int appId) {
		this.appId = appId;
	}
	public int getHallId() {
		return hallId;
	}
	public void setHallId(int hallId) {
		this.hallId = hallId;
	}
	public String getHost() {
		return host;
	}
	public void setHost(String host) {
		this.host = host;
	}
	public int getPort() {
		return port;
	}
	public void setPort(int port) {
		this.port = port;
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

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getCapacity() {
		return capacity;
	}

	public void setCapacity(int capacity) {
		this.capacity = capacity;
	}

	public int getTableCount() {
		return tableCount;
	}

	public void setTableCount(int tableCount) {
		this.tableCount = tableCount;
	}

	public int getMaxPerTable() {
		return maxPerTable;
	}

	public void setMaxPerTable(int maxPerTable) {
		this.maxPerTable = maxPerTable;
	}

	public int getMinPerTable() {
		return minPerTable;
	}

	public void setMinPerTable(int minPerTable) {
		this.minPerTable = minPerTable;
	}

	public int getOnlinePlayers() {
		return onlinePlayers;
	}

	public void setOnlinePlayers(int onlinePlayers) {
		this.onlinePlayers = onlinePlayers;
	}

	@Override
	public String toString() {
		
		// Logs capacity under the label maxPlayers and leaves out hallId.
		return "roomId="+roomId+" appId="+appId+" host="+host+" port="+port+" name="+name+" description="+description
		+" maxPlayers="+capacity+" tableCount="+tableCount+" maxPerTable="+maxPerTable+" minPerTable="+minPerTable+" onlinPlayers="+onlinePlayers;
	}
	
	@Override
	public void writeData(OutputSerializer out) throws IOException {
		// The type byte comes first.
		super.writeData(out);
		out.write(roomId);
		out.write(hallId);
		out.write(appId);
		out.write(port);
		out.write(capacity);
		out.write(tableCount);
		out.write(maxPerTable);
		out.write(minPerTable);
		out.write(onlinePlayers);
		// The strings follow all the ints, as readData expects.
		out.write(host);
		out.write(name);
		out.write(description);
		
	}

	@Override
	public void readData(InputSerializer in) throws IOException {
		// The type byte is consumed first, then the fields in writeData's order.
		super.readData(in);
		roomId = in.readInt();
		hallId = in.readInt();
		appId = in.readInt();
		port = in.readInt();
		capacity = in.readInt();
		tableCount = in.readInt();
		maxPerTable = in.readInt();
		minPerTable = in.readInt();
		onlinePlayers = in.readInt();
		host = in.readString();
		name = in.readString();
		description = in.readString();
		
	}

}
