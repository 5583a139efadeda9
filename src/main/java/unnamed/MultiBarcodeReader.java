/*
 * Finds several barcodes in one image by decoding it with a delegate reader. It then decodes the
 * strips left of, above, right of and below the found code's points, and so on recursively. Each
 * text is kept once, with points shifted back into full-image coordinates. decodeMultiple throws
 * NotFoundException when nothing was found.
 */
package unnamed;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.multi.MultipleBarcodeReader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class MultiBarcodeReader implements MultipleBarcodeReader {
    private static final int MIN_DIMENSION = 100;
    private static final int MAX_DEPTH = 4;
    private final Reader delegate;

    public MultiBarcodeReader(Reader delegate) {
        this.delegate = delegate;
    }

    private void decodeRecursive(BinaryBitmap image, Map<DecodeHintType, ?> hints, List<Result> results, int xOffset, int yOffset, int depth) {
        // Depths 0 through 4 are decoded, so there are at most five levels of crops.
        if (depth > 4) {
            return;
        }
        Result result;
        try {
            result = this.delegate.decode(image, hints);
        }
        catch (ReaderException e) {
            // A failed decode ends this branch without error; other branches continue.
            return;
        }
        boolean alreadyFound = false;
        Iterator<Result> iterator = results.iterator();
        while (iterator.hasNext()) {
            // Duplicates are matched by text alone; a duplicate is not added but still drives the
            // crops below.
            if (!iterator.next().getText().equals(result.getText())) continue;
            alreadyFound = true;
            break;
        }
        if (!alreadyFound) {
            results.add(MultiBarcodeReader.translateResult(result, xOffset, yOffset));
        }
        ResultPoint[] points = result.getResultPoints();
        if (points != null && points.length != 0) {
            int width = image.getWidth();
            int height = image.getHeight();
            // The bounds start inverted, with min at the full size and max at 0, so the first
            // non-null point sets all four.
            float minX = width;
            float minY = height;
            float maxX = 0.0f;
            float maxY = 0.0f;
            for (ResultPoint point : points) {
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
            // Each strip must be more than 100 pixels wide or tall. Example: width 400 with points
            // spanning x 150 to 250 crops x 0 to 150 here, and below crops x 250 to 400 with
            // xOffset raised by 250.
            if (minX > 100.0f) {
                this.decodeRecursive(image.crop(0, 0, (int)minX, height), hints, results, xOffset, yOffset, depth + 1);
            }
            if (minY > 100.0f) {
                this.decodeRecursive(image.crop(0, 0, width, (int)minY), hints, results, xOffset, yOffset, depth + 1);
            }
            if (maxX < (float)(width - 100)) {
                // Right and bottom strips start inside the image, so their start is added to the
                // offset; left and top strips start at 0 and keep the offset as is.
                int left = (int)maxX;
                this.decodeRecursive(image.crop(left, 0, width - left, height), hints, results, xOffset + left, yOffset, depth + 1);
            }
            if (maxY < (float)(height - 100)) {
                int top = (int)maxY;
                this.decodeRecursive(image.crop(0, top, width, height - top), hints, results, xOffset, yOffset + top, depth + 1);
            }
        }
    }

    private static Result translateResult(Result result, int xOffset, int yOffset) {
        ResultPoint[] oldPoints = result.getResultPoints();
        // Without points, the original result is returned as is.
        if (oldPoints == null) {
            return result;
        }
        int count = oldPoints.length;
        ResultPoint[] newPoints = new ResultPoint[count];
        int index = 0;
        while (index < count) {
            ResultPoint point;
            // Null points stay null in the new array.
            if ((point = oldPoints[index]) != null) {
                newPoints[index] = new ResultPoint(point.getX() + (float)xOffset, point.getY() + (float)yOffset);
            }
            ++index;
        }
        Result translated = new Result(result.getText(), result.getRawBytes(), result.getNumBits(), newPoints, result.getBarcodeFormat(), result.getTimestamp());
        // Metadata is carried over from the original result.
        translated.putAllMetadata(result.getResultMetadata());
        return translated;
    }

    @Override
    public Result[] decodeMultiple(BinaryBitmap image) throws NotFoundException {
        return this.decodeMultiple(image, null);
    }

    @Override
    public Result[] decodeMultiple(BinaryBitmap image, Map hints) throws NotFoundException {
        List<Result> results = new ArrayList<>();
        // The raw map is cast unchecked to the hint map type; null hints from the one-argument
        // form pass through.
        this.decodeRecursive(image, (Map<DecodeHintType, ?>)hints, results, 0, 0, 0);
        if (results.isEmpty()) {
            throw NotFoundException.getNotFoundInstance();
        }
        return results.toArray(new Result[results.size()]);
    }
}
