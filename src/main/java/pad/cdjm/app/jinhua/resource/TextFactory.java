/*
 * Builds the game's Chinese help text in five sections and joins them into one combined help
 * string. Each section is built on first request and kept in a public static field, and the
 * combined string is cached the same way. Calling loadText early fills every cache, so later reads
 * only return stored strings.
 */
package pad.cdjm.app.jinhua.resource;

public class TextFactory {
	/**
	 * Warms every cache, because building the combined text calls all five section getters.
	 */
	public static void loadText(){
		getHelpText(); // just load
	}
	
	/**
	 * 帮助文本
	 */
	public static String helpText = null;
	/**
	 * The null check means the sections are joined only once. Because helpText is public, a caller
	 * who resets it to null forces a rebuild from the section caches on the next call.
	 */
	public static String getHelpText(){
		if (helpText == null) {
			// Sections appear in the order introduction, rules, functions, operations, terms, with
			// one blank line between them, whatever order the getters are declared in.
			helpText = getIntroduceHelpText() + "\n\n" + getRuleHelpText() + "\n\n" + getFunctionHelpText() +
					"\n\n" + getOperationHelpText() + "\n\n" + getTermHelpText();
		}
		return helpText;
	}
	
	/**
	 * 游戏介绍
	 */
	public static String introduceHelpText = null;
	/**
	 * Like the other section getters, this returns the stored string after the first call.
	 * Assigning a non-null value to the public field replaces the text, and the change also
	 * reaches helpText if that has not yet been built.
	 */
	public static String getIntroduceHelpText(){
		if (introduceHelpText == null) {
			introduceHelpText =
					"游戏介绍\n" + 
					"    诈金花也叫“赢三张”、“三跟”、“\u62D6\u62C9机”等，是全国流传很广的传统游戏。它的规则简单，耐玩性高，刺激性强，不仅仅是概率学理论的实践，更是技巧与胆识的比拼";
		}
		return introduceHelpText;
	}
	
	/**
	 * 操作指南
	 */
	public static String operationHelpText = null;
	public static String getOperationHelpText(){
		if (operationHelpText == null) {
			operationHelpText =
					"操作指南\n" + 
					"    顺序：从庄家的下一家开始，所有玩家按逆时针顺序依次操作。已经弃牌和比牌输掉的玩家在当前局不再有操作权利。\n" +
					"    比牌：当玩家达到比牌的下注手数时，即可比牌，本系统比牌手数为2，即第二手即可比牌。\n" +
					"    押满：当桌上剩余活跃玩家只剩下两个时，即可押满。\n" +
					"    看牌：点击自己的某一张暗牌背面即可看被点击的牌，或者点击看牌按钮可一次三张全看，随时可看牌。\n" +
					"    菜单：点击屏幕左下角的菜单按钮，也可点击键盘上menu按钮，会弹出菜单，菜单上有进入社区、帮助和退出游戏的按钮。";
		}
		return operationHelpText;
	}
	
	/**
	 * 游戏术语
	 */
	public static String termHelpText = null;
	public static String getTermHelpText(){
		if (termHelpText == null) {
			termHelpText =
					"游戏术语\n" +
					"    庄家：每局开始发牌的玩家，下注从庄家的下家开始。新开始的赛桌上随机指定庄家，以后每局的庄家为上局的赢家。\n" +
					"    底注：游戏开始后每位玩家投入的初始注。\n" +
					"    明注：看牌后的下注。\n" +
					"    暗注：不看牌的下注。暗注的筹码相当于明注筹码的2倍。\n" +
					"    封顶：每个玩家每次下注的上限。\n" +
					"    跟注：跟上家下同等的筹码。注：同等不是相同数目，区别暗注与明注。\n" +
					"    加注：下注是上家的同等筹码的两倍。注：同等不是相同数目，区别暗注与明注。\n" +
					"    看牌：查看自己的牌，可每次看一张，也可一次三张全看。\n" +
					"    弃牌：指玩家自动弃权,本局认输且不收回本局筹码。\n" +
					"    比牌：拿自己的牌和其他玩家的牌比大小，同时要支付当前单注两倍的比牌费用。\n" +
					"    押满：一次性将押满剩余筹码都下注，其他人也必须“押满”才能继续。\n" +
					"    喜金：当最后获胜牌型为豹子、顺金时，同桌的其它所有玩家要额外支付胜者一些喜金\n" +
					"    豹子：也叫三同，即三张点相同的牌。例：AAA、222。\n" +
					"    顺金：花色相同的顺子。例：黑桃456、红桃789。\n" +
					"    金花：花色相同，非顺子。例：黑桃368，方片A45。\n" +
					"    顺子：花色不同的顺子。例：黑桃5红桃6方片7。\n" +
					"    对子：两张点相同的牌。例：223，334。\n" +
					"    散牌：三张牌不组成任何类型的牌。";
		}
		return termHelpText;
	}
	
	/**
	 * 游戏规则
	 */
	public static String ruleHelpText = null;
	/**
	 * The rule text is only for display; this class does not enforce any of the hand comparisons
	 * it describes.
	 */
	public static String getRuleHelpText(){
		if (ruleHelpText == null) {
			ruleHelpText =
					"游戏规则\n" +
					"    牌库：1副扑克牌，去掉大小王，共52张牌。\n" +
					"    牌型大小：\n" +
					"        ① 豹子>顺金>金花>顺子>对子>散牌。注：顺子或顺金时，JQK < A23 < QKA。\n" +
					"        ② 牌点从大到小为：A、K、Q、J、10、9、8、7、6、5、4、3、2，各花色不分大小。\n" +
					"        ③ 同种牌型，对子时比对子的大小，其它牌型比最大的牌张，如最大牌张相同则比第二大的张，以此类推。当两牌型大小完全相同时，主动比牌者小，主动押满者大。\n" +
					"    一局结束：玩家可查看与自己比过牌的其他玩家的牌。";
		}
		return ruleHelpText;
	}
	
	/**
	 * 功能介绍
	 */
	public static String functionHelpText = null;
	public static String getFunctionHelpText(){
		if (functionHelpText == null) {
			functionHelpText =
					"功能介绍\n" +
					"    游戏中不能查看其它玩家的筹码数，当玩家自己的筹码低于一定数目，系统会自动赠送一定数目的筹码。\n" +
					"    发牌后的初始牌为浅蓝色暗牌背面，当其他玩家看牌后，牌的背面变为泥红色明牌效果。\n" +
					"    系统用红色圆形D标志图案，作为庄家标志。";
		}
		return functionHelpText;
	}
}
