/*
 * Holds a server address tagged with an application id, which is written after the inherited type,
 * port and host and read back in that same order.
 */
package com.cymefen.app.common.data;

import com.cymefen.app.common.net.InputSerializer;
import com.cymefen.app.common.net.OutputSerializer;

import java.io.IOException;

public class AppData extends ServerData {
	int appId;

	public AppData(int appId,String host,int port){
		super(NetData.DataType.APP_DATA,host,port);
		this.appId=appId;
	}

	/**
	 * No-argument form with id 0 and no address, for an empty object that readData then fills.
	 */
	public AppData() {
		this(0,null,0);
	}

	public int getAppId() {
		return appId;
	}

	@Override
	public String toString() {
		return "appId="+appId+" "+super.toString();
	}

	@Override
	public void writeData(OutputSerializer out) throws IOException {
		super.writeData(out);
		out.write(appId);
	}

	@Override
	public void readData(InputSerializer in) throws IOException {
		super.readData(in);
		appId = in.readInt();
	}

}
