/*
 * Holds static state for a version check. One thread blocks in waitVersionCheck on a shared lock
 * until another thread calls notifyVersionCheck. The result passes through versionResult, which
 * starts as true. getHandler lazily builds one Handler that only defers to its superclass.
 */
package pad.cdjm.app.jinhua.game;

import android.os.Handler;
import android.os.Message;

public class LogicServer {
	
	private static Handler netHandler = null;
	private static boolean versionResult = true;
		
	private static Object lock = new Object();
	
	public static Handler getHandler(){
		if(netHandler!=null)
			return netHandler;
		
		// The no-argument Handler binds to the Looper of the thread making the first call.
		netHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				
			}
		};
		
		return netHandler;
	}
	
	/**
	 * The result must be stored with setVersionResult before notifying, so the woken thread reads
	 * it.
	 */
	public static void waitVersionCheck(){
		synchronized(lock){
        	try {
				lock.wait();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
        }
	}
	
	public static void notifyVersionCheck(){
		synchronized(lock){
        	lock.notifyAll();
        }
	}

	public static void setVersionResult(boolean result){
		versionResult = result;
	}
	
	public static boolean getVersionResult(){
		return versionResult;
	}

}
