/*
 * Holds static feature switches and cached coin balances for five users. The balances live in the
 * "JMJINHUA_DATA" preferences under keys body_1 to body_5. loadData turns every switch off and
 * reloads the balances.
 */
package pad.cdjm.app.jinhua.resource;

import android.content.Context;
import android.content.SharedPreferences;

public class DataFactory {
	
	private static Context context = null;
	
	/**
	 * init must run before any preference access.
	 */
	public static void init(Context aContext) {
		context = aContext;
	}
	
	public static void loadData() {
		openSharePoker = false;
		openGuessBet = false;
		openBuyHim = false;
		openStepTime = false;
		getUsersCoinCount();
	}

	private static boolean openSharePoker = false;
	private static boolean openGuessBet = false;
	private static boolean openBuyHim = false;
	private static boolean openStepTime = false;
	
	public static boolean isOpenSharePoker() {
		return openSharePoker;
	}
	
	public static boolean isOpenGuessBet() {
		return openGuessBet;
	}
	
	public static boolean isOpenBuyHim() {
		return openBuyHim;
	}
	
	public static boolean isOpenStepTime() {
		return openStepTime;
	}

	private static int[] userCoinCount = null;
	
	public static int[] getUsersCoinCount() {
		if (userCoinCount == null) {
			userCoinCount = new int[5];
		}
		
		SharedPreferences tSP = context.getSharedPreferences("JMJINHUA_DATA", 
				Context.MODE_PRIVATE);
		int tDe = 1000;
		for (int i = 0; i < 5; i ++) {
			// A value of -10000 marks a missing key, and that user is seeded with 1000, both
			// stored and cached.
			userCoinCount[i] = tSP.getInt("body_" + Integer.toString(i + 1), -10000);
			if (userCoinCount[i] == -10000) {
				storeCoinCount(i + 1, tDe);
				userCoinCount[i] = tDe;
			}
		}
		
		return userCoinCount;
	}
	
	public static int getUserCoinCount(int aUserId) {
		// User ids are 1-based, so id 1 reads slot 0. getUsersCoinCount must have filled the cache
		// first.
		return userCoinCount[aUserId - 1];
	}
	
	public static void storeCoinCount(int aUserId, int aCoinCount) {
		SharedPreferences tSP = context.getSharedPreferences("JMJINHUA_DATA", 
				Context.MODE_PRIVATE);
		SharedPreferences.Editor mEditor = tSP.edit();
		mEditor.putInt("body_" + aUserId, aCoinCount);
		// commit writes synchronously. The cache is not updated here, so it shows the new value
		// only after the next getUsersCoinCount.
		mEditor.commit();
	}
}
