/*
 * Base for metadata decoders that read the input buffer's ByteBuffer. It checks the buffer's
 * layout once and then hands the work to decodeMetadata in subclasses.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.MetadataDecoder;
import com.google.android.exoplayer2.metadata.MetadataInputBuffer;
import com.google.android.exoplayer2.util.Assertions;

import java.nio.ByteBuffer;

public abstract class ByteBufferMetadataDecoder implements MetadataDecoder {
    @Override
    @Nullable
    public final Metadata decode(MetadataInputBuffer inputBuffer) {
        ByteBuffer byteBuffer = Assertions.checkNotNull(inputBuffer.data);
        // The data must start at position 0 and have a backing array at offset 0, so subclasses
        // can index the array directly from 0. Any other layout fails the assertion.
        Assertions.checkArgument(byteBuffer.position() == 0 && byteBuffer.hasArray() && byteBuffer.arrayOffset() == 0);
        // Decode-only buffers give null without calling the subclass.
        return inputBuffer.isDecodeOnly() ? null : decodeMetadata(inputBuffer, byteBuffer);
    }

    @Nullable
    public abstract Metadata decodeMetadata(MetadataInputBuffer inputBuffer, ByteBuffer byteBuffer);
}
