/*
 * Bridges the client framework to Android. Each method ending in "A" runs a blocking framework
 * call on a new thread. The overridden callbacks turn each outcome into an android.os.Message and
 * send it through the shared Handler, so the UI thread can react. `what` holds the category (API
 * result, server message or internal event), `arg1` holds the operation or message type, and for
 * API results `arg2` holds the Result ordinal. Server messages travel serialized in a Bundle under
 * the "data" key. setHandler must run before any callback fires, and setContext must run before
 * noticeCheckA, which builds its database from the context.
 */
package com.cymefen.app.common.android;

import android.content.Context;
import android.database.Cursor;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.cymefen.app.client.ClientFramework;
import com.cymefen.app.common.db.DBHelper;
import com.cymefen.app.common.net.message.Message;
import com.cymefen.app.common.net.message.MessageC2SGetNotice;
import com.cymefen.app.common.net.message.MessageC2SVersionCheck;
import com.cymefen.app.common.net.message.MessageS2CAction;
import com.cymefen.app.common.net.message.MessageS2CActionACK;
import com.cymefen.app.common.net.message.MessageS2CEnterTableACK;
import com.cymefen.app.common.net.message.MessageS2CExitTableACK;
import com.cymefen.app.common.net.message.MessageS2CGetNoticeACK;
import com.cymefen.app.common.net.message.MessageS2CKeepaliveACK;
import com.cymefen.app.common.net.message.MessageS2CPush;
import com.cymefen.app.common.net.message.MessageS2CTextACK;
import com.cymefen.app.common.net.message.MessageS2CVersionCheckACK;
import com.cymefen.app.common.result.Result;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * 封装和Android的相关操作，如通知UI线程，获取电话设备分配识别号。
 */
public class AndroidCF extends ClientFramework {
	/**
	 * Values for `what`. API results put the operation code in arg1 and a Result ordinal in arg2,
	 * MESSAGE puts the message type ordinal in arg1, and INTERN puts an internal event code in
	 * arg1.
	 */
	public static final int WHAT_TYPE_API = 0;
	public static final int WHAT_TYPE_MESSAGE = 1;
	public static final int WHAT_TYPE_INTERN = 2;
	/**
	 * Codes for arg1 when what is WHAT_TYPE_API; the receiver compares against these to tell which
	 * operation finished.
	 */
	public static final int ARG1_API_CREATEACCOUNT = 1;
	public static final int ARG1_API_LOGIN = 2;
	public static final int ARG1_API_LOGOUT = 3;
	public static final int ARG1_API_ENTERAPP = 4;
	public static final int ARG1_API_EXITAPP = 5;
	public static final int ARG1_API_ENTERHALL = 6;
	public static final int ARG1_API_EXITHALL = 7;
	public static final int ARG1_API_ENTERROOM = 8;
	public static final int ARG1_API_EXITROOM = 9;
	public static final int ARG1_API_ENTERTABLE = 10;
	public static final int ARG1_API_EXITTABLE = 11;
	public static final int ARG1_API_SWITCHTABLE = 12;
	public static final int ARG1_API_SWITCHROOM = 13;
	public static final int ARG1_API_EXIT = 14;
	/**
	 * Shares the value 1 with ARG1_API_CREATEACCOUNT, so arg1 only has meaning together with what.
	 */
	public static final int ARG1_INTER_NETWORK_ERROR = 1;

	/**
	 * Keeps lat and lon current once getLocation registers it. The strings are the default text
	 * form of the doubles, so a latitude of 31.2 is stored as "31.2".
	 */
	private final LocationListener locationListener = new LocationListener() {
		public void onLocationChanged(Location location) {
			if (location != null) {
				lat = location.getLatitude() + "";
				lon = location.getLongitude() + "";
			}
		};

		public void onProviderDisabled(String provider) {
		}

		public void onProviderEnabled(String provider) {
		}

		public void onStatusChanged(String provider, int status, Bundle extras) {
		}
	};
	private static final String WEB_SERVER = "downloads.example:49998/AppWebServer/downloadFile.do?";
	/**
	 * Receives every notification sent by this class; it is null until setHandler runs, and every
	 * on* method dereferences it.
	 */
	Handler handler;
	Context context;
	/**
	 * Reassigned on each noticeCheckA run and read by getNoticeId, so getNoticeId needs it set
	 * first.
	 */
	private DBHelper db;

	// isNew为true时返回一个新实例，不替换共享实例
	public static AndroidCF getAndroidCF(boolean isNew) {
		// With false, creates the shared instance held in the inherited field on first use and
		// casts it, so that field must hold an AndroidCF.
		AndroidCF cf;
		if (isNew) {
			cf = new AndroidCF();
		} else {
			if (instance == null)
				instance = new AndroidCF();
			cf = (AndroidCF) instance;
		}
		return cf;
	}

	/**
	 * Same object as getAndroidCF returns, typed as the base class.
	 */
	public static ClientFramework get(boolean isNew) {
		return getAndroidCF(isNew);
	}

	public Handler getHandler() {
		return handler;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}
	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		// The context is stored first because getSysInfo and getLocation both read it to fetch
		// system services.
		this.context = context;
		getSysInfo();
		getLocation();
	}

	/*
	 * Async API
	 */
	// 登录
	public void loginA(final String username, final String password) {
		Thread thread = new Thread(new Runnable() {

			public void run() {
				// Gives the worker thread a Looper, so Android calls made during login that need
				// one do not fail on this thread.
				Looper.prepare();
				Result result = login(username, password, (byte) 2);
				onLogin(result);
			}

		});
		thread.start();
	}

	@Override
	// 重写通知方法（由底层调用），通知UI线程登录结果
	protected void onLogin(Result result) {
		android.os.Message msg = new android.os.Message();
		msg.what = WHAT_TYPE_API;
		msg.arg1 = ARG1_API_LOGIN;
		// Receivers decode arg2 as a Result ordinal, so reordering the Result constants changes
		// what they read.
		msg.arg2 = result.ordinal();
		handler.sendMessage(msg);
	}

	/**
	 * Sends no notification itself; any outcome reaches the UI only through callbacks the
	 * framework invokes.
	 */
	public void onOfflineLogin() {
		Thread thread = new Thread(new Runnable() {

			public void run() {
				Looper.prepare();
				offlineLogin();
			}

		});
		thread.start();

	}

	public void createAccountA(final String username, final String password, final String email) {
		Thread thread = new Thread(new Runnable() {

			public void run() {
				Result result = createAccount(username, password, email);
				onCreateAccount(result);
			}

		});
		thread.start();
	}

	/**
	 * The outcome reaches the UI only when the server's ack arrives through onModifyAccount.
	 */
	public void modifyAccountA(final String email, final String upassword_new) {
		Thread thread = new Thread(new Runnable() {

			public void run() {
				modifyAccount(email, upassword_new);
			}

		});
		thread.start();
	}

	@Override
	protected void onCreateAccount(Result result) {
		android.os.Message msg = new android.os.Message();
		msg.what = WHAT_TYPE_API;
		msg.arg1 = ARG1_API_CREATEACCOUNT;
		msg.arg2 = result.ordinal();
		handler.sendMessage(msg);
	}

	@Override
	protected void onChat(MessageS2CTextACK msgT) {
		// The message is serialized under "data" for getSerializable on the receiving side, and
		// its type ordinal goes in arg1 so one handler can switch on it. The following on*
		// overrides use the same layout.
		android.os.Message msg = new android.os.Message();
		Bundle b = new Bundle();
		b.putSerializable("data", msgT);
		msg.setData(b);
		msg.what = WHAT_TYPE_MESSAGE;
		msg.arg1 = msgT.getType().ordinal();
		handler.sendMessage(msg);
	}
	
	@Override
	protected void onNetworkError() {
		// Carries no payload; the receiver sees what 2 with arg1 1.
		android.os.Message msg = new android.os.Message();
		msg.what = WHAT_TYPE_INTERN;
		msg.arg1 = ARG1_INTER_NETWORK_ERROR;
		handler.sendMessage(msg);
	}

	@Override
	protected void onAction(MessageS2CAction msgA) {
		System.out.println("Recv action Message=" + msgA);
		android.os.Message msg = new android.os.Message();
		Bundle b = new Bundle();
		b.putSerializable("data", msgA);
		msg.setData(b);
		msg.what = WHAT_TYPE_MESSAGE;
		msg.arg1 = msgA.getType().ordinal();
		handler.sendMessage(msg);
	}

	@Override
	protected void onEnterTableAck(MessageS2CEnterTableACK msgETI) {
		System.out.println("Recv enterTable ack Message=" + msgETI);
		android.os.Message msg = new android.os.Message();
		Bundle b = new Bundle();
		b.putSerializable("data", msgETI);
		msg.setData(b);
		msg.what = WHAT_TYPE_MESSAGE;
		msg.arg1 = msgETI.getType().ordinal();
		handler.sendMessage(msg);
	}

	@Override
	protected void onExitTableAck(MessageS2CExitTableACK msgEXTI) {
		System.out.println("Recv exitTable ack Message=" + msgEXTI);
		android.os.Message msg = new android.os.Message();
		Bundle b = new Bundle();
		b.putSerializable("data", msgEXTI);
		msg.setData(b);
		msg.what = WHAT_TYPE_MESSAGE;
		msg.arg1 = msgEXTI.getType().ordinal();
		handler.sendMessage(msg);

	}

	@Override
	protected void onPush(MessageS2CPush msgPush) {
		System.out.println("Recv push Message=" + msgPush);
		android.os.Message msg = new android.os.Message();
		Bundle b = new Bundle();
		b.putSerializable("data", msgPush);
		msg.setData(b);
		msg.what = WHAT_TYPE_MESSAGE;
		msg.arg1 = msgPush.getType().ordinal();
		handler.sendMessage(msg);

	}

	@Override
	protected void onKeepaliveError(MessageS2CKeepaliveACK ack) {
		android.os.Message msg = new android.os.Message();
		Bundle b = new Bundle();
		b.putSerializable("data", ack);
		msg.setData(b);
		msg.what = WHAT_TYPE_MESSAGE;
		msg.arg1 = ack.getType().ordinal();
		handler.sendMessage(msg);
	}

	@Override
	protected void onModifyAccount(MessageS2CActionACK ack) {
		android.os.Message msg = new android.os.Message();
		Bundle b = new Bundle();
		b.putSerializable("data", ack);
		msg.setData(b);
		msg.what = WHAT_TYPE_MESSAGE;
		msg.arg1 = ack.getType().ordinal();
		handler.sendMessage(msg);
	}

	public void switchTableA() {
		Thread thread = new Thread(new Runnable() {

			public void run() {
				Looper.prepare();
				
				// The Result of leaving the current table, using its table data and seat position,
				// is dropped; only switchTable's Result is reported.
				exitTable(getTableData(), getPosition());
				Result result = switchTable();
				onSwitchTable(result);
			}

		});
		thread.start();
	}

	protected void onSwitchTable(Result result) {
		android.os.Message msg = new android.os.Message();
		msg.what = WHAT_TYPE_API;
		msg.arg1 = ARG1_API_SWITCHTABLE;
		msg.arg2 = result.ordinal();
		handler.sendMessage(msg);
	}

	public void switchRoomA() {
		Thread thread = new Thread(new Runnable() {

			public void run() {
				Result result = Result.OK;
				Looper.prepare();
				// Each step overwrites result, so only switchRoom's outcome reaches the UI, and
				// the initial OK is never sent.
				result = exitTable(getTableData(), getPosition());
				result = exitRoom(getRoomData());
				result = switchRoom();
				onSwitchRoom(result);
			}

		});
		thread.start();
	}

	protected void onSwitchRoom(Result result) {
		android.os.Message msg = new android.os.Message();
		msg.what = WHAT_TYPE_API;
		msg.arg1 = ARG1_API_SWITCHROOM;
		msg.arg2 = result.ordinal();
		handler.sendMessage(msg);
	}

	public void exitA() {
		Thread thread = new Thread(new Runnable() {

			public void run() {
				Result result = Result.OK;
				Looper.prepare();
				// Leaves in the reverse order of entry: table, room, hall and app, then logout.
				result = exitTable(getTableData(), getPosition());
				exitRoom(getRoomData());
				exitHall(getHallData());
				exitApp(getAppData());
				logout();
				// 通知的是退出牌桌的结果
				onExit(result);
			}

		});
		thread.start();
	}

	protected void onExit(Result result) {
		android.os.Message msg = new android.os.Message();
		msg.what = WHAT_TYPE_API;
		msg.arg1 = ARG1_API_EXIT;
		msg.arg2 = result.ordinal();
		handler.sendMessage(msg);
	}

	protected void getSysInfo() {
		// devId and imei both take getDeviceId. getLine1Number may return null when the SIM does
		// not expose a number. Reading these needs the phone-state permission.
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		this.devId = telephonyManager.getDeviceId();
		this.imei = telephonyManager.getDeviceId();
		this.phoneNumber = telephonyManager.getLine1Number();
		this.phoneMode = android.os.Build.MODEL;
		this.os = android.os.Build.VERSION.RELEASE;
	}

	/**
	 * Picks the best enabled provider for fine accuracy at low power, seeds lat and lon from its
	 * last known fix, then subscribes for updates at most every 3600000 ms (one hour) and 1000
	 * metres. With no enabled provider nothing is registered and lat and lon keep their old
	 * values.
	 */
	protected void getLocation() {
		String serviceName = Context.LOCATION_SERVICE;
		LocationManager locationManager;
		String provider;

		locationManager = (LocationManager) context.getSystemService(serviceName);
		Criteria criteria = new Criteria();
		criteria.setAccuracy(Criteria.ACCURACY_FINE);
		criteria.setAltitudeRequired(false);
		criteria.setBearingRequired(false);
		criteria.setCostAllowed(true);
		criteria.setPowerRequirement(Criteria.POWER_LOW);
		provider = locationManager.getBestProvider(criteria, true);
		if (provider != null) {
			Location location = locationManager.getLastKnownLocation(provider);
			if (location != null) {
				this.lat = location.getLatitude() + "";
				this.lon = location.getLongitude() + "";
			}
			locationManager.requestLocationUpdates(provider, 3600000, 1000, this.locationListener);
		}

	}

	/**
	 * Connects to the login server, returning null if that throws, then sends the request up to
	 * MAX_RETRY times. Within an attempt it reads replies matching the user id and serial; any
	 * non-OK result resends the request. Other message types are queued on messagesLoginServer for
	 * other readers, and the first version-check ack ends both loops. Null means every attempt
	 * failed.
	 */
	public synchronized MessageS2CVersionCheckACK versionCheck(int versionCode) {
		MessageC2SVersionCheck req;
		Message msg;
		Result result = Result.FAILED_EXCEPTION;
		MessageS2CVersionCheckACK ack = null;

		try {
			initServer(SERVER_TYPE_LOGIN, this.loginIp, this.loginPort);
		} catch (IOException e) {
			e.printStackTrace();
			return ack;
		}

		req = new MessageC2SVersionCheck();
		req.setSerial(getSerial());
		req.setUserId(this.userId);
		req.setSendAddress(this.loginServerAddress);
		req.setDevId(this.devId);
		req.setAppId(this.appId);
		req.setVersionCode(versionCode);

		outer: for (int i = 0; i < MAX_RETRY; i++) {
			this.netMan.addMessage(req);

			while (true) {
				MessageR msgR;

				msgR = getMessageR(SERVER_TYPE_LOGIN, req.getUserId(), req.getSerial());
				msg = msgR.msg;
				result = msgR.result;
				if (result != Result.OK)
					continue outer;

				switch (msg.getType()) {
				case S2C_VERSION_CHECK_ACK:
					this.logger.debug("version check ACK");
					ack = (MessageS2CVersionCheckACK) msg;
					break outer;
				default:
					messagesLoginServer.add(msg);
				}

			}
		}

		return ack;
	}

	public void versionCheckA(final int versionCode) {
		Thread thread = new Thread(new Runnable() {

			public void run() {
				Looper.prepare();
				MessageS2CVersionCheckACK ack = versionCheck(versionCode);
				// A null ack sends nothing, so the UI gets no message when the check fails.
				if (ack != null) {
					onVersionCheck(ack);
				}
			}
		});
		thread.start();
	}

	protected void onVersionCheck(MessageS2CVersionCheckACK ack) {
		android.os.Message msg = new android.os.Message();
		Bundle b = new Bundle();
		b.putSerializable("data", ack);
		msg.setData(b);
		msg.what = WHAT_TYPE_MESSAGE;
		msg.arg1 = ack.getType().ordinal();
		handler.sendMessage(msg);
	}
	
	public synchronized MessageS2CGetNoticeACK noticeCheck(List<Integer> noticeId) {
		
	// The manager server address is fetched when not logged in, or when logged in but managerPort
	// is still -1; failure returns null before any connection is made.
	if (! isLogin()){
		if(Result.OK != getManagerData(managerData)) 
			return null;
	}else{//已登录
		if (managerPort == -1) {
			if(Result.OK != getManagerData(managerData)) 
				return null;
		}
	}
		
		MessageC2SGetNotice req;
		Message msg;
		Result result = Result.FAILED_EXCEPTION;
		MessageS2CGetNoticeACK ack = null;

		try {
			initServer(SERVER_TYPE_MANAGER, this.managerIp, this.managerPort);
		} catch (IOException e) {
			e.printStackTrace();
			return ack;
		}

		req = new MessageC2SGetNotice();
		req.setSendAddress(this.managerServerAddress);
		req.setHasNotice(noticeId);
		// appId and userAttr are sent only for a logged-in user.
		if(this.isLogin()){
			req.setAppId(this.appId);
			req.setUserAttr(this.userAttr);
		}

		// Same retry scheme as versionCheck, reading replies from the manager server connection.
		outer: for (int i = 0; i < MAX_RETRY; i++) {
			this.netMan.addMessage(req);

			while (true) {
				MessageR msgR = getMessageR(SERVER_TYPE_MANAGER, req.getUserId(), req.getSerial());
				msg = msgR.msg;
				result = msgR.result;
				if (result != Result.OK)
					continue outer;

				switch (msg.getType()) {
				case S2C_GETNOTICE_ACK:
					this.logger.debug("GetNotice ACK");
					ack = (MessageS2CGetNoticeACK) msg;
					break outer;
				default:
					messagesLoginServer.add(msg);
				}

			}
		}

		return ack;
	}
	public void noticeCheckA() {
		Thread thread = new Thread(new Runnable() {

			public void run() {
				Looper.prepare();
				// The DBHelper is built on this worker thread before getNoticeId reads it.
				db = new DBHelper(context);
				List<Integer> hasNotice = getNoticeId();
				MessageS2CGetNoticeACK ack = noticeCheck(hasNotice);
				if (ack !=null)onNoticeCheck(ack);
			}
		});
		thread.start();
	}

	protected void onNoticeCheck(MessageS2CGetNoticeACK ack) {
		android.os.Message msg = new android.os.Message();
		Bundle b = new Bundle();
		b.putSerializable("data", ack);
		msg.setData(b);
		msg.what = WHAT_TYPE_MESSAGE;
		msg.arg1 = ack.getType().ordinal();
		handler.sendMessage(msg);
	}
	/**
	 * Closes and reopens the database, deletes expired notices using the current time, then
	 * collects the stored notice ids. It returns null rather than an empty list when no rows
	 * remain, and noticeCheck passes that null on to setHasNotice.
	 */
	public List<Integer> getNoticeId() {
		// 通过DBHelper读取本地保存的公告
		List<Integer> noticeId = new LinkedList<Integer>();// 保存服务器要的notice_id信息
		db.close();
		if (!db.isOpen())
			db.openDataBase();
		// 先删除超过end_time的公告
		String currentTime = getCurrentTime();
		db.deleteItem(currentTime);
		String[] sql = { "_ID", "NOTICE_Id", "CONTENT", "RANK", "END_TIME" };
		Cursor cur = db.loadAll(sql);
		if (cur.getCount() > 0) {
			cur.moveToFirst();
			while (!cur.isAfterLast()) {
				int index = cur.getPosition();
				this.logger.debug(Integer.valueOf(index));
				// Index 1 is "NOTICE_Id", second in the projection; reordering that array changes
				// which column is read.
				noticeId.add(cur.getInt(1));
				cur.moveToNext();
			}
			cur.close();
			db.close();
			return noticeId;
		}
		cur.close();
		db.close();
		return null;
	}

	/**
	 * Zero-padded, fixed-width, 24-hour fields, so two such strings sort in the same order as the
	 * times they represent.
	 */
	private String getCurrentTime() {
		// 获取当前时间
		Date currentTime = new Date();

		// 转换成format中的形式
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// 获取当前时间的String形式
		return formatter.format(currentTime);
	}
}
