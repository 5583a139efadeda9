/*
 * Supplies one shared Glide cache key whose updateDiskCacheKey leaves the digest unchanged.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

/**
 * A signature that adds nothing to the digest.
 */
public final class EmptySignature implements com.bumptech.glide.load.Key {
  /**
   * Every obtain() call returns this instance; with no equals override, all uses compare equal by
   * identity.
   */
  private static final EmptySignature EMPTY_KEY = new EmptySignature();

  @NonNull
  public static EmptySignature obtain() {
    return EMPTY_KEY;
  }

  private EmptySignature() { }

  @Override
  public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    // Do nothing.
  }

  @Override
  public String toString() {
    return "EmptySignature";
  }
}
