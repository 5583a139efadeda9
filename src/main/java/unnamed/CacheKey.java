/*
 * Value key made of an optional target, label, subtitle and options, compared field by field with
 * null-safe checks on every field but label.
 */
package unnamed;

import androidx.annotation.Nullable;

/**
 * Enabled is not part of equality. Label and subtitle can change after
 * construction, which alters equality for keys already stored.
 */
public class CacheKey {
    @Nullable
    public final KeyTarget target;
    public String label;
    public String subtitle;
    @Nullable
    public final KeyOptions options;
    public final boolean enabled;

    public CacheKey(@Nullable KeyTarget target, String label, String subtitle) {
        // Defaults options to null and enabled to false.
        this(target, label, subtitle, null, false);
    }

    public CacheKey(@Nullable KeyTarget target, String label, String subtitle, @Nullable KeyOptions options, boolean enabled) {
        this.target = target;
        this.label = label;
        this.subtitle = subtitle;
        this.options = options;
        this.enabled = enabled;
    }

    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CacheKey cacheKey = (CacheKey) o;

        if (target != null ? !target.equals(cacheKey.target) : cacheKey.target != null) return false;
        // Precondition: label must be non-null on the receiver, since it alone has no null check
        // here, while hashCode treats a null label as 0.
        if (!label.equals(cacheKey.label)) return false;
        if (subtitle != null ? !subtitle.equals(cacheKey.subtitle) : cacheKey.subtitle != null) return false;
        return options != null ? options.equals(cacheKey.options) : cacheKey.options == null;
    }

    @Override public int hashCode() {
        // Combines the same four fields that equals compares with the 31 multiplier, so equal keys
        // hash alike; a null field adds 0, so a key with all four null hashes to 0.
        int result = target != null ? target.hashCode() : 0;
        result = 31 * result + (label != null ? label.hashCode() : 0);
        result = 31 * result + (subtitle != null ? subtitle.hashCode() : 0);
        result = 31 * result + (options != null ? options.hashCode() : 0);
        return result;
    }

}
