/*
 * decode reads the two header bytes from a first stream only to pick the class. It builds an empty
 * instance through the class's no-argument constructor, lets that instance read the datagram from
 * byte 0 through a second stream, and stamps it with the sender's address. The type byte is an
 * index into MessageType.values(), so both ends need the same enum order. One Decoder, made lazily
 * by get, serves every caller; its class map is filled once in the constructor and only read
 * afterwards.
 */
package com.cymefen.app.common.net;

import com.cymefen.app.common.net.message.*;
import com.cymefen.app.common.net.message.Message.MessageType;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.SocketAddress;
import java.util.EnumMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Turns the bytes of one datagram into its message. The header's version byte must be 1, and its
 * type byte picks the message class, which then reads the whole datagram from the start.
 */
public class Decoder {
	private static Decoder instance;

	/**
	 * Keyed by enum constant; get returns null for a constant that has no registered class.
	 */
	private final Map<MessageType, Class<? extends Message>> messageClasses;

	public static Decoder get() {
		if (instance == null) {
			instance = new Decoder();
		}
		return instance;
	}

	/**
	 * Both C2S and S2C types are registered, so the same Decoder reads datagrams on either end. A
	 * type left out here makes decode throw "Unknown message type" for it.
	 */
	private Decoder() {
		messageClasses = new EnumMap<MessageType, Class<? extends Message>>(MessageType.class);
		messageClasses.put(MessageType.C2S_ACTION, MessageC2SAction.class);
		messageClasses.put(MessageType.C2S_ACTION_ACK, MessageC2SActionACK.class);
		messageClasses.put(MessageType.C2S_ALLOCROBOT, MessageC2SAllocRobot.class);
		messageClasses.put(MessageType.C2S_CREATEACCOUNT, MessageC2SCreateAccount.class);
		messageClasses.put(MessageType.C2S_ENTERAPP, MessageC2SEnterApp.class);
		messageClasses.put(MessageType.C2S_ENTERHALL, MessageC2SEnterHall.class);
		messageClasses.put(MessageType.C2S_ENTERROOM, MessageC2SEnterRoom.class);
		messageClasses.put(MessageType.C2S_ENTERTABLE, MessageC2SEnterTable.class);
		messageClasses.put(MessageType.C2S_ENTERTABLE_ACK, MessageC2SEnterTableACK.class);
		messageClasses.put(MessageType.C2S_EXITAPP, MessageC2SExitApp.class);
		messageClasses.put(MessageType.C2S_EXITHALL, MessageC2SExitHall.class);
		messageClasses.put(MessageType.C2S_EXITROOM, MessageC2SExitRoom.class);
		messageClasses.put(MessageType.C2S_EXITTABLE, MessageC2SExitTable.class);
		messageClasses.put(MessageType.C2S_EXITTABLE_ACK, MessageC2SExitTableACK.class);
		messageClasses.put(MessageType.C2S_GETNOTICE, MessageC2SGetNotice.class);
		messageClasses.put(MessageType.C2S_GET_NETDATA, MessageC2SGetNetData.class);
		messageClasses.put(MessageType.C2S_KEEPALIVE, MessageC2SKeepalive.class);
		messageClasses.put(MessageType.C2S_LOGIN, MessageC2SLogin.class);
		messageClasses.put(MessageType.C2S_LOGOUT, MessageC2SLogout.class);
		messageClasses.put(MessageType.C2S_PUSH_ACK, MessageC2SPushACK.class);
		messageClasses.put(MessageType.C2S_REGISTERSERVER, MessageC2SRegisterServer.class);
		messageClasses.put(MessageType.C2S_TEXT, MessageC2SText.class);
		messageClasses.put(MessageType.C2S_UPDATE, MessageC2SUpdate.class);
		messageClasses.put(MessageType.C2S_VERSION_CHECK, MessageC2SVersionCheck.class);
		messageClasses.put(MessageType.S2C_ACTION, MessageS2CAction.class);
		messageClasses.put(MessageType.S2C_ACTION_ACK, MessageS2CActionACK.class);
		messageClasses.put(MessageType.S2C_ALLOCROBOT_ACK, MessageS2CAllocRobotACK.class);
		messageClasses.put(MessageType.S2C_CREATEACCOUNT_ACK, MessageS2CCreateAccountACK.class);
		messageClasses.put(MessageType.S2C_ENTERAPP_ACK, MessageS2CEnterAppACK.class);
		messageClasses.put(MessageType.S2C_ENTERHALL_ACK, MessageS2CEnterHallACK.class);
		messageClasses.put(MessageType.S2C_ENTERROOM_ACK, MessageS2CEnterRoomACK.class);
		messageClasses.put(MessageType.S2C_ENTERTABLE_ACK, MessageS2CEnterTableACK.class);
		messageClasses.put(MessageType.S2C_EXITAPP_ACK, MessageS2CExitAppACK.class);
		messageClasses.put(MessageType.S2C_EXITHALL_ACK, MessageS2CExitHallACK.class);
		messageClasses.put(MessageType.S2C_EXITROOM_ACK, MessageS2CExitRoomACK.class);
		messageClasses.put(MessageType.S2C_EXITTABLE_ACK, MessageS2CExitTableACK.class);
		messageClasses.put(MessageType.S2C_GETNOTICE_ACK, MessageS2CGetNoticeACK.class);
		messageClasses.put(MessageType.S2C_GET_NETDATA_ACK, MessageS2CGetNetDataACK.class);
		messageClasses.put(MessageType.S2C_KEEPALIVE_ACK, MessageS2CKeepaliveACK.class);
		messageClasses.put(MessageType.S2C_LOGIN_ACK, MessageS2CLoginACK.class);
		messageClasses.put(MessageType.S2C_LOGOUT_ACK, MessageS2CLogoutACK.class);
		messageClasses.put(MessageType.S2C_PUSH, MessageS2CPush.class);
		messageClasses.put(MessageType.S2C_REGISTERSERVER_ACK, MessageS2CRegisterServerACK.class);
		messageClasses.put(MessageType.S2C_TEXT_ACK, MessageS2CTextACK.class);
		messageClasses.put(MessageType.S2C_UPDATE_ACK, MessageS2CUpdateACK.class);
		messageClasses.put(MessageType.S2C_VERSION_CHECK_ACK, MessageS2CVersionCheckACK.class);
	}

	/**
	 * Decodes the first count bytes of data, sent from address, into one message.
	 */
	public List<Message> decode(SocketAddress address, byte[] data, int count) throws IOException {
		// Bounded by count, so bytes in data past the datagram's end are never read and a larger
		// receive buffer does no harm.
		InputSerializer header = new InputSerializer(new ByteArrayInputStream(data, 0, count));
		// readByte is signed: a version byte of 0xFF comes back as -1 and fails the check with
		// InvalidVersionException.
		int version = header.readByte();
		if (version != 1) {
			throw new InvalidVersionException(version);
		}
		// A type byte of 200 reads as -56, so any value from 128 up fails the range check below,
		// just like an index past the last constant.
		int ordinal = header.readByte();
		MessageType[] types = MessageType.values();
		Class<? extends Message> messageClass = null;
		// Both guards end in the same IOException: an index outside the enum, and a constant with
		// no registered class.
		if (ordinal >= 0 && ordinal < types.length) {
			messageClass = messageClasses.get(types[ordinal]);
		}
		if (messageClass == null) {
			throw new IOException("Unknown message type " + ordinal);
		}
		Message msg;
		try {
			// Needs a no-argument constructor. Any reflection failure, including an exception
			// thrown inside the constructor, is rethrown as an IOException with the cause kept.
			msg = messageClass.getDeclaredConstructor().newInstance();
		} catch (Exception e) {
			throw new IOException("Cannot build " + messageClass.getName(), e);
		}
		// A fresh stream over the same bytes starts again at byte 0, so the message reads the
		// version and type bytes again along with its own fields.
		msg.readObject(new InputSerializer(new ByteArrayInputStream(data, 0, count)));
		// The source address comes from the socket and not from the bytes, so it is attached after
		// reading.
		msg.setSendAddress(address);
		// Always a one-element list; any failure above throws instead of returning an empty list.
		List<Message> list = new LinkedList<Message>();
		list.add(msg);
		return list;
	}
}
