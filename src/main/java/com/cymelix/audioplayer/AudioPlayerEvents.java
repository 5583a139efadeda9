/*
 * Immutable message types posted on the EventBus between the audio player service and its screens.
 * The service posts progress, duration, loading, playing, repeat, error, load-time and completion
 * updates. The service's subscribers consume play/pause, relative and absolute seek, repeat
 * toggle, reconnect and handler-removal requests. Empty classes carry no data; only their type is
 * matched by subscribers.
 */
package com.cymelix.audioplayer;

import com.google.android.exoplayer2.PlaybackException;

/**
 * Events exchanged with the player service via eventbus
 */
public class AudioPlayerEvents {

    /**
     * Sent about once per second while playing. Positions are in milliseconds, and offset is
     * position minus duration, so it stays negative until the end.
     */
    public static class ProgressEvent{
        public final int position;
        public final int bufferedPosition;
        public final int elapsedSeconds;
        public final int offset;

        /**
         * The first two arguments are buffered position and then position, the reverse of the
         * field order.
         */
        public ProgressEvent(int bufferedPosition, int position, int elapsedSeconds, int offset){
            this.position = position;
            this.bufferedPosition = bufferedPosition;
            this.elapsedSeconds = elapsedSeconds;
            this.offset = offset;
        }
    }

    public static class DurationEvent{
        public final int durationMs;

        public DurationEvent(int durationMs){
            this.durationMs = durationMs;
        }
    }

    public static class PlaybackCompleteEvent{

    }
    public static class ServiceReconnectEvent{

    }

    public static class PlayPauseEvent{

    }

    /**
     * Carries true when the player's repeat mode is off.
     */
    public static class RepeatOffEvent{
        public final boolean repeatOff;

        public RepeatOffEvent(boolean repeatOff){
            this.repeatOff = repeatOff;
        }
    }

    public static class LoadingEvent{
        public final boolean loading;

        public LoadingEvent(boolean loading){
            this.loading = loading;
        }
    }

    public static class PlayingEvent{
        public final boolean playing;

        public PlayingEvent(boolean playing){
            this.playing = playing;
        }
    }

    public static class PlayerErrorEvent{
        public final PlaybackException error;

        public PlayerErrorEvent(PlaybackException error){
            this.error = error;
        }
    }

    public static class LoadTimeEvent{
        public final String message;

        public LoadTimeEvent(String message){
            this.message = message;
        }
    }

    public static class RepeatToggleEvent{

    }

    /**
     * The offset is in seconds and may be negative; the service multiplies it by 1000 before
     * seeking.
     */
    public static class SeekRelativeEvent{
        public final int offsetSeconds;

        public SeekRelativeEvent(int offsetSeconds){
            this.offsetSeconds = offsetSeconds;
        }

    }

    /**
     * The position is an absolute target in milliseconds.
     */
    public static class SeekEvent{
        public final int position;

        public SeekEvent(int scrubPosition){
            this.position = scrubPosition;
        }

    }

    public static class RemoveHandlerEvent{

    }
}
