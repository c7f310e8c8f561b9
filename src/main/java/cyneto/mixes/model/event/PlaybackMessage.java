package cyneto.mixes.model.event;

import java.util.ArrayList;

import cyneto.mixes.model.Track;

/**
 * Command for the player; seekSeconds and queue stay unset unless assigned after construction.
 */
public class PlaybackMessage {
    public PlaybackAction action;
    public Track track;
    public int seekSeconds;
    public ArrayList queue;

    public PlaybackMessage(Track track, PlaybackAction action) {
        this(action);
        this.track = track;
    }

    public PlaybackMessage(PlaybackAction action) {
        this.action = action;
    }

}
