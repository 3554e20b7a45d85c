package com.torvelix.droid.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.zhima.aurora.R;

/**
 * Builds the loading dialog from dialog_progress and writes the message into tv_progress_msg when
 * that view exists.
 */
public class ProgressDialogProvider implements com.dyhdyh.widget.loading.b.a {

	@Override
	public int a() {
		return 0;
	}

	@Override
	public void a(Dialog dialog, CharSequence message) {
		TextView tv = (TextView) dialog.findViewById(R.id.tv_progress_msg);
		if (tv != null) {
			tv.setText(message);
		}
	}

	@Override
	public Dialog a(Context context) {
		Dialog dialog = new Dialog(context, R.style.loadstyle);
		dialog.setContentView(R.layout.dialog_progress);
		return dialog;
	}
}
