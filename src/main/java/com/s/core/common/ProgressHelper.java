/*
 * Keeps one lazily created modal ProgressDialog per helper and reuses it. Showing again first
 * closes any visible dialog, then updates the message.
 */
package com.s.core.common;

import android.app.ProgressDialog;
import android.content.Context;

public class ProgressHelper {
    private Context context;
    
    private ProgressDialog progressDialog;

    public ProgressHelper(Context context) {
        this.context = context;
    }

    protected void showProgress(String message) {
        // Closing the dialog first means a repeated call only replaces the message instead of
        // stacking dialogs.
        dismissProgress();
        if(this.progressDialog == null) {
        	this.progressDialog = new ProgressDialog(this.context);
        }
        this.progressDialog.setMessage(message);
        this.progressDialog.setCanceledOnTouchOutside(false);
        // Neither the back key nor an outside touch closes the dialog; only dismissProgress does.
        this.progressDialog.setCancelable(false);
        this.progressDialog.show();
    }

    public Context getContext() {
        return context;
    }

    protected void dismissProgress() {
    	if (this.progressDialog != null && this.progressDialog.isShowing()) {
    		this.progressDialog.cancel();
    	}
    }
}
