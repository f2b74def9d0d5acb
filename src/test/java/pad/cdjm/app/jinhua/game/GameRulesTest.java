/*
 * Checks the game rules on a GameTable whose screen callbacks do nothing, with five BodyEntry
 * seats built fresh before each test. Tests write the table's shared bet-result array directly, as
 * if a seat had just bet. They then read what a seat offers, as {bet type, coins} pairs, or what
 * analysisDoBet does to coins, pot and seat states. Hands are compared through CardsParse using
 * rank-plus-suit card codes. The robot tests swap a RobotEntry into seat 2 and call its doBet; the
 * last one reaches the robot's worker thread by reflection.
 */
package pad.cdjm.app.jinhua.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import pad.cdjm.app.jinhua.base.CardsParse;
import pad.cdjm.app.jinhua.base.Tools;
import pad.cdjm.app.jinhua.player.BodyEntry;
import pad.cdjm.app.jinhua.player.RobotEntry;
import pad.cdjm.app.jinhua.resource.DataFactory;

/**
 * The rules the offline game rests on: hand ranking, bet amounts, turn order, the results of bets
 * and the robots' forced choices.
 */
@RunWith(RobolectricTestRunner.class)
public class GameRulesTest {
	// card codes: the rank (2 to 14, A high) plus the suit's offset
	private static final int S = 0, H = 13, C = 26, D = 39;

	/**
	 * Rebuilt by seatFive before every test, so no state carries from one test to the next.
	 */
	private GameTable table;
	/**
	 * Indexed by seat position: bodies.get(p) is the seat at position p, and robotAtSeat2 replaces
	 * entries in place.
	 */
	private List<BodyEntry> bodies;

	/**
	 * The largest code used here is D + 14 = 53, so the byte casts never wrap.
	 */
	private static byte[] hand(int a, int b, int c) {
		return new byte[] { (byte) a, (byte) b, (byte) c };
	}

	/**
	 * Gives the seat at a table position, which is also the list index, because seat i entered at
	 * position i.
	 */
	private BodyEntry seat(int position) {
		return bodies.get(position);
	}

	/**
	 * Overwrites the table's own bet-result array in place: slot 0 is the bet type, slot 1 the
	 * coins and slot 2 the rival seat, with -1 meaning none. Later getFill and analysisDoBet calls
	 * read it as the last bet made.
	 */
	private void bet(int type, int coins, int rival) {
		table.getBetResult()[0] = type;
		table.getBetResult()[1] = coins;
		table.getBetResult()[2] = rival;
	}

	@Before
	public void seatFive() {
		// Each test gives DataFactory a Robolectric activity as its context and loads the data
		// before any seat or table is built.
		DataFactory.init(Robolectric.buildActivity(Activity.class).get());
		DataFactory.loadData();
		// the table alone: what the screen shows when a seat leaves or looks is left out
		table = new GameTable() {
			@Override
			public void playerLost() {
			}

			@Override
			public void otherBodyLost() {
			}

			@Override
			public void broadSomebodyLookCard(byte position, byte cardIndex) {
			}
		};
		// All five seats start with 1000 coins; the give-in test reads exactly that back from seat
		// 0.
		bodies = new ArrayList<BodyEntry>();
		for (int i = 0; i < 5; i++) {
			// The id is i + 1 and the seat enters at position i; onceBegin prepares the seat for a
			// round before the table sees it.
			BodyEntry body = new BodyEntry(table, i + 1, "seat" + i);
			body.enterTable((byte) i);
			body.onceBegin();
			bodies.add(body);
		}
		// Set only after all five seats are ready, so turn and lap rules see the whole table.
		table.setBodyList(bodies);
	}

	@Test
	public void handsRankByTypeThenByRanks() {
		// Ordered from weakest to strongest. In this ranking three of a kind sits above a straight
		// flush.
		byte[][] ladder = {
				hand(S + 2, H + 5, C + 9), // high card
				hand(S + 3, H + 3, C + 2), // pair
				hand(S + 4, D + 5, H + 6), // straight
				hand(D + 2, D + 7, D + 9), // flush
				hand(C + 3, C + 4, C + 5), // straight flush
				hand(S + 2, H + 2, C + 2), // three of a kind
		};
		// Each hand is checked both ways against the one below it, so comparePoker must hold
		// strictly and not just be true.
		for (int i = 1; i < ladder.length; i++) {
			assertTrue(CardsParse.comparePoker(ladder[i], ladder[i - 1]));
			assertFalse(CardsParse.comparePoker(ladder[i - 1], ladder[i]));
		}
		// a pair's rank counts before the odd card, then the odd card
		assertTrue(CardsParse.comparePoker(hand(S + 5, H + 5, C + 2), hand(S + 3, H + 3, C + 14)));
		// Both hands hold a pair of fives, so the odd card decides: the nine beats the eight.
		assertTrue(CardsParse.comparePoker(hand(S + 5, H + 5, C + 9), hand(C + 5, D + 5, S + 8)));
		// high cards from the top down
		assertTrue(CardsParse.comparePoker(hand(S + 13, H + 7, C + 3), hand(C + 13, C + 7, S + 2)));
		// equal ranks: neither wins
		assertFalse(CardsParse.comparePoker(hand(S + 14, H + 13, C + 9), hand(H + 14, S + 13, D + 9)));
		// Reversing the tie also gives false, so comparePoker(a, b) is true only when a strictly
		// wins.
		assertFalse(CardsParse.comparePoker(hand(H + 14, S + 13, D + 9), hand(S + 14, H + 13, C + 9)));
		// A 2 3 is a straight
		assertEquals(CardsParse.SHUNZI, CardsParse.parseCard(new byte[][] { CardsParse.parseCard((byte) (S + 14)),
				CardsParse.parseCard((byte) (H + 2)), CardsParse.parseCard((byte) (C + 3)) })[0]);
	}

	@Test
	public void betAmountsDependOnTheCardsSeen() {
		// Seat 1 is used because seat 2, the next seat, is the one whose coins cap the fill.
		BodyEntry body = seat(1);
		table.setMinCoin(4);
		// not looked at: half the table's bet to follow, the bet itself to raise or compare
		assertArrayEquals(new int[] { 5, 2 }, body.getFollow());
		assertArrayEquals(new int[] { 6, 4 }, body.getAdd());
		assertArrayEquals(new int[] { 8, 4 }, body.getCompare());
		// Type 13 is giving in, and it always costs 0 coins.
		assertArrayEquals(new int[] { 13, 0 }, body.getBetFromActiv((byte) 13));
		// a fill goes up to half the limit, no more than this seat or the next one holds
		body.setAddUpCoin(10);
		assertArrayEquals(new int[] { 7, 90 }, body.getFill());
		// Seat 2 drops to 50 coins, so the fill falls to 50: the next seat's coins cap it.
		seat(2).subCoinCount(950);
		assertArrayEquals(new int[] { 7, 50 }, body.getFill());
		// answering a fill of 60 made without looking
		bet(7, 60, -1);
		assertArrayEquals(new int[] { 7, 60 }, body.getFill());

		// looked at: twice as much
		body.doLookPoker();
		assertArrayEquals(new int[] { 1, 4 }, body.getFollow());
		assertArrayEquals(new int[] { 2, 8 }, body.getAdd());
		assertArrayEquals(new int[] { 4, 8 }, body.getCompare());
		// The bet result still holds the unseen fill of 60, so a seat that has looked answers it
		// with 120.
		assertArrayEquals(new int[] { 3, 120 }, body.getFill());
		bet(3, 60, -1);
		assertArrayEquals(new int[] { 3, 60 }, body.getFill());
		// a guess fill of 60 is three quarters of a plain 80: all seen or one (guess bets off)
		// answer 80, unseen half of it
		bet(11, 60, -1);
		assertArrayEquals(new int[] { 3, 80 }, body.getFill());
		// Seat 3 has not looked, so it pays half of the plain 80, which is 40. After looking at
		// just one card with doLookPoker((byte) 1), it pays the full 80, as a seat that has seen
		// all its cards does.
		assertArrayEquals(new int[] { 7, 40 }, seat(3).getFill());
		seat(3).doLookPoker((byte) 1);
		assertArrayEquals(new int[] { 3, 80 }, seat(3).getFill());
		bet(1, 4, -1);
		// A plain seen follow is no fill to answer, so the fill returns to 50, capped by seat 2's
		// coins.
		assertArrayEquals(new int[] { 3, 50 }, body.getFill());
	}

	@Test
	public void aLineIsSplitIntoEvenlySpacedPoints() {
		// With 5 points both ends are included, so the step is (16 / 4, 8 / 4) = (4, 2).
		assertEquals("[[0, 0], [4, 2], [8, 4], [12, 6], [16, 8]]",
				Arrays.deepToString(Tools.getLinePoint(new int[] { 0, 0 }, new int[] { 16, 8 }, 5)));
	}

	@Test
	public void turnsSkipSeatsOutAndTheLastSeatInWinsAndDealsNext() {
		// With seat 2 out, nextTurn(1) skips to 3, nextTurn(4) wraps around to 0, and preTurn(3)
		// skips back to 1.
		seat(2).setGameSate(BodyEntry.LOST);
		assertEquals(3, table.nextTurn((byte) 1));
		assertEquals(0, table.nextTurn((byte) 4));
		assertEquals(1, table.preTurn((byte) 3));
		// a lap is counted at the last seat still in, at or before the banker
		table.setBankerPosition((byte) 2);
		assertEquals(1, table.lastAlivePosition());
		// A turn that ends at seat 3 adds no lap; only the turn at seat 1, the lap marker, raises
		// the count to 1.
		table.setTurn((byte) 3);
		table.addTurnCount();
		assertEquals(0, table.getTurnCount());
		table.setTurn((byte) 1);
		table.addTurnCount();
		assertEquals(1, table.getTurnCount());

		assertFalse(table.isOver());
		seat(0).setGameSate(BodyEntry.LOST);
		seat(1).setGameSate(BodyEntry.LOST);
		seat(4).setGameSate(BodyEntry.LOST);
		// Only seat 3 is left, so the round is over, and from then on the banker position is that
		// last seat.
		assertTrue(table.isOver());
		assertEquals(3, table.getBankerPosition());
	}

	@Test
	public void betsFillThePotAndComparesPutTheWeakerHandOut() {
		// a compare needs a full lap, and is refused right after a fill
		assertFalse(table.isCanCompare((byte) 1));
		table.setTurnCount((byte) 1);
		assertTrue(table.isCanCompare((byte) 1));
		bet(7, 60, -1);
		// With a fill as the last bet, a compare is refused even after a full lap.
		assertFalse(table.isCanCompare((byte) 1));

		// a raise without looking doubles the table's bet
		bet(6, 2, -1);
		table.analysisDoBet((byte) 1);
		assertEquals(4, table.getMinCoin());
		assertEquals(998, seat(1).getCoinCount());
		assertEquals(2, table.getAllCoin());

		// the comparer pays and here loses to the pair
		seat(1).rememberCards((byte) (S + 2), (byte) (H + 5), (byte) (C + 9));
		seat(3).rememberCards((byte) (S + 3), (byte) (H + 3), (byte) (C + 2));
		bet(8, 4, 3);
		// In the result, slot 2 holds the rival and slot 3 the seat that lost, which here is seat
		// 1.
		assertEquals(1, table.analysisDoBet((byte) 1)[3]);
		assertEquals(BodyEntry.LOST, seat(1).getGameSate());
		assertEquals(3, seat(1).getEnemyPosition());
		assertEquals(1, seat(3).getWinBodyCount());
		// The compare cost 4, so 998 - 4 = 994; losing the compare costs nothing more.
		assertEquals(994, seat(1).getCoinCount());

		// a fill against the next seat that filled compares the two
		seat(4).setFillCoin(true);
		seat(4).rememberCards((byte) (D + 2), (byte) (S + 7), (byte) (H + 9));
		table.setTurn((byte) 3);
		// A seen fill of 50 by seat 3 is compared against seat 4, the next seat, which filled.
		// Seat 4's nine high loses to the pair of threes, so the pot grows to 2 + 4 + 50 = 56.
		bet(3, 50, -1);
		assertEquals(Arrays.toString(new int[] { 3, 50, 4, 4 }), Arrays.toString(table.analysisDoBet((byte) 3)));
		assertEquals(BodyEntry.LOST, seat(4).getGameSate());
		assertEquals(56, table.getAllCoin());

		// giving in costs nothing
		bet(13, 0, -1);
		table.analysisDoBet((byte) 0);
		assertEquals(BodyEntry.LOST, seat(0).getGameSate());
		assertEquals(1000, seat(0).getCoinCount());
	}

	@Test
	public void luckyMoneyGoesToAWinningThreeOfAKindOrStraightFlush() {
		// For three nines each of the other four seats pays 16, so seat 2 gains 64 and reaches
		// 1064, while seat 0 drops to 984.
		seat(2).rememberCards((byte) (S + 9), (byte) (H + 9), (byte) (D + 9));
		assertEquals(16, table.getAndAllocLuckyMoney((byte) 2));
		assertEquals(1064, seat(2).getCoinCount());
		assertEquals(984, seat(0).getCoinCount());
		// The hearts 10-J-Q straight flush earns 12 from each seat, which is 48 in all.
		seat(2).rememberCards((byte) (H + 10), (byte) (H + 11), (byte) (H + 12));
		assertEquals(12, table.getAndAllocLuckyMoney((byte) 2));
		// A pair of tens is no lucky hand: it returns 0 and moves no coins.
		seat(2).rememberCards((byte) (H + 10), (byte) (S + 10), (byte) (H + 12));
		assertEquals(0, table.getAndAllocLuckyMoney((byte) 2));
		assertEquals(1064 + 48, seat(2).getCoinCount());
	}

	/** A robot that takes seat 2 for the round. */
	private RobotEntry robotAtSeat2() {
		// The robot is placed with setPosition instead of enterTable. Swapping it into the list
		// means the table's turn rules see the robot at seat 2.
		RobotEntry robot = new RobotEntry(table, 3, "robot", (byte) 1);
		robot.setPosition((byte) 2);
		robot.onceBegin();
		bodies.set(2, robot);
		return robot;
	}

	@Test
	public void aRobotGivesInWhenShortComparesWhenItMustAndAnswersAFill() {
		RobotEntry robot = robotAtSeat2();

		// Left with 10 coins, the robot gives in (type 13). Its coins are restored afterwards so
		// the next checks start from 1000.
		robot.subCoinCount(990);
		assertEquals(13, robot.doBet((byte) -1, (byte) 5)[0]);
		robot.plusCoinCount(990);

		// past the bet limit it must compare; with seat 0 out it takes the first seat still in
		robot.setBetCount((byte) 17);
		seat(0).setGameSate(BodyEntry.LOST);
		int[] bet = robot.doBet((byte) -1, (byte) 5);
		assertEquals(8, bet[0]);
		assertEquals(1, bet[2]);

		robot.setBetCount((byte) 1);
		// Against an unseen fill of 60, the robot, which has not looked, answers with an unseen
		// fill (type 7) of 60.
		bet(7, 60, -1);
		bet = robot.doBet((byte) -1, (byte) 7);
		assertEquals(7, bet[0]);
		assertEquals(60, bet[1]);
	}

	@Test
	public void aRobotWeighsEachBetOfARoundAfresh() {
		RobotEntry robot = robotAtSeat2();
		// a nine high, looked at: threatening enough to follow, not to give in, bet after bet
		robot.rememberCards((byte) (S + 2), (byte) (H + 5), (byte) (C + 9));
		robot.doLookPoker();
		// Every one of the three calls must follow (type 1), so the choice does not drift from one
		// bet to the next within a round.
		for (int i = 0; i < 3; i++)
			assertEquals(1, robot.doBet((byte) -1, (byte) 5)[0]);
	}

	@Test
	public void aRobotThatLeftATableWorksAtTheNext() throws Exception {
		RobotEntry robot = new RobotEntry(table, 3, "robot", (byte) 1);
		robot.enterTable((byte) 0);
		// The robot's worker thread is held in the "work" field of its "nature" object. exitTable
		// must end it, or the join would never return.
		Thread left = ReflectionHelpers.getField(ReflectionHelpers.getField(robot, "nature"), "work");
		robot.exitTable();
		left.join();
		robot.enterTable((byte) 0);
		// Entering again gives a new worker thread, which must still be running after 500 ms; the
		// last exitTable stops it so it does not outlive the test.
		Thread work = ReflectionHelpers.getField(ReflectionHelpers.getField(robot, "nature"), "work");
		work.join(500);
		assertTrue(work.isAlive());
		robot.exitTable();
	}
}
