/*
 * Holds fixed integer resource ids in a nested class, and neither class can be instantiated.
 */
package unnamed;

public final class ViewPumpIds {
  private ViewPumpIds() {
  }

  public static final class LayoutIds {
    public static final int viewpump_layout_res = 2131363469;

    public static final int viewpump_tag_id = 2131363470;

    private LayoutIds() {
    }
  }
}
