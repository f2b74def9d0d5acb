/*
 * Creates the card-table sprites once, keeps them in static fields, and hands out the same
 * instances to the rest of the game. The setup order matters: init stores the Context and builds
 * the loading animation and progress bar. Then loadSprite allocates the lists and calls initSprite
 * and initMoiveSprite to fill them. The getters only return what those steps built, so calling
 * them before loadSprite fails on null lists. Seats are indexed 0 to 4. Seat 0 uses the big cards,
 * supplied from outside through addPokerBig, and seats 1 to 4 use the twelve small cards built
 * here. releaseLoadSprite drops the loading sprites once they are no longer needed.
 */
package pad.cdjm.app.jinhua.resource;

import android.content.Context;
import android.graphics.Paint.Align;
import android.view.MotionEvent;

import com.cymefen.app.game.image.JmImage;
import com.cymefen.app.game.sprite.JmSprite;
import com.cymefen.app.game.sprite.JmTextSprite;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import pad.cdjm.app.jinhua.resource.ImageFactory.Image;
import pad.cdjm.app.jinhua.ui.scene.GameScene;
import pad.cdjm.app.jinhua.ui.sprite.ButtonSprite;
import pad.cdjm.app.jinhua.ui.sprite.MovieSprite;

public class SpriteFactoy {
	/**
	 * Set only by init, then used by every sprite constructor in this class and returned by
	 * getContext, so init must run before loadSprite.
	 */
	private static Context context = null;

	private static JmSprite chatS = null;// 聊天界面
	private static JmSprite[] iconBacks = null;// 玩家icon背景
	private static JmSprite bankerMark = null;// 庄家标志
	private static List<JmSprite> playerIcons = null;// 玩家图标
	/**
	 * Not filled here; addPokerBig adds at most three entries, and getPoker reads them with a
	 * 1-based card index.
	 */
	private static List<ButtonSprite> pokerBig = null;// 大牌
	private static List<JmSprite> pokerSmall = null;// 小牌

	/**
	 * Pool of coin sprites: addCoinSprite puts a sprite in once, and getCoinSprite takes the first
	 * one out.
	 */
	private static List<JmSprite> coinSprites = null;// 金币Sprite

	private static List<JmTextSprite> activeNotices = null;
	private static List<JmTextSprite> userNameShow = null;// 玩家名字显示
	private static List<JmSprite> noticeBetLeds = null;// 下注额显示背景图
	private static JmTextSprite tableCoinCount = null;// 桌上筹码总数背景

	private static JmTextSprite statisticTable = null;// 统计显示表
	private static JmSprite shareMark = null;
	private static JmSprite buyHimMark = null;

	private static JmSprite followTable = null;// 跟注
	private static JmSprite addTable = null;// 加注
	private static JmSprite giveinTable = null;// 放弃

	private static JmTextSprite userCoinCount = null;// 金币数量
	private static JmTextSprite userBetCount = null;// 下注多少

	private static JmSprite progress = null;// 进度条
	private static MovieSprite bee = null;// 进入动画
	private static List<MovieSprite> compareMovies = null;// 比牌动画
	private static MovieSprite luckyMoneyMovie = null;// 红包动画

	private static List<JmSprite> menus = null;// 菜单

	/**
	 * The context is stored first because the sprites built here and in initSprite need it. The
	 * bee starts on frame 0 of the bee frames and is then given the whole frame array, with play
	 * length 0 and rate 200.
	 */
	public static void init(Context context) {
		SpriteFactoy.context = context;
		bee = new MovieSprite(context, 0, 0, ImageFactory.getBeeLoads()[0]);
		int[] ls = null;
		ls = LocationFactory.getBeeLoaction();
		bee.setLocationInReality(ls[0], ls[1]);
		bee.setMovieImage(ImageFactory.getBeeLoads());
		bee.setPlayeLong(0);
		bee.setPlayeRate(200);
		ls = LocationFactory.getProgressLocation();
		progress = new JmSprite(context, 0, 0,
				ImageFactory.getProgressLoad((byte) 0));
		progress.setLocationInReality(ls[0], ls[1]);
	}

	/**
	 * Each list is wrapped with Collections.synchronizedList, so each single add, get, set or
	 * remove call locks the list. Calling this again replaces every list with a new empty one,
	 * which drops any coins, big cards or menu items added before.
	 */
	public static void loadSprite() {
		playerIcons = Collections
				.synchronizedList(new ArrayList<JmSprite>());
		pokerBig = Collections
				.synchronizedList(new ArrayList<ButtonSprite>());
		pokerSmall = Collections.synchronizedList(new ArrayList<JmSprite>());
		coinSprites = Collections.synchronizedList(new ArrayList<JmSprite>());
		activeNotices = Collections
				.synchronizedList(new ArrayList<JmTextSprite>());
		userNameShow = Collections
				.synchronizedList(new ArrayList<JmTextSprite>());
		noticeBetLeds = Collections
				.synchronizedList(new ArrayList<JmSprite>());
		compareMovies = Collections
				.synchronizedList(new ArrayList<MovieSprite>());
		menus = Collections.synchronizedList(new ArrayList<JmSprite>());
		// Both fill methods add to the lists above, so they must run after the lists exist.
		initSprite();
		initMoiveSprite();
	}

	public static void initSprite() {
		int[] ls = null;
		ls = LocationFactory.getChatLocation();
		chatS = new JmSprite(context, 0, 0,
				ImageFactory.getImage(ImageFactory.Image.CHAT));
		chatS.setLocationInReality(ls[0], ls[1]);
		chatS.setVisible(false);
		bankerMark = new JmSprite(context, 0, 0,
				ImageFactory.getImage(ImageFactory.Image.BANKER));
		bankerMark.setVisible(false);
		// One background per seat, five seats, each placed by its seat index.
		iconBacks = new JmSprite[5];
		for (byte i = 0; i < iconBacks.length; i++) {
			ls = LocationFactory.getIconBackLocation(i);
			iconBacks[i] = new JmSprite(context, 0, 0,
					ImageFactory.getBackIconImage(i));
			iconBacks[i].setLocationInReality(ls[0], ls[1]);
		}
		// Player icons are hidden when built and must be made visible by the caller.
		for (byte i = 0; i < 5; i++) {
			ls = LocationFactory.getIconLocation(i);
			JmSprite icon = new JmSprite(context, 0, 0,
					ImageFactory.getIconImage(i));
			icon.setLocationInReality(ls[0], ls[1]);
			icon.setVisible(false);
			playerIcons.add(icon);
		}
		for (byte i = 0; i < 5; i++) {
			ls = LocationFactory.getNoticeBetLedLocation(i);
			JmSprite led = new JmSprite(context, 0, 0,
					ImageFactory.getBetNoticeLedImage(i));
			led.setLocationInReality(ls[0], ls[1]);
			noticeBetLeds.add(led);
		}
		for (byte i = 0; i < 5; i++) {
			ls = LocationFactory.getNameLocation(i);
			// Every seat uses the same name-plate image, index 5, whatever the seat; ls[2] and
			// ls[3] give the text alignment inside the plate.
			JmTextSprite nameShow = new JmTextSprite(context, 0, 0, 0, 0,
					ImageFactory.getNameShowImage((byte) 5),
					"");
			nameShow.setTextSize(12);
			nameShow.setLocationInReality(ls[0], ls[1]);
			nameShow.setAlignX(ls[2]);
			nameShow.setAlignY(ls[3]);
			nameShow.setTextAlign(Align.CENTER);
			nameShow.setFakeBoldText(false);
			nameShow.setAntiAlias(true);
			nameShow.setClickAble(false);
			nameShow.setLinearText(true);
			userNameShow.add(nameShow);
		}

		ls = LocationFactory.getUserCoinCountLocation();
		// Unlike most sprites here, this text sprite is built without a context or a background
		// image, only with a text size of 12.
		userCoinCount = new JmTextSprite(0, 0, "", 12);
		userCoinCount.setLocationInReality(ls[0], ls[1]);
		userCoinCount.setAlignX(ls[2]);
		userCoinCount.setAlignY(ls[3]);
		userCoinCount.setTextAlign(Align.LEFT);
		userCoinCount.setColor(0xff9acd32);//颜色
		userCoinCount.setFakeBoldText(true);
		userCoinCount.setVisible(false);
		ls = LocationFactory.getUserBetCountLocation();
		userBetCount = new JmTextSprite(0, 0, "", 12);
		userBetCount.setLocationInReality(ls[0], ls[1]);
		userBetCount.setAlignX(ls[2]);
		userBetCount.setAlignY(ls[3]);
		userBetCount.setTextAlign(Align.RIGHT);
		userBetCount.setColor(0xff9acd32);
		userBetCount.setFakeBoldText(true);
		userBetCount.setVisible(false);
		// Twelve small cards, three for each of seats 1 to 4. i / 3 + 1 picks the back image per
		// seat and i + 3 picks the end location. For example, i = 5 uses back image 2 and location
		// 8, and getPoker(2, 3) maps to (2 - 1) * 3 + (3 - 1) = 5.
		for (byte i = 0; i < 4 * 3; i++) {
			JmSprite smallPoker = new JmSprite(context, 0, 0,
					ImageFactory.getPokerBackImage((byte) (i / 3 + 1)));
			smallPoker.setVisible(false);
			ls = LocationFactory.getPokerEndLocation(i + 3);
			smallPoker.setLocationInReality(ls[0], ls[1]);
			pokerSmall.add(smallPoker);
		}
		ls = LocationFactory.getFollowTableLocation();
		// The follow, raise and fold areas share this one image object and differ only in
		// location.
		JmImage tableImg = ImageFactory.getImage(Image.TABLE_FOR_BET);
		followTable = new JmSprite(context, 0, 0, tableImg);
		followTable.setLocationInReality(ls[0], ls[1]);
		ls = LocationFactory.getAddTableLocation();
		addTable = new JmSprite(context, 0, 0, tableImg);
		addTable.setLocationInReality(ls[0], ls[1]);
		ls = LocationFactory.getGiveinTableLocation();
		giveinTable = new JmSprite(context, 0, 0, tableImg);
		giveinTable.setLocationInReality(ls[0], ls[1]);

		// 活动文本框
		int noticeTextSize = 10;
		// Seats 0 and 4 share the bottom-left notice image, and seats 1, 2 and 3 use bottom-right,
		// top-right and top-left. Each case adds exactly one sprite, so list index equals seat.
		for (byte i = 0; i < 5; i++) {
			ls = LocationFactory.getActiveNoticeLocation(i);
			switch (i) {

			case 0:
			case 4:
				JmTextSprite aNoticeBL = new JmTextSprite(context, 0, 0, 0, 0,
						ImageFactory.getImage(Image.ACT_NOTICE_B_L), "");
				aNoticeBL.setVisible(false);
				aNoticeBL.setColor(0xffffffff);
				aNoticeBL.setTextSize(noticeTextSize);
				aNoticeBL.setTextAlign(Align.CENTER);
				aNoticeBL.setLocationInReality(ls[0], ls[1]);
				aNoticeBL.setAlignX(ls[2]);
				aNoticeBL.setAlignY(ls[3]);
				activeNotices.add(aNoticeBL);
				break;
			case 1:
				// This case also passes the location to the constructor, but setLocationInReality
				// below sets it again, so the result matches cases 0 and 4.
				JmTextSprite aNoticeBR = new JmTextSprite(context, ls[0], ls[1],
						0, 0, ImageFactory.getImage(Image.ACT_NOTICE_B_R), "");
				aNoticeBR.setVisible(false);
				aNoticeBR.setColor(0xffffffff);
				aNoticeBR.setTextSize(noticeTextSize);
				aNoticeBR.setTextAlign(Align.CENTER);
				aNoticeBR.setLocationInReality(ls[0], ls[1]);
				aNoticeBR.setAlignX(ls[2]);
				aNoticeBR.setAlignY(ls[3]);
				activeNotices.add(aNoticeBR);
				break;
			case 2:
				JmTextSprite aNoticeTR = new JmTextSprite(context, ls[0], ls[1],
						0, 0, ImageFactory.getImage(Image.ACT_NOTICE_T_R), "");
				aNoticeTR.setVisible(false);
				aNoticeTR.setColor(0xffffffff);
				aNoticeTR.setTextSize(noticeTextSize);
				aNoticeTR.setTextAlign(Align.CENTER);
				aNoticeTR.setLocationInReality(ls[0], ls[1]);
				aNoticeTR.setAlignX(ls[2]);
				aNoticeTR.setAlignY(ls[3]);
				activeNotices.add(aNoticeTR);
				break;
			case 3:
				JmTextSprite aNoticeTL = new JmTextSprite(context, ls[0], ls[1],
						0, 0, ImageFactory.getImage(Image.ACT_NOTICE_T_L), "");
				aNoticeTL.setVisible(false);
				aNoticeTL.setColor(0xffffffff);
				aNoticeTL.setTextSize(noticeTextSize);
				aNoticeTL.setTextAlign(Align.CENTER);
				aNoticeTL.setLocationInReality(ls[0], ls[1]);
				aNoticeTL.setAlignX(ls[2]);
				aNoticeTL.setAlignY(ls[3]);
				activeNotices.add(aNoticeTL);
				break;
			}
		}

		ls = LocationFactory.getCoinCountLocation();
		tableCoinCount = new JmTextSprite(context, 0, 0, 0, 0,
				ImageFactory.getImage(Image.TABLE_COIN_COUNT), "0");
		tableCoinCount.setTextSize(20);
		tableCoinCount.setLocationInReality(ls[0], ls[1]);
		tableCoinCount.setAlignX(ls[2]);
		tableCoinCount.setAlignY(ls[3]);
		tableCoinCount.setClickAble(false);
		tableCoinCount.setColor(0xffffffff);
		tableCoinCount.setAntiAlias(true);
		tableCoinCount.setFakeBoldText(true);
		tableCoinCount.setTextAlign(Align.CENTER);
		tableCoinCount.setLinearText(true);
		tableCoinCount.setVisible(false);

		ls = LocationFactory.getStatisticTableLocation();
		// Anonymous subclass so that releasing a touch on this sprite opens the help dialog with
		// the stored context. setClickAble(true) below enables this.
		statisticTable = new JmTextSprite(context, 0, 0, 0, 0,
				ImageFactory.getImage(Image.STATIS_TABLE), "") {

			@Override
			public void onUpClick(MotionEvent e) {
				System.out.println("=========help show=========");
				GameScene.showHelpDialog(context);
				System.out.println("=========help over=========");
			}

		};
		statisticTable.setLocationInReality(ls[0], ls[1]);
		statisticTable.setAlignX(ls[2]);
		statisticTable.setAlignY(ls[3]);
		statisticTable.setTextSize(13);
		statisticTable.setFakeBoldText(true);
		statisticTable.setClickAble(true);
		statisticTable.setColor(0xffffdab9);
		statisticTable.setAntiAlias(true);
		// This later call decides the final setting, so the text is drawn without fake bold.
		statisticTable.setFakeBoldText(false);
		statisticTable.setTextAlign(Align.LEFT);
		statisticTable.setLinearText(true);
		statisticTable.setVisible(true);
		// Fixed three-line text with the values 2, 8 and 200, and a trailing newline.
		statisticTable.setText("底注: 2\n" + "封顶: 8\n" + "押满: 200" + "\n");
		shareMark = new JmSprite(context, 0, 0,
				ImageFactory.getImage(Image.MARK_SHARE));
		shareMark.setVisible(false);
		buyHimMark = new JmSprite(context, 0, 0,
				ImageFactory.getImage(Image.MARK_BUY_HIM));
		buyHimMark.setVisible(false);

		// 菜单
		ls = LocationFactory.getMenuBackLocation();
		// The menu back is always the first menu entry, so getMenuSprite(0) returns it and sprites
		// from addMenuSprite start at index 1.
		JmSprite menuBack = new JmSprite(context, 0, 0,
				ImageFactory.getImage(Image.MENU_BACK));
		menuBack.setLocationInReality(ls[0], ls[1]);
		menus.add(menuBack);
	}

	/**
	 * Each movie is built on frame 0 of its frame array, given the whole array, and hidden until
	 * played. The five compare movies use play length 900 and rate 120, and the lucky-money movie
	 * uses 1800 and 100.
	 */
	public static void initMoiveSprite() {
		int[] ls;
		// 比牌动画初始化
		for (byte i = 0; i < 5; i++) {
			ls = LocationFactory.getCompareMovieLocation(i);
			MovieSprite compareMovie = new MovieSprite(context, 0, 0,
					ImageFactory.getCompareMovies()[0]);
			compareMovie.setLocationInReality(ls[0], ls[1]);
			compareMovie.setMovieImage(ImageFactory.getCompareMovies());
			compareMovie.setPlayeLong(900);
			compareMovie.setPlayeRate(120);
			compareMovie.setVisible(false);
			compareMovies.add(compareMovie);
		}
		ls = LocationFactory.getLuckyMoneyLocation();
		luckyMoneyMovie = new MovieSprite(context, 0, 0,
				ImageFactory.getLuckyMoneys()[0]);
		luckyMoneyMovie.setLocationInReality(ls[0], ls[1]);
		luckyMoneyMovie.setMovieImage(ImageFactory.getLuckyMoneys());
		luckyMoneyMovie.setPlayeLong(1800);
		luckyMoneyMovie.setPlayeRate(100);
		luckyMoneyMovie.setVisible(false);
	}

	/**
	 * The contains check keeps the same sprite from being pooled twice.
	 */
	public static void addCoinSprite(JmSprite coinSprite) {
		if (!coinSprites.contains(coinSprite)) {
			coinSprites.add(coinSprite);
		}
	}

	/**
	 * 取牌索引对应的Sprite
	 * 
	 * @param position
	 *            位置
	 * @param index
	 *            索引
	 * @return 牌
	 */
	public static JmSprite getPoker(final byte position, final byte index) {
		// index is 1-based here. Seat 0 reads pokerBig[index - 1]. Other seats read the small-card
		// slot (position - 1) * 3 + (index - 1), so position 1 with index 1 gives slot 0. An index
		// out of range throws from the list.
		JmSprite poker = null;
		if (position == 0) {
			poker = pokerBig.get(index - 1);
		} else {
			poker = pokerSmall.get((position - 1) * 3 + (index - 1));
		}
		return poker;
	}

	public static JmSprite getBankerMark() {
		return bankerMark;
	}

	/**
	 * Replaces the shared instance, so later getBankerMark calls return the new sprite.
	 */
	public static void setBankerMark(JmSprite bankerMark) {
		SpriteFactoy.bankerMark = bankerMark;
	}

	public static JmSprite getChatS() {
		return chatS;
	}

	/**
	 * Takes a 0-based slot from 0 to 11, unlike the 1-based card index of getPoker.
	 */
	public static JmSprite getPokerSmall(final byte index) {
		return pokerSmall.get(index);
	}

	public static ButtonSprite getPokerBig(final byte index) {
		return pokerBig.get(index);
	}

	public static JmSprite getIconBack(final byte position) {
		return iconBacks[position];
	}

	public static JmSprite getIcon(final byte position) {
		return playerIcons.get(position);
	}

	/**
	 * Until three big cards are held, a sprite not already present is appended and index is
	 * ignored. After that, a non-null sprite with index below 3 replaces the entry at index. For
	 * example, with three held, index 1 swaps out the second card.
	 */
	public static void addPokerBig(final int index, ButtonSprite pokerSprite) {
		if (pokerBig.size() < 3 && !pokerBig.contains(pokerSprite)) {
			pokerBig.add(pokerSprite);
		} else if (index < 3 && pokerSprite != null) {
			pokerBig.set(index, pokerSprite);
		}
	}

	/**
	 * Seats outside 0 to 4 give null instead of an exception.
	 */
	public static JmSprite getNoticeBetLed(final byte position) {
		return position >= 0 && position < 5 ? noticeBetLeds.get(position)
				: null;
	}

	public static JmTextSprite getActiveNotice(final byte position) {
		return position >= 0 && position < 5 ? activeNotices.get(position)
				: null;
	}

	public static Context getContext() {
		return context;
	}

	/**
	 * Removes and returns the first pooled coin, or null when the pool is empty. A coin taken here
	 * stays out of the pool until addCoinSprite puts it back.
	 */
	public static JmSprite getCoinSprite() {
		JmSprite coin = null;
		if (coinSprites.size() > 0) {
			coin = coinSprites.get(0);
			coinSprites.remove(0);
		}
		return coin;
	}

	public static List<JmTextSprite> getActiveNotices() {
		// Returns the shared list itself, so changes made by a caller affect every later
		// getActiveNotice call.
		return activeNotices;
	}

	public static JmTextSprite getTableCoinCount() {
		return tableCoinCount;
	}

	public static JmSprite getShareMark() {
		return shareMark;
	}

	public static JmSprite getBuyHimMark() {
		return buyHimMark;
	}

	public static JmTextSprite getStatisticTable() {
		return statisticTable;
	}

	public static JmTextSprite getUserNameShow(final byte position) {
		// No range check here, so a seat outside 0 to 4 throws from the list.
		return userNameShow.get(position);
	}

	public static JmSprite getFollowTable() {
		return followTable;
	}

	public static JmSprite getAddTable() {
		return addTable;
	}

	public static JmSprite getGiveinTable() {
		return giveinTable;
	}

	public static MovieSprite getCompareMovie(final byte position) {
		// Same seat bounds rule as getNoticeBetLed: null outside 0 to 4.
		return position >= 0 && position < 5 ? compareMovies.get(position)
				: null;
	}

	public static MovieSprite getLuckyMoneyMovie() {
		return luckyMoneyMovie;
	}

	public static JmSprite getProgress() {
		return progress;
	}

	public static MovieSprite getBee() {
		return bee;
	}

	public static JmTextSprite getUserCoinCount() {
		return userCoinCount;
	}

	public static JmTextSprite getUserBetCount() {
		return userBetCount;
	}

	public static void addMenuSprite(JmSprite sprite) {
		// Null sprites are ignored so that menu indexes only count real entries.
		if (sprite != null) {
			menus.add(sprite);
		}
	}

	public static JmSprite getMenuSprite(final int index) {
		// Any index outside the current menu size gives null.
		return index >= 0 && index < menus.size() ? menus.get(index) : null;
	}

	/**
	 * After this, getProgress and getBee return null until init runs again.
	 */
	public static void releaseLoadSprite() {
		progress = null;
		bee = null;
	}
}
