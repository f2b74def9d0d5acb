/*
 * Encodes the 52 cards as bytes 2 to 53 and ranks three-card hands. parseCard(byte) splits a code
 * into suit and rank. parseCard(byte[][]) turns three such pairs into a hand type followed by the
 * ranks in deciding order. comparePoker runs card codes through both steps to tell whether one
 * hand beats another. getPoker shuffles the shared static deck in place, and the remaining
 * constants are codes for betting actions and table events.
 */
package pad.cdjm.app.jinhua.base;

import java.util.Random;

public class CardsParse {
	
	/**
	 * Rank values run from 2 to 14, so an ace is ranked above a king.
	 */
	public static final byte TWO = 2;
	public static final byte THREE = 3;
	public static final byte FOUR = 4;
	public static final byte FIVE = 5;
	public static final byte SIX = 6;
	public static final byte SEVEN = 7;
	public static final byte EIGHT = 8;
	public static final byte NINE = 9;
	public static final byte TEN = 10;
	public static final byte J = 11;
	public static final byte Q = 12;
	public static final byte K = 13;
	public static final byte A = 14;
	
	/**
	 * Hand types are ordered so that a larger value always beats a smaller one, since comparePoker
	 * compares them as numbers.
	 */
	public static final byte DANZHANG = 1;
	public static final byte DUIZI = 2;
	public static final byte SHUNZI = 3;
	public static final byte JINHUA = 4;
	public static final byte SHUNJIN = 5;
	public static final byte SANTONG = 6;
	
	public static final byte SPADE = 1;
	public static final byte HEART = 2;
	public static final byte CLUB = 3;
	public static final byte DIAMOND = 4;
	
	/**
	 * These codes overlap with other groups (KW_FOLLOW and BET_FOLLOW are both 1, SHARE_POKER
	 * equals A), so a value means something only within its own group.
	 */
	public static final byte KW_FOLLOW = 1; 
	public static final byte KW_RAISE = 2; 
	public static final byte KW_FILL = 3; 
	public static final byte KW_COMPARE  = 4; 

	public static final byte UK_FOLLOW = 5; 
	public static final byte UK_RAISE = 6; 
	public static final byte UK_FILL = 7; 
	public static final byte UK_COMPARE  = 8; 

	public static final byte GS_FOLLOW = 9;
	public static final byte GS_RAISE = 10;
	
	public static final byte GS_COMPARE  = 12; 
	public static final byte GS_FILL = 11; 
	
	public static final byte GIVE_IN = 13;

	public static final byte BET_FOLLOW = 1;
	public static final byte BET_RAISE = 2;
	public static final byte BET_FILL = 3;
	public static final byte BET_COMPARE = 4;
	public static final byte BET_MUST = 22;
	
	public static final byte  FOLLOW_ALWAYS = 20;
	public static final byte CANCEL_FOLLOW_ALWAYS = 21;
	
	public static final byte SHARE_POKER = 14;
	
	public static final byte RESTORE_POKER = 19;
	
	public static final byte START_SHARE_POKER = 18;
	
	public static final byte LOOK_ONE = 16;
	
	public static final byte LOOK_ALL = 17;
	
	public static final byte BUYHIM = 15;
	
	/**
	 * Holds each code from 2 to 53 exactly once; getPoker reorders this one static array and
	 * returns it, so every caller sees the same deck.
	 */
	private static byte[] poker = new byte[] {
		2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14,
		15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27,
		28, 29, 30, 31, 32, 33, 34, 35, 36, 37, 38, 39, 40,
		41, 42, 43, 44, 45, 46, 47, 48, 49, 50, 51, 52, 53,
	};
	
	/**
	 * 将byte发牌转为客户端牌型（1:黑桃,2:红心,3:梅花,4:方片）
	 * @param cardNum byte类型的牌型
	 * @return 转换后的牌型
	 */
	public static byte[] parseCard(byte cardNum) {
		byte[] card = null;
		// Codes outside 2..53 return null. Each suit takes 13 consecutive codes: 14 is the spade
		// ace, 15 is heart rank 2, 40 is club rank 40-26=14, and 41 is diamond rank 2.
		if (cardNum >= 2 && cardNum <= 53) {
			card = new byte[2];
			if (cardNum > 40) {
				card[0] = DIAMOND;
				card[1] = (byte)(cardNum - 39);
			} else if (cardNum > 27) {
				card[0] = CLUB;
				card[1] = (byte)(cardNum - 26);
			} else if (cardNum > 14) {
				card[0] = HEART;
				card[1] = (byte)(cardNum - 13);
			} else {
				card[0] = SPADE;
				card[1] = cardNum;
			}
		}
		return card;
	}
	
	/**
	 * 解析已经转换好的（1:黑桃,2:红心,3:梅花,4:方片）牌型
	 * @param card 已转换好的牌型
	 * @return 解析后的牌型
	 */
	public static byte[] parseCard(byte[][] card) {
		byte[] cardType = null;

		// Each of the three rows must be non-null, because knowPokerCheck reads card[i][0]
		// directly.
		if (card != null && card.length == 3 &&	knowPokerCheck(card)) {
			// Layout is [type, first deciding rank, second, third]; the placeholder ranks are
			// always overwritten below.
			cardType = new byte[] {DANZHANG, 5, 3, 2}; //默认为单张
			byte[] seqCard = Tools.sortAsc(card[0][1], card[1][1], card[2][1]);
			
			if (seqCard == null) {
				return null;
			}
						
			// By default the ranks are stored high to low, which is already the deciding order for
			// a high card or a pair in the top two slots.
			cardType[1] = seqCard[2];
			cardType[2] = seqCard[1];
			cardType[3] = seqCard[0];
			
			if (seqCard[0] == seqCard[1] && seqCard[1] == seqCard[2]) {
				cardType[0] = SANTONG;
			} else if (	seqCard[0] == seqCard[1] || seqCard[1] == seqCard[2] ) {
				// When the pair is the low two, it is moved ahead of the kicker: sorted [5,5,9]
				// becomes [DUIZI,5,5,9], while [5,9,9] keeps [9,9,5].
				if (seqCard[0] == seqCard[1]) {
					cardType[1] = seqCard[1];
					cardType[2] = seqCard[0];
					cardType[3] = seqCard[2];
				}
				cardType[0] = DUIZI;
			//判断是是否顺子	
			} else {
				// i and j are the gaps between neighbouring ranks. 4,5,6 gives 1 and 1; A,2,3
				// sorts to [2,3,14] with i=1 and a top gap of 11, so it also counts as a straight
				// but keeps 14 in the first rank slot.
				byte i = (byte)(seqCard[1] - seqCard[0]);
				byte j = (byte)(seqCard[2] - seqCard[1]);
				if (i == 1 && (
					j == i  //123式顺子
					|| (seqCard[2] == A && seqCard[2] - seqCard[1] == 11)) //A23式顺子
					) {
					cardType[0] = SHUNZI;
				}
				//判断同花
				if (card[0][0] == card[1][0] && card[1][0] == card[2][0]
						) {
					if (cardType[0] == SHUNZI) {
						cardType[0] = SHUNJIN;
					} else {
						cardType[0] = JINHUA;
					}
				}
			}
		}

		return cardType;
	}
	
	/**
	 * 获取洗牌后的牌组
	 * @return
	 */
	public static byte[] getPoker() {
		// Fisher–Yates shuffle: position i swaps with a random index in [i, length), so every
		// ordering is equally likely.
		Random random = new Random();
        int length = poker.length;
        for (int i = 0; i < length; i++) {
        	byte temp = poker[i];
            int anotherIndex = i + random.nextInt(length - i);
            byte anotherCard = poker[anotherIndex];
            poker[i] = anotherCard;
            poker[anotherIndex] = temp;
        }
        return poker;
    }
	
	public static boolean comparePoker(byte[] pokerI, byte[] pokerP) {
		
		// Each array needs at least three codes in 2..53. The result is true only when pokerI is
		// strictly stronger, checked by type and then the rank slots in order. For example,
		// [DUIZI,9,9,13] beats [DUIZI,9,9,5] on the last slot, and a tie returns false.
		byte[] paresPokerI = parseCard(new byte[][] {
				parseCard(pokerI[0]), parseCard(pokerI[1]), parseCard(pokerI[2]) });
		byte[] paresPokerP = parseCard(new byte[][] {
				parseCard(pokerP[0]), parseCard(pokerP[1]), parseCard(pokerP[2]) });
		
		return paresPokerI[0] > paresPokerP[0] ? true
				: paresPokerI[0] == paresPokerP[0] ? (paresPokerI[1] > paresPokerP[1] ? true
						: paresPokerI[1] == paresPokerP[1] ? (paresPokerI[2] > paresPokerP[2] ? true
								: paresPokerI[2] == paresPokerP[2] ? (paresPokerI[2] > paresPokerP[2] ? true
										: paresPokerI[2] == paresPokerP[2] ? (paresPokerI[3] > paresPokerP[3] ? true
												: false)
												: false)
										: false)
								: false)
						: false;
		
	}

	//判断是否是已知牌
	public static boolean knowPokerCheck(byte[][] card) {
		// Only the first three rows are checked; a valid row needs a suit of 1–4 and a rank of
		// 2–14.
		for (byte i = 0; i < 3; i++) {
			if (card[i][0] < SPADE || card[i][0] > DIAMOND ||
					card[i][1] < TWO || card[i][1] > A
					) {
				return false;
			}
		}
		
		return true;
	}
}
