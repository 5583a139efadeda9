package unnamed;

/**
 * Fixed settings of the meditation timer.
 */
public final class TimerDefaults {
    /**
     * Length in seconds of one cycle of an open-ended session: its reminders fall this far apart,
     * and its server log is kept alive this often.
     */
    public static final long INTERVAL_SECONDS = 300;

    /**
     * The constructor is private and never called, so this class only holds constants.
     */
    private TimerDefaults() {
    }
}
