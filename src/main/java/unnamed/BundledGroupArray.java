package unnamed;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Bundleable;
import com.google.common.collect.a4;

import java.util.Arrays;
import java.util.List;

/**
 * An immutable array of {@link GroupItem}s.
 */
public final class BundledGroupArray implements Bundleable {

  /** An empty {@link BundledGroupArray}. */
  public static final BundledGroupArray emptyInstance = new BundledGroupArray();

  /** The length of the array. */
  public final int length;

  private static final int zeroIndex = 0;
  private final GroupItem[] groups;

  /**
   * Zero means not yet computed, so an array whose hash really is 0 is rehashed on every call.
   */
  private int cachedHashCode;

  /**
   * @param groups The groups in the array.
   */
  public BundledGroupArray(GroupItem... groups) {
    // The array is kept as passed, not copied. Callers must not change it afterwards, or the
    // cached hash and equals stop agreeing.
    this.groups = groups;
    this.length = groups.length;
  }

  /**
   * Base-36 index: 0 gives "0", 35 gives "z", 36 gives "10".
   */
  private static String keyFor(int i) {
    return Integer.toString(i, 36);
  }

  /** Object that can restore {@code BundledGroupArray} from a {@link Bundle}. */
  public static final Bundleable.Creator<BundledGroupArray> bundleCreator = bundle -> fromBundle(bundle);

  private static BundledGroupArray fromBundle(Bundle bundle) {
    List<GroupItem> groups = BundleListUtil.fromBundleList(GroupItem.bundleCreator, bundle.getParcelableArrayList(keyFor(zeroIndex)), com.google.common.collect.w2.H());
    return new BundledGroupArray(groups.toArray(new GroupItem[0]));
  }

  @Override
  public Bundle toBundle() {
    Bundle bundle = new Bundle();
    bundle.putParcelableArrayList(
        keyFor(zeroIndex), BundleListUtil.toBundleArrayList(a4.t(groups)));
    return bundle;
  }

  /** Returns the {@link GroupItem} at the given index. */
  public GroupItem getGroup(int index) {
    return groups[index];
  }

  /**
   * Returns the index of the given {@code GroupItem} in the array, or -1 if no
   * such group exists.
   */
  public int indexOf(GroupItem GroupItem) {
    // Compares by identity, so an equal but distinct GroupItem yields -1.
    for (int i = 0; i < length; i++) {
      if (groups[i] == GroupItem) {
        return i;
      }
    }
    return -1;
  }

  /** Returns whether {@link #length} is 0. */
  public boolean isEmpty() {
    return length == 0;
  }

  @Override
  public boolean equals(@Nullable Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null || BundledGroupArray.class != obj.getClass()) {
      return false;
    }
    BundledGroupArray other = (BundledGroupArray) obj;
    return length == other.length && Arrays.equals(groups, other.groups);
  }

  @Override
  public int hashCode() {
    if (cachedHashCode == 0) {
      cachedHashCode = Arrays.hashCode(groups);
    }
    return cachedHashCode;
  }
}
