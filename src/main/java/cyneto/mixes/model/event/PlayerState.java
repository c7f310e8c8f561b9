/*
 * Mutable snapshot of the player. The constructor sets only state; every other field stays false,
 * 0 or null until it is assigned.
 */
package cyneto.mixes.model.event;

public class PlayerState {
    public PlayerState(PlaybackState state) {
        this.state = state;
    }

    public PlaybackState state;
    public String positionText;
    public boolean playing;
    public int durationMs;
    public int durationSeconds;
    public boolean repeating;
    public int bufferedSeconds;
    public boolean shuffling;
    public int positionSeconds;
    public String durationText;
}
