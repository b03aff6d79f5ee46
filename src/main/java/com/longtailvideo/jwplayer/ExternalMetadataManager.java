/*
 * Fires external metadata entries to registered listeners as playback reaches their start times.
 * For each playlist item, the manager loads that item's metadata into a state map. It then cancels
 * the messages left from the previous item and asks the active ExoPlayer wrapper for timed
 * messages that call onMetadataReached. Play, playlist-item and seek events drive each entry
 * through NOT_FIRED, QUEUED and FIRED. Entries reached while not playing, or covering a seek
 * target, wait as QUEUED until the next play event fires them. The player is only set through
 * onPlayerInitialized and is passed into every event.
 */
package com.longtailvideo.jwplayer;

import androidx.media3.exoplayer.PlayerMessage;

import com.jwplayer.playback.providers.ActiveProviderTracker;
import com.jwplayer.pub.api.JWPlayer;
import com.jwplayer.pub.api.events.ExternalMetadataEvent;
import com.jwplayer.pub.api.events.PlayEvent;
import com.jwplayer.pub.api.events.PlaylistItemEvent;
import com.jwplayer.pub.api.events.SeekEvent;
import com.jwplayer.pub.api.events.listeners.VideoPlayerEvents;
import com.jwplayer.pub.api.media.playlists.ExternalMetadata;
import com.longtailvideo.jwplayer.core.events.dispatchers.EventDispatcher;
import com.longtailvideo.jwplayer.core.events.types.PlaybackEventType;
import com.longtailvideo.jwplayer.core.events.types.PlaylistEventType;
import com.longtailvideo.jwplayer.core.events.types.SeekEventType;
import com.longtailvideo.jwplayer.core.providers.ExoPlayerProvider;
import com.longtailvideo.jwplayer.player.ExoPlayerWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class ExternalMetadataManager implements JWPlayer.PlayerInitializationListener, VideoPlayerEvents.OnPlayListener, VideoPlayerEvents.OnPlaylistItemListener, VideoPlayerEvents.OnSeekListener {
    private final EventDispatcher<PlaybackEventType> playEventDispatcher;
    private final EventDispatcher<PlaylistEventType> playlistEventDispatcher;
    private final EventDispatcher<SeekEventType> seekEventDispatcher;
    private JWPlayer player;
    private ActiveProviderTracker activeProviderTracker;
    /**
     * Copy-on-write set, so listeners added or removed while fireMetadata iterates do not disturb
     * that delivery, and a listener added twice is held once.
     */
    public Set<VideoPlayerEvents.OnExternalMetadataListener> listeners;
    /**
     * Keyed by metadata equality, so two equal entries in one list share one state.
     */
    public HashMap<ExternalMetadata, MetadataState> metadataStates = new HashMap<>();
    /**
     * True from a play event until the next playlist item; decides whether a reached entry fires
     * at once or waits as QUEUED.
     */
    private boolean playing = false;
    /**
     * Messages stay here until the next setExternalMetadata cancels them.
     */
    private ArrayList<PlayerMessage> pendingMessages = new ArrayList<>();

    /**
     * NOT_FIRED entries wait for their time, QUEUED ones fire on the next play event, and FIRED
     * ones are skipped while playing.
     */
    enum MetadataState {
        NOT_FIRED,
        QUEUED,
        FIRED
    }

    @Override
    public final void onPlayerInitialized(JWPlayer player) {
        this.player = player;
    }

    /**
     * Registers itself for play, playlist-item and seek events, so those callbacks start as soon
     * as the dispatchers emit them.
     */
    public ExternalMetadataManager(EventDispatcher<SeekEventType> seekEventDispatcher, EventDispatcher<PlaybackEventType> playEventDispatcher, EventDispatcher<PlaylistEventType> playlistEventDispatcher, ActiveProviderTracker activeProviderTracker) {
        this.listeners = new CopyOnWriteArraySet<>();
        this.playEventDispatcher = playEventDispatcher;
        this.playlistEventDispatcher = playlistEventDispatcher;
        this.seekEventDispatcher = seekEventDispatcher;
        playEventDispatcher.addListener(PlaybackEventType.PLAY, this);
        this.playlistEventDispatcher.addListener(PlaylistEventType.PLAYLIST_ITEM, this);
        this.seekEventDispatcher.addListener(SeekEventType.SEEK, this);
        this.activeProviderTracker = activeProviderTracker;
    }

    public final void setExternalMetadata(List<ExternalMetadata> incomingMetadata) {
        // Old states and timed messages are dropped first, so a null or empty list leaves nothing
        // from the previous item scheduled.
        this.metadataStates.clear();
        Iterator<PlayerMessage> it = this.pendingMessages.iterator();
        while (it.hasNext()) {
            it.next().cancel();
        }
        this.pendingMessages.clear();
        if (incomingMetadata == null || incomingMetadata.size() <= 0) {
            return;
        }
        for (ExternalMetadata externalMetadata : incomingMetadata) {
            this.metadataStates.put(externalMetadata, MetadataState.NOT_FIRED);
        }
        scheduleMetadataMessages();
    }

    // Fires the metadata right away while playing, otherwise holds it until playback starts
    private void onMetadataReached(ExternalMetadata externalMetadata) {
        // A reached entry is marked QUEUED while not playing even if it already fired, so it fires
        // again on the next play event.
        if (!this.playing) {
            this.metadataStates.put(externalMetadata, MetadataState.QUEUED);
        } else if (this.metadataStates.get(externalMetadata) != MetadataState.FIRED) {
            fireMetadata(externalMetadata);
        }
    }

    private void fireMetadata(ExternalMetadata externalMetadata) {
        // The entry is marked FIRED before notifying, so it counts as fired even if a listener
        // throws and stops delivery to the rest.
        this.metadataStates.put(externalMetadata, MetadataState.FIRED);
        ExternalMetadataEvent externalMetadataEvent = new ExternalMetadataEvent(this.player, externalMetadata);
        for (VideoPlayerEvents.OnExternalMetadataListener onExternalMetadataListener : this.listeners) {
            onExternalMetadataListener.onMeta(externalMetadataEvent);
        }
    }

    // Asks the active player to call back when playback reaches each metadata start time (in ms)
    private void scheduleMetadataMessages() {
        if (this.metadataStates != null) {
            for (ExternalMetadata externalMetadata : this.metadataStates.keySet()) {
                // The active provider must be an ExoPlayerProvider or the cast throws
                // ClassCastException; when its player is null, nothing is scheduled and the
                // entries just stay in the map.
                if (((ExoPlayerProvider) this.activeProviderTracker.getActiveProvider()).player != null) {
                    // The start time in seconds becomes whole milliseconds, truncated by the int
                    // cast: 12.3456 s gives 12345 ms.
                    PlayerMessage message = ((ExoPlayerWrapper) ((ExoPlayerProvider) this.activeProviderTracker.getActiveProvider()).player).createMessage((int) (externalMetadata.getStartTime() * 1000), externalMetadata, this::onMetadataReached);
                    this.pendingMessages.add(message);
                }
            }
        }
    }

    @Override
    public final void onPlaylistItem(PlaylistItemEvent playlistItemEvent) {
        // Cleared before loading the new item's metadata, so entries reached before its first play
        // event are queued rather than fired.
        this.playing = false;
        setExternalMetadata(playlistItemEvent.getPlaylistItem().getExternalMetadata());
    }

    @Override
    public final void onPlay(PlayEvent playEvent) {
        this.playing = true;
        // Scheduling runs on every play event, adding a message for each entry in the map to
        // pendingMessages.
        scheduleMetadataMessages();
        if (this.metadataStates != null) {
            // Replacing the value of an existing key is not a structural change to the HashMap, so
            // firing inside this loop does not throw ConcurrentModificationException.
            Iterator<ExternalMetadata> it = this.metadataStates.keySet().iterator();
            while (it.hasNext()) {
                ExternalMetadata next = it.next();
                if (this.metadataStates.get(next) == MetadataState.QUEUED) {
                    fireMetadata(next);
                }
            }
        }
    }

    @Override
    public final void onSeek(SeekEvent seekEvent) {
        // Every entry is reset first, so a seek backwards makes earlier entries eligible to fire
        // again.
        Iterator<ExternalMetadata> it = this.metadataStates.keySet().iterator();
        while (it.hasNext()) {
            this.metadataStates.put(it.next(), MetadataState.NOT_FIRED);
        }
        for (ExternalMetadata externalMetadata : this.metadataStates.keySet()) {
            double offset = seekEvent.getOffset();
            // Both bounds are inclusive. With start 10 and end 20, seeking to 10, 15 or 20 queues
            // the entry, while 25 leaves it NOT_FIRED. Queued entries fire only on the next play
            // event.
            if (offset >= externalMetadata.getStartTime() && offset <= externalMetadata.getEndTime()) {
                this.metadataStates.put(externalMetadata, MetadataState.QUEUED);
            }
        }
    }
}
