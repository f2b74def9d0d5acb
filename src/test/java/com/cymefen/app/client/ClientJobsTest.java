/*
 * Every test gets a fresh GameServer and points AndroidCF at its login port, with a Handler on its
 * own HandlerThread that copies each report into a queue. Calls ending in A are checked through
 * report and data, which take reports off that queue strictly in arrival order. request takes the
 * next message of a type that the server recorded for a server type. waitFor covers state that
 * changes on the client's own threads, such as the retry list.
 */
package com.cymefen.app.client;

import static com.cymefen.app.common.android.AndroidCF.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;

import com.cymefen.app.client.net.UDPNetworkClientManager;
import com.cymefen.app.common.android.AndroidCF;
import com.cymefen.app.common.android.Update;
import com.cymefen.app.common.data.NetData;
import com.cymefen.app.common.data.TableData;
import com.cymefen.app.common.data.UserData;
import com.cymefen.app.common.db.DBHelper;
import com.cymefen.app.common.game.RPAction;
import com.cymefen.app.common.net.message.*;
import com.cymefen.app.common.net.message.Message.MessageType;
import com.cymefen.app.common.result.Result;
import com.cymefen.app.standin.GameServer;
import com.cymefen.app.standin.UpdateServer;

import java.io.Serializable;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The client library's jobs against the stand-in game server, through AndroidCF as an app uses
 * it: results, the reports to the caller's Handler, and what the servers got.
 */
@RunWith(RobolectricTestRunner.class)
public class ClientJobsTest {
	/**
	 * Server-type keys passed to server.next to choose whose received messages to look at.
	 */
	private static final int LOGIN = ClientFramework.SERVER_TYPE_LOGIN;
	private static final int ROOM = ClientFramework.SERVER_TYPE_ROOM;

	private GameServer server;
	private AndroidCF cf;
	private HandlerThread reportThread;
	private Handler handler;
	/**
	 * Filled on the report thread and read on the test thread; poll lets the helpers wait up to 30
	 * s for a report.
	 */
	private final BlockingQueue<android.os.Message> reports = new LinkedBlockingQueue<android.os.Message>();

	@Before
	public void start() throws Exception {
		server = new GameServer();
		reportThread = new HandlerThread("reports");
		reportThread.start();
		handler = new Handler(reportThread.getLooper()) {
			@Override
			public void handleMessage(android.os.Message msg) {
				// Message.obtain(msg) copies what, the args and the data, because the looper
				// recycles msg once handleMessage returns and a stored original would then be
				// blank.
				reports.add(android.os.Message.obtain(msg));
			}
		};
		cf = AndroidCF.getAndroidCF(true);
		cf.setHandler(handler);
		cf.setLoginIp(server.getHost());
		cf.setLoginPort(server.getLoginPort());
		cf.setAppId(GameServer.APP_ID);
	}

	@After
	public void stop() {
		// The client exits while the server is still open; the server closes last.
		cf.exit();
		reportThread.quit();
		server.close();
	}

	/**
	 * createAccountA reports an API result and sets the static ClientFramework.name.
	 * modifyAccountA travels as a C2S_ACTION whose key "2" holds the new password and is answered
	 * by an S2C_ACTION_ACK report. offlineLogin sends a login with mode 2, and a keepalive, a
	 * logout and a second login on the same instance follow.
	 */
	@Test
	public void accountIsCreatedModifiedLoggedInKeptAliveLoggedOutAndInAgain() throws Exception {
		cf.createAccountA("ann", "secret", "ann@example.org");
		// Result.OK means arg2 must equal 0, the ordinal of OK.
		report(WHAT_TYPE_API, ARG1_API_CREATEACCOUNT, Result.OK);
		assertEquals("ann", ClientFramework.name);

		cf.loginA("ann", "secret");
		report(WHAT_TYPE_API, ARG1_API_LOGIN, Result.OK);
		assertTrue(cf.isLogin());
		assertEquals(GameServer.USER_ID, cf.getUserId());
		assertEquals("ann", ((MessageC2SLogin) request(LOGIN, MessageType.C2S_LOGIN)).getUsername());

		cf.modifyAccountA("ann@example.org", "new secret");
		// A null result skips the arg2 check, as data() does for every message report.
		report(WHAT_TYPE_MESSAGE, MessageType.S2C_ACTION_ACK.ordinal(), null);
		assertEquals("new secret", ((MessageC2SAction) request(LOGIN, MessageType.C2S_ACTION)).getRPAction().get("2"));

		assertEquals(Result.OK, cf.offlineLogin());
		assertEquals(2, ((MessageC2SLogin) request(LOGIN, MessageType.C2S_LOGIN)).getMode());

		// Once nothing has been sent for 30 s, the next keepalive goes out.
		Message keepalive = server.next(ClientFramework.SERVER_TYPE_KEEPALIVE, MessageType.C2S_KEEPALIVE, 90000);
		assertEquals(GameServer.USER_ID, keepalive.getUserId());

		assertEquals(Result.OK, cf.logout());
		assertFalse(cf.isLogin());
		request(LOGIN, MessageType.C2S_LOGOUT);

		// the same instance logs in again
		assertEquals(Result.OK, cf.login("ann", "secret", (byte) 2));
		assertTrue(cf.isLogin());
		request(LOGIN, MessageType.C2S_LOGIN);
	}

	/**
	 * enterTableQuickly goes through app, hall and room to a table. switchTableA leaves a table
	 * and enters one in the same room. switchRoomA leaves the room, asks the hall for net data and
	 * enters a room. exitA goes back out through room, hall and app and logs out.
	 */
	@Test
	public void quickEnterSwitchAndExit() throws Exception {
		assertEquals(Result.OK, cf.login("ann", "secret", (byte) 2));
		assertEquals(Result.OK, cf.enterTableQuickly(GameServer.APP_ID));
		request(ClientFramework.SERVER_TYPE_APP, MessageType.C2S_ENTERAPP);
		request(ClientFramework.SERVER_TYPE_HALL, MessageType.C2S_ENTERHALL);
		request(ROOM, MessageType.C2S_ENTERROOM);
		assertEquals(1, ((MessageC2SEnterTable) request(ROOM, MessageType.C2S_ENTERTABLE)).getPosition());
		assertTrue(cf.isInTable());
		assertEquals(GameServer.TABLE_ID, cf.getTableId());
		// getUserData answers from what the client received on entering: the name "player" for
		// USER_ID.
		assertEquals("player", cf.getUserData(GameServer.USER_ID).getUserName());

		cf.switchTableA();
		report(WHAT_TYPE_API, ARG1_API_SWITCHTABLE, Result.OK);
		request(ROOM, MessageType.C2S_EXITTABLE);
		request(ROOM, MessageType.C2S_ENTERTABLE);

		cf.switchRoomA();
		report(WHAT_TYPE_API, ARG1_API_SWITCHROOM, Result.OK);
		request(ROOM, MessageType.C2S_EXITROOM);
		request(ClientFramework.SERVER_TYPE_HALL, MessageType.C2S_GET_NETDATA);
		request(ROOM, MessageType.C2S_ENTERROOM);

		assertEquals(Result.OK, cf.afreshTable());
		assertTrue(cf.isInTable());

		cf.exitA();
		report(WHAT_TYPE_API, ARG1_API_EXIT, Result.OK);
		request(ROOM, MessageType.C2S_EXITROOM);
		request(ClientFramework.SERVER_TYPE_HALL, MessageType.C2S_EXITHALL);
		request(ClientFramework.SERVER_TYPE_APP, MessageType.C2S_EXITAPP);
		request(LOGIN, MessageType.C2S_LOGOUT);
		assertFalse(cf.isInTable());
		assertFalse(cf.isLogin());
	}

	/**
	 * A sent action is resent until the server's ACK empties reTryActions, and chat comes back as
	 * S2C_TEXT_ACK reports. Each message the server pushes (an action, a push, another user
	 * entering or leaving) is reported to the handler and answered with the matching client ACK.
	 */
	@Test
	public void atTheTableActionsChatAndServerMessagesAreAcknowledged() throws Exception {
		assertEquals(Result.OK, cf.login("ann", "secret", (byte) 2));
		assertEquals(Result.OK, cf.enterTableQuickly(GameServer.APP_ID));

		RPAction bet = new RPAction();
		bet.put("0", "bet");
		cf.sendAction(bet);
		MessageC2SAction sent = (MessageC2SAction) request(ROOM, MessageType.C2S_ACTION);
		assertEquals("bet", sent.getRPAction().get("0"));
		// The client adds its own user id under the key "?" before sending.
		assertEquals(GameServer.USER_ID, sent.getRPAction().getInt("?"));
		// the server's ACK ends the resending
		waitFor(() -> cf.reTryActions.isEmpty());

		cf.sendCustomChat((byte) 0, "hello");
		assertEquals("hello", ((MessageS2CTextACK) data(MessageType.S2C_TEXT_ACK)).getMsgContent());
		cf.sendChat((byte) 2);
		// The expected text is whatever MessageC2SText builds for code 2, so the test does not
		// repeat that text.
		assertEquals(new MessageC2SText(null, (byte) 2).getMsgContent(), ((MessageS2CTextACK) data(MessageType.S2C_TEXT_ACK)).getMsgContent());

		RPAction deal = new RPAction();
		deal.put("0", "deal");
		server.push(new MessageS2CAction(null, deal));
		assertEquals("deal", ((MessageS2CAction) data(MessageType.S2C_ACTION)).getRPAction().get("0"));
		assertEquals(Result.OK, ((MessageC2SActionACK) request(ROOM, MessageType.C2S_ACTION_ACK)).getResult());

		server.push(new MessageS2CPush(null, "notice"));
		// getInt("FFFF") equals ROOM for a push that came from the room server.
		assertEquals(ROOM, ((MessageS2CPush) data(MessageType.S2C_PUSH)).getInt("FFFF"));
		assertEquals(Result.OK, ((MessageC2SPushACK) request(ROOM, MessageType.C2S_PUSH_ACK)).getResult());

		List<NetData> other = new ArrayList<NetData>(Arrays.asList(new UserData(2002)));
		MessageS2CEnterTableACK enter = new MessageS2CEnterTableACK(null, other);
		enter.setUserId(2002);
		server.push(enter);
		// User 2002 is another player; the report carries that user id.
		assertEquals(2002, data(MessageType.S2C_ENTERTABLE_ACK).getUserId());
		request(ROOM, MessageType.C2S_ENTERTABLE_ACK);

		MessageS2CExitTableACK exit = new MessageS2CExitTableACK();
		exit.setUserId(2002);
		server.push(exit);
		assertEquals(2002, data(MessageType.S2C_EXITTABLE_ACK).getUserId());
		request(ROOM, MessageType.C2S_EXITTABLE_ACK);
	}

	/**
	 * getTableDataP is overridden to empty every table's free seats before the real choice runs,
	 * so no table can be entered. enterTableQuickly and afreshTable both fail with
	 * FAILED_EXCEPTION, and switchTable runs exactly MAX_RETRY times across the two calls.
	 */
	@Test
	public void withEveryTableFullEnteringFailsAndAfreshTableGivesUp() throws Exception {
		final AtomicInteger switches = new AtomicInteger();
		// A separate ClientFramework rather than cf, so the overrides apply; the finally block
		// exits it.
		ClientFramework client = new ClientFramework() {
			@Override
			protected TableDataP getTableDataP(int policy) {
				// the tables as the room server lists them when every seat is taken
				for (NetData table : tableDatas) {
					((TableData) table).getEmptyPositions().clear();
				}
				return super.getTableDataP(policy);
			}

			@Override
			protected synchronized Result switchTable() {
				switches.incrementAndGet();
				return super.switchTable();
			}
		};
		try {
			client.setLoginIp(server.getHost());
			client.setLoginPort(server.getLoginPort());
			client.setAppId(GameServer.APP_ID);
			assertEquals(Result.OK, client.login("ann", "secret", (byte) 2));
			assertEquals(Result.FAILED_EXCEPTION, client.enterTableQuickly(GameServer.APP_ID));
			assertEquals(Result.FAILED_EXCEPTION, client.afreshTable());
			assertEquals(ClientFramework.MAX_RETRY, switches.get());
		} finally {
			client.exit();
		}
	}

	/**
	 * versionCheckA(3) is answered with version 4 and an apk file name. For notices, two rows are
	 * saved, one ending in the future and one already ended, and the id list of the request is
	 * checked.
	 */
	@Test
	public void versionAndNoticeChecks() throws Exception {
		cf.versionCheckA(3);
		MessageS2CVersionCheckACK version = (MessageS2CVersionCheckACK) data(MessageType.S2C_VERSION_CHECK_ACK);
		assertEquals(4, version.getNewVersionCode());
		assertEquals("jinhua.apk", version.getFile());

		Application app = RuntimeEnvironment.getApplication();
		// The context is set before noticeCheckA, which reads the notices saved through DBHelper
		// on the same application.
		cf.setContext(app);
		DBHelper db = new DBHelper(app);
		db.save(7, "kept", 1, "2099-01-01 00:00:00");
		db.save(8, "expired", 1, "2000-01-01 00:00:00");
		db.close();
		cf.noticeCheckA();
		MessageS2CGetNoticeACK notices = (MessageS2CGetNoticeACK) data(MessageType.S2C_GETNOTICE_ACK);
		assertEquals(GameServer.NOTICE_ID, notices.getNoticeList().get(0).getId());
		// the notices kept locally and not yet ended are the ones the client says it has
		MessageC2SGetNotice req = (MessageC2SGetNotice) request(ClientFramework.SERVER_TYPE_MANAGER, MessageType.C2S_GETNOTICE);
		assertEquals(Arrays.asList(7), req.getHasNotice());
	}

	/**
	 * Update.update returns at once. A .txt name is refused with FAILED_UPDATE, while an apk name
	 * returns OK and the download's outcome reaches the handler later: 2 after success, 3 after
	 * failure. After success, the installer intent points at Update.getTmpFile(), whose bytes
	 * equal the file that UpdateServer serves on port 49998.
	 */
	@Test
	public void updateDownloadsTheApkAndOpensTheInstaller() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Path dir = Files.createTempDirectory("update");
		Path apk = Files.write(dir.resolve("jinhua.apk"), new byte[] { 'P', 'K', 3, 4, 42 });
		UpdateServer updateServer = new UpdateServer(49998, apk);
		try {
			assertEquals(Result.FAILED_UPDATE, Update.update(GameServer.APP_ID, 2, "jinhua.txt", app, handler));
			assertEquals(Result.OK, Update.update(GameServer.APP_ID, 2, "jinhua.apk", app, handler));
			assertEquals(2, reports.poll(30, TimeUnit.SECONDS).what);
			// The installer is started off the test thread, so the test polls until an activity
			// has been started.
			waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
			Intent intent = shadowOf(app).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, intent.getAction());
			assertEquals("application/vnd.android.package-archive", intent.getType());
			assertEquals(Update.getTmpFile().getPath(), intent.getData().getPath());
			assertArrayEquals(Files.readAllBytes(apk), Files.readAllBytes(Update.getTmpFile().toPath()));
			assertTrue(Update.getTmpFile().getName().endsWith(".apk"));
			// a download that fails is reported too
			assertEquals(Result.OK, Update.update(GameServer.APP_ID, 2, "other.apk", app, handler));
			assertEquals(3, reports.poll(30, TimeUnit.SECONDS).what);
		} finally {
			updateServer.close();
		}
	}

	/**
	 * A room address whose socket never answers keeps the action resending until the error limit
	 * is reached. onNetworkError must then fire once, not on every later pass of the send thread.
	 */
	@Test
	public void anUnansweredActionReportsOneNetworkError() throws Exception {
		final AtomicInteger errors = new AtomicInteger();
		ClientFramework client = new ClientFramework() {
			@Override
			protected void onNetworkError() {
				errors.incrementAndGet();
			}
		};
		DatagramSocket silent = new DatagramSocket(0, InetAddress.getLoopbackAddress());
		// The 20 s receive timeout turns a send that never comes into a SocketTimeoutException
		// instead of a hang.
		silent.setSoTimeout(20000);
		try {
			// roomServerAddress is set directly, so sendAction goes to the silent socket without
			// entering a table.
			client.roomServerAddress = new InetSocketAddress(server.getHost(), silent.getLocalPort());
			client.sendAction(new RPAction());
			silent.receive(new DatagramPacket(new byte[1024], 1024));
			// skip the waits between resends: the next one is the one that reports the error
			synchronized (client.reTryLock) {
				// Both fields change while reTryLock is held, so no other holder of that lock sees
				// one changed and not the other.
				ClientFramework.RetryAction item = client.reTryActions.get(0);
				item.sendCount = ClientFramework.MAX_RETRY_ACTION_ERR - 1;
				item.lastTime = 0;
			}
			silent.receive(new DatagramPacket(new byte[1024], 1024));
			waitFor(() -> errors.get() > 0);
			// the send thread passes every few ms while the action waits for its next resend
			Thread.sleep(500);
			// A second error within the 500 ms would show that the report fires on every pass
			// instead of once.
			assertEquals(1, errors.get());
		} finally {
			client.exit();
			silent.close();
		}
	}

	/**
	 * getMessage on an address nothing was sent to returns null once its 100 ms wait ends; an
	 * exception would fail the test as well.
	 */
	@Test
	public void aReplyAwaitedFromAnAddressNothingWasSentToIsNone() throws Exception {
		UDPNetworkClientManager netMan = new UDPNetworkClientManager();
		try {
			assertNull(netMan.getMessage(new InetSocketAddress(server.getHost(), server.getLoginPort()), 100));
		} finally {
			netMan.finish();
		}
	}

	/** The next report to the handler; result is checked against arg2 when given. */
	private android.os.Message report(int what, int arg1, Result result) throws InterruptedException {
		// poll gives null after 30 s, turning a missing report into a "no report" failure instead
		// of a hang.
		android.os.Message msg = reports.poll(30, TimeUnit.SECONDS);
		assertNotNull("no report", msg);
		assertEquals(what, msg.what);
		assertEquals(arg1, msg.arg1);
		if (result != null) {
			assertEquals(result.ordinal(), msg.arg2);
		}
		return msg;
	}

	/** The message of the next report, which must carry the given type. */
	private Message data(MessageType type) throws InterruptedException {
		// A message report carries the decoded message in its Bundle under "data", with arg1 set
		// to the ordinal of its MessageType.
		Serializable data = report(WHAT_TYPE_MESSAGE, type.ordinal(), null).getData().getSerializable("data");
		return (Message) data;
	}

	private Message request(int serverType, MessageType type) throws InterruptedException {
		Message msg = server.next(serverType, type, 30000);
		assertNotNull(type + " not received", msg);
		return msg;
	}

	/**
	 * Checks the condition every 10 ms and fails once 30 s have passed; a condition that turns
	 * true after 250 ms is checked about 26 times.
	 */
	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 30000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(10);
		}
	}
}
