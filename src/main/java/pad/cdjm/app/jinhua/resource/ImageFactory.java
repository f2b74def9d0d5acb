/*
 * Loads the card-table bitmaps from assets once and hands them out through static getters, so all
 * state here is shared class-wide. init must run first: it stores the Context every later load
 * uses and cuts the two loading-animation strips. loadImage then builds the card, seat, LED, name
 * and ticket arrays, fills an enum-keyed pool with the buttons and menus, and finally rescales
 * every enum's recorded size. Indexed getters range-check their argument and return null (angles
 * return 0) when it is outside the array, while clearImage and releaseLoadImg drop references so
 * the bitmaps can be reloaded or collected.
 */
package pad.cdjm.app.jinhua.resource;

import android.content.Context;

import com.cymefen.app.game.image.JmImage;
import com.cymefen.app.game.system.JmSystem;
import com.cymefen.app.game.utils.JmGraphicsUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds only static members; nothing here creates instances, and every method reads or writes the
 * same static fields.
 */
public class ImageFactory {
	//可以进行缩放
	public static final boolean CAN_ZOOM=true;
	
	/**
	 * Each entry gives an asset file name and a width and height. zoomSize rescales those sizes
	 * once the images are loaded.
	 */
	public enum Image {
		BACK_ICON("backIcon.png", 29,29),
		CHAT("chat.png", 54,64),
		CHIP1("chip1.png", 25,25),
		CHIP2("chip2.png", 25,25),
		CHIP4("chip4.png", 25,25),
		CHIP8("chip8.png", 25,25),
		ICON_0("icon0.png", 29,29),
		ICON_1("icon1.png", 29,29),
		ICON_2("icon2.png", 29,29),
		ICON_3("icon3.png", 29,29),
		ICON_4("icon4.png", 29,29),
		POKER_BACK_BIG("pokerBack.png", 41,53),
		POKER_BACK_SMALL("unknownCard.png", 25,34),
		KNOWN_CARD("knownCard.png", 25,34),
		STATIS_TABLE("statisticTable.png", 101,87),
		BUT_FOLLOW_E("butFollowEnable.png", 50,50),
		BUT_FOLLOW_N("butFollowNotEnable.png", 50,50),
		BUT_ADD_E("butAddEnable.png", 50,50),
		BUT_ADD_N("butAddNotEnable.png", 50,50),
		BUT_FILL_E("butFillEnable.png", 50,50),
		BUT_FILL_N("butFillNotEnable.png", 50,50),
		BUT_GIVEIN_E("butGiveinEnable.png", 50,50),
		BUT_GIVEIN_N("butGiveinNotEnable.png", 50,50),
		BUT_LOOKCARDS_E("butLookCardsEnable.png", 85,24),
		BUT_LOOKCARDS_N("butLookCardsNotEnable.png", 85,24),
		BUT_FOLLOW_UP_1("butFollowAlways1.png", 85,24),
		BUT_FOLLOW_UP_2("butFollowAlways2.png", 85,24),
		BUT_FOLLOW_UP_3("butFollowAlways3.png", 85,24),
		BUT_FOLLOW_SELF_1("butFollowSelf1.png", 85,24),
		BUT_FOLLOW_SELF_2("butFollowSelf2.png", 85,24),
		BUT_COMPARE("butCompare.png", 46,17),
		BUT_START_UP("butStartUp.png", 65,35),
		BUT_START_DOWN("butStartDown.png", 65,35),
		BUT_BUY_HIM("butBuyHim.png", 46,17),
		BUT_SHARE("butShare.png", 39,15),
		MARK_BUY_HIM("markBuyHim.png", 29,29),
		MARK_SHARE("markShare.png", 29,29),
		BANKER("banker.png", 22,22),
		WORD_LOSE("wordLose.png", 29,29),
		WORD_GIVEIN("wordGivein.png", 29,29),
		ACT_NOTICE_T_L("activeNoticeTop.png", 46,28),
		ACT_NOTICE_T_R("activeNoticeBottom.png", 46,28),
		ACT_NOTICE_B_L("activeNoticeBottom.png", 46,28),
		ACT_NOTICE_B_R("activeNoticeTop.png", 46,28),
		TABLE_COIN_COUNT("coinCount.png", 179,29),  
		MENU_BACK("menuBack.png", 48,320), 
		MENU_WORD("menuWord.png", 48,27), 
		MENU_SET("menuSet.png", 42,38), 
		MENU_SET_DOWN("menuSetDown.png", 42,38), 
		MENU_HELP("menuHelp.png", 42,38), 
		MENU_HELP_DOWN("menuHelpDown.png", 42,38), 
		MENU_COMMUNITY("menuCommunity.png", 42,38), 
		MENU_COMMUNITY_DOWN("menuCommunityDown.png", 42,38), 
		MENU_EXIT("menuExit.png", 42,38), 
		MENU_EXIT_DOWN("menuExitDown.png", 42,38), 
		LED_0_1("led01.png", 83,81),
		LED_0_2("led02.png", 83,81),
		LED_1_1("led11.png", 83,81),
		LED_1_2("led12.png", 83,81),
		LED_2_1("led21.png", 83,81),
		LED_2_2("led22.png", 83,81),
		LED_3_1("led31.png", 83,81),
		LED_3_2("led32.png", 83,81),
		LED_4_1("led41.png", 83,81),
		LED_4_2("led42.png", 83,81),
		LED_DANGER("ledDanger.png", 15,15),
		TABLE_FOR_BET("tableForBet.png", 63,63),
		NAME_SHOW("nameShow.png", 54,18),
		//下面为不缓冲的图片
		BUY_HIM_TICKET("buyHimTicket.png", 166,91),
		BUY_HIM_WIN("buyHimWin.png", 45,45),
		BUY_HIM_LOST("buyHimLost.png", 45,45),
		LUCK_MONEY("luckyMoney.png", 260,254),
		; 
		/**
		 * width and height are not final because zoomSize overwrites them; until then they hold
		 * the sizes written in the constant list.
		 */
		private String name;
		private int width = 0;
		private int height = 0;

		private Image(String name, int width, int height) {
			this.name = name;
			this.width = width;
			this.height = height;
		}

		public String getName() {
			return name;
		}
		public int getWidth() {
			return this.width;
		}
		public int getHeight() {
			return this.height;
		}
		
		/**
		 * Multiplies the stored size by JmSystem.scale and truncates toward zero, e.g. 29 at scale
		 * 1.5 gives 43 (from 43.5). The result replaces the stored value, so each further call
		 * scales again.
		 */
		public void zoomSize() {
			this.width = (int) (width * JmSystem.scale);
			this.height = (int) (height * JmSystem.scale);
		}
	};

	/**
	 * Uses the two-argument JmImage constructor, with no flag. Any exception leaves the pool
	 * unchanged and yields false; a successful put replaces an earlier image stored under the same
	 * constant.
	 */
	public static boolean addImage(Image image) {
		boolean added = false;
		try {
			JmImage temp = new JmImage(ImageFactory.context, image.getName());
			ImageFactory.imagePool.put(image, temp);
			added = true;
		} catch (Exception e) {

		}
		return added;
	}
	/**
	 * Loads with the flag set to true, then resizes by scale before pooling; returns false on any
	 * exception.
	 */
	public static boolean addImage(Image image, float scale) {
		boolean added = false;
		try {
			JmImage temp = new JmImage(ImageFactory.context, image.getName(), true);
			temp.resize(scale);
			ImageFactory.imagePool.put(image, temp);
			added = true;
		} catch (Exception e) {

		}
		return added;
	}
	/**
	 * The double angle is narrowed to float before rotating; failure handling matches the other
	 * overloads.
	 */
	public static boolean addImage(Image image, double angle) {
		boolean added = false;
		try {
			JmImage temp = new JmImage(ImageFactory.context, image.getName(), true);
			temp.rotate((float) angle);
			ImageFactory.imagePool.put(image, temp);
			added = true;
		} catch (Exception e) {

		}
		return added;
	}
	/**
	 * Rotates first and then resizes, so the pooled image is the rotated bitmap scaled by scale.
	 */
	public static boolean addImage(Image image, float scale,float angle) {
		boolean added = false;
		try {
			JmImage temp = new JmImage(ImageFactory.context, image.getName(), true);
			temp.rotate(angle);
			temp.resize(scale);
			ImageFactory.imagePool.put(image, temp);
			added = true;
		} catch (Exception e) {

		}
		return added;
	}

	/**
	 * Returns true only when the constant had a pool entry; imagePool exists only after loadImage
	 * has run.
	 */
	public static boolean removeImage(Image image) {
		boolean removed = false;
		if (ImageFactory.imagePool.containsKey(image)) {
			imagePool.remove(image);
			removed = true;
		}
		return removed;
	}

	/**
	 * The single loop bound of 52 covers bigCards and smallCards, the nested checks limit
	 * pokerBacks to 9 and backIcons to 5, and then the pool is emptied. The other arrays keep
	 * their references.
	 */
	public static void clearImage() {
		for (int i = 0; i < 52; i++) {
			ImageFactory.bigCards[i] = null;
			ImageFactory.smallCards[i] = null;
			if (i < 9) {
				ImageFactory.pokerBacks[i] = null;
				if (i < 5) {
					ImageFactory.backIcons[i] = null;
				}
			}
		}
		ImageFactory.imagePool.clear();
	}

	public static JmImage getImage(Image image) {
		return ImageFactory.imagePool.get(image);
	}
	//获取大牌
	public static JmImage getBigCardImage(byte cardNum) {
		// Card numbers 2 to 53 map to array slots 0 to 51, e.g. cardNum 14 reads bigCards[12]; any
		// other value returns null.
		return (cardNum >= 2) && (cardNum <= 53) ? ImageFactory.bigCards[(cardNum - 2)]: null;
	}
	//获取小牌
	public static JmImage getSmallCardImage(byte cardNum) {
		// Uses the same 2 to 53 mapping as the big cards, but the pieces were resized by 0.7317 in
		// loadImage.
		return (cardNum >= 2) && (cardNum <= 53) ? ImageFactory.smallCards[(cardNum - 2)] : null;
	}
	//获取背景头像
	public static JmImage getBackIconImage(byte index) {
		// Index is the seat, 0 to 4; only seats 1 to 4 hold rotated copies, matching iconAngle.
		return (index >= 0) && (index < 5) ? ImageFactory.backIcons[index] : null;
	}
	//获取前景头像
	public static JmImage getIconImage(byte index) {
		// Icons come from five separate files, ICON_0 to ICON_4, and are rotated per seat like the
		// back icons.
		return (index >= 0) && (index < 5) ? ImageFactory.imgIcons[index] : null;
	}
	public static JmImage getPokerBackImage(byte index) {
		// Slot 0 is the big card back, slots 1 to 4 are small backs and 5 to 8 are known-card
		// faces for seats 1 to 4, e.g. seat 3 uses 3 and 7.
		return (index >= 0) && (index < 9) ? ImageFactory.pokerBacks[index]: null;
	}
	public static JmImage getBetNoticeLedImage(byte index) {
		// Accepts 0 to 9, the ten slots filled by the LED loop in loadImage.
		return (index >= 0) && (index < 10) ? ImageFactory.betNoticeLeds[index]: null;
	}
	public static JmImage getWordGiveInImage(byte index) {
		// Seat-indexed give-in marks, rotated by iconAngle for seats 1 to 4.
		return (index >= 0) && (index < 5) ? ImageFactory.wordGiveIns[index]: null;
	}
	public static JmImage getWordLostImage(byte index) {
		// Seat-indexed lose marks built the same way as the give-in marks.
		return (index >= 0) && (index < 5) ? ImageFactory.wordLosts[index] : null;
	}
	public static JmImage getNameShowImage(byte index) {
		// Slots 0 to 4 are the coloured strip pieces and slot 5 the plain NAME_SHOW frame, hence
		// the bound of 6.
		return (index >= 0) && (index < 6) ? ImageFactory.nameShows[index] : null;
	}
	/**
	 * Returns the stored array itself, so a caller writing into it changes what later callers see.
	 */
	public static JmImage[] getCompareMovies() {
		return ImageFactory.compareMovies;
	}
	public static JmImage[] getLuckyMoneys() {
		return ImageFactory.luckyMoneys;
	}
	public static JmImage[] getBeeLoads() {
		return ImageFactory.beeLoads;
	}
	/**
	 * These strips are null before init and again after releaseLoadImg.
	 */
	public static JmImage[] getProgressLoads() {
		return ImageFactory.progressLoads;
	}
	public static JmImage getProgressLoad(byte index) {
		return (index >= 0) && (index < 5) ? ImageFactory.progressLoads[index] : null;
	}
	//获取头像角度
	public static float getIconAngle(byte index) {
		// Returns 0 for an index outside 0 to 4, the same angle seat 0 has.
		return (index >= 0) && (index < 5) ? ImageFactory.iconAngle[index]	: 0.0F;
	}
	/**
	 * Gives the tilt applied to seat index's small card backs, known cards and ticket bodies, or 0
	 * when out of range.
	 */
	public static float getSmallPokerBackAngle(byte index) {
		return (index >= 0) && (index < 5) ? ImageFactory.smallPokerBackAngle[index]: 0.0F;
	}
	/**
	 * Drops only the two loading strips made by init; everything loadImage built stays referenced.
	 */
	public static void releaseLoadImg() {
		ImageFactory.beeLoads = null;
		ImageFactory.progressLoads = null;
	}

	/**
	 * Set by init and used by every JmImage load afterwards.
	 */
	private static Context context= null;
	private static float[] iconAngle=null;
	private static float[] smallPokerBackAngle=null;

	private static JmImage[] bigCards = null;
	private static JmImage[] smallCards =  null;
	private static JmImage[] backIcons=null;
	private static JmImage[] imgIcons = null;
	private static JmImage[] pokerBacks = null;
	private static JmImage[] betNoticeLeds = null;
	private static JmImage[] nameShows = null;
	private static JmImage[] wordGiveIns = null;
	private static JmImage[] wordLosts = null;
	private static JmImage[] compareMovies = null;
	private static JmImage[] luckyMoneys = null;
	private static JmImage[] beeLoads = null;
	private static JmImage[] progressLoads = null;
	private static JmImage[] buyHimTickets = null;
	private static JmImage[] buyHimTicketBodys = null;
	/**
	 * Created as a synchronized map in loadImage, so single get, put and remove calls on it are
	 * synchronized.
	 */
	private static Map<Image, JmImage> imagePool=null;


	/**
	 * Must precede loadImage and every addImage, because those read context. Each whole strip
	 * loads with the flag false; beeLoad is split 1 by 2 and progressLoad 1 by 5, the last
	 * argument being true.
	 */
	public static void init(Context context) {
		ImageFactory.context = context;
		ImageFactory.beeLoads = JmGraphicsUtils.getSplitAveImage(
				new JmImage(ImageFactory.context, "beeLoad.png", !CAN_ZOOM), 1, 2, true);
		ImageFactory.progressLoads = JmGraphicsUtils.getSplitAveImage(
				new JmImage(ImageFactory.context, "progressLoad.png", !CAN_ZOOM), 1, 5, true);
	}

	public static void loadImage() {
			// One card sheet supplies both card sets; each getSplitAveImage call asks for 4 by 13,
			// which is the 52 slots the card getters and clearImage index.
			JmImage temp = new JmImage(ImageFactory.context, "cards.png", !CAN_ZOOM);
			ImageFactory.bigCards =JmGraphicsUtils.getSplitAveImage(temp, 4, 13, CAN_ZOOM);
			ImageFactory.smallCards =JmGraphicsUtils.getSplitAveImage(temp, 4, 13, CAN_ZOOM);
			// Only the small set is resized, to about 73 percent of each piece's size, so the big
			// set keeps the sheet's scale.
			for (JmImage image:smallCards ) {
				image.resize(0.7317f);
			}

			// One angle per seat; seats 1 to 4 have their icons, marks and back icons rotated by
			// these values.
			ImageFactory.iconAngle = new float[] { 0.0F, 315.0F, 270.0F, 90.0F,	45.0F };
			ImageFactory.backIcons = new JmImage[5];
			ImageFactory.imgIcons = new JmImage[5];
			ImageFactory.wordGiveIns = new JmImage[5];
			ImageFactory.wordLosts = new JmImage[5];
			for (int i = 0; i < 5; i++) {
				ImageFactory.backIcons[i] = new JmImage(ImageFactory.context, Image.BACK_ICON.getName(), CAN_ZOOM);
				ImageFactory.wordGiveIns[i] = new JmImage(ImageFactory.context, Image.WORD_GIVEIN.getName(), CAN_ZOOM);
				ImageFactory.wordLosts[i] = new JmImage(ImageFactory.context, Image.WORD_LOSE.getName(), CAN_ZOOM);
				switch (i) {
				case 0:
					ImageFactory.imgIcons[i] = new JmImage(ImageFactory.context, Image.ICON_0.getName());
					break;
				case 1:
					ImageFactory.imgIcons[i] = new JmImage(ImageFactory.context,
							Image.ICON_1.getName());
					break;
				case 2:
					ImageFactory.imgIcons[i] = new JmImage(ImageFactory.context,
							Image.ICON_2.getName());
					break;
				case 3:
					ImageFactory.imgIcons[i] = new JmImage(ImageFactory.context,
							Image.ICON_3.getName());
					break;
				case 4:
					ImageFactory.imgIcons[i] = new JmImage(ImageFactory.context,
							Image.ICON_4.getName());
					break;
				}
				// Seat 0 has angle 0, so its images are left unrotated.
				if (i > 0) {
					ImageFactory.backIcons[i].rotate(ImageFactory.iconAngle[i]);
					ImageFactory.wordLosts[i].rotate(ImageFactory.iconAngle[i]);
					ImageFactory.wordGiveIns[i].rotate(ImageFactory.iconAngle[i]);
					ImageFactory.imgIcons[i].rotate(ImageFactory.iconAngle[i]);
				}
			}

			// These tilts are separate from iconAngle and are applied to the card backs, known
			// cards and ticket bodies of seats 1 to 4.
			ImageFactory.smallPokerBackAngle = new float[5];
			ImageFactory.smallPokerBackAngle[0] = 0.0F;
			ImageFactory.smallPokerBackAngle[1] = 330.0F;
			ImageFactory.smallPokerBackAngle[2] = 290F;
			ImageFactory.smallPokerBackAngle[3] = 70F;
			ImageFactory.smallPokerBackAngle[4] = 30F;

			ImageFactory.pokerBacks = new JmImage[9];
			ImageFactory.buyHimTicketBodys = new JmImage[4];
			// Iteration 0 fills only the big back; each later i fills slots i and i+4 and ticket
			// body i-1, so slots 1 to 8 and bodies 0 to 3 are all set by the end.
			for (int i = 0; i < 5; i++) {
				if (i == 0) {
					ImageFactory.pokerBacks[i] = new JmImage(ImageFactory.context, Image.POKER_BACK_BIG.getName(), CAN_ZOOM);
				} else {
					ImageFactory.pokerBacks[i] = new JmImage(ImageFactory.context, Image.POKER_BACK_SMALL.getName(), CAN_ZOOM);
					ImageFactory.pokerBacks[i].rotate( ImageFactory.smallPokerBackAngle[i]);
					ImageFactory.pokerBacks[(i + 4)] = new JmImage(ImageFactory.context, Image.KNOWN_CARD.getName(), CAN_ZOOM);
					ImageFactory.pokerBacks[(i + 4)].rotate( ImageFactory.smallPokerBackAngle[i]);
					// temp is reused here after its card sheet has been split; each seat gets its
					// own rotated ticket load.
					temp = new JmImage(ImageFactory.context, Image.BUY_HIM_TICKET.getName(), CAN_ZOOM);
					temp.rotate( ImageFactory.smallPokerBackAngle[i]);
					ImageFactory.buyHimTicketBodys[i-1] = temp;
				}
			}

			// Index i holds seat i's unlit LED and i+5 its lit one, giving 10 entries for
			// getBetNoticeLedImage.
			ImageFactory.betNoticeLeds = new JmImage[10];
			for (int i = 0; i < 5; i++) {
				JmImage ledOff = null;
				JmImage ledOn = null;
				switch (i) {
				// Seats 0 and 4 use fixed angles of 359 and 358, while seats 1 to 3 take theirs
				// from LocationFactory.redressAngle.
				case 0:
					ledOff = new JmImage(ImageFactory.context, Image.LED_0_1.getName());
					ledOn = new JmImage(ImageFactory.context, Image.LED_0_2.getName());
					ledOff.rotate( 359.0F);
					ledOn.rotate( 359.0F);
					break;
				case 1:
					ledOff = new JmImage(ImageFactory.context, Image.LED_1_1.getName());
					ledOn = new JmImage(ImageFactory.context, Image.LED_1_2.getName());
					ledOff.rotate(LocationFactory.redressAngle(2.0F,false));
					ledOn.rotate(LocationFactory.redressAngle(2.0F,false));
					break;
				case 2:
					ledOff = new JmImage(ImageFactory.context, Image.LED_2_1
							.getName());
					ledOn = new JmImage(ImageFactory.context, Image.LED_2_2
							.getName());
					ledOff.rotate( LocationFactory.redressAngle(0.0F,false));
					ledOn.rotate( LocationFactory.redressAngle(0.0F,false));
					break;
				case 3:
					ledOff = new JmImage(ImageFactory.context, Image.LED_3_1
							.getName());
					ledOn = new JmImage(ImageFactory.context, Image.LED_3_2
							.getName());
					ledOff.rotate( LocationFactory.redressAngle(0.0F,true));
					ledOn.rotate(LocationFactory.redressAngle(0.0F,true));

					break;
				case 4:
					ledOff = new JmImage(ImageFactory.context, Image.LED_4_1
							.getName());
					ledOn = new JmImage(ImageFactory.context, Image.LED_4_2
							.getName());
					ledOff.rotate( 358.0F);
					ledOn.rotate( 358.0F);
					break;
				}
				ImageFactory.betNoticeLeds[i] = ledOff;
				ImageFactory.betNoticeLeds[(i + 5)] = ledOn;
			}

			// The colour strip is cut 1 by 5, and those five pieces fill nameShows slots 0 to 4.
			JmImage[] temps = JmGraphicsUtils.getSplitAveImage(
					new JmImage(ImageFactory.context, "nameShowColor.png", !CAN_ZOOM), 1, 5, CAN_ZOOM);
			ImageFactory.nameShows = new JmImage[6];
			for (int i = 0; i < 6; i++) {
				if (i < 5)
					ImageFactory.nameShows[i] = temps[i];
				else
					ImageFactory.nameShows[i] = new JmImage(ImageFactory.context, Image.NAME_SHOW.getName(), CAN_ZOOM);
			}
			// Both movie strips are cut 1 by 2 into two-frame arrays.
			ImageFactory.compareMovies = JmGraphicsUtils.getSplitAveImage(
					new JmImage(ImageFactory.context, "compareMovie.png", !CAN_ZOOM), 1, 2, CAN_ZOOM);
			ImageFactory.luckyMoneys = JmGraphicsUtils.getSplitAveImage(new JmImage(ImageFactory.context, "luckyMoney.png", !CAN_ZOOM), 1, 2, CAN_ZOOM);

			// 按比例 0.3 ~ 1.0 生成各尺寸的票图
			ImageFactory.buyHimTickets = new JmImage[8];
			// The float counter i runs 0 to 7 and the scale is 0.3 plus 0.1 times i, giving 0.3 up
			// to 1.0, e.g. i 3 gives 0.6 stored in slot 3.
			for(float i=0;i<8;i=i+1f) {
				temp = new JmImage(ImageFactory.context, "buyHimTicket.png", CAN_ZOOM);
				temp.resize((float) (0.3 + (float) (0.1*i)));
				ImageFactory.buyHimTickets[(int)i] = temp;
			}
			
			//装上游戏资源
			ImageFactory.imagePool = Collections.synchronizedMap(new HashMap<Image, JmImage>());
			// 装上各个按钮以及画面
			ImageFactory.addImage(Image.ACT_NOTICE_T_L, 0.359375f);
			// The right-hand notices use the opposite file to their left-hand partners and are
			// turned 180 degrees after the same resize.
			ImageFactory.addImage(Image.ACT_NOTICE_T_R, 0.359375f,180f);
			ImageFactory.addImage(Image.ACT_NOTICE_B_L, 0.359375f);
			ImageFactory.addImage(Image.ACT_NOTICE_B_R, 0.359375f,180f);
			ImageFactory.addImage(Image.CHAT);
			ImageFactory.addImage(Image.CHIP1 ,0.5f);
			ImageFactory.addImage(Image.CHIP2 ,0.5f);
			ImageFactory.addImage(Image.CHIP4 ,0.5f);
			ImageFactory.addImage(Image.CHIP8 ,0.5f);
			ImageFactory.addImage(Image.BUT_ADD_E);
			ImageFactory.addImage(Image.BUT_ADD_N);
			ImageFactory.addImage(Image.BUT_FILL_E);
			ImageFactory.addImage(Image.BUT_FILL_N);
			ImageFactory.addImage(Image.BUT_FOLLOW_E);
			ImageFactory.addImage(Image.BUT_FOLLOW_N);
			ImageFactory.addImage(Image.BUT_GIVEIN_E);
			ImageFactory.addImage(Image.BUT_GIVEIN_N);
			ImageFactory.addImage(Image.BUT_LOOKCARDS_E);
			ImageFactory.addImage(Image.BUT_LOOKCARDS_N);
			ImageFactory.addImage(Image.BUT_FOLLOW_UP_1);
			ImageFactory.addImage(Image.BUT_FOLLOW_UP_2);
			ImageFactory.addImage(Image.BUT_FOLLOW_UP_3);
			ImageFactory.addImage(Image.BUT_FOLLOW_SELF_1);
			ImageFactory.addImage(Image.BUT_FOLLOW_SELF_2);
			ImageFactory.addImage(Image.BUT_START_UP);
			ImageFactory.addImage(Image.BUT_START_DOWN);
			ImageFactory.addImage(Image.STATIS_TABLE);
			ImageFactory.addImage(Image.BANKER);
			ImageFactory.addImage(Image.BUT_COMPARE);
			ImageFactory.addImage(Image.BUT_BUY_HIM);
			ImageFactory.addImage(Image.BUT_SHARE);
			ImageFactory.addImage(Image.MARK_BUY_HIM);
			ImageFactory.addImage(Image.MARK_SHARE,0.74359f);
			ImageFactory.addImage(Image.TABLE_COIN_COUNT);
			ImageFactory.addImage(Image.MENU_SET);
			ImageFactory.addImage(Image.MENU_SET_DOWN);
			ImageFactory.addImage(Image.MENU_HELP);
			ImageFactory.addImage(Image.MENU_HELP_DOWN);
			ImageFactory.addImage(Image.MENU_COMMUNITY);
			ImageFactory.addImage(Image.MENU_COMMUNITY_DOWN);
			ImageFactory.addImage(Image.MENU_EXIT);
			ImageFactory.addImage(Image.MENU_EXIT_DOWN);
			ImageFactory.addImage(Image.MENU_BACK);
			ImageFactory.addImage(Image.MENU_WORD);
			ImageFactory.addImage(Image.TABLE_FOR_BET);
			ImageFactory.addImage(Image.LED_DANGER);
			// Rescales every constant's recorded size, not just the pooled ones, so calling
			// loadImage a second time multiplies those sizes by JmSystem.scale again.
			for (Image img:Image.values())
				img.zoomSize();
			
	}
};
