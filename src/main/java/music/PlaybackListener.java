package music;

/** The music role: progress and the song that plays. */
public interface PlaybackListener {
    void onProgressChanged(int progress, boolean playing);

    void onSongChanged(String title, String artist, boolean playing);
}
