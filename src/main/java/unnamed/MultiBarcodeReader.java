package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class MultiBarcodeReader implements BarcodeReader {
    private static final int MIN_DIMENSION = 100;
    private static final int MAX_DEPTH = 4;
    private final com.google.zxing.h delegate;

    public MultiBarcodeReader(com.google.zxing.h delegate) {
        this.delegate = delegate;
    }

    /**
     * Decodes the image, then searches again in the regions left of, above, right of and below the
     * found code. xOffset and yOffset map sub-image coordinates back to the full image.
     */
    private void decodeRecursive(com.google.zxing.c image, Map<com.google.zxing.d, ?> hints, List<DecodeResult> results, int xOffset, int yOffset, int depth) {
        // Depth starts at 0, so at most five nested levels (0 to 4) run.
        if (depth > 4) {
            return;
        }
        DecodeResult result;
        try {
            result = this.delegate.a(image, hints);
        }
        catch (DecodeException e) {
            // A failed decode only ends this branch. Only an empty overall result becomes an
            // error.
            return;
        }
        // A result whose text is already present is not added again, but the search around it
        // still continues.
        boolean alreadyFound = false;
        Iterator<DecodeResult> iterator = results.iterator();
        while (iterator.hasNext()) {
            if (!iterator.next().getText().equals(result.getText())) continue;
            alreadyFound = true;
            break;
        }
        if (!alreadyFound) {
            results.add(MultiBarcodeReader.translateResult(result, xOffset, yOffset));
        }
        ScanPoint[] points = result.getResultPoints();
        if (points != null && points.length != 0) {
            int width = image.e();
            int height = image.d();
            // Min bounds start at the image size and max bounds at 0, so any point narrows them.
            // Null points are ignored.
            float minX = width;
            float minY = height;
            float maxX = 0.0f;
            float maxY = 0.0f;
            for (ScanPoint point : points) {
                if (point == null) continue;
                float x = point.getX();
                float y = point.getY();
                if (x < minX) {
                    minX = x;
                }
                if (y < minY) {
                    minY = y;
                }
                if (x > maxX) {
                    maxX = x;
                }
                if (y <= maxY) continue;
                maxY = y;
            }
            // A region is searched again only if it is wider or taller than 100 pixels. For
            // example, points spanning x 150 to 300 in a 500-wide image give a left strip 150 wide
            // and a right strip of width 200 starting at 300.
            if (minX > 100.0f) {
                this.decodeRecursive(image.a(0, 0, (int)minX, height), hints, results, xOffset, yOffset, depth + 1);
            }
            if (minY > 100.0f) {
                this.decodeRecursive(image.a(0, 0, width, (int)minY), hints, results, xOffset, yOffset, depth + 1);
            }
            // Only the right and lower regions shift the offsets, because the left and upper
            // regions start at 0,0.
            if (maxX < (float)(width - 100)) {
                int left = (int)maxX;
                this.decodeRecursive(image.a(left, 0, width - left, height), hints, results, xOffset + left, yOffset, depth + 1);
            }
            if (maxY < (float)(height - 100)) {
                int top = (int)maxY;
                this.decodeRecursive(image.a(0, top, width, height - top), hints, results, xOffset, yOffset + top, depth + 1);
            }
        }
    }

    /**
     * Returns the same result when it has no points. Null entries stay null in the shifted copy.
     */
    private static DecodeResult translateResult(DecodeResult result, int xOffset, int yOffset) {
        ScanPoint[] oldPoints = result.getResultPoints();
        if (oldPoints == null) {
            return result;
        }
        int count = oldPoints.length;
        ScanPoint[] newPoints = new ScanPoint[count];
        int index = 0;
        while (index < count) {
            ScanPoint point;
            if ((point = oldPoints[index]) != null) {
                newPoints[index] = new ScanPoint(point.getX() + (float)xOffset, point.getY() + (float)yOffset);
            }
            ++index;
        }
        DecodeResult translated = new DecodeResult(result.getText(), result.getRawBytes(), result.getNumBits(), newPoints, result.getFormat(), result.getTimestamp());
        translated.putAllMetadata(result.getMetadata());
        return translated;
    }

    @Override
    public DecodeResult[] decodeMultiple(com.google.zxing.c image) throws BarcodeNotFoundException {
        return this.decodeMultiple(image, null);
    }

    @Override
    public DecodeResult[] decodeMultiple(com.google.zxing.c image, Map hints) throws BarcodeNotFoundException {
        List<DecodeResult> results = new ArrayList<>();
        this.decodeRecursive(image, (Map<com.google.zxing.d, ?>)hints, results, 0, 0, 0);
        // A result is thrown only if no level of the recursion found anything.
        if (results.isEmpty()) {
            throw BarcodeNotFoundException.getInstance();
        }
        return results.toArray(new DecodeResult[results.size()]);
    }
}
