/*
 * Runs the real offline table inside the started activity while the game's own thread plays the
 * rounds. Tests tap sprites and idle the main looper until a condition holds. The helpers myTurn,
 * await and play pace each step to the turn. The game thread and its lock are private fields of
 * OfflineGameTable, read by reflection so that a test can hold the lock at a chosen moment or stop
 * the thread. The sprites come from static factories, so stopGame must end every thread after each
 * test before the next test's table uses them.
 */
package pad.cdjm.app.jinhua.ui.scene;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import com.cymefen.app.game.image.JmImage;

import pad.cdjm.app.jinhua.AppHost;
import pad.cdjm.app.jinhua.base.Supporter;
import pad.cdjm.app.jinhua.game.GameTable;
import pad.cdjm.app.jinhua.game.OfflineGameTable;
import pad.cdjm.app.jinhua.player.BodyEntry;
import pad.cdjm.app.jinhua.resource.ImageFactory;
import pad.cdjm.app.jinhua.resource.LocationFactory;
import pad.cdjm.app.jinhua.resource.SpriteFactoy;
import pad.cdjm.app.jinhua.ui.activity.JinhuaActivity;
import pad.cdjm.app.jinhua.ui.sprite.ButtonSprite;
import pad.cdjm.app.jinhua.ui.sprite.MovieSprite;

/**
 * The offline game as a user plays it: touches on the table's sprites, the main looper idled
 * between, the game's own thread running the rounds.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppHost.SCREEN)
public class OfflineGameTest {
	private JinhuaActivity activity;
	private OfflineGameScene scene;
	/**
	 * Taken from the scene in openTable; the same table that the game thread plays on.
	 */
	private GameTable table;

	private BodyEntry seat(int position) {
		return table.getBodyList().get(position);
	}

	private void openTable() throws Exception {
		activity = AppHost.startToTable();
		scene = (OfflineGameScene) activity.getCurrentScene();
		table = scene.table;
	}

	/** Opens the table with the human first to act, starts and waits for the human's turn. */
	private BodyEntry startWithTheHumanFirst() throws Exception {
		openTable();
		// Banker 4 makes seat 0, the human, first to act, because the seat after the banker acts
		// first.
		table.setBankerPosition((byte) 4);
		AppHost.tap(activity, scene.buttonStart);
		AppHost.idleUntil(this::myTurn);
		return seat(0);
	}

	private boolean myTurn() {
		// The give-in button being enabled shows that the game thread has offered the human a bet,
		// not just that it is seat 0's turn.
		return table.getTurn() == 0 && scene.buttonGivein.getState() == ButtonSprite.ENABLE;
	}

	private boolean lit(int position) {
		// A lit LED uses the bet-notice image at position + 5.
		return SpriteFactoy.getNoticeBetLed((byte) position).getJimage() == ImageFactory.getBetNoticeLedImage((byte) (position + 5));
	}

	/** Waits turn by turn, within a lap and a half, so that each wait stays within its limit. */
	private void await(BooleanSupplier done) throws Exception {
		// Waits one turn change at a time, so no single idleUntil waits through several turns. The
		// cap of 8 turns, about a lap and a half of five seats, catches a round that never reaches
		// the condition.
		for (int turns = 0; !done.getAsBoolean(); turns++) {
			assertTrue(turns < 8);
			// Captured per pass so that the wait ends as soon as the turn moves on from this seat.
			byte turn = table.getTurn();
			AppHost.idleUntil(() -> table.getTurn() != turn || done.getAsBoolean());
		}
	}

	/** Waits for the human's turn, or for the round to be over. */
	private void awaitMyTurn() throws Exception {
		// Fewer than two seats in means the round is over and the human will get no further turn.
		await(() -> myTurn() || table.aliveCount() < 2);
	}

	private void play(ButtonSprite button) throws Exception {
		AppHost.tap(activity, button);
		// Returns once the turn has left seat 0 or the round has ended, so the tapped bet has been
		// handled.
		AppHost.idleUntil(() -> table.getTurn() != 0 || table.aliveCount() < 2);
	}

	private static Object field(Object owner, String name) throws Exception {
		// The field is looked up on OfflineGameTable itself, so owner must be that type even when
		// held as a GameTable.
		Field f = OfflineGameTable.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(owner);
	}

	/** Ends the game thread and the robots' threads, which would go on playing on the next test's sprites. */
	@After
	public void stopGame() throws Exception {
		if (table == null)
			return;
		// The thread is read before stopGame, and then interrupted and joined in 50 ms steps until
		// it ends, since it may be sleeping in a timed wait. Supporter.endSupporter ends the
		// robots' side.
		Thread game = (Thread) field(table, "game");
		table.stopGame();
		Supporter.endSupporter();
		while (game != null && game.isAlive()) {
			game.interrupt();
			game.join(50);
		}
	}

	@Test
	public void startMarksABankerDealsTakesTheAntesAndLightsTheTurn() throws Exception {
		openTable();
		AppHost.tap(activity, scene.buttonStart);
		// Waits for both the human's turn and the turn LED, so the lights are checked only after
		// they have been updated.
		AppHost.idleUntil(() -> myTurn() && lit(0));

		assertFalse(scene.buttonStart.isVisible());
		byte banker = table.getBankerPosition();
		Rect mark = SpriteFactoy.getBankerMark().getRectBox();
		assertTrue(SpriteFactoy.getBankerMark().isVisible());
		assertArrayEquals(LocationFactory.getBankerMarkLocatin(banker), new int[] { mark.left, mark.top });
		Set<Byte> dealt = new HashSet<Byte>();
		int pot = 0;
		for (int i = 0; i < 5; i++) {
			for (byte card : seat(i).getMyCards())
				dealt.add(card);
			// Each seat has put at least the ante, and coins plus what was put always total the
			// starting 1000.
			assertTrue(seat(i).getAddUpCoin() >= table.getAntes());
			assertEquals(1000, seat(i).getCoinCount() + seat(i).getAddUpCoin());
			pot += seat(i).getAddUpCoin();
			assertEquals(i == 0, lit(i));
		}
		// Five seats with three cards each make 15 distinct cards, so no card was dealt twice.
		assertEquals(15, dealt.size());
		assertEquals(pot, table.getAllCoin());
		assertEquals("" + pot, SpriteFactoy.getTableCoinCount().getText());
		// The human has put the ante of 2 so far, leaving 998.
		assertEquals("筹码:998", SpriteFactoy.getUserCoinCount().getText());
		for (byte i = 0; i < 3; i++)
			assertTrue(SpriteFactoy.getPokerBig(i).isVisible());
		// Twelve small cards, three for each of the four robots; the human's three are the big
		// ones.
		for (byte i = 0; i < 12; i++)
			assertTrue(SpriteFactoy.getPokerSmall(i).isVisible());

		// frames as the screen draws them, so the thrown chips reach the table
		for (int i = 0; i < 15; i++)
			AppHost.screenshot(activity);
		AppHost.save(AppHost.screenshot(activity), "offline-round.png");
	}

	@Test
	public void exitingAsTheRoundStartsEndsTheGameThread() throws Exception {
		openTable();
		AppHost.tap(activity, scene.buttonStart);
		Thread game = (Thread) field(table, "game");
		// the cards are being dealt
		AppHost.idleUntil(() -> game.getState() == Thread.State.TIMED_WAITING);
		table.stopGame();
		game.join(5000);
		assertFalse(game.isAlive());
	}

	@Test
	public void threeSeatsAreDealtThreeCardsEach() throws Exception {
		openTable();
		table.setPlayerCount((byte) 3);
		// With the player count set to 3, showing the deal reveals all three cards for seats 0 to
		// 2.
		scene.showAllocPoker((byte) 2);
		for (byte position = 0; position < 3; position++)
			for (byte i = 1; i <= 3; i++)
				assertTrue(position + "," + i, SpriteFactoy.getPoker(position, i).isVisible());
	}

	@Test
	public void raiseFollowAndGiveInOnTheHumansTurns() throws Exception {
		openTable();
		table.setBankerPosition((byte) 4);
		BodyEntry me = seat(0);
		Object lock = field(table, "lock");
		// While the test holds the lock the game thread cannot reach its wait, so the tap on raise
		// arrives before the thread is waiting.
		synchronized (lock) {
			// The game thread enables the buttons and then stops short of its wait, as the tap
			// lands before it waits: the raise must not be lost.
			AppHost.tap(activity, scene.buttonStart);
			AppHost.idleUntil(this::myTurn);
			// The cards 14, 27 and 40 are three aces.
			me.rememberCards((byte) 14, (byte) 27, (byte) 40);
			AppHost.tap(activity, scene.buttonAdd);
		}
		AppHost.idleUntil(() -> table.getTurn() != 0);
		// not looked: the raise is the table's 2, and doubles it
		assertEquals(996, me.getCoinCount());
		assertEquals(4, table.getMinCoin());
		assertEquals(12, table.getAllCoin());

		awaitMyTurn();
		int min = table.getMinCoin();
		play(scene.buttonFollow);
		// An unseen follow costs half the table bet.
		assertEquals(996 - min / 2, me.getCoinCount());
		assertEquals(4 + min / 2, me.getAddUpCoin());

		awaitMyTurn();
		int coins = me.getCoinCount();
		play(scene.buttonGivein);
		assertEquals(BodyEntry.LOST, me.getGameSate());
		// Giving in costs nothing, shows the give-in word on seat 0's icon and turns off every bet
		// button.
		assertEquals(coins, me.getCoinCount());
		assertSame(ImageFactory.getWordGiveInImage((byte) 0), SpriteFactoy.getIcon((byte) 0).getJimage());
		assertEquals(0, scene.buttonFollow.getState() + scene.buttonAdd.getState() + scene.buttonGivein.getState());
	}

	@Test
	public void comparesAndAFillWinTheRoundAndTheWinnerDealsNext() throws Exception {
		BodyEntry me = startWithTheHumanFirst();
		// a straight for the human and a pair for each robot: the human beats all, with no lucky money
		me.rememberCards((byte) 51, (byte) 11, (byte) 23);
		seat(1).rememberCards((byte) 13, (byte) 26, (byte) 28);
		seat(2).rememberCards((byte) 39, (byte) 52, (byte) 3);
		seat(3).rememberCards((byte) 12, (byte) 25, (byte) 30);
		seat(4).rememberCards((byte) 24, (byte) 37, (byte) 44);

		while (table.aliveCount() > 1) {
			int put = me.getAddUpCoin();
			if (table.aliveCount() == 2) {
				// a fill is offered only with two left
				assertEquals(3, scene.buttonAdd.getState());
				int fill = me.getFill()[1];
				play(scene.buttonAdd);
				assertEquals(put + fill, me.getAddUpCoin());
			} else if (table.isCanCompare((byte) 0)) {
				// The compare button for a seat is buttonCompares[rival - 1], and the rival is the
				// next seat still in.
				int rival = table.nextTurn((byte) 0);
				int cost = me.getCompare()[1];
				play(scene.buttonCompares.get(rival - 1));
				assertEquals(BodyEntry.LOST, seat(rival).getGameSate());
				assertEquals(0, seat(rival).getEnemyPosition());
				assertEquals(put + cost, me.getAddUpCoin());
			} else {
				play(scene.buttonFollow);
			}
			awaitMyTurn();
		}

		// the human took the pot, and the count on screen says so while the result is shown
		AppHost.idleUntil(() -> me.getCoinCount() > 1000 - me.getAddUpCoin()
				&& SpriteFactoy.getUserCoinCount().getText().equals("筹码:" + me.getCoinCount()));
		assertTrue(table.isInGame());
		// The human gets back the whole pot: 1000 - put + pot.
		assertEquals(1000 - me.getAddUpCoin() + table.getAllCoin(), me.getCoinCount());
		// the hands of those the human beat are shown
		AppHost.idleUntil(() -> {
			for (byte position : table.checkPlayerEnemy())
				for (byte i = 1; i <= 3; i++)
					if (SpriteFactoy.getPoker(position, i).getJimage() != ImageFactory.getSmallCardImage(seat(position).getMyCards()[i - 1]))
						return false;
			return true;
		});
		assertTrue(table.isInGame());

		int won = me.getCoinCount();
		// The next round has begun: the human is banker, seat 1 acts first, and the human's new
		// ante has been taken.
		AppHost.idleUntil(() -> table.isInGame() && me.getBetCount() == 1 && table.getTurn() == 1);
		assertEquals(0, table.getBankerPosition());
		Rect mark = SpriteFactoy.getBankerMark().getRectBox();
		assertArrayEquals(LocationFactory.getBankerMarkLocatin((byte) 0), new int[] { mark.left, mark.top });
		assertEquals(won - table.getAntes(), me.getCoinCount());
	}

	@Test
	public void oneCardThenAllThreeAreLookedAt() throws Exception {
		openTable();
		AppHost.tap(activity, scene.buttonStart);
		// Requires all five seats in, so that the look button is checked in a live round.
		AppHost.idleUntil(() -> scene.buttonLookCard.getState() == ButtonSprite.ENABLE && table.aliveCount() == 5);
		BodyEntry me = seat(0);
		byte[] cards = me.getMyCards();
		ButtonSprite second = SpriteFactoy.getPokerBig((byte) 1);
		assertNotSame(ImageFactory.getBigCardImage(cards[1]), second.getJimage());

		// Tapping one big card reveals only that card and counts one look. The look button stays
		// enabled so the rest can still be revealed.
		AppHost.tap(activity, second);
		assertSame(ImageFactory.getBigCardImage(cards[1]), second.getJimage());
		assertNotSame(ImageFactory.getBigCardImage(cards[0]), SpriteFactoy.getPokerBig((byte) 0).getJimage());
		assertEquals(1, me.getLookCount());
		assertEquals(ButtonSprite.ENABLE, scene.buttonLookCard.getState());

		// The look button reveals all three cards, brings the look count to 3 and turns itself
		// off.
		AppHost.tap(activity, scene.buttonLookCard);
		for (byte i = 0; i < 3; i++)
			assertSame(ImageFactory.getBigCardImage(cards[i]), SpriteFactoy.getPokerBig(i).getJimage());
		assertEquals(3, me.getLookCount());
		assertEquals(ButtonSprite.DISABLE, scene.buttonLookCard.getState());
	}

	@Test
	public void autoFollowPlaysTheHumansTurnsUntilItIsTurnedOff() throws Exception {
		BodyEntry me = startWithTheHumanFirst();
		me.rememberCards((byte) 14, (byte) 27, (byte) 40);
		play(scene.buttonFollow);

		AppHost.tap(activity, scene.buttonFollowAlways);
		// State 3 means auto-follow is on.
		assertEquals(3, scene.buttonFollowAlways.getState());
		// the next turn is played with no touch, and no bet button is offered
		await(() -> me.getBetCount() == 3 && table.getTurn() != 0);
		assertEquals(ButtonSprite.DISABLE, scene.buttonGivein.getState());

		AppHost.tap(activity, scene.buttonFollowAlways);
		// State 2 means auto-follow is off; the next turn offers the buttons again and no bet is
		// made for the human.
		assertEquals(2, scene.buttonFollowAlways.getState());
		awaitMyTurn();
		assertEquals(ButtonSprite.ENABLE, scene.buttonFollow.getState());
		assertEquals(3, me.getBetCount());
	}

	@Test
	public void autoFollowTurnedOffWithinItsPauseLeavesTheButtonsOffForTheNextSeat() throws Exception {
		BodyEntry me = startWithTheHumanFirst();
		Object lock = field(table, "lock");
		Thread game = (Thread) field(table, "game");
		// turned on in the human's turn, it follows at once
		play(scene.buttonFollowAlways);
		int bets = me.getBetCount();
		// holding the lock, the game thread is seen within the pause of the human's next turn
		AppHost.idleUntil(() -> {
			synchronized (lock) {
				// The tap counts only once the game thread is in the timed pause of the human's
				// next turn, before the automatic follow.
				if (table.getTurn() != 0 || me.getBetCount() != bets || game.getState() != Thread.State.TIMED_WAITING)
					return false;
				AppHost.tap(activity, scene.buttonFollowAlways);
				return true;
			}
		});
		assertEquals(2, scene.buttonFollowAlways.getState());
		AppHost.idleUntil(() -> table.getTurn() != 0);
		// The follow already under way still happens, but the bet buttons stay off when the turn
		// passes on.
		assertEquals(bets + 1, me.getBetCount());
		assertEquals(0, scene.buttonFollow.getState() + scene.buttonAdd.getState() + scene.buttonGivein.getState());
	}

	@Test
	public void robotsBetInTurnAndOneShortOfCoinsIsGivenSome() throws Exception {
		// body_4 is seat 3, which starts with 20 coins.
		RuntimeEnvironment.getApplication().getSharedPreferences("JMJINHUA_DATA", Context.MODE_PRIVATE).edit()
				.putInt("body_4", 20).commit();
		openTable();
		assertEquals(20, seat(3).getCoinCount());
		// Banker 0 makes seats 1 to 4 act before the human.
		table.setBankerPosition((byte) 0);
		AppHost.tap(activity, scene.buttonStart);
		// robots 1 to 4 act before the human; knowing nothing yet, each follows the unseen 1
		AppHost.idleUntil(this::myTurn);
		for (int i = 1; i < 5; i++) {
			// Each robot has put the ante of 2 plus a follow of 1, so 3 in all.
			assertEquals(3, seat(i).getAddUpCoin());
			assertEquals("跟1", SpriteFactoy.getActiveNotice((byte) i).getText());
		}
		assertEquals(997, seat(1).getCoinCount());
		// Seat 3's 20 coins, less 3, plus the table's gift amount.
		assertEquals(20 - 3 + table.getGiftCoinCount(), seat(3).getCoinCount());
		// The pot is the five antes of 2 plus the four follows of 1, which is 14.
		assertEquals(14, table.getAllCoin());
	}

	@Test
	public void afterARobotFillsTheHumanCanStillFillOrGiveIn() throws Exception {
		openTable();
		// Only seats 0 and 1 are still in the round.
		for (int i = 0; i < 5; i++)
			seat(i).setGameSate(i < 2 ? BodyEntry.GAMEING : BodyEntry.LOST);
		// seat 2 is out and could not pay a fill; the human cannot pay twice the fill to follow
		seat(2).subCoinCount(970);
		seat(0).subCoinCount(900);
		table.getBetResult()[0] = 7;
		table.getBetResult()[1] = 60;
		table.setMinCoin(60);

		// The human holds 100 coins, too few to follow an unseen fill of 60 with twice that. So
		// only the fill and giving in are offered.
		scene.startTurn((byte) 0);
		assertEquals(3, scene.buttonAdd.getState());
		assertEquals(ButtonSprite.ENABLE, scene.buttonGivein.getState());
		assertEquals(ButtonSprite.DISABLE, scene.buttonFollow.getState());
	}

	private static JmImage image() {
		// A plain 4 by 4 image, enough to build sprites.
		return new JmImage(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
	}

	@Test
	public void aButtonKeptShownWhenDisabledButWithNoDisabledImageShowsWhenEnabled() {
		// The last argument keeps the button shown while disabled; enabling a button that has no
		// disabled image must make it visible.
		ButtonSprite button = new ButtonSprite(RuntimeEnvironment.getApplication(), 0, 0, image(), true);
		button.enable();
		assertTrue(button.isVisible());
	}

	@Test
	public void aMovieHoldsItsSyncCallerUntilPlayedAndPlaysWhenStartedRightAfterAStop() throws Exception {
		MovieSprite movie = new MovieSprite(RuntimeEnvironment.getApplication(), 0, 0, image());
		movie.setPlayeLong(1000);
		Thread caller = new Thread(movie::playMovieSync);
		caller.start();
		// playMovieSync blocks its caller in WAITING until the movie has played.
		AppHost.idleUntil(() -> caller.getState() == Thread.State.WAITING);
		movie.continuePlayer();
		caller.join(300);
		// continuePlayer does not release the caller early: with a 1000 ms movie, it is still
		// blocked after 300 ms.
		assertTrue(caller.isAlive());
		caller.join();

		movie.playMovieAsync();
		Thread restart = new Thread(() -> {
			movie.stopPlayer();
			movie.playMovieAsync();
		});
		// the stopped player cannot end before the restart has done what it could
		synchronized (ReflectionHelpers.getField(movie, "lock")) {
			restart.start();
			AppHost.idleUntil(() -> restart.getState() == Thread.State.TERMINATED || restart.getState() == Thread.State.WAITING);
		}
		restart.join();
		Thread.sleep(300);
		// A start made right after a stop must leave the movie running.
		assertFalse(movie.isStop());
		movie.stopPlayer();
	}

	@Test
	public void luckyMoneyPaidByTheHumanShowsInItsCoinCount() throws Exception {
		openTable();
		// a robot wins with three nines: every other seat pays it 8 antes
		seat(2).rememberCards((byte) 9, (byte) 22, (byte) 48);
		scene.showOnceWin((byte) 2);
		// Seat 0 pays 8 antes, and its on-screen count shows the lower figure at once.
		assertEquals(1000 - 8 * table.getAntes(), seat(0).getCoinCount());
		assertEquals("筹码:" + seat(0).getCoinCount(), SpriteFactoy.getUserCoinCount().getText());
	}
}
