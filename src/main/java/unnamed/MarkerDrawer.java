/*
 * Draws one marker onto a Canvas at the given position and orientation.
 */
package unnamed;

import android.graphics.Canvas;

public interface MarkerDrawer {
  void draw(Canvas canvas, float xPos, float yPos, int orientation);
}
