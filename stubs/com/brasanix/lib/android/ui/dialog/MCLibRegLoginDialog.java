/*
 * The flags and listener are ignored; only the theme is used.
 */
package com.brasanix.lib.android.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

/**
 * Stand-in for the community SDK's sign-in dialog: a dialog of the given theme that shows a
 * sign-in placeholder and reaches no network.
 */
public class MCLibRegLoginDialog extends Dialog {

	public MCLibRegLoginDialog(Activity activity, int theme, boolean a, boolean b, Object listener) {
		super(activity, theme);
		TextView text = new TextView(activity);
		text.setText("Sign in to the community (not available offline)");
		text.setPadding(24, 24, 24, 24);
		setContentView(text);
		setCanceledOnTouchOutside(true);
	}
}
