/*
 * One session takes the client through login, a quick table entry, an action and a chat. It then
 * leaves table, room, hall and app in reverse order and logs out, printing the text of each
 * Result. Two latches let the test thread wait for the action ACK and the chat reply, which arrive
 * through the overridden callbacks. Each await gives up after 30 s, and the session goes on either
 * way.
 */
package com.cymefen.app.client;

import com.cymefen.app.common.game.RPAction;
import com.cymefen.app.common.net.message.MessageS2CActionACK;
import com.cymefen.app.common.net.message.MessageS2CTextACK;
import com.cymefen.app.standin.GameServer;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Example of the client library (not part of the suite): starts the stand-in game server and runs
 * one session against it, printing each result. Run it with
 * mvn -q test -Dtest=ClientExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class ClientExample {

	@Test
	public void session() throws Exception {
		GameServer server = new GameServer();
		final CountDownLatch acked = new CountDownLatch(1);
		final CountDownLatch chatted = new CountDownLatch(1);
		ClientFramework client = new ClientFramework() {
			@Override
			protected void onActionAck(MessageS2CActionACK ack) {
				// Calling super keeps the framework's own handling of the ACK; this override only
				// adds the print and the countdown.
				super.onActionAck(ack);
				System.out.println("action acknowledged: " + ack.getResult().getText());
				acked.countDown();
			}

			@Override
			protected void onChat(MessageS2CTextACK message) {
				System.out.println("chat from the table: " + message.getMsgContent());
				chatted.countDown();
			}
		};
		// The client needs the login address and app id before its first call.
		client.setLoginIp(server.getHost());
		client.setLoginPort(server.getLoginPort());
		client.setAppId(GameServer.APP_ID);

		System.out.println("login: " + client.login("guest", "guest", (byte) 2).getText() + ", user " + client.getUserId());
		System.out.println("enter a table quickly: " + client.enterTableQuickly(GameServer.APP_ID).getText() + ", table "
				+ client.getTableId() + ", seat " + client.getPosition());
		RPAction action = new RPAction();
		action.put("0", "bet");
		action.put("1", 10);
		System.out.println("send an action: " + client.sendAction(action).getText());
		acked.await(30, TimeUnit.SECONDS);
		// Sent only after the action's ACK, because the latch holds the test thread until then or
		// until 30 s pass.
		client.sendChat((byte) 2);
		chatted.await(30, TimeUnit.SECONDS);
		// Each exit passes the data the client saved when it entered that level.
		System.out.println("exit the table: " + client.exitTable(client.getTableData(), client.getPosition()).getText());
		System.out.println("exit the room: " + client.exitRoom(client.getRoomData()).getText());
		System.out.println("exit the hall: " + client.exitHall(client.getHallData()).getText());
		System.out.println("exit the app: " + client.exitApp(client.getAppData()).getText());
		System.out.println("logout: " + client.logout().getText());
		server.close();
	}
}
