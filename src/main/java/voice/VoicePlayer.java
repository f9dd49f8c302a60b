package voice;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

/**
 * Plays one voice clip at a time through Android's MediaPlayer. Starting another clip stops the
 * current one; the listener hears when a clip ends by itself or fails to play.
 */
public class VoicePlayer {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer mPlayer;
    private boolean mStarted;
    private String mCurPath;
    private ActionListener mActionListener;

    public VoicePlayer(Context context) {
    }

    /**
     * Stops what plays and starts the clip at path (played once it is prepared).
     */
    public void startPlay(String path) {
        stopPlay();
        mCurPath = path;
        mStarted = true;
        MediaPlayer player = new MediaPlayer();
        mPlayer = player;
        player.setOnPreparedListener(mp -> {
            if (mp == mPlayer) {
                mp.start();
            }
        });
        player.setOnCompletionListener(mp -> onEnd(mp));
        player.setOnErrorListener((mp, what, extra) -> {
            onEnd(mp);
            return true;
        });
        try {
            player.setDataSource(path);
            player.prepareAsync();
        } catch (Exception e) {
            // Reported after this call returns, like a failure while preparing.
            handler.post(() -> onEnd(player));
        }
    }

    private void onEnd(MediaPlayer mp) {
        if (mp != mPlayer) {
            return;
        }
        stopPlay();
        if (mActionListener != null) {
            mActionListener.onPlayEnd();
        }
    }

    /**
     * True from startPlay until the clip stops, ends or fails.
     */
    public boolean isStarted() {
        return mStarted;
    }

    /**
     * The path of the clip last started.
     */
    public String getmCurPath() {
        return mCurPath;
    }

    public void stopPlay() {
        mStarted = false;
        if (mPlayer != null) {
            MediaPlayer player = mPlayer;
            mPlayer = null;
            try {
                player.stop();
            } catch (IllegalStateException ignored) {
                // not yet prepared
            }
            player.release();
        }
    }

    public void setActionListener(ActionListener listener) {
        mActionListener = listener;
    }

    public void destroy() {
        mActionListener = null;
        stopPlay();
    }

    public interface ActionListener {
        /**
         * The clip ended by itself or could not be played.
         */
        void onPlayEnd();
    }
}
