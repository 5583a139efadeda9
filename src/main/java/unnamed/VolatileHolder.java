/*
 * Both fields are volatile, so writes are visible across threads and long writes are atomic.
 */
package unnamed;

public class VolatileHolder {

    public volatile float weight;

    public volatile long timestamp;
}
