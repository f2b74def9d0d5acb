/*
 * Holds the fixed user-facing prompt texts, the integer result codes 0 to 6 and a message string
 * for each non-zero code, plus one for a successful registration. Codes and messages are paired
 * only by name, for example TIME_OUT with TIME_OUT_STR. Nothing in the class maps a code to its
 * message.
 */
package com.cymefen.app.common.android;

/**
 * 手机用户端 自定义常量
 *
 */
public class ClientConstant 
{
	//--------------------------------场景常量 开始---------------------------
	public static final String REGISTER_NAME_NULL="用户名为空,请输入用户名!";
	public static final String REGISTER_PASS_NULL="用户密码为空,请输入用户密码!";
	public static final String REGISTER_PASS_DIFF="两次输入的密码不一致,请返回检查!";
	public static final String LOGIN_ING="登录服务器中,请稍候!";
	public static final String REGISTER_ING="帐号注册中,请稍候";
	//--------------------------------场景常量 结束---------------------------
	
	//--------------------------------结果代码 开始---------------------------
	public static final int OPERATE_SUCCESS=0;
	public static final int INVALID_VERSION=1;
	public static final int TIME_OUT=2;
	public static final int LOGIN_FAILED=3;
	public static final int BANNED_ADDRESS=4;
	public static final int I_O=5;
	public static final int REGISTER_FAIL=6;
	//--------------------------------结果代码 结束---------------------------
	
	//--------------------------------状态字符串 开始---------------------------
	public static final String INVALID_VERSION_STR="无效消息,请联系程序开发人员!";
	public static final String TIME_OUT_STR="连接服务器超时,请检查网络连接!";
	public static final String LOGIN_FAILED_STR="用户名或密码错误,请重新检查输入!";
	public static final String BANNED_ADDRESS_STR="该IP地址已经被服务器禁止登录!";
	public static final String I_O_STR="无可用的网络连接,请检查!";
	public static final String REGISTER_FAIL_STR="帐号注册失败,服务器已有相同的用户存在!";
	public static final String REGISTER_SUCCESS_STR="恭喜您,帐号注册成功!";
	//--------------------------------状态字符串 结束---------------------------
}
