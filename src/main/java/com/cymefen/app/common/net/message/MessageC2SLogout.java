/*
 * Carries a client logout with a keepalive ID and the same device and location fields as the login
 * message. writeObject sends the int ID first and then six strings in a fixed order, and
 * readObject reads them back in that order. Each string that is null or empty is replaced by "-"
 * before sending, so fields left unset or cleared arrive as "-".
 */
package com.cymefen.app.common.net.message;

import com.cymefen.app.common.net.InputSerializer;
import com.cymefen.app.common.net.OutputSerializer;

import java.io.IOException;
import java.net.SocketAddress;

public class MessageC2SLogout extends Message {

	/**
	 * Package-private and stays 0 unless setKeepaliveId is called.
	 */
	int keepaliveId=0;
	private String phoneNumber="-"; // 电话号码
    private String imei="-"; // IMEI号码
    private String os="-"; // 系统
    private String phoneMode="-"; // 手机型号
    private String lon="-";	// 经度
    private String lat="-"; // 纬度
    
	public MessageC2SLogout()
	{
		super(MessageType.C2S_LOGOUT,null);
	}
	public MessageC2SLogout(SocketAddress sendAddress)
	{
		super(MessageType.C2S_LOGOUT, sendAddress);
	}

	public int getKeepaliveId() {
		return keepaliveId;
	}
	public void setKeepaliveId(int keepaliveId) {
		this.keepaliveId = keepaliveId;
	}
	public String getPhoneNumber() {
		return phoneNumber;
	}
	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}
	public String getImei() {
		return imei;
	}
	public void setImei(String imei) {
		this.imei = imei;
	}
	public String getOs() {
		return os;
	}
	public void setOs(String os) {
		this.os = os;
	}
	public String getPhoneMode() {
		return phoneMode;
	}
	public void setPhoneMode(String phoneMode) {
		this.phoneMode = phoneMode;
	}
	public String getLon() {
		return lon;
	}
	public void setLon(String lon) {
		this.lon = lon;
	}
	public String getLat() {
		return lat;
	}
	public void setLat(String lat) {
		this.lat = lat;
	}

	public String toString()
	{
		// Lists every field unmasked; this message holds no password.
		return super.toString()+" special: (keepaliveId="+keepaliveId+" phoneNumber="+phoneNumber
				+" imei="+imei+" os="+os+" phoneMode="+phoneMode
				+" lon="+lon+" lat="+lat
				+")";
	}
    public void writeObject(OutputSerializer out) throws IOException
    {
    	super.writeObject(out);
    	out.write(keepaliveId);
    	// For instance an imei set to null and an os set to "" both travel as "-", the same value
    	// the fields hold by default.
    	if (phoneNumber!=null&&!("".equals(phoneNumber))) out.write(phoneNumber);
    	else out.write("-");
    	
    	if (imei!=null&&!("".equals(imei))) out.write(imei);
    	else out.write("-");
    	
    	if (os!=null&&!("".equals(os))) out.write(os);
    	else out.write("-");
    	
    	if (phoneMode!=null&&!("".equals(phoneMode))) out.write(phoneMode);
    	else out.write("-");
    	
    	if (lon!=null&&!("".equals(lon))) out.write(lon);
    	else out.write("-");
    	
    	if (lat!=null&&!("".equals(lat))) out.write(lat);
    	else out.write("-");
    }
    public void readObject(InputSerializer in) throws IOException
    {
    	super.readObject(in);
    	keepaliveId = in.readInt();
    	phoneNumber = in.readString();
    	imei = in.readString();
    	os = in.readString();
    	phoneMode = in.readString();
    	lon = in.readString();
    	lat = in.readString();
    	
    	// The type check comes last, after all seven fields have been consumed.
    	if (type!=MessageType.C2S_LOGOUT) throw new IOException();
    }
}
