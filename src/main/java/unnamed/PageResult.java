/*
 * One page of rows, each a map of strings, plus a flag that says whether another page follows.
 * items is null when only the flag is known.
 */
package unnamed;

import androidx.annotation.Nullable;

import java.util.List;
import java.util.Map;

public class PageResult {
  public final boolean hasNextPage;
  @Nullable public final List<Map<String, String>> items;

  public PageResult(
      boolean hasNextPage, @Nullable List<Map<String, String>> items) {
    this.hasNextPage = hasNextPage;
    this.items = items;
  }

  public PageResult(boolean hasNextPage) {
    this(hasNextPage, null);
  }

  /**
   * Compares the flag and the item lists by value; a null list is equal only to another null list.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    PageResult that = (PageResult) o;

    if (hasNextPage != that.hasNextPage) {
      return false;
    }
    return items != null ? items.equals(that.items) : that.items == null;
  }
}
