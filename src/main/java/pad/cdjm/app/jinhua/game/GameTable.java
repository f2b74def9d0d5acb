/*
 * Runs one table of a turn-based three-card game: each seat number indexes a BodyEntry in
 * bodyList, and every turn helper walks that ring with nextPosition and prePosition, skipping
 * bodies not in the GAMEING state. A bet is staged in betResult as kind, amount and target seat.
 * analysisDoBet then applies it to the acting body's coins, the pot allCoin and the minimum stake
 * minCoin, settling showdowns through comparePoker. Commands from the UI enter through
 * recvPlayerActive, and visual feedback goes back out through the GameScene. bodyList and scene
 * must both be set before any seat method runs, and onceBegin resets the per-hand counters.
 */
package pad.cdjm.app.jinhua.game;

import java.util.ArrayList;
import java.util.List;

import pad.cdjm.app.jinhua.base.CardsParse;
import pad.cdjm.app.jinhua.player.BodyEntry;
import pad.cdjm.app.jinhua.player.PlayerEntry;
import pad.cdjm.app.jinhua.resource.DataFactory;
import pad.cdjm.app.jinhua.ui.scene.GameScene;

/**
 * 游戏桌
 * 控制整个游戏流程
 * 
 * */

public class GameTable {
	
	/**
	 * Starting coin amount, as getInitCoinCount returns it.
	 */
	public static final int INIT_COIN_COUNT = 1000;
	/**
	 * Seat 0; elsewhere this class treats position 0 as the local player and casts that body to
	 * PlayerEntry.
	 */
	public static final byte OFFLIN_USER_SEAT = 0;
	
	/**
	 * Starts at -1, so it must be set to a real seat before lastAlivePosition runs, because that
	 * method reads bodyList at this index; isOver moves it to the surviving seat.
	 */
	protected byte       bankerPosition   =-1;              //庄家位置
	/**
	 * Size of the seat ring used by all position arithmetic; bodyList must hold at least this many
	 * entries.
	 */
	protected byte       playerCount      =5;               //玩家数量
	protected GameScene scene            =null;            //场景，内容UI的发布者，牌桌是场景的信号接收者
	protected List<BodyEntry> bodyList =null;            //玩家绑定   
	/**
	 * Seat that is acting now; checks of turn==0 mean it is the local player's turn.
	 */
	protected byte       turn             =0;               //当前是哪个玩家操作；
	protected int        antes            =2;               //底注
	protected int        aBetMaxCoin      =8;               //单次下注上限
	protected int        aBodyMaxCoin     =200;             //单家总下注上限
	protected int        giftCoinCount     = 600;             //初始送的金币
	protected boolean    inGame			=false;
	protected byte       turnCount        =0;
	/**
	 * Slot 0 holds a CardsParse bet kind, slot 1 the coin amount, slot 2 the target seat for a
	 * compare; -1 marks an empty slot.
	 */
	protected int        betResult[]     =null;          //单次下注结果
	/**
	 * Pot of the current hand, grown by addAllCoin for each bet analysisDoBet applies.
	 */
	protected int        allCoin          =0;
	protected int        limitHands       =20;
	/**
	 * Takes antes' value (2) when the object is built; a later setAntes takes effect only after
	 * onceBegin or onceEnd copies it again.
	 */
	protected int        minCoin          =antes;
	
	
	/**
	 * bodyList and scene stay null here and must be injected through their setters.
	 */
	public GameTable()
	{
		betResult      =new int[]{-1,-1,-1};
	}
	
	public void activatingGame(){};
	public void storeGameData(){};
	
    /**
     * 得到位置P1到位置P2的距离(不含自己)
     * **/
    public byte getDistance(byte P1,byte P2){
    	if(P1<P2)
    		return (byte)(P2-P1);
    	else if(P1>P2)
    		return (byte)(playerCount-P1+P2);
    	else
    		return playerCount;
    }
    
    /**
     * Steps counter-clockwise, wrapping seat 0 to playerCount-1.
     */
    public byte prePosition(byte position){
    	return (position==0)?(byte)(playerCount-1):(byte)(position-1);
    }
    
    /**
     * Steps clockwise, wrapping the last seat to 0.
     */
    public byte nextPosition(byte position){
    	return (position==playerCount-1)?0:(byte)(position+1);
    } 
	
	/**
	 * Walks back from the seat before turn for at most playerCount steps and stops at the first
	 * GAMEING body. If turn is the only live seat, it returns turn; if no seat is live, it comes
	 * back to prePosition(turn).
	 */
	public byte preTurn(byte turn){
		byte preTurn = prePosition(turn);
		
		for(byte i=0;i<playerCount;i++){
			BodyEntry body = bodyList.get(preTurn);
			
			if(body!=null&&body.getGameSate()==BodyEntry.GAMEING)
				break;
			else
				preTurn = prePosition(preTurn);
		}
		
		return preTurn;
	}
	
	/**
	 * Mirror of preTurn going clockwise; with a single live seat it lands on that seat, which
	 * isOver relies on.
	 */
	public byte nextTurn(byte turn){
		byte nextTurn = nextPosition(turn);
		
		for(byte i=0;i<playerCount;i++){
			BodyEntry body = bodyList.get(nextTurn);
			
			if(body!=null&&body.getGameSate()==BodyEntry.GAMEING)
				break;
			else
				nextTurn = nextPosition(nextTurn);
		}
		
		return nextTurn;
	}
	
	/**
	 * Starting at the banker and moving backwards, finds the first live seat, the banker included;
	 * addTurnCount treats reaching this seat as the end of a betting round.
	 */
	public byte lastAlivePosition(){
		byte last = bankerPosition;
		
		for(byte i=0;i<playerCount;i++){
			BodyEntry body = bodyList.get(last);
			
			if(body!=null&&body.getGameSate()==BodyEntry.GAMEING)
				break;
			else
				last = prePosition(last);
		}
		
		return last;
	}
	
	
	/**
	 * Scans seats 0 to playerCount-1 and counts non-null bodies in the GAMEING state.
	 */
	public byte aliveCount(){
		byte count = 0;
		
		for(byte i=0;i<playerCount;i++){
    		BodyEntry body = bodyList.get(i);
    		if(body!=null&&body.getGameSate()==BodyEntry.GAMEING)
    			count++;
    	}
		
		return count;
	}
	
	/**
	 * The hand ends once one or no seat is live. nextTurn then lands on the survivor, so the
	 * winner becomes the next banker.
	 */
	protected boolean isOver(){
		boolean isOver = false;
		
		if(aliveCount()>1)
			isOver = false;
		else{
			isOver = true;
			bankerPosition = nextTurn(turn);
		}
		
		return isOver;
	}
	
	public void startGame(){};
	
	/***
     * 一次下注前准备
     * ***/
    public void onceBegin(){	
    	// Called before a hand: the stake floor goes back to antes, and the pot, the staged bet
    	// and the round counter are cleared.
    	minCoin = antes;
    	allCoin = 0;
    	betResult[0] =-1;
    	betResult[1] =-1;
    	betResult[2] = -1;
    	turnCount     = 0;
    }
    
    /***
     * 一次下注结束处理
     * ***/
    public void onceEnd(){
    	minCoin = antes;
    	allCoin = 0;
    	betResult[0] =-1;
    	betResult[1] =-1;
    	betResult[2] = -1;
    	turnCount     = 0;
    	// Unlike onceBegin, this also marks the table as no longer in a game.
    	inGame       = false;
    }
    
    public void stopGame(){
    }
    
    /**
     * 接收用户的活动命令
     * **/
    public void recvPlayerActive(byte position,byte betActive,byte arg,int coinCount){
        // The meaning of arg depends on the command: a card index for share, look and restore, and
        // a target seat for BUYHIM.
        switch(betActive){
        case CardsParse.SHARE_POKER:
        	// Clears any earlier share highlight before the new card is marked as shared.
        	cancelShare(arg);
        	sharePoker(position,arg);
        	// The share mark is drawn for seat 0, whatever position sent the command.
        	scene.showShareMark((byte)0,new byte[]{arg});
        	break;
        case CardsParse.BUYHIM:
        	BodyEntry bBody = bodyList.get(position);
        	bBody.setBuyPosition(arg);
        	// A non-positive amount makes the body use its own default buy amount.
        	if(coinCount>0){
        		bBody.setBuyCoinCount(coinCount);
        	}else{
        		bBody.setDefaultBuyCoinCount();
        	}
        	
        	scene.showBuyHimMark(arg,bBody.getBuyCoinCount());
        	break;
        case CardsParse.LOOK_ONE:
        case CardsParse.LOOK_ALL:
        	BodyEntry body = bodyList.get(position);
        	body.doLookPoker(arg);
        	// After three looks every card is face up, so the look button is disabled; sharing may
        	// become possible at the same moment, so it is checked right after.
        	if(checkBodyLookCount(position)==3)
        		scene.disableLookCardButton();
        	if(isCanShare(position)){
            	scene.enableAllPoker((byte)3);
            }
        	break; 
        case CardsParse.START_SHARE_POKER:
        	startShare(arg);
        	break;
        case CardsParse.RESTORE_POKER:
        	restorePoker(arg);
        	break;
        case CardsParse.FOLLOW_ALWAYS:
        	setPlayerFollowAlways(true);
        	// If follow-always is switched on during the local player's own turn, a follow bet
        	// goes in at once instead of waiting for the next turn.
        	if(turn==0)
        		recvPlayerBet((byte)0,CardsParse.BET_FOLLOW,(byte)-1,-1);
        	break;
        case CardsParse.CANCEL_FOLLOW_ALWAYS:
        	setPlayerFollowAlways(false);
        	// Cancelling on the player's own turn re-enables the buttons so the move can be made
        	// by hand.
        	if(turn==0)
        		scene.enableButton();
        	break;
        default:
        	break;
        }
    }
    
    /***
     * 处理用户下注
     * ***/
    public void recvPlayerBet(byte positionI,byte betActive,byte positionP, int coinCount)
    {
    	// Only the compare target is stored here; this method leaves slots 0 and 1 of betResult
    	// untouched.
    	if(betActive==CardsParse.BET_COMPARE)
    		betResult[2] = positionP;

    }  
    
	/**
     * 玩家下注结果分析
     * 
     * **/
    public int[] analysisDoBet(byte doPosition)
    {
    	int[] analysisResult = null;
    	
    	
    	// Compare and fill kinds get four slots: action, amount, opponent seat and loser seat (-1
    	// when no showdown happened). Every other kind gets only action and amount.
    	if(betResult[0]==CardsParse.KW_COMPARE||betResult[0]==CardsParse.GS_COMPARE||betResult[0]==CardsParse.UK_COMPARE||betResult[0]==CardsParse.KW_FILL||
    			betResult[0]==CardsParse.GS_FILL||betResult[0]==CardsParse.UK_FILL){
    		analysisResult = new int[4];
    		analysisResult[2] = betResult[2];
    	}else{
    		analysisResult = new int[2];
    	}
    	
    	analysisResult[1] = betResult[1];
    	
        BodyEntry body = bodyList.get(doPosition);
        
        switch(betResult[0])
        {
        // Each paying branch charges the actor the same way: the cumulative stake and bet count go
        // up, the coins go down, and the pot grows by betResult[1].
        case CardsParse.KW_FOLLOW:
        case CardsParse.UK_FOLLOW:
        case CardsParse.GS_FOLLOW:
        	analysisResult[0] = CardsParse.BET_FOLLOW;
    		body.addUpCoin(betResult[1]);
    		body.addBetCount();
    		body.subCoinCount(betResult[1]);
            addAllCoin(betResult[1]);
            break;
        case CardsParse.KW_RAISE:
        	// A raise resets the stake floor according to its prefix: KW keeps the amount, GS
        	// scales it by 4/3 and UK doubles it. With an amount of 6 that gives 6, 8 and 12; with
        	// an amount of 4, GS gives 16/3, which is 5 in integer division.
        	minCoin = betResult[1];
        	analysisResult[0] = CardsParse.BET_RAISE;
    		body.addUpCoin(betResult[1]);
    		body.addBetCount();
    		body.subCoinCount(betResult[1]);
            addAllCoin(betResult[1]);
            break;
        case CardsParse.GS_RAISE:
        	minCoin=betResult[1]*4/3;
        	analysisResult[0] = CardsParse.BET_RAISE;
    		body.addUpCoin(betResult[1]);
    		body.addBetCount();
    		body.subCoinCount(betResult[1]);
            addAllCoin(betResult[1]);
            break;
        case CardsParse.UK_RAISE:
        	minCoin = betResult[1]*2;
        	analysisResult[0] = CardsParse.BET_RAISE;
    		body.addUpCoin(betResult[1]);
    		body.addBetCount();
    		body.subCoinCount(betResult[1]);
            addAllCoin(betResult[1]);
            break;
        case CardsParse.KW_COMPARE:
        case CardsParse.UK_COMPARE:
        case CardsParse.GS_COMPARE:
        	// comparePoker returns the losing seat, so winner and loser are assigned by checking
        	// whether the actor is the one returned.
        	byte compareIndex = comparePoker(doPosition,(byte)betResult[2]);
        	analysisResult[3] = compareIndex;
     	    
            BodyEntry lostBody,winBody;
            
            if(compareIndex==doPosition){
            	lostBody = body;
            	winBody = bodyList.get(betResult[2]);	
            }else{
            	lostBody = bodyList.get(betResult[2]);
            	winBody = body;	
            }
     	    
            // The loser records who beat it; checkPlayerEnemy and isCanBuyHim read this value
            // later.
            lostBody.setEnemyPosition(winBody.getPosition());
            lostBody.setGameSate(BodyEntry.LOST); 
            
            winBody.addUpWinBody();
            
            analysisResult[0] = CardsParse.BET_COMPARE;
        	// Starting a comparison still costs the actor the staged amount.
        	body.addUpCoin(betResult[1]);
        	body.addBetCount();
        	body.subCoinCount(betResult[1]);
            addAllCoin(betResult[1]);
            
    		break;
        case CardsParse.KW_FILL:
        case CardsParse.UK_FILL:
        case CardsParse.GS_FILL:
        	nextTurn(turn);
        	minCoin = betResult[1];
        	analysisResult[0] = CardsParse.BET_FILL;
        	body.addUpCoin(betResult[1]);
        	body.addBetCount();
        	body.subCoinCount(betResult[1]);
            addAllCoin(betResult[1]);
            
            // The actor is marked as having filled. If the next live seat after it has also
            // filled, the two hands are compared at once; otherwise slot 3 is set to -1.
            body.setFillCoin(true);
            
            byte positionP = nextTurn(doPosition);
            
            BodyEntry rivalBody = bodyList.get(positionP);
            if(rivalBody.isFillCoin()){//进入比较
            	analysisResult[2] = positionP;
            	
            	byte compareIndex2 = comparePoker(positionP,doPosition);
            	analysisResult[3] = compareIndex2;
         	    
                BodyEntry lostBody2,winBody2;
                
                // comparePoker gives the loser directly, so that body is knocked out without a
                // further branch.
                lostBody2 =bodyList.get(compareIndex2);
                lostBody2.setGameSate(BodyEntry.LOST); 
                
                //输家是对手时，赢家是当前玩家
                if(doPosition!=compareIndex2)
                	positionP = doPosition;
                lostBody2.setEnemyPosition(positionP);
                
                winBody2 = bodyList.get(positionP);
                winBody2.addUpWinBody();
            }else{
            	analysisResult[3] = -1;
            }
            
        	break;
        case CardsParse.GIVE_IN:
            // Giving in knocks the actor out without any coin movement.
            body.setGameSate(BodyEntry.LOST);
            analysisResult[0] = CardsParse.GIVE_IN;
            break;
        default:
        	break;
        }
        
        if(doPosition==0){
        	BodyEntry body1 = bodyList.get((byte)0);
        	int allCoin = body1.getCoinCount();
        	
        	if(allCoin<getABetMaxCoin()){
        		
        	}
        }
            		
        return analysisResult;
    }
    
    /**
     * Pays a bonus to the winner for a strong hand: SANTONG takes 8×antes and SHUNJIN 6×antes from
     * every other seat, whatever that seat's state. With antes 2 and 5 seats, each of the 4 others
     * pays 16 and the winner gains 64. The return value is the per-seat amount, not the total.
     */
    public int getAndAllocLuckyMoney(byte winPosition){
    	
    	int luckyCoin=0,winCoin=0;
    	byte cardType[] = getKnowCardsType(winPosition);
    	
    	if(cardType!=null){
    		if(cardType[0]==CardsParse.SANTONG){
        		luckyCoin = antes * 8;
    		}else if(cardType[0]==CardsParse.SHUNJIN){
    			luckyCoin = antes * 6;
    		}
    	}
    	
    	if(luckyCoin>0){
    		for(byte i=0;i<getPlayerCount();i++){
    			if(i!=winPosition){
    				BodyEntry body = bodyList.get(i);
    				body.subCoinCount(luckyCoin);
    				winCoin+=luckyCoin;
    			}
    		}
    		
        	BodyEntry body = bodyList.get(winPosition);
        	body.plusCoinCount(winCoin);
        	
    	}
    	
    	return luckyCoin;
    }
    
    /**
     * A forced compare is needed if any limit is near. With the defaults that means 17 or more
     * bets (limitHands-3), a total stake of at least 200-2×8=184, or 24 coins or fewer left.
     */
    public boolean checkBodyNeedCompare(byte position){
    	BodyEntry body = bodyList.get(position);
    	boolean isMaxBet = body.getBetCount()>=(limitHands - 3);
    	boolean isMaxCoin = body.getAddUpCoin()>=(getABodyMaxCoin() - getABetMaxCoin()*2);
    	boolean isMaxCoin2 = body.getCoinCount()<=(getABetMaxCoin()*3);
    	
    	return isMaxBet||isMaxCoin||isMaxCoin2;
    }
    
    public void hosting(byte position){
    	
    }
    
    /***
     * 某个玩家查看牌
     * 
     * **/
    public void broadSomebodyLookCard(byte position,byte cardIndex)
    {
        // LOOK_ALL shows the whole hand. Otherwise cardIndex is a 1-based card number and the
        // scene gets the pair {index, card}, so index 2 sends cards[1].
        BodyEntry body = bodyList.get(position);

        if(body!=null&&body.getGameSate()==BodyEntry.GAMEING){
            byte cards[] = body.getMyCards();
            
            if(cardIndex==CardsParse.LOOK_ALL)
            	scene.showLookCards(position,cards);
            else
            	scene.showLookCards(position,new byte[]{cardIndex,cards[cardIndex-1]});
        }
	}
    
    /***
     * 检查玩家是否活着
     * 
     * **/
    public boolean checkBodyAlive(byte position)
    {
    	// Out-of-range seats return false instead of reaching bodyList.get.
    	if(position>=0&&position<playerCount){
    		BodyEntry body = bodyList.get(position);
        
    		if(body!=null&&body.getGameSate()==BodyEntry.GAMEING)
    			return true;
    	}
    	
        return false;
    }
    
    /***
     * 检查玩家的金币
     * 
     * **/
    public int checkBodyCoinCount(byte position)
    {
        BodyEntry body = bodyList.get(position);
        return body.getCoinCount();
    }
    
    /***
     * 外部函数，不影响内部函数执行
     * 用于获取某一家的累积投入的筹码
     * **/
    public int checkBodyAddUpCount(byte position)
    {
        BodyEntry body = bodyList.get(position);
        return body.getAddUpCoin();
    }
    
    /***
     * 检查玩家已经下注的次数
     * **/
    public int checkBodyBetCount(byte position)
    {
        BodyEntry body = bodyList.get(position);
         
        return body.getBetCount();
    }
    
    /***
     * 两个玩家比较牌点，返回输家（lost）的位置
     * **/
    public byte comparePoker(byte positionI,byte positionP){
        
    	// Returns -1 when either seat is out of range, missing or not GAMEING. Otherwise
    	// CardsParse.comparePoker returning true means positionI's hand wins, and any false makes
    	// positionI the loser.
    	byte losePosition = -1;
    	BodyEntry bodyI,bodyP;
    	
    	if(positionI<0||positionI>=playerCount||positionP<0||positionP>=playerCount)
    		return losePosition;
    	
    	bodyI = bodyList.get(positionI);
    	bodyP = bodyList.get(positionP);
    	
    	if(bodyI==null||bodyP==null||bodyI.getGameSate()!=BodyEntry.GAMEING||bodyP.getGameSate()!=BodyEntry.GAMEING)
    		return losePosition;
    	
        boolean IWin=CardsParse.comparePoker(bodyI.getMyCards(),bodyP.getMyCards());
        
        if(IWin)
        	losePosition = positionP;
        else
        	losePosition = positionI;
        
        return losePosition;
    }
    
    public void bodyLookPoker(byte position,byte index){
    	BodyEntry body = bodyList.get(position);
    	body.doLookPoker(index);
    }
    
    public void bodyLookPoker(byte position){
    	BodyEntry body = bodyList.get(position);
    	body.doLookPoker();
    }
    
    public void startBuyHim(){
    	if(isCanBuyHim((byte)0)){
    		scene.showBuyHimButton();
    	}
    }
    
    public void cancelBuyHim(){
    	scene.showHideBuyHimButton();
    }
    
    /**
     * Restores all cards first so that only the chosen card stays highlighted as shareable.
     */
    public void startShare(byte index){
    	restoreAllPoker();
    	scene.enablePoker(index, (byte)4);
    	scene.showPokerCanShare(index);
    }
    
    /**
     * Single-card variant of cancelShare(); both re-enable all cards with the same mode.
     */
    public void cancelShare(byte index){
    	scene.enableAllPoker((byte)5);
    	scene.showPokerRestore(index);
    }

    public void restorePoker(byte index){
    	scene.enablePoker(index, (byte)3);
    	scene.showPokerRestore(index);
    }
    
    public void restoreAllPoker(){
    	scene.enableAllPoker((byte)3);
    	scene.showAllPokerRestore();
    }
    
    public void cancelShare(){
    	scene.enableAllPoker((byte)5);
    	scene.showAllPokerRestore();
    }
    
    public void sharePoker(byte position,byte index){
    	// Matches on each body's own stored position instead of its list index, and updates every
    	// body that matches.
    	for(BodyEntry body:bodyList){
    		if(body.getPosition()==position)
    			body.setSharePoker(index);
    	}
    }
    
    public byte checkBodyLookCount(byte position){
    	BodyEntry body = bodyList.get(position);
    	return body.getLookCount();
    }
    
    public boolean checkBodySharePoker(byte position){
    	BodyEntry body = bodyList.get(position);
    	return body.getSharePoker()>0;
    }
    
    /**
     * Collects the opponents seat 0 compared against: seat 0's own enemy if it lost to a positive
     * seat, plus every other seat that lost to seat 0.
     */
    public List<Byte> checkPlayerEnemy(){
    	List<Byte> enemyPosition = new ArrayList<Byte>();
    	for(BodyEntry body:bodyList){
    		if(body.getPosition()==0){
    			if(body.getEnemyPosition()>0)
    				enemyPosition.add(body.getEnemyPosition());
    		}else if(body.getEnemyPosition()==0)
    			enemyPosition.add(body.getPosition());
    	}
    	
    	return enemyPosition;
    }
    
    /***
     * 检查某个玩家的手牌
     * **/
    public byte[] getBodyCards(byte position){
    	BodyEntry body = bodyList.get(position);
    	return body.getMyCards();
    }
    
    /***
     * 检查盖着的牌的类型
     * **/
    public byte[] getBodyKnowCardsType(byte position){
    	BodyEntry body = bodyList.get(position);
    	return body.getKnowCardsType();
    }
    
    /**
     * Parses each of the first three cards and returns null as soon as one fails to parse.
     * Otherwise it returns the combined type, whose slot 0 getAndAllocLuckyMoney checks.
     */
    public byte[] getKnowCardsType(byte position){
    	BodyEntry body = bodyList.get(position);
    	byte[] cards = body.getMyCards();
    	byte[] knowType=null;
    	byte[][] knowCards = new byte[3][];
    	
    	for(byte i=0;i<3;i++){
    		knowCards[i] = CardsParse.parseCard(cards[i]);
    		if(knowCards[i]==null)
    			return knowType;
    	}
    	
    	knowType = CardsParse.parseCard(knowCards);
    	
    	return knowType;
    }
    
    public byte getAliveBody(byte position){
    	// Scans seats 0 to 4 and returns the first live seat other than position, or -1; seats at
    	// or beyond playerCount are rejected by checkBodyAlive.
    	for(byte i=0;i<5;i++){
    		if(checkBodyAlive(i)&&i!=position)
    			return i;
    	}
    	
    	return -1;
    }
    
    /**
     * UI reaction when the local player is knocked out: show the loss, clear any share state, then
     * offer buy-him if the rules allow it.
     */
    public void playerLost(){

    	scene.showOnceLost();
    	
    	cancelShare();
    	 
    	if(isCanBuyHim((byte)0))
    		startBuyHim();
    	
    }
    
    /**
     * Another seat dropping lowers aliveCount, which can make sharing possible (it needs exactly 2
     * live seats) or end buy-him (it needs at least 3), so both are checked again.
     */
    public void otherBodyLost(){

    	if(isCanShare((byte)0)){
        	scene.enableAllPoker((byte)3);
        }
    	
    	 if(!isCanBuyHim((byte)0))
    		 cancelBuyHim();
    }
    
    public boolean checkPlayerFollowAlways(){
    	// Seat 0's body must be a PlayerEntry, or this cast throws ClassCastException.
    	PlayerEntry player = (PlayerEntry)bodyList.get(0);
    	return player.isFollowAlways();
    }
    
    public void setPlayerFollowAlways(boolean followAlways){
    	PlayerEntry player = (PlayerEntry)bodyList.get(0);
    	player.setFollowAlways(followAlways);
    }
    
    public byte getPlayerCount() {
		return playerCount;
	}

	public void setPlayerCount(byte playerCount) {
		this.playerCount = playerCount;
	}

	public byte getBankerPosition() {
		return bankerPosition;
	}

	public void setBankerPosition(byte bankerPosition) {
		this.bankerPosition = bankerPosition;
	}

	public GameScene getScene() {
        return scene;
    }
    public void setScene(GameScene scene) {
        this.scene = scene;
    }
    public List<BodyEntry> getBodyList() {
        return bodyList;
    }
    public void setBodyList(List<BodyEntry> bodyList) {
        this.bodyList = bodyList;
    }
	

	public byte getTurn() {
		return turn;
	}

	public void setTurn(byte turn) {
		this.turn = turn;
	}

	public int getAntes() {
		return antes;
	}

	public void setAntes(int antes) {
		this.antes = antes;
	}

	public int getABetMaxCoin() {
		return aBetMaxCoin;
	}

	public void setABetMaxCoin(int aBetMaxCoin) {
		this.aBetMaxCoin = aBetMaxCoin;
	}

	public int getABodyMaxCoin() {
		return aBodyMaxCoin;
	}

	public void setABodyMaxCoin(int aBodyMaxCoin) {
		this.aBodyMaxCoin = aBodyMaxCoin;
	}

	public boolean isInGame() {
		return inGame;
	}

	public void setInGame(boolean inGame) {
		this.inGame = inGame;
	}

	public int[] getBetResult() {
		return betResult;
	}

	public void setBetResult(int[] betResult) {
		this.betResult = betResult;
	}
	
	public void addAllCoin(int coinCount){
		allCoin += coinCount;
	}

	public int getAllCoin() {
		return allCoin;
	}

	public void setAllCoin(int allCoin) {
		this.allCoin = allCoin;
	}
	
	public int getMinCoin(){
		return minCoin;
	}

	public void setMinCoin(int minCoin) {
		this.minCoin = minCoin;
	}

	public byte getTurnCount() {
		return turnCount;
	}

	public int getaBetMaxCoin() {
		return aBetMaxCoin;
	}

	public void setaBetMaxCoin(int aBetMaxCoin) {
		this.aBetMaxCoin = aBetMaxCoin;
	}

	public int getaBodyMaxCoin() {
		return aBodyMaxCoin;
	}

	public void setaBodyMaxCoin(int aBodyMaxCoin) {
		this.aBodyMaxCoin = aBodyMaxCoin;
	}

	public int getGiftCoinCount() {
		return giftCoinCount;
	}

	public void setGiftCoinCount(int giftCoinCount) {
		this.giftCoinCount = giftCoinCount;
	}

	public int getInitCoinCount() {
		return INIT_COIN_COUNT;
	}

	public int getLimitHands() {
		return limitHands;
	}

	public void setLimitHands(int limitHands) {
		this.limitHands = limitHands;
	}

	/**
	 * Counts completed betting rounds: the counter rises only when the acting seat is
	 * lastAlivePosition. isCanCompare requires at least one completed round.
	 */
	public void addTurnCount(){
		if(turn==lastAlivePosition())
			turnCount++;
	}
	
	public void setTurnCount(byte turnCount) {
		this.turnCount = turnCount;
	}
	
	public boolean isCanCompare(byte position){
		BodyEntry body = bodyList.get(position);
		
		// Comparing needs a live body, at least one completed round, and a last staged bet that is
		// none of the three fill kinds.
		return betResult[0]!=CardsParse.KW_FILL&&body!=null&&body.getGameSate()==BodyEntry.GAMEING&&turnCount>=1&&betResult[0]!=CardsParse.GS_FILL&&betResult[0]!=CardsParse.UK_FILL;
	}

	public boolean isCanBuyHim(byte position){
		boolean isCanBuyHim = false;
		if(DataFactory.isOpenBuyHim()){
			BodyEntry body = bodyList.get(position);
			// Buy-him needs the feature switched on and a body that has lost, has no buy target
			// yet (-1) and whose enemy position reads -2, with three or more seats still live.
			if(body!=null&&body.getGameSate()==BodyEntry.LOST&&body.getBuyPosition()==-1&&body.getEnemyPosition()==-2&&aliveCount()>=3)
				isCanBuyHim = true;
		}
		return isCanBuyHim;
	}
	
	public boolean isCanShare(byte position){
		// Sharing needs the feature switched on, all three cards seen, a live body that has not
		// shared yet, and exactly two live seats.
		return DataFactory.isOpenSharePoker()&&checkBodyLookCount(position)==3&&checkBodyAlive(position)&&!checkBodySharePoker(position)&&aliveCount()==2;
	}
	
	/**
	 * Both bodies still in the hand need a fill amount above zero and no larger than their coins.
	 */
	public boolean isCanFill(){
		if(aliveCount()==2){
			for(BodyEntry body:bodyList){
				// The fill amount is read from every body, but only GAMEING bodies can make the
				// result false.
				int fillCoin = body.getFill()[1];
				if(body.getGameSate()==BodyEntry.GAMEING&&(fillCoin<=0||fillCoin>body.getCoinCount()))
					return false;
			}
		}else{
			return false;
		}
		
		return true;
	}
	
	public boolean isCanBet(byte position){
		BodyEntry body = bodyList.get(position);
		
		// Needs twice the current floor, so a minCoin of 8 requires at least 16 coins.
		return body.getCoinCount() >= getMinCoin()*2;
	}
	
	public boolean isCanNoticCompare(byte position){
		BodyEntry body = bodyList.get(position);
		
		// True when the coins would last at most three bets at the current floor.
		return body.getCoinCount() <= getMinCoin()*3;
	}
	
	public byte somebodyNeedLeft(){
		byte position =-1;
		
		// Returns the position of the first body in list order holding fewer than 3×antes coins (6
		// by default), or -1 when none does.
		for(BodyEntry body:bodyList){
			if(body.getCoinCount()<getAntes()*3){
				position = body.getPosition();
				break;
			}
		}
		
		return position;
	}
 	
}
