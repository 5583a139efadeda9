/*
 * Integer status codes added on top of the common status code set. The positive run goes from 5000
 * to 5027, and four negative codes run from -5000 to -5003. Since each value is a plain int,
 * callers compare codes by value and can switch on them directly.
 */
package unnamed;

import com.google.android.gms.common.api.CommonStatusCodes;

public class PlayerErrorCodes extends CommonStatusCodes {
  public static final int ERROR_5000 = 5000;
  public static final int ERROR_5001 = 5001;
  public static final int ERROR_5002 = 5002;
  public static final int ERROR_5003 = 5003;
  public static final int ERROR_5004 = 5004;
  public static final int ERROR_5005 = 5005;
  /**
   * Still defined but marked deprecated, so any reference draws a deprecation warning; removing it
   * would break code that still uses the constant.
   */
  @Deprecated
  public static final int ERROR_5006 = 5006;
  public static final int ERROR_5007 = 5007;
  public static final int ERROR_5008 = 5008;
  public static final int ERROR_5009 = 5009;
  public static final int ERROR_5010 = 5010;
  public static final int ERROR_5011 = 5011;
  public static final int ERROR_5012 = 5012;
  public static final int ERROR_5013 = 5013;
  public static final int ERROR_5014 = 5014;
  public static final int ERROR_5015 = 5015;
  /**
   * Numbering jumps from 5015 to 5018, so no constant in this class has the value 5016 or 5017.
   */
  public static final int ERROR_5018 = 5018;
  public static final int ERROR_5019 = 5019;
  public static final int ERROR_5020 = 5020;
  public static final int ERROR_5021 = 5021;
  public static final int ERROR_5022 = 5022;
  public static final int ERROR_5023 = 5023;
  public static final int ERROR_5024 = 5024;
  public static final int ERROR_5025 = 5025;
  public static final int ERROR_5026 = 5026;
  public static final int ERROR_5027 = 5027;
  /**
   * These negatives match the first four positive codes in magnitude but are distinct values, so
   * -5000 never equals 5000 and a switch has to list both.
   */
  public static final int ERROR_NEG_5000 = -5000;
  public static final int ERROR_NEG_5001 = -5001;
  public static final int ERROR_NEG_5002 = -5002;
  public static final int ERROR_NEG_5003 = -5003;
}
