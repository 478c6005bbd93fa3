package listeners;

import music.PlaybackListener;

/** The music role: the accent colour and the play state, with the progress and the song that plays. */
public interface MusicListener extends PlaybackListener {
    /**
     * Same signature as ThemeListener's, so one class can serve both roles.
     */
    void setAccentColor(String color);

    void onPlayStateChanged(boolean playing);
}
