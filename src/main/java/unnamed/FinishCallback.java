package unnamed;

import com.cymelix.greendao.db.ProgramMedia;

/**
 * Told by a player that MediaLauncher opened when it closes, with the media as it was saved (play
 * duration and seek position), so the block that opened it can show the new progress.
 */
public interface FinishCallback {
    /**
     * Receives the media with the play duration and seek position just saved.
     */
    void onFinish(ProgramMedia programMedia);
}
