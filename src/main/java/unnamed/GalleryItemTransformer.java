package unnamed;

import android.view.View;

import com.cymelix.customwidgets.GalleryLayoutManager;

/**
 * Styles the items of a gallery list by their distance from the middle: the middle item is full
 * size and opaque, its neighbours smaller and fainter. A list that can't be changed is drawn faint
 * throughout.
 */
public class GalleryItemTransformer implements GalleryLayoutManager.ItemTransformer {

    private final boolean enabled;

    public GalleryItemTransformer(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void transformItem(GalleryLayoutManager layoutManager, View item, float fraction) {
        // Clamped to 1, so items two or more positions away look like direct neighbours.
        float distance = Math.min(1f, Math.abs(fraction));
        float scale = 1f - 0.25f * distance;
        item.setScaleX(scale);
        item.setScaleY(scale);
        // For example, fraction 0.5 gives scale 0.875 and alpha 0.7, or 0.35 when disabled.
        item.setAlpha((enabled ? 1f : 0.5f) * (1f - 0.6f * distance));
    }
}
