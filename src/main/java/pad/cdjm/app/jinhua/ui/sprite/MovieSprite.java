/*
 * Plays a frame animation on this sprite from a background thread: each tick shows the next image
 * from one list and moves to the next coordinate pair from another, then waits playeRate
 * milliseconds on a shared lock. playMovieSync starts the player and blocks the caller until that
 * thread ends, while playMovieAsync returns at once. The player ends after playeLong milliseconds
 * when that is positive, or when stopPlayer interrupts it; pausePlayer and continuePlayer suspend
 * and wake it through the same lock. The isStop, isPause and playerThread fields are shared
 * between callers and the player thread.
 */
package pad.cdjm.app.jinhua.ui.sprite;

import android.content.Context;

import com.cymefen.app.game.image.JmImage;
import com.cymefen.app.game.sprite.JmSprite;

import java.util.ArrayList;
import java.util.List;

public class MovieSprite extends JmSprite {
	/**
	 * Frames in play order; null until the first add or set, and while it is null or empty the
	 * player leaves the current image unchanged.
	 */
	private List<JmImage> movieImage = null;
	/**
	 * Each entry gives x at index 0 and y at index 1; entries that are null or shorter than two
	 * are skipped but still use up a tick.
	 */
	private List<int[]> movieLocation = null;
	/**
	 * 播放器线程
	 */
	private Thread playerThread = null;
	/**
	 * 动画播放频率(多长时间更换一个动画),单位毫秒
	 */
	private long playeRate = 40;
	/**
	 * 播放时长
	 */
	private long playeLong = 2000;
	/**
	 * 锁对象
	 */
	private Object lock = null;
	/**
	 * 播放器停止状态
	 */
	private boolean isStop = true;
	/**
	 * 播放器暂停状态
	 */
	private boolean isPause = false;
	/**
	 * 标记目前是否在同步播放动画
	 */
	private boolean isPlaySyncState = false;

	/**
	 * 创建一个新的实例 MovieSprite.
	 * 
	 * @param context
	 * @param X
	 * @param Y
	 * @param jimage
	 */
	public MovieSprite(Context context, int X, int Y, JmImage jimage) {
		super(context, X, Y, jimage);
		movieImage = null;
		movieLocation = null;
		playerThread = null;
		playeRate = 40;
		playeLong = 2000;
		// One lock paces the ticks and wakes a paused player.
		lock = new Object();

		isPause = false;
		isStop = true;
	}

	public void addMovieImage(JmImage img) {
		if (movieImage == null) {
			this.movieImage = new ArrayList<JmImage>();
		}
		this.movieImage.add(img);
	}

	public void removMovieImage(JmImage img) {
		if (movieImage != null) {
			movieImage.remove(img);
		}
	}

	public void clearMovieImage() {
		if (movieImage != null) {
			movieImage.clear();
		}
	}

	/**
	 * Replaces the frame list with the given reference, unlike the array overload below, which
	 * appends to whatever list is already held.
	 */
	public void setMovieImage(List<JmImage> movieImage) {
		this.movieImage = movieImage;
	}

	/**
	 * Description: 设置动画图片数组
	 * 
	 * @param movieImage
	 */
	public void setMovieImage(JmImage[] movieImage) {
		if (movieImage != null) {
			int len = movieImage.length;
			if (len > 0) {
				for (int i = 0; i < len; i++) {
					this.addMovieImage(movieImage[i]);
				}
			}
		}
	}

	public void addMovieLocation(int[] location) {
		if (movieLocation == null) {
			this.movieLocation = new ArrayList<int[]>();
		}
		this.movieLocation.add(location);
	}

	/**
	 * An int[] compares by identity, so only the same array instance is removed, not one holding
	 * equal values.
	 */
	public void removMovieLocation(int[] location) {
		if (movieLocation != null) {
			movieLocation.remove(location);
		}
	}

	public void clearMovieLocation() {
		if (movieLocation != null) {
			movieLocation.clear();
		}
	}

	public void setMovieLocation(List<int[]> movieLocation) {
		this.movieLocation = movieLocation;
	}

	/**
	 * Description: 设置动画坐标数组
	 * 
	 * @param movieLocation
	 */
	public void setMovieLocation(int[][] movieLocation) {
		if (movieLocation != null) {
			int len = movieLocation.length;
			if (len > 0) {
				for (int i = 0; i < len; i++) {
					this.addMovieLocation(movieLocation[i]);
				}
			}
		}
	}

	/**
	 * Description: 设置动画播放频率
	 * 
	 * @param playeRate
	 */
	public void setPlayeRate(long playeRate) {
		this.playeRate = playeRate;
	}

	/**
	 * Description: 设置动画播放时长
	 * 
	 * @param playeLong
	 */
	public void setPlayeLong(long playeLong) {
		this.playeLong = playeLong;
	}

	/**
	 * playMovieSync:播放动画(同步)<br/>
	 */
	public void playMovieSync() {
		// Switching from asynchronous to synchronous play ends the running player, so a new thread
		// is built below; a second sync call while one is running resumes the existing thread
		// instead.
		if (!isPlaySyncState) {// 如果没有在同步播放动画
			// 停止动画播放器
			stopPlayer();
		}
		isPlaySyncState = true;
		if (playerThread == null) {
			// 初始化动画播放器
			playerThread = new Thread() {
				@Override
				public void run() {
					// The two indices advance separately, so lists of different lengths cycle on
					// their own: with 3 images and 2 locations, the ticks show images 0,1,2,0 at
					// locations 0,1,0,1.
					int frame = 0;// 正在播放那一帧 图片
					int frame2 = 0;// 正在播放那一帧 坐标
					long startTime = System.currentTimeMillis();
					isStop = false;
					while (!isStop) {
						try {
							if (movieImage != null && movieImage.size() > 0) {
								JmImage image = movieImage.get(frame);
								if (image != null) {
									setJimage(image);
								}
								// Wraps to the first frame after the last, so the animation loops
								// until the duration passes or the player is stopped.
								if (frame >= movieImage.size() - 1) {// 播放完成
									frame = 0;
								} else {
									frame++;// 姿势数组索引加一
								}
							}

							if (movieLocation != null && movieLocation.size() > 0) {
								int[] location = movieLocation.get(frame2);
								if (location != null && location.length >= 2) {
									setLocationInReality(location[0], location[1]);
								}
								if (frame2 >= movieLocation.size() - 1) {// 播放完成
									frame2 = 0;
								} else {
									frame2++;// 姿势数组索引加一
								}
							}

							// Checked after the frame is set, so at least one frame shows; elapsed
							// time is wall-clock from the start, so time spent paused counts too.
							// With the defaults of 2000 and 40 ms, about 50 ticks run, fewer when
							// a tick takes longer; a playeLong of 0 or less plays until stopped.
							if (playeLong > 0) {
								long period = System.currentTimeMillis() - startTime;
								if (period >= playeLong) {
									isStop = true;
									break;
								}
							}
							// The pause flag is read only here after a frame, so one more frame
							// shows after pausePlayer; the wait then lasts until continuePlayer
							// notifies or the thread is interrupted.
							if (isPause) {// 判断播放器是否暂停
								synchronized (lock) {
									lock.wait();// 如果暂停的话，就挂起线程
								}
							} else {
								synchronized (lock) {
									lock.wait(playeRate);// 线程等待,到下一次重新绘制动画
								}
							}
						} catch (InterruptedException e) {// 如果线程被异常中断的话，即把播放器标志停止播放
							// stopPlayer interrupts the thread during its wait, which lands here
							// and ends the loop.
							isStop = true;
							e.printStackTrace();
							break;
						}
					}
					System.out.println("=============notifyAll begin=============");
					synchronized (lock) {
						// Wakes any waiter on lock. The caller in playMovieSync waits for this
						// thread to end.
						lock.notifyAll();
					}
					System.out.println("=============notifyAll begin=============");
					// Here player equals the current thread, so stopPlayer skips its join and only
					// clears playerThread.
					stopPlayer();// 停止动画播放器
				}
			};
		}
		// Kept in a local because the thread clears playerThread when it ends, and the join below
		// must still reach this thread.
		Thread player = playerThread;
		if (!playerThread.isAlive()) {// 播放器线程如果没有开始执行的话就开始线程，如果有的话，就让播放器继续
			playerThread.start();
		} else {
			continuePlayer();// 播放器继续
		}
		// 启动这个播放器其实应该是(线程t1)等待(启动后的播放线程)的结束

		System.out.println("=============wait begin=============");
		try {
			// The caller blocks until the player thread has ended, however it ends.
			player.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		System.out.println("=============wait end=============");
	}

	/**
	 * playMovieAsync:播放动画(异步)<br/>
	 */
	public void playMovieAsync() {
		// Same mode switch as in playMovieSync; this thread body differs only in not notifying the
		// lock at its end.
		if (isPlaySyncState) {// 如果在同步播放动画
			// 停止动画播放器
			stopPlayer();
		}
		isPlaySyncState = false;
		if (playerThread == null) {
			// 初始化动画播放器
			playerThread = new Thread() {
				@Override
				public void run() {
					int frame = 0;// 正在播放那一帧 图片
					int frame2 = 0;// 正在播放那一帧 坐标
					long startTime = System.currentTimeMillis();
					isStop = false;
					while (!isStop) {
						try {
							if (movieImage != null && movieImage.size() > 0) {
								JmImage image = movieImage.get(frame);
								if (image != null) {
									setJimage(image);
								}
								if (frame >= movieImage.size() - 1) {// 播放完成
									frame = 0;
								} else {
									frame++;// 姿势数组索引加一
								}
							}

							if (movieLocation != null && movieLocation.size() > 0) {
								int[] location = movieLocation.get(frame2);
								if (location != null && location.length >= 2) {
									setLocationInReality(location[0], location[1]);
								}
								if (frame2 >= movieLocation.size() - 1) {// 播放完成
									frame2 = 0;
								} else {
									frame2++;// 姿势数组索引加一
								}
							}

							if (playeLong > 0) {
								long period = System.currentTimeMillis() - startTime;
								if (period >= playeLong) {
									isStop = true;
									break;
								}
							}
							if (isPause) {// 判断播放器是否暂停
								synchronized (lock) {
									lock.wait();// 如果暂停的话，就挂起线程
								}
							} else {
								synchronized (lock) {
									lock.wait(playeRate);// 线程等待,到下一次重新绘制动画
								}
							}
						} catch (InterruptedException e) {// 如果线程被异常中断的话，即把播放器标志停止播放
							isStop = true;
							e.printStackTrace();
							break;
						}
					}
					stopPlayer();// 停止动画播放器
				}

			};
		}
		if (!playerThread.isAlive()) {// 播放器线程如果没有开始执行的话就开始线程，如果有的话，就让播放器继续
			playerThread.start();
		} else {
			continuePlayer();// 播放器继续
		}
	}

	/**
	 * 动画播放器结束<br/>
	 */
	public void stopPlayer() {
		// Set first so a thread that is between waits also leaves its loop at the next check.
		isStop = true;
		Thread player = playerThread;
		if (player != null && player.isAlive()) {
			player.interrupt();
			// Waits for the old thread to end, so that it cannot stop a player started after this
			// returns. The player thread itself calls this at its end, and does not wait.
			if (player != Thread.currentThread()) {
				try {
					player.join();
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
			}
		}
		// A later play call then builds a fresh thread, since a Java Thread cannot be started
		// twice.
		playerThread = null;
	}

	/**
	 * 动画播放器暂停<br/>
	 */
	public void pausePlayer() {
		isPause = true;
	}

	/**
	 * 动画播放器继续<br/>
	 */
	public void continuePlayer() {
		isPause = false;
		// 唤醒等待该锁的播放线程
		synchronized (lock) {
			// Wakes the player from either wait; if it was in its timed wait, it just draws the
			// next frame early.
			lock.notifyAll();
		}
	}

	public long getPlayeRate() {
		return playeRate;
	}

	public long getPlayeLong() {
		return playeLong;
	}

	public boolean isStop() {
		return isStop;
	}

	public boolean isPause() {
		return isPause;
	}

	public boolean isPlaySyncState() {
		return isPlaySyncState;
	}
}
