/*
 * Exposes actionUpdate to page JavaScript through @JavascriptInterface; each call posts a
 * MainEvent with message type 30 on the default EventBus.
 */
package com.ixsavio.epsilonartshare.result;

import android.webkit.JavascriptInterface;

import com.ixsavio.epsilonartshare.bean.MainEvent;

import org.greenrobot.eventbus.EventBus;

public class JsDeal {


    @JavascriptInterface
    public void actionUpdate() {
        EventBus.getDefault().post(new MainEvent().setMsgType(30));
    }

}
