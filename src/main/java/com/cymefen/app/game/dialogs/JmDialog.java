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
		// -2 is WRAP_CONTENT in both directions, so the dialog keeps the view's own size.
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-2,-2);
		this.addContentView(view, params);
	}
}
