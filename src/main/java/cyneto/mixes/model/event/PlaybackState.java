/*
 * Stages of preparing and playing a track, reported in PlayerState.
 */
package cyneto.mixes.model.event;

public enum PlaybackState {
    START_PREPARE,
    PREPARE_SUCCESS,
    PREPARE_ERROR,
    START_PLAY,
    BUFF,
    PAUSE,
    RESUME,
    DESTROY,
    REPEAT,
    PLAYING_INFO;
}
