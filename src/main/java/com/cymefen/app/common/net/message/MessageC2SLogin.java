/*
 * Carries a client login: user name, password, app ID, device details, coordinates, login channel
 * and login mode. writeObject appends them in a fixed order after the Message header and
 * readObject reads them back in exactly that order, so adding or moving a field means editing both
 * methods. On write, a null user name or password goes out as an empty string, while null or empty
 * device and location fields go out as "-".
 */
package com.cymefen.app.common.net.message;

import com.cymefen.app.common.net.InputSerializer;
import com.cymefen.app.common.net.OutputSerializer;

import java.io.IOException;
import java.net.SocketAddress;

public class MessageC2SLogin extends Message {

	/** 应用类型，这是默认应用。 */
	private int appId = 0;
	
	private String username; // 用户名
    private String password; // 密码
    private String phoneNumber="-"; // 电话号码
    private String imei="-"; // IMEI号码
    private String os="-"; // 系统
    private String phoneMode="-"; // 手机型号
    private String lon="-";	// 经度
    private String lat="-"; // 纬度
    
	/** 登录渠道 */
    private byte loginWay=2;

	/**
	 * 登录方式
	 */
	private byte mode = 1;

	public MessageC2SLogin()
	{
		super(MessageType.C2S_LOGIN,null);
	}
	public MessageC2SLogin(SocketAddress sendAddress, String username, String password)
	{
		super(MessageType.C2S_LOGIN, sendAddress);
		this.username = username;
		this.password = password;
	}
	public String getUsername()
	{
		return username;
	}
	public String getPassword()
	{
		return password;
	}
	public int getAppId()
	{
		return appId;
	}
	public void setAppId(int appId)
	{
		this.appId = appId;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public void setPassword(String password) {
		this.password = password;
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
	public byte getLoginWay() {
		return loginWay;
	}
	public void setLoginWay(byte loginWay) {
		this.loginWay = loginWay;
	}
	/**
	 * 获取登录方式
	 */
	public byte getMode()
	{
		return mode;
	}

	/**
	 * 设置登录方式
	 * @param mode 登录方式
	 */
	public void setMode(byte mode)
	{
		this.mode = mode;
	}
	
	public String toString()
	{
		// The password is masked as *** in the text, and shown as null only when it is unset.
		return super.toString()+" special: (username="+username+" password="+(password==null?null:"***")
				+" appId="+appId+" phoneNumber="+phoneNumber
				+" imei="+imei+" os="+os+" phoneMode="+phoneMode
				+" lon="+lon+" lat="+lat
				+" loginWay="+loginWay+" mode="+mode
				+")";
	}
	
    public void writeObject(OutputSerializer out) throws IOException
    {
    	super.writeObject(out);
    	// The serializer is always given a non-null string, so null credentials decode as empty
    	// strings rather than null.
    	if (username==null) out.write("");
    	else out.write(username);
    	if (password==null) out.write("");
    	else out.write(password);
    	out.write(appId);
    	// Each device and location field follows the same rule: for example a phoneNumber of "" or
    	// null is sent as "-", while "123" is sent unchanged.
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
    	// Both bytes trail the strings; the reader takes loginWay first, then mode, matching this
    	// order.
    	out.write(loginWay);
    	out.write(mode);
    }
    public void readObject(InputSerializer in) throws IOException
    {
    	super.readObject(in);
    	username = in.readString();
    	password = in.readString();
    	appId = in.readInt();
    	phoneNumber = in.readString();
    	imei = in.readString();
    	os = in.readString();
    	phoneMode = in.readString();
    	lon = in.readString();
    	lat = in.readString();
    	loginWay = in.readByte();
    	mode = in.readByte();
    	
    	// Checked only after every field is read, so a mismatched type still consumes the whole
    	// payload first.
    	if (type!=MessageType.C2S_LOGIN) throw new IOException();
    }
}
