/*
 * A Dialog subclass whose one-argument addContentView adds a view with wrap-content width and
 * height, so callers need not build layout parameters; the constructors pass straight to Dialog.
 */
package com.cymefen.app.game.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class JmDialog extends Dialog{

	public JmDialog(Context context) {
		super(context);
	}
	
	public JmDialog(Context context, int theme) {
		super(context, theme);
	}
	
	public void addContentView(View view){
		// The dialog keeps the view's own size.
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		this.addContentView(view, params);
	}
}
