/*
 * Holds two lookup tables that give each listed PlaybackState and PlaybackAction constant a small
 * case number, read as table[constant.ordinal()]. Both tables are filled once by the static
 * initializer when the class loads, and constants that are not listed, or are missing at run time,
 * read as 0.
 */
package cyneto.mixes.service;

import cyneto.mixes.model.event.PlaybackAction;
import cyneto.mixes.model.event.PlaybackState;

class PlaybackSwitchMap {
    /**
     * Sized from values().length so every state's ordinal is a valid index; PREPARE_SUCCESS, BUFF,
     * PLAYING_INFO and PAUSE get 1 to 4, and every other state keeps 0.
     */
    static final int[] playbackStateMap = new int[PlaybackState.values().length];
    static final int[] playbackActionMap = new int[PlaybackAction.values().length];

    static {
        // Each store sits in its own try, so a constant absent from the loaded enum raises
        // NoSuchFieldError for that entry only and the remaining entries are still filled.
        try {
            playbackStateMap[PlaybackState.PREPARE_SUCCESS.ordinal()] = 1;
        } catch (java.lang.NoSuchFieldError ignored) {
        }

        try {
            playbackStateMap[PlaybackState.BUFF.ordinal()] = 2;
        } catch (java.lang.NoSuchFieldError ignored) {
        }

        try {
            playbackStateMap[PlaybackState.PLAYING_INFO.ordinal()] = 3;
        } catch (java.lang.NoSuchFieldError ignored) {
        }
        try {
            playbackStateMap[PlaybackState.PAUSE.ordinal()] = 4;
        } catch (java.lang.NoSuchFieldError ignored) {
        }

        // Actions are numbered 1 to 9 in the order listed, from CHOOSE_START_PLAY to
        // TRACK_PLAY_ALMOST_END.
        try {
            playbackActionMap[PlaybackAction.CHOOSE_START_PLAY.ordinal()] = 1;
        } catch (java.lang.NoSuchFieldError ignored) {
        }

        try {
            playbackActionMap[PlaybackAction.CHOOSE_DESTROY_ACTIVITY.ordinal()] = 2;
        } catch (java.lang.NoSuchFieldError ignored) {
        }

        try {
            playbackActionMap[PlaybackAction.CHOOSE_PAUSE_OR_RESUME.ordinal()] = 3;
        } catch (java.lang.NoSuchFieldError ignored) {
        }

        try {
            playbackActionMap[PlaybackAction.CHOOSE_REPEAT.ordinal()] = 4;
        } catch (java.lang.NoSuchFieldError ignored) {
        }

        try {
            playbackActionMap[PlaybackAction.CHOOSE_SHUFF.ordinal()] = 5;
        } catch (java.lang.NoSuchFieldError ignored) {
        }

        try {
            playbackActionMap[PlaybackAction.CHOOSE_NEXT.ordinal()] = 6;
        } catch (java.lang.NoSuchFieldError ignored) {
        }

        try {
            playbackActionMap[PlaybackAction.CHOOSE_PREV.ordinal()] = 7;
        } catch (java.lang.NoSuchFieldError ignored) {
        }

        try {
            playbackActionMap[PlaybackAction.CHOOSE_SEEK_TO.ordinal()] = 8;
        } catch (java.lang.NoSuchFieldError ignored) {
        }

        try {
            playbackActionMap[PlaybackAction.TRACK_PLAY_ALMOST_END.ordinal()] = 9;
        } catch (java.lang.NoSuchFieldError ignored) {
        }
    }
}
