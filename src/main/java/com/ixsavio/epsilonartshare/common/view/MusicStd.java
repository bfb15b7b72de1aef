/*
 * Plays one looping audio source from a URI string and keeps an optional SeekBar in step with it.
 * playMusic resets the player and prepares it asynchronously. onPrepared then starts playback,
 * sets the bar's maximum to the track length and starts a message loop that copies the playback
 * position into the bar every second. Drags on the bar seek the player, and releaseMediaPlayer
 * removes pending updates and frees the player.
 */
package com.ixsavio.epsilonartshare.common.view;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.widget.SeekBar;

import com.orhanobut.logger.Logger;

import java.io.IOException;

public class MusicStd implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
    SeekBar.OnSeekBarChangeListener {
  private static final String TAG = "LOG_MediaUtil";
  private MediaPlayer mediaPlayer;
  private SeekBar progressBar;

  private static final int INTERNAL_TIME = 1000;

  private final int MSG_UPDATA_PROGRESS = 65537;
  private Context mContext;
  /**
   * The no-argument Handler binds to the Looper of the thread that builds this object, so that
   * thread needs one, such as the main thread.
   */
  private Handler mHandler =
      new Handler() {
        @Override
        public void handleMessage(Message msg) {
          if (msg.what == MSG_UPDATA_PROGRESS) {
            Logger.i(TAG + "MSG_UPDATA_PROGRESS");
            if (mediaPlayer == null) {
              return;
            }

            int progress = mediaPlayer.getCurrentPosition();
            if (progressBar != null) {
              Logger.i(TAG + "MSG_UPDATA_PROGRESS progress = " + progress);
              progressBar.setProgress(progress);
            }

            // Each update queues the next one, so the loop runs until releaseMediaPlayer removes
            // the message; stopMusic leaves it running.
            updateProgress();
          }
          super.handleMessage(msg);
        }
      };

  public MusicStd(Context context) {
    mContext = context;
    mediaPlayer = new MediaPlayer();
  }

  private void updateProgress() {
    Message msg = Message.obtain();
    msg.what = MSG_UPDATA_PROGRESS;
    mHandler.sendMessageDelayed(msg, INTERNAL_TIME);
  }

  @Override
  public void onPrepared(MediaPlayer mp) {
    Logger.i(TAG + "onPrepared: enter getDuration is =" + mp.getDuration());
    mp.start();
    updateProgress();
    // 初始化界面信息
    if (progressBar != null) {
      // Position and duration are both in milliseconds: a 3-minute track gives a maximum of
      // 180000, and at 90 s the bar reads 90000.
      progressBar.setMax(mp.getDuration());
    }
  }

  @Override
  public void onCompletion(MediaPlayer mp) {}

  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    // Only user drags seek; the timer's own setProgress calls arrive with fromUser false, so they
    // never seek the player.
    if (mediaPlayer != null) {
      // 用户拖动引起的改变
      if (fromUser) {
        // 跳至指定播放位置
        mediaPlayer.seekTo(progress);
      }
    }
  }

  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {}

  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {}

  /**
   * Must not follow releaseMediaPlayer, since the player field is then null and is read here
   * without a check.
   */
  public void playMusic(String url) {
    Logger.i(TAG + "playMusic: enter");
    Uri musicUri = Uri.parse(url);
    Logger.i(TAG + "playMusic: musicUri = " + musicUri);
    if (mediaPlayer.isPlaying()) {
      Logger.i(TAG + "playMusic: isPlaying");
      stopMusic();
    }

    try {
      mediaPlayer.reset();
      mediaPlayer.setDataSource(mContext, musicUri);
      // 当使用Context.getSystemService(Context.AUDIO_SERVICE)获取AudioManager对象，调节音量时就可以使用此常量。
      // 同时，此常量也可以用于其他与媒体播放音量有关的地方
      mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
      mediaPlayer.setLooping(true);
      mediaPlayer.setOnPreparedListener(this);
      // 异步加载
      mediaPlayer.prepareAsync();
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  public void releaseMediaPlayer() {
    Logger.i(TAG + "releaseMediaPlayer: enter");
    if (mediaPlayer != null) {
      mHandler.removeMessages(MSG_UPDATA_PROGRESS);
      // 停止播放的音乐
      mediaPlayer.stop();
      // 释放资源文件
      mediaPlayer.release();
      mediaPlayer = null;
    }
  }

  public void setProgressBar(SeekBar progressBar) {
    this.progressBar = progressBar;
    this.progressBar.setOnSeekBarChangeListener(this);
  }

  public void stopMusic() {
    Logger.i(TAG + "stopMusic: enter");
    if (mediaPlayer == null) {
      Logger.i(TAG + "stopMusic: is null mediaPlayer");
      return;
    }

    mediaPlayer.stop();
    mediaPlayer.reset();
  }
}
