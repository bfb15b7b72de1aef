package tv.danmaku.ijk.media.player;

// Stand-in for the ijkplayer library (tv.danmaku.ijk.media.player): only the members this app calls.
// The app uses it as a type only: the player that a callback is about.
public interface IMediaPlayer {
}
