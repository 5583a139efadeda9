package unnamed;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.util.Assertions;

/** A {@link Timeline} with one period. */
public final class SinglePeriodTimeline extends Timeline {

    /**
     * Shared uid for the only period. Lookups compare with equals, so every timeline hands out
     * this same object.
     */
    private static final Object PERIOD_UID = new Object();
    /**
     * Base item for the tag constructors. They build a new item from it carrying the tag, and take
     * its live configuration when isLive is set.
     */
    private static final MediaItem PLACEHOLDER_MEDIA_ITEM =
            new MediaItem.Builder()
                    .setMediaId("SinglePeriodTimeline")
                    .setUri(Uri.EMPTY)
                    .build();

    private final boolean isSeekable;
    private final boolean isDynamic;
    private final boolean isLive;
    @Nullable private final MediaItem.LiveConfiguration liveConfiguration;
    @Nullable private final Object manifest;
    private final long presentationStartTimeMs;
    private final long windowStartTimeMs;
    private final long windowRunningTimeMs;
    private final long periodDurationUs;
    private final long windowDurationUs;
    private final long positionInFirstPeriodUs;
    private final long defaultPositionUs;
    @Nullable private final MediaItem mediaItem;

    /**
     * Creates a timeline with one period of known duration.
     *
     * @param durationUs The duration of the period, in microseconds.
     * @param isSeekable Whether the period is seekable.
     * @param isDynamic Whether the window may change when the timeline is updated.
     * @param isLive Whether the window is live.
     * @param manifest The manifest.
     * @param tag The tag set on the placeholder media item.
     * @deprecated Pass a {@link MediaItem} instead of a tag.
     */
    @SuppressWarnings("deprecation") // Calls a deprecated constructor.
    @Deprecated
    public SinglePeriodTimeline(
            long durationUs,
            boolean isSeekable,
            boolean isDynamic,
            boolean isLive,
            @Nullable Object manifest,
            @Nullable Object tag) {
        // Window and period coincide: same duration, window starting at the period start, default
        // position 0. For example, durationUs 10_000_000 gives a 10 s period and a 10 s window,
        // both starting at 0.
        this(
                /* periodDurationUs= */ durationUs,
                /* windowDurationUs= */ durationUs,
                /* positionInFirstPeriodUs= */ 0,
                /* defaultPositionUs= */ 0,
                isSeekable,
                isDynamic,
                isLive,
                manifest,
                tag);
    }

    /**
     * Creates a timeline with one period of known duration.
     *
     * @param durationUs The duration of the period, in microseconds.
     * @param isSeekable Whether the period is seekable.
     * @param isDynamic Whether the window may change when the timeline is updated.
     * @param isLive Whether the window is live.
     * @param manifest The manifest.
     * @param mediaItem The {@link MediaItem} used to build the media source.
     */
    public SinglePeriodTimeline(
        long durationUs,
        boolean isSeekable,
        boolean isDynamic,
        boolean isLive,
        @Nullable Object manifest,
        MediaItem mediaItem) {
        // Same mapping as the tag variant: the window equals the period, with start offset and
        // default position 0.
        this(
            /* periodDurationUs= */ durationUs,
            /* windowDurationUs= */ durationUs,
            /* positionInFirstPeriodUs= */ 0,
            /* defaultPositionUs= */ 0,
            isSeekable,
            isDynamic,
            isLive,
            manifest,
            mediaItem);
    }
  /**
     * Creates a timeline with one period, providing its duration and a default position.
     *
     * @param periodDurationUs The period duration, in microseconds.
     * @param windowDurationUs The window duration, in microseconds.
     * @param positionInFirstPeriodUs The position of the start of the window in the first period, in
     *     microseconds.
     * @param defaultPositionUs The default start position relative to the start of the window, in
     *     microseconds.
     * @param isSeekable Whether seeking is supported within the window.
     * @param isDynamic Whether the window may change when the timeline is updated.
     * @param isLive Whether the window is live.
     * @param manifest The manifest.
     * @param tag The tag set on the placeholder media item.
     * @deprecated Pass a {@link MediaItem} instead of a tag.
     */
    @SuppressWarnings("deprecation") // Calls a deprecated constructor.
    @Deprecated
    public SinglePeriodTimeline(
            long periodDurationUs,
            long windowDurationUs,
            long positionInFirstPeriodUs,
            long defaultPositionUs,
            boolean isSeekable,
            boolean isDynamic,
            boolean isLive,
            @Nullable Object manifest,
            @Nullable Object tag) {
        // No wall-clock timing is known here, so presentation start, window start and running time
        // are all C.TIME_UNSET.
        this(
                C.TIME_UNSET,
                C.TIME_UNSET,
                C.TIME_UNSET,
                periodDurationUs,
                windowDurationUs,
                positionInFirstPeriodUs,
                defaultPositionUs,
                isSeekable,
                isDynamic,
                isLive,
                manifest,
                tag);
    }

    /**
     * Creates a timeline with one period, providing its duration and a default position.
     *
     * @param periodDurationUs The period duration, in microseconds.
     * @param windowDurationUs The window duration, in microseconds.
     * @param positionInFirstPeriodUs The position of the start of the window in the first period, in
     *     microseconds.
     * @param defaultPositionUs The default start position relative to the start of the window, in
     *     microseconds.
     * @param isSeekable Whether seeking is supported within the window.
     * @param isDynamic Whether the window may change when the timeline is updated.
     * @param isLive Whether the window is live; if so, the live configuration of the media item is
     *     used.
     * @param manifest The manifest.
     * @param mediaItem The {@link MediaItem} used to build the media source.
     */
    public SinglePeriodTimeline(
            long periodDurationUs,
            long windowDurationUs,
            long positionInFirstPeriodUs,
            long defaultPositionUs,
            boolean isSeekable,
            boolean isDynamic,
            boolean isLive,
            @Nullable Object manifest,
            MediaItem mediaItem) {
        // isLive only decides whether the media item's live configuration is attached. The stored
        // flag is passed as false, so getWindow still projects the default position for dynamic
        // windows.
        this(
                C.TIME_UNSET,
                C.TIME_UNSET,
                C.TIME_UNSET,
                periodDurationUs,
                windowDurationUs,
                positionInFirstPeriodUs,
                defaultPositionUs,
                isSeekable,
                isDynamic,
                /* isLive= */ false,
                manifest,
                mediaItem,
                /* liveConfiguration= */ isLive ? mediaItem.liveConfiguration : null);
    }

    /**
     * Create a timeline with one period.
     *
     * @param presentationStartTimeMs The start time of the presentation to which this period belongs,
     *     in milliseconds, or {@link C#TIME_UNSET} if unknown or not applicable.
     * @param windowStartTimeMs The window's start time, in milliseconds, or
     *     {@link C#TIME_UNSET} if the window does not represent live content.
     * @param periodDurationUs The period duration, in microseconds.
     * @param windowDurationUs The window duration, in microseconds.
     * @param positionInFirstPeriodUs The position of the start of the window in the first period, in
     *     microseconds.
     * @param defaultPositionUs The default start position relative to the start of the window, in
     *     microseconds.
     * @param isSeekable Whether seeking is supported within the window.
     * @param isDynamic Whether the window may change when the timeline is updated.
     * @param isLive Whether the window is live; if so, the live configuration of the placeholder
     *     media item is used.
     * @param manifest The manifest.
     * @param tag The tag set on the placeholder media item.
     * @deprecated Use {@link SinglePeriodTimeline#SinglePeriodTimeline(long, long, long, long, long,
     *     long, long, boolean, boolean, boolean, Object, MediaItem, MediaItem.LiveConfiguration)}
     *     instead.
     */
    @Deprecated
    public SinglePeriodTimeline(
            long presentationStartTimeMs,
            long windowStartTimeMs,
            long windowRunningTimeMs,
            long periodDurationUs,
            long windowDurationUs,
            long positionInFirstPeriodUs,
            long defaultPositionUs,
            boolean isSeekable,
            boolean isDynamic,
            boolean isLive,
            @Nullable Object manifest,
            @Nullable Object tag) {
        // As in the MediaItem variant, isLive only picks the placeholder's live configuration. The
        // stored flag stays false so default-position projection remains enabled.
        this(
                presentationStartTimeMs,
                windowStartTimeMs,
                windowRunningTimeMs,
                periodDurationUs,
                windowDurationUs,
                positionInFirstPeriodUs,
                defaultPositionUs,
                isSeekable,
                isDynamic,
                /* isLive= */ false,
                manifest,
                PLACEHOLDER_MEDIA_ITEM.buildUpon().setTag(tag).build(),
                /* liveConfiguration= */ isLive ? PLACEHOLDER_MEDIA_ITEM.liveConfiguration : null);
    }

    /**
     * Creates a timeline with one period.
     *
     * @param presentationStartTimeMs The start time of the presentation to which this period
     *     belongs, in milliseconds, or {@link C#TIME_UNSET} if unknown or not applicable.
     * @param windowStartTimeMs The window's start time, in milliseconds, or
     *     {@link C#TIME_UNSET} if the window does not represent live content.
     * @param windowRunningTimeMs The running time of the window, in milliseconds, or
     *     {@link C#TIME_UNSET} if the window does not represent live content.
     * @param periodDurationUs The period duration, in microseconds.
     * @param windowDurationUs The window duration, in microseconds.
     * @param positionInFirstPeriodUs The position of the start of the window in the first period,
     *     in microseconds.
     * @param defaultPositionUs The default start position relative to the start of the window, in
     *     microseconds.
     * @param isSeekable Whether seeking is supported within the window.
     * @param isDynamic Whether the window may change when the timeline is updated.
     * @param manifest The manifest.
     * @param mediaItem The {@link MediaItem} used to build the media source.
     * @param liveConfiguration The {@link MediaItem.LiveConfiguration} to use, or null.
     * @deprecated Use {@link SinglePeriodTimeline#SinglePeriodTimeline(long, long, long, long,
     *     long, long, long, boolean, boolean, boolean, Object, MediaItem,
     *     MediaItem.LiveConfiguration)} instead.
     */
    @Deprecated
    public SinglePeriodTimeline(
        long presentationStartTimeMs,
        long windowStartTimeMs,
        long windowRunningTimeMs,
        long periodDurationUs,
        long windowDurationUs,
        long positionInFirstPeriodUs,
        long defaultPositionUs,
        boolean isSeekable,
        boolean isDynamic,
        @Nullable Object manifest,
        MediaItem mediaItem,
        @Nullable MediaItem.LiveConfiguration liveConfiguration) {
    // Forwards with isLive false, so a dynamic window built through here always allows
    // default-position projection.
    this(
        presentationStartTimeMs,
        windowStartTimeMs,
        windowRunningTimeMs,
        periodDurationUs,
        windowDurationUs,
        positionInFirstPeriodUs,
        defaultPositionUs,
        isSeekable,
        isDynamic,
        /* isLive= */ false,
        manifest,
        mediaItem,
        liveConfiguration);
  }
  /**
     * Creates a timeline with one period.
     *
     * @param presentationStartTimeMs The start time of the presentation to which this period
     *     belongs, in milliseconds, or {@link C#TIME_UNSET} if unknown or not applicable.
     * @param windowStartTimeMs The window's start time, in milliseconds, or
     *     {@link C#TIME_UNSET} if the window does not represent live content.
     * @param windowRunningTimeMs The running time of the window, in milliseconds, or
     *     {@link C#TIME_UNSET} if the window does not represent live content.
     * @param periodDurationUs The period duration, in microseconds.
     * @param windowDurationUs The window duration, in microseconds.
     * @param positionInFirstPeriodUs The position of the start of the window in the first period, in
     *     microseconds.
     * @param defaultPositionUs The default start position relative to the start of the window, in
     *     microseconds.
     * @param isSeekable Whether seeking is supported within the window.
     * @param isDynamic Whether the window may change when the timeline is updated.
     * @param isLive If set, the default position is not projected for dynamic windows.
     * @param manifest The manifest.
     * @param mediaItem The {@link MediaItem} used to build the media source.
     * @param liveConfiguration The {@link MediaItem.LiveConfiguration} to use for this period and
     *     window, or null.
     */
    public SinglePeriodTimeline(
        long presentationStartTimeMs,
        long windowStartTimeMs,
        long windowRunningTimeMs,
        long periodDurationUs,
        long windowDurationUs,
        long positionInFirstPeriodUs,
        long defaultPositionUs,
        boolean isSeekable,
        boolean isDynamic,
        boolean isLive,
        @Nullable Object manifest,
        MediaItem mediaItem,
        @Nullable MediaItem.LiveConfiguration liveConfiguration) {
    this.presentationStartTimeMs = presentationStartTimeMs;
    this.windowStartTimeMs = windowStartTimeMs;
    this.windowRunningTimeMs = windowRunningTimeMs;
    this.periodDurationUs = periodDurationUs;
    this.windowDurationUs = windowDurationUs;
    this.positionInFirstPeriodUs = positionInFirstPeriodUs;
    this.defaultPositionUs = defaultPositionUs;
    this.isSeekable = isSeekable;
    this.isDynamic = isDynamic;
    this.isLive = isLive;
    this.manifest = manifest;
    this.mediaItem = Assertions.checkNotNull(mediaItem);
    this.liveConfiguration = liveConfiguration;
  }

    /**
     * Fixed at 1, matching the single valid index 0 accepted by the index checks below.
     */
    @Override
    public int getWindowCount() {
        return 1;
    }

    @Override
    public int getIndexOfPeriod(Object uid) {
        // Only PERIOD_UID resolves, to index 0. Any other uid, including null, gives
        // C.INDEX_UNSET.
        return PERIOD_UID.equals(uid) ? 0 : C.INDEX_UNSET;
    }

    @Override
    public Period getPeriod(int periodIndex, Period period, boolean setIds) {
        // Only index 0 is valid: the check accepts the half-open range [0, 1).
        Assertions.checkIndex(periodIndex, 0, 1);
        // The uid is attached only when ids are requested. Otherwise the period carries null.
        Object id = setIds ? PERIOD_UID : null;
        // The period belongs to window 0. Its offset is the negative of positionInFirstPeriodUs
        // because the window begins that far into the period. For example, a window starting
        // 2_000_000 µs into the period gives an offset of -2_000_000.
        return period.set(
                        null,
                        id,
                        0,
                        periodDurationUs,
                        -positionInFirstPeriodUs);
    }

    @Override
    public int getPeriodCount() {
        return 1;
    }

    @Override
    public Object getUidOfPeriod(int periodIndex) {
        // Same single-index rule as getPeriod; any other index fails the check.
        Assertions.checkIndex(periodIndex, 0, 1);
        return PERIOD_UID;
    }

    @Override
    public Window getWindow(int windowIndex, Window window, long defaultPositionProjectionUs) {
        Assertions.checkIndex(windowIndex, 0, 1);
        // A local copy keeps the stored default unchanged across repeated calls with different
        // projections.
        long defaultPositionUs = this.defaultPositionUs;
        // Projection applies only to dynamic windows not flagged live, and only when the requested
        // projection is non-zero.
        if (isDynamic && !isLive && defaultPositionProjectionUs != 0) {
            if (windowDurationUs != C.TIME_UNSET) {
                // For example, a default of 5_000_000 plus a projection of 3_000_000 gives
                // 8_000_000. With a 10_000_000 window that stands; with a 7_000_000 window it is
                // past the end and becomes C.TIME_UNSET.
                defaultPositionUs += defaultPositionProjectionUs;
                if (defaultPositionUs > windowDurationUs) {
                    // The projection takes us beyond the end of the window.
                    defaultPositionUs = C.TIME_UNSET;
                }
            } else {
                // The window's duration is unknown. Do not apply defaultPositionProjectionUs.
                defaultPositionUs = C.TIME_UNSET;
            }
        }
        // The single window spans period index 0 only and carries the default position, projected
        // where the rule above allowed.
        return window.set(
                        Window.SINGLE_WINDOW_UID,
                        mediaItem,
                        manifest,
                        presentationStartTimeMs,
                        windowStartTimeMs,
                        windowRunningTimeMs,
                        isSeekable,
                        isDynamic,
                        liveConfiguration,
                        defaultPositionUs,
                        windowDurationUs,
                        /* firstPeriodIndex= */ 0,
                        /* lastPeriodIndex= */ 0,
                        positionInFirstPeriodUs);
    }
}
