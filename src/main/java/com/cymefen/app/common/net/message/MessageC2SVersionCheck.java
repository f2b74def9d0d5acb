/*
 * Sends an application id and a version code from client to server; both default to 0 when the
 * no-argument constructor is used before decoding.
 */
package com.cymefen.app.common.net.message;

import com.cymefen.app.common.net.InputSerializer;
import com.cymefen.app.common.net.OutputSerializer;

import java.io.IOException;
import java.net.SocketAddress;

public class MessageC2SVersionCheck extends Message
{
	private int versionCode = 0;
	private int appId = 0;

	public MessageC2SVersionCheck()
	{
		super(MessageType.C2S_VERSION_CHECK, null);
	}

	public MessageC2SVersionCheck(SocketAddress sendAddress, int appId, int versionCode)
	{
		super(MessageType.C2S_VERSION_CHECK, sendAddress);
		this.appId = appId;
		this.versionCode = versionCode;
	}

	public int getVersionCode()
	{
		return versionCode;
	}

	public void setVersionCode(int versionCode)
	{
		this.versionCode = versionCode;
	}

	public int getAppId()
	{
		return appId;
	}

	public void setAppId(int appId)
	{
		this.appId = appId;
	}

	public String toString()
	{
		return super.toString() + " special: (" + "versionCode=" + versionCode + " appId=" + appId + ")";
	}

	/**
	 * Wire order is appId then versionCode, the reverse of the constructor's parameter order;
	 * readObject must read them in this same order.
	 */
	public void writeObject(OutputSerializer out) throws IOException
	{
		super.writeObject(out);
		out.write(appId);
		out.write(versionCode);
	}

	public void readObject(InputSerializer in) throws IOException
	{
		super.readObject(in);
		appId = in.readInt();
		versionCode = in.readInt();
		// Any type other than C2S_VERSION_CHECK ends decoding with an IOException, but only after
		// both ints have been read.
		if (type != Message.MessageType.C2S_VERSION_CHECK)
			throw new IOException();
	}
}
