/*
 * A text-track renderer that reads samples from the stream into a subtitle decoder and takes
 * decoded subtitles back out. On each render call it advances through their event times and sends
 * the cues for the playback position to the output. Cues reach the output directly, or through a
 * Handler message when an output looper is given. decoderState tracks a format change: in WAITING
 * the next input buffer is queued as end of stream, and after DONE the decoder is rebuilt once its
 * last subtitle has been used. An optional final end time stops output when playback reaches it.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.List;

public final class SubtitleRenderer extends com.google.android.exoplayer2.BaseRenderer implements Handler.Callback {

    private static final String TAG = "TextRenderer";

    private static final int MSG_UPDATE = 0;

    private static final int STATE_NONE = 0;
    private static final int STATE_WAITING = 1;
    private static final int STATE_DONE = 2;

    private final SubtitleOutput output;

    @Nullable
    private final Handler outputHandler;
    private final com.google.android.exoplayer2.text.SubtitleDecoderFactory decoderFactory;
    private final DrmPlayerHolder formatHolder;

    /**
     * Set when the source delivers end of stream; stops the feed loop until a position reset.
     */
    private boolean inputEnded;
    private boolean outputEnded;
    /**
     * Set by createDecoder and cleared by the first sample that is not decode-only, or by end of
     * input. While it is set, filled buffers are not queued and the same buffer is read into
     * again.
     */
    private boolean decodingPending;

    /**
     * One of STATE_NONE, STATE_WAITING or STATE_DONE; onStreamChanged moves it to WAITING and
     * render moves it on to DONE.
     */
    private int decoderState;

    @Nullable
    private com.google.android.exoplayer2.Format inputFormat;
    @Nullable
    private SubtitleDecoder decoder;
    @Nullable
    private InputBuffer inputBuffer;
    @Nullable
    private Subtitle currentSubtitle;
    @Nullable
    private Subtitle nextSubtitle;

    /**
     * Index of the next event time in currentSubtitle; -1 means there is none, which
     * getNextCueTimeUs turns into Long.MAX_VALUE.
     */
    private int subtitleIndex;

    /**
     * Position in microseconds at which output ends. The large negative constant is the unset
     * value that render skips.
     */
    private long finalStreamEndTime;

    public SubtitleRenderer(SubtitleOutput output, @Nullable Looper outputLooper) {
        this(output, outputLooper, com.google.android.exoplayer2.text.SubtitleDecoderFactory.a);
    }

    /**
     * With a null outputLooper there is no handler, and cues go to output.onCues on the thread
     * that calls render.
     */
    public SubtitleRenderer(
            SubtitleOutput output, @Nullable Looper outputLooper, com.google.android.exoplayer2.text.SubtitleDecoderFactory decoderFactory) {
        super(3);
        this.output = com.google.android.exoplayer2.util.Assertions.g(output);
        this.outputHandler =
                outputLooper == null ? null : com.google.android.exoplayer2.util.Util.createHandler(outputLooper, /* callback= */ this);
        this.decoderFactory = decoderFactory;
        formatHolder = new DrmPlayerHolder();
        finalStreamEndTime = -9223372036854775807L;
    }

    @Override
    public String getName() {
        return TAG;
    }

    @Override
    public int supportsFormat(com.google.android.exoplayer2.Format format) {
        // Formats the factory accepts get one of two support values, chosen by whether format.d4
        // is 0. Any other format gets one of two others, chosen by MimeTypes.s on format.K3.
        if (decoderFactory.a(format)) {
            return RendererSupport.create(format.d4 == 0 ? 4 : 2);
        } else {
            return com.google.android.exoplayer2.util.MimeTypes.s(format.K3)
                    ? RendererSupport.create(1)
                    : RendererSupport.create(0);
        }
    }

    /**
     * Drops the input format, clears the end time, sends an empty cue list and releases the
     * decoder, which leaves decoderState at STATE_NONE.
     */
    @Override
    public void G() {
        inputFormat = null;
        finalStreamEndTime = -9223372036854775807L;
        clearOutput();
        releaseDecoder();
    }

    /**
     * With a format switch pending, the decoder is rebuilt, because the current one was made for
     * the previous format. Otherwise the decoder is kept and only flushed, after its held
     * subtitles are dropped.
     */
    @Override
    public void onPositionReset(long positionUs, boolean joining) {
        clearOutput();
        inputEnded = false;
        outputEnded = false;
        finalStreamEndTime = -9223372036854775807L;
        if (decoderState != STATE_NONE) {
            resetDecoder();
        } else {
            resetOutput();
            com.google.android.exoplayer2.util.Assertions.g(decoder).flush();
        }
    }

    /**
     * Only the first format is used. With an existing decoder the switch is deferred: WAITING
     * makes render queue an end-of-stream buffer, and the decoder is rebuilt for inputFormat once
     * its output is used up.
     */
    @Override
    public void onStreamChanged(com.google.android.exoplayer2.Format[] formats, long offsetUs, long startPositionUs) {
        inputFormat = formats[0];
        if (decoder != null) {
            decoderState = STATE_WAITING;
        } else {
            createDecoder();
        }
    }

    /**
     * Sets the playback position at or after which output ends.
     *
     * @param finalStreamEndTimeUs The end position in microseconds.
     */
    public void setFinalStreamEndTime(long finalStreamEndTimeUs) {
        com.google.android.exoplayer2.util.Assertions.i(l());
        finalStreamEndTime = finalStreamEndTimeUs;
    }

    @Override
    public boolean b() {
        return outputEnded;
    }

    @Override
    @SuppressWarnings("unchecked") // handleMessage only receives MSG_UPDATE.
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_UPDATE:
                renderCues((List<com.google.android.exoplayer2.text.Cue>) msg.obj);
                return true;
            default:
                throw new IllegalStateException();
        }
    }

    @Override
    public void render(long positionUs, long elapsedRealtimeUs) {
        // When l() holds, an end time is set and playback has reached it, held subtitles are
        // released and outputEnded is set, so later calls return at once.
        if (l() && finalStreamEndTime != -9223372036854775807L && positionUs >= finalStreamEndTime) {
            resetOutput();
            outputEnded = true;
        }
        if (outputEnded) {
            return;
        }
        // At most one decoded subtitle is held ahead of the current one; a new one is asked for
        // only after the last was promoted. A decode failure clears the cues, rebuilds the decoder
        // and ends this call.
        if (nextSubtitle == null) {
            com.google.android.exoplayer2.util.Assertions.g(decoder).setPositionUs(positionUs);
            try {
                nextSubtitle = com.google.android.exoplayer2.util.Assertions.g(decoder).dequeueOutputBuffer();
            } catch (SubtitleDecoderException e) {
                handleDecodeError(e);
                return;
            }
        }

        // Only render while started.
        if (getState() != 2) {
            return;
        }

        boolean textRendererNeedsUpdate = false;
        if (currentSubtitle != null) {
            // We're iterating through the events in a subtitle. Set textRendererNeedsUpdate if we
            // advance to the next event.
            long nextSubtitleEventTimeUs = getNextCueTimeUs();
            // Example: event times 1000, 3000 and 5000 with subtitleIndex 0 at position 4000. The
            // index steps to 1, then to 2, and stops at 5000, and an update is flagged.
            while (nextSubtitleEventTimeUs <= positionUs) {
                subtitleIndex++;
                nextSubtitleEventTimeUs = getNextCueTimeUs();
                textRendererNeedsUpdate = true;
            }
        }

        if (nextSubtitle != null) {
            Subtitle nextSubtitle = this.nextSubtitle;
            // An end-of-stream subtitle is acted on only after the current subtitle has no later
            // events. Then a pending format switch rebuilds the decoder; otherwise output ends.
            if (nextSubtitle.isEndOfStream()) {
                if (!textRendererNeedsUpdate && getNextCueTimeUs() == Long.MAX_VALUE) {
                    if (decoderState == STATE_DONE) {
                        resetDecoder();
                    } else {
                        resetOutput();
                        outputEnded = true;
                    }
                }
            } else if (nextSubtitle.timeUs <= positionUs) {
                if (currentSubtitle != null) {
                    currentSubtitle.release();
                }
                subtitleIndex = nextSubtitle.getNextEventTimeIndex(positionUs);
                currentSubtitle = nextSubtitle;
                this.nextSubtitle = null;
                textRendererNeedsUpdate = true;
            }
        }

        if (textRendererNeedsUpdate) {
            // If textRendererNeedsUpdate then currentSubtitle is non-null.
            com.google.android.exoplayer2.util.Assertions.g(currentSubtitle);
            dispatchCues(currentSubtitle.getCues(positionUs));
        }

        // Once the end-of-stream marker is queued, no more input is fed until the decoder is
        // rebuilt.
        if (decoderState == STATE_DONE) {
            return;
        }

        try {
            // Feeds samples until the decoder has no free buffer, readSource returns -3, input
            // ends, or the end-of-stream marker is queued. A buffer that was read but not queued
            // stays in this.inputBuffer for the next call.
            while (!inputEnded) {
                InputBuffer inputBuffer = this.inputBuffer;
                if (inputBuffer == null) {
                    inputBuffer = com.google.android.exoplayer2.util.Assertions.g(decoder).dequeueInputBuffer();
                    if (inputBuffer == null) {
                        return;
                    }
                    this.inputBuffer = inputBuffer;
                }
                if (decoderState == STATE_WAITING) {
                    // Mark end of stream.
                    inputBuffer.addFlag(4);
                    com.google.android.exoplayer2.util.Assertions.g(decoder).queueInputBuffer(inputBuffer);
                    this.inputBuffer = null;
                    decoderState = STATE_DONE;
                    return;
                }
                int result = readSource(formatHolder, inputBuffer, 0);
                if (result == -4) {
                    if (inputBuffer.isEndOfStream()) {
                        inputEnded = true;
                        decodingPending = false;
                    } else {
                        com.google.android.exoplayer2.Format format = formatHolder.format;
                        if (format == null) {
                            // We haven't received a format yet.
                            return;
                        }
                        inputBuffer.format = format.O3;
                        inputBuffer.flip();
                        // Once cleared, this stays false until createDecoder sets it again.
                        decodingPending &= !inputBuffer.isDecodeOnly();
                    }
                    if (!decodingPending) {
                        com.google.android.exoplayer2.util.Assertions.g(decoder).queueInputBuffer(inputBuffer);
                        this.inputBuffer = null;
                    }
                } else if (result == -3) {
                    return;
                }
            }
        } catch (SubtitleDecoderException e) {
            handleDecodeError(e);
        }
    }

    @Override
    public boolean u() {
        return true;
    }

    /**
     * Long.MAX_VALUE stands for no further event, both with no subtitle (-1) and past the last
     * index, and it ends the advance loop in render.
     */
    private long getNextCueTimeUs() {
        if (subtitleIndex == -1) {
            return Long.MAX_VALUE;
        }
        com.google.android.exoplayer2.util.Assertions.g(currentSubtitle);
        return subtitleIndex < currentSubtitle.getEventTimeCount()
                ? currentSubtitle.getEventTime(subtitleIndex)
                : Long.MAX_VALUE;
    }

    /**
     * Logs with the stream format, then sends empty cues and replaces the decoder, so decoding
     * starts over with later input.
     */
    private void handleDecodeError(SubtitleDecoderException e) {
        String message =
                "Subtitle decoding failed. streamFormat=" + inputFormat;
        com.google.android.exoplayer2.util.Log.e(TAG, message, e);
        clearOutput();
        resetDecoder();
    }

    /**
     * Sets decodingPending so that decode-only samples are not queued until a regular sample
     * arrives.
     */
    private void createDecoder() {
        decodingPending = true;
        decoder = decoderFactory.b(com.google.android.exoplayer2.util.Assertions.g(inputFormat));
    }

    /**
     * Releases both held subtitles and forgets any partly filled input buffer.
     */
    private void resetOutput() {
        inputBuffer = null;
        subtitleIndex = -1;
        if (currentSubtitle != null) {
            currentSubtitle.release();
            currentSubtitle = null;
        }
        if (nextSubtitle != null) {
            nextSubtitle.release();
            nextSubtitle = null;
        }
    }

    /**
     * Held subtitles are released before the decoder itself.
     */
    private void releaseDecoder() {
        resetOutput();
        com.google.android.exoplayer2.util.Assertions.g(decoder).release();
        decoder = null;
        decoderState = STATE_NONE;
    }

    private void resetDecoder() {
        releaseDecoder();
        createDecoder();
    }

    /**
     * With an output handler the list is posted and reaches the output later through
     * handleMessage; otherwise onCues runs at once on the calling thread.
     */
    private void dispatchCues(List<com.google.android.exoplayer2.text.Cue> cues) {
        if (outputHandler != null) {
            outputHandler.obtainMessage(MSG_UPDATE, cues).sendToTarget();
        } else {
            renderCues(cues);
        }
    }

    private void clearOutput() {
        dispatchCues(Collections.emptyList());
    }

    private void renderCues(List<com.google.android.exoplayer2.text.Cue> cues) {
        output.onCues(cues);
    }
}
