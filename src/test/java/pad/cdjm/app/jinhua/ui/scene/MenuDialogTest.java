/*
 * Starts the activity up to the offline table through AppHost, then drives it with sprite taps and
 * key events. Each dialog that opens is read back through ShadowDialog's latest dialog. Seat coins
 * are kept in the "JMJINHUA_DATA" SharedPreferences under keys body_1 to body_5. These are read at
 * launch and written when the exit is confirmed, so the exit and low-coin tests seed or clear them
 * before and after starting the table. Images of the help and exit dialogs are saved along the
 * way.
 */
package pad.cdjm.app.jinhua.ui.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.widget.TextView;

import com.brasanix.lib.android.ui.dialog.MCLibRegLoginDialog;
import com.cymefen.app.game.sprite.JmSprite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import pad.cdjm.app.jinhua.AppHost;
import pad.cdjm.app.jinhua.R;
import pad.cdjm.app.jinhua.resource.SpriteFactoy;
import pad.cdjm.app.jinhua.resource.TextFactory;
import pad.cdjm.app.jinhua.ui.activity.JinhuaActivity;

/**
 * The menu, help, community and exit, and the dialogs the table raises, driven by taps and keys.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppHost.SCREEN)
public class MenuDialogTest {

	/**
	 * Set by startTable; the tap and key helpers all send their events to this activity.
	 */
	private JinhuaActivity activity;

	private OfflineGameScene startTable() throws Exception {
		activity = AppHost.startToTable();
		return (OfflineGameScene) activity.getCurrentScene();
	}

	/** Taps the menu word (menu sprite 1); community, help and exit are menu sprites 2 to 4. */
	private void tapMenu(int index) {
		AppHost.tap(activity, SpriteFactoy.getMenuSprite(index));
	}

	private static SharedPreferences coins() {
		// The same store the app reads seat coins from, so whatever is written here before
		// startTable decides the starting coins.
		return RuntimeEnvironment.getApplication().getSharedPreferences("JMJINHUA_DATA", Context.MODE_PRIVATE);
	}

	@Test
	public void menuSlidesUpAndDownByTapOrMenuKey() throws Exception {
		startTable();
		// The exit sprite moves with the menu, so its y shows whether the menu is up or down.
		JmSprite exit = SpriteFactoy.getMenuSprite(4);
		int down = exit.getY();

		tapMenu(1);
		int up = exit.getY();
		// Once raised, the menu sits higher and fits within the top 320 pixels of the screen.
		assertTrue(up < down && up + exit.getHeight() <= 320);
		tapMenu(1);
		assertEquals(down, exit.getY());

		// The menu key toggles the menu just as the tap does, reaching the same two positions.
		AppHost.key(activity, KeyEvent.KEYCODE_MENU);
		assertEquals(up, exit.getY());
		AppHost.key(activity, KeyEvent.KEYCODE_MENU);
		assertEquals(down, exit.getY());
	}

	@Test
	public void helpOpensFromStatisticsBoardAndFromMenu() throws Exception {
		startTable();
		// Tapping the statistics board opens a help dialog showing the help text.
		AppHost.tap(activity, SpriteFactoy.getStatisticTable());
		Dialog board = ShadowDialog.getLatestDialog();
		assertTrue(board.isShowing());
		assertEquals(TextFactory.getHelpText(), ((TextView) board.findViewById(R.id.help_msg)).getText().toString());
		AppHost.save(AppHost.draw(board.getWindow().getDecorView()), "help-dialog.png");
		// Cancelled so that the help opened from the menu can be shown to be a new dialog and not
		// this one.
		board.cancel();

		tapMenu(1);
		tapMenu(3);
		Dialog menu = ShadowDialog.getLatestDialog();
		assertNotSame(board, menu);
		assertTrue(menu.isShowing());
		assertEquals(TextFactory.getHelpText(), ((TextView) menu.findViewById(R.id.help_msg)).getText().toString());
	}

	@Test
	public void communityOpensSignIn() throws Exception {
		startTable();
		tapMenu(1);
		tapMenu(2);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The community entry opens the sign-in dialog.
		assertTrue(dialog instanceof MCLibRegLoginDialog);
		assertTrue(dialog.isShowing());
	}

	@Test
	public void exitAsksThenStoresEverySeatsCoinsAndCloses() throws Exception {
		// coins a previous run stored come back at launch
		for (int i = 1; i <= 5; i++) {
			// Stored as 1001 to 1005, so each seat's value can be told apart when it is written
			// back.
			coins().edit().putInt("body_" + i, 1000 + i).commit();
		}
		startTable();
		// The human's count, loaded from body_1, is shown as 1001.
		assertEquals("筹码:1001", SpriteFactoy.getUserCoinCount().getText());
		// Cleared so that anything written from here on can only come from the exit.
		coins().edit().clear().commit();

		AppHost.key(activity, KeyEvent.KEYCODE_BACK);
		Dialog dialog = ShadowDialog.getLatestDialog();
		TextView title = (TextView) dialog.findViewById(android.R.id.title);
		assertEquals("确定要退出游戏吗？", title.getText().toString());
		assertEquals(activity.getColor(R.color.font), title.getCurrentTextColor());
		// The second button declines: the activity keeps running and nothing is stored.
		dialog.findViewById(R.id.dl3_bt2).performClick();
		AppHost.idleUntil(() -> !dialog.isShowing());
		assertFalse(activity.isFinishing());
		assertTrue(coins().getAll().isEmpty());

		tapMenu(1);
		tapMenu(4);
		Dialog exit = ShadowDialog.getLatestDialog();
		assertNotSame(dialog, exit);
		AppHost.save(AppHost.draw(exit.getWindow().getDecorView()), "exit-dialog.png");
		// The first button confirms: the activity finishes and all five seats' coins are written
		// back.
		exit.findViewById(R.id.dl3_bt1).performClick();
		AppHost.idleUntil(() -> activity.isFinishing());
		for (int i = 1; i <= 5; i++) {
			assertEquals(1000 + i, coins().getInt("body_" + i, -1));
		}
	}

	@Test
	public void lowCoinsBringGiftAndCompareNotice() throws Exception {
		// 20 coins, 18 after the ante: at the user's turn the table gives coins and offers a compare
		coins().edit().putInt("body_1", 20).commit();
		OfflineGameScene scene = startTable();
		AppHost.tap(activity, scene.buttonStart);
		// The gift dialog and the compare notice open together, and the wait lasts until both are
		// up.
		AppHost.idleUntil(() -> scene.compareNoticeDialog != null && scene.compareNoticeDialog.isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.gift_known) != null);

		Dialog gift = ShadowDialog.getLatestDialog();
		// The gift dialog's text names the 600 coins given.
		assertTrue(((TextView) gift.findViewById(R.id.gift_text)).getText().toString().contains("600"));
		gift.findViewById(R.id.gift_known).performClick();
		AppHost.idleUntil(() -> !gift.isShowing());

		Dialog notice = scene.compareNoticeDialog;
		// Cancelling the notice leaves the follow button at state 1.
		notice.findViewById(R.id.notice_cancel).performClick();
		AppHost.idleUntil(() -> !notice.isShowing());
		assertEquals(1, scene.buttonFollow.getState());

		// shown again as the table shows it, then compare with the next seat
		scene.showNoticeDialog("");
		AppHost.idleUntil(notice::isShowing);
		notice.findViewById(R.id.notice_compare).performClick();
		assertNotEquals(1, scene.buttonFollow.getState());
		AppHost.idleUntil(() -> String.valueOf(SpriteFactoy.getActiveNotice((byte) 0).getText()).startsWith("比"));
		// stops the game thread, as the exit dialog's confirm does
		scene.exitGame();
	}
}
