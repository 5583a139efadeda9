/*
 * Static factories for Glide request options; each starts from a new ImageRequestOptions and
 * applies one setting. Settings that take no argument, and the two skip-memory-cache choices, are
 * built once, stored in static fields and returned on every later call. autoClone() locks those
 * shared instances, so a caller's further changes go to a clone instead of altering the cached
 * copy. The remaining factories return a fresh, unlocked instance each time, which the caller may
 * keep changing.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Transformation;

/**
 * Passes itself as BaseRequestOptions' type argument, so chained calls keep returning
 * ImageRequestOptions.
 */
public class ImageRequestOptions extends com.bumptech.glide.request.BaseRequestOptions<ImageRequestOptions> {
    @CheckResult
    @NonNull
    public static ImageRequestOptions withAlpha(@FloatRange(from = 0f, to = 1f) float alpha) {
        // The alpha value is passed to sizeMultiplier, so it scales the load size; 0.5 asks for
        // half the target's width and height.
        return new ImageRequestOptions().sizeMultiplier(alpha);
    }

    /**
     * Lazily filled cache for withSkipMemoryCache(true); it stays null until first requested.
     */
    @Nullable
    private static ImageRequestOptions skipMemoryTrueOptions;
    @Nullable
    private static ImageRequestOptions skipMemoryFalseOptions;

    @CheckResult
    @NonNull
    public static ImageRequestOptions withSkipMemoryCache(boolean skipCacheState) {
        // Separate fields keep true and false apart, so each boolean maps to its own shared locked
        // instance.
        if (skipCacheState) {
            if (skipMemoryTrueOptions == null) {
                skipMemoryTrueOptions = new ImageRequestOptions().skipMemoryCache(true).autoClone();
            }
            return skipMemoryTrueOptions;
        } else {
            if (skipMemoryFalseOptions == null) {
                skipMemoryFalseOptions = new ImageRequestOptions().skipMemoryCache(false).autoClone();
            }
            return skipMemoryFalseOptions;
        }
    }

    @CheckResult
    @NonNull
    public static ImageRequestOptions withTimeout(@IntRange(from = 0) int value) {
        // The value passes straight through; the annotation expects zero or more.
        return new ImageRequestOptions().timeout(value);
    }

    @CheckResult
    @NonNull
    public static ImageRequestOptions withTransformation(@NonNull Transformation<Bitmap> transformation) {
        // The result depends on the argument, so a fresh instance is built on each call.
        return new ImageRequestOptions().transform(transformation);
    }

    @Nullable
    private static ImageRequestOptions centerInsideOptions;

    @CheckResult
    @NonNull
    public static ImageRequestOptions getCenterInsideOptions() {
        // Same lazy pattern as the other cached options: build once, lock with autoClone, then
        // reuse.
        if (centerInsideOptions == null) {
            centerInsideOptions = new ImageRequestOptions().centerInside().autoClone();
        }

        return centerInsideOptions;
    }
    @Nullable
    private static ImageRequestOptions fitCenterOptions;

    @CheckResult
    @NonNull
    public static ImageRequestOptions getFitCenterOptions() {
        if (fitCenterOptions == null) {
            fitCenterOptions = new ImageRequestOptions().fitCenter().autoClone();
        }

        return fitCenterOptions;
    }

    @Nullable
    private static ImageRequestOptions circleCropOptions;

    @CheckResult
    @NonNull
    public static ImageRequestOptions getCircleCropOptions() {
        if (circleCropOptions == null) {
            circleCropOptions = new ImageRequestOptions().circleCrop().autoClone();
        }

        return circleCropOptions;
    }

    @CheckResult
    @NonNull
    public static ImageRequestOptions withResourceClass(@NonNull Class<?> resourceClass) {
        // Restricts decoding to the given resource class.
        return new ImageRequestOptions().decode(resourceClass);
    }

    @CheckResult
    @NonNull
    public static ImageRequestOptions withDiskCacheStrategy(@NonNull com.bumptech.glide.load.engine.DiskCacheStrategy strategy) {
        return new ImageRequestOptions().diskCacheStrategy(strategy);
    }

    @CheckResult
    @NonNull
    public static ImageRequestOptions withDownsampleStrategy(@NonNull com.bumptech.glide.load.resource.bitmap.DownsampleStrategy strategy) {
        return new ImageRequestOptions().downsample(strategy);
    }

    @CheckResult
    @NonNull
    public static ImageRequestOptions withCompressFormat(@NonNull Bitmap.CompressFormat format) {
        return new ImageRequestOptions().encodeFormat(format);
    }

    @CheckResult
    @NonNull
    public static ImageRequestOptions withCompressionQuality(@IntRange(from = 0, to = 100) int value) {
        // The annotation limits quality to 0 to 100; it applies when the result is encoded.
        return new ImageRequestOptions().encodeQuality(value);
    }

    @CheckResult
    @NonNull
    public static ImageRequestOptions withPlaceholderRes(@DrawableRes int res) {
        return new ImageRequestOptions().placeholder(res);
    }

    @CheckResult
    @NonNull
    public static ImageRequestOptions withPlaceholder(@Nullable Drawable drawable) {
        return new ImageRequestOptions().placeholder(drawable);
    }

    @CheckResult
    @NonNull
    public static ImageRequestOptions withDecodeFormat(@NonNull com.bumptech.glide.load.DecodeFormat options) {
        return new ImageRequestOptions().format(options);
    }

    @CheckResult
    @NonNull
    public static ImageRequestOptions withFrameTimeMicros(@IntRange(from = 0) long frameTimeMicros) {
        // Frame time in microseconds, used when extracting a frame from a video.
        return new ImageRequestOptions().frame(frameTimeMicros);
    }

    @Nullable
    private static ImageRequestOptions dontTransformOptions;

    @CheckResult
    @NonNull
    public static ImageRequestOptions getDontTransformOptions() {
        if (dontTransformOptions == null) {
            dontTransformOptions = new ImageRequestOptions().dontTransform().autoClone();
        }

        return dontTransformOptions;
    }

    /**
     * dontAnimateOptions and centerCropOptions follow the same lazy cache pattern as the fields
     * above.
     */
    @Nullable
    private static ImageRequestOptions dontAnimateOptions;

    @Nullable
    private static ImageRequestOptions centerCropOptions;

    @CheckResult
    @NonNull
    public static ImageRequestOptions getCenterCropOptions() {
        if (centerCropOptions == null) {
            centerCropOptions = new ImageRequestOptions().centerCrop().autoClone();
        }

        return centerCropOptions;
    }

    @CheckResult
    @NonNull
    public static ImageRequestOptions getDontAnimateOptions() {
        if (dontAnimateOptions == null) {
            dontAnimateOptions = new ImageRequestOptions().dontAnimate().autoClone();
        }

        return dontAnimateOptions;
    }

    @CheckResult
    @NonNull
    public static <T> ImageRequestOptions withOption(@NonNull com.bumptech.glide.load.Option<T> option, @NonNull T value) {
        // Sets any typed Glide option; the generic signature ties the value's type to the option's
        // type.
        return new ImageRequestOptions().set(option, value);
    }

    @CheckResult
    @NonNull
    public static ImageRequestOptions withSquareOverrideSize(int noMinusOneSize) {
        // Uses one size for both sides; an argument of 100 gives a 100 by 100 override.
        return withOverrideSize(noMinusOneSize, noMinusOneSize);
    }

    @CheckResult
    @NonNull
    public static ImageRequestOptions withOverrideSize(int overrideWidth, int overrideHeight) {
        // Width and height are passed to override unchanged.
        return new ImageRequestOptions().override(overrideWidth, overrideHeight);
    }

    @CheckResult
    @NonNull
    public static ImageRequestOptions withErrorRes(@DrawableRes int resourceId) {
        // The drawable resource shown when the load fails.
        return new ImageRequestOptions().error(resourceId);
    }

    @CheckResult
    @NonNull
    public static ImageRequestOptions withErrorDrawable(@Nullable Drawable drawable) {
        return new ImageRequestOptions().error(drawable);
    }

    @CheckResult
    @NonNull
    public static ImageRequestOptions withPriority(@NonNull com.bumptech.glide.Priority priority) {
        return new ImageRequestOptions().priority(priority);
    }

    @CheckResult
    @NonNull
    public static ImageRequestOptions withSignature(@NonNull com.bumptech.glide.load.Key signature) {
        // The signature key becomes part of the cache key, so a different signature does not reuse
        // earlier cached results.
        return new ImageRequestOptions().signature(signature);
    }


}
