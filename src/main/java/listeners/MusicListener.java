package listeners;

/** The music role: the accent colour, the play state, the progress and the song that plays. */
public interface MusicListener {
    void setAccentColor(String color);

    void onPlayStateChanged(boolean playing);

    void onProgressChanged(int progress, boolean playing);

    void onSongChanged(String title, String artist, boolean playing);
}
