/*
 * Offline game scene: it pairs itself with an OfflineGameTable, loads buttons, poker and
 * share-mark sprites plus the lucky-money animation, shows seat icons, and animates thrown bet
 * chips. showBetCoin splits a bet into chips worth 8, 4, 2 and 1. It takes each chip sprite from
 * the SpriteFactoy pool or makes a new one, and adds it hidden to the coin layer. It then moves
 * each chip from the start of a throw path for the acting position, either to the path's end or to
 * a given mark.
 */
package pad.cdjm.app.jinhua.ui.scene;

import android.content.Context;
import android.os.Handler;

import com.cymefen.app.game.sprite.JmSprite;

import java.util.ArrayList;
import java.util.List;

import pad.cdjm.app.jinhua.game.OfflineGameTable;
import pad.cdjm.app.jinhua.player.BodyEntry;
import pad.cdjm.app.jinhua.resource.ImageFactory;
import pad.cdjm.app.jinhua.resource.LocationFactory;
import pad.cdjm.app.jinhua.resource.SpriteFactoy;

public class OfflineGameScene extends GameScene {
	public OfflineGameScene() {
		
	}
	
	public OfflineGameScene(Context context, Handler handler) {
		super(context, handler);
		
		this.table = new OfflineGameTable(this);
		
		loadButton(context);
		
		loadPokerSprite();
		
		loadShareMark();
		
		this.baseLayer.add(SpriteFactoy.getLuckyMoneyMovie());
	}
	
	public void loadButton(Context context) {		
		super.loadButton(context);
	}
	
	public void showBodyIcon(BodyEntry body, byte position) {
		super.showBodyIcon(body, position);
		
		// The icon sprite, image and location are all looked up by the same seat position, so one
		// position index drives all three factories.
		JmSprite icon = SpriteFactoy.getIcon(position);
		icon.setJimage(ImageFactory.getIconImage(position));
		int[] tmpLocation = LocationFactory.getIconLocation(position);
		icon.setLocationInReality(tmpLocation[0], tmpLocation[1]);
		icon.setVisible(true);
	}
	
	public void showBetCoin(byte doPosition, int basicBet, int []markLocation) {
		// A bet below 1 draws nothing.
		if (basicBet < 1) {
			return;
		}
		
		List<JmSprite> coinList = new ArrayList<JmSprite>();
		
		// Greedy split by chip value. A bet of 13 gives one 8, one 4, no 2 and one 1, four sprites
		// in all. Only the count of 8-chips can be above one.
		int chip8 = basicBet / 8;
		int tmpChip8 = basicBet % 8;
		int chip4 = tmpChip8 / 4;
		int tmpChip4 = tmpChip8 % 4;
		int chip2 = tmpChip4 / 2;
		int tmpChip2 = tmpChip4 % 2;
		int chip1 = tmpChip2 / 1;
		
		for (int i = 0; i < chip8; i++) {
			JmSprite coinSprite = SpriteFactoy.getCoinSprite();
			// Null from the pool means there is no spare sprite, so a new one is made at the
			// origin; a reused sprite only gets its image changed.
			if (null == coinSprite) {
				coinSprite = new JmSprite(context, 0, 0, 
						ImageFactory.getImage(ImageFactory.Image.CHIP8));
			} else {
				coinSprite.setJimage(ImageFactory.getImage(ImageFactory.Image.CHIP8));
			}
			// Kept hidden until its start location is set in the loop below.
			coinSprite.setVisible(false);
			coinLayer.add(coinSprite);
			coinList.add(coinSprite);
		}
		for (int j = 0; j < chip4; j++) {
			JmSprite coinSprite = SpriteFactoy.getCoinSprite();
			if (null == coinSprite) {
				coinSprite = new JmSprite(context, 0, 0, 
						ImageFactory.getImage(ImageFactory.Image.CHIP4));
			} else {
				coinSprite.setJimage(ImageFactory.getImage(ImageFactory.Image.CHIP4));
			}
			coinSprite.setVisible(false);
			coinLayer.add(coinSprite);
			coinList.add(coinSprite);
		}
		for (int m = 0; m < chip2; m++) {
			JmSprite coinSprite = SpriteFactoy.getCoinSprite();
			if (null == coinSprite) {
				coinSprite = new JmSprite(context, 0, 0, 
						ImageFactory.getImage(ImageFactory.Image.CHIP2));
			} else {
				coinSprite.setJimage(ImageFactory.getImage(ImageFactory.Image.CHIP2));
			}
			coinSprite.setVisible(false);
			coinLayer.add(coinSprite);
			coinList.add(coinSprite);
		}
		for (int n = 0; n < chip1; n++) {
			JmSprite coinSprite = SpriteFactoy.getCoinSprite();
			if (null == coinSprite) {
				coinSprite = new JmSprite(context, 0, 0, 
						ImageFactory.getImage(ImageFactory.Image.CHIP1));
			} else {
				coinSprite.setJimage(ImageFactory.getImage(ImageFactory.Image.CHIP1));
			}
			coinSprite.setVisible(false);
			coinLayer.add(coinSprite);
			coinList.add(coinSprite);
		}
		
		int coinListSize = coinList.size();
		
		List<int[][]> pathList = new ArrayList<int[][]>();
		for (int i = 0; i < coinListSize; i++) {
			// Fetched once per coin; each path's first entry is the start point and its second is
			// the default end point.
			int[][] tmpPath = LocationFactory.getThrowCoinPath(doPosition);
			pathList.add(tmpPath);
		}
		
		Object lock = new Object();
		
		for (int i = 0; i < coinListSize; i++) {			
			JmSprite tmpSprite = coinList.get(i);
			int []from = pathList.get(i)[0];
			int []to;
			// A two-element markLocation replaces every path's end point, so all chips land on
			// that mark.
			if ((null != markLocation) && (markLocation.length == 2)) 
				to = markLocation;
			else 
				to = pathList.get(i)[1];
				
			int juliX = from[0] - to[0];
			int juliY = from[1] - to[1];
			// Straight-line distance truncated to int: offsets of 30 and 40 give 50.
			int juli = (int) Math.sqrt(juliX * juliX + juliY * juliY);
			
			tmpSprite.setLocationInReality(from[0], from[1]);
			if ((null != markLocation) && (markLocation.length == 2)) {
				// The distance divided by 6 goes to moveToInReality, so 50 gives 8 by integer
				// division.
				tmpSprite.moveToInReality(to[0], to[1], juli / 6, 1, false);
				tmpSprite.setVisible(true);
				
				// With a mark, the calling thread waits 250 ms after each chip, so chips land one
				// by one and a four-chip bet holds the caller about one second.
				synchronized (lock) {
					try {
						lock.wait(250);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			} else {
				// Without a mark there is no pause, so all chips set off together.
				tmpSprite.moveToInReality(to[0], to[1], juli / 6, 1, true);
				tmpSprite.setVisible(true);
			}
		}
	}
}
