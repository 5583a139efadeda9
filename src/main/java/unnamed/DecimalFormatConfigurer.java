/*
 * Applies rounding mode and exponent separator settings directly to the DecimalFormat and
 * DecimalFormatSymbols objects it is given, through one shared instance.
 */
package unnamed;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public final class DecimalFormatConfigurer implements FormatConfigurer {
  
  /**
   * Sole instance; the private constructor stops any other from being created.
   */
  public static final FormatConfigurer INSTANCE = new DecimalFormatConfigurer();

  private DecimalFormatConfigurer() {}

  @Override
  public void applyRoundingMode(DecimalFormat format, RoundingMode roundingMode) {
    format.setRoundingMode(roundingMode);
  }

  /**
   * Sets the exponent separator of the given symbols.
   */
  @Override
  public void applyExponentSeparator(DecimalFormatSymbols symbols, String separator) {
    symbols.setExponentSeparator(separator);
  }
}
