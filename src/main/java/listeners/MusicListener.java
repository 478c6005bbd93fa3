package listeners;

/** The music role: the accent colour and the play state. */
public interface MusicListener {
    void setAccentColor(String color);

    void onPlayStateChanged(boolean playing);
}
