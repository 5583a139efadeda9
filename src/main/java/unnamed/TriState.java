/*
 * Three-valued flag: true, false, or not set.
 */
package unnamed;

public enum TriState {

    TRUE,

    FALSE,

    UNSET

}
