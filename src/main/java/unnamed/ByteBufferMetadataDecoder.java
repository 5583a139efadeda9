package unnamed;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.metadata.Metadata;

import java.nio.ByteBuffer;

public abstract class ByteBufferMetadataDecoder implements MetadataDecoder {
    @Override
    @Nullable
    public final Metadata decode(MetadataInputBuffer inputBuffer) {
        ByteBuffer byteBuffer = com.google.android.exoplayer2.util.a.g(inputBuffer.data);
        com.google.android.exoplayer2.util.a.a(byteBuffer.position() == 0 && byteBuffer.hasArray() && byteBuffer.arrayOffset() == 0);
        return inputBuffer.isDecodeOnly() ? null : decodeMetadata(inputBuffer, byteBuffer);
    }

    @Nullable
    public abstract Metadata decodeMetadata(MetadataInputBuffer inputBuffer, ByteBuffer byteBuffer);
}
