package cn.jzvd.w;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import tv.danmaku.ijk.media.player.IMediaPlayer;

// Stand-in for the audio player helper in cn.jzvd.w, which is in no published jiaozi release. Its real
// names are unknown, so it keeps the names the app calls. Only the members this app calls.
// One audio player for the app, over android.media.MediaPlayer. Its state is 0 playing, 1 paused or
// 2 idle (nothing loaded, finished or failed).
public class a {
    private static final int STATE_PLAYING = 0;
    private static final int STATE_PAUSED = 1;
    private static final int STATE_IDLE = 2;
    private static final long PROGRESS_INTERVAL = 1000;

    /** Hears each change of state. */
    public interface c_2 {
        void a(int state);
    }

    /** The MediaPlayer handed to the listener's callbacks. */
    private static class Player extends MediaPlayer implements IMediaPlayer {
    }

    private static a instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Player player;
    private e_2 listener;
    private c_2 stateListener;
    private int state = STATE_IDLE;
    private long duration;

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (player != null && state == STATE_PLAYING) {
                listener.a((long) player.getCurrentPosition());
                handler.postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    private a() {
    }

    /** The one player. */
    public static a n() {
        if (instance == null) {
            instance = new a();
        }
        return instance;
    }

    public void a(e_2 listener) {
        this.listener = listener;
    }

    public void a(c_2 stateListener) {
        this.stateListener = stateListener;
    }

    /** 0 playing, 1 paused, 2 idle. */
    public int e() {
        return state;
    }

    /** The loaded audio's length in milliseconds; 0 before one is prepared. */
    public long c() {
        return duration;
    }

    private void setState(int newState) {
        state = newState;
        handler.removeCallbacks(progressTask);
        if (newState == STATE_PLAYING) {
            handler.post(progressTask);
        }
        if (stateListener != null) {
            stateListener.a(newState);
        }
    }

    /** Loads the audio at url and plays it once it is prepared. */
    public void a(String url) {
        releasePlayer();
        state = STATE_IDLE;
        duration = 0;
        final Player mp = new Player();
        player = mp;
        mp.setOnPreparedListener(p -> {
            duration = mp.getDuration();
            listener.a(false);
            listener.onPrepared(mp);
            mp.start();
            setState(STATE_PLAYING);
        });
        mp.setOnBufferingUpdateListener((p, percent) -> listener.onBufferingUpdate(mp, percent));
        mp.setOnInfoListener((p, what, extra) -> {
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                listener.a(true);
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                listener.a(false);
            }
            return false;
        });
        mp.setOnCompletionListener(p -> {
            listener.a(mp);
            releasePlayer();
            setState(STATE_IDLE);
        });
        mp.setOnErrorListener((p, what, extra) -> {
            fail(mp, what, extra);
            return true;
        });
        listener.a(true);
        try {
            mp.setDataSource(url);
            mp.prepareAsync();
        } catch (IOException | IllegalArgumentException e) {
            fail(mp, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        }
    }

    private void fail(Player mp, int what, int extra) {
        listener.a(false);
        listener.onError(mp, what, extra);
        releasePlayer();
        setState(STATE_IDLE);
    }

    /** Resumes paused audio. */
    public void i() {
        if (player != null && state == STATE_PAUSED) {
            player.start();
            setState(STATE_PLAYING);
        }
    }

    /** Pauses playing audio. */
    public void f() {
        if (player != null && state == STATE_PLAYING) {
            player.pause();
            setState(STATE_PAUSED);
        }
    }

    /** Moves to the position in milliseconds. */
    public void a(long position) {
        if (player != null && state != STATE_IDLE) {
            player.seekTo((int) position);
        }
    }

    /** Stops and frees the player and forgets the screen's listeners. */
    public void a() {
        releasePlayer();
        state = STATE_IDLE;
        duration = 0;
        listener = null;
        stateListener = null;
    }

    private void releasePlayer() {
        handler.removeCallbacks(progressTask);
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
