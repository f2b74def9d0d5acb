/*
 * Runs one background thread that, about once a second, hides per-seat action notices that have
 * been shown for two seconds or longer. All state is static. setScene(scene, table) must run
 * before startSupporter, because the thread synchronizes on lock and only that method creates it.
 * displayActiveNotice stamps a seat's show time, cancelActiveNotice clears the stamp, and
 * endSupporter stops the loop.
 */
package pad.cdjm.app.jinhua.base;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import pad.cdjm.app.jinhua.game.GameTable;
import pad.cdjm.app.jinhua.ui.scene.GameScene;

public class Supporter {
	
	private static Thread supporter = null;
	
	/**
	 * One slot per position 0..4, where null means nothing is pending; the list is synchronized
	 * because caller threads write it while the worker reads it.
	 */
	private static List<Long> displayTime = null;

	private static GameScene scene = null;

	/**
	 * The lock only serves the timed wait. Nothing in the class notifies it, so each pass waits
	 * the full second unless the thread is interrupted.
	 */
	private static Object lock = null;
	
	private static boolean isEnd = false;

	private static GameTable table = null;

	public static void setScene(GameScene scene, GameTable table) {
		Supporter.scene = scene;
		Supporter.table = table;
		
		// The single-argument setScene below leaves this lock unchanged.
		lock = new Object();
	}
	
	public static void startSupporter() {
		// 每个位置的提示显示时间
		displayTime = Collections.synchronizedList(new ArrayList<Long>());
		// Exactly five slots are added so that set(position) works for positions 0 to 4; any other
		// position throws IndexOutOfBoundsException.
		displayTime.add(null);
		displayTime.add(null);
		displayTime.add(null);
		displayTime.add(null);
		displayTime.add(null);

		isEnd = false;

		supporter = new Thread() {

			@Override
			public void run() {
				int i = 0;
				Long dTime = null;

				while (!isEnd) {
					try {
						synchronized (lock) {
							try {
								lock.wait(1000);
							} catch (InterruptedException e) {
								isEnd = true;
								e.printStackTrace();
								break;
							}
						}

						// 提示显示超过2秒后隐藏
						for (i = 0; i < 5; i++) {
							dTime = displayTime.get(i);
							if (dTime != null) {
								// A notice shown at time t is hidden on the first pass after
								// t+2000, so with one-second passes it stays visible for two to
								// about three seconds.
								if (System.currentTimeMillis() - dTime >= 2000) {
									// showHideActiveNotice runs on this worker thread, not on the
									// caller's thread.
									scene.showHideActiveNotice((byte) i);
									displayTime.set(i, null);
								}
							}
						}

					} catch (Exception e) {
						isEnd = true;
						e.printStackTrace();
						break;
					}
				}
			}
		};

		supporter.start();
	}
	
	/**
	 *  显示行动提示
	 * @param position
	 * @param text
	 */
	public static void displayActiveNotice(byte position, String text) {
		
		if (scene != null) {
		    scene.showActiveNotice(position, text);
		}

		if (displayTime != null) {
		    // Restamping a seat that is already shown restarts its two-second period.
		    displayTime.set(position, System.currentTimeMillis());
		}
	}
	
	/**
	 *  取消行动提示
	 * @param position
	 */
	public static void cancelActiveNotice(byte position) {
		if (displayTime != null) {
		     displayTime.set(position, null);
		}
	}
	
	/**
	 * 结束线程并做清理
	 */
	public static void endSupporter() {
		isEnd = true;
		
		if(supporter != null){
		    // Setting isEnd alone would let the loop finish its current wait first; the interrupt
		    // wakes it at once.
		    supporter.interrupt();
		}
	}

	public static GameScene getScene() {
		return scene;
	}

	public static void setScene(GameScene scene) {
		Supporter.scene = scene;
	}

	public static GameTable getTable() {
		return table;
	}

	public static void setTable(GameTable table) {
		Supporter.table = table;
	}
}
