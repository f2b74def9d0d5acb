/*
 * Holds a host and port under a NetData type; writeData appends the port and then the host after
 * NetData's own fields, and readData takes them back in that order.
 */
package com.cymefen.app.common.data;

import com.cymefen.app.common.net.InputSerializer;
import com.cymefen.app.common.net.OutputSerializer;

import java.io.IOException;

/**
 * The address of a server: what AppData, KeepaliveData and ManagerData share.
 */
public class ServerData extends NetData {
	String host;
	int port;

	public ServerData(DataType type,String host,int port){
		super(type);
		this.host=host;
		this.port=port;
	}

	public String getHost() {
		return host;
	}

	public int getPort() {
		return port;
	}

	@Override
	public String toString() {
		return "host="+host+" port="+port;
	}

	@Override
	public void writeData(OutputSerializer out) throws IOException {
		super.writeData(out);
		// Port before host: readData reads an int and then a string, so swapping either side would
		// break the data of every subclass.
		out.write(port);
		out.write(host);
	}

	@Override
	public void readData(InputSerializer in) throws IOException {
		super.readData(in);
		port = in.readInt();
		host = in.readString();
	}

}
