/*
 * LinearLayout that paints its background bitmap over and over down the view, each copy stretched
 * to the view's width while keeping the drawable's aspect ratio. onSizeChanged records the size
 * once, and onDraw tiles over that recorded area.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class TiledBackgroundLayout extends LinearLayout {

  private int imageWidth;
  private RectF drawRect;
  private int imageHeight;

  public TiledBackgroundLayout(Context context) {
    super(context);
    init(context);
  }

  public TiledBackgroundLayout(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);
    init(context);
  }

  public TiledBackgroundLayout(Context context, AttributeSet attributeSet, int n) {
    super(context, attributeSet, n);
    init(context);
  }

  private void init(Context context) {
    // ViewGroups skip onDraw by default; clearing this flag makes the tiling in onDraw run.
    setWillNotDraw(false);
    drawRect = new RectF();
  }

  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    canvas.drawColor(-1);
    Drawable drawable = getBackground();
    // The background must be a BitmapDrawable, or this cast throws ClassCastException.
    Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
    int min = drawable.getMinimumWidth();
    int mine = drawable.getMinimumHeight();
    int imageW = this.imageWidth;
    // Example: a drawable with minimum size 200x100 on a 400-wide view gives tiles 200 tall;
    // max(1, ...) keeps the loop advancing even when this rounds down to 0.
    int imageH = Math.max(1, mine * imageW / min);
    int i = 0;
    // Tile the background bitmap vertically at the full view width.
    while (this.imageHeight > i) {
      // Arguments are evaluated left to right, so the top edge uses the old i and the bottom edge
      // the increased one; with a height of 500, tiles start at 0, 200 and 400, and the last one
      // runs past the bottom.
      this.drawRect.set(0.0f, i, (float) imageW, (float) (i += imageH));
      canvas.drawBitmap(bitmap, null, this.drawRect, null);
    }
  }

  @Override
  public void onSizeChanged(int n, int n2, int n3, int n4) {
    super.onSizeChanged(n, n2, n3, n4);
    // Only the change from 0x0 to a positive size is recorded, so later resizes keep the first
    // width and height.
    if (n3 == 0 && n4 == 0 && n > 0 && n2 > 0) {
      this.imageWidth = n;
      this.imageHeight = n2;
    }
  }
}
