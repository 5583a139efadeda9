/*
 * Compares two MediaMetadataCompat objects key by key. Bitmaps with the same content and ratings
 * with equal fields count as equal, even when they are different objects.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.RatingCompat;

import java.util.Set;

public final class MediaMetadataEquality {

  /**
   * Both metadata arguments must be non-null unless they are the same reference, since size() is
   * called on each.
   */
  public static boolean areEqual(com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector.MediaMetadataProvider mediaSessionExtensionRenderer, MediaMetadataCompat left, MediaMetadataCompat right) {
    if (left == right) {
      return true;
    }
    if (left.size() != right.size()) {
      return false;
    }

    Set<String> keySet = left.keySet();
    Bundle leftBundle = left.getBundle();
    Bundle rightBundle = right.getBundle();

    for (String key:keySet) {
      Object leftValue = leftBundle.get(key);
      Object rightValue = rightBundle.get(key);
      if (leftValue == rightValue) {
        // Catches null == null and identical bitmap references.
        continue;
      }
      if (leftValue instanceof Bitmap && rightValue instanceof Bitmap) {
        Bitmap leftArtBitmap = (Bitmap) leftValue;
        Bitmap rightArtBitmap = (Bitmap) rightValue;
        // Bitmaps match through sameAs, which compares dimensions, config and pixel data rather
        // than references.
        if(!leftArtBitmap.sameAs(rightArtBitmap)) {
          return false;
        }
      } else if (leftValue instanceof RatingCompat && rightValue instanceof RatingCompat) {
        RatingCompat leftRating = (RatingCompat) leftValue;
        RatingCompat rightRating = (RatingCompat) rightValue;
        // Ratings count as equal only if all six compared fields match; the float ratings use !=,
        // so they must be exactly equal.
        if (leftRating.hasHeart() != rightRating.hasHeart() || leftRating.isRated() != rightRating.isRated() || leftRating.isThumbUp() != rightRating.isThumbUp()
                                                                      || leftRating.getPercentRating() != rightRating.getPercentRating() || leftRating.getStarRating() != rightRating.getStarRating() || leftRating.getRatingStyle() != rightRating.getRatingStyle()) {
          return false;
        }
      } else if (!com.google.android.exoplayer2.util.Util.areEqual(leftValue, rightValue)) {
        return false;
      }
    }

    return true;
  }
}
