/*
 * Extends the seat with an auto-follow choice that lasts until the hand ends, and a method that
 * parses the player's own three cards into knowCards and a hand type.
 */
package pad.cdjm.app.jinhua.player;

import pad.cdjm.app.jinhua.base.CardsParse;
import pad.cdjm.app.jinhua.game.GameTable;

//真实玩家的基类
public class PlayerEntry extends BodyEntry {
	
	//标志是控件自动跟注的设置情况
	private boolean followAlways = false;
	
	//构造函数,暂时是以用户名和用户ID识别每一个玩家的
	public PlayerEntry(GameTable table,int userId,String userName) {
		super(table,userId,userName);
	}
	
	//构造函数,暂时是以用户名和用户ID识别每一个玩家的,加上了玩家的性别
	public PlayerEntry(GameTable table,int userId,String userName,byte sex) {
		super(table,userId,userName,sex);
	}	
	
	//真实玩家的跟注需要记住
	public boolean isFollowAlways() {
		return followAlways;
	}

	//真实玩家的跟注需要记住
	public void setFollowAlways(boolean followAlways) {
		this.followAlways = followAlways;
	}
	
	//解析自己的手牌，得到牌型和种类
	public void doGiveSystemLookPoker()
	{
		for(byte index = 1;index <= 3;index++)
		{
			// Parsing stops at the first null, leaving the type unset; the rows must exist, which
			// only the four-argument constructor provides.
			getKnowCards()[index - 1] = CardsParse.parseCard(getMyCards()[index - 1]);
			if(getKnowCards()[index - 1] == null)return;
		}
		//自己知道自己的种类
		setKnowCardsType(CardsParse.parseCard(getKnowCards()));		
	}

	//游戏一个回合结束
	@Override
	public void onceEnd()
	{
		super.onceEnd();
		// Auto-follow is cleared together with the rest of the per-hand state.
		followAlways = false;
	}	
}
