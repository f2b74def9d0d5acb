/*
 * Runs a five-seat game on one device, with the human at seat 0 and four robots, on a background
 * thread that loops over rounds. activatingGame starts that thread. Each round deals cards and
 * takes antes in onceBegin, then visits the seats in turn order. On each turn it gifts coins to
 * seats that are short, takes the human's bet from recvPlayerBet or hosting, or asks a robot for
 * its bet after a random pause. The thread and its callers share betResult and meet on lock:
 * recvPlayerBet sets playerBet and notifies, startGame notifies, and stopGame interrupts the
 * thread to end it.
 */
package pad.cdjm.app.jinhua.game;

import java.util.ArrayList;

import pad.cdjm.app.jinhua.base.CardsParse;
import pad.cdjm.app.jinhua.base.Supporter;
import pad.cdjm.app.jinhua.base.Tools;
import pad.cdjm.app.jinhua.player.BodyEntry;
import pad.cdjm.app.jinhua.player.PlayerEntry;
import pad.cdjm.app.jinhua.player.RobotEntry;
import pad.cdjm.app.jinhua.resource.DataFactory;
import pad.cdjm.app.jinhua.ui.scene.OfflineGameScene;

public class OfflineGameTable extends GameTable
{
	/**
	 * Thread running the round loop; stopGame interrupts it and then clears this reference.
	 */
	private volatile Thread game = null;
	/**
	 * Monitor the game thread waits on for its pauses and for the human's bet; startGame and
	 * recvPlayerBet notify it.
	 */
	private Object lock = null;
	/**
	 * Ends the outer round loop once set, either by stopGame or by an interrupt of the game
	 * thread.
	 */
	private boolean gameEnd = false;
	// Set by recvPlayerBet, so a bet made before the game thread waits is not lost.
	private volatile boolean playerBet = false;

	public OfflineGameTable(OfflineGameScene scene)
	{
		lock = new Object();
		this.scene = scene;
		gameEnd = false;
		bodyList = new ArrayList<BodyEntry>();

		// List order fixes each seat: initBody seats index i at position i, so index 0, the human,
		// always sits at position 0.
		PlayerEntry player = new PlayerEntry(this, 1, "金花王", BodyEntry.SEX_BOY);
		RobotEntry robot1 = new RobotEntry(this, 2, "千王", BodyEntry.SEX_BOY);
		RobotEntry robot2 = new RobotEntry(this, 3, "赌霸", BodyEntry.SEX_GIRL);
		RobotEntry robot3 = new RobotEntry(this, 4, "赌王", BodyEntry.SEX_GIRL);
		RobotEntry robot4 = new RobotEntry(this, 5, "赌神", BodyEntry.SEX_BOY);

		bodyList.add(player);
		bodyList.add(robot1);
		bodyList.add(robot2);
		bodyList.add(robot3);
		bodyList.add(robot4);

		scene.showTopHelp(100);
		initBody();
	}

	@Override
	public void storeGameData()
	{
		for (BodyEntry body : bodyList)
			DataFactory.storeCoinCount(body.getUserId(), body.getCoinCount());
	}

	public void initBody()
	{
		bodyList.get(0).enterTable((byte) 0);
		bodyList.get(1).enterTable((byte) 1);
		bodyList.get(2).enterTable((byte) 2);
		bodyList.get(3).enterTable((byte) 3);
		bodyList.get(4).enterTable((byte) 4);

		// Every robot is told of all five seatings, its own included.
		for (BodyEntry robot : bodyList)
		{
			if (robot instanceof RobotEntry)
			{
				((RobotEntry) robot).processEnterTableNotice(bodyList.get(0).getUserId(),
						(byte) 0);
				((RobotEntry) robot).processEnterTableNotice(bodyList.get(1).getUserId(),
						(byte) 1);
				((RobotEntry) robot).processEnterTableNotice(bodyList.get(2).getUserId(),
						(byte) 2);
				((RobotEntry) robot).processEnterTableNotice(bodyList.get(3).getUserId(),
						(byte) 3);
				((RobotEntry) robot).processEnterTableNotice(bodyList.get(4).getUserId(),
						(byte) 4);
			}
		}

		scene.showBodyIcon(bodyList.get(0), (byte) 0);
		scene.showBodyIcon(bodyList.get(1), (byte) 1);
		scene.showBodyIcon(bodyList.get(2), (byte) 2);
		scene.showBodyIcon(bodyList.get(3), (byte) 3);
		scene.showBodyIcon(bodyList.get(4), (byte) 4);
	}

	@Override
	public void activatingGame()
	{
		super.activatingGame();
		Supporter.setScene(scene, this);
		Supporter.startSupporter();

		gameEnd = false;
		// Returns at once; the rounds run on the new game thread.
		implementGame();
	}

	/**
	 * 分发扑克
	 */
	public void allocatePoker()
	{
		byte[] poker = CardsParse.getPoker();
		// Start of the dealing window; each seat takes three cards five apart. Example: with
		// entryPoint 10, the seat right after the banker (distance 1, so 0 after the minus one)
		// gets poker[10], poker[15] and poker[20], and the next seat gets poker[11], poker[16] and
		// poker[21].
		int entryPoint = Tools.getRandom(0, 37);

		// A banker is drawn at random only while none is set; otherwise the current bankerPosition
		// is kept.
		if (bankerPosition == -1)
			bankerPosition = (byte) Tools.getRandom(0, playerCount - 1);

		scene.showBankerMark(bankerPosition);

		byte position = nextPosition(bankerPosition);
		while (true)
		{
			int distance = getDistance(bankerPosition, position) - 1;
			BodyEntry body = bodyList.get(position);
			body.rememberCards(poker[entryPoint + distance], poker[entryPoint + distance + 5],
					poker[entryPoint + distance + 10]);

			// Dealing starts after the banker and ends on the banker, who is dealt last; only then
			// is the deal shown.
			if (position == bankerPosition)
			{
				scene.showAllocPoker(bankerPosition);
				break;
			}

			position = nextPosition(position);
		}

	}

	@Override
	public void startGame()
	{
		super.startGame();

		synchronized (lock)
		{
			// Wakes the game thread if it is waiting on lock, which cuts short a timed pause such
			// as the 5-second wait after a win.
			lock.notify();
		}
	}

	@Override
	public void onceBegin()
	{
		super.onceBegin();
		allocatePoker();
		inGame = true;
		bodyList.get(0).onceBegin();
		bodyList.get(1).onceBegin();
		bodyList.get(2).onceBegin();
		bodyList.get(3).onceBegin();
		bodyList.get(4).onceBegin();

		scene.showOnceBegin();

		// player发送底注
		try
		{
			Thread.sleep(500);
		}
		catch (InterruptedException e)
		{
			e.printStackTrace();
			// Kept, so a table stopped in this pause ends the game thread at its next wait.
			Thread.currentThread().interrupt();
		}

		// Each of the five seats pays its ante: bet[1] moves from its coins into its staked total
		// and into the pot, and its bet count rises by one.
		for (byte i = 0; i < 5; i++)
		{
			int[] bet = bodyList.get(i).getBetMust();
			BodyEntry body = bodyList.get(i);
			body.addUpCoin(bet[1]);
			body.addBetCount();
			body.subCoinCount(bet[1]);

			addAllCoin(bet[1]);
			// Only the human's coin display is refreshed here.
			if(i==0)
				scene.showCoinShow(i);
			scene.showDoBet(i, bet);
		}
	}

	@Override
	public void onceEnd()
	{
		super.onceEnd();
		inGame = false;
		bodyList.get(0).onceEnd();
		bodyList.get(1).onceEnd();
		bodyList.get(2).onceEnd();
		bodyList.get(3).onceEnd();
		bodyList.get(4).onceEnd();

		scene.showOnceEnd();
		scene.showBodyIcon(bodyList.get(0), (byte) 0);
		scene.showBodyIcon(bodyList.get(1), (byte) 1);
		scene.showBodyIcon(bodyList.get(2), (byte) 2);
		scene.showBodyIcon(bodyList.get(3), (byte) 3);
		scene.showBodyIcon(bodyList.get(4), (byte) 4);
	}

	@Override
	public void stopGame()
	{
		super.stopGame();
		// Resets the round before gameEnd is set, so the outer loop stops instead of starting
		// another round.
		onceEnd();
		gameEnd = true;

		// Only the robots leave; seat 0 stays at the table.
		bodyList.get(1).exitTable();
		bodyList.get(2).exitTable();
		bodyList.get(3).exitTable();
		bodyList.get(4).exitTable();

		// The interrupt makes the thread's current or next wait throw InterruptedException, which
		// sets gameEnd and ends run.
		if (game != null && game.isAlive())
		{
			game.interrupt();
			game = null;
		}
	}

	@Override
	public void recvPlayerBet(byte positionI, byte betActive, byte positionP, int coinCount)
	{
		super.recvPlayerBet(positionI, betActive, positionP, coinCount);

		// Turns the action code into the bet values that the game thread reads from betResult
		// after it wakes.
		int[] result = bodyList.get(positionI).getBetFromActiv(betActive);
		betResult[0] = result[0];
		betResult[1] = result[1];

		// playerBet is set under the lock, so the game thread's while (!playerBet) wait cannot
		// miss this notify.
		synchronized (lock)
		{
			playerBet = true;
			lock.notify();
		}
	}

	@Override
	public void hosting(byte position)
	{
		super.hosting(position);
		// 玩家长时间没有动作，系统帮其下相应的注
		recvPlayerBet(position, CardsParse.GIVE_IN, (byte) -1, 0);

		// After the forced give-in, only the human's buttons are disabled.
		if (position == 0)
			scene.disableButton();
	}

	/**
	 * 处理电脑对看牌动作结果
	 * 
	 * @param position
	 */
	public void robotCanLookPoker(byte position)
	{
		// Position must be a robot seat; seat 0 holds a PlayerEntry and would fail this cast.
		RobotEntry robot = (RobotEntry) (bodyList.get(position));
		robot.startLookPoker();
	}

	public void robotCanSharePoker(byte position)
	{
		RobotEntry robot = (RobotEntry) (bodyList.get(position));
		robot.startSharePoker();
	}

	public void robotPauseLookPoker(byte position)
	{
		RobotEntry robot = (RobotEntry) (bodyList.get(position));
		robot.pauseLookPoker();
	}

	public void robotPauseSharePoker(byte position)
	{
		RobotEntry robot = (RobotEntry) (bodyList.get(position));
		robot.pauseSharePoker();
	}

	/**
	 * scene 过滤手型
	 */
	@Override
	public void sharePoker(byte position, byte index)
	{
		// Robot seats get their shared card marked. index is 1-based, so index 1 shows
		// getMyCards()[0]. The human's share goes on to super without a mark.
		if (position != 0 && isCanShare(position))
		{
			BodyEntry robot = bodyList.get(position);
			scene.showShareMark(position, new byte[] { index, robot.getMyCards()[index - 1] });
		}

		super.sharePoker(position, index);
	}

	/**
	 * Sums the win counts of this seat, of each other seat whose enemy it is, and of each seat
	 * whose enemy is one of those. Example: seat 2 with 1 win, seat 3 targeting seat 2 with 2
	 * wins, and seat 4 targeting seat 3 with 1 win give 1+2+1 = 4. Positions out of range give 0.
	 */
	public byte getBodyPower(byte position)
	{
		byte power = 0;
		if (position < 0 || position >= playerCount)
			return power;

		BodyEntry body = bodyList.get(position);
		if (body != null)
			power += body.getWinBodyCount();

		for (byte i = 0; i < playerCount; i++)
		{
			BodyEntry entry = bodyList.get(i);
			if (entry.getEnemyPosition() == position && entry.getPosition() != position)
			{
				power += entry.getWinBodyCount();
				for (byte k = 0; k < playerCount; k++)
				{
					BodyEntry entry2 = bodyList.get(k);
					if (entry2.getEnemyPosition() == entry.getPosition()
							&& entry2.getPosition() != entry.getPosition())
							power += entry2.getWinBodyCount();
				}
			}
		}

		return power;
	}

	/**
	 * 检测体能值
	 * 
	 * @param position
	 * @return byte
	 */
	private byte checkBeforBet(byte position)
	{
		int playerCoin = checkBodyCoinCount(position);
		byte ret;
		// Example with aBetMaxCoin 100: 301 coins gives 1, 200 to 300 coins give 2, and 199 gives
		// 3.
		if (playerCoin > aBetMaxCoin * 3)
			ret = 1;
		else if (playerCoin <= aBetMaxCoin * 3 && playerCoin >= aBetMaxCoin * 2)
			ret = 2;
		else
			ret = 3;

		// Past limitHands the sign flips, for example 2 becomes -2, which the game thread treats
		// as a forced give-in. Otherwise a human who must compare and is not on auto-follow gets a
		// warning.
		if (checkBodyBetCount(position) > limitHands)
			ret *= -1;
		else if (checkBodyNeedCompare(position) && position == 0
				&& !checkPlayerFollowAlways())
			scene.showNoticeDialog("\n您的下注手数已达上限，超过上限\n系统会强制弃牌，是否比牌？\n");

		return ret;
	}

	/**
	 * 赠送筹码给单个玩家
	 * 
	 * @param position
	 */
	private void giftCoin(byte position)
	{
		BodyEntry player = bodyList.get(position);
		player.plusCoinCount(giftCoinCount);

		if (position == 0)
		{
			scene.showCoinShow((byte) 0);
			scene.showGiftDialog("\n您的筹码已不够，系统\n" + "赠送您筹码" + giftCoinCount + "币。\n");
		}
	}

	/**
	 * 赠送筹码给所有筹码不充足的玩家
	 */
	private void giftCoin()
	{
		for (byte position = 0; position < playerCount; position++)
		{
			// Any result other than 1 or -1 means at most three times aBetMaxCoin, so the seat
			// gets a gift even when it is past the hands limit. This call can also show seat 0 its
			// limit dialog.
			byte checkResult = checkBeforBet(position);
			if (checkResult != 1 && checkResult != -1)
				giftCoin(position);
		}
	}

	/**
	 * 开始游戏
	 */
	private void implementGame()
	{
		// The outer loop runs rounds until gameEnd is set; the inner loop runs turns until isOver.
		game = new Thread()
		{
			@Override
			public void run()
			{
				try
				{
					while (!gameEnd)
					{
						// Seat that acted last, passed to a robot's doBet; it is -1 before the
						// round's first action.
						byte doPosition = -1;
						onceBegin();

						// Starting from the banker makes the first turn go to the seat after it.
						turn = bankerPosition;

						INNER: while (true)
						{
							turn = nextTurn(turn);
							// Cleared at the start of each turn, so a bet left from an earlier
							// turn cannot end this turn's wait.
							playerBet = false;

							// 根据玩家的体能值赠送筹码给玩家
							byte checkResult = checkBeforBet(turn);
							if (checkResult != 1 && checkResult != -1)
								giftCoin(turn);
							scene.startTurn(turn);

							// 决策开始
							if (checkResult > 0)
							{
								// 玩家决策
								if (turn == 0)
								{
									// On auto-follow, the human compares with the next seat when
									// required, fills against the next seat when the last action
									// was one of the fill kinds, and otherwise follows.
									if (checkPlayerFollowAlways())
									{
										BodyEntry body = bodyList.get(0);
										int[] result = null;
										if (checkBodyNeedCompare((byte) 0))
										{
											result = body.getCompare();
											betResult[2] = nextTurn(turn);
										}
										else
										{
											if (betResult[0] == CardsParse.KW_FILL
													|| betResult[0] == CardsParse.GS_FILL
													|| betResult[0] == CardsParse.UK_FILL)
											{
												result = body.getFill();
												betResult[2] = nextTurn(turn);
											}
											else
												result = body.getFollow();
										}
										betResult[0] = result[0];
										betResult[1] = result[1];

										synchronized (lock)
										{
											lock.wait(450);
											// Auto-follow turned off within the pause enabled them.
											scene.disableButton();
										}
									}
									else
										synchronized (lock)
										{
											// Loops until recvPlayerBet, from a button or from
											// hosting, sets playerBet, so startGame's notify or a
											// spurious wakeup does not end the wait.
											while (!playerBet)
												lock.wait();
										}
								}
								else
								{
									// 电脑决策，只要电脑轮上决策，那么先处理看牌动作
									robotPauseLookPoker(turn);
									robotPauseSharePoker(turn);
									// Random thinking time of 1000 to 2200 ms, cut short if lock
									// is notified.
									int waitTime = Tools.getRandom(1000, 2200);
									synchronized (lock)
									{
										lock.wait(waitTime);
									}
									RobotEntry robot = (RobotEntry) bodyList.get(turn);
									// result[0] to result[2] go into betResult; a result[3] of 1
									// adds an 800 ms pause instead of calling robotCanLookPoker.
									int[] result = robot.doBet(doPosition, (byte) betResult[0]);

									betResult[0] = result[0];
									betResult[1] = result[1];
									betResult[2] = result[2];

									// 对看牌动作进行处理
									if (result[3] == 1)
									{
										synchronized (lock)
										{
											lock.wait(800);
										}
									}
									else
										robotCanLookPoker(turn);

									// 对手型进行处理
									robotCanSharePoker(turn);
								}
							}
							else
							{
								// 下注手数超过上限，强制弃牌
								BodyEntry body = bodyList.get(turn);
								int[] result = body.getGiveIn();
								betResult[0] = result[0];
								betResult[1] = result[1];
							}
							// 决策结束

							doPosition = turn;
							// 创建动画表现
							scene.endTurn();
							// The turn's outcome is worked out from doPosition and then animated.
							int[] analysisResult = analysisDoBet(doPosition);
							scene.showDoBet(doPosition, analysisResult);

							// 判断游戏是否结束
							if (isOver())
							{
								BodyEntry body = bodyList.get(0);
								body.setCoinCount(nextTurn(turn));

								// The seat after the last actor is taken as the winner and gets
								// the whole pot, allCoin.
								BodyEntry winner = bodyList.get(nextTurn(turn));
								winner.plusCoinCount(allCoin);
								scene.showCoinShow((byte) 0);
								scene.showOnceWin(nextTurn(turn));
								// 游戏结束，等待下次游戏
								synchronized (lock)
								{
									// Five-second pause before the reset; a notify from startGame
									// ends it early.
									lock.wait(5000);
								}
								// 游戏状态恢复成游戏等待状态
								onceEnd();
								// 判断玩家是否需要筹码赠送
								giftCoin();
								break INNER;
							}
							// 显示玩家剩余筹码
							if (doPosition == 0)
								scene.showCoinShow(doPosition);

							// Counts only turns that did not end the round.
							addTurnCount();
						}
					}
				}
				catch (InterruptedException ie)
				{
					// An interrupt, as stopGame sends, ends the loop for good.
					gameEnd = true;
					ie.printStackTrace();
				}
				catch (Exception e)
				{
					// Any other exception ends the thread without setting gameEnd.
					e.printStackTrace();
				}
			}
		};

		game.start();
	}

}
