/*
 * Plays the video whose address comes in the "desc" extra in a Jzvd player, and releases playback
 * when the screen is left or paused.
 */
package com.ixsavio.epsilonartshare.activity.discover;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jzvd.Jzvd;

import com.ixsavio.epsilonartshare.R;
import com.ixsavio.epsilonartshare.base.BaseActivity;
import com.ixsavio.epsilonartshare.common.view.MyStoresJzvdStd;
import com.orhanobut.logger.Logger;

public class StoreVideoActivity extends BaseActivity {

    private MyStoresJzvdStd videoPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stores_video);
        String desc = getIntent().getExtras().getString("desc");
        // When desc is empty nothing is set up, so the layout shows without starting playback.
        if (!TextUtils.isEmpty(desc)) {
            videoPlayer=findViewById(R.id.jz_video);
            videoPlayer.setUp(desc, null);
            videoPlayer.startVideo();
            if (videoPlayer!=null){
                if (videoPlayer.backButton!=null){
                    videoPlayer.backButton.setOnClickListener(v -> {
                        // Releasing before finish stops playback at once instead of waiting for
                        // onPause.
                        Jzvd.releaseAllVideos();
                        finish();
                    });
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops and frees every Jzvd player when the screen is paused.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // Jzvd.backPress() returns true when the player handled back itself, for example by
        // leaving fullscreen; only otherwise does the activity close.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only logs the new orientation; no layout change is made here.
        Logger.d("onConfigurationChanged");
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            Logger.d("onConfigurationChanged:竖屏");
        }
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Logger.d("onConfigurationChanged:横屏");
        }
    }

}
