/*
 * Holds byte codes for entering modes, load results and exiting the game, and an int app id used
 * by each game.
 */
package pad.cdjm.app.jinhua.base;

//游戏通用协议
public class Protocol {

	public static final byte ENTER_OFFLINE = 3;
	public static final byte ENTER_ONLINE = 4;
	public static final byte ENTER_SET = 5;
	public static final byte ENTER_HELP = 6;
	
	public static final byte LOAD_OVER = 1;
	public static final byte VERSION_FAIL = 2;
	
	public static final byte EXIT_GAME = 7;
	
	public static final int APP_ID = 7; //各个游戏的AppId
}
