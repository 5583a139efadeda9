package com.cymelix.timer;

/**
 * Groups small nested holder types; IntValueHolder wraps one immutable int. The empty types are
 * the events that the meditation timer screen posts to MeditationService.
 */
public class NestedTypeHolder {

    public static class IntValueHolder {
        public final int value;
        public IntValueHolder(int value) {
            this.value = value;
        }
    }

    public static class VolumeChangeEvent {};
    public static class StopServiceEvent {};
    public static class DoneClickEvent {};
    public static class DontLogClickEvent {};
    public static class FinishEarlyClickEvent {};
    public static class TogglePlayerEvent {};


}
