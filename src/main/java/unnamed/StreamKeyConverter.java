package unnamed;

import com.google.android.exoplayer2.offline.StreamKey;

import java.util.List;

/** Creates a value from the provided list of stream keys. */
public interface StreamKeyConverter<T> {
    T convert(List<StreamKey> streamKeys);
}
