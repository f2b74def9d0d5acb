/*
 * Describes one hall (ids, server host and port, name, description, rule, capacity and online
 * player count) as NetData of type HALL_DATA, so that it can travel over the network. writeData
 * and readData must mirror each other. After NetData's type byte come the five ints hallId, appId,
 * port, capacity and onlinePlayers, then the four strings host, name, description and rule, which
 * is not the declaration order. A new field must be added at the same position in both methods, or
 * every later field is read shifted.
 */
package com.cymefen.app.common.data;

import com.cymefen.app.common.net.InputSerializer;
import com.cymefen.app.common.net.OutputSerializer;

import java.io.IOException;

public class HallData extends NetData {
	int hallId;
	int appId;
	String host;
	int port;
	String name;
	String description;
	String rule;
	int capacity;
	int onlinePlayers;
	
	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Fixes the type to HALL_DATA and stores each argument as given, without checks.
	 */
	public HallData(int hallId,int appId,String host,int port,String name,String description,String rule,int capacity,int onlinePlayers){
		super(NetData.DataType.HALL_DATA);
		this.hallId=hallId;
		this.appId=appId;
		this.host=host;
		this.port=port;
		this.name=name;
		this.description=description;
		this.rule=rule;
		this.capacity=capacity;
		this.onlinePlayers=onlinePlayers;
	}
	
	/**
	 * Leaves every field at its default so that readData can fill it.
	 */
	public HallData() {
		super(NetData.DataType.HALL_DATA);
	}
	public int getAppId() {
		return appId;
	}
	public int getHallId() {
		return hallId;
	}
	
	public void setHallId(int hallId) {
		this.hallId = hallId;
	}

	public void setAppId(int appId) {
		this.appId = appId;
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

	public String getRule() {
		return rule;
	}

	public void setRule(String rule) {
		this.rule = rule;
	}


	public int getCapacity() {
		return capacity;
	}



	public void setCapacity(int capacity) {
		this.capacity = capacity;
	}



	public int getOnlinePlayers() {
		return onlinePlayers;
	}

	public void setOnlinePlayers(int onlinePlayers) {
		this.onlinePlayers = onlinePlayers;
	}

	@Override
	public String toString() {
		// Null strings appear as "null" here.
		return "hallId="+hallId+" appId="+appId+" host="+host+" port="+port+" name="+name+" description="
		+description+" rule="+rule+" capacity="+capacity+" onlinePlayers="+onlinePlayers;
	}
	
	@Override
	public void writeData(OutputSerializer out) throws IOException {
		// The type byte goes first, so a reader can tell which subclass to build.
		super.writeData(out);
		out.write(hallId);
		out.write(appId);
		out.write(port);
		out.write(capacity);
		out.write(onlinePlayers);
		out.write(host);
		out.write(name);
		out.write(description);
		out.write(rule);
		
	}

	@Override
	public void readData(InputSerializer in) throws IOException {
		// Sets type from the stream; a first byte naming another type still leaves this object a
		// HallData with a mismatched tag.
		super.readData(in);
		hallId = in.readInt();
		appId = in.readInt();
		port = in.readInt();
		capacity = in.readInt();
		onlinePlayers = in.readInt();
		host = in.readString();
		name = in.readString();
		description = in.readString();
		rule = in.readString();
		
	}

}
