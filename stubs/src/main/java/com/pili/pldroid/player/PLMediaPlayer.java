// Stand-in for Qiniu PLDroidPlayer 1.x (com.pili.pldroid.player.PLMediaPlayer): no decoding, the duration is unknown (0).
package com.pili.pldroid.player;

public class PLMediaPlayer {
    public interface OnPreparedListener {
        void onPrepared(PLMediaPlayer player);
    }

    public interface OnBufferingUpdateListener {
        void onBufferingUpdate(PLMediaPlayer player, int percent);
    }

    public interface OnCompletionListener {
        void onCompletion(PLMediaPlayer player);
    }

    public interface OnSeekCompleteListener {
        void onSeekComplete(PLMediaPlayer player);
    }

    public long getDuration() {
        return 0;
    }
}
