/*
 * Runs one daemon thread per server type, each owning a loopback UDP socket on a free port;
 * decoded requests are queued for next() and answered from the same socket. next() waits on this
 * object's monitor, which serve threads notify after each queued request, and removes the first
 * match by server type and message type, returning null after the timeout. Replies copy the
 * request serial, and login replies carry USER_ID; push sends from the room socket to the last
 * client seen there, so it needs a prior room request, and takes serials counting up from 100000.
 * Closing the sockets ends the serve loops, which then stop printing errors.
 */
package com.cymefen.app.standin;

import com.cymefen.app.client.ClientFramework;
import com.cymefen.app.common.data.AppData;
import com.cymefen.app.common.data.HallData;
import com.cymefen.app.common.data.KeepaliveData;
import com.cymefen.app.common.data.ManagerData;
import com.cymefen.app.common.data.NetData;
import com.cymefen.app.common.data.NoticeData;
import com.cymefen.app.common.data.RoomData;
import com.cymefen.app.common.data.TableData;
import com.cymefen.app.common.data.UserData;
import com.cymefen.app.common.net.Decoder;
import com.cymefen.app.common.net.Encoder;
import com.cymefen.app.common.net.message.*;
import com.cymefen.app.common.net.message.Message.MessageType;
import com.cymefen.app.common.result.Result;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * Stand-in for the game's servers (login, app, hall, room, keepalive, manager): a plain stand-in,
 * one UDP socket per server on loopback, built with the project's message classes and codec. It
 * answers each request with the reply the client waits for (serial and userId echoed, results
 * OK), from the socket the request went to: one app, hall, room and table with free seats, all
 * pointing back at it; push sends the client a message from the room server.
 */
public class GameServer {
	public static final int APP_ID = 1;
	public static final int HALL_ID = 11;
	public static final int ROOM_ID = 21;
	public static final short TABLE_ID = 31;
	public static final int USER_ID = 1001;
	public static final int NOTICE_ID = 41;

	private static final int[] SERVER_TYPES = { ClientFramework.SERVER_TYPE_LOGIN, ClientFramework.SERVER_TYPE_APP,
			ClientFramework.SERVER_TYPE_HALL, ClientFramework.SERVER_TYPE_ROOM, ClientFramework.SERVER_TYPE_KEEPALIVE,
			ClientFramework.SERVER_TYPE_MANAGER };

	private final String host;
	private final DatagramSocket[] sockets = new DatagramSocket[ClientFramework.SERVER_TYPE_MANAGER + 1];
	private final SocketAddress[] clients = new SocketAddress[sockets.length];
	/** Requests and acks received, each as {server type, message}. */
	private final List<Object[]> received = new LinkedList<Object[]>();
	private int serial = 100000;

	public GameServer() throws IOException {
		InetAddress loopback = InetAddress.getLoopbackAddress();
		host = loopback.getHostAddress();
		for (final int type : SERVER_TYPES) {
			sockets[type] = new DatagramSocket(0, loopback);
			Thread thread = new Thread("stand-in server " + type) {
				public void run() {
					serve(type);
				}
			};
			thread.setDaemon(true);
			thread.start();
		}
	}

	public String getHost() {
		return host;
	}

	public int getLoginPort() {
		return sockets[ClientFramework.SERVER_TYPE_LOGIN].getLocalPort();
	}

	public void close() {
		for (int type : SERVER_TYPES) {
			sockets[type].close();
		}
	}

	/** Sends msg from the room server to the client last seen there, with a serial of the server's. */
	public void push(Message msg) throws IOException {
		SocketAddress client;
		synchronized (this) {
			msg.setSerial(serial++);
			client = clients[ClientFramework.SERVER_TYPE_ROOM];
		}
		send(ClientFramework.SERVER_TYPE_ROOM, client, msg);
	}

	/** Waits up to timeout ms for a message of the type that the given server got, and takes it. */
	public synchronized Message next(int serverType, MessageType type, long timeout) throws InterruptedException {
		long end = System.currentTimeMillis() + timeout;
		while (true) {
			for (Object[] item : received) {
				if ((Integer) item[0] == serverType && ((Message) item[1]).getType() == type) {
					received.remove(item);
					return (Message) item[1];
				}
			}
			long left = end - System.currentTimeMillis();
			if (left <= 0) {
				return null;
			}
			wait(left);
		}
	}

	private void serve(int serverType) {
		DatagramSocket socket = sockets[serverType];
		byte[] buf = new byte[64512];
		while (!socket.isClosed()) {
			try {
				DatagramPacket packet = new DatagramPacket(buf, buf.length);
				socket.receive(packet);
				for (Message req : Decoder.get().decode(packet.getSocketAddress(), buf, packet.getLength())) {
					synchronized (this) {
						clients[serverType] = packet.getSocketAddress();
						received.add(new Object[] { serverType, req });
						notifyAll();
					}
					Message ack = answer(req);
					if (ack != null) {
						ack.setSerial(req.getSerial());
						ack.setUserId(req.getType() == MessageType.C2S_LOGIN ? USER_ID : req.getUserId());
						send(serverType, packet.getSocketAddress(), ack);
					}
				}
			} catch (IOException e) {
				if (!socket.isClosed()) {
					e.printStackTrace();
				}
			}
		}
	}

	private void send(int serverType, SocketAddress to, Message msg) throws IOException {
		byte[] bytes = Encoder.get().encode(msg);
		sockets[serverType].send(new DatagramPacket(bytes, bytes.length, to));
	}

	private int port(int serverType) {
		return sockets[serverType].getLocalPort();
	}

	/** The reply the client waits for, or null for the client's acks. */
	private Message answer(Message req) {
		switch (req.getType()) {
		case C2S_CREATEACCOUNT:
			MessageC2SCreateAccount create = (MessageC2SCreateAccount) req;
			MessageS2CCreateAccountACK created = new MessageS2CCreateAccountACK(null, create.getUsername());
			created.setPassword(create.getPassword());
			return created;
		case C2S_LOGIN:
			MessageS2CLoginACK login = new MessageS2CLoginACK();
			login.setMode(((MessageC2SLogin) req).getMode());
			login.setAppDatas(list(new AppData(APP_ID, host, port(ClientFramework.SERVER_TYPE_APP))));
			login.setKeepaliveDatas(list(new KeepaliveData(host, port(ClientFramework.SERVER_TYPE_KEEPALIVE))));
			return login;
		case C2S_LOGOUT:
			return new MessageS2CLogoutACK();
		case C2S_KEEPALIVE:
			return new MessageS2CKeepaliveACK();
		case C2S_ACTION:
			return new MessageS2CActionACK();
		case C2S_VERSION_CHECK:
			MessageS2CVersionCheckACK version = new MessageS2CVersionCheckACK();
			version.setNewVersionCode(((MessageC2SVersionCheck) req).getVersionCode() + 1);
			version.setFile("jinhua.apk");
			return version;
		case C2S_GETNOTICE:
			MessageS2CGetNoticeACK notices = new MessageS2CGetNoticeACK();
			notices.setNoticeList(Arrays.asList(new NoticeData(NOTICE_ID, (byte) 1, "notice", "2099-12-31 23:59:59")));
			return notices;
		case C2S_ENTERAPP:
			MessageS2CEnterAppACK app = new MessageS2CEnterAppACK();
			app.setContents(list(hall()));
			return app;
		case C2S_EXITAPP:
			return new MessageS2CExitAppACK();
		case C2S_ENTERHALL:
			return new MessageS2CEnterHallACK(null, list(room()));
		case C2S_EXITHALL:
			return new MessageS2CExitHallACK();
		case C2S_ENTERROOM:
			return new MessageS2CEnterRoomACK(null, list(table()));
		case C2S_EXITROOM:
			return new MessageS2CExitRoomACK();
		case C2S_GET_NETDATA:
			MessageS2CGetNetDataACK data = new MessageS2CGetNetDataACK();
			NetData.DataType type = ((MessageC2SGetNetData) req).getDataType();
			data.setDataType(type);
			if (type == NetData.DataType.MANAGER_DATA) {
				data.setContents(list(new ManagerData(host, port(ClientFramework.SERVER_TYPE_MANAGER))));
			} else if (type == NetData.DataType.ROOM_DATA) {
				data.setContents(list(room()));
			} else if (type == NetData.DataType.TABLE_DATA) {
				data.setContents(list(table()));
			}
			return data;
		case C2S_ENTERTABLE:
			MessageC2SEnterTable enter = (MessageC2SEnterTable) req;
			UserData user = new UserData(req.getUserId());
			user.setUserName("player");
			user.setAppId(APP_ID);
			user.setTableId(enter.getTableId());
			user.setPosition(enter.getPosition());
			MessageS2CEnterTableACK entered = new MessageS2CEnterTableACK(null, list(user));
			entered.setPosition(enter.getPosition());
			return entered;
		case C2S_EXITTABLE:
			return new MessageS2CExitTableACK();
		case C2S_TEXT:
			// Chat goes to everyone at the table, the sender too.
			MessageC2SText text = (MessageC2SText) req;
			MessageS2CTextACK chat = new MessageS2CTextACK(null, text.getMsgNum());
			chat.setContent(text.getContent());
			chat.setResult(Result.OK);
			return chat;
		default:
			return null;
		}
	}

	private HallData hall() {
		return new HallData(HALL_ID, APP_ID, host, port(ClientFramework.SERVER_TYPE_HALL), "hall", "one hall", "rule", 100, 1);
	}

	private RoomData room() {
		return new RoomData(ROOM_ID, HALL_ID, APP_ID, host, port(ClientFramework.SERVER_TYPE_ROOM), "room", "one room", 100, 1,
				5, 2, 1);
	}

	private TableData table() {
		TableData table = new TableData(ROOM_ID, APP_ID, TABLE_ID, "table");
		table.setEmptyPositions(new ArrayList<Byte>(Arrays.asList((byte) 1, (byte) 2, (byte) 3, (byte) 4)));
		return table;
	}

	private static List<NetData> list(NetData data) {
		List<NetData> list = new ArrayList<NetData>();
		list.add(data);
		return list;
	}
}
