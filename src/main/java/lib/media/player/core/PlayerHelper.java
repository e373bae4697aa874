package lib.media.player.core;

import android.content.Context;

/**
 * Shared player settings of the app: the application context and the play mode App sets.
 */
public class PlayerHelper {

    private final Context context;
    private int mode;

    public PlayerHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
