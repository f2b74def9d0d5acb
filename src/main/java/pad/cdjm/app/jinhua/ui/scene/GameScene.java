/*
 * Draws and drives a landscape card-table scene for the local player, who always sits at seat 0.
 * The constructor builds a coin layer and a base layer of sprites taken from SpriteFactoy, plus a
 * slide-out menu, while loadButton and loadPokerSprite add the touchable betting buttons and the
 * player's three big cards. Button and card callbacks report the player's choices to the shared
 * GameTable through recvPlayerBet or recvPlayerActive, always as seat 0. The public show*, enable*
 * and disable* methods update sprite images, positions and visibility, and several of them block
 * the calling thread with timed waits to animate. A DownTimer runs a 30 s turn clock that lights
 * the current seat's LED and hands the seat to tableHosting when it runs out.
 */
package pad.cdjm.app.jinhua.ui.scene;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.cymefen.app.game.JmActivity;
import com.cymefen.app.game.image.JmImage;
import com.cymefen.app.game.layer.JmLayer;
import com.cymefen.app.game.scence.JmScene;
import com.cymefen.app.game.sprite.JmSprite;
import com.cymefen.app.game.sprite.JmTextSprite;
import com.brasanix.lib.android.ui.dialog.MCLibRegLoginDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import pad.cdjm.app.jinhua.R;
import pad.cdjm.app.jinhua.base.CardsParse;
import pad.cdjm.app.jinhua.base.Protocol;
import pad.cdjm.app.jinhua.base.Supporter;
import pad.cdjm.app.jinhua.extend.ad.JmAdV2;
import pad.cdjm.app.jinhua.extend.ad.Starter;
import pad.cdjm.app.jinhua.game.GameTable;
import pad.cdjm.app.jinhua.player.BodyEntry;
import pad.cdjm.app.jinhua.resource.DataFactory;
import pad.cdjm.app.jinhua.resource.ImageFactory;
import pad.cdjm.app.jinhua.resource.ImageFactory.Image;
import pad.cdjm.app.jinhua.resource.LocationFactory;
import pad.cdjm.app.jinhua.resource.SpriteFactoy;
import pad.cdjm.app.jinhua.resource.TextFactory;
import pad.cdjm.app.jinhua.ui.CustomDailog;
import pad.cdjm.app.jinhua.ui.activity.JinhuaActivity;
import pad.cdjm.app.jinhua.ui.sprite.ButtonSprite;
import pad.cdjm.app.jinhua.ui.sprite.MovieSprite;

/**
 * 游戏桌面场景
 */
public class GameScene extends JmScene {

	// 进场游戏展现
	public static final int ENTER_TABLE_SHOW = 1;
	// 下发手牌展现
	public static final int ALLOC_POKER_SHOW = 2;

	/**
	 * Receives the Protocol.EXIT_GAME message from exitGame, so it must be set before the player
	 * can confirm an exit.
	 */
	private Handler handler = null;
	/**
	 * Stays null until startAd first runs; getmAd returns whatever is stored here.
	 */
	private JmAdV2 mAd = null;
	// 系统游戏桌子
	protected GameTable table = null;
	// 基础背景层
	protected JmLayer baseLayer = null;
	// 下注筹码层
	protected JmLayer coinLayer = null;
	// 回合闹钟
	protected DownTimer downTimer = null;

	// 可触动按钮
	// 跟注按钮
	protected ButtonSprite buttonFollow = null;
	// 加注按钮
	protected ButtonSprite buttonAdd = null;
	// 弃牌按钮
	protected ButtonSprite buttonGivein = null;
	// 看牌按钮
	protected ButtonSprite buttonLookCard = null;
	// 自动跟注按钮
	protected ButtonSprite buttonFollowAlways = null;
	// 分享按钮
	protected ButtonSprite buttonShare = null;
	// 第一次启动游戏按钮
	protected ButtonSprite buttonStart = null;

	// 比牌按钮
	protected List<ButtonSprite> buttonCompares = null;

	/**
	 * Built on the first showNoticeDialog call and reused afterwards; showOnceEnd dismisses it if
	 * it is still showing when a round ends.
	 */
	protected CustomDailog compareNoticeDialog = null;

	public GameScene() {

	}

	/**
	 * Order matters: initLayout creates baseLayer, and loadMenu adds to it, so swapping the two
	 * calls would hit a null layer. The coin layer is added to the scene before the base layer.
	 */
	public GameScene(Context context, Handler handler) {
		super(context);
		this.handler = handler;
		// Entries 0 to 3 hold the compare buttons for seats 1 to 4 once loadButton has run; the
		// methods that call get(i) for i up to 3 assume all four entries are already present.
		buttonCompares = Collections.synchronizedList(new ArrayList<ButtonSprite>());
		// 30000 ms in total with a tick every 1000 ms, so a full turn gives about 30 onTick calls
		// before onFinish.
		downTimer = new DownTimer(30000L, 1000L);
		isFullScreen = true;
		isLandscape = true;
		// 载入背景
		setBackGround("backGame.png");
		coinLayer = new JmLayer();
		addLayer(coinLayer);
		// 载入界面
		initLayout();
		// 载入菜单
		loadMenu();
	}

	/**
	 * Each call launches the Starter activity with request code 1, but the ad object is built and
	 * started only on the first call.
	 */
	public void startAd() {
		((Activity) context).startActivityForResult(new Intent(context, Starter.class), 1);
		if (mAd == null) {
			mAd = new JmAdV2((Activity) context, 3, true, null);
			mAd.setForceTime(120);
			mAd.startAd();
		}
	}

	/**
	 * Requires loadButton to have created buttonStart first.
	 */
	public void enterScene() {
		buttonStart.enable();
	}

	/**
	 * 载入分享标志
	 */
	protected void loadShareMark() {
		// The share mark is the same sprite that showShareMark moves and showOnceEnd hides.
		baseLayer.add(SpriteFactoy.getShareMark());
	}

	/**
	 * 载入手牌
	 */
	protected void loadPokerSprite() {
		// Slot i (0 to 2) gets card index i + 1, so callers that hold a 1-based card index, such
		// as enablePoker, look the sprite up with index - 1.
		for (byte i = 0; i < 3; i++) {
			ButtonSprite bigPoker = new ButtonSprite(context, 0, 0, ImageFactory.getPokerBackImage((byte) 0)) {
				@Override
				public void changeImage() {
					// Only state 2 resets the face to the back image; in any other state the
					// current image is kept.
					switch (getState()) {
					// 第一次开牌
					case 2:
						setEnableImage(ImageFactory.getPokerBackImage((byte) 0));
						break;
					default:
						break;
					}
				}

				@Override
				public void onUpClick(MotionEvent ev) {
					super.onUpClick(ev);
					// Taps do nothing once seat 0 is out. State 2 asks to look at this one card,
					// state 3 starts sharing it, state 4 restores it; any other state, such as the
					// 5 used after a card is shown face up, sends nothing.
					if (table.checkBodyAlive((byte) 0)) {
						System.out.println("bigPoker state=" + getState());
						// 第一次开牌
						if (getState() == 2) {
							table.recvPlayerActive((byte) 0, CardsParse.LOOK_ONE, getIndex(), -1);
						}
						// 结算比牌时看牌
						else if (getState() == 3) {
							table.recvPlayerActive((byte) 0, CardsParse.START_SHARE_POKER, getIndex(), -1);
						}
						// 结算亮牌时亮牌
						else if (getState() == 4) {
							table.recvPlayerActive((byte) 0, CardsParse.RESTORE_POKER, getIndex(), -1);
						}
					}
				}
			};
			// The resting position comes from the slot, and showPokerRestore and
			// showAllPokerRestore move cards back to this same spot.
			int[] location = LocationFactory.getPokerEndLocation(i);
			bigPoker.setLocationInReality(location[0], location[1]);
			// This 1-based index is what the table receives on a tap.
			bigPoker.setIndex((byte) (i + 1));
			SpriteFactoy.addPokerBig(i, bigPoker);
			baseLayer.add(bigPoker);
		}
	}

	/**
	 * 载入按钮
	 * 
	 * @param context
	 */
	protected void loadButton(Context context) {
		// Creates one compare button for each opponent seat 1 to 4, each with index i and stored
		// at list position i - 1.
		for (byte i = 1; i < 5; i++) {
			int[] location = LocationFactory.getCompareButtonLocation(i);
			// 比牌按钮
			ButtonSprite compare = new ButtonSprite(context, 0, 0, ImageFactory.getImage(Image.BUT_COMPARE)) {
				@Override
				public void changeImage() {
					switch (getState()) {
					// 可执行比牌按钮
					case 2:
						setEnableImage(ImageFactory.getImage(Image.BUT_COMPARE));
						break;
					// 可执行买比按钮
					case 3:
						setEnableImage(ImageFactory.getImage(Image.BUT_BUY_HIM));
						break;
					default:
						break;
					}
				}

				@Override
				public void onUpClick(MotionEvent ev) {
					super.onUpClick(ev);
					// Closing all bet buttons before reporting keeps a second tap from sending the
					// same bet again; state 2 compares with this seat, while state 3 buys it.
					if (getState() == 2) {
						disableButton();
						table.recvPlayerBet((byte) 0, CardsParse.BET_COMPARE, getIndex(), -1);
					} else if (getState() == 3) {
						disableButton();
						table.recvPlayerActive((byte) 0, CardsParse.BUYHIM, getIndex(), -1);
					}
				}
			};
			compare.setIndex(i);
			compare.setLocationInReality(location[0], location[1]);
			baseLayer.add(compare);
			buttonCompares.add(compare);
		}

		// 分享按钮
		buttonShare = new ButtonSprite(context, 0, 0, ImageFactory.getImage(Image.BUT_SHARE)) {
			@Override
			public void onUpClick(MotionEvent ev) {
				super.onUpClick(ev);
				// 可执行分享操作
				if (getState() == ENABLE) {
					// The index reported here is the card chosen by setShareButtonIndex, which
					// showPokerCanShare sets before enabling the button.
					table.recvPlayerActive((byte) 0, CardsParse.SHARE_POKER, getIndex(), -1);
				}
			}
		};
		// Starts hidden and only appears through showShareButton.
		buttonShare.setVisible(false);
		baseLayer.add(buttonShare);

		int[] location = LocationFactory.getFollowButtonLocation();
		// 跟注按钮
		buttonFollow = new ButtonSprite(context, 0, 0, ImageFactory.getImage(Image.BUT_FOLLOW_E), ImageFactory.getImage(Image.BUT_FOLLOW_N)) {
			@Override
			public void onUpClick(MotionEvent ev) {
				super.onUpClick(ev);
				// 可执行跟注操作
				if (getState() == ENABLE) {
					disableButton();
					// Follow, raise, fill and give-in send -1 as the target seat because they do
					// not aim at an opponent.
					table.recvPlayerBet((byte) 0, CardsParse.BET_FOLLOW, (byte) -1, -1);
				}
			}
		};
		buttonFollow.setLocationInReality(location[0], location[1]);
		baseLayer.add(buttonFollow);

		location = LocationFactory.getAddButtonLocation();
		// 加注按钮
		buttonAdd = new ButtonSprite(context, 0, 0, ImageFactory.getImage(Image.BUT_ADD_E), ImageFactory.getImage(Image.BUT_ADD_N)) {
			@Override
			public void changeImage() {
				// State 2 shows the normal raise images and state 3 swaps both images to the fill
				// images; enableButton and resetButton choose between the two.
				switch (getState()) {
				// 可执行正常加注按钮
				case 2:
					setEnableImage(ImageFactory.getImage(Image.BUT_ADD_E));
					setDisableImage(ImageFactory.getImage(Image.BUT_ADD_N));
					break;
				// 可执行补充筹码按钮
				case 3:
					setEnableImage(ImageFactory.getImage(Image.BUT_FILL_E));
					setDisableImage(ImageFactory.getImage(Image.BUT_FILL_N));
					break;
				default:
					break;
				}

			}

			@Override
			public void onUpClick(MotionEvent ev) {
				super.onUpClick(ev);
				// 可执行加注操作
				if (getState() == 2) {
					// Raising and filling both close every bet button before reporting, just as
					// following does.
					disableButton();
					table.recvPlayerBet((byte) 0, CardsParse.BET_RAISE, (byte) -1, -1);
				}
				// 可执行补充筹码操作
				else if (getState() == 3) {
					disableButton();
					table.recvPlayerBet((byte) 0, CardsParse.BET_FILL, (byte) -1, -1);
				}
			}
		};
		buttonAdd.setLocationInReality(location[0], location[1]);
		baseLayer.add(buttonAdd);

		location = LocationFactory.getGiveinButtonLocation();
		// 弃牌按钮
		buttonGivein = new ButtonSprite(context, 0, 0, ImageFactory.getImage(Image.BUT_GIVEIN_E), ImageFactory.getImage(Image.BUT_GIVEIN_N)) {
			@Override
			public void onUpClick(MotionEvent ev) {
				super.onUpClick(ev);
				// 可执行弃牌操作
				if (getState() == ENABLE) {
					disableButton();
					table.recvPlayerBet((byte) 0, CardsParse.GIVE_IN, (byte) -1, -1);
				}
			}
		};
		buttonGivein.setLocationInReality(location[0], location[1]);
		baseLayer.add(buttonGivein);

		location = LocationFactory.getLookallButtonLocation();
		// 看牌按钮
		buttonLookCard = new ButtonSprite(context, 0, 0, ImageFactory.getImage(Image.BUT_LOOKCARDS_E), ImageFactory.getImage(Image.BUT_LOOKCARDS_N)) {
			@Override
			public void onUpClick(MotionEvent ev) {
				super.onUpClick(ev);
				// 可执行看牌操作
				if (getState() == ENABLE) {
					// Only the look button is closed here, so the bet buttons stay usable during
					// the same turn; LOOK_ALL is passed both as the action and as the index
					// argument.
					disableLookCardButton();
					table.recvPlayerActive((byte) 0, CardsParse.LOOK_ALL, CardsParse.LOOK_ALL, -1);
				}
			}
		};
		buttonLookCard.setLocationInReality(location[0], location[1]);
		baseLayer.add(buttonLookCard);

		location = LocationFactory.getAutoButtonLocation();
		// Toggles between state 2 (auto-follow off) and state 3 (auto-follow on), with a different
		// enable image for each state.
		buttonFollowAlways = new ButtonSprite(context, 0, 0, ImageFactory.getImage(Image.BUT_FOLLOW_UP_1), ImageFactory.getImage(Image.BUT_FOLLOW_UP_3)) {
			@Override
			public void changeImage() {
				switch (getState()) {
				case 2:
					setEnableImage(ImageFactory.getImage(Image.BUT_FOLLOW_UP_1));
					break;
				case 3:
					setEnableImage(ImageFactory.getImage(Image.BUT_FOLLOW_SELF_1));
					break;
				default:
					break;
				}
			}

			@Override
			public void onUpClick(MotionEvent ev) {
				super.onUpClick(ev);
				// 设置每轮自动跟注
				if (getState() == 2) {
					// Turning auto-follow on first closes any open bet buttons; afterwards
					// startTurn checks checkPlayerFollowAlways and leaves them closed on the
					// player's own turns.
					disableButton();
					enable((byte) 3);
					table.recvPlayerActive((byte) 0, CardsParse.FOLLOW_ALWAYS, (byte) -1, -1);
				}
				// 取消每轮自动跟注
				else if (getState() == 3) {
					enable((byte) 2);
					table.recvPlayerActive((byte) 0, CardsParse.CANCEL_FOLLOW_ALWAYS, (byte) -1, -1);
				}

			}
		};
		buttonFollowAlways.setLocationInReality(location[0], location[1]);
		baseLayer.add(buttonFollowAlways);

		location = LocationFactory.getStartButtonLocation();
		// 第一次启动游戏按钮
		buttonStart = new ButtonSprite(context, 0, 0, ImageFactory.getImage(Image.BUT_START_UP)) {
			@Override
			public void onUpClick(MotionEvent ev) {
				super.onUpClick(ev);
				// Disabled on the first tap, so activatingGame runs once until enterScene enables
				// the button again.
				disable();
				// 活化桌子，正式启动游戏
				table.activatingGame();
			}
		};
		buttonStart.setLocationInReality(location[0], location[1]);
		baseLayer.add(buttonStart);

	}

	/**
	 * 载入菜单
	 */
	protected void loadMenu() {
		// Menu sprite 0 is the menu background; the four buttons added below follow it, and
		// showMenuSelect moves sprites 0 to 4 as one block.
		baseLayer.add(SpriteFactoy.getMenuSprite(0));
		// 菜单按钮
		ButtonSprite menuWord = new ButtonSprite(context, 0, 0, ImageFactory.getImage(Image.MENU_WORD)) {
			@Override
			public void onUpClick(MotionEvent ev) {
				super.onUpClick(ev);
				// State 2 means the menu is closed: the tap slides it open and moves to state 3,
				// and any other state slides it shut and returns to 2. The slide runs on the
				// thread that delivers the tap.
				if (getState() == 2) {
					showMenuSelect();
					enable((byte) 3);
				} else {
					showHideMenuSelect();
					enable((byte) 2);
				}
			}
		};
		int[] location = LocationFactory.getMenuButtonLocation(0);
		menuWord.setLocationInReality(location[0], location[1]);
		// Starts in state 2, the closed menu.
		menuWord.enable((byte) 2);
		SpriteFactoy.addMenuSprite(menuWord);
		baseLayer.add(menuWord);

		// 玩家社区按钮
		JmSprite menuCommunity = new JmSprite(context, 0, 0, ImageFactory.getImage(Image.MENU_COMMUNITY)) {
			@Override
			public void onUpClick(MotionEvent ev) {
				super.onUpClick(ev);
				// The context has to be a JinhuaActivity for this cast to succeed.
				MCLibRegLoginDialog dialog = new MCLibRegLoginDialog((JinhuaActivity) context, R.style.mc_lib_dialog, false, false, null);
				dialog.show();

			}
		};
		location = LocationFactory.getMenuButtonLocation(1);
		menuCommunity.setLocationInReality(location[0], location[1]);
		SpriteFactoy.addMenuSprite(menuCommunity);
		baseLayer.add(menuCommunity);

		// 帮助按钮
		JmSprite menuHelp = new JmSprite(context, 0, 0, ImageFactory.getImage(Image.MENU_HELP)) {
			@Override
			public void onUpClick(MotionEvent ev) {
				super.onUpClick(ev);
				// Uses the static helper, so the same help dialog can open without a scene
				// instance.
				showHelpDialog(context);
			}
		};
		location = LocationFactory.getMenuButtonLocation(2);
		menuHelp.setLocationInReality(location[0], location[1]);
		SpriteFactoy.addMenuSprite(menuHelp);
		baseLayer.add(menuHelp);

		// 退出按钮
		JmSprite menuExit = new JmSprite(context, 0, 0, ImageFactory.getImage(Image.MENU_EXIT)) {
			@Override
			public void onUpClick(MotionEvent ev) {
				super.onUpClick(ev);
				showExitDialog();
			}
		};
		location = LocationFactory.getMenuButtonLocation(3);
		menuExit.setLocationInReality(location[0], location[1]);
		SpriteFactoy.addMenuSprite(menuExit);
		baseLayer.add(menuExit);
	}

	/**
	 * Initial layout
	 */
	private void initLayout() {
		// Every later baseLayer.add in the constructor and loaders relies on this layer already
		// existing.
		baseLayer = new JmLayer();
		addLayer(baseLayer);

		// 加载下注闹钟灯
		for (byte i = 0; i < 5; i++) {
			// One LED per seat 0 to 4; showAlarmClock and showOffAllLed switch their images.
			baseLayer.add(SpriteFactoy.getNoticeBetLed(i));
		}

		// 加载桌子统计信息文字
		baseLayer.add(SpriteFactoy.getStatisticTable());

		// 桌子筹码总数
		baseLayer.add(SpriteFactoy.getTableCoinCount());

		// 加载底牌精灵
		for (byte i = 0; i < 12; i++) {
			// Twelve small card sprites, all hidden again by showOnceEnd.
			baseLayer.add(SpriteFactoy.getPokerSmall(i));
		}

		// 加载用户头像底图(行为底图）,用户头像
		for (byte i = 0; i < 5; i++) {
			baseLayer.add(SpriteFactoy.getIconBack(i));
			baseLayer.add(SpriteFactoy.getIcon(i));
		}

		// 加载买比标志
		baseLayer.add(SpriteFactoy.getBuyHimMark());

		// 加载庄标志
		baseLayer.add(SpriteFactoy.getBankerMark());

		// 加载跟注背景
		baseLayer.add(SpriteFactoy.getFollowTable());

		// 加载加注背景
		baseLayer.add(SpriteFactoy.getAddTable());

		// 加载弃牌背景
		baseLayer.add(SpriteFactoy.getGiveinTable());

		// 显示用户选择时提示文字
		baseLayer.add(SpriteFactoy.getActiveNotice((byte) 0));
		baseLayer.add(SpriteFactoy.getActiveNotice((byte) 1));
		baseLayer.add(SpriteFactoy.getActiveNotice((byte) 2));
		baseLayer.add(SpriteFactoy.getActiveNotice((byte) 3));
		baseLayer.add(SpriteFactoy.getActiveNotice((byte) 4));

		// 加载用户筹码总数文字
		baseLayer.add(SpriteFactoy.getUserCoinCount());

		// 加载用户下注文字
		baseLayer.add(SpriteFactoy.getUserBetCount());

		// 加载比牌动画
		for (byte i = 0; i < 5; i++) {
			// One compare movie per seat, played in pairs by showComparePoker.
			baseLayer.add(SpriteFactoy.getCompareMovie(i));
		}
	}

	/**
	 * Show compare notice dialog
	 * 
	 * @param text
	 */
	public void showNoticeDialog(final String text) {
		// The dialog work is posted with runOnUiThread because Android views must be created and
		// shown on the UI thread, while this method can be called from the game thread.
		Runnable r = new Runnable() {
			@Override
			public void run() {
				// The dialog is built once and reused; each call sets its text.
				if (compareNoticeDialog == null) {
					// The layout is inflated only on the first call; later calls reuse it and only
					// change the text.
					View linearlayout = ((JmActivity) context).getLayoutInflater().inflate(R.layout.notice_dialog, null);
					final TextView noticeView = (TextView) linearlayout.findViewById(R.id.notice_text);
					Button noticeCompare = (Button) linearlayout.findViewById(R.id.notice_compare);
					Button noticeCancel = (Button) linearlayout.findViewById(R.id.notice_cancel);

					compareNoticeDialog = new CustomDailog(context, R.style.Theme_CustomChatDialog);

					noticeView.setText(text);
					compareNoticeDialog.setContentView(linearlayout);
					compareNoticeDialog.getWindow().setTitleColor(R.color.font);
					compareNoticeDialog.setCanceledOnTouchOutside(true);

					noticeCompare.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							compareNoticeDialog.dismiss();
							if (table.checkBodyAlive((byte) 0)) {
								disableButton();
								// Checks the seat again at tap time, because the round can end
								// while the dialog is open. The target is whichever seat
								// table.nextTurn returns after seat 0.
								table.recvPlayerBet((byte) 0, CardsParse.BET_COMPARE, table.nextTurn((byte) 0), -1);
							}
						}
					});

					noticeCancel.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							compareNoticeDialog.dismiss();
						}
					});
				}
				((TextView) compareNoticeDialog.findViewById(R.id.notice_text)).setText(text);
				// The text is updated on every call, but the dialog only appears while seat 0 is
				// still in the round.
				if (table.checkBodyAlive((byte) 0)) {
					compareNoticeDialog.show();
				}
			}
		};
		((JmActivity) context).runOnUiThread(r);
	}

	/**
	 * Show the gift dialog
	 * 
	 * @param text
	 *            The message of gift
	 */
	public void showGiftDialog(final String text) {
		Runnable r = new Runnable() {
			@Override
			public void run() {
				// Unlike the compare notice, a new gift dialog is inflated on each call, so
				// several can stack up if calls come quickly.
				View linearlayout = ((JmActivity) context).getLayoutInflater().inflate(R.layout.gift_dialog, null);
				final TextView giftView = (TextView) linearlayout.findViewById(R.id.gift_text);
				Button giftKnown = (Button) linearlayout.findViewById(R.id.gift_known);

				final CustomDailog dialog = new CustomDailog(context, R.style.Theme_CustomChatDialog);

				giftView.setText(text);
				dialog.setContentView(linearlayout);
				dialog.getWindow().setTitleColor(R.color.font);
				dialog.setCanceledOnTouchOutside(true);
				dialog.show();
				giftKnown.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});

			}
		};
		((JmActivity) context).runOnUiThread(r);

	}

	/**
	 * 显示帮助信息
	 */
	public static void showHelpDialog(final Context context) {
		// Static, so the only requirement is a context that is a JmActivity, since it is cast to
		// reach getLayoutInflater and runOnUiThread.
		Runnable r = new Runnable() {
			@Override
			public void run() {
				View linearlayout = ((JmActivity) context).getLayoutInflater().inflate(R.layout.help_dialog, null);
				CustomDailog helpDialog = new CustomDailog(context, R.style.Theme_CustomChatDialog);
				TextView helpText = (TextView) linearlayout.findViewById(R.id.help_msg);
				helpText.setText(TextFactory.getHelpText());
				helpText.setVisibility(View.VISIBLE);

				helpDialog.setContentView(linearlayout);
				// Full screen width and 7/8 of the height; on an 800 x 480 screen that is 800 x
				// 420.
				helpDialog.setSize(LocationFactory.getScreenWidth(), LocationFactory.getScreenHeight() * 7 / 8);
				helpDialog.getWindow().setTitleColor(R.color.font);
				helpDialog.setCancelable(true);
				helpDialog.setCanceledOnTouchOutside(true);
				helpDialog.show();
			}
		};
		((JmActivity) context).runOnUiThread(r);
	}

	/**
	 * 显示退出对话框
	 */
	private void showExitDialog() {
		Runnable r = new Runnable() {
			@Override
			public void run() {
				View linearlayout = ((JmActivity) context).getLayoutInflater().inflate(R.layout.exit_dialog, null);
				Button confirmButton = (Button) linearlayout.findViewById(R.id.dl3_bt1);
				Button cancelButton = (Button) linearlayout.findViewById(R.id.dl3_bt2);

				// Confirming runs exitGame after dismissing the dialog, and cancelling only
				// dismisses it.
				final CustomDailog dialog = new CustomDailog(context, R.style.Theme_CustomDialog);
				dialog.setTitle("确定要退出游戏吗？");
				dialog.setContentView(linearlayout);
				dialog.getWindow().setTitleColor(context.getResources().getColor(R.color.font));
				dialog.setCanceledOnTouchOutside(true);
				dialog.show();

				confirmButton.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
						exitGame();
					}
				});
				cancelButton.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});

			}
		};
		((JmActivity) context).runOnUiThread(r);
	}

	/**
	 * 刷新顶部文字
	 * 
	 * @param dizhu
	 *            底注
	 */
	public void showTopHelp(int dizhu) {
	}

	/**
	 * 刷新头像
	 * 
	 * @param body
	 *            需要展现的body数据
	 * @param position
	 *            展现到界面上的位置
	 */
	public void showBodyIcon(BodyEntry body, byte position) {
		// 只刷新自己的数据
		if (position == 0) {
			// Only seat 0 has a coin-count text; calls for other seats change nothing.
			JmTextSprite userCoinCount = SpriteFactoy.getUserCoinCount();
			userCoinCount.setText("筹码:" + body.getCoinCount());
			if (!userCoinCount.isVisible()) {
				userCoinCount.setVisible(true);
			}
		}
	}

	/**
	 * 发手牌，播放发手牌动画
	 * 
	 * @param bankerPosition
	 *            庄家位置
	 */
	public void showAllocPoker(byte bankerPosition) {
		// Deals one card sprite per seat per lap. Seat 0's big cards are enabled in state 2 (back
		// shown, tap to look), and the other seats get a visible back image.
		try {
			Object lock = new Object();
			byte j, k = 0;
			// The card count is the number of players times three, stored as a byte.
			byte cardsCount = (byte) (table.getPlayerCount() * 3);
			// The banker is skipped, so the first card goes to the next seat.
			byte position = table.nextPosition(bankerPosition);
			// The card slot j goes up after each lap of the seats. With 5 players (15 cards), deals
			// 0 to 4 give card 1, 5 to 9 give card 2 and 10 to 14 give card 3. Dealing starts at the
			// seat after the banker and walks table.nextPosition.
			while (k < cardsCount) {
				if (k < table.getPlayerCount()) {
					j = 1;
				} else if (k < table.getPlayerCount() * 2) {
					j = 2;
				} else {
					j = 3;
				}
				// The card slot j (1 to 3) selects which of the seat's three card sprites moves.
				JmSprite poker = SpriteFactoy.getPoker(position, j);
				// 自己的手牌
				if (position == 0) {
					((ButtonSprite) poker).enable((byte) 2);
				}
				// 其余情况一律按照背景牌
				else {
					// The back image is picked by seat number.
					poker.setJimage(ImageFactory.getPokerBackImage(position));
					poker.setVisible(true);
				}

				// Each card passes through 9 animation frames 20 ms apart, about 180 ms per card
				// and about 2.7 s for 15 cards. The calling thread is blocked the whole time. An
				// interruption ends the deal and is kept for the caller.
				for (byte i = 0; i < 9; i++) {
					// Frame i (0 to 8) of the path for this seat and zero-based card slot gives
					// each intermediate position.
					int[] location = LocationFactory.getAllocPokerLocation(position, (byte) (j - 1), i);
					poker.setLocationInReality(location[0], location[1]);
					// The lock is a local object that nothing notifies, so wait(20) works only as
					// a 20 ms pause.
					synchronized (lock) {
						lock.wait(20L);
					}
				}

				k++;
				position = table.nextPosition(position);
			}

		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		} catch (Exception e) {
			// Any other failure is printed and stops the deal at the card where it happened.
			e.printStackTrace();
		}
	}

	/**
	 * 显示庄标志
	 * 
	 * @param position
	 */
	public void showBankerMark(byte position) {
		// The same banker sprite is moved to the seat's location each time; showOnceEnd hides it.
		int[] location = LocationFactory.getBankerMarkLocatin(position);
		JmSprite mark = SpriteFactoy.getBankerMark();
		mark.setLocationInReality(location[0], location[1]);
		mark.setVisible(true);
	}

	/**
	 * 显示闹钟
	 * 
	 * @param position
	 * @param time
	 * @param isNew
	 *            表明是否是下一位需要下注的玩家
	 */
	public void showAlarmClock(byte position, long time, boolean isNew) {
		// Only the first tick after setPosition has isNew true, so the LEDs change once per turn
		// and later ticks leave them alone.
		if (isNew) {
			showOffAllLed();
			JmSprite led = SpriteFactoy.getNoticeBetLed(position);
			// The lit image is stored at position + 5 and the gray image at position, so seat 2
			// moves from image 2 to image 7.
			JmImage ledImg = ImageFactory.getBetNoticeLedImage((byte) (position + 5));
			led.setJimage(ledImg);
		}
	}

	/**
	 * 关闭所有闹钟
	 */
	public void showOffAllLed() {
		// Resets all five seat LEDs to their gray image.
		for (byte i = 0; i < 5; i++) {
			JmSprite ledGray = SpriteFactoy.getNoticeBetLed(i);
			JmImage ledGrayImg = ImageFactory.getBetNoticeLedImage(i);
			ledGray.setJimage(ledGrayImg);
		}
	}

	/**
	 * 展示玩家对应手牌
	 * 
	 * @param position
	 *            玩家位置
	 * @param cardNum
	 *            手牌数字数组
	 */
	public void showLookCards(byte position, byte[] cardNum) {
		// A null array does nothing. A length of 2 means one card as [card index 1 to 3, card
		// value] and a length of 3 means all three card values; any other length changes nothing.
		if (cardNum != null) {
			if (position != 0) {
				// 设置新的牌背景
				JmImage kPoker = ImageFactory.getPokerBackImage((byte) (position + 4));
				if (cardNum.length == 2) {
					SpriteFactoy.getPoker(position, cardNum[0]).setJimage(kPoker);
				} else if (cardNum.length == 3) {
					SpriteFactoy.getPoker(position, (byte) 1).setJimage(kPoker);
					SpriteFactoy.getPoker(position, (byte) 2).setJimage(kPoker);
					SpriteFactoy.getPoker(position, (byte) 3).setJimage(kPoker);
				}
			} else {
				if (cardNum.length == 2) {
					// State 5 shows the face image, and the card's tap handler ignores that state.
					JmSprite poker = SpriteFactoy.getPoker(position, cardNum[0]);
					((ButtonSprite) poker).setEnableImage(ImageFactory.getBigCardImage(cardNum[1]));
					((ButtonSprite) poker).enable((byte) 5);
				} else if (cardNum.length == 3) {
					JmSprite poker = SpriteFactoy.getPoker(position, (byte) 1);
					((ButtonSprite) poker).setEnableImage(ImageFactory.getBigCardImage(cardNum[0]));
					((ButtonSprite) poker).enable((byte) 5);

					JmSprite poker1 = SpriteFactoy.getPoker(position, (byte) 2);
					((ButtonSprite) poker1).setEnableImage(ImageFactory.getBigCardImage(cardNum[1]));
					((ButtonSprite) poker1).enable((byte) 5);

					JmSprite poker2 = SpriteFactoy.getPoker(position, (byte) 3);
					((ButtonSprite) poker2).setEnableImage(ImageFactory.getBigCardImage(cardNum[2]));
					((ButtonSprite) poker2).enable((byte) 5);
				}
			}
		}
	}

	/**
	 * 一轮开始
	 */
	public void showOnceBegin() {
		// 显示自动跟注
		showFollowAlwaysButton();
		// 设置看牌按钮
		enableLookCardButton();
	}

	/**
	 * 一轮结束，初始化一轮数据
	 */
	public void showOnceEnd() {
		// Dismissing an open compare notice keeps its confirm button from acting on the next
		// round.
		if (compareNoticeDialog != null) {
			if (compareNoticeDialog.isShowing()) {
				compareNoticeDialog.dismiss();
			}
		}
		// 关闭自动跟注
		showHideFollowAlwaysButton();
		// 关闭提示文字
		showHideActiveNotice();
		// 关闭桌子信息
		showHideTableCoinCount();
		// 关闭闹钟
		downTimer.cancel();
		// Cancelling the timer first keeps a late onTick from lighting an LED after they are all
		// switched off.
		showOffAllLed();
		// 隐藏底牌
		for (byte i = 0; i < 12; i++) {
			// Hides all twelve small card sprites.
			SpriteFactoy.getPokerSmall(i).setVisible(false);
		}
		// 手牌不可触动
		for (byte i = 0; i < 3; i++) {
			ButtonSprite hideSprite = SpriteFactoy.getPokerBig(i);
			// Disabled cards ignore taps until a new deal enables them again in state 2.
			hideSprite.disable();
		}
		// 关闭庄标志
		SpriteFactoy.getBankerMark().setVisible(false);

		// 恢复按钮
		disableLookCardButton();
		// Resetting returns the add button to state 2, so the next round starts with the raise
		// images rather than the fill images.
		resetButton();
		// 关闭分享按钮
		showHideShareButton();

		// 关闭分享标志
		SpriteFactoy.getShareMark().setVisible(false);
		// 关闭买比标志
		SpriteFactoy.getBuyHimMark().setVisible(false);

		// 关闭用户下注显示框
		JmTextSprite userBetCount = SpriteFactoy.getUserBetCount();
		userBetCount.setVisible(false);

		// 关闭筹码信息，结束数据
		showHideCoin();
	}

	/**
	 * 显示玩家赢
	 * 
	 * @param winnerPosition
	 *            胜利者位置
	 */
	public void showOnceWin(byte winnerPosition) {
		// 显示对手底牌
		List<Byte> enemy = table.checkPlayerEnemy();
		// 若自己没有看全手牌
		if (table.checkBodyLookCount((byte) 0) < 3) {
			// If seat 0 has looked at fewer than three cards, all three faces are shown and set to
			// state 5; cardNum is expected to hold three values.
			byte[] cardNum = table.getBodyCards((byte) 0);
			ButtonSprite poker = (ButtonSprite) SpriteFactoy.getPoker((byte) 0, (byte) 1);
			poker.setEnableImage(ImageFactory.getBigCardImage(cardNum[0]));
			poker.enable((byte) 5);

			ButtonSprite poker1 = (ButtonSprite) SpriteFactoy.getPoker((byte) 0, (byte) 2);
			poker1.setEnableImage(ImageFactory.getBigCardImage(cardNum[1]));
			poker1.enable((byte) 5);

			ButtonSprite poker2 = (ButtonSprite) SpriteFactoy.getPoker((byte) 0, (byte) 3);
			poker2.setEnableImage(ImageFactory.getBigCardImage(cardNum[2]));
			poker2.enable((byte) 5);
		}
		if (enemy.size() > 0) {
			// Each remaining opponent's three cards are swapped to small face images and moved to
			// that seat's look-card positions.
			for (Byte b : enemy) {
				byte position = b;
				byte[] cardNum = table.getBodyCards(position);
				JmSprite poker = SpriteFactoy.getPoker(position, (byte) 1);
				poker.setJimage(ImageFactory.getSmallCardImage(cardNum[0]));
				int[] location = LocationFactory.getLookCardLocation(position, (byte) 1);
				poker.setLocationInReality(location[0], location[1]);

				poker = SpriteFactoy.getPoker(position, (byte) 2);
				poker.setJimage(ImageFactory.getSmallCardImage(cardNum[1]));
				location = LocationFactory.getLookCardLocation(position, (byte) 2);
				poker.setLocationInReality(location[0], location[1]);

				poker = SpriteFactoy.getPoker(position, (byte) 3);
				poker.setJimage(ImageFactory.getSmallCardImage(cardNum[2]));
				location = LocationFactory.getLookCardLocation(position, (byte) 3);
				poker.setLocationInReality(location[0], location[1]);
			}
		}
		// 发送收筹码动画
		int[] locationE = null;
		// Every coin sprite on the coin layer slides to the winner's seat. locationE keeps the
		// last computed target and is reused below for the lucky money; with no coins it stays
		// null.
		List<JmSprite> coins = coinLayer.getJmSprites();
		for (JmSprite coin : coins) {
			locationE = LocationFactory.getCoinInBodyLocation(winnerPosition);
			coin.moveToInReality(locationE[0], locationE[1], 15, 1, false);
			coin.setVisible(true);
		}
		// 发送喜钱动画
		int luckyCoin = table.getAndAllocLuckyMoney(winnerPosition);
		if (luckyCoin > 0) {
			// 进入等待期，等待喜钱产生
			Object lock = new Object();
			synchronized (lock) {
				try {
					lock.wait(1500L);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

			// 喜钱到账
			for (byte i = 0; i < table.getPlayerCount(); i++) {
				if (i != winnerPosition) {
					showBetCoin(i, luckyCoin, locationE);
					Supporter.displayActiveNotice(i, "喜" + luckyCoin);
				}
			}
			// Refreshes seat 0's coin and bet totals after the lucky money moves.
			showCoinShow((byte) 0);
			// 弹出喜钱盘子
			if (winnerPosition == 0) {
				// The lucky-money movie plays only when the local player won, and it blocks for
				// its play time.
				showPlayLuckyMoney();
			}
		}
	}

	/**
	 * 显示玩家输
	 */
	public void showOnceLost() {
		// 关闭自动跟注
		showHideFollowAlwaysButton();
		// 中断跟注、加注等按钮的操作
		disableButton();
		// 中断看牌按钮操作
		disableLookCardButton();
	}

	/**
	 * 显示桌子筹码盘信息
	 */
	public void showTableCoinCount() {
		// The text size is set again on every refresh.
		JmTextSprite coinCount = SpriteFactoy.getTableCoinCount();
		coinCount.setText("" + table.getAllCoin());
		coinCount.setTextSize(20f);
		coinCount.setVisible(true);
	}

	/**
	 * 隐藏桌子筹码盘信息
	 */
	public void showHideTableCoinCount() {
		JmTextSprite coinCount = SpriteFactoy.getTableCoinCount();
		if (coinCount.isVisible()) {
			coinCount.setVisible(false);
		}
		// The text is cleared even if the sprite was already hidden.
		coinCount.setText("");
	}

	/**
	 * 显示下注
	 * 
	 * @param doPosition
	 *            操作用户位置
	 * @param analysisResult
	 *            分析返回值
	 */
	public void showDoBet(byte doPosition, int[] analysisResult) {
		// 刷新桌子总额度
		showTableCoinCount();
		// analysisResult holds the action in [0] and the amount in [1]; for compares, [2] is the
		// compared seat and [3] the loser. For example {BET_COMPARE, 20, 3, 1} shows "比20" and
		// then plays the compare between doPosition and seat 3, with seat 1 marked as lost.
		switch (analysisResult[0]) {
		case CardsParse.BET_FOLLOW:
			// 显示文字
			Supporter.displayActiveNotice(doPosition, "跟" + analysisResult[1]);
			break;
		case CardsParse.BET_RAISE:
			// 显示文字
			Supporter.displayActiveNotice(doPosition, "加" + analysisResult[1]);
			break;
		case CardsParse.BET_FILL:
			// 显示文字
			Supporter.displayActiveNotice(doPosition, "押" + analysisResult[1]);
			// 有比牌对象时显示比牌动画
			if (analysisResult[3] > -1) {
				showComparePoker(doPosition, (byte) analysisResult[2], (byte) analysisResult[3], analysisResult[1]);
			}
			break;
		case CardsParse.BET_COMPARE:
			// 显示文字
			Supporter.displayActiveNotice(doPosition, "比" + analysisResult[1]);
			// 显示比牌动画
			showComparePoker(doPosition, (byte) analysisResult[2], (byte) analysisResult[3], analysisResult[1]);
			break;
		case CardsParse.GIVE_IN:
			// 显示文字
			Supporter.displayActiveNotice(doPosition, "弃");
			// 显示弃牌
			JmSprite sprite = SpriteFactoy.getIcon(doPosition);
			int[] activeLocation = LocationFactory.getIconBackLocation(doPosition);
			sprite.setLocationInReality(activeLocation[0], activeLocation[1]);
			sprite.setJimage(ImageFactory.getWordGiveInImage(doPosition));
			// 关闭可操作比牌按钮
			if (doPosition > 0) {
				// Seat 3 gives up, so list entry 2 is hidden; seat 0 has no compare button, so
				// nothing is hidden for it.
				JmSprite compare = buttonCompares.get(doPosition - 1);
				compare.setVisible(false);
			}
			break;
		case CardsParse.BET_MUST:
			// 显示文字
			Supporter.displayActiveNotice(doPosition, "底" + analysisResult[1]);
			break;
		default:
			break;
		}
		// Runs for every action, including give-in and unknown actions, with no explicit end
		// location.
		showBetCoin(doPosition, analysisResult[1], null);
	}

	/**
	 * 显示玩家压注
	 * 
	 * @param doPosition
	 *            压注位置
	 * @param coinCount
	 *            压注数量
	 * @param endLocation
	 *            结束位置
	 */
	public void showBetCoin(byte doPosition, int coinCount, int[] endLocation) {
	}

	/**
	 * 筹码展示盘
	 * 
	 * @param position
	 *            展示盘用户位置
	 */
	public void showCoinShow(byte position) {
		// Only seat 0's totals are displayed, so other positions do nothing.
		if (position == 0) {
			JmTextSprite userCoinCount = SpriteFactoy.getUserCoinCount();
			userCoinCount.setText("筹码:" + table.checkBodyCoinCount(position));
			JmTextSprite userBetCount = SpriteFactoy.getUserBetCount();
			userBetCount.setText("下注:" + table.checkBodyAddUpCount(position));
			if (!userCoinCount.isVisible()) {
				userCoinCount.setVisible(true);
			}
			if (!userBetCount.isVisible()) {
				userBetCount.setVisible(true);
			}
		}

	}

	/**
	 * 清空筹码
	 */
	public void showHideCoin() {
		// Each coin sprite is hidden and handed back to SpriteFactoy before removeAll clears the
		// layer, because once the layer is cleared there is no list left to walk.
		List<JmSprite> coinList = coinLayer.getJmSprites();
		for (JmSprite coinSprite : coinList) {
			coinSprite.setVisible(false);
			SpriteFactoy.addCoinSprite(coinSprite);
		}
		coinLayer.removeAll();
	}

	/**
	 * 比牌
	 * 
	 * @param positionI
	 *            比牌发起者位置
	 * @param positionP
	 *            被比牌者位置
	 * @param positionL
	 *            失败者位置
	 * @param coinCount
	 *            输赢变动筹码
	 */
	public void showComparePoker(byte positionI, byte positionP, byte positionL, int coinCount) {
		// The initiator's movie plays asynchronously while the target's plays synchronously, so
		// both run together and the call waits for the target's movie to finish. Both sprites are
		// then hidden.
		MovieSprite compareI = SpriteFactoy.getCompareMovie(positionI);
		MovieSprite compareP = SpriteFactoy.getCompareMovie(positionP);
		compareI.setVisible(true);
		compareI.playMovieAsync();
		compareP.setVisible(true);
		compareP.playMovieSync();
		compareI.setVisible(false);
		compareP.setVisible(false);

		// 展示失败头像
		JmSprite lostSprite = SpriteFactoy.getIcon(positionL);
		// The loser's icon moves to its icon-back position and changes to the lost word image.
		int[] activeLocation = LocationFactory.getIconBackLocation(positionL);
		lostSprite.setLocationInReality(activeLocation[0], activeLocation[1]);
		lostSprite.setJimage(ImageFactory.getWordLostImage(positionL));

	}

	/**
	 * 显示操作文字
	 * 
	 * @param position
	 *            用户位置
	 * @param text
	 *            显示文字
	 */
	public void showActiveNotice(byte position, String text) {
		JmTextSprite notice = SpriteFactoy.getActiveNotice(position);
		notice.setText(text);
		notice.setVisible(true);
	}

	/**
	 * 隐藏操作文字
	 * 
	 * @param position
	 */
	public void showHideActiveNotice(byte position) {
		// The notices list is indexed by seat.
		SpriteFactoy.getActiveNotices().get(position).setVisible(false);
	}

	/**
	 * 隐藏所有操作文字
	 */
	public void showHideActiveNotice() {
		for (byte i = 0; i < 5; i++) {
			// Any pending display from Supporter is cancelled for each of the five seats before
			// its text sprite is hidden.
			Supporter.cancelActiveNotice(i);
			SpriteFactoy.getActiveNotices().get(i).setVisible(false);
		}
	}

	/**
	 * 开启自己买比按钮
	 */
	public void showBuyHimButton() {
		// Nothing happens unless the table lets seat 0 buy; then each live opponent's button is
		// switched to state 3, the buy image.
		if (table.isCanBuyHim((byte) 0)) {
			for (byte i = 0; i < 4; i++) {
				ButtonSprite compare = buttonCompares.get(i);
				if (compare != null) {
					if (table.checkBodyAlive((byte) (i + 1))) {
						compare.enable((byte) 3);
					}
				}
			}
		}
	}

	/**
	 * 关闭买比按钮
	 */
	public void showHideBuyHimButton() {
		for (byte i = 0; i < 4; i++) {
			ButtonSprite compare = buttonCompares.get(i);
			if (compare != null) {
				// State 2 puts the button back to the compare image.
				compare.reset((byte) 2);
			}
		}
	}

	/**
	 * 显示分享按钮
	 * 
	 * @param index
	 *            手牌编号
	 */
	public void showShareButton(byte index) {
		int[] location = LocationFactory.getShareButtonLocation(index);
		buttonShare.setLocationInReality(location[0], location[1]);
		// The button is moved next to the chosen card before it is enabled.
		buttonShare.enable();
	}

	/**
	 * 隐藏分享按钮
	 */
	public void showHideShareButton() {
		buttonShare.disable();
	}

	/**
	 * 显示一直跟注按钮
	 */
	public void showFollowAlwaysButton() {
		// State 2 is auto-follow off, which is how each round starts.
		buttonFollowAlways.enable((byte) 2);
	}

	/**
	 * 取消一直跟注按钮
	 */
	public void showHideFollowAlwaysButton() {
		buttonFollowAlways.disable();
	}

	/**
	 * 分享标志动画
	 * 
	 * @param position
	 *            分享标志位置
	 * @param index
	 *            被分享的手牌编号
	 */
	public void showShareMark(byte position, byte[] index) {

		// For seat 0 only the share mark moves, to card index[0]. For other seats, card index[0]
		// shows the small face of value index[1].
		if (position == 0) {
			JmSprite shareMark = SpriteFactoy.getShareMark();
			int[] location = LocationFactory.getShareMarkLocation(index[0]);
			shareMark.setLocationInReality(location[0], location[1]);
			shareMark.setVisible(true);
		} else {

			JmSprite poker = SpriteFactoy.getPoker(position, index[0]);
			poker.setJimage(ImageFactory.getSmallCardImage(index[1]));
		}
	}

	/**
	 * 显示买比标志
	 * 
	 * @param position
	 *            买比用户位置
	 * @param coinCount
	 *            买比消耗筹码数量
	 */
	public void showBuyHimMark(byte position, int coinCount) {

		// 显示文字
		Supporter.displayActiveNotice((byte) 0, "买" + coinCount);
		// The notice always goes on seat 0, whatever position is given; only the mark uses
		// position.
		JmSprite buyHimMark = SpriteFactoy.getBuyHimMark();
		int[] location = LocationFactory.getBuyHimMarkLocation(position);
		buyHimMark.setLocationInReality(location[0], location[1]);
		buyHimMark.setVisible(true);
		System.out.println("showBuyHimMark position = " + position + ", x=" + location[0] + ", y=" + location[1]);
	}

	/**
	 * 手牌缩放，可以进行分享操作
	 * 
	 * @param index
	 *            手牌编号
	 */
	public void showPokerCanShare(byte index) {
		// The 1-based card index becomes the 0-based sprite slot.
		ButtonSprite poker = SpriteFactoy.getPokerBig((byte) (index - 1));
		int[] location = LocationFactory.getSharePokerLocation(index);
		poker.setLocationInReality(location[0], location[1]);
		// The index is stored before the button is shown, so the share tap reports the card that
		// was just moved.
		setShareButtonIndex(index);
		showShareButton(index);
	}

	/**
	 * 手牌恢复原位，不可进行分享
	 * 
	 * @param index
	 *            手牌编号
	 */
	public void showPokerRestore(byte index) {
		// The share button is hidden before the card goes back to its resting slot.
		showHideShareButton();
		ButtonSprite poker = SpriteFactoy.getPokerBig((byte) (index - 1));
		int[] location = LocationFactory.getPokerEndLocation((byte) (index - 1));
		poker.setLocationInReality(location[0], location[1]);
	}

	/**
	 * 所有牌恢复原位
	 */
	public void showAllPokerRestore() {
		// Used when all three cards must return to rest at once, for example after a share ends.
		showHideShareButton();
		for (byte i = 0; i < 3; i++) {
			ButtonSprite poker = SpriteFactoy.getPokerBig(i);
			int[] location = LocationFactory.getPokerEndLocation(i);
			poker.setLocationInReality(location[0], location[1]);
		}
	}

	/**
	 * 显示菜单动画
	 */
	public void showMenuSelect() {
		// 可选数量
		int buttonCount = 3;
		// Slides the menu sprites up 25 px every 80 ms. With a start y of 400 and an end y of 340,
		// the steps are 375, 350, then 325, which passes the end, so the last step is trimmed to
		// 325 + 25 - 340 = 10 and the total move is exactly 60.
		int menuBackY = LocationFactory.getMenuBackLocation()[1];
		int endMenuBackY = LocationFactory.getMenuBackShowLocation(buttonCount)[1];
		// 每次向上移动的单位
		int stepLocation = 25;
		long stepTime = 80L;
		Object showLock = new Object();
		while (menuBackY > endMenuBackY) {
			menuBackY = menuBackY - stepLocation;
			// 如果下次移动会超出范围，则最后一次特殊处理
			if (menuBackY < endMenuBackY) {
				// The trimmed step keeps the sprites from passing the open position.
				stepLocation = menuBackY + stepLocation - endMenuBackY;
				menuBackY = endMenuBackY;
			}
			// 向上移动背景和按钮
			for (int i = 0; i < buttonCount + 2; i++) {
				// buttonCount + 2 covers the background and all four buttons, sprites 0 to 4.
				JmSprite menuSprite = SpriteFactoy.getMenuSprite(i);
				menuSprite.setY(menuSprite.getY() - stepLocation);
			}
			// 移动间隔
			synchronized (showLock) {
				try {
					// A timed wait on a private lock that nothing notifies acts as a pause, and it
					// blocks the calling thread for the whole slide.
					showLock.wait(stepTime);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 隐藏菜单动画
	 */
	public void showHideMenuSelect() {
		// 可选数量
		int buttonCount = 3;
		// 背景图移动位置：起点
		int menuBackY = LocationFactory.getMenuBackShowLocation(buttonCount)[1];
		// 背景图移动位置：终点
		int endMenuBackY = LocationFactory.getMenuBackLocation()[1];
		// 每次向下移动的单位
		int stepLocation = 25;
		long stepTime = 80L;
		Object showLock = new Object();
		// Mirrors showMenuSelect going down. From 340 to 400 the steps are 365, 390, then 415,
		// which passes the end, so the last step becomes 400 - (415 - 25) = 10.
		while (menuBackY < endMenuBackY) {
			menuBackY = menuBackY + stepLocation;
			// 如果下次移动会超出范围，则最后一次特殊处理
			if (menuBackY > endMenuBackY) {
				// Trims the last step so the sprites stop exactly at the closed position.
				stepLocation = endMenuBackY - (menuBackY - stepLocation);
				menuBackY = endMenuBackY;
			}
			// 向下移动背景和按钮
			for (int i = 0; i < buttonCount + 2; i++) {
				JmSprite menuSprite = SpriteFactoy.getMenuSprite(i);
				menuSprite.setY(menuSprite.getY() + stepLocation);
			}
			// 移动间隔
			synchronized (showLock) {
				try {
					showLock.wait(stepTime);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 播放喜钱动画
	 */
	public void showPlayLuckyMoney() {
		MovieSprite lucky = SpriteFactoy.getLuckyMoneyMovie();
		// Plays for 3000 ms, changing frames every 250 ms, and blocks the caller until it ends.
		lucky.setPlayeLong(3000L);
		lucky.setPlayeRate(250L);
		lucky.setVisible(true);
		lucky.playMovieSync();
		lucky.setVisible(false);

	}

	/**
	 * 桌子托管
	 * 
	 * @param position
	 */
	public void tableHosting(byte position) {
		// The table decides what to do for the seat when its turn clock runs out.
		table.hosting(position);
	}

	/**
	 * 启动一个位置的计时器
	 * 
	 * @param position
	 *            开始计时的位置
	 */
	public void startTurn(byte position) {
		// setPosition re-arms isRestart so the first tick lights this seat's LED, and start runs
		// the countdown again from 30 s.
		downTimer.setPosition(position);
		downTimer.start();
		// 如果是自己的回合，并且没有开启自动跟注
		if (position == 0 && !table.checkPlayerFollowAlways()) {
			// Seat 0's buttons open only when auto-follow is off; otherwise they stay closed.
			enableButton();
		}
	}

	/**
	 * 强制关闭计时器
	 */
	public void endTurn() {
		// Stopping the clock also stops onFinish from handing the seat to the table.
		downTimer.cancel();
	}

	/**
	 * 关闭所有跟注、加注、比牌按钮
	 */
	public void disableButton() {
		// Look and auto-follow are left alone; only follow, give-in, raise and the four compare
		// buttons close.
		buttonFollow.disable();
		buttonGivein.disable();
		buttonAdd.disable();
		for (byte i = 0; i < 4; i++) {
			ButtonSprite compare = buttonCompares.get(i);
			if (compare != null) {
				compare.disable();
			}
		}
	}

	/**
	 * 开启所有跟注、加注、比牌按钮
	 */
	public void enableButton() {
		// Does nothing once seat 0 is out. Raise (state 2) needs the minimum coin to be below the
		// bet maximum and permission to bet; a fill chance then overrides it with state 3, because
		// it is checked afterwards.
		if (table.checkBodyAlive((byte) 0)) {
			if (table.getMinCoin() < table.getABetMaxCoin() && table.isCanBet((byte) 0)) {
				buttonAdd.enable((byte) 2);
			}
			// 可补充筹码时
			if (table.isCanFill()) {
				buttonAdd.enable((byte) 3);
			}
			if (table.isCanBet((byte) 0)) {
				buttonFollow.enable();
			}
			// Give-in is always offered to a player who is still in.
			buttonGivein.enable();

			if (table.isCanCompare((byte) 0)) {
				// Compare buttons open only for opponents still in the round.
				for (byte i = 0; i < 4; i++) {
					ButtonSprite compare = buttonCompares.get(i);
					if (compare != null) {
						if (table.checkBodyAlive((byte) (i + 1))) {
							compare.enable((byte) 2);
						}
					}
				}
			}
		}
	}

	/**
	 * 恢复看牌按钮
	 */
	public void enableLookCardButton() {
		// Enabled at the start of each round by showOnceBegin.
		buttonLookCard.enable();
	}

	/**
	 * 关闭看牌按钮
	 */
	public void disableLookCardButton() {
		buttonLookCard.disable();
	}

	/**
	 * 设置手牌状态
	 * 
	 * @param index
	 *            手牌位置
	 * @param state
	 *            显示状态
	 */
	public void enablePoker(byte index, byte state) {
		// The 1-based card index becomes the 0-based big-card slot.
		ButtonSprite poker = SpriteFactoy.getPokerBig((byte) (index - 1));
		poker.enable(state);
	}

	/**
	 * 设置加注按钮属性
	 * 
	 * @param state
	 *            需要设定的状态
	 */
	public void enableAddButton(byte state) {
		buttonAdd.enable(state);
	}

	/**
	 * 批量修改手牌状态
	 * 
	 * @param state
	 *            显示状态
	 */
	public void enableAllPoker(byte state) {
		ButtonSprite poker;
		for (byte i = 0; i < 3; i++) {
			poker = SpriteFactoy.getPokerBig(i);
			// 状态大于2时只修改同样大于2的手牌
			if (state > 2) {
				if (poker.getState() > 2) {
					poker.enable(state);
				}
			} else {
				poker.enable(state);
			}
		}
	}

	/**
	 * 恢复所有跟注、加注、比牌按钮
	 */
	public void resetButton() {
		// Follow and give-in return to their default state, while raise and the compare buttons go
		// back to state 2 so they show the raise and compare images.
		buttonFollow.reset();
		buttonGivein.reset();
		buttonAdd.reset((byte) 2);
		for (byte i = 0; i < 4; i++) {
			ButtonSprite compare = buttonCompares.get(i);
			if (compare != null) {
				compare.reset((byte) 2);
			}
		}
	}

	/**
	 * 设置分享按钮的索引值，索引值代表了这个分享按钮控制的手牌，比如“1 2 3”，其中“1”代表控制左侧扑克的分享按钮。
	 * 
	 * @param index
	 */
	public void setShareButtonIndex(byte index) {
		// The index is 1 to 3, matching the big cards' indexes.
		buttonShare.setIndex(index);
	}

	/**
	 * 退出游戏
	 */
	public void exitGame() {
		// Stops the table and the clock first so nothing changes during saving, then saves data,
		// then tells the handler to exit; both table steps are skipped when no table is set.
		if (table != null) {
			table.stopGame();
		}
		if (downTimer != null) {
			downTimer.cancel();
		}
		Supporter.endSupporter();
		// 保存游戏数据
		if (table != null) {
			table.storeGameData();
		}
		// 通知处理类退出
		Message msg = new Message();
		msg.what = Protocol.EXIT_GAME;
		handler.sendMessage(msg);
	}

	/**
	 * Returns null until startAd has run.
	 */
	public JmAdV2 getmAd() {
		return mAd;
	}

	/**
	 * Back opens the exit dialog and Menu toggles the slide menu just like a tap on the menu
	 * button; every key is then passed to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showExitDialog();
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			// Assumes the menu button is menu sprite 1, right after the background added at sprite
			// 0.
			ButtonSprite menuWord = (ButtonSprite) SpriteFactoy.getMenuSprite(1);
			if (menuWord.getState() == 2) {
				showMenuSelect();
				menuWord.enable((byte) 3);
			} else {
				showHideMenuSelect();
				menuWord.enable((byte) 2);
			}
		}
		return super.onKeyDown(keyCode);
	}

	/**
	 * 计时器，计时结束后触发托管操作
	 */
	public class DownTimer extends CountDownTimer {

		// 需要计时的位置
		private byte position = 0;
		/**
		 * True right after setPosition, so only the next tick switches the LEDs; onTick then
		 * clears it.
		 */
		private boolean isRestart = true;

		/**
		 * @param millisInFuture
		 *            计时总时长
		 * @param countDownInterval
		 *            每次跳时间隔
		 */
		public DownTimer(long millisInFuture, long countDownInterval) {
			// The scene creates it with 30000 ms and 1000 ms.
			super(millisInFuture, countDownInterval);
		}

		public byte getPosition() {
			return position;
		}

		/**
		 * 获取一个新位置，同时清空计时器
		 * 
		 * @param position
		 *            需要设置的位置
		 */
		public void setPosition(byte position) {
			// Changing the seat re-arms the LED switch but does not restart the countdown;
			// startTurn calls start right after.
			this.position = position;
			isRestart = true;
		}

		/**
		 * Hosting happens only when DataFactory allows a step time limit; otherwise the turn just
		 * stops counting.
		 */
		@Override
		public void onFinish() {
			// 如果开启了回合计时
			if (DataFactory.isOpenStepTime()) {
				tableHosting(position);
			}
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division keeps whole seconds, so 29400 ms gives 29.
			long time = millisUntilFinished / 1000;
			showAlarmClock(position, time, isRestart);
			if (isRestart) {
				isRestart = false;
			}
		}

	}

}
