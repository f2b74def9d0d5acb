/*
 * Every message class in the message package is built by reflection, filled with distinct values,
 * encoded, decoded from a padded buffer and encoded again; the two byte arrays must match. A
 * second test runs messages built through their constructors and checks that a password never
 * shows in toString. A third corrupts the version and type bytes and checks which exception the
 * decoder throws. The counter next is shared by the test method, fill and value, and each value
 * taken bumps it, so no two fields get the same number and a field written into another field's
 * place changes the bytes.
 */
package com.cymefen.app.common.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.cymefen.app.common.data.AppData;
import com.cymefen.app.common.data.HallData;
import com.cymefen.app.common.data.KeepaliveData;
import com.cymefen.app.common.data.ManagerData;
import com.cymefen.app.common.data.NetData;
import com.cymefen.app.common.data.NoticeData;
import com.cymefen.app.common.data.RoomData;
import com.cymefen.app.common.data.TableData;
import com.cymefen.app.common.data.UserData;
import com.cymefen.app.common.game.Attributes;
import com.cymefen.app.common.game.RPAction;
import com.cymefen.app.common.game.RPClass;
import com.cymefen.app.common.net.message.Message;
import com.cymefen.app.common.net.message.Message.MessageType;
import com.cymefen.app.common.net.message.MessageC2SCreateAccount;
import com.cymefen.app.common.net.message.MessageC2SKeepalive;
import com.cymefen.app.common.net.message.MessageS2CEnterTableACK;
import com.cymefen.app.common.net.message.MessageS2CLoginACK;
import com.cymefen.app.common.net.message.MessageS2CTextACK;
import com.cymefen.app.common.result.Result;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;

/**
 * Every message class, filled with distinct values, goes through Encoder and Decoder; the decoded
 * message encodes to the same bytes, so its header and body fields came back equal.
 */
public class CodecTest {
	/**
	 * Passed to decode as the sender, and checked again on the decoded message's send address.
	 */
	private static final InetSocketAddress FROM = new InetSocketAddress("127.0.0.1", 4321);

	/** The data class each List<NetData> field carries. */
	private static final Map<String, Class<?>> NET_DATA = new HashMap<String, Class<?>>();
	static {
		// Keys are the declaring class's simple name, a dot, and the field name, the same key
		// value() is given by fill. A List<NetData> field has no element class that reflection can
		// build, so a new field of that kind needs an entry here, or dataClass is null and the
		// test fails with a NullPointerException.
		NET_DATA.put("MessageS2CLoginACK.appDatas", AppData.class);
		NET_DATA.put("MessageS2CLoginACK.keepaliveDatas", KeepaliveData.class);
		NET_DATA.put("MessageS2CEnterAppACK.contents", HallData.class);
		NET_DATA.put("MessageS2CEnterHallACK.contents", RoomData.class);
		NET_DATA.put("MessageS2CEnterRoomACK.contents", TableData.class);
		NET_DATA.put("MessageS2CEnterTableACK.contents", UserData.class);
		NET_DATA.put("MessageS2CGetNetDataACK.contents", ManagerData.class);
	}

	/**
	 * JUnit makes a fresh instance for each test, so numbering starts at 1 in every test; the
	 * sorted file order makes the values the same on every run.
	 */
	private int next = 1;

	@Test
	public void everyMessageTypeRoundTrips() throws Exception {
		// Each message type seen so far; add returning false means two classes share one type.
		Set<MessageType> types = EnumSet.noneOf(MessageType.class);
		// The message classes are listed from the directory Message was loaded from, so this only
		// works when the compiled classes sit in a directory rather than a jar.
		File dir = new File(Message.class.getResource("").toURI());
		String[] files = dir.list();
		// Sorted so classes, and so the numbers handed out by next, come in the same order each
		// run.
		Arrays.sort(files);
		for (String file : files) {
			// Keeps names like MessageC2S… and MessageS2C…; Message.class itself fails the
			// pattern, and nested or anonymous classes do too because \w does not match '$'.
			if (!file.matches("Message[CS]2S?C?\\w+\\.class")) {
				continue;
			}
			Class<?> cls = Class.forName(Message.class.getPackage().getName() + "." + file.replace(".class", ""));
			// Every message class needs a no-argument constructor for this loop.
			Message msg = (Message) cls.getDeclaredConstructor().newInstance();
			// The header fields are set here because fill stops at Message and never touches
			// fields declared there.
			msg.setUserId(next++);
			msg.setSerial(next++);
			msg.setDevId("dev" + next++);
			fill(msg, cls);
			byte[] bytes = Encoder.get().encode(msg);
			// Decoded from the first count bytes of a larger receive buffer.
			List<Message> decoded = Decoder.get().decode(FROM, Arrays.copyOf(bytes, bytes.length + 16), bytes.length);
			// Bytes past count are padding and must not yield a second message or an error.
			assertEquals(cls.getSimpleName(), 1, decoded.size());
			Message back = decoded.get(0);
			assertEquals(cls, back.getClass());
			assertEquals(msg.getType(), back.getType());
			assertEquals(msg.getSerial(), back.getSerial());
			assertEquals(msg.getUserId(), back.getUserId());
			assertEquals(FROM, back.getSendAddress());
			// Body fields have no equality check of their own, so equal re-encoded bytes are what
			// proves they came back.
			assertArrayEquals(cls.getSimpleName(), bytes, Encoder.get().encode(back));
			// The receiving thread logs each message whole.
			assertTrue(back.toString().startsWith(cls.getName()));
			assertTrue(cls + " has the type of another class", types.add(msg.getType()));
		}
		// One distinct type per class; adding or removing a message class changes this count, and
		// S2C_LOGOUT has no class of its own.
		assertEquals(46, types.size());
		assertFalse(types.contains(MessageType.S2C_LOGOUT));
	}

	/**
	 * Messages as the servers and the client build them: a table's users with a gap, a chat reply
	 * with no result set, an account's password; each encodes, decodes and prints, with no password.
	 */
	@Test
	public void messagesAsBuiltRoundTripAndPrintNoPassword() throws Exception {
		// The password is set only to check that toString leaves it out.
		MessageS2CLoginACK login = new MessageS2CLoginACK();
		login.setPassword("secret");
		// The null entry is a gap in the table's seats, and it must survive encoding and decoding.
		List<NetData> users = new ArrayList<NetData>(Arrays.asList(new UserData(7), null));
		Message[] msgs = { new MessageS2CEnterTableACK(null, users), new MessageS2CTextACK(null, (byte) 2),
				new MessageC2SCreateAccount(null, "ann", "secret", "ann@example.org"), login };
		for (Message msg : msgs) {
			byte[] bytes = Encoder.get().encode(msg);
			// Here count is the whole array, with no padding.
			Message back = Decoder.get().decode(FROM, bytes, bytes.length).get(0);
			assertArrayEquals(bytes, Encoder.get().encode(back));
			assertFalse(msg.toString(), msg.toString().contains("secret"));
		}
	}

	@Test
	public void decoderRejectsOtherVersionsAndUnknownTypes() throws Exception {
		// The test treats byte 0 as the protocol version and byte 1 as the type ordinal.
		byte[] bytes = Encoder.get().encode(new MessageC2SKeepalive());
		// Version 2 must raise InvalidVersionException; the empty catch means the test passed.
		bytes[0] = 2;
		try {
			Decoder.get().decode(FROM, bytes, bytes.length);
			fail("version 2 decoded");
		} catch (InvalidVersionException e) {
		}
		// Version restored to 1, so any error below comes from the type byte alone.
		bytes[0] = 1;
		// The three values tried are a type that has no class, one past the last ordinal, and -1,
		// which is stored as the byte 0xFF. Each must fail as an IOException, and the
		// InvalidVersionException clause comes first so that a version error cannot pass as the
		// expected failure.
		for (int type : new int[] { MessageType.S2C_LOGOUT.ordinal(), MessageType.values().length, -1 }) {
			bytes[1] = (byte) type;
			try {
				Decoder.get().decode(FROM, bytes, bytes.length);
				fail("type " + type + " decoded");
			} catch (InvalidVersionException e) {
				fail("type " + type + " taken for a version error");
			} catch (IOException e) {
			}
		}
	}

	/** Gives each field declared by cls and its superclasses below Message a distinct value. */
	private void fill(Object obj, Class<?> cls) throws Exception {
		// Walks from the concrete class up through its superclasses, stopping at Message, NetData
		// or Object, so the header fields and the base data class fields keep the values set
		// elsewhere.
		for (; cls != Message.class && cls != NetData.class && cls != Object.class; cls = cls.getSuperclass()) {
			for (Field field : cls.getDeclaredFields()) {
				// Static constants and compiler-made fields are not part of the message body.
				if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
					continue;
				}
				// Message fields are usually private, so access must be opened before set.
				field.setAccessible(true);
				field.set(obj, value(cls.getSimpleName() + "." + field.getName(), field));
			}
		}
	}

	/**
	 * Draws one number n per field and maps it onto the field's type. Ints become n*1000+7, so n=5
	 * gives 5007, which needs more than one byte. Shorts become n+300, above the byte range.
	 * Strings carry a non-ASCII character. Result values cycle through the enum by n modulo its
	 * size. Lists get two elements, and data elements are filled recursively with the same
	 * counter.
	 */
	private Object value(String name, Field field) throws Exception {
		Class<?> type = field.getType();
		int n = next++;
		if (type == int.class) {
			return n * 1000 + 7;
		} else if (type == short.class) {
			return (short) (n + 300);
		} else if (type == byte.class) {
			return (byte) n;
		} else if (type == String.class) {
			return "s" + n + "é";
		} else if (type == Result.class) {
			return Result.values()[n % Result.values().length];
		} else if (type == NetData.DataType.class) {
			// Every DataType field gets the same constant, not one that varies with n.
			return NetData.DataType.MANAGER_DATA;
		} else if (type == RPAction.class || type == Attributes.class) {
			// Attributes get a string, an int, a double and a list, so each kind of attribute
			// value goes through the codec.
			Attributes attributes = type == RPAction.class ? new RPAction() : new Attributes(RPClass.getBaseRPObjectDefault());
			attributes.put("a", "x" + n);
			attributes.put("b", n);
			attributes.put("c", n + 0.5);
			attributes.put("d", Arrays.asList("p", "q" + n));
			return attributes;
		} else if (type == List.class) {
			Class<?> item = (Class<?>) ((ParameterizedType) field.getGenericType()).getActualTypeArguments()[0];
			List<Object> list = new ArrayList<Object>();
			for (int i = 0; i < 2; i++) {
				if (item == Integer.class) {
					list.add(next++);
				} else if (item == Byte.class) {
					list.add((byte) next++);
				} else {
					// NetData elements are resolved through NET_DATA by the same key; any other
					// element class is built directly.
					Class<?> dataClass = item == NetData.class ? NET_DATA.get(name) : item;
					Object data = dataClass.getDeclaredConstructor().newInstance();
					fill(data, dataClass);
					list.add(data);
				}
			}
			return list;
		}
		// A field type with no branch above fails here, and the message names the field.
		throw new AssertionError("no value for " + name + " of " + type);
	}
}
