/*
 * Holds a server address typed as KEEPALIVE_DATA and adds nothing to ServerData's fields or wire
 * form.
 */
package com.cymefen.app.common.data;

public class KeepaliveData extends ServerData {

	public KeepaliveData(String host,int port){
		super(NetData.DataType.KEEPALIVE_DATA,host,port);
	}

	public KeepaliveData() {
		this(null,0);
	}

}
