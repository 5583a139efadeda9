/*
 * Backs the Algorithm lock and unlock calls with the write lock of one ReentrantReadWriteLock.
 * That lock is reentrant, and calling unlock from a thread that does not hold it throws
 * IllegalMonitorStateException.
 */
package unnamed;

import com.google.maps.android.clustering.ClusterItem;

import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public abstract class LockingClusterAlgorithm<T extends ClusterItem> implements com.google.maps.android.clustering.algo.Algorithm<T> {
    private final ReadWriteLock lock = new ReentrantReadWriteLock();

    @Override
    public void lock() {
        lock.writeLock().lock();
    }

    @Override
    public void unlock() {
        lock.writeLock().unlock();
    }

}
