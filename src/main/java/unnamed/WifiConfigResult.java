/*
 * ZXing parsed result for a Wi-Fi network, holding SSID, encryption, password, hidden flag and
 * optional EAP settings. The shorter constructors set hidden to false and the four EAP fields to
 * null, then pass everything to the full constructor.
 */
package unnamed;

import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ParsedResultType;

public final class WifiConfigResult extends ParsedResult {

  private final String ssid;
  private final String networkEncryption;
  private final String password;
  private final boolean hidden;
  
  
  private final String identity;
  private final String anonymousIdentity;
  private final String eapMethod;
  private final String phase2Method;

  
  /**
   * Argument order is encryption first, then SSID, then password.
   */
  public WifiConfigResult(String networkEncryption, String ssid, String password) {
    this(networkEncryption, ssid, password, false);
  }

  public WifiConfigResult(String networkEncryption, String ssid, String password, boolean hidden) {
    this(networkEncryption, ssid, password, hidden, null, null, null, null);
  }
  
  public WifiConfigResult(String networkEncryption, String ssid, String password,
          boolean hidden, String identity, String anonymousIdentity, String eapMethod, String phase2Method) {
    // Tags the result as ParsedResultType.WIFI, so callers that check the result type can tell it
    // apart.
    super(ParsedResultType.WIFI);
    this.ssid = ssid;
    this.networkEncryption = networkEncryption;
    this.password = password;
    this.hidden = hidden;
    
    this.identity = identity;
    this.anonymousIdentity = anonymousIdentity;
    this.eapMethod = eapMethod;
    this.phase2Method = phase2Method;
  }

  /** @return network type */
  public String getNetworkEncryption() {
    return networkEncryption;
  }

  /** @return network SSID */
  public String getSsid() {
    return ssid;
  }

  /** @return network password */
  public String getPassword() {
    return password;
  }

  /** @return true if the network SSID is hidden */
  public boolean isHidden() {
    return hidden;
  }

 

  public String getIdentity() {
    return identity;
  }

  public String getAnonymousIdentity() {
    return anonymousIdentity;
  }

  public String getEapMethod() {
    return eapMethod;
  }

  public String getPhase2Method() {
    return phase2Method;
  }

  @Override
  public String getDisplayResult() {
    // Only SSID, encryption, password and the hidden flag are shown, with the password in plain
    // text; the EAP fields are left out. maybeAppend skips null or empty values and puts a newline
    // between the rest, so SSID "Home", encryption "WPA", a null password and hidden false give
    // the lines Home, WPA, false.
    StringBuilder result = new StringBuilder(80);
    ParsedResult.maybeAppend(ssid, result);
    ParsedResult.maybeAppend(networkEncryption, result);
    ParsedResult.maybeAppend(password, result);
    ParsedResult.maybeAppend(Boolean.toString(hidden), result);
    return result.toString();
  }

}
