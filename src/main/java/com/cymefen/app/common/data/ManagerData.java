/*
 * Holds a server address typed as MANAGER_DATA, with no fields or wire data of its own.
 */
package com.cymefen.app.common.data;

public class ManagerData extends ServerData {

	public ManagerData(String host,int port){
		super(NetData.DataType.MANAGER_DATA,host,port);
	}

	public ManagerData() {
		this(null,0);
	}

}
