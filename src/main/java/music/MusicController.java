/*
 * Links the launcher's music widgets to whatever media player is active. connect subscribes to
 * session changes through the notification listener component. The first active controller becomes
 * the followed session, and its metadata and playback callbacks update the public song, artist,
 * play and progress fields before each MusicListener is told. Previous, play/pause and next go
 * through AudioManager and work without a session. seekTo acts only on the followed session.
 * connect must run before any key is sent, because sendMediaKey reads context.
 */
package music;

import android.content.ComponentName;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;
import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.List;

import listeners.MusicListener;

/**
 * The shared music controls: previous, play/pause and next go out as media keys; the song, the
 * play state and the progress come from the active media session and go to the listeners.
 */
public final class MusicController extends MediaController.Callback implements MediaSessionManager.OnActiveSessionsChangedListener {
    public Context context;
    public String songTitle = "";
    public String artistName = "";
    public int progressPercent;
    public boolean playing;
    /**
     * Song length in ms, taken from the metadata. When the metadata gives no length it is 0, which
     * keeps progressPercent at 0 and makes seekTo aim at 0.
     */
    private long duration;
    public final ArrayList songs = new ArrayList();
    private final ArrayList<MusicListener> listeners = new ArrayList<>();
    /**
     * The followed controller, with this object registered as its callback; it must be
     * unregistered before another replaces it.
     */
    private MediaController session;

    /** Registers a listener and tells it whether music plays now. */
    public void addListener(MusicListener listener) {
        listeners.add(listener);
        // A new listener learns the play state at once, but gets the song only at the next
        // metadata change.
        listener.onPlayStateChanged(playing);
    }

    public void removeListener(MusicListener listener) {
        listeners.remove(listener);
    }

    /** Follows the active sessions; they are readable once the user grants notification access. */
    public void connect(Context context) {
        // Keeps the application context rather than the caller's, and sendMediaKey later needs it.
        this.context = context.getApplicationContext();
        MediaSessionManager manager = this.context.getSystemService(MediaSessionManager.class);
        ComponentName component = new ComponentName(this.context, MediaNotificationListener.class);
        try {
            manager.addOnActiveSessionsChangedListener(this, component);
            // The change listener reports only later changes, so the sessions active now are fed
            // in by hand.
            onActiveSessionsChanged(manager.getActiveSessions(component));
        } catch (SecurityException notGranted) {
            // Without notification access getActiveSessions throws; passing null clears the song
            // and tells listeners that nothing plays.
            onActiveSessionsChanged(null);
        }
    }

    @Override
    public void onActiveSessionsChanged(List<MediaController> controllers) {
        if (session != null) {
            // Stops the old session's callbacks so its later changes cannot overwrite the new
            // session's data.
            session.unregisterCallback(this);
        }
        // Only the first controller in the list is followed; null or an empty list means no
        // player.
        session = controllers == null || controllers.isEmpty() ? null : controllers.get(0);
        if (session != null) {
            session.registerCallback(this);
            // Metadata is read before the playback state so duration is set before progress is
            // computed from it.
            onMetadataChanged(session.getMetadata());
            onPlaybackStateChanged(session.getPlaybackState());
        } else {
            // No player is left: no song plays.
            songTitle = "";
            artistName = "";
            playing = false;
            // Iterates over a copy, so a listener may add or remove listeners while it is being
            // notified.
            for (MusicListener listener : new ArrayList<>(listeners)) {
                listener.onSongChanged(songTitle, artistName, false);
                listener.onPlayStateChanged(false);
            }
        }
    }

    @Override
    public void onMetadataChanged(MediaMetadata metadata) {
        if (metadata == null) {
            // Null metadata keeps the previous song and duration.
            return;
        }
        String title = metadata.getString(MediaMetadata.METADATA_KEY_TITLE);
        String artist = metadata.getString(MediaMetadata.METADATA_KEY_ARTIST);
        songTitle = title != null ? title : "Unknown";
        artistName = artist != null ? artist : "Unknown";
        duration = metadata.getLong(MediaMetadata.METADATA_KEY_DURATION);
        for (MusicListener listener : new ArrayList<>(listeners)) {
            // Passes the play state from the last playback update, which may be older than this
            // metadata.
            listener.onSongChanged(songTitle, artistName, playing);
        }
    }

    @Override
    public void onPlaybackStateChanged(PlaybackState state) {
        if (state == null) {
            return;
        }
        boolean wasPlaying = playing;
        playing = state.getState() == PlaybackState.STATE_PLAYING;
        // Position and duration are in ms, so 90000 of 180000 gives 50; the product is taken in
        // long before the int cast.
        progressPercent = duration > 0 ? (int) (state.getPosition() * 100 / duration) : 0;
        for (MusicListener listener : new ArrayList<>(listeners)) {
            // The play state goes out only when it flips, while progress goes to each listener on
            // every update.
            if (playing != wasPlaying) {
                listener.onPlayStateChanged(playing);
            }
            listener.onProgressChanged(progressPercent, playing);
        }
    }

    public void togglePlayPause() {
        sendMediaKey(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
    }

    public void skipToPrevious() {
        sendMediaKey(KeyEvent.KEYCODE_MEDIA_PREVIOUS);
    }

    public void skipToNext() {
        sendMediaKey(KeyEvent.KEYCODE_MEDIA_NEXT);
    }

    /** Moves the session's song to a percent of its length. */
    public void seekTo(int percent) {
        if (session != null) {
            // Percent becomes ms, so 25 on a 200000 ms song seeks to 50000.
            session.getTransportControls().seekTo(duration * percent / 100);
        }
    }

    /**
     * Sends a full press, key down then key up, through the system's media key dispatch, so it
     * does not depend on session.
     */
    private void sendMediaKey(int keyCode) {
        AudioManager audioManager = context.getSystemService(AudioManager.class);
        audioManager.dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        audioManager.dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }
}
