package cyneto.mixes.model.event;

import java.util.ArrayList;

import cyneto.mixes.model.Track;

/**
 * Command for the player; index and queue stay unset unless assigned after construction.
 */
public class PlaybackMessage {
    public PlaybackAction action;
    public Track track;
    public int index;
    public ArrayList queue;

    public PlaybackMessage(Track track, PlaybackAction action) {
        this(action);
        this.track = track;
    }

    public PlaybackMessage(PlaybackAction action) {
        this.action = action;
    }

}
