package cn.jzvd.w;

import tv.danmaku.ijk.media.player.IMediaPlayer;

// Stand-in for the audio player helper in cn.jzvd.w, which is in no published jiaozi release. Its real
// names are unknown, so it keeps the names the app calls. Only the members this app calls.
// What the player reports while it plays.
public interface e_2 {
    /** Playback reached the end. */
    void a(IMediaPlayer mp);

    void onBufferingUpdate(IMediaPlayer mp, int percent);

    void onError(IMediaPlayer mp, int what, int extra);

    void onPrepared(IMediaPlayer mp);

    /** The play position in milliseconds, about once a second while playing. */
    void a(long position);

    /** True while the player is loading or buffering, false once it can play. */
    void a(boolean loading);
}
