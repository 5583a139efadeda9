package unnamed;

import com.google.zxing.Binarizer;
import com.google.zxing.LuminanceSource;
import com.google.zxing.NotFoundException;
import com.google.zxing.common.BitArray;
import com.google.zxing.common.BitMatrix;

/**
 * Binarizes an image using a single black point estimated from a histogram of its luminance.
 */
public class HistogramBinarizer extends Binarizer {
    /**
     * Each of the 32 buckets covers 8 luminance levels (pixel >> 3), so values 0 to 255 map to
     * buckets 0 to 31.
     */
    private static final int SECTION_COUNT = 5;
    private static final int SECTION_SHIFT = 3;
    private static final int BUCKET_COUNT = 32;
    private static final byte[] EMPTY_ROW = new byte[0];
    private byte[] row;
    private final int[] buckets;

    public HistogramBinarizer(LuminanceSource source) {
        super(source);
        // The row buffer and buckets are shared across calls, so concurrent use of one instance
        // would mix histograms.
        row = EMPTY_ROW;
        buckets = new int[BUCKET_COUNT];
    }

    @Override
    public Binarizer createBinarizer(LuminanceSource source) {
        return new HistogramBinarizer(source);
    }

    /**
     * Builds the whole bit matrix, using a black point estimated from four sampled rows.
     */
    @Override
    public BitMatrix getBlackMatrix() throws NotFoundException {
        // Black is decided by one global threshold, so uneven lighting across the image is not
        // compensated.
        LuminanceSource source = getLuminanceSource();
        int width = source.getWidth();
        int height = source.getHeight();
        BitMatrix matrix = new BitMatrix(width, height);

        // Quickly calculates the histogram by sampling four rows from the source and skipping subsequent samples.
        prepareBuckets(width);
        int[] localBuckets = this.buckets;
        for (int section = 1; section < SECTION_COUNT; section++) {
            // Samples rows at 1/5 to 4/5 of the height and uses only the middle 3/5 of each row. A
            // height of 100 samples rows 20, 40, 60 and 80.
            byte[] localRow = source.getRow(height * section / SECTION_COUNT, row);
            int right = width * 4 / 5;
            for (int x = width / 5; x < right; x++) {
                int pixel = localRow[x] & 0xff;
                localBuckets[pixel >> SECTION_SHIFT]++;
            }
        }
        int blackPoint = estimateBlackPoint(localBuckets);

        // We delay reading the entire image until the very end to avoid reading bytes and discarding them
        // if they are not used.
        byte[] matrix1d = source.getMatrix();
        for (int y = 0; y < height; y++) {
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                int pixel = matrix1d[offset + x] & 0xff;
                if (pixel < blackPoint) {
                    matrix.set(x, y);
                }
            }
        }

        return matrix;
    }

    /**
     * Converts one row of luminance data to 1 bit data.
     * This method is intended for decoding 1D barcodes and applies sharpening.
     * For callers which only examine one row of pixels at a time, the same BitArray object can be reused
     * across calls.
     *
     * @param y      row to binarize
     * @param result object to populate with binarized row data
     * @return BitArray data for row
     */
    @Override
    public BitArray getBlackRow(int y, BitArray result) throws NotFoundException {
        LuminanceSource source = getLuminanceSource();
        int width = source.getWidth();
        // The caller's row is reused when it is large enough. Otherwise a new one of exactly the
        // width is made.
        if (result == null || result.getSize() < width) {
            result = new BitArray(width);
        } else {
            result.clear();
        }

        prepareBuckets(width);
        byte[] localLuminances = source.getRow(y, row);
        int[] localBuckets = this.buckets;
        for (int x = 0; x < width; x++) {
            int pixel = localLuminances[x] & 0xff;
            localBuckets[pixel >> SECTION_SHIFT]++;
        }
        int blackPoint = estimateBlackPoint(localBuckets);

        // Fewer than 3 pixels leaves no neighbours for the filter, so raw luminance is compared.
        if (width < 3) {
            // Special case for very small images
            for (int x = 0; x < width; x++) {
                if ((localLuminances[x] & 0xff) < blackPoint) {
                    result.set(x);
                }
            }
        } else {
            int left = localLuminances[0] & 0xff;
            int center = localLuminances[1] & 0xff;
            // The first and last pixels are never set on the filtered path. For example, left 100,
            // center 50 and right 100 gives (200 - 200) / 2 = 0, so a dark center between bright
            // neighbours reads as black.
            for (int x = 1; x < width - 1; x++) {
                int right = localLuminances[x+1] & 0xff;
                // A simple -1 4 -1 box filter with a weight of 2.
                if (((center * 4) - left - right) / 2 < blackPoint) {
                    result.set(x);
                }
                left = center;
                center = right;
            }
        }
        return result;
    }

    private void prepareBuckets(int width) {
        if (row.length < width) {
            row = new byte[width];
        }
        for (int x = 0; x < BUCKET_COUNT; x++) {
            buckets[x] = 0;
        }
    }

    private static int estimateBlackPoint(int[] buckets) throws NotFoundException {
        // Find the tallest peak in the histogram.
        int numBuckets = buckets.length;
        int maxBucketCount = 0;
        int firstPeak = 0;
        int firstPeakSize = 0;
        for (int x = 0; x < numBuckets; x++) {
            if (buckets[x] > firstPeakSize) {
                firstPeak = x;
                firstPeakSize = buckets[x];
            }
            if (buckets[x] > maxBucketCount) {
                maxBucketCount = buckets[x];
            }
        }

        // Find the second-tallest peak which is somewhat far from the tallest peak.
        int secondPeak = 0;
        // The score is weighted by squared distance, so a tall bucket right beside the first peak
        // cannot win.
        int secondPeakScore = 0;
        for (int x = 0; x < numBuckets; x++) {
            int distanceToBiggest = x - firstPeak;
            int score = buckets[x] * distanceToBiggest * distanceToBiggest;
            if (score > secondPeakScore) {
                secondPeak = x;
                secondPeakScore = score;
            }
        }

        // Make sure secondPeak is the lower (black) peak.
        if (firstPeak <= secondPeak) {
            // After the swap, firstPeak is the brighter (white) peak and secondPeak the darker
            // (black) one.
            int temp = firstPeak;
            firstPeak = secondPeak;
            secondPeak = temp;
        }

        // If there is too little contrast in the image to pick a meaningful black point, throw rather
        // than waste time trying to decode the image, and risk false positives.
        if (firstPeak - secondPeak <= numBuckets / 16) {
            // With 32 buckets, numBuckets / 16 is 2, so peaks 2 or fewer buckets apart are
            // rejected.
            throw NotFoundException.getNotFoundInstance();
        }

        // Find a valley between them that is low and closer to the white peak.
        int bestValley = firstPeak - 1;
        int bestValleyScore = -1;
        for (int x = firstPeak - 1; x > secondPeak; x--) {
            int fromBlack = x - secondPeak;
            // Favors buckets far from the black peak, away from the white peak, and with low
            // counts.
            int score = fromBlack * fromBlack * (firstPeak - x) * (maxBucketCount - buckets[x]);
            if (score > bestValleyScore) {
                bestValley = x;
                bestValleyScore = score;
            }
        }

        // Converts the bucket back to luminance. For example, bucket 12 returns 96.
        return bestValley << SECTION_SHIFT;
    }
}
