/*
 * Chooses a robot seat's bet by scoring rival seats and its own hand. recordRivalBet logs the
 * typed bets of each live rival per seat, and doEnterTableNotice must register the seat first.
 * doBet turns those logs into per-seat risk values and adds up their bands into a threat value. It
 * adjusts the threat by the robot's hand type once all three cards are looked at, then maps threat
 * bands to the RobotEntry's give-in, compare, follow, fill or raise prices. clear resets the
 * per-hand counters between hands.
 */
package pad.cdjm.app.jinhua.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pad.cdjm.app.jinhua.base.CardsParse;
import pad.cdjm.app.jinhua.base.Tools;
import pad.cdjm.app.jinhua.game.OfflineGameTable;

// AI 基类
public class RobotAI {
	private RobotEntry entry = null;
	//每个位置的下注历史
	private Map<Byte,List<Byte>> betHistory = null;
	//统计风险因子
	private Map<Byte,Short> riskFactor = null;
	//威胁值
	private short threat = 0;
	//记录当前已经跟了多少次
	private int betCount = 0;
	
	//构造函数
	public RobotAI(RobotEntry entry)
	{
		this.entry = entry;
		betHistory = Collections.synchronizedMap(new HashMap<Byte,List<Byte>>());
		riskFactor = Collections.synchronizedMap(new HashMap<Byte,Short>());
	}
	
	//其他玩家进入到桌子
	public void doEnterTableNotice(byte position)
	{
		// Re-entering a seat replaces its history with an empty list and its risk with 0.
		List<Byte> betList = new ArrayList<Byte>();
		betHistory.put(position, betList);
		riskFactor.put(position, (short)0);
	}
	
	//看某个牌
	public synchronized boolean doLook(byte index)
	{
		// Only the card's knowCards row is parsed; the entry's look flags and knowCardsType stay
		// as they are. The result is false when the card was already looked at or the parse gives
		// null.
		if(entry.isLooked(index))
		{
			return false;
		}
		else
		{
			//记住在内存里面
			entry.getKnowCards()[index - 1] = CardsParse.parseCard(entry.getMyCards()[index - 1]);
			return entry.getKnowCards()[index - 1] != null;
		}
	}
	
	//偷偷看牌
	public synchronized boolean doLook()
	{
		// Cards already flagged as looked keep their existing rows; the first null parse returns
		// before the hand type is computed.
		for(byte index = 1;index <= 3;index++)
		{
			if(!entry.isLooked(index))
			{
				entry.getKnowCards()[index - 1] = CardsParse.parseCard(entry.getMyCards()[index - 1]);
				if(entry.getKnowCards()[index - 1] == null)return false;
			}
		}
		//自己知道自己的种类
		entry.setKnowCardsType(CardsParse.parseCard(entry.getKnowCards()));
		return true;
	}	
	
	//在AI管理类中，处理下注
	public int[] doBet(byte upPosition,byte betActive)
	{
		// The result layout is {type, amount, compare seat, 1 if cards were looked at this call}.
		// Threat is weighed afresh on each call; until then it holds the previous call's value.
		boolean lookedPoker = false;
		//第一次下注时，如果威胁值较高，随机决定偷偷看牌
		if(betCount == 0 &&
			Tools.getRandom(0,3) == 2 &&
			entry.getLookCount() < 3 &&
			threat >= 5)
		{
			entry.doLookPoker();
			lookedPoker = true;
		}
		//先得到每个人的风险值
		int[] bet = null;
		int[] returnBet = null;
		// Order matters. Risks are rebuilt first and threat is reset. Rival risk bands then add to
		// threat, and getThreatFromMyCards reads that sum to decide whether to look before adding
		// the hand adjustment.
		getRiskEveryone();
		//从风险值里面，评定威胁值
		threat = 0;
		// For example, rivals at risk 10 and 6 add 5 + 2 = 7; a DUIZI hand then takes 4 off,
		// leaving 3 plus the subtype adjustment.
		getThreatFromRival();
		boolean tempLooked = getThreatFromMyCards();
		//合并看牌的标志
		if(!lookedPoker)lookedPoker = tempLooked;
		//如果上家不是梭哈，先处理特殊情况
		if(betActive != CardsParse.KW_FILL && betActive != CardsParse.GS_FILL && betActive != CardsParse.UK_FILL)
		{
			// Special cases are checked only when the action being answered is not a fill; low
			// chips or a forced compare settle the bet at once.
			returnBet = proccessSpecialBet();
		}
		//如果还没有结果，就要做常规处理了
		if(returnBet == null)
		{
		 	//基本都要下注，所以可以生成了
			returnBet = new int[4];
			//首先看看威胁值，根据威胁值来一生成一个结果，存入bet里面，下面在统一处理
			if(threat > 8)
			{
				// Threat bands: above 8 folds. From 6 to 8 it folds against a fill, otherwise
				// compares when the table allows and follows if not. From 3 to 5 it fills against
				// a fill and otherwise follows.
				bet = entry.getGiveIn();
			}
			else if(threat > 5)
			{
				//被梭哈就弃牌，否则能比牌就比牌
				if(betActive == CardsParse.KW_FILL || betActive == CardsParse.GS_FILL || betActive == CardsParse.UK_FILL)
				{
					bet = entry.getGiveIn();
				}
				else
				{
					if(entry.getTable().isCanCompare(entry.getPosition()))
					{
						bet = entry.getCompare();
					}
					else
					{
						bet = entry.getFollow();
					}
				}
			}
			else if(threat >= 3)
			{
				//被梭哈就跟着梭，否则跟注
				if(betActive == CardsParse.KW_FILL || betActive == CardsParse.GS_FILL || betActive == CardsParse.UK_FILL)
				{
					bet = entry.getFill();
				}
				else
				{
					bet = entry.getFollow();
				}
			}
			else if(entry.getTable().getTurnCount() == -1)
			{
				bet = entry.getFollow();
			}
			else
			{
				boolean isBeted = false;
				//威胁很低，在双人PK的情况下直接梭哈
				if(threat < -15 && entry.getTable().aliveCount() == 2)
				{
					// Threat below -15, e.g. a SANTONG's -20 with little rival risk, fills at once
					// when only two seats are alive.
					bet = entry.getFill();
					isBeted = true;
				}
				if(!isBeted)
				{
					if(betActive == CardsParse.KW_FILL || betActive == CardsParse.GS_FILL || betActive == CardsParse.UK_FILL)
					{
						bet = entry.getFill();
					}
					else
					{
						//别人没有加注，就跟上
						if(entry.getTable().getMinCoin() == entry.getTable().getABetMaxCoin())
						{
							// When minCoin equals getABetMaxCoin it follows; otherwise it raises
							// only after all three cards are looked at.
							bet = entry.getFollow();
						}
						else
						{
							if(entry.getLookCount() < 3)
							{
								//还没有看完三张牌，选择跟上
								bet = entry.getFollow();
							}
							else
							{
								//三张牌都看过了，就加注
								bet = entry.getAdd();
							}
						}
					}	
				}				
			}
			//将一切需要下注的地方，都从这里统一处理
			returnBet[0] = bet[0];
			returnBet[1] = bet[1];
			//比牌的情况下，需要选出比牌的对象
			if(bet[0] == CardsParse.GS_COMPARE || 
				bet[0] == CardsParse.UK_COMPARE ||
				bet[0] == CardsParse.KW_COMPARE)
			{
				// Compare bets are rebuilt by comparePoker so that slot 2 holds a target seat; the
				// type and amount come from getCompare again.
				returnBet = comparePoker();
			}
		}
		//记录是否看了牌
		if(lookedPoker)
		{
			// Slot 3 is set on every path, including results from proccessSpecialBet.
			returnBet[3] = 1;
		}
		else
		{
			returnBet[3] = 0;
		}
		//记录主动下注次数
		betCount++;
		// betCount has already been increased for this call; getThreatFromMyCards compares it with
		// a random threshold.
		return returnBet;
	}
	
	//记录对面的操作
	public void recordRivalBet(byte doPosition,byte betActive)
	{
		//记录对面的操作
		List<Byte> betList = betHistory.get(doPosition);
		//如果对方没有参与游戏，需要及时干掉他，不用看也罢
		if(!entry.getTable().checkBodyAlive(doPosition))
		{
			// A seat no longer alive keeps an empty list, so getRiskEveryone skips it, and loses
			// its risk entry, so comparePoker cannot pick it; this action is not recorded.
			betList.clear();
			riskFactor.remove(doPosition);
		}
		else
		{
			//比牌操作不记录
			if(betActive == CardsParse.GS_COMPARE || 
				betActive == CardsParse.KW_COMPARE ||
				betActive == CardsParse.UK_COMPARE)return;
			//否则的话，就记录这个人的下注习惯
			betList.add(betActive);
		}
	}
	
	//处理特殊情况
	private int[] proccessSpecialBet()
	{
		int[] returnBet = null;
		//如果筹码不够了，就弃牌
		if(entry.getCoinCount() < entry.getTable().getABetMaxCoin()*2)
		{
			// Folds when chips are below twice the per-bet maximum, e.g. 150 chips against a
			// maximum of 100; slot 2 stays 0.
			returnBet = new int[4];
			int[] bet = entry.getGiveIn();
			returnBet[0] = bet[0];
			returnBet[1] = bet[1];
		}
		else if(entry.getTable().checkBodyNeedCompare(entry.getPosition()))
		{
			//必须比牌，就挑风险最大的人比
			returnBet = comparePoker();
		}
		else
		{
			// null tells doBet to fall through to the threat bands.
			returnBet = null;
		}
		return returnBet;
	}

	//挑风险最大的人比牌
	public int[] comparePoker()
	{
		int[] returnBet = new int[4];
		//首先找出风险最大的人
		short maxRisk = 0;
		byte maxPosition = 0;
		// The highest risk strictly above 0 is picked. Ties keep the first seat in the map's
		// iteration order, and if no risk is positive seat 0 stays chosen.
		for (Map.Entry<Byte,Short> mapEntry : riskFactor.entrySet()) 
		{  
			byte rPosition = mapEntry.getKey();
			short risk = mapEntry.getValue();
			if(risk > maxRisk)
			{
				maxRisk = risk;
				maxPosition = rPosition;
			}
	    }
		returnBet[2] = maxPosition;
    	int[] bet = null;
    	//查看这个玩家活着否
		//如果已经死掉了，那就找一个活着的比，如果都已经死了，那就弃牌
		if(maxPosition < 0 || maxPosition > 5 || !entry.getTable().checkBodyAlive(maxPosition))
		{
			// Seats outside 0 to 5 or not alive are replaced by table.getAliveBody for this seat;
			// a negative answer means give in, with slot 2 still holding the first pick.
			maxPosition = entry.getTable().getAliveBody(entry.getPosition());
			if(maxPosition < 0)
			{
				bet = entry.getGiveIn();
			}
			else
			{
				returnBet[2] = maxPosition;
				bet = entry.getCompare();
			}
		}
		else
		{
			bet = entry.getCompare();
		}
		//将下注信息编号
		returnBet[0] = bet[0];
		returnBet[1] = bet[1];
		return returnBet;
	}
	
	//得到每个人的风险值（其他玩家下注记录）
	private void getRiskEveryone()
	{
		byte unknown = 0;
		byte fillUnknown = 0;
		byte guess = 0;
		byte guessA = 0;
		byte fillGuess = 0;
		byte known = 0;
		byte knownA = 0;
		byte fillKnown = 0;
		byte position = 0;
		List<Byte> history = null;
		// The counters are shared by the loop and zeroed after each seat; seats with empty history
		// are skipped and keep their previous risk value.
		for (Map.Entry<Byte,List<Byte>> historyEntry : betHistory.entrySet()) 
		{  
			position = historyEntry.getKey();
			history = historyEntry.getValue();

			int size = history.size();
			if(size <= 0)continue;
			short risk = 0;
			for(int i = 0;i < size;i++)
			{
				byte bet = history.get(i);
				switch(bet)
				{
					// UK_FOLLOW and UK_RAISE both count as unknown; codes not listed add nothing.
					case CardsParse.KW_FOLLOW:
						known++;
						break;
					case CardsParse.KW_RAISE:
						knownA++;
						break;
					case CardsParse.KW_FILL:
						fillKnown++;
						break;
					case CardsParse.UK_FOLLOW:
						unknown++;
						break;
					case CardsParse.UK_RAISE:
						unknown++;
						break;
					case CardsParse.UK_FILL:
						fillUnknown++;
						break;
					case CardsParse.GS_FOLLOW:
						guess++;
						break;
					case CardsParse.GS_RAISE:
						guessA++;
						break;						
					case CardsParse.GS_FILL:
						fillGuess++;
						break;
				}
			}
			//根据各种下注的次数算出风险值
			risk = (short)((unknown/Tools.getRandom(1,4)) +
					(fillUnknown*Tools.getRandom(0,2)) +
					(guess/Tools.getRandom(1,3)) +
					(guessA/Tools.getRandom(1,2)) +
					(fillGuess*Tools.getRandom(2,3)) +
					known +
					knownA*2 +
					(fillKnown*Tools.getRandom(3,5)) +
					((OfflineGameTable)entry.getTable()).getBodyPower(position) + risk
					);
			// Looked bets count fully and looked raises double. Fills are multiplied by a random
			// factor, unlooked and guess counts are divided by one, and the seat's table power is
			// added. The cast requires an OfflineGameTable. Two KW_FOLLOW and one KW_RAISE give 2
			// + 2 = 4 before fills and power.
			riskFactor.put(position, risk);
			unknown = 0;
			fillUnknown = 0;
			guess = 0;
			guessA = 0;
			fillGuess = 0;
			known = 0;
			knownA = 0;
			fillKnown = 0;
		}
	}
	
	//从风险值里面，评定威胁值
	private void getThreatFromRival()
	{
		// Each seat adds 5 at risk 10 or more, 3 at 8 to 9, 2 at 5 to 7, 1 at exactly 4, and
		// nothing at 3 or less; three seats at risk 4 add 3.
		for(short risk : riskFactor.values())
		{
			if(risk >= 10)
			{
				//提升5点威胁
				threat += 5;
			}
			else if(risk >= 8)
			{
				//提升3点威胁
				threat += 3;
			}
			else if(risk >= 5)
			{
				//提升2点威胁
				threat += 2;
			}
			else if(risk > 3 )
			{
				//提升1点威胁
				threat += 1;
			}
		}
	}
	
	//从自身的手牌中评估风险
	private boolean getThreatFromMyCards()
	{
		boolean lookedPoker = false;
		// All cards are looked at once rival threat reaches 4 or this robot has bet a random 3 to
		// 6 times. The switches below read knowCardsType, so it must be set whenever all three
		// flags are.
		if(entry.getLookCount() < 3 &&
				(threat >= 4 || betCount >= Tools.getRandom(3, 6)))
		{
			entry.doLookPoker();
			lookedPoker = true;
		}
		if(entry.getLookCount() == 3)
		{
			//根据牌型的大类调整威胁值
			switch(entry.getKnowCardsType()[0])
			{
				// The hand category shifts threat from +4 for DANZHANG down to -20 for SANTONG
				// before the subtype switch adds its own amount.
				case CardsParse.DANZHANG:
					threat += 4;
					break;
				case CardsParse.DUIZI:
					threat -= 4;
					break;
				case CardsParse.SHUNZI:
					threat -= 8;
					break;
				case CardsParse.JINHUA:
					threat -= 15;
					break;
				case CardsParse.SHUNJIN:
					threat -= 18;
					break;
				case CardsParse.SANTONG:
					threat -= 20;
					break;
			}
		
			//根据牌型的细分调整威胁值
			switch(entry.getKnowCardsType()[1])
			{
				// Subtype values outside 2 to 14 leave threat unchanged.
				case 2:
					threat += 5;
					break;
				case 3:
					threat += 5;
					break;
				case 4:
					threat += 4;
					break;
				case 5:
					threat += 6;
					break;
				case 6:
					threat += 5;
					break;
				case 7:
					threat += 5;
					break;
				case 8:
					threat += 5;
					break;
				case 9:
					threat += 4;
					break;
				case 10:
					threat += 4;
					break;
				case 11:
					threat += 1;
					break;
				case 12:
					threat += 1;
					break;
				case 13:
					threat -= 2;
					break;
				case 14:
					threat -= 4;
					break;
			}
		}
		
		return lookedPoker;
	}
	
	//清理数据，必须每个局都要清理
	public void clear()
	{
		// Histories are emptied but seats stay registered; riskFactor keeps its values until
		// getRiskEveryone rewrites them for seats with new bets.
		betCount = 0;
		for(List<Byte> bet : betHistory.values())
		{
			if(bet != null) bet.clear();
		}
		threat = 0;
	}
}
