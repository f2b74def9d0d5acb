/*
 * Runs one background thread per robot that randomly makes it look at or share cards during a
 * round. The loop blocks on lock with no timeout while isEnd is set, and otherwise polls every 2
 * seconds. Flags set under flagLock gate each pass, and stopWork ends the loop.
 */
package pad.cdjm.app.jinhua.player;

import pad.cdjm.app.jinhua.base.Tools;
import pad.cdjm.app.jinhua.resource.DataFactory;

public class RobotNature {
	
	private RobotEntry entry = null;
	private volatile Thread work = null;
	private Object lock = null;
	// Guards canLook and canShare, which are reassigned and so cannot be locked on themselves.
	private Object flagLock = null;
	private Boolean isEnd = true;
	private Boolean isStop = false;
	private Boolean canLook = false;
	private Boolean canShare = false;

	public RobotNature(RobotEntry aEntry) {
		entry = aEntry;
		lock = new Object();
		flagLock = new Object();
		isStop = false;
	}
	
	public void startWork() {
		// Cleared again, so a robot that left a table works at the next.
		isStop = false;
		work = new Thread() {
			@Override
			public void run() {
				try {
					// Staggers robots by seat, so position 3 starts after 3 seconds.
					Thread.sleep(entry.getPosition() * 1000);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
				
				while(!isStop) {
					try {
						try {
							synchronized (lock) {
								// A notify from beginWork or the start and pause methods also ends
								// either wait early.
								if (isEnd) {
									lock.wait();
								} else {
									lock.wait(2000);
								}
							}
						} catch (InterruptedException e) {
							isStop = true;
							e.printStackTrace();
							break;
						}
						
						synchronized (flagLock) {
							// Waiting releases flagLock, so the start and pause methods can change
							// the flags in the meantime.
							flagLock.wait(2000);
							if (canLook) {
								int tType = Tools.getRandom(0, 10);
								if (entry.getGameSate() == BodyEntry.GAMEING) {
									// A roll of 2 with guess betting open peeks at one random
									// card, but only before any card is seen. A roll of 8 looks at
									// all cards while fewer than 3 are seen.
									if (tType == 2 && DataFactory.isOpenGuessBet()) {
										int tPos = Tools.getRandom(1, 3);
										if (entry.getLookCount() == 0) {
											entry.doLookPoker((byte) tPos);
										}
									} else if (tType == 8 && entry.getLookCount() < 3) {
										entry.doLookPoker();
									}
								}
							}
						}
						
						synchronized (flagLock) {
							flagLock.wait(1000);
							if (canShare && DataFactory.isOpenSharePoker()) {
								// The share flag is used up on every check whatever the roll, so
								// another share try needs a fresh startShare. The robot shares
								// only after all three cards are seen.
								canShare = false;
								int tType = Tools.getRandom(0, 10);
								if (entry.getGameSate() == BodyEntry.GAMEING && tType == 8) {
									if (entry.getLookCount() == 3) {
										entry.doSharePoker();
									}
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			};
		};
		
		work.start();
	}
	
	public void beginWork() {
		synchronized (lock) {
			isEnd = false;
			lock.notify();
		}
	}
	
	public void endWork() {
		synchronized (lock) {
			isEnd = true;
		}
	}
	
	public void clear() {
	}
	
	public void stopWork() {
		if (work != null && work.isAlive()) {
			isStop = true;
			work.interrupt();
			work = null;
		}
	}

	public void startLook() {
		synchronized (flagLock) {
			canLook = true;
		}
		
		synchronized (lock) {
			lock.notify();
		}
	}
	
	public void startShare() {
		synchronized (flagLock) {
			canShare = true;
		}
		
		synchronized (lock) {
			lock.notify();
		}
	}
	
	public void pauseLook() {
		synchronized (flagLock) {
			canLook = false;
		}
	}
	
	public void pauseShare() {
		synchronized (flagLock) {
			canShare = false;
		}
		
		synchronized (lock) {
			lock.notify();
		}
	}
}
