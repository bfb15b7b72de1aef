/*
 * Alert dialog that, when created, uses the view held in contentView as its content and does not
 * close on touches outside its window.
 */
package com.ixsavio.epsilonartshare.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

public class UserLogoutDialog extends AlertDialog {
    private View contentView;
    protected UserLogoutDialog() {
        super(null);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(contentView);
        setCanceledOnTouchOutside(false);
    }
}
