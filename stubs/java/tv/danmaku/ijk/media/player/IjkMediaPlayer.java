// Stand-in for IjkMediaPlayer of ijkplayer (tv.danmaku.ijk.media.player), which no registry serves: the
// members that the served fm.jiecao:jiecaovideoplayer:4.8.3 calls. No native decoder can be had, so it
// keeps its source and state, reports prepared to its listener and plays nothing.
package tv.danmaku.ijk.media.player;

import android.view.Surface;

import java.util.Map;

public class IjkMediaPlayer implements IMediaPlayer {
    private String dataSource;
    private boolean playing;
    private long position;
    private OnPreparedListener onPreparedListener;

    public void setDataSource(String path, Map<String, String> headers) {
        dataSource = path;
    }

    public String getDataSource() {
        return dataSource;
    }

    public void prepareAsync() {
        if (onPreparedListener != null) {
            onPreparedListener.onPrepared(this);
        }
    }

    public void start() {
        playing = true;
    }

    public void pause() {
        playing = false;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void seekTo(long msec) {
        position = msec;
    }

    public long getCurrentPosition() {
        return position;
    }

    public long getDuration() {
        return 0;
    }

    public void reset() {
        dataSource = null;
        playing = false;
        position = 0;
    }

    public void release() {
        reset();
        onPreparedListener = null;
    }

    @Override
    public int getVideoWidth() {
        return 0;
    }

    @Override
    public int getVideoHeight() {
        return 0;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    // Nothing is decoded, so these settings change nothing and these listeners are never called.
    public void setSurface(Surface surface) {
    }

    public void setAudioStreamType(int streamType) {
    }

    public void setLooping(boolean looping) {
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
    }

    public void setOption(int category, String name, long value) {
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
    }

    public void setOnErrorListener(OnErrorListener listener) {
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
    }

    public void setOnInfoListener(OnInfoListener listener) {
    }
}
