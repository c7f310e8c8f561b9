package cyneto.mixes.model.event;

/**
 * Only state is set here; the other fields start at false, 0 or null.
 */
public class PlayerState {
    public PlayerState(PlaybackState state) {
        this.state = state;
    }

    public PlaybackState state;
    public String title;
    public boolean playing;
    public int playPosition;
    public int duration;
    public boolean repeating;
    public int repeatCount;
    public boolean prepared;
    public int bufferPercent;
    public String source;
}
