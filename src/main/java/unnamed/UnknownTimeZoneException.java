/*
 * A checked exception for a time zone id that is not recognized. It keeps the id and quotes it in
 * the message using FreeMarker's jQuote.
 */
package unnamed;

public class UnknownTimeZoneException extends Exception {
  private final String timeZoneId;
  
  public UnknownTimeZoneException(String timeZoneId) {
    super("Unrecognized time zone: " + freemarker.template.utility.StringUtil.jQuote(timeZoneId));
    this.timeZoneId = timeZoneId;
  }
  
  public String getTimeZoneId() {
    return timeZoneId;
  }
}
