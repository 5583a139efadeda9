/*
 * Lets a Response act as the DataBuffer it wraps. Each overridden buffer method is final and
 * forwards to getResult(). Iteration, counting, item access, metadata and closing therefore all
 * act on the wrapped result.
 */
package unnamed;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.api.Response;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.data.AbstractDataBuffer;
import com.google.android.gms.common.data.DataBuffer;

import java.util.Iterator;

/**
 * Wraps a result that is backed by an item buffer and
 * delegates the buffer methods to it.
 */
@ApiMarker
public class ResultBufferWrapper<T, R extends AbstractDataBuffer<T> & Result> extends Response<R> implements DataBuffer<T> {
    /**
     * Sets no result, so the buffer methods need one supplied before use, because each of them
     * dereferences getResult().
     */
    @ApiMarker
    public ResultBufferWrapper() {}

    /**
     * Sets the result object.
     *
     * @param r the result wrapped by this object.
     */
    @ApiMarker
    public ResultBufferWrapper(@NonNull R r) {
        super(r);
    }

    @Override
    @NonNull
    public final Iterator<T> iterator() {
        return getResult().iterator();
    }

    @Override
    @NonNull
    public final Iterator<T> singleRefIterator() {
        return getResult().singleRefIterator();
    }

    /**
     * close and release go straight to the result; the wrapper holds no buffer state of its own to
     * free.
     */
    @Override
    public final void close() {
        getResult().close();
    }

    @Override
    @Nullable
    public final Bundle getMetadata() {
        return getResult().getMetadata();
    }

    @Override
    public final int getCount() {
        return getResult().getCount();
    }

    @Override
    @NonNull
    public final T get(int i) {
        return getResult().get(i);
    }

    @Override
    public final boolean isClosed() {
        return getResult().isClosed();
    }

    @Override
    public final void release() {
        getResult().release();
    }
}
