package com.ixsavio.epsilonartshare.activity.account;

import android.os.Bundle;

import com.ixsavio.epsilonartshare.R;
import com.ixsavio.epsilonartshare.activity.MainActivity;

/**
 * The logged-out entry that SplashActivity opens. It is LoginActivity with no MainActivity below
 * it: a login opens MainActivity, its links use editPhoneType 5 (register) and 3 (reset), whose
 * flows open MainActivity at their end ("login_register"), and back twice within 2 s exits.
 */
public class LoginAndRegisterActivity extends LoginActivity {


    @Override
    protected int getRegisterPhoneType() {
        return 5;
    }

    @Override
    protected int getRetrievePhoneType() {
        return 3;
    }

    @Override
    protected void onLoginSuccess() {
        openActivity(MainActivity.class);
        finish();
    }

    @Override
    public void onBackPressed() {
        exitOnSecondBack();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Nothing is below this screen, so the toolbar has no back button.
        hideLeftButton();
    }
}
