/*
 * Gives the loading-dialog DialogFactory a dialog built from the dialog_progress layout with the
 * loadstyle theme; setMessage writes into that layout's tv_progress_msg text view, skipping
 * dialogs without it, and getAnimateStyleId returns 0.
 */
package com.torvelix.droid.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.dyhdyh.widget.loading.factory.DialogFactory;
import com.zhima.aurora.R;

public class ProgressDialogProvider implements DialogFactory {

	@Override
	public int getAnimateStyleId() {
		return 0;
	}

	@Override
	public void setMessage(Dialog dialog, CharSequence message) {
		TextView tv = (TextView) dialog.findViewById(R.id.tv_progress_msg);
		if (tv != null) {
			tv.setText(message);
		}
	}

	@Override
	public Dialog onCreateDialog(Context context) {
		Dialog dialog = new Dialog(context, R.style.loadstyle);
		dialog.setContentView(R.layout.dialog_progress);
		return dialog;
	}
}
