/*
 * Holds one server entry's id, app id, hall id, host, port, name and description. Besides plain
 * accessors, it writes these fields to an OutputSerializer and reads them back from an
 * InputSerializer in one fixed order, so the two methods must stay in step.
 */
package com.cymefen.app.common.game;

import com.cymefen.app.common.net.InputSerializer;
import com.cymefen.app.common.net.OutputSerializer;

import java.io.IOException;
import java.io.Serializable;

public class RobotServerData  implements Serializable{
	private static final long serialVersionUID = 1L;
	int id;
	int hallId;
	int appId;
	String host;
	int port;
	String name;
	String description;
	
	/**
	 * The arguments run id, appId, hallId, unlike the field declarations, so swapping the two int
	 * arguments still compiles but stores the values in the wrong fields.
	 */
	public RobotServerData(int id, int appId, int hallId,  String host, int port, String name, String description) {
		super();
		this.id = id;
		this.hallId = hallId;
		this.appId = appId;
		this.host = host;
		this.port = port;
		this.name = name;
		this.description = description;
	}
	/**
	 * Ints start at 0 and strings at null until setters or readData fill them.
	 */
	public RobotServerData() {
	}
	public int getAppId() {
		return appId;
	}

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setAppId(int app_id) {
		this.appId = app_id;
	}
	public String getHost() {
		return host;
	}
	public int getHallId() {
		return hallId;
	}
	public void setHallId(int hallId) {
		this.hallId = hallId;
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
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	@Override
	public String toString() {
		return "RobotServerData id:"+id+",appId:"+appId+",hallId:"+hallId+",host:"+host+",port:"+port+",name:"+name+",description:"+description;
	}
	/**
	 * The order and types here form the wire layout. readData must match them exactly, or every
	 * later field is misread.
	 */
	public void writeData(OutputSerializer out) throws IOException {
		out.write(id);
		out.write(appId);
		out.write(hallId);
		out.write(host);
		out.write(port);
		out.write(name);
		out.write(description);
	}
	/**
	 * Overwrites all seven fields in place, in writeData's order.
	 */
	public void readData(InputSerializer in) throws IOException {
		id = in.readInt();
		appId = in.readInt();
		hallId = in.readInt();
		host = in.readString();
		port = in.readInt();
		name = in.readString();
		description = in.readString();
	}
	
}
