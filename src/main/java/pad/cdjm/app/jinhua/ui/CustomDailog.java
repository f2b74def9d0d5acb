/*
 * A dialog whose window never dims what lies behind it and stays fully opaque, both when it is
 * created and whenever setSize resizes it.
 */
package pad.cdjm.app.jinhua.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

public class CustomDailog extends Dialog {

	public CustomDailog(Context context, int theme) {
		super(context, theme);
	}
	
	protected void onCreate(Bundle savedInstanceState) {
		Window mWindow = this.getWindow();
		WindowManager.LayoutParams lp = mWindow.getAttributes();
		// 不使背景变暗
		lp.dimAmount = 0.0f;  
		lp.alpha = 1.0f;
		mWindow.setAttributes(lp);
		super.onCreate(savedInstanceState);
	}
	
	public void setSize(int width, int height) {
		Window mWindow = this.getWindow();
		WindowManager.LayoutParams lp = mWindow.getAttributes();
		// 不使背景变暗
		lp.dimAmount = 0.0f;
		lp.alpha = 1.0f;
		// Width and height go straight into the window layout params, so they take pixel sizes or
		// the LayoutParams MATCH_PARENT and WRAP_CONTENT constants.
		lp.width = width;
		lp.height = height;
		mWindow.setAttributes(lp);
	}

}
