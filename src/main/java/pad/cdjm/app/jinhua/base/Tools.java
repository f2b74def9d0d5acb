/*
 * Static helpers for random ints in a range, sorting three bytes, typed reads from a private
 * preferences file, and integer geometry for points along a line or around a circle. getShareData
 * depends on setContext having been called first. With no context, the resulting exception is
 * caught and the default is returned.
 */
package pad.cdjm.app.jinhua.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Random;

public class Tools {

	public static final byte TYPE_INT = 0;
	public static final byte TYPE_LONG = 1;
	public static final byte TYPE_FLOAT = 2;
	public static final byte TYPE_BOOLEAN = 3;
	public static final byte TYPE_STRING = 4;

	private static Context context;

	public static void setContext(Context con) {
		context = con;
	}

	/**
	 * Both ends are inclusive, and a negative start is raised to 0. getRandom(-3,2) yields 0..2,
	 * while getRandom(5,3) returns 5 because start exceeds end.
	 */
	public static int getRandom(int start, int end) {
		if (start < 0) {
			start = 0;
		}

		if (start > end) {
			return start;
		}

		int value = end - start + 1;

		Random random = new Random();

		return random.nextInt(value) + start;
	}

	/**
	 * 升序排序
	 * 
	 * @param one
	 * @param two
	 * @param three
	 * @return
	 */
	public static byte[] sortAsc(byte one, byte two, byte three) {
		// Starts with every slot set to one and then places two and three around it. For (9,4,7)
		// the first branch sets slot 0 to 4 and slot 1 to 7, giving [4,7,9]. Duplicates keep their
		// place: (5,5,3) gives [3,5,5].
		byte[] sequence = new byte[] { one, one, one };
		if (two < sequence[0]) {
			sequence[0] = two;
			if (three < sequence[0]) {
				sequence[1] = sequence[0];
				sequence[0] = three;
			} else {
				if (three > sequence[2]) {
					sequence[2] = three;
				} else {
					sequence[1] = three;
				}
			}
		} else { //two >= sequence[0]
			sequence[2] = two;
			if (three < sequence[0]) {
				sequence[0] = three;
			} else {
				if (three > sequence[2]) {
					sequence[1] = sequence[2];
					sequence[2] = three;
				} else {
					sequence[1] = three;
				}
			}
		}
		return sequence;
	}

	/**
	 * 降序排序
	 * 
	 * @param one
	 * @param two
	 * @param three
	 * @return
	 */
	public static byte[] sortDesc(byte one, byte two, byte three) {
		// Mirror of sortAsc with the largest value in slot 0: (4,9,7) sets slot 0 to 9 and slot 1
		// to 7, giving [9,7,4].
		byte[] sequence = new byte[] { one, one, one };
		if (two < sequence[2]) {
			sequence[2] = two;
			if (three < sequence[2]) {
				sequence[1] = sequence[2];
				sequence[2] = three;
			} else {
				if (three > sequence[0]) {
					sequence[0] = three;
				} else {
					sequence[1] = three;
				}
			}
		} else { // two >= sequence[2]
			sequence[0] = two;
			if (three < sequence[2]) {
				sequence[2] = three;
			} else {
				if (three > sequence[0]) {
					sequence[1] = sequence[0];
					sequence[0] = three;
				} else {
					sequence[1] = three;
				}
			}
		}
		return sequence;
	}

	/**
	 * df must be the wrapper type matching type. A mismatched or null default, a stored value of
	 * another type, or a missing context all end in the catch block, which returns df. An unknown
	 * type code also returns df.
	 */
	public static Object getShareData(String key, byte type, Object df) {
		try {
			SharedPreferences sharedata = context.getSharedPreferences("JMJinHuaData", Context.MODE_PRIVATE);
			if (sharedata == null) {
				return df;
			}

			if (type == TYPE_INT) {
				Integer defv = (Integer) df;
				int data = sharedata.getInt(key, defv);
				Log.i("get preferences", key + "=" + data);
				return data;
			} else if (type == TYPE_STRING) {
				String defv = (String) df;
				String data = sharedata.getString(key, defv);
				Log.i("get preferences", key + "=" + data);
				return data;
			} else if (type == TYPE_BOOLEAN) {
				Boolean defv = (Boolean) df;
				boolean data = sharedata.getBoolean(key, defv);
				Log.i("get preferences", key + "=" + data);
				return data;
			} else if (type == TYPE_LONG) {
				long defv = (Long) df;
				long data = sharedata.getLong(key, defv);
				Log.i("get preferences", key + "=" + data);
				return data;
			} else if (type == TYPE_FLOAT) {
				Float defv = (Float) df;
				float data = sharedata.getFloat(key, defv);
				Log.i("get preferences", key + "=" + data);
				return data;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return df;
	}

	// [9][2]
	public static int[][] getLinePoint(int[] start, int[] end) {
		// Fills nine points by repeated halving: the endpoints first, then the midpoint, then the
		// quarters and eighths. Truncation adds up, so (0,0) to (10,0) gives x values
		// 0,1,2,3,5,6,7,8,10. Rows 0 and 8 are the caller's own arrays.
		int[][] locationList = new int[9][2];
		locationList[0] = start;
		locationList[8] = end;
		locationList[4] = new int[] { (start[0] + end[0]) / 2, (start[1] + end[1]) / 2 };
		locationList[2] = new int[] { (start[0] + locationList[4][0]) / 2, (start[1] + locationList[4][1]) / 2 };
		locationList[6] = new int[] { (locationList[4][0] + end[0]) / 2, (locationList[4][1] + end[1]) / 2 };
		locationList[1] = new int[] { (start[0] + locationList[2][0]) / 2, (start[1] + locationList[2][1]) / 2 };
		locationList[3] = new int[] { (locationList[2][0] + locationList[4][0]) / 2, (locationList[2][1] + locationList[4][1]) / 2 };
		locationList[5] = new int[] { (locationList[4][0] + locationList[6][0]) / 2, (locationList[4][1] + locationList[6][1]) / 2 };
		locationList[7] = new int[] { (locationList[6][0] + end[0]) / 2, (locationList[6][1] + end[1]) / 2 };
		return locationList;
	}

	// [points][2]
	public static int[][] getLinePoint(int[] start, int[] end, int points) {
		// points must be at least 2, or the end overwrites the start or the index goes negative.
		// From (0,0) to (10,0) with 5 points, x values truncate to 0,2,5,7,10.
		int[][] locationList = new int[points][2];
		locationList[0] = start;
		locationList[points - 1] = end;
		// The points between are spaced evenly, whatever their count.
		for (int i = 1; i < points - 1; i++) {
			locationList[i] = new int[] { start[0] + (end[0] - start[0]) * i / (points - 1), start[1] + (end[1] - start[1]) * i / (points - 1) };
		}
		return locationList;
	}

	/**
	 * Integer division truncates toward zero, so (0,0) and (3,-3) give (1,-1).
	 */
	public static int[] getLineCenterPoint(int[] start, int[] end) { // 返回对角线中心点, 数组固定为2个元素，横纵坐标
		return new int[] { (start[0] + end[0]) / 2, (start[1] + end[1]) / 2 };
	}

	/**
	 * The angle is taken in degrees and converted to radians before the sine is scaled by r.
	 */
	public static int getAngleSin(int angle, int r) {
		// The cast truncates toward zero. Angle 30 with r 10 gives 4, since 10*sin(30) comes out
		// just under 5.
		return (int) (r * Math.sin(angle * Math.PI / 180));
	}

	/**
	 * Truncates like getAngleSin. Angle 90 with r 10 gives 0, since the tiny floating remainder of
	 * cos(90) truncates away.
	 */
	public static int getAngleCos(int angle, int r) {
		return (int) (r * Math.cos(angle * Math.PI / 180));
	}

}
