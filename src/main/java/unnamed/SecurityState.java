/*
 * Two constants with no fields, methods or extra data.
 */
package unnamed;

public enum SecurityState {

    SECURED,
    UNSECURED
}
