/*
 * Pairs a track with a snapshot of player state; the constructor does not check either value.
 */
package cyneto.mixes.model.event;

import cyneto.mixes.model.Track;

public class PlaybackEvent {
    public PlaybackEvent(Track track, PlayerState playerState) {
        this.track = track;
        this.playerState = playerState;
    }

    public Track track;
    public PlayerState playerState;
}
