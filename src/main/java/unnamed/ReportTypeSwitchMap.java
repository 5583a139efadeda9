/*
 * Two identical lookup tables indexed by InstrumentData.Type ordinal. They map Analysis,
 * AnrReport, CrashReport, CrashShield and ThreadCheck to 1 through 5, in that order. Both are
 * filled once in the static initializer, and the slot of any other constant stays 0.
 */
package unnamed;

/**
 * Lookup tables from the ordinal of an instrument report type to its switch case number.
 */
public final class ReportTypeSwitchMap {
    /**
     * Sized from values(), so every ordinal is a valid index. The ordinals are read when the class
     * loads, so the table follows the enum order of the library present at run time.
     */
    public static final int[] SWITCH_MAP = new int[com.facebook.internal.instrument.InstrumentData.Type.values().length];
    public static final int[] SWITCH_MAP_SECONDARY;

    static {
        com.facebook.internal.instrument.InstrumentData.Type analysis = com.facebook.internal.instrument.InstrumentData.Type.Analysis;
        SWITCH_MAP[analysis.ordinal()] = 1;
        com.facebook.internal.instrument.InstrumentData.Type anrReport = com.facebook.internal.instrument.InstrumentData.Type.AnrReport;
        SWITCH_MAP[anrReport.ordinal()] = 2;
        com.facebook.internal.instrument.InstrumentData.Type crashReport = com.facebook.internal.instrument.InstrumentData.Type.CrashReport;
        SWITCH_MAP[crashReport.ordinal()] = 3;
        com.facebook.internal.instrument.InstrumentData.Type crashShield = com.facebook.internal.instrument.InstrumentData.Type.CrashShield;
        SWITCH_MAP[crashShield.ordinal()] = 4;
        com.facebook.internal.instrument.InstrumentData.Type threadCheck = com.facebook.internal.instrument.InstrumentData.Type.ThreadCheck;
        SWITCH_MAP[threadCheck.ordinal()] = 5;
        // A separate array, so a write to one table does not change the other.
        SWITCH_MAP_SECONDARY = new int[com.facebook.internal.instrument.InstrumentData.Type.values().length];
        SWITCH_MAP_SECONDARY[analysis.ordinal()] = 1;
        SWITCH_MAP_SECONDARY[anrReport.ordinal()] = 2;
        SWITCH_MAP_SECONDARY[crashReport.ordinal()] = 3;
        SWITCH_MAP_SECONDARY[crashShield.ordinal()] = 4;
        SWITCH_MAP_SECONDARY[threadCheck.ordinal()] = 5;
    }
}
