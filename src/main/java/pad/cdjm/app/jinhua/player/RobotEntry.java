/*
 * Runs a seat at a GameTable with no human player. RobotAI decides bets and card looks, and a
 * RobotNature thread performs timed look and share actions. Lifecycle overrides run the BodyEntry
 * step first, then start, wake, idle or stop that thread.
 */
package pad.cdjm.app.jinhua.player;

import pad.cdjm.app.jinhua.base.CardsParse;
import pad.cdjm.app.jinhua.base.Tools;
import pad.cdjm.app.jinhua.game.GameTable;

public class RobotEntry extends BodyEntry {
	
	private RobotAI ai;
	private RobotNature nature;
	
	public RobotEntry(GameTable aTable, int aUserId, String aName, byte aSex) {
		super(aTable, aUserId, aName, aSex);
		knowCards = new byte[3][2];
		knowCardsType = new byte[2];
		ai = new RobotAI(this);
		nature = new RobotNature(this);
		// A coinCount of -1 means there is no balance yet. The shared-data value "coinCount" is
		// tried next, and if that also gives -1 the robot gets 1000000.
		if (coinCount == -1) {
			coinCount = (Integer) Tools.getShareData("coinCount", (byte) 0, -1);
			if (coinCount == -1) {
				coinCount = 1000000;
			}
		}
	}
	
	public void processEnterTableNotice(int aUserId, byte aPosition) {
		if (aUserId != userId) {
			ai.doEnterTableNotice(aPosition);
		}
	}
	
	public int[] doBet(byte aUpPosition, byte aBetActive) {
		// A rival bet is recorded only when there is a real preceding seat (position above -1),
		// and this happens before the AI picks its own bet.
		if (aUpPosition > -1) {
			ai.recordRivalBet(aUpPosition, aBetActive);
		}
		return ai.doBet(aUpPosition, aBetActive);
	}
	
	@Override
	public void doLookPoker(byte aIndex) {
		// Cards are marked only when the AI agrees to look. An index outside 1 to 3 marks nothing
		// but is still announced.
		if (ai.doLook(aIndex)) {
			switch (aIndex) {
				case 1:
					poker1Look = true;
					break;
				case 2:
					poker2Look = true;
					break;
				case 3:
					poker3Look = true;
			}
			
			noticLookCards(aIndex);
		}
	}

	@Override
	public void doLookPoker() {
		if (ai.doLook()) {
			poker1Look = true;
			poker2Look = true;
			poker3Look = true;
			noticLookCards(CardsParse.LOOK_ALL);
		}
	}
	
	public void doSharePoker() {
		byte tPos = 0;
		byte tMinPos = 0;
		byte tMinRank = 14;
		// Picks the 1-based position of the card with the lowest value at index 1 of the parsed
		// card. The strict < keeps the first of equal cards, and tMinPos stays 0 if no value is
		// below 14.
		for(byte t : myCards) {
			tPos ++ ;
			byte[] tCard = CardsParse.parseCard(t);
			if (tCard[1] < tMinRank) {
				tMinRank = tCard[1];
				tMinPos = tPos;
			}
		}
		
		// With index-1 values 9, 4, 4, the loop picks position 2. The share is sent only if the
		// table allows it at this seat.
		if (table.isCanShare(position))
			table.sharePoker(position, tMinPos);
	}
	
	public void startLookPoker() {
		nature.startLook();
	}
	
	public void startSharePoker() {
		nature.startShare();
	}
	
	public void pauseLookPoker() {
		nature.pauseLook();
	}
	
	public void pauseSharePoker() {
		nature.pauseShare();
	}
	
	@Override
	public void enterTable(byte aPosition) {
		super.enterTable(aPosition);
		nature.startWork();
	}
	
	@Override
	public void onceBegin() {
		super.onceBegin();
		nature.beginWork();
		
	}
	
	@Override
	public void onceEnd() {
		super.onceEnd();
		ai.clear();
		nature.clear();
		nature.endWork();
	}
	
	@Override
	public void exitTable() {
		super.exitTable();
		nature.stopWork();
	}
}
