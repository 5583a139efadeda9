/*
 * Holds a DASH manifest's timing attributes and its ordered list of periods, and builds a copy
 * that keeps only the streams named by a list of stream keys. convert sorts the keys, adds a
 * sentinel key and walks the periods in order. Periods with no key are dropped, and their
 * durations are added to a shift that moves later period starts and the total duration back by
 * that amount. For each kept period, filterAdaptationSets takes that period's keys from the shared
 * queue and groups them by adaptation set. It then puts back the first key of the next period, so
 * the outer loop can peek at it.
 */
package unnamed;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.offline.StreamKey;
import com.google.android.exoplayer2.source.dash.manifest.AdaptationSet;
import com.google.android.exoplayer2.source.dash.manifest.ProgramInformation;
import com.google.android.exoplayer2.source.dash.manifest.ServiceDescriptionElement;
import com.google.android.exoplayer2.source.dash.manifest.UtcTimingElement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * A DASH manifest made of periods, which can be copied keeping only the streams of given keys.
 */
public class DashManifest implements StreamKeyConverter<DashManifest> {

  /** Marks a time or duration that is not set. */
  private static final long TIME_UNSET = -9223372036854775807L;
  /** Marks an index that is not set. */
  private static final int INDEX_UNSET = -1;

  public final long startTimeMs;
  public final long durationMs;
  public final long minBufferTimeMs;
  public final boolean dynamic;
  public final long minUpdatePeriodMs;
  public final long timeShiftBufferDepthMs;
  public final long suggestedPresentationDelayMs;
  public final long publishTimeMs;

  @Nullable public final UtcTimingElement utcTiming;
  @Nullable public final ServiceDescriptionElement serviceDescription;
  @Nullable public final ProgramInformation programInformation;
  @Nullable public final Uri location;
  private final List<ManifestRecord> periods;

  public DashManifest(
      long availabilityStartTimeMs,
      long durationMs,
      long minBufferTimeMs,
      boolean dynamic,
      long minUpdatePeriodMs,
      long timeShiftBufferDepthMs,
      long suggestedPresentationDelayMs,
      long publishTimeMs,
      @Nullable UtcTimingElement utcTiming,
      @Nullable ServiceDescriptionElement serviceDescription,
      @Nullable ProgramInformation programInformation,
      @Nullable Uri location,
      List<ManifestRecord> periods) {
    this.startTimeMs = availabilityStartTimeMs;
    this.durationMs = durationMs;
    this.minBufferTimeMs = minBufferTimeMs;
    this.dynamic = dynamic;
    this.minUpdatePeriodMs = minUpdatePeriodMs;
    this.timeShiftBufferDepthMs = timeShiftBufferDepthMs;
    this.suggestedPresentationDelayMs = suggestedPresentationDelayMs;
    this.publishTimeMs = publishTimeMs;
    this.programInformation = programInformation;
    this.utcTiming = utcTiming;
    this.location = location;
    this.serviceDescription = serviceDescription;
    // A null period list becomes an empty immutable list, so getPeriodCount returns 0 instead of
    // failing.
    this.periods = periods == null ? Collections.emptyList() : periods;
  }

  public final ManifestRecord getPeriod(int index) {
    return periods.get(index);
  }

  /**
   * The last period runs to the manifest end, which is durationMs minus its start, or is unset
   * when durationMs is unset; any other period runs until the next one starts. For example, starts
   * of 0, 10000 and 25000 with a duration of 40000 give 10000, 15000 and 15000.
   */
  public final long getPeriodDurationMs(int index) {
    return index == periods.size() - 1
        ? (durationMs == TIME_UNSET ? TIME_UNSET : durationMs - periods.get(index).timestampMs)
        : (periods.get(index + 1).timestampMs - periods.get(index).timestampMs);
  }

  public final long getPeriodDurationUs(int index) {
    return com.google.android.exoplayer2.util.Util.msToUs(getPeriodDurationMs(index));
  }

  public final int getPeriodCount() {
    return periods.size();
  }

  @Override
  public final DashManifest convert(List<StreamKey> streamKeysList) {
    // Sorting orders the keys by period, then group, then stream, and the grouping in
    // filterAdaptationSets depends on that order. The sentinel has period index -1, which matches
    // no real period, so it ends both loops and the queue is never read empty.
    LinkedList<StreamKey> streamKeys = new LinkedList<>(streamKeysList);
    Collections.sort(streamKeys);
    streamKeys.add(new StreamKey(INDEX_UNSET, INDEX_UNSET, INDEX_UNSET));

    ArrayList<ManifestRecord> copyPeriods = new ArrayList<>();
    // Total duration of the dropped periods before the current one; it is subtracted from the
    // start of each kept period.
    long shiftMs = 0;
    for (int periodIndex = 0; periodIndex < getPeriodCount(); periodIndex++) {
      if (streamKeys.peek().periodIndex != periodIndex) {
        long periodDurationMs = getPeriodDurationMs(periodIndex);
        if (periodDurationMs != TIME_UNSET) {
          shiftMs += periodDurationMs;
        }
      } else {
        ManifestRecord period = getPeriod(periodIndex);
        ArrayList<AdaptationSet> adaptationSets = filterAdaptationSets(period.chunks, streamKeys);
        // With the example starts and keys only for periods 0 and 2, period 1's 15000 ms is
        // shifted out, so period 2 starts at 10000 in the copy.
        copyPeriods.add(new ManifestRecord(period.label, period.timestampMs - shiftMs,
            adaptationSets, period.cues));
      }
    }
    // In that example, 40000 becomes 25000.
    long newDuration = durationMs != TIME_UNSET ? durationMs - shiftMs : TIME_UNSET;
    return new DashManifest(startTimeMs, newDuration, minBufferTimeMs, dynamic, minUpdatePeriodMs,
        timeShiftBufferDepthMs, suggestedPresentationDelayMs, publishTimeMs, utcTiming,
        serviceDescription, programInformation, location, copyPeriods);
  }

  /**
   * Requires the head of the queue to be a key of the current period, and consumes every key of
   * that period. Group and stream indexes must be in range, otherwise get throws. A duplicate key
   * copies the same representation twice.
   */
  private static ArrayList<AdaptationSet> filterAdaptationSets(
      List<AdaptationSet> adaptationSets, LinkedList<StreamKey> streamKeys) {
    StreamKey key = streamKeys.poll();
    int periodIndex = key.periodIndex;
    ArrayList<AdaptationSet> copyAdaptationSets = new ArrayList<>();
    do {
      int adaptationSetIndex = key.groupIndex;
      AdaptationSet adaptationSet = adaptationSets.get(adaptationSetIndex);
      List<com.google.android.exoplayer2.source.dash.manifest.Representation> representations =
          adaptationSet.representations;
      ArrayList<com.google.android.exoplayer2.source.dash.manifest.Representation> copyRepresentations =
          new ArrayList<>();
      do {
        copyRepresentations.add(representations.get(key.streamIndex));
        key = streamKeys.poll();
      } while (key.periodIndex == periodIndex && key.groupIndex == adaptationSetIndex);
      copyAdaptationSets.add(new AdaptationSet(adaptationSet.id, adaptationSet.type,
          copyRepresentations, adaptationSet.accessibilityDescriptors,
          adaptationSet.essentialProperties, adaptationSet.supplementalProperties));
    } while (key.periodIndex == periodIndex);
    // Add back the last element.
    streamKeys.addFirst(key);
    return copyAdaptationSets;
  }
}
