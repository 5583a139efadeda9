/*
 * Declares two hooks: one sets a rounding mode on a DecimalFormat, one sets an exponent separator
 * on DecimalFormatSymbols.
 */
package unnamed;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public interface FormatConfigurer {

    void applyRoundingMode(DecimalFormat format, RoundingMode roundingMode);

    void applyExponentSeparator(DecimalFormatSymbols symbols, String separator);
}
