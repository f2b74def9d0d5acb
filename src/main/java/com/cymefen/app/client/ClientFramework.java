/*
 * Runs the client side of a UDP game protocol, walking a user through login, app, hall, room and
 * table servers, each with its own address and buffered message list. Request methods stamp a
 * message with a fresh serial, queue it on the network manager and block in getMessageR for the
 * reply carrying that serial, resending up to MAX_RETRY times. A receive thread drains login and
 * room traffic, acknowledges server pushes and actions and passes them to overridable on* hooks,
 * leaving other replies buffered for the waiting request. Game actions pass through a retry queue
 * that a send thread resends until acknowledged.
 */
package com.cymefen.app.client;

import com.cymefen.app.client.net.INetworkClientManagerInterface;
import com.cymefen.app.client.net.UDPNetworkClientManager;
import com.cymefen.app.common.Log4J;
import com.cymefen.app.common.Logger;
import com.cymefen.app.common.data.AppData;
import com.cymefen.app.common.data.HallData;
import com.cymefen.app.common.data.KeepaliveData;
import com.cymefen.app.common.data.ManagerData;
import com.cymefen.app.common.data.NetData;
import com.cymefen.app.common.data.RoomData;
import com.cymefen.app.common.data.TableData;
import com.cymefen.app.common.data.UserData;
import com.cymefen.app.common.game.RPAction;
import com.cymefen.app.common.net.InvalidVersionException;
import com.cymefen.app.common.net.message.Message;
import com.cymefen.app.common.net.message.MessageC2SAction;
import com.cymefen.app.common.net.message.MessageC2SActionACK;
import com.cymefen.app.common.net.message.MessageC2SCreateAccount;
import com.cymefen.app.common.net.message.MessageC2SEnterApp;
import com.cymefen.app.common.net.message.MessageC2SEnterHall;
import com.cymefen.app.common.net.message.MessageC2SEnterRoom;
import com.cymefen.app.common.net.message.MessageC2SEnterTable;
import com.cymefen.app.common.net.message.MessageC2SEnterTableACK;
import com.cymefen.app.common.net.message.MessageC2SExitApp;
import com.cymefen.app.common.net.message.MessageC2SExitHall;
import com.cymefen.app.common.net.message.MessageC2SExitRoom;
import com.cymefen.app.common.net.message.MessageC2SExitTable;
import com.cymefen.app.common.net.message.MessageC2SExitTableACK;
import com.cymefen.app.common.net.message.MessageC2SGetNetData;
import com.cymefen.app.common.net.message.MessageC2SKeepalive;
import com.cymefen.app.common.net.message.MessageC2SLogin;
import com.cymefen.app.common.net.message.MessageC2SLogout;
import com.cymefen.app.common.net.message.MessageC2SPushACK;
import com.cymefen.app.common.net.message.MessageC2SText;
import com.cymefen.app.common.net.message.MessageS2CAction;
import com.cymefen.app.common.net.message.MessageS2CActionACK;
import com.cymefen.app.common.net.message.MessageS2CCreateAccountACK;
import com.cymefen.app.common.net.message.MessageS2CEnterAppACK;
import com.cymefen.app.common.net.message.MessageS2CEnterHallACK;
import com.cymefen.app.common.net.message.MessageS2CEnterRoomACK;
import com.cymefen.app.common.net.message.MessageS2CEnterTableACK;
import com.cymefen.app.common.net.message.MessageS2CExitAppACK;
import com.cymefen.app.common.net.message.MessageS2CExitHallACK;
import com.cymefen.app.common.net.message.MessageS2CExitRoomACK;
import com.cymefen.app.common.net.message.MessageS2CExitTableACK;
import com.cymefen.app.common.net.message.MessageS2CGetNetDataACK;
import com.cymefen.app.common.net.message.MessageS2CKeepaliveACK;
import com.cymefen.app.common.net.message.MessageS2CLoginACK;
import com.cymefen.app.common.net.message.MessageS2CLogoutACK;
import com.cymefen.app.common.net.message.MessageS2CPush;
import com.cymefen.app.common.net.message.MessageS2CTextACK;
import com.cymefen.app.common.result.Result;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

/**
 * Game Client Framework, this provide dapper game framework for client.
 */
public class ClientFramework {

	/**
	 * Shared instance handed out by get(false), created on the first such call.
	 */
	protected static ClientFramework instance;
	protected static final Logger logger = Log4J
			.getLogger(ClientFramework.class);

	/**
	 * Server type codes that select a server's address, its buffer of unclaimed messages and its
	 * processed-serial list; the same code is passed to initServer and getMessageR.
	 */
	public static final int SERVER_TYPE_LOGIN = 1;
	public static final int SERVER_TYPE_APP = 2;
	public static final int SERVER_TYPE_HALL = 3;
	public static final int SERVER_TYPE_ROOM = 4;
	public static final int SERVER_TYPE_ROBOT = 5;
	public static final int SERVER_TYPE_KEEPALIVE = 6;
	public static final int SERVER_TYPE_MANAGER = 7;

	/**
	 * Selection policies understood by getHallData, getRoomData and getTableDataP.
	 */
	protected static final int POLICY_MAX_PEOPLE = 1;
	protected static final int POLICY_MIN_PEOPLE = 2;
	protected static final int POLICY_RANDOM = 3;

	/**
	 * User id 0 acts as a wildcard in getMessage: when the caller passes it, a buffered reply
	 * matches on serial alone.
	 */
	protected static final int INVALID_USER_ID = 0;

	/**
	 * Milliseconds getMessage blocks on the network manager before throwing TimeoutException.
	 */
	public static final int TIMEOUT = 10000;
	/**
	 * After each send the keepalive thread sleeps KEEPALIVE_TIME minus RETRY_TIME, 30000 - 10000 =
	 * 20000 ms; with a reply wait of up to TIMEOUT the cycle stays close to 30 s.
	 */
	public static final int KEEPALIVE_TIME = 30000;
	/**
	 * Minimum gap in milliseconds before checkRetrySend resends an unacknowledged action.
	 */
	public static final int RETRY_TIME = 10000;
	/**
	 * Buffered messages older than this many milliseconds, five minutes, are dropped by
	 * checkDiscard.
	 */
	protected static final int MESSAGE_TIMEOUT = 300000;

	/**
	 * Cap on each processed-serial list; setDoneMessage drops the oldest entry once a list grows
	 * past it.
	 */
	private static final int MAX_PROCESS_MESSAGE = 200;
	/**
	 * Send attempts for each blocking request, and also the number of exit-and-switch rounds in
	 * afreshTable.
	 */
	protected static final int MAX_RETRY = 3;
	/**
	 * checkRetrySend sends an action at most MAX_RETRY_ACTION times before dropping it, and calls
	 * onNetworkError when the count reaches MAX_RETRY_ACTION_ERR.
	 */
	protected static final int MAX_RETRY_ACTION = 9;
	protected static final int MAX_RETRY_ACTION_ERR = 6;

	/**
	 * Login host and port read by every call that targets the login server; set them through the
	 * setters before login.
	 */
	protected String loginIp = "login.example";
	protected int loginPort = 50000;
	/**
	 * Current address of each server; only initServer replaces one, and only when host or port
	 * differ.
	 */
	protected InetSocketAddress appServerAddress;
	protected InetSocketAddress hallServerAddress;
	protected InetSocketAddress roomServerAddress;
	protected InetSocketAddress robotServerAddress;
	protected InetSocketAddress keepaliveServerAddress;
	protected InetSocketAddress loginServerAddress;
	protected InetSocketAddress managerServerAddress;

	/**
	 * Next serial handed out by getSerial; replies are paired with requests by this value.
	 */
	protected int serial = 1;
	protected Object serialLock = new Object();
	/**
	 * Guards reTryActions and is the monitor the send thread waits on; sendAction and onActionAck
	 * notify it.
	 */
	protected Object reTryLock = new Object();

	/**
	 * Server listings from the latest login, enterApp, enterHall, enterRoom, getNetRoomData,
	 * getNetData or enterTable reply; the selection helpers read them.
	 */
	protected List<NetData> appDatas;
	protected List<NetData> keepaliveDatas;
	protected List<NetData> hallDatas;
	protected List<NetData> roomDatas;
	protected List<NetData> tableDatas;
	protected List<NetData> userDatas;

	/**
	 * The app, hall, room and table currently entered, set by a successful enter and cleared by
	 * the matching exit.
	 */
	protected AppData appData;
	protected KeepaliveData keepaliveData;
	protected HallData hallData;
	protected RoomData roomData;
	protected TableData tableData;
	protected ManagerData managerData;

	/**
	 * appId is sent with the login request and set by enterApp; login only takes appData from its
	 * reply when appId is above zero.
	 */
	protected int appId = 0;
	protected int hallId = 0;
	protected int roomId = 0;
	protected int tableId = 0;
	protected int userId = 0;
	protected byte position = 0;

	/**
	 * Shared counter for checkDiscard, incremented on calls for every server type; a sweep happens
	 * only on every 1000th call overall.
	 */
	protected int checkCount = 0;
	/**
	 * Counts getMessage calls within one getMessageR, which resets it to zero.
	 */
	protected int getCount = 0;

	protected boolean isLogin = false;
	protected boolean isInRoom = false;
	protected boolean isInTable = false;

	/**
	 * Loop conditions for the keepalive thread and the room half of the receive thread; volatile
	 * so a change made on another thread is seen.
	 */
	protected volatile boolean keepaliveKeepSend = true;
	protected volatile boolean roomKeepRecv = true;

	/**
	 * Device fields copied into login, logout and create-account requests; devId is also sent with
	 * most other messages.
	 */
	protected String devId = "0";

	protected String phoneNumber = "-";
	protected String imei = "-";
	protected String os = "-";
	protected String phoneMode = "-";
	protected String lon = "-";
	protected String lat = "-";

	/**
	 * Loop condition for the receive and send threads; exit clears it so both stop after their
	 * current pass.
	 */
	protected volatile boolean cfStart = false;

	/**
	 * Attribute from the login reply; the value 1 makes login skip the keepalive thread.
	 */
	protected byte userAttr = 0;

	/**
	 * Manager server host and port, filled by getManagerData.
	 */
	protected String managerIp = "";
	protected int managerPort = -1;

	protected SendThread sendThread;
	protected RecvThread recvThread;
	protected KeepaliveSendThread keepaliveSendThread;

	/**
	 * Queues outgoing messages and yields incoming ones per address; close sets it to null and
	 * login recreates it.
	 */
	protected INetworkClientManagerInterface netMan;

	/**
	 * Per-server buffers of received messages that no waiting call has claimed yet; each is a
	 * synchronized list, and code that iterates, or searches and then waits, locks the list
	 * itself.
	 */
	protected List<Message> messagesLoginServer;
	protected List<Message> messagesAppServer;
	protected List<Message> messagesHallServer;
	protected List<Message> messagesRoomServer;
	protected List<Message> messagesRobotServer;
	protected List<Message> messagesKeepaliveServer;
	protected List<Message> messagesManagerServer;

	/**
	 * Per-server serials already handled; pushes and actions are checked against them so a server
	 * resend gets a FAILED_SERIAL_PROCCESSED ack instead of a second hook call.
	 */
	protected List<Integer> processedListLoginServer;
	protected List<Integer> processedListAppServer;
	protected List<Integer> processedListHallServer;
	protected List<Integer> processedListRoomServer;
	protected List<Integer> processedListRobotServer;
	protected List<Integer> processedListKeepaliveServer;
	protected List<Integer> processedListManagerServer;

	/**
	 * Static credentials overwritten by every create-account reply and shared by all instances.
	 */
	public static String name = "";
	public static String pass = "";

	/**
	 * Pending game actions in FIFO order; only the head is sent or resent, so later actions wait
	 * until the head is acknowledged or given up.
	 */
	protected List<RetryAction> reTryActions;

	/**
	 * If creating the UDP manager throws, the exception is only printed and netMan stays null. The
	 * lists are built before cfStart is set and the threads started, because both threads read
	 * them at once.
	 */
	public ClientFramework() {
		try {
			netMan = new UDPNetworkClientManager();
		} catch (Exception e) {
			e.printStackTrace();
		}
		messagesLoginServer = Collections
				.synchronizedList(new LinkedList<Message>());
		messagesAppServer = Collections
				.synchronizedList(new LinkedList<Message>());
		messagesHallServer = Collections
				.synchronizedList(new LinkedList<Message>());
		messagesRoomServer = Collections
				.synchronizedList(new LinkedList<Message>());
		messagesRobotServer = Collections
				.synchronizedList(new LinkedList<Message>());
		messagesKeepaliveServer = Collections
				.synchronizedList(new LinkedList<Message>());
		messagesManagerServer = Collections
				.synchronizedList(new LinkedList<Message>());
		processedListLoginServer = Collections
				.synchronizedList(new ArrayList<Integer>());
		processedListAppServer = Collections
				.synchronizedList(new ArrayList<Integer>());
		processedListHallServer = Collections
				.synchronizedList(new ArrayList<Integer>());
		processedListRoomServer = Collections
				.synchronizedList(new ArrayList<Integer>());
		processedListRobotServer = Collections
				.synchronizedList(new ArrayList<Integer>());
		processedListKeepaliveServer = Collections
				.synchronizedList(new ArrayList<Integer>());
		processedListManagerServer = Collections
				.synchronizedList(new ArrayList<Integer>());
		// A plain list; every access in this class goes through reTryLock.
		reTryActions = new ArrayList<ClientFramework.RetryAction>();
		cfStart = true;
		// recvThread
		startRecvThread();
		// sendThread
		startSendThread();
	}

	/**
	 * Stops the receive, send and keepalive loops and shuts down the network manager; login can
	 * restart all of them because it rebuilds netMan when it is null. The keepalive thread sees
	 * its flag only after its current sleep.
	 */
	public void exit() {
		cfStart = false;
		keepaliveKeepSend = false;
		roomKeepRecv = false;
		isInRoom = false;
		isInTable = false;
		close();
	}

	/**
	 * With isNew true every call returns a separate framework with its own threads and network
	 * manager; otherwise all callers share one instance.
	 */
	public static ClientFramework get(boolean isNew) {
		ClientFramework framework = null;
		if (isNew) {
			framework = new ClientFramework();
		} else {
			if (instance == null) {
				instance = new ClientFramework();
			}
			framework = instance;
		}
		return framework;
	}

	/**
	 * Logs in on the login server. On OK it points the keepalive address at the first keepalive
	 * entry of the reply and starts the keepalive thread unless userAttr is 1. isLogin becomes
	 * true for any ack other than FAILED_EXCEPTION. After MAX_RETRY rounds the last result is
	 * returned, for instance FAILED_NETWORK_ERROR after three timeouts.
	 */
	public Result login(String username, String password, byte loginWay) {
		int received = 0;
		Result result = Result.FAILED_EXCEPTION;
		Message msg;
		isInRoom = false;
		isInTable = false;

		// After a logout or exit, start the network and threads again; then point the login
		// server address at the configured host & port.
		try {
			if (netMan == null) {
				netMan = new UDPNetworkClientManager();
				// cfStart must be true before the threads start, or their loops would end at once.
				cfStart = true;
				roomKeepRecv = true;
				startRecvThread();
				startSendThread();
			}
			initServer(SERVER_TYPE_LOGIN, loginIp, loginPort);
		} catch (IOException e1) {
			// error
			e1.printStackTrace();
			return result;
		}

		// The request is built once and re-queued unchanged on each retry, so every attempt
		// carries the same serial and a reply to any attempt is accepted.
		MessageC2SLogin req = new MessageC2SLogin(null, username, password);
		req.setSerial(getSerial());
		req.setAppId(appId);
		req.setSendAddress(loginServerAddress);
		req.setImei(imei);
		req.setLat(lat);
		req.setLon(lon);
		req.setOs(os);
		req.setPhoneMode(phoneMode);
		req.setPhoneNumber(phoneNumber);
		req.setDevId(devId);
		req.setLoginWay(loginWay);

		boolean needResend = false;
		// received stays 0 until a login ack is taken, so the inner loop ends only by return, by a
		// failed wait, or by needResend.
		for (int retry = 0; retry < MAX_RETRY; retry++) {
			needResend = false;
			result = Result.FAILED_EXCEPTION;
			netMan.addMessage(req);
			while (received < 1) {
				// User id 0 lets any buffered reply with this serial match, since no user id is
				// known yet.
				MessageR msgR = getMessageR(SERVER_TYPE_LOGIN, 0,
						req.getSerial());
				msg = msgR.msg;
				result = msgR.result;
				// A timeout or protocol error ends this round and the request is sent again.
				if (result != Result.OK) {
					break;
				}
				switch (msg.getType()) {
				case S2C_LOGIN_ACK:
					MessageS2CLoginACK ack = (MessageS2CLoginACK) msg;
					// Acks with mode 2 are ignored and the wait goes on; offlineLogin does the
					// reverse and ignores mode 1.
					if (ack.getMode() == 2) {
						continue;
					}
					result = ack.getResult();
					if (result == Result.FAILED_EXCEPTION) {
						needResend = true;
						break;
					}
					appDatas = ack.getAppDatas();
					// An app entry is taken only when appId was set beforehand, and then it is the
					// first listed app.
					if (appId > 0) {
						if (appDatas != null && appDatas.size() > 0) {
							appData = (AppData) appDatas.get(0);
						}
					}
					keepaliveDatas = ack.getKeepaliveDatas();
					if (keepaliveDatas != null && keepaliveDatas.size() > 0) {
						keepaliveData = (KeepaliveData) keepaliveDatas.get(0);
					}
					userId = ack.getUserId();
					userAttr = ack.getAttr();
					received++;
					isLogin = true;
					if (result == Result.OK) {
						try {
							// When the reply lists no keepalive server, keepaliveData keeps its
							// earlier value.
							initServer(SERVER_TYPE_KEEPALIVE,
									keepaliveData.getHost(),
									keepaliveData.getPort());
						} catch (IOException e) {
							// error
							e.printStackTrace();
						}
						if (userAttr == 1) {
							keepaliveKeepSend = false;
						} else {
							keepaliveKeepSend = true;
							startKeepaliveSendThread();
						}
					}
					return result;
				// Other login-server messages go back to the buffer so another waiting call or the
				// receive thread can claim them.
				default:
					messagesLoginServer.add(msg);
					break;
				}
				if (needResend) {
					break;
				}
			}
		}
		return result;
	}

	/**
	 * Sends a login with placeholder credentials and mode 2 and waits for an ack that is not mode
	 * 1. Unlike login it stores nothing from the reply and starts no keepalive; it only returns
	 * the ack's result. It does not rebuild netMan either, so the network manager must still be
	 * running.
	 */
	public Result offlineLogin() {
		int received = 0;
		Result result = Result.FAILED_EXCEPTION;
		Message msg;

		// Point the login server address at the configured host & port.
		try {
			initServer(SERVER_TYPE_LOGIN, loginIp, loginPort);
		} catch (IOException e1) {
			// error
			e1.printStackTrace();
			return result;
		}

		MessageC2SLogin req = new MessageC2SLogin(null, "-", "-");
		req.setSerial(getSerial());
		req.setAppId(appId);
		req.setSendAddress(loginServerAddress);
		req.setImei(imei);
		req.setLat(lat);
		req.setLon(lon);
		req.setOs(os);
		req.setPhoneMode(phoneMode);
		req.setPhoneNumber(phoneNumber);
		req.setDevId(devId);
		req.setMode((byte) 2);

		boolean needResend = false;
		byte mode;
		for (int retry = 0; retry < MAX_RETRY; retry++) {
			needResend = false;
			result = Result.FAILED_EXCEPTION;
			netMan.addMessage(req);
			while (received < 1) {
				MessageR msgR = getMessageR(SERVER_TYPE_LOGIN, 0,
						req.getSerial());
				msg = msgR.msg;
				result = msgR.result;
				if (result != Result.OK) {
					break;
				}
				switch (msg.getType()) {
				case S2C_LOGIN_ACK:
					MessageS2CLoginACK ack = (MessageS2CLoginACK) msg;
					mode = ack.getMode();
					if (mode == 1) {
						continue;
					}
					result = ack.getResult();
					if (result == Result.FAILED_EXCEPTION) {
						needResend = true;
						break;
					}
					received++;
					return result;
				default:
					messagesLoginServer.add(msg);
					break;
				}
				if (needResend) {
					break;
				}
			}
		}
		return result;
	}

	public boolean isLogin() {
		return isLogin;
	}

	public void setLogin(boolean isLogin) {
		this.isLogin = isLogin;
	}

	/**
	 * Sends a logout for the current userId. On any ack other than FAILED_EXCEPTION it clears
	 * isLogin and calls exit, which stops all threads and drops netMan, even when the returned
	 * result is a failure code.
	 */
	public synchronized Result logout() {
		boolean needResend = false;
		Result result = Result.FAILED_EXCEPTION;

		try {
			initServer(SERVER_TYPE_LOGIN, loginIp, loginPort);
		} catch (IOException e) {
			// error
			e.printStackTrace();
			return result;
		}

		Message msg;
		MessageC2SLogout req = new MessageC2SLogout(null);
		req.setSerial(getSerial());
		req.setUserId(userId);
		req.setSendAddress(loginServerAddress);
		req.setImei(imei);
		req.setLat(lat);
		req.setLon(lon);
		req.setOs(os);
		req.setPhoneMode(phoneMode);
		req.setPhoneNumber(phoneNumber);
		req.setDevId(devId);

		for (int retry = 0; retry < MAX_RETRY; retry++) {
			result = Result.FAILED_EXCEPTION;
			netMan.addMessage(req);
			MessageS2CLogoutACK ack;
			// The counter keeps the wait going: the default branch decrements received and the
			// loop increments it, so it stays 0 until a logout ack or a failed wait ends the loop.
			for (int received = 0; received != 1; received++) {
				// Buffered replies must carry this user id as well as the serial.
				MessageR msgR = getMessageR(SERVER_TYPE_LOGIN, req.getUserId(),
						req.getSerial());
				msg = msgR.msg;
				result = msgR.result;
				if (result != Result.OK) {
					break;
				}
				switch (msg.getType()) {
				case S2C_LOGOUT_ACK:
					logger.debug("Logout ACK");
					ack = (MessageS2CLogoutACK) msg;
					result = ack.getResult();
					if (result == Result.FAILED_EXCEPTION) {
						needResend = true;
						break;
					}
					isLogin = false;
					exit();
					return result;
				default:
					messagesLoginServer.add(msg);
					received--;
					break;
				}
				if (needResend) {
					break;
				}
			}
		}
		return result;
	}

	/**
	 * Asks the login server to create an account and copies the username and password from the ack
	 * into the static name and pass fields, even when the ack reports a failure other than
	 * FAILED_EXCEPTION.
	 */
	public synchronized Result createAccount(String username, String password,
			String email) {
		boolean needResend = false;
		Result result = Result.FAILED_EXCEPTION;
		try {
			initServer(SERVER_TYPE_LOGIN, loginIp, loginPort);
		} catch (IOException e1) {
			// error
			e1.printStackTrace();
			return result;
		}
		MessageC2SCreateAccount req = new MessageC2SCreateAccount(null,
				username, password, email);
		req.setSerial(getSerial());
		req.setSendAddress(loginServerAddress);
		req.setImei(imei);
		req.setLat(lat);
		req.setLon(lon);
		req.setOs(os);
		req.setPhoneMode(phoneMode);
		req.setPhoneNumber(phoneNumber);
		req.setDevId(devId);
		for (int retry = 0; retry < MAX_RETRY; retry++) {
			result = Result.FAILED_EXCEPTION;
			if (netMan != null) {
				netMan.addMessage(req);
			}
			MessageS2CCreateAccountACK ack;
			for (int received = 0; received != 1; received++) {
				MessageR msgR = getMessageR(SERVER_TYPE_LOGIN, 0,
						req.getSerial());
				Message msg = msgR.msg;
				result = msgR.result;
				if (result != Result.OK) {
					break;
				}
				switch (msg.getType()) {
				case S2C_CREATEACCOUNT_ACK:
					logger.debug("Create account ACK");
					ack = (MessageS2CCreateAccountACK) msg;
					result = ack.getResult();
					name = ack.getUsername();
					pass = ack.getPassword();
					logger.error("name:" + name + ",error");
					if (result == Result.FAILED_EXCEPTION) {
						needResend = true;
						break;
					}
					return result;
				default:
					messagesLoginServer.add(msg);
					received--;
					break;
				}
				if (needResend) {
					break;
				}
			}
		}
		return result;
	}

	/**
	 * Sends the new username and password as an RPAction to the login server and passes an
	 * accepted ack to onModifyAccount; it returns nothing, so failures never reach the caller. A
	 * failed initServer is only printed, and the request still goes to the previous login address.
	 */
	public synchronized void modifyAccount(String username, String password) {
		boolean needResend = false;
		Result result = Result.FAILED_EXCEPTION;
		try {
			initServer(SERVER_TYPE_LOGIN, loginIp, loginPort);
		} catch (IOException e1) {
			// error
			e1.printStackTrace();
		}
		RPAction action = new RPAction();
		action.put("0", "i");
		action.put("1", username);
		action.put("2", password);
		// Key "?" carries the user id, as sendAction also sets it.
		action.put("?", userId);
		MessageC2SAction msgAction = new MessageC2SAction(null, action);
		msgAction.setUserId(userId);
		msgAction.setSerial(getSerial());
		msgAction.setDevId(devId);
		msgAction.setSendAddress(loginServerAddress);
		for (int retry = 0; retry < MAX_RETRY; retry++) {
			result = Result.FAILED_EXCEPTION;
			if (netMan != null) {
				netMan.addMessage(msgAction);
			}
			MessageS2CActionACK ack;
			for (int received = 0; received != 1; received++) {
				MessageR msgR = getMessageR(SERVER_TYPE_LOGIN, 0,
						msgAction.getSerial());
				Message msg = msgR.msg;
				result = msgR.result;
				if (result != Result.OK) {
					break;
				}
				switch (msg.getType()) {
				case S2C_ACTION_ACK:
					logger.debug("Modify account ACK");
					ack = (MessageS2CActionACK) msg;
					result = ack.getResult();
					if (result == Result.FAILED_EXCEPTION) {
						needResend = true;
						break;
					}
					onModifyAccount(ack);
					return;
				default:
					messagesLoginServer.add(msg);
					received--;
					break;
				}
				if (needResend) {
					break;
				}
			}
		}
	}

	/**
	 * Points the app address at data's host and port, records appId before sending, and on success
	 * keeps data as appData and the ack contents as hallDatas. Entering an app also clears the
	 * room and table flags. With null data nothing is sent and FAILED_EXCEPTION is returned.
	 */
	public synchronized Result enterApp(AppData data) {
		boolean needResend = false;
		Result result = Result.FAILED_EXCEPTION;

		isInRoom = false;
		isInTable = false;

		if (data != null) {
			try {
				initServer(SERVER_TYPE_APP, data.getHost(), data.getPort());
			} catch (IOException e) {
				// error
				e.printStackTrace();
				return result;
			}
			Message msg;
			appId = data.getAppId();
			MessageC2SEnterApp req = new MessageC2SEnterApp(data.getAppId());
			req.setUserId(userId);
			req.setSerial(getSerial());
			req.setDevId(devId);
			req.setAppId(appId);
			req.setSendAddress(appServerAddress);
			for (int retry = 0; retry < MAX_RETRY; retry++) {
				result = Result.FAILED_EXCEPTION;
				netMan.addMessage(req);
				MessageS2CEnterAppACK ack;
				for (int received = 0; received != 1; received++) {
					MessageR msgR = getMessageR(SERVER_TYPE_APP, req.getUserId(), req.getSerial());
					msg = msgR.msg;
					result = msgR.result;
					if (result != Result.OK) {
						break;
					}
					switch (msg.getType()) {
					case S2C_ENTERAPP_ACK:
						logger.debug("EnterApp ACK");
						ack = (MessageS2CEnterAppACK) msg;
						result = ack.getResult();
						if (result == Result.FAILED_EXCEPTION) {
							needResend = true;
							break;
						}
						appData = data;
						hallDatas = ack.getContents();
						return result;
					default:
						messagesAppServer.add(msg);
						received--;
						break;
					}
					if (needResend) {
						break;
					}
				}
			}
			return result;
		}
		logger.error("enterApp error, because of data is null, you must login firstly.");
		return result;
	}

	/**
	 * Sends the exit to the app address set by the last enterApp, without calling initServer; only
	 * an ack other than FAILED_EXCEPTION clears appData.
	 */
	public synchronized Result exitApp(AppData data) {
		boolean needResend = false;
		Result result = Result.FAILED_EXCEPTION;
		if (data != null) {
			Message msg;
			MessageC2SExitApp req = new MessageC2SExitApp();
			req.setUserId(userId);
			req.setSerial(getSerial());
			req.setDevId(devId);
			req.setAppId(data.getAppId());
			req.setSendAddress(appServerAddress);
			for (int retry = 0; retry < MAX_RETRY; retry++) {
				result = Result.FAILED_EXCEPTION;
				netMan.addMessage(req);
				MessageS2CExitAppACK ack;
				for (int received = 0; received != 1; received++) {
					MessageR msgR = getMessageR(SERVER_TYPE_APP, req.getUserId(), req.getSerial());
					msg = msgR.msg;
					result = msgR.result;
					if (result != Result.OK) {
						break;
					}
					switch (msg.getType()) {
					case S2C_EXITAPP_ACK:
						logger.debug("ExitApp ACK");
						ack = (MessageS2CExitAppACK) msg;
						result = ack.getResult();
						if (result == Result.FAILED_EXCEPTION) {
							needResend = true;
							break;
						}
						appData = null;
						return result;
					default:
						messagesAppServer.add(msg);
						received--;
						break;
					}
					if (needResend) {
						break;
					}
				}
			}
			return result;
		}
		logger.error("exitApp error, because of data is null, you must login firstly.");
		return result;
	}

	/**
	 * Points the hall address at data and asks to enter; on success the ack contents become
	 * roomDatas and data becomes hallData. Unrelated hall messages are buffered and the while loop
	 * waits again.
	 */
	public synchronized Result enterHall(HallData data) {
		boolean needResend = false;
		Result result = Result.FAILED_EXCEPTION;

		if (data != null) {
			try {
				initServer(SERVER_TYPE_HALL, data.getHost(), data.getPort());
			} catch (IOException e) {
				// error
				e.printStackTrace();
				return result;
			}
			Message msg;
			MessageC2SEnterHall req = new MessageC2SEnterHall();
			req.setUserId(userId);
			req.setSerial(getSerial());
			req.setDevId(devId);
			req.setHallId(data.getHallId());
			req.setSendAddress(hallServerAddress);
			for (int retry = 0; retry < MAX_RETRY; retry++) {
				result = Result.FAILED_EXCEPTION;
				netMan.addMessage(req);
				MessageS2CEnterHallACK ack;
				int received = 0;
				while (received != 1) {
					MessageR msgR = getMessageR(SERVER_TYPE_HALL, req.getUserId(), req.getSerial());
					msg = msgR.msg;
					result = msgR.result;
					if (result != Result.OK) {
						break;
					}
					switch (msg.getType()) {
					case S2C_ENTERHALL_ACK:
						logger.debug("EnterHall ACK");
						ack = (MessageS2CEnterHallACK) msg;
						result = ack.getResult();
						if (result == Result.FAILED_EXCEPTION) {
							needResend = true;
							break;
						}
						roomDatas = ack.getContents();
						hallData = data;
						received++;
						return result;
					default:
						messagesHallServer.add(msg);
						break;
					}
					if (needResend) {
						break;
					}
				}
			}
			return result;
		}
		logger.error("enterHall error, because of data is null, you must login & enterApp firstly.");
		return result;
	}

	/**
	 * Sends to the address of the last enterHall and clears hallData on any ack except
	 * FAILED_EXCEPTION.
	 */
	public synchronized Result exitHall(HallData data) {
		boolean needResend = false;
		Result result = Result.FAILED_EXCEPTION;
		if (data != null) {
			Message msg;
			MessageC2SExitHall req = new MessageC2SExitHall();
			req.setUserId(userId);
			req.setSerial(getSerial());
			req.setDevId(devId);
			req.setHallId(data.getHallId());
			req.setSendAddress(hallServerAddress);
			for (int retry = 0; retry < MAX_RETRY; retry++) {
				result = Result.FAILED_EXCEPTION;
				netMan.addMessage(req);
				MessageS2CExitHallACK ack;
				for (int received = 0; received != 1; received++) {
					MessageR msgR = getMessageR(SERVER_TYPE_HALL, req.getUserId(), req.getSerial());
					msg = msgR.msg;
					result = msgR.result;
					if (result != Result.OK) {
						break;
					}
					switch (msg.getType()) {
					case S2C_EXITHALL_ACK:
						logger.debug("ExitHall ACK");
						ack = (MessageS2CExitHallACK) msg;
						result = ack.getResult();
						if (result == Result.FAILED_EXCEPTION) {
							needResend = true;
							break;
						}
						hallData = null;
						return result;
					default:
						messagesHallServer.add(msg);
						received--;
						break;
					}
					if (needResend) {
						break;
					}
				}
			}
			return result;
		}
		logger.error("exit error, because of data is null, you must login & enterApp firstly.");
		return result;
	}

	/**
	 * Points the room address at data, then on success records roomId, roomData and the table list
	 * and sets isInRoom. Both flags are cleared before sending, so a failed attempt leaves the
	 * client marked outside any room.
	 */
	protected synchronized Result enterRoom(RoomData data) {
		boolean needResend = false;
		Result result = Result.FAILED_EXCEPTION;
		isInRoom = false;
		isInTable = false;
		if (data != null) {
			try {
				initServer(SERVER_TYPE_ROOM, data.getHost(), data.getPort());
			} catch (IOException e) {
				// error
				e.printStackTrace();
				return result;
			}
			Message msg;
			MessageC2SEnterRoom req = new MessageC2SEnterRoom();
			req.setSerial(getSerial());
			req.setRoomId(data.getRoomId());
			req.setUserId(userId);
			req.setDevId(devId);
			req.setSendAddress(roomServerAddress);
			for (int retry = 0; retry < MAX_RETRY; retry++) {
				result = Result.FAILED_EXCEPTION;
				netMan.addMessage(req);
				MessageS2CEnterRoomACK ack;
				for (int received = 0; received != 1; received++) {
					MessageR msgR = getMessageR(SERVER_TYPE_ROOM, req.getUserId(), req.getSerial());
					msg = msgR.msg;
					result = msgR.result;
					if (result != Result.OK) {
						break;
					}
					switch (msg.getType()) {
					case S2C_ENTERROOM_ACK:
						ack = (MessageS2CEnterRoomACK) msg;
						result = ack.getResult();
						if (result == Result.FAILED_EXCEPTION) {
							needResend = true;
							break;
						}
						logger.debug("EnterRoomACK  List<TableData>="
								+ ack.getContents());
						roomId = data.getRoomId();
						roomData = data;
						tableDatas = ack.getContents();
						isInRoom = true;
						return result;
					default:
						messagesRoomServer.add(msg);
						received--;
						break;
					}
					if (needResend) {
						break;
					}
				}
			}
			return result;
		}
		logger.error("enterRoom error, because of data is null, you must login & enterApp & enterHall firstly.");
		return result;
	}

	/**
	 * Sends to the address of the last enterRoom; an accepted ack clears isInRoom and roomData,
	 * while tableData and isInTable are left as they were.
	 */
	public synchronized Result exitRoom(RoomData data) {
		boolean needResend = false;
		Result result = Result.FAILED_EXCEPTION;
		if (data != null) {
			Message msg;
			MessageC2SExitRoom req = new MessageC2SExitRoom();
			req.setSerial(getSerial());
			req.setUserId(userId);
			req.setDevId(devId);
			req.setRoomId(data.getRoomId());
			req.setSendAddress(roomServerAddress);
			for (int retry = 0; retry < MAX_RETRY; retry++) {
				result = Result.FAILED_EXCEPTION;
				netMan.addMessage(req);
				MessageS2CExitRoomACK ack;
				int received = 0;
				while (received != 1) {
					MessageR msgR = getMessageR(SERVER_TYPE_ROOM, req.getUserId(), req.getSerial());
					msg = msgR.msg;
					result = msgR.result;
					if (result != Result.OK) {
						break;
					}
					switch (msg.getType()) {
					case S2C_EXITROOM_ACK:
						ack = (MessageS2CExitRoomACK) msg;
						result = ack.getResult();
						if (result == Result.FAILED_EXCEPTION) {
							needResend = true;
							break;
						}
						received++;
						isInRoom = false;
						roomData = null;
						return result;
					default:
						messagesRoomServer.add(msg);
						break;
					}
					if (needResend) {
						break;
					}
				}
			}
			return result;
		}
		logger.error("exitRoom error, because of data is null, you must login & enterApp & enterHall firstly.");
		return result;
	}

	/**
	 * Takes the given seat at a table on the current room server. On success the ack contents
	 * become userDatas, the seat and table are stored, isInTable is set and pending retry actions
	 * are dropped, so actions queued for an earlier table are never sent.
	 */
	public synchronized Result enterTable(TableData data, byte position) {
		boolean needResend = false;
		Result result = Result.FAILED_EXCEPTION;
		if (data != null) {
			isInTable = false;
			Message msg;
			MessageC2SEnterTable req = new MessageC2SEnterTable(null,
					data.getTableId(), position);
			req.setSerial(getSerial());
			req.setUserId(userId);
			req.setDevId(devId);
			req.setSendAddress(roomServerAddress);
			for (int retry = 0; retry < MAX_RETRY; retry++) {
				result = Result.FAILED_EXCEPTION;
				netMan.addMessage(req);
				MessageS2CEnterTableACK ack;
				int received = 0;
				// tableId is updated before any reply arrives, so it names the new table even when
				// every attempt fails.
				tableId = data.getTableId();
				while (received != 1) {
					MessageR msgR = getMessageR(SERVER_TYPE_ROOM, req.getUserId(), req.getSerial());
					msg = msgR.msg;
					result = msgR.result;
					if (result != Result.OK) {
						break;
					}
					switch (msg.getType()) {
					case S2C_ENTERTABLE_ACK:
						logger.debug("EnterTable ACK");
						ack = (MessageS2CEnterTableACK) msg;
						result = ack.getResult();
						if (result == Result.FAILED_EXCEPTION) {
							needResend = true;
							break;
						}
						received++;
						userDatas = ack.getContents();
						tableId = data.getTableId();
						setPosition(position);
						tableData = data;
						isInTable = true;
						synchronized (reTryLock) {
							reTryActions.clear();
						}
						return result;
					default:
						messagesRoomServer.add(msg);
						break;
					}
					if (needResend) {
						break;
					}
				}
			}
			return result;
		}
		logger.error("enterTable error, because of data is null, you must login & enterApp & enterHall & enterRoom firstly.");
		return result;
	}

	/**
	 * Enters app appId, then the hall, room and table picked with POLICY_MAX_PEOPLE, each step
	 * using the list the previous one filled. The hall step runs whenever hallDatas is non-empty;
	 * the room and table steps also need the previous call to return OK. Returns the last call's
	 * result, FAILED_USER_LOGOUT when appId is not in appDatas, or FAILED_EXCEPTION when no table
	 * has a free seat.
	 */
	public synchronized Result enterTableQuickly(int appId) {
		Result result = Result.OK;
		AppData app = getAppData(appId);
		if (app != null) {
			result = enterApp(app);
			if (hallDatas != null && hallDatas.size() > 0) {
				HallData hall = getHallData(POLICY_MAX_PEOPLE);
				result = enterHall(hall);
				if (result == Result.OK) {
					if (roomDatas != null && roomDatas.size() > 0) {
						RoomData room = getRoomData(POLICY_MAX_PEOPLE);
						result = enterRoom(room);
						if (result == Result.OK) {
							if (tableDatas != null && tableDatas.size() > 0) {
								TableDataP data = getTableDataP(POLICY_MAX_PEOPLE);
								if (data == null) {
									return Result.FAILED_EXCEPTION;
								}
								TableData table = data.table;
								byte position = data.position;
								result = enterTable(table, position);
							}
						}
					}
				}
			}
		} else {
			result = Result.FAILED_USER_LOGOUT;
			logger.error("appDatas is null, you must login firstly.");
		}
		return result;
	}

	/**
	 * Picks a table with an empty seat and returns it with its first empty position, or null when
	 * tableDatas is empty, no table has a free seat or the policy is unknown. roomData must be
	 * set, since its maxPerTable gives the seat count.
	 */
	protected TableDataP getTableDataP(int policy) {
		int index1 = 0;
		int index2 = 0;
		int most = roomData.getMaxPerTable();
		int fewest = 0;
		boolean hasFreeSeat = false;
		if (tableDatas != null && tableDatas.size() != 0) {
			TableDataP data = new TableDataP();
			TableData td;
			List<Byte> eps;
			for (int i = 0; i < tableDatas.size(); i++) {
				td = (TableData) tableDatas.get(i);
				eps = td.getEmptyPositions();
				if (eps == null || eps.size() == 0)
					continue;
				// Occupancy is seats minus empty positions. Example: maxPerTable 4 and empty
				// counts [0,2,1] skip table 0, then table 1 gives 2 players and table 2 gives 3,
				// so index2 ends at 2 and POLICY_MAX_PEOPLE returns table 2 with its first empty
				// seat.
				int players = most - eps.size();
				if (players < most) {
					// fewest starts at 0, so index1 moves only when a table lists more empty
					// positions than maxPerTable; otherwise it stays 0 and index2 follows the last
					// table with a free seat.
					if (players < fewest) {
						fewest = players;
						index1 = i;
					} else {
						index2 = i;
					}
				}
				hasFreeSeat = true;
			}
			if (!hasFreeSeat) {
				return null;
			}
			if (policy == POLICY_MIN_PEOPLE) {
				data.table = (TableData) tableDatas.get(index1);
				data.position = ((TableData) tableDatas.get(index1))
						.getEmptyPositions().get(0);
				return data;
			} else if (policy == POLICY_MAX_PEOPLE) {
				data.table = (TableData) tableDatas.get(index2);
				data.position = ((TableData) tableDatas.get(index2))
						.getEmptyPositions().get(0);
				return data;
			} else if (policy == POLICY_RANDOM) {
				// Makes at most tableDatas.size() random draws, repeats allowed, and returns null
				// if none hits a table with a free seat; the list is non-empty here, so getRandom
				// gets a positive range.
				int count = 0;
				while (true) {
					if (count >= tableDatas.size()) {
						return null;
					}
					count++;
					int random = getRandom(tableDatas.size());
					td = (TableData) tableDatas.get(random);
					if (td == null || td.getEmptyPositions() == null
							|| td.getEmptyPositions().size() <= 0)
						continue;
					data.table = (TableData) tableDatas.get(random);
					data.position = ((TableData) tableDatas.get(random))
							.getEmptyPositions().get(0);
					return data;
				}
			} else
				return null;
		} else
			return null;
	}

	/**
	 * Linear search by id; null when the id is missing or no table list has arrived yet.
	 */
	protected TableData getTableData(int tableId) {
		if (tableDatas != null) {
			Iterator<NetData> iterator = tableDatas.iterator();
			TableData data;
			while (iterator.hasNext()) {
				data = (TableData) iterator.next();
				if (data.getTableId() == tableId) {
					return data;
				}
			}
		} else {
			logger.error("getTableData by id:" + tableId + ",error");
		}
		return null;
	}

	/**
	 * Same scan as getTableDataP, with onlinePlayers against capacity: index2 ends on the last
	 * room below capacity, or 0 when none is. POLICY_RANDOM ignores capacity and may return a full
	 * room. Returns null for a missing or empty list or an unknown policy.
	 */
	protected RoomData getRoomData(int policy) {
		int index1 = 0;
		int index2 = 0;
		int fewest = 0;
		if (roomDatas != null && roomDatas.size() != 0) {
			RoomData data;
			for (int i = 0; i < roomDatas.size(); i++) {
				data = (RoomData) roomDatas.get(i);
				int players = data.getOnlinePlayers();
				if (players < data.getCapacity()) {
					if (players < fewest) {
						fewest = players;
						index1 = i;
					} else {
						index2 = i;
					}
				}
			}
			if (policy == POLICY_MIN_PEOPLE) {
				return (RoomData) roomDatas.get(index1);
			} else if (policy == POLICY_MAX_PEOPLE) {
				return (RoomData) roomDatas.get(index2);
			} else if (policy == POLICY_RANDOM) {
				int random_index = getRandom(roomDatas.size());
				return (RoomData) roomDatas.get(random_index);
			} else
				return null;
		} else
			return null;
	}

	/**
	 * Mirrors getRoomData over hallDatas. Example: halls at onlinePlayers/capacity 10/10, 3/20 and
	 * 5/20 give index2 2 for POLICY_MAX_PEOPLE, while POLICY_MIN_PEOPLE returns hall 0 because no
	 * count is below zero.
	 */
	protected HallData getHallData(int policy) {
		int index1 = 0;
		int index2 = 0;
		int fewest = 0;
		if (hallDatas != null && hallDatas.size() != 0) {
			HallData data;
			for (int i = 0; i < hallDatas.size(); i++) {
				data = (HallData) hallDatas.get(i);
				int players = data.getOnlinePlayers();
				if (players < data.getCapacity()) {
					if (players < fewest) {
						fewest = players;
						index1 = i;
					} else {
						index2 = i;
					}
				}
			}
			if (policy == POLICY_MIN_PEOPLE) {
				return (HallData) hallDatas.get(index1);
			} else if (policy == POLICY_MAX_PEOPLE) {
				return (HallData) hallDatas.get(index2);
			} else if (policy == POLICY_RANDOM) {
				int random_index = getRandom(hallDatas.size());
				return (HallData) hallDatas.get(random_index);
			} else
				return null;
		} else
			return null;
	}

	/**
	 * Finds the app with this id among the login reply's entries; null when absent or before
	 * login.
	 */
	protected AppData getAppData(int appId) {
		if (appDatas != null) {
			Iterator<NetData> iterator = appDatas.iterator();
			AppData data;
			while (iterator.hasNext()) {
				data = (AppData) iterator.next();
				if (data.getAppId() == appId) {
					return data;
				}
			}
		} else {
			logger.error("getAppData by id:" + appId + ",error");
		}
		return null;
	}

	/**
	 * Looks up a player in the user list taken from the last successful enterTable ack.
	 */
	public UserData getUserData(int userId) {
		if (userDatas != null) {
			Iterator<NetData> iterator = userDatas.iterator();
			UserData data;
			while (iterator.hasNext()) {
				data = (UserData) iterator.next();
				if (data.getUserId() == userId) {
					return data;
				}
			}
		} else {
			logger.error("getUserData by id:" + userId + ",error");
		}
		return null;
	}

	/**
	 * Leaves the table held in the tableId field, narrowed to short; data is only checked for null
	 * and position is not sent. An accepted ack clears tableData, isInTable and the retry queue.
	 */
	public synchronized Result exitTable(TableData data, byte position) {
		boolean needResend = false;
		Result result = Result.FAILED_EXCEPTION;
		if (data != null) {
			Message msg;
			MessageC2SExitTable req = new MessageC2SExitTable(null,
					(short) tableId);
			req.setSerial(getSerial());
			req.setUserId(userId);
			req.setDevId(devId);
			req.setSendAddress(roomServerAddress);
			for (int retry = 0; retry < MAX_RETRY; retry++) {
				result = Result.FAILED_EXCEPTION;
				netMan.addMessage(req);
				MessageS2CExitTableACK ack;
				int received = 0;
				while (received != 1) {
					MessageR msgR = getMessageR(SERVER_TYPE_ROOM, req.getUserId(), req.getSerial());
					msg = msgR.msg;
					result = msgR.result;
					if (result != Result.OK) {
						break;
					}
					switch (msg.getType()) {
					case S2C_EXITTABLE_ACK:
						logger.debug("ExitTable ACK");
						ack = (MessageS2CExitTableACK) msg;
						result = ack.getResult();
						if (result == Result.FAILED_EXCEPTION) {
							needResend = true;
							break;
						}
						received++;
						tableData = null;
						isInTable = false;
						clearTableResouce();
						return result;
					default:
						messagesRoomServer.add(msg);
						break;
					}
					if (needResend) {
						break;
					}
				}
			}
			return result;
		}
		logger.error("exitTable error, because of data is null, you must login & enterApp & enterHall & enterRoom firstly.");
		return result;
	}

	private void clearTableResouce() {
		synchronized (reTryLock) {
			reTryActions.clear();
		}
	}

	/**
	 * Stamps the user id into the action under "?", wraps it with a fresh serial for the room
	 * server and appends it to the retry queue, returning OK at once without waiting.
	 * checkRetrySend on the send thread delivers it, and onActionAck removes the entry when the
	 * server confirms it.
	 */
	public Result sendAction(RPAction action) {
		Result result = Result.OK;
		action.put("?", userId);
		MessageC2SAction msgAction = new MessageC2SAction(null, action);
		msgAction.setUserId(userId);
		msgAction.setSerial(getSerial());
		msgAction.setDevId(devId);
		msgAction.setSendAddress(roomServerAddress);
		RetryAction item = new RetryAction();
		item.action = msgAction;
		item.sendCount = 0;
		synchronized (reTryLock) {
			reTryActions.add(item);
			// Wakes the send thread from its short wait so the action goes out without delay.
			reTryLock.notifyAll();
		}
		return result;
	}

	/**
	 * Starts a receive thread only when none exists or the previous one has ended, so repeated
	 * calls from login never run two loops.
	 */
	private void startRecvThread() {
		if (recvThread == null || !recvThread.isAlive()) {
			recvThread = new RecvThread();
			recvThread.start();
		}
	}

	private void startSendThread() {
		if (sendThread == null || !sendThread.isAlive()) {
			sendThread = new SendThread();
			sendThread.start();
		}
	}

	/**
	 * Runs on the receive thread: under the list lock it moves everything the network manager
	 * holds for the login address into messagesLoginServer, then answers and removes each push.
	 * Other message types stay buffered for the request method waiting on them. Every push is
	 * acknowledged; a repeated serial gets FAILED_SERIAL_PROCCESSED and skips onPush.
	 */
	private void ProcessMessageFromLoginServer() {
		Message msg;
		synchronized (messagesLoginServer) {
			messagesLoginServer.addAll(netMan.getMessages(loginServerAddress));
			for (int i = 0; i < messagesLoginServer.size(); i++) {
				msg = messagesLoginServer.get(i);
				switch (msg.getType()) {
				case S2C_PUSH:
					messagesLoginServer.remove(msg);
					// Stepping i back keeps the loop on the element that shifted into the removed
					// slot.
					i--;
					MessageS2CPush push;
					MessageC2SPushACK msgAck = new MessageC2SPushACK();
					if (getDoneMessage(SERVER_TYPE_LOGIN, msg.getSerial())) {
						msgAck.setResult(Result.FAILED_SERIAL_PROCCESSED);
					} else {
						push = (MessageS2CPush) msg;
						// The push is tagged under key FFFF with the type of the server it came
						// from before onPush sees it.
						push.put("FFFF", SERVER_TYPE_LOGIN);
						msgAck.setResult(Result.OK);
						onPush(push);
					}
					msgAck.setUserId(userId);
					msgAck.setSerial(msg.getSerial());
					msgAck.setDevId(devId);
					msgAck.setSendAddress(loginServerAddress);
					netMan.addMessage(msgAck);
					break;
				default:
					break;
				}
			}
		}
		try {
			// Unclaimed messages are aged out here; an exception is only printed so the receive
			// loop keeps running.
			checkDiscard(SERVER_TYPE_LOGIN);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The same drain and dispatch for the room server. Server actions and pushes are acknowledged
	 * and, when their serial is new, passed to onAction or onPush; action acks feed the retry
	 * queue through onActionAck; chat replies go to onChat. All hooks run while the room list is
	 * locked, so a slow override delays all room processing.
	 */
	private void ProcessMessageFromRoomServer() {
		Message msg;
		synchronized (messagesRoomServer) {
			messagesRoomServer.addAll(netMan.getMessages(roomServerAddress));
			for (int i = 0; i < messagesRoomServer.size(); i++) {
				msg = messagesRoomServer.get(i);
				switch (msg.getType()) {
				case S2C_ACTION:
					MessageS2CAction action;
					MessageC2SActionACK msgAck;
					messagesRoomServer.remove(msg);
					i--;
					action = (MessageS2CAction) msg;
					msgAck = new MessageC2SActionACK();
					msgAck.setUserId(userId);
					msgAck.setSerial(action.getSerial());
					msgAck.setDevId(devId);
					msgAck.setSendAddress(roomServerAddress);
					boolean isProcessed = getDoneMessage(SERVER_TYPE_ROOM,
							msg.getSerial());
					if (isProcessed) {
						msgAck.setResult(Result.FAILED_SERIAL_PROCCESSED);
					} else {
						msgAck.setResult(Result.OK);
						onAction(action);
					}
					netMan.addMessage(msgAck);
					break;
				case S2C_ACTION_ACK:
					messagesRoomServer.remove(msg);
					i--;
					MessageS2CActionACK ack = (MessageS2CActionACK) msg;
					onActionAck(ack);
					break;
				case S2C_ENTERTABLE_ACK:
					// Enter and exit table acks for this user stay buffered, because enterTable or
					// exitTable is waiting for them; only other players' notices are handled here.
					if (msg.getUserId() != userId) {
						messagesRoomServer.remove(msg);
						i--;
						MessageS2CEnterTableACK enterTable = (MessageS2CEnterTableACK) msg;
						if (getDoneMessage(SERVER_TYPE_ROOM, msg.getSerial())) {
							sendEnterTableAck(enterTable.getSerial(),
									Result.FAILED_SERIAL_PROCCESSED);
						} else {
							sendEnterTableAck(enterTable.getSerial(), Result.OK);
							onEnterTableAck(enterTable);
						}
					}
					break;
				case S2C_EXITTABLE_ACK:
					if (msg.getUserId() != userId) {
						messagesRoomServer.remove(msg);
						i--;
						MessageS2CExitTableACK exitTable = (MessageS2CExitTableACK) msg;
						if (getDoneMessage(SERVER_TYPE_ROOM, msg.getSerial())) {
							sendExitTableAck(exitTable.getSerial(),
									Result.FAILED_SERIAL_PROCCESSED);
						} else {
							sendExitTableAck(exitTable.getSerial(), Result.OK);
							onExitTableAck(exitTable);
						}
					}
					break;
				case S2C_PUSH:
					messagesRoomServer.remove(msg);
					i--;
					MessageS2CPush push;
					MessageC2SPushACK msgPushAck = new MessageC2SPushACK();
					boolean isdone = getDoneMessage(SERVER_TYPE_ROOM,
							msg.getSerial());
					if (isdone) {
						msgPushAck.setResult(Result.FAILED_SERIAL_PROCCESSED);
					} else {
						push = (MessageS2CPush) msg;
						push.put("FFFF", SERVER_TYPE_ROOM);
						msgPushAck.setResult(Result.OK);
						onPush(push);
					}
					msgPushAck.setUserId(userId);
					msgPushAck.setSerial(msg.getSerial());
					msgPushAck.setDevId(devId);
					msgPushAck.setSendAddress(roomServerAddress);
					netMan.addMessage(msgPushAck);
					break;
				case S2C_TEXT_ACK:
					messagesRoomServer.remove(msg);
					i--;
					MessageS2CTextACK text = (MessageS2CTextACK) msg;
					onChat(text);
					break;
				default:
					break;
				}
			}
		}
		try {
			checkDiscard(SERVER_TYPE_ROOM);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs on the keepalive thread: re-points the keepalive address from keepaliveData, sends one
	 * keepalive and, when the message reports it was sent, waits up to TIMEOUT for the reply. Only
	 * a keepalive ack with a non-OK result reaches onKeepaliveError; a timeout is logged and
	 * ignored.
	 */
	private void sendKeepalive() {
		try {
			initServer(SERVER_TYPE_KEEPALIVE, keepaliveData.getHost(),
					keepaliveData.getPort());
		} catch (IOException e) {
			// error
			e.printStackTrace();
			return;
		}
		MessageC2SKeepalive msg = new MessageC2SKeepalive();
		msg.setUserId(userId);
		msg.setSerial(getSerial());
		msg.setDevId(devId);
		msg.setSendAddress(keepaliveServerAddress);
		netMan.addMessage(msg);
		// isSend is read straight after queuing; when it is false no reply is awaited this cycle.
		if (msg.isSend()) {
			MessageR msgR = getMessageR(SERVER_TYPE_KEEPALIVE, msg.getUserId(),
					msg.getSerial());
			Message msg2 = msgR.msg;
			Result result = msgR.result;
			logger.info("getMessage:result:" + result.getText());
			if (result == Result.OK) {
				switch (msg2.getType()) {
				case S2C_KEEPALIVE_ACK:
					MessageS2CKeepaliveACK ack = (MessageS2CKeepaliveACK) msg2;
					result = ack.getResult();
					if (result != Result.OK) {
						onKeepaliveError(ack);
					}
					break;
				default:
					break;
				}
			}
		}

	}

	/**
	 * Asks the current hall server for the room list of data's hall; on success it stores hallId,
	 * hallData and roomDatas and sets isInRoom. data must be non-null.
	 */
	protected synchronized Result getNetRoomData(HallData data) {
		boolean needResend = false;
		Result result = Result.FAILED_EXCEPTION;
		isInRoom = false;
		isInTable = false;
		Message msg;
		MessageC2SGetNetData req = new MessageC2SGetNetData();
		req.setDataType(NetData.DataType.ROOM_DATA);
		req.setUserId(userId);
		req.setDevId(devId);
		req.setServerId(data.getHallId());
		req.setSerial(getSerial());
		req.setSendAddress(hallServerAddress);
		for (int retry = 0; retry < MAX_RETRY; retry++) {
			result = Result.FAILED_EXCEPTION;
			netMan.addMessage(req);
			MessageS2CGetNetDataACK ack;
			int received = 0;
			while (received != 1) {
				MessageR msgR = getMessageR(SERVER_TYPE_HALL, req.getUserId(), req.getSerial());
				msg = msgR.msg;
				result = msgR.result;
				if (result != Result.OK) {
					break;
				}
				switch (msg.getType()) {
				case S2C_GET_NETDATA_ACK:
					ack = (MessageS2CGetNetDataACK) msg;
					result = ack.getResult();
					if (result == Result.FAILED_EXCEPTION) {
						needResend = true;
						break;
					}
					logger.debug("GETNETDATA ACK  List<RoomData>="
							+ ack.getContents());
					received++;
					hallId = data.getHallId();
					hallData = data;
					roomDatas = ack.getContents();
					isInRoom = true;
					return result;
				default:
					messagesHallServer.add(msg);
					break;
				}
				if (needResend) {
					break;
				}
			}
		}
		return result;
	}

	/**
	 * Refreshes the room list, ignoring that call's result, and moves to the room chosen with
	 * POLICY_MAX_PEOPLE, then enters a table chosen the same way. Returns OK unchanged when no
	 * rooms are listed.
	 */
	protected synchronized Result switchRoom() {
		Result result = Result.OK;
		getNetRoomData(hallData);
		if (roomDatas != null && roomDatas.size() > 0) {
			RoomData room = getRoomData(POLICY_MAX_PEOPLE);
			// A different room, or a hall with a single room, is entered directly; a lone room is
			// re-entered even when it is the current one.
			if (room.getRoomId() != roomId || roomDatas.size() <= 1) {
				result = enterRoom(room);
				if (tableDatas != null && tableDatas.size() > 0) {
					TableDataP data = getTableDataP(POLICY_MAX_PEOPLE);
					if (data == null) {
						return Result.FAILED_EXCEPTION;
					}
					TableData table = data.table;
					byte position = data.position;
					result = enterTable(table, position);
				}
			} else {
				// The fullest open room is the current one, so a random room is tried instead; it
				// may still be the current room.
				room = getRoomData(POLICY_RANDOM);
				result = enterRoom(room);
				if (tableDatas != null && tableDatas.size() > 0) {
					TableDataP data = getTableDataP(POLICY_MAX_PEOPLE);
					if (data == null) {
						return Result.FAILED_EXCEPTION;
					}
					TableData table = data.table;
					byte position = data.position;
					result = enterTable(table, position);
				}
			}
		}
		return result;
	}

	/**
	 * Requests manager server details from the login server and stores the first entry's host and
	 * port in managerIp and managerPort; the data argument is not read. No serial comes from
	 * getSerial, and the user id is INVALID_USER_ID - 126, that is -126, so buffered replies must
	 * carry that id and the request's serial.
	 */
	protected synchronized Result getManagerData(ManagerData data) {
		boolean needResend = false;
		Result result = Result.FAILED_EXCEPTION;
		isInRoom = false;
		isInTable = false;
		try {
			initServer(SERVER_TYPE_LOGIN, loginIp, loginPort);
		} catch (IOException e1) {
			// error
			e1.printStackTrace();
			return result;
		}
		Message msg;
		MessageC2SGetNetData req = new MessageC2SGetNetData();
		req.setDataType(NetData.DataType.MANAGER_DATA);
		req.setSendAddress(loginServerAddress);

		req.setUserId(INVALID_USER_ID - 126);
		for (int retry = 0; retry < MAX_RETRY; retry++) {
			result = Result.FAILED_EXCEPTION;
			netMan.addMessage(req);
			MessageS2CGetNetDataACK ack;
			int received = 0;
			while (received != 1) {
				MessageR msgR = getMessageR(SERVER_TYPE_LOGIN, req.getUserId(),
						req.getSerial());
				msg = msgR.msg;
				result = msgR.result;
				if (result != Result.OK) {
					break;
				}
				switch (msg.getType()) {
				case S2C_GET_NETDATA_ACK:
					ack = (MessageS2CGetNetDataACK) msg;
					result = ack.getResult();
					if (result == Result.FAILED_EXCEPTION) {
						needResend = true;
						break;
					}
					logger.debug("GETNETDATA ACK  List<TableData>="
							+ ack.getContents());
					received++;
					// Only the first entry is used, so the reply must list at least one.
					ManagerData manager = (ManagerData) ack.getContents().get(0);
					managerIp = manager.getHost();
					managerPort = manager.getPort();
					return result;
				default:
					messagesLoginServer.add(msg);
					break;
				}
				if (needResend) {
					break;
				}
			}
		}
		return result;
	}

	/**
	 * Asks the current room server for its table list; on success it stores roomId and roomData
	 * from data and tableDatas from the ack, and sets isInRoom. No serial is assigned, so the
	 * reply is matched on whatever serial the new request carries.
	 */
	protected synchronized Result getNetData(RoomData data) {
		boolean needResend = false;
		Result result = Result.FAILED_EXCEPTION;

		isInRoom = false;
		isInTable = false;

		Message msg;
		MessageC2SGetNetData req = new MessageC2SGetNetData();
		req.setDataType(NetData.DataType.TABLE_DATA);
		req.setUserId(userId);
		req.setDevId(devId);
		req.setSendAddress(roomServerAddress);
		for (int retry = 0; retry < MAX_RETRY; retry++) {
			result = Result.FAILED_EXCEPTION;
			netMan.addMessage(req);
			MessageS2CGetNetDataACK ack;
			int received = 0;
			while (received != 1) {
				MessageR msgR = getMessageR(SERVER_TYPE_ROOM, req.getUserId(), req.getSerial());
				msg = msgR.msg;
				result = msgR.result;
				if (result != Result.OK) {
					break;
				}
				switch (msg.getType()) {
				case S2C_GET_NETDATA_ACK:
					ack = (MessageS2CGetNetDataACK) msg;
					result = ack.getResult();
					if (result == Result.FAILED_EXCEPTION) {
						needResend = true;
						break;
					}
					logger.debug("GETNETDATA ACK  List<TableData>="
							+ ack.getContents());
					received++;
					roomId = data.getRoomId();
					roomData = data;
					tableDatas = ack.getContents();
					isInRoom = true;
					return result;
				default:
					messagesRoomServer.add(msg);
					break;
				}
				if (needResend) {
					break;
				}
			}
		}
		return result;
	}

	/**
	 * Up to MAX_RETRY rounds of leaving the current table and calling switchTable, stopping at the
	 * first OK. exitTable's result is ignored, and once a successful exit has cleared tableData,
	 * later rounds pass null and exitTable sends nothing.
	 */
	public Result afreshTable() {
		Result result = Result.FAILED_EXCEPTION;
		for (int retry = 0; retry < MAX_RETRY && result != Result.OK; retry++) {
			exitTable(getTableData(), getPosition());
			result = switchTable();
		}
		return result;
	}

	/**
	 * Refreshes the table list of roomData and picks a seat with POLICY_MAX_PEOPLE. Returns
	 * FAILED_EXCEPTION when no seat is free and OK when the refreshed list is empty.
	 */
	protected synchronized Result switchTable() {
		Result result = Result.OK;
		logger.debug("switchTable init tableId=" + tableId);
		getNetData(roomData);
		if (tableDatas != null && tableDatas.size() > 0) {
			logger.debug("switchTable tableId=" + tableId);
			TableDataP seat = getTableDataP(POLICY_MAX_PEOPLE);
			if (seat == null) {
				return Result.FAILED_EXCEPTION;
			}
			TableData table = seat.table;
			byte position = seat.position;
			logger.debug("switchTable after getP tableId="
					+ tableId
					+ " max table="
					+ seat.table.getTableId());
			// When the fullest free table is already this client's, a random free table is tried
			// instead, which can turn out to be the same one.
			if (table.getTableId() != tableId) {
				logger.debug("switchTable tableId != seat.getTableId()");
				result = enterTable(table, position);
			} else {
				seat = getTableDataP(POLICY_RANDOM);
				if (seat == null) {
					return Result.FAILED_EXCEPTION;
				}
				position = seat.position;
				table = seat.table;
				result = enterTable(table, position);
				logger.debug("switchTable tableId=seat.getTableId() random table="
						+ seat.table.getTableId());
			}
		}
		return result;
	}

	/**
	 * One-shot chat to the room server, with no retry and no wait; replies arrive as S2C_TEXT_ACK
	 * and go to onChat.
	 */
	public void sendChat(byte msgNum) {
		MessageC2SText msg = new MessageC2SText(null, msgNum);
		msg.setUserId(userId);
		msg.setSerial(getSerial());
		msg.setDevId(devId);
		msg.setSendAddress(roomServerAddress);
		netMan.addMessage(msg);
	}

	/**
	 * Acknowledges another player's enter-table notice, reusing the server's serial instead of
	 * taking a new one.
	 */
	public void sendEnterTableAck(int serial, Result result) {
		MessageC2SEnterTableACK msg = new MessageC2SEnterTableACK(
				roomServerAddress);
		msg.setUserId(userId);
		msg.setSerial(serial);
		msg.setDevId(devId);
		msg.setResult(result);
		netMan.addMessage(msg);
	}

	/**
	 * Same as sendEnterTableAck for another player's exit-table notice.
	 */
	public void sendExitTableAck(int serial, Result result) {
		MessageC2SExitTableACK msg = new MessageC2SExitTableACK(
				roomServerAddress);
		msg.setUserId(userId);
		msg.setSerial(serial);
		msg.setDevId(devId);
		msg.setResult(result);
		netMan.addMessage(msg);
	}

	/**
	 * Like sendChat, but with free text set as the content.
	 */
	public void sendCustomChat(byte msgNum, String content) {
		MessageC2SText msg = new MessageC2SText(null, msgNum);
		msg.setUserId(userId);
		msg.setSerial(getSerial());
		msg.setContent(content);
		msg.setDevId(devId);
		msg.setSendAddress(roomServerAddress);
		netMan.addMessage(msg);
	}

	/**
	 * Records a handled serial for a server type. Duplicates are not added, and once the list
	 * passes MAX_PROCESS_MESSAGE the oldest entry goes, so the 201st distinct serial evicts the
	 * first. Nothing happens for SERVER_TYPE_MANAGER, which has no list here.
	 */
	public void setDoneMessage(int serverType, int serial) {
		List<Integer> list = getProcessedList(serverType);
		if (list != null) {
			synchronized (list) {
				if (!list.contains(serial)) {
					list.add(serial);
				}
				if (list.size() > MAX_PROCESS_MESSAGE) {
					list.remove(0);
				}
			}
		}
	}

	/**
	 * check the serial is processed.
	 */
	private boolean getDoneMessage(int serverType, int serial) {
		// A type with no list gives null and therefore false, so its messages always count as new.
		boolean isExist = false;
		List<Integer> list = getProcessedList(serverType);
		if (list != null) {
			synchronized (list) {
				if (list.contains(serial)) {
					isExist = true;
				}
			}
		}
		return isExist;
	}

	/**
	 * Maps a server type to its processed-serial list; SERVER_TYPE_MANAGER falls through to the
	 * default branch, which logs an error and returns null.
	 */
	protected List<Integer> getProcessedList(int serverType) {
		List<Integer> list = null;
		switch (serverType) {
		case SERVER_TYPE_LOGIN:
			list = processedListLoginServer;
			break;
		case SERVER_TYPE_APP:
			list = processedListAppServer;
			break;
		case SERVER_TYPE_HALL:
			list = processedListHallServer;
			break;
		case SERVER_TYPE_ROOM:
			list = processedListRoomServer;
			break;
		case SERVER_TYPE_ROBOT:
			list = processedListRobotServer;
			break;
		case SERVER_TYPE_KEEPALIVE:
			list = processedListKeepaliveServer;
			break;
		default:
			logger.error("serverType ["
					+ serverType
					+ "] error, you must select SERVER_TYPE_LOGIN or SERVER_TYPE_APP or SERVER_TYPE_HALL or SERVER_TYPE_ROOM or SERVER_TYPE_ROBOT or SERVER_TYPE_KEEPALIVE");
			break;
		}
		return list;
	}

	/**
	 * Maps a server type to its current address; null before initServer has set it or for an
	 * unknown type.
	 */
	protected InetSocketAddress getNetManAddress(int serverType) {
		InetSocketAddress address = null;
		switch (serverType) {
		case SERVER_TYPE_LOGIN:
			address = loginServerAddress;
			break;
		case SERVER_TYPE_APP:
			address = appServerAddress;
			break;
		case SERVER_TYPE_HALL:
			address = hallServerAddress;
			break;
		case SERVER_TYPE_ROOM:
			address = roomServerAddress;
			break;
		case SERVER_TYPE_ROBOT:
			address = robotServerAddress;
			break;
		case SERVER_TYPE_KEEPALIVE:
			address = keepaliveServerAddress;
			break;
		case SERVER_TYPE_MANAGER:
			address = managerServerAddress;
			break;
		default:
			logger.error("serverType ["
					+ serverType
					+ "] error, you must select SERVER_TYPE_LOGIN or SERVER_TYPE_APP or SERVER_TYPE_HALL or SERVER_TYPE_ROOM or SERVER_TYPE_ROBOT or SERVER_TYPE_KEEPALIVE");
			break;
		}
		return address;
	}

	/**
	 * Maps a server type to its buffer of unclaimed messages; null for an unknown type.
	 */
	protected List<Message> getMessageList(int serverType) {
		List<Message> messages = null;
		switch (serverType) {
		case SERVER_TYPE_LOGIN:
			messages = messagesLoginServer;
			break;
		case SERVER_TYPE_APP:
			messages = messagesAppServer;
			break;
		case SERVER_TYPE_HALL:
			messages = messagesHallServer;
			break;
		case SERVER_TYPE_ROOM:
			messages = messagesRoomServer;
			break;
		case SERVER_TYPE_ROBOT:
			messages = messagesRobotServer;
			break;
		case SERVER_TYPE_KEEPALIVE:
			messages = messagesKeepaliveServer;
			break;
		case SERVER_TYPE_MANAGER:
			messages = messagesManagerServer;
			break;
		default:
			logger.error("serverType ["
					+ serverType
					+ "] error, you must select SERVER_TYPE_LOGIN or SERVER_TYPE_APP or SERVER_TYPE_HALL or SERVER_TYPE_ROOM or SERVER_TYPE_ROBOT or SERVER_TYPE_KEEPALIVE");
			break;
		}
		return messages;
	}

	/**
	 * Sets the address of the given server type; when host or port change,
	 * its list of processed serials is cleared.
	 */
	protected void initServer(int serverType, String host, int port)
			throws IOException {
		// A null address or a different host or port replaces the address and clears the list; the
		// same host and port leave both unchanged, so calling this before every request is
		// harmless.
		InetSocketAddress address = getNetManAddress(serverType);
		if (address == null || !address.getHostName().equals(host)
				|| address.getPort() != port) {
			switch (serverType) {
			case SERVER_TYPE_LOGIN:
				loginServerAddress = new InetSocketAddress(host, port);
				processedListLoginServer.clear();
				break;
			case SERVER_TYPE_APP:
				appServerAddress = new InetSocketAddress(host, port);
				processedListAppServer.clear();
				break;
			case SERVER_TYPE_HALL:
				hallServerAddress = new InetSocketAddress(host, port);
				processedListHallServer.clear();
				break;
			case SERVER_TYPE_ROOM:
				roomServerAddress = new InetSocketAddress(host, port);
				processedListRoomServer.clear();
				break;
			case SERVER_TYPE_ROBOT:
				robotServerAddress = new InetSocketAddress(host, port);
				processedListRobotServer.clear();
				break;
			case SERVER_TYPE_KEEPALIVE:
				keepaliveServerAddress = new InetSocketAddress(host, port);
				processedListKeepaliveServer.clear();
				break;
			case SERVER_TYPE_MANAGER:
				managerServerAddress = new InetSocketAddress(host, port);
				processedListManagerServer.clear();
				break;
			default:
				logger.error("serverType ["
						+ serverType
						+ "] error, you must select SERVER_TYPE_LOGIN or SERVER_TYPE_APP or SERVER_TYPE_HALL or SERVER_TYPE_ROOM or SERVER_TYPE_ROBOT or SERVER_TYPE_KEEPALIVE");
				break;
			}
		}
	}

	/**
	 * Finishes the network manager and drops it; the null check makes repeated calls harmless, and
	 * login's null test brings it back.
	 */
	protected void close() {
		if (netMan != null) {
			netMan.finish();
			netMan = null;
		}
	}

	/**
	 * Returns the reply with the given serial, first from the buffered list and otherwise straight
	 * from the network manager. A buffered message matches on serial and, unless userId is
	 * INVALID_USER_ID, also on user id; a message read from the network manager is checked on
	 * serial only. A wrong-serial message is buffered and the method calls itself to look again,
	 * until the serial arrives or a wait times out.
	 */
	protected Message getMessage(int serverType, int userId, int serial)
			throws InvalidVersionException, TimeoutException,
			BannedAddressException {
		boolean isFind = false;
		Message m = null;
		getCount++;
		List<Message> messages = getMessageList(serverType);
		// Held while waiting below too, so the receive thread cannot move the awaited reply
		// into the list after it was searched.
		synchronized (messages) {
			if (messages.size() > 0) {
				for (int i = 0; i < messages.size(); i++) {
					m = messages.get(i);
					if (serial == m.getSerial()) {
						if (userId == INVALID_USER_ID || userId == m.getUserId()) {
							isFind = true;
							// The match is removed so only one caller receives it.
							messages.remove(m);
							i--;
							break;
						}
					}
				}
			}
			if (!isFind) {
				InetSocketAddress address = getNetManAddress(serverType);
				// Blocks up to TIMEOUT ms for anything from this server's address while still
				// holding the list lock; Java monitors are reentrant, so the recursive call below
				// can lock the list again.
				m = netMan.getMessage(address, TIMEOUT);
				if (m == null) {
					// The exception passes up through any recursive calls to getMessageR.
					throw new TimeoutException();
				}
				if (serial != m.getSerial()) {
					messages.add(m);
					m = getMessage(serverType, userId, serial);
					getCount++;
					if (getCount > MAX_RETRY) {
						return m;
					}
				}
				logger.debug("CF getMessage from Server[" + serverType + "]: " + m);
			}
		}
		return m;
	}

	/**
	 * Wraps getMessage so callers get a Result instead of exceptions: InvalidVersionException
	 * becomes FAILED_PROTOCOL_ERROR, while a timeout, a BannedAddressException or a null message
	 * become FAILED_NETWORK_ERROR. msg holds the reply only when result is OK. getCount is reset
	 * for each wait.
	 */
	protected MessageR getMessageR(int serverType, int userId, int serial) {
		MessageR msgR = new MessageR();
		try {
			getCount = 0;
			msgR.msg = getMessage(serverType, userId, serial);
			if (msgR.msg != null) {
				msgR.result = Result.OK;
			} else {
				msgR.result = Result.FAILED_NETWORK_ERROR;
			}
		} catch (InvalidVersionException e) {
			e.printStackTrace();
			msgR.result = Result.FAILED_PROTOCOL_ERROR;
		} catch (TimeoutException e) {
			e.printStackTrace();
			msgR.result = Result.FAILED_NETWORK_ERROR;
		} catch (BannedAddressException e) {
			e.printStackTrace();
			msgR.result = Result.FAILED_NETWORK_ERROR;
		}
		return msgR;
	}

	/**
	 * Polls about once a millisecond while cfStart holds: it drains the login server, then the
	 * room server unless roomKeepRecv is false. Each step catches its own exceptions so one
	 * failure does not end the thread.
	 */
	private class RecvThread extends Thread {
		@Override
		public void run() {
			while (cfStart) {
				try {
					ProcessMessageFromLoginServer();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				try {
					if (roomKeepRecv) {
						ProcessMessageFromRoomServer();
					}
				} catch (Exception e2) {
					e2.printStackTrace();
				}
				try {
					Thread.sleep(1);
				} catch (Exception e3) {
					e3.printStackTrace();
				}
			}
		}
	}

	/**
	 * Drives the action retry queue while cfStart holds; checkRetrySend itself waits up to 5 ms on
	 * reTryLock, so a pass takes about 1 to 6 ms unless woken early.
	 */
	private class SendThread extends Thread {
		@Override
		public void run() {
			while (cfStart) {
				try {
					checkRetrySend();
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					Thread.sleep(1);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Sends a keepalive, then sleeps 20000 ms, until keepaliveKeepSend turns false; the flag is
	 * read only between cycles, so stopping can lag by a full sleep plus a reply wait. An
	 * interrupt during sleep is printed and the loop carries on.
	 */
	private class KeepaliveSendThread extends Thread {
		@Override
		public void run() {
			while (keepaliveKeepSend) {
				try {
					sendKeepalive();
					sleep(KEEPALIVE_TIME - RETRY_TIME);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Starts the keepalive thread only when none exists or the previous one has ended, so repeated
	 * logins do not stack senders.
	 */
	private void startKeepaliveSendThread() {
		if (keepaliveSendThread == null || !keepaliveSendThread.isAlive()) {
			keepaliveSendThread = new KeepaliveSendThread();
			keepaliveSendThread.start();
		}
	}

	/**
	 * Returns a value from 0 to range - 1; Random.nextInt throws for a range that is not positive,
	 * so callers pass sizes of non-empty lists.
	 */
	private int getRandom(int range) {
		Random rd = new Random();
		return rd.nextInt(range);
	}

	/**
	 * Hands out 1, 2, 3 and so on across threads; after Integer.MAX_VALUE the int wraps to
	 * negative values.
	 */
	protected int getSerial() {
		synchronized (serialLock) {
			return serial++;
		}
	}

	/**
	 * Pairs a chosen table with the seat to request there; produced by getTableDataP.
	 */
	public class TableDataP {
		TableData table;
		byte position;
	}

	public List<NetData> getAppDatas() {
		return appDatas;
	}

	public void setAppDatas(List<NetData> appDatas) {
		this.appDatas = appDatas;
	}

	public List<NetData> getKeepaliveDatas() {
		return keepaliveDatas;
	}

	public void setKeepaliveDatas(List<NetData> keepaliveDatas) {
		this.keepaliveDatas = keepaliveDatas;
	}

	public List<NetData> getHallDatas() {
		return hallDatas;
	}

	public void setHallDatas(List<NetData> hallDatas) {
		this.hallDatas = hallDatas;
	}

	public List<NetData> getRoomDatas() {
		return roomDatas;
	}

	public void setRoomDatas(List<NetData> roomDatas) {
		this.roomDatas = roomDatas;
	}

	public List<NetData> getTableDatas() {
		return tableDatas;
	}

	public void setTableDatas(List<NetData> tableDatas) {
		this.tableDatas = tableDatas;
	}

	public List<NetData> getUserDatas() {
		return userDatas;
	}

	public void setUserDatas(List<NetData> userDatas) {
		this.userDatas = userDatas;
	}

	public AppData getAppData() {
		return appData;
	}

	public void setAppData(AppData appData) {
		this.appData = appData;
	}

	public KeepaliveData getKeepaliveData() {
		return keepaliveData;
	}

	public void setKeepaliveData(KeepaliveData keepaliveData) {
		this.keepaliveData = keepaliveData;
	}

	public HallData getHallData() {
		return hallData;
	}

	public void setHallData(HallData hallData) {
		this.hallData = hallData;
	}

	public RoomData getRoomData() {
		return roomData;
	}

	public void setRoomData(RoomData roomData) {
		this.roomData = roomData;
	}

	public TableData getTableData() {
		return tableData;
	}

	public void setTableData(TableData tableData) {
		this.tableData = tableData;
	}

	public String getLoginIp() {
		return loginIp;
	}

	public void setLoginIp(String loginIp) {
		this.loginIp = loginIp;
	}

	public int getLoginPort() {
		return loginPort;
	}

	public void setLoginPort(int loginPort) {
		this.loginPort = loginPort;
	}

	public int getAppId() {
		return appId;
	}

	public void setAppId(int appId) {
		this.appId = appId;
	}

	public int getHallId() {
		return hallId;
	}

	public void setHallId(int hallId) {
		this.hallId = hallId;
	}

	public int getRoomId() {
		return roomId;
	}

	public void setRoomId(int roomId) {
		this.roomId = roomId;
	}

	public int getTableId() {
		return tableId;
	}

	public void setTableId(int tableId) {
		this.tableId = tableId;
	}

	public byte getPosition() {
		return position;
	}

	public void setPosition(byte position) {
		this.position = position;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public boolean isInRoom() {
		return isInRoom;
	}

	public void setInRoom(boolean isInRoom) {
		this.isInRoom = isInRoom;
	}

	public boolean isInTable() {
		return isInTable;
	}

	public void setInTable(boolean isInTable) {
		this.isInTable = isInTable;
	}

	/**
	 * Outcome of one wait: result is OK only when msg holds the reply.
	 */
	public class MessageR {
		public Result result;
		public Message msg;
	}

	protected void onCreateAccount(Result result) {

	}

	protected void onLogin(Result result) {

	}

	/**
	 * Hook for each server action with a new serial, called on the receive thread before the
	 * action's ack is queued.
	 */
	protected void onAction(MessageS2CAction message) {

	}

	/**
	 * Every 1000th call, drops messages from this server's buffer received more than
	 * MESSAGE_TIMEOUT (300000 ms) ago. The counter is shared, so a sweep covers only the type of
	 * the call that reaches the multiple of 1000.
	 */
	private void checkDiscard(int serverType) {
		checkCount++;
		if (checkCount % 1000 == 0) {
			Message msg;
			List<Message> messages = getMessageList(serverType);
			synchronized (messages) {
				if (messages.size() > 0) {
					for (int i = 0; i < messages.size(); i++) {
						msg = messages.get(i);
						long time = System.currentTimeMillis();
						if (time - msg.getTimestampRecvMessage() > MESSAGE_TIMEOUT) {
							messages.remove(msg);
							i--;
						}
					}
				}
			}
		}
	}

	/**
	 * Works only on the head of the queue. A fresh entry with sendCount 0 goes out at once; after
	 * that it is resent whenever more than RETRY_TIME has passed since its last send, and
	 * onNetworkError fires at the sixth send. Example: sends near 0 s, then after each gap over 10
	 * s; the ninth goes out after about 80 s, and the next pass drops the entry without any ack.
	 */
	private void checkRetrySend() {
		synchronized (reTryLock) {
			try {
				// wait releases reTryLock, letting sendAction and onActionAck run; their notifyAll
				// ends the wait early.
				reTryLock.wait(5);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			if (reTryActions.size() > 0) {
				RetryAction item = reTryActions.get(0);
				long time = System.currentTimeMillis();
				if (item.sendCount == 0) {
					item.sendCount++;
					item.lastTime = time;
					netMan.addMessage(item.action);
					logger.debug("send message call,count:"
							+ item.sendCount
							+ ",msg="
							+ item.action);
				} else if (item.sendCount < MAX_RETRY_ACTION) {
					if (time - item.lastTime > RETRY_TIME) {
						item.sendCount++;
						item.lastTime = time;
						netMan.addMessage(item.action);
						logger.debug("resend message call,count:"
								+ item.sendCount
								+ ",msg="
								+ item.action);
						// onNetworkError runs on the send thread while reTryLock is held.
						if (item.sendCount == MAX_RETRY_ACTION_ERR) {
							onNetworkError();
						}
					}
				} else {
					reTryActions.remove(0);
				}
			}
		}
	}

	/**
	 * Applies an action ack to the head of the retry queue only when the serials match; other acks
	 * are ignored. OK, FAILED_SERIAL_PROCCESSED and FAILED_WASTE_ACTION remove the head.
	 * FAILED_SOMEONE_TIMEOUT sets sendCount back to 1, allowing up to eight more resends spaced by
	 * RETRY_TIME. Any other failure leaves the head to the normal retries.
	 */
	protected void onActionAck(MessageS2CActionACK ack) {
		synchronized (reTryLock) {
			if (reTryActions.size() > 0) {
				RetryAction action = reTryActions.get(0);
				if (action.action.getSerial() == ack.getSerial()) {
					if (ack.getResult() != Result.OK) {
						if (ack.getResult() == Result.FAILED_SOMEONE_TIMEOUT) {
							action.sendCount = 1;
						} else if (ack.getResult() == Result.FAILED_SERIAL_PROCCESSED
								|| ack.getResult() == Result.FAILED_WASTE_ACTION) {
							reTryActions.remove(action);
						}
						reTryLock.notifyAll();
					} else {
						reTryActions.remove(action);
						reTryLock.notifyAll();
					}
				}
			}
		}
	}

	/**
	 * Hook for S2C_TEXT_ACK messages from the room server, called on the receive thread under the
	 * room list lock.
	 */
	protected void onChat(MessageS2CTextACK message) {

	}

	/**
	 * Hook for another player's enter-table notice, called on the receive thread after the ack has
	 * been queued.
	 */
	protected void onEnterTableAck(MessageS2CEnterTableACK message) {

	}

	/**
	 * Hook for another player's exit-table notice, called after the ack has been queued.
	 */
	protected void onExitTableAck(MessageS2CExitTableACK message) {

	}

	protected void onExitRoomAck(MessageS2CExitRoomACK message) {

	}

	/**
	 * Hook for pushes with a new serial from the login or room server; the source type is stored
	 * in the message under key FFFF. It runs before the push ack is queued.
	 */
	protected void onPush(MessageS2CPush message) {

	}

	/**
	 * Hook called on the keepalive thread when a keepalive ack reports a non-OK result.
	 */
	protected void onKeepaliveError(MessageS2CKeepaliveACK ack) {

	}

	protected void onNetworkError() {

	}

	/**
	 * Queue entry for one action: sendCount counts the sends so far and lastTime holds the
	 * millisecond time of the latest one.
	 */
	public class RetryAction {
		MessageC2SAction action;
		byte sendCount;
		long lastTime;
	}

	/**
	 * Hook that receives the ack of a modifyAccount whose result was not FAILED_EXCEPTION.
	 */
	protected void onModifyAccount(MessageS2CActionACK ack) {

	}
}
