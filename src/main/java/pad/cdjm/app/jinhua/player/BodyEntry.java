/*
 * Holds one seat's state for a three-card betting game and prices its bets from the GameTable it
 * sits at. The number of cards looked at picks the bet tier. No cards looked gives the unlooked
 * (UK) codes and the smallest amounts. One card looked gives the guess (GS) codes when
 * DataFactory.isOpenGuessBet is on, and getCompare gives them always. Otherwise the looked (KW)
 * codes apply. getBetFromActiv routes a generic action code to one of the pricing methods, each
 * returning {type, amount}. onceBegin and onceEnd reset the per-hand fields, and setGameSate
 * reports a fold back to the table.
 */
package pad.cdjm.app.jinhua.player;

import android.os.Handler;

import pad.cdjm.app.jinhua.base.CardsParse;
import pad.cdjm.app.jinhua.game.GameTable;
import pad.cdjm.app.jinhua.resource.DataFactory;

//玩家或者机器人或者其他玩家的基类
public class BodyEntry {
	/**
	 * Every pricing, look and fold method calls into this table, so it must be set before any of
	 * them runs.
	 */
	protected GameTable table = null;
	/**
	 * setGameSate treats seat 0 differently from every other seat when reporting a fold.
	 */
	protected byte position = 0;		//玩家在桌子上面的位置
	protected int coinCount = 0;		//筹码数量
	protected String userName = "";		//玩家的用户名
	protected int userId = 0;			//玩家的用户ID
	protected byte sex = 1;				//玩家的性别
	public static final byte SEX_BOY = 1;
	public static final byte SEX_GIRL = 2;
	protected short old = 18; 			//玩家的年龄
	/**
	 * Card ids at array indexes 0 to 2 match the look indexes 1 to 3 used by doLookPoker and
	 * isLooked.
	 */
	protected byte[] myCards = null;	//玩家手牌的标识ID
	/**
	 * One parsed row per card; only the four-argument constructor allocates these rows.
	 */
	protected byte[][] knowCards = null;//如果看牌了，缓存的看牌结果
	protected byte[] knowCardsType = null;//如果看牌了，缓存的看牌结果
	//玩家的游戏进行状态，态度等等
	public static final byte GAMEING = 1;	//游戏过程中
	public static final byte LOST = 2;		//已经弃牌
	public static final byte UNSTART = 3;	//游戏还没有开始
	protected byte gameSate = UNSTART;	//玩家的游戏状态
	protected byte sharePoker = 0; 		//玩家跟他人分牌比较的情况
	/**
	 * This stake is subtracted from the table cap when a fill is sized, and setCoinCount(byte)
	 * settles on it.
	 */
	protected int addUpCoin = 0;		//本次游戏玩家下过的总注（包含了底注）
	protected byte winBodyCount = 0;	//玩家赢一个回合的统计
	protected boolean poker1Look = false;	//玩家是否已经看过第1张牌
	protected boolean poker2Look = false;	//玩家是否已经看过第2张牌
	protected boolean poker3Look = false;	//玩家是否已经看过第3张牌		
	protected boolean fillCoin = false;	//玩家是否梭哈过
	/**
	 * -1 means no seat was bought; setCoinCount(byte) compares this with the winning seat.
	 */
	protected byte buyPosition = -1;	//玩家是否跟注过
	protected int buyCoinCount = 0;		//玩家跟注过多少注
	/**
	 * -2 is the unset value restored at the start and end of each hand.
	 */
	protected byte enemyPosition = -2;	//玩家跟谁比较过牌
	protected byte betCount = 0;		//玩家在本回合中下注的次数，0代表刚好刚发完牌
	
	public static Handler handler = null;
	public static final String BODY_DATA = "BD";	//peer通讯数据类型
	
	//构造函数
	public BodyEntry(GameTable table,int userId,String userName)
	{
		this.table = table;
		this.userId = userId;
		this.userName = userName;
		myCards = new byte[3];
		// Starting chips are looked up from DataFactory by user id; this constructor leaves
		// knowCards null.
		coinCount = DataFactory.getUserCoinCount(userId);
	}
	
	//构造函数
	public BodyEntry(GameTable table,int userId,String userName,byte sex)
	{
		this.table = table;
		this.userId = userId;
		this.userName = userName;
		this.sex = sex;
		myCards = new byte[3];
		// Placeholder rows, each later replaced by the array CardsParse.parseCard returns for one
		// card.
		knowCards = new byte[3][2];
		knowCardsType = null;
		coinCount = DataFactory.getUserCoinCount(userId);
	}
	
	//记住每次发过来的手牌
	public void rememberCards(byte cardId1,byte cardId2,byte cardId3)
	{
		// Writes into the existing array, so anyone holding getMyCards sees the new hand;
		// knowCards is not refreshed here.
		myCards[0] = cardId1;
		myCards[1] = cardId2;
		myCards[2] = cardId3;
	}
	
	//对其他人发出谁谁看牌的通知
	public void noticLookCards(byte cardIndex)
	{
		//让table去广播，谁谁看牌了
		table.broadSomebodyLookCard(position, cardIndex);
	}
	
	//玩家进入房间
	public void enterTable(byte position)
	{
		//记录位置
		setPosition(position);
	}
	
	//游戏开始
	public void onceBegin()
	{
		//处于游戏中
		gameSate = GAMEING;
		
		// The same fields are reset as in onceEnd, apart from the game state set above; myCards
		// and the knowCards rows are kept and only the cached type is cleared.
		addUpCoin = 0;			//总注清零
		sharePoker = 0; 		//玩家跟他人分牌比较的情况（默认没比牌过）
		poker1Look = false;		//玩家是否已经看过第1张牌（默认没看牌过）
		poker2Look = false;		//玩家是否已经看过第2张牌（默认没看牌过）
		poker3Look = false;		//玩家是否已经看过第3张牌（默认没看牌过）
		fillCoin = false;		//玩家是否梭哈过（默认没梭哈过）
		buyPosition = -1;		//玩家是否跟注过（默认-1：没人跟注）
		betCount = 0;			//玩家在本回合中下注的次数，0代表刚好刚发完牌（默认为0，即刚好刚发完牌）
		buyCoinCount = 0;		//玩家跟注过多少注（默认没有跟注过，跟注金额为0）
		winBodyCount = 0;		//玩家赢一个回合的统计（默认为0）
		enemyPosition = -2;		//玩家跟谁比较过牌（默认-2：没有比较过）
		knowCardsType = null;	//如果看牌了，缓存的看牌结果，默认都没看
	}
	
	//游戏一个回合结束
	public void onceEnd()
	{
		//结束游戏
		gameSate = UNSTART;

		// coinCount is untouched here, so settlement through setCoinCount(byte) has to run before
		// this clears addUpCoin and buyPosition.
		addUpCoin = 0;			//总注清零
		sharePoker = 0; 		//玩家跟他人分牌比较的情况（默认没比牌过）
		poker1Look = false;		//玩家是否已经看过第1张牌（默认没看牌过）
		poker2Look = false;		//玩家是否已经看过第2张牌（默认没看牌过）
		poker3Look = false;		//玩家是否已经看过第3张牌（默认没看牌过）
		fillCoin = false;		//玩家是否梭哈过（默认没梭哈过）
		buyPosition = -1;		//玩家是否跟注过（默认-1：没人跟注）
		betCount = 0;			//玩家在本回合中下注的次数，0代表刚好刚发完牌（默认为0，即刚好刚发完牌）
		buyCoinCount = 0;		//玩家跟注过多少注（默认没有跟注过，跟注金额为0）
		winBodyCount = 0;		//玩家赢一个回合的统计（默认为0）
		enemyPosition = -2;		//玩家跟谁比较过牌（默认-2：没有比较过）
		knowCardsType = null;	//如果看牌了，缓存的看牌结果，默认都没看
	}
	
	//玩家离开房间
	public void exitTable()
	{}
	
	//玩家操作1：看牌（17表示三张全看）
	public void doLookPoker(byte index)
	{
		//玩家已经看牌了
		switch(index)
		{
		// Indexes 1 to 3 mark one card and LOOK_ALL marks all three; any other value marks nothing
		// but is still broadcast below.
		case 1:
			poker1Look = true;
			break;
		case 2:
			poker2Look = true;
			break;
		case 3:
			poker3Look = true;
			break;
		case CardsParse.LOOK_ALL:
			poker1Look = true;
			poker2Look = true;
			poker3Look = true;
			break;
		}
		//对其他人发出谁谁看牌的通知
		noticLookCards(index);
	}
	
	//玩家操作1：偷偷的看牌
	public void doLookPoker()
	{
		//玩家已经偷偷偷偷的看牌了
		poker1Look = true;
		poker2Look = true;
		poker3Look = true;
		
		//对其他人发出谁谁看牌的通知
		noticLookCards(CardsParse.LOOK_ALL);
	}
	
	//跟注(规范数据格式位置1：下注类型，位置2：下注金额)
	public int[] getFollow()
	{
		// Each tier pays a share of table.getMinCoin. With minCoin 40 and antes 10, unlooked pays
		// 40/2 = 20, guess pays 40*3/4 = 30 and looked pays 40.
		int[] followResult = new int[2];
		//跟注比较各种情况，首先甩开是否梭哈后
		if(getLookCount() == 1)
		{
			//跟注，首先就要看是否可以开启猜中与猜错的选项
			if(DataFactory.isOpenGuessBet())
			{
				//玩家选用智能跟注，按照这个选项处理
				followResult[0] = CardsParse.GS_FOLLOW;
				// Guess pays the full minCoin only when it equals the antes; integer division
				// truncates, so minCoin 10 with antes 5 gives 30/4 = 7.
				followResult[1] = table.getMinCoin() == table.getAntes() ? table.getMinCoin() : 
					((table.getMinCoin()*3)/4);
			}
			else
			{
				//玩家选用普通跟注，按照这个选项处理
				followResult[0] = CardsParse.KW_FOLLOW;
				followResult[1] = table.getMinCoin();
			}
		}
		else if(getLookCount() >= 2)
		{
			//正常的跟注
			followResult[0] = CardsParse.KW_FOLLOW;
			followResult[1] = table.getMinCoin();			
		}
		else
		{
			//普通回合的跟注
			followResult[0] = CardsParse.UK_FOLLOW;
			// Odd minimums round down, e.g. 25 gives 12.
			followResult[1] = table.getMinCoin()/2;						
		}
		return followResult;
	}
	
	//加注(规范数据格式位置1：下注类型，位置2：下注金额)
	public int[] getAdd()
	{
		// A raise costs twice the looked follow: minCoin 40 gives 80 looked, 40*2*3/4 = 60 guess
		// and 40 unlooked.
		int[] addResult = new int[2];
		//跟注比较各种情况，首先甩开是否梭哈后
		if(getLookCount() == 1)
		{
			//加注，首先就要看是否可以开启猜中与猜错的选项
			if(DataFactory.isOpenGuessBet())
			{
				//玩家选用智能加注，按照这个选项处理
				addResult[0] = CardsParse.GS_RAISE;
				addResult[1] = ((table.getMinCoin()*2)*3)/4;
			}
			else
			{
				//玩家选用普通加注，按照这个选项处理
				addResult[0] = CardsParse.KW_RAISE;
				addResult[1] = table.getMinCoin()*2;
			}
		}
		else if(getLookCount() >= 2)
		{
			//正常的加注
			addResult[0] = CardsParse.KW_RAISE;
			addResult[1] = table.getMinCoin()*2;
		}
		else
		{
			//普通回合的加注
			addResult[0] = CardsParse.UK_RAISE;
			addResult[1] = table.getMinCoin();						
		}
		return addResult;
	}
	
	//梭哈(规范数据格式位置1：下注类型，位置2：下注金额)
	public int[] getFill()
	{
		// The previous bet's type and amount decide the size. For example, if the last bet was
		// type 11 of 120, this returns 160 (120*4/3) in the plain branches.
		int[] followResult = new int[2];
		//先获得上一个玩家下注的类型，及下注的金额
		byte upPlayerBet = (byte)table.getBetResult()[0];
		// The previous seat's bet type selects a reply. That reply converts the previous fill
		// amount between tiers, whose amounts scale unlooked : guess : looked as 2 : 3 : 4.
		int upPlayerBetCount = table.getBetResult()[1];
		//梭哈比较各种情况，首先甩开是否梭哈后
		if(getLookCount() == 1)
		{
			//梭哈，首先就要看是否可以开启猜中与猜错的选项
			if(DataFactory.isOpenGuessBet())
				{
					//玩家选用智能梭哈，按照这个选项处理
					followResult[0] = CardsParse.GS_FILL;
					// Guess reply: the same amount to a guess fill, 3/4 of a looked fill (120
					// gives 90), 3/2 of an unlooked fill (120 gives 180).
					if(upPlayerBet == CardsParse.GS_FILL)
					{
						//如果被梭哈
						followResult[1] = upPlayerBetCount;
					}
					else if(upPlayerBet == CardsParse.KW_FILL)
					{
						//如果被倒
						followResult[1] = (upPlayerBetCount*3)/4;
					}
					else if(upPlayerBet == CardsParse.UK_FILL)
					{
						//如果被砍
						followResult[1] = (upPlayerBetCount*3)/2;
					}
					else
					{
						//普通情况
						followResult[1] = (table.getABodyMaxCoin()*3)/4 - addUpCoin;
						//梭哈的金额不能大于自己已有的筹码
						followResult[1] = followResult[1] > coinCount ? coinCount : followResult[1];
						// With no fill to answer, the bet aims for 3/4 of the per-seat cap minus
						// this seat's stake, then is clamped to its own chips and to the chips of
						// the seat table.nextTurn returns. Cap 1000, stake 200, own 500, next seat
						// 600: 750 - 200 = 550, clamped to 500.
						int rivalCoinCount = table.checkBodyCoinCount(table.nextTurn(position));
						//梭哈的金额不能大于下一个玩家已有的筹码
						followResult[1] = followResult[1] > rivalCoinCount ? rivalCoinCount : followResult[1];
					}	
				}
			else
			{
				//玩家选用普通梭哈，按照这个选项处理
				followResult[0] = CardsParse.KW_FILL;
				// Looked reply: 4/3 of a guess fill, equal to a looked fill, double an unlooked
				// fill.
				if(upPlayerBet == CardsParse.GS_FILL)
				{
					//如果被梭哈，就看被梭哈多少了
					followResult[1] = (upPlayerBetCount*4)/3;
				}
				else if(upPlayerBet == CardsParse.KW_FILL)
				{
					//如果被倒
					followResult[1] = upPlayerBetCount;
				}
				else if(upPlayerBet == CardsParse.UK_FILL)
				{
					//如果被砍，就要看被砍多少了
					followResult[1] = upPlayerBetCount*2;
				}
				else
				{
					//如果正常情况，就梭哈到最大拼数
					followResult[1] = table.getABodyMaxCoin() - addUpCoin;
					//梭哈的金额不能大于自己已有的筹码
					followResult[1] = followResult[1] > coinCount ? coinCount : followResult[1];
					// Same clamps without the 3/4 factor: cap 1000, stake 200 gives 800, then 500
					// if this seat holds 500.
					int rivalCoinCount = table.checkBodyCoinCount(table.nextTurn(position));
					//梭哈的金额不能大于下一个玩家已有的筹码
					followResult[1] = followResult[1] > rivalCoinCount ? rivalCoinCount : followResult[1];	
				}					
			}
		}
		else if(getLookCount() >= 2)
		{
			// With two or more cards looked, the looked tier applies whatever isOpenGuessBet says,
			// so this repeats the plain looked case above.
			followResult[0] = CardsParse.KW_FILL;
			if(upPlayerBet == CardsParse.GS_FILL)
			{
				//如果被梭哈，就看被梭哈多少了
				followResult[1] = (upPlayerBetCount*4)/3;
			}
			else if(upPlayerBet == CardsParse.KW_FILL)
			{
				//如果被倒
				followResult[1] = upPlayerBetCount;
			}
			else if(upPlayerBet == CardsParse.UK_FILL)
			{
				//如果被砍，就要看被砍多少了
				followResult[1] = upPlayerBetCount*2;
			}
			else
			{
				//如果正常情况，就梭哈到最大拼数
				followResult[1] = table.getABodyMaxCoin() - addUpCoin;
				//梭哈的金额不能大于自己已有的筹码
				followResult[1] = followResult[1] > coinCount ? coinCount : followResult[1];
				int rivalCoinCount = table.checkBodyCoinCount(table.nextTurn(position));
				//梭哈的金额不能大于下一个玩家已有的筹码
				followResult[1] = followResult[1] > rivalCoinCount ? rivalCoinCount : followResult[1];
			}				
		}
		else
		{
			//没看牌时的梭哈
			followResult[0] = CardsParse.UK_FILL;
			// Unlooked reply: 2/3 of a guess fill, half a looked fill (120 gives 60), equal to an
			// unlooked fill.
			if(upPlayerBet == CardsParse.GS_FILL)
			{
				//如果被梭哈，就看被梭哈多少了
				followResult[1] = (upPlayerBetCount*2)/3;
			}
			else if(upPlayerBet == CardsParse.KW_FILL)
			{
				//如果被倒
				followResult[1] = upPlayerBetCount/2;
			}
			else if(upPlayerBet == CardsParse.UK_FILL)
			{
				//如果被砍，就要看被砍多少了
				followResult[1] = upPlayerBetCount;
			}
			else
			{
				//如果正常情况，就梭哈到最大拼数
				followResult[1] = table.getABodyMaxCoin()/2 - addUpCoin;
				//梭哈的金额不能大于自己已有的筹码
				followResult[1] = followResult[1] > coinCount ? coinCount : followResult[1];
				// Half the cap minus the stake: 1000/2 - 200 = 300, then the same two clamps.
				int rivalCoinCount = table.checkBodyCoinCount(table.nextTurn(position));
				//梭哈的金额不能大于下一个玩家已有的筹码
				followResult[1] = followResult[1] > rivalCoinCount ? rivalCoinCount : followResult[1];	
			}
		}
		return followResult;
	}	
	
	//比牌，形势规范：下注类型，下注金额
	public int[] getCompare()
	{
		int[] compareResult = new int[2];
		// Unlike getFollow and getAdd, one looked card prices a guess compare even when
		// isOpenGuessBet is off; minCoin 40 gives 60 for one card, 80 for two or more and 40 for
		// none.
		if(getLookCount() == 1)
		{
			compareResult[0] = CardsParse.GS_COMPARE;
			compareResult[1] = (table.getMinCoin()*2*3)/4;
		}
		else if(getLookCount() >= 2)
		{
			compareResult[0] = CardsParse.KW_COMPARE;
			compareResult[1] = table.getMinCoin()*2;			
		}
		else
		{
			//普通回合的比牌，以市场价出发
			compareResult[0] = CardsParse.UK_COMPARE;
			compareResult[1] = table.getMinCoin();						
		}
		return compareResult;
	}
	
	//放弃（形势规范：下注类型，下注金额）
	public int[] getGiveIn()
	{
		//放弃的下注金额为0
		return new int[]{CardsParse.GIVE_IN,0};
	}	
	
	//下底注（形势规范：下注类型，下注金额）
	public int[] getBetMust()
	{
		int[] mustResult = new int[2];
		mustResult[0] = CardsParse.BET_MUST;
		mustResult[1] = table.getAntes();	//底注的规则，每个人每回合都要固定的下一次底注
		return mustResult;
	}
	
	//根据当前的发放的指令，自动还原出，这个人当前的状态，下了那种注
	public int[] getBetFromActiv(byte betActive)
	{
		// The result is recomputed from the look flags and table values at call time.
		int[] follow = null;
		switch(betActive)
		{
		case CardsParse.BET_FOLLOW:
			//跟注
			follow = getFollow();
			break;
		case CardsParse.BET_RAISE:
			//加注
			follow = getAdd();
			break;
		case CardsParse.BET_FILL:	
			//梭哈
			follow = getFill();
			break;
		case CardsParse.BET_COMPARE:
			//比牌
			follow = getCompare();
			break;		
		case CardsParse.GIVE_IN:
			//弃牌
			follow = getGiveIn();
			break;
		case CardsParse.BET_MUST:
			//下底注
			follow = getBetMust();
			break;
		// Unrecognised action codes are priced as a give-in.
		default:
			//其他的，就按照弃牌处理
			follow = getGiveIn();
		}	
		return follow;
	}
	
	//获得玩家当前所在的桌子的信息	
	public GameTable getTable() {
		return table;
	}
	
	//设置玩家当前所在的桌子的信息
	public void setTable(GameTable table) {
		this.table = table;
	}	

	//获得玩家在这个桌子上面的位置
	public byte getPosition() {
		return position;
	}

	//设置玩家在这个桌子上面的位置
	public void setPosition(byte position) {
		this.position = position;
	}

	//获得玩家的筹码数量
	public int getCoinCount() {
		return coinCount;
	}
	
	//增加筹码数量
	public void plusCoinCount(int count){
		coinCount += count;
	}
	
	//减少筹码数量
	public void subCoinCount(int count){
		coinCount -= count;
	}
	
	//根据最后赢家的位置结算筹码数量
	public void setCoinCount(byte lastWinPosition) {
		//买中了就加两倍，买过但没买中就扣除，没买过不变
		if(lastWinPosition == buyPosition){
			// A seat that bought the winner gains twice its stake (stake 50 gives +100). A seat
			// that bought another seat loses its stake. A seat left at -1 stays unchanged.
			coinCount += (addUpCoin*2);
		}
		else if(buyPosition > -1){
			coinCount -= addUpCoin;
		}
	}
	
	//获得更加新的筹码数量
	public void setCoinCount(int count) {
		//直接加上数量
		coinCount += count;
	}

	//获得玩家的用户名
	public String getUserName() {
		return userName;
	}

	//设置玩家的用户名
	public void setUserName(String userName) {
		this.userName = userName;
	}

	//获得玩家的用户ID
	public int getUserId() {
		return userId;
	}

	//设置玩家的用户ID
	public void setUserId(int userId) {
		this.userId = userId;
	}

	//获得玩家的性别
	public byte getSex() {
		return sex;
	}

	//设置玩家的性别
	public void setSex(byte sex) {
		this.sex = sex;
	}
	
	//获得我的手牌
	public byte[] getMyCards() {
		return myCards;
	}

	//设置我的手牌
	public void setMyCards(byte[] myCards) {
		this.myCards = myCards;
	}

	//获得我的牌型
	public byte[][] getKnowCards() {
		return knowCards;
	}

	//设置我的牌型
	public void setKnowCards(byte[][] knowCards) {
		this.knowCards = knowCards;
	}

	//获得我的种类
	public byte[] getKnowCardsType() {
		return knowCardsType;
	}

	//设置我的种类
	public void setKnowCardsType(byte[] knowCardsType) {
		this.knowCardsType = knowCardsType;
	}

	//获得游戏进行状态
	public byte getGameSate() {
		return gameSate;
	}

	//设置游戏进行状态
	public void setGameSate(byte gameSate) {
		this.gameSate = gameSate;
		//如果是弃牌，那么去检查，在table里面的当前操作
		if(gameSate == LOST)
		{
			// Only LOST notifies the table: seat 0 goes to playerLost and any other seat to
			// otherBodyLost.
			if(position == 0){
				table.playerLost();
			}else{
				table.otherBodyLost();
			}
		}
	}	
	
	//获得年龄
	public short getOld() {
		return old;
	}
	
	//设置年龄
	public void setOld(short old) {
		this.old = old;
	}	
	
	
	//获得看牌的数量
	public byte getLookCount()
	{
		// The result ranges from 0 to 3, and the pricing methods branch on 0, 1, and 2 or more.
		byte count = 0;
		if(poker1Look)count++;
		if(poker2Look)count++;
		if(poker3Look)count++;
		return count;
	}

	//获得玩家分牌比较的情况
	public byte getSharePoker() {
		return sharePoker;
	}

	//设置玩家分牌比较的情况
	public void setSharePoker(byte sharePoker) {
		this.sharePoker = sharePoker;
	}

	//获得每一局添加的总注
	public int getAddUpCoin() {
		return addUpCoin;
	}
	
	//累加每一局添加的总注
	public void addUpCoin(int coinCount) {
		// Accumulates this hand's stake; onceBegin and onceEnd reset it to 0.
		this.addUpCoin += coinCount;
	}	

	//设置每一局添加的总注
	public void setAddUpCoin(int addUpCoin) {
		this.addUpCoin = addUpCoin;
	}

	//玩家赢一个回合的统计加一
	public void addUpWinBody() {
		winBodyCount++;
	}

	//获得玩家赢一个回合的统计
	public byte getWinBodyCount() {
		return winBodyCount;
	}

	//设置玩家赢一个回合的统计
	public void setWinBodyCount(byte winBodyCount) {
		this.winBodyCount = winBodyCount;
	}

	//玩家是否梭哈过
	public boolean isFillCoin() {
		return fillCoin;
	}

	//设置玩家是否梭哈过
	public void setFillCoin(boolean fillCoin) {
		this.fillCoin = fillCoin;
	}

	//获得玩家买谁的
	public byte getBuyPosition() {
		return buyPosition;
	}

	//设置玩家买的谁的
	public void setBuyPosition(byte buyPosition) {
		this.buyPosition = buyPosition;
	}

	//获得玩家买过多少注
	public int getBuyCoinCount() {
		return buyCoinCount;
	}

	//设置玩家买过多少注
	public void setBuyCoinCount(int buyCoinCount) {
		this.buyCoinCount = buyCoinCount;
	}	
	
	//设置默认买过多少注..
	public void setDefaultBuyCoinCount()
	{
		// Copies the current stake, so it has to be called after addUpCoin holds this hand's bets.
		buyCoinCount = addUpCoin;
	}
	
	//获得玩家跟谁比较过牌
	public byte getEnemyPosition() {
		return enemyPosition;
	}

	//设置玩家跟谁比较过牌
	public void setEnemyPosition(byte enemyPosition) {
		this.enemyPosition = enemyPosition;
	}

	//玩家在本回合中下注的次数，0代表刚好刚发完牌
	public byte getBetCount() {
		return betCount;
	}

	//玩家在本回合中下注的次数，0代表刚好刚发完牌
	public void addBetCount() {
		betCount++;
	}
	
	//玩家在本回合中下注的次数，0代表刚好刚发完牌
	public void setBetCount(byte betCount) {
		this.betCount = betCount;
	}	

	//某一章牌是否已经看了
	public boolean isLooked(byte index)
	{
		//如果index非法默认认为是没有看过的
		boolean rst = false;
		switch(index)
		{
			case 1:
				rst = poker1Look;
				break;
			case 2:
				rst = poker2Look;
				break;
			case 3:
				rst = poker3Look;
				break;
		}
		return rst;
	}	
}
