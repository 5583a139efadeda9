/*
 * Immutable record of a label, a timestamp, a list of adaptation sets, event streams and an
 * optional descriptor. The lists are stored as unmodifiable views, and the shorter constructors
 * fill in an empty event list and a null descriptor.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.source.dash.manifest.AdaptationSet;
import com.google.android.exoplayer2.source.dash.manifest.Descriptor;
import com.google.android.exoplayer2.source.dash.manifest.EventStream;

import java.util.Collections;
import java.util.List;

public class ManifestRecord {
    @Nullable
    public final String label;
    public final long timestampMs;
    public final List<AdaptationSet> chunks;
    public final List<EventStream> cues;
    @Nullable
    public final Descriptor trackData;

    public ManifestRecord(@Nullable String str, long j, List<AdaptationSet> list) {
        this(str, j, list, Collections.emptyList(), null);
    }

    /**
     * Linear scan that returns the position of the first adaptation set whose type equals i, or -1
     * if none match. Two sets with type 2 give the earlier index.
     */
    public int findIndexById(int i) {
        int size = this.chunks.size();
        for (int i2 = 0; i2 < size; i2++) {
            if (this.chunks.get(i2).type == i) {
                return i2;
            }
        }
        return -1;
    }

    public ManifestRecord(@Nullable String str, long j, List<AdaptationSet> list, List<EventStream> list2) {
        this(str, j, list, list2, null);
    }

    public ManifestRecord(@Nullable String str, long j, List<AdaptationSet> list, List<EventStream> list2, @Nullable Descriptor descriptor) {
        this.label = str;
        this.timestampMs = j;
        // unmodifiableList wraps the caller's list without copying it, so later changes to that
        // list show through.
        this.chunks = Collections.unmodifiableList(list);
        this.cues = Collections.unmodifiableList(list2);
        this.trackData = descriptor;
    }
}
