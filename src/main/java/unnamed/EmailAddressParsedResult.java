/*
 * Holds the to, cc and bcc recipients, subject and body of an e-mail as a ParsedResult of type
 * EMAIL_ADDRESS. Every field is set once in the constructor, and the getters return the stored
 * references. getDisplayResult hands each part to maybeAppend in a fixed order.
 */
package unnamed;

import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ParsedResultType;

/**
 * Parsed result holding e-mail recipients, subject and body.
 */
public final class EmailAddressParsedResult extends ParsedResult {

  private final String[] tos;
  private final String[] ccs;
  private final String[] bccs;
  private final String subject;
  private final String body;

  public EmailAddressParsedResult(String to) {
    // A single recipient becomes a one-element array, while cc, bcc, subject and body stay null.
    this(new String[]{to}, null, null, null, null);
  }

  public EmailAddressParsedResult(String[] tos,
                                  String[] ccs,
                                  String[] bccs,
                                  String subject,
                                  String body) {
    super(ParsedResultType.EMAIL_ADDRESS);
    this.tos = tos;
    this.ccs = ccs;
    this.bccs = bccs;
    this.subject = subject;
    this.body = body;
  }

  /**
   * @return first element of {@link #getTOs()}, or {@code null} if there is none
   */
  @Deprecated
  public String getTO() {
    return tos == null || tos.length == 0 ? null : tos[0];
  }

  /**
   * @return always {@code "mailto:"}
   */
  @Deprecated
  public String getMailtoURI() {
    return "mailto:";
  }

  /**
   * Returns the stored array itself, so a caller that changes its elements also changes what this
   * result holds.
   */
  public String[] getTOs() {
    return tos;
  }

  public String[] getCCs() {
    return ccs;
  }

  public String[] getBCCs() {
    return bccs;
  }

  public String getSubject() {
    return subject;
  }

  public String getBody() {
    return body;
  }

  @Override
  public String getDisplayResult() {
    // Parts are passed to maybeAppend in the order to, cc, bcc, subject, body; 30 is only the
    // builder's starting capacity.
    StringBuilder result = new StringBuilder(30);
    ParsedResult.maybeAppend(tos, result);
    ParsedResult.maybeAppend(ccs, result);
    ParsedResult.maybeAppend(bccs, result);
    ParsedResult.maybeAppend(subject, result);
    ParsedResult.maybeAppend(body, result);
    return result.toString();
  }

}
