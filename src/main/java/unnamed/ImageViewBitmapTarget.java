package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;
import com.bumptech.glide.request.target.ImageViewTarget;

/**
 * Glide target that shows a loaded Bitmap in an ImageView by setting it directly as the view's
 * image.
 */
public class ImageViewBitmapTarget extends ImageViewTarget<Bitmap> {
    public ImageViewBitmapTarget(ImageView imageView) {
        super(imageView);
    }

    @Override
    public void setResource(Bitmap bitmap) {
        this.view.setImageBitmap(bitmap);
    }

    /**
     * Passes waitForLayout on to the superclass constructor, which is also deprecated.
     */
    @Deprecated
    public ImageViewBitmapTarget(ImageView imageView, boolean waitForLayout) {
        super(imageView, waitForLayout);
    }
}
