/*
 * Declares four boolean queries, one per flag, with no shared state.
 */
package unnamed;

public interface FlagSource {

    boolean isFirstEnabled();

    boolean isSecondEnabled();

    boolean isThirdEnabled();

    boolean isFourthEnabled();
}
