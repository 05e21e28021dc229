/*
 * Shows a message to the player, either as a short toast or as a dialog that stays open until its
 * single button is pressed.
 */
package com.s.core.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.Toast;

public final class ToastUtil {
	public static void show(Activity activity, String message) {
		Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * A dialog with the message and an OK button.
	 */
	public static void showNotice(Activity activity, String message) {
		new AlertDialog.Builder(activity).setMessage(message).setPositiveButton("确定", null).show();
	}
}
