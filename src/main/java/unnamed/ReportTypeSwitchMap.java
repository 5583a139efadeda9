package unnamed;

/**
 * Lookup tables from the ordinal of an instrument report type to its switch case number.
 */
public final class ReportTypeSwitchMap {
    /**
     * Indexed by ordinal and sized to all constants. Unlisted constants keep the default 0, which
     * matches no case 1 to 5.
     */
    public static final int[] SWITCH_MAP = new int[com.facebook.internal.instrument.b.c.values().length];
    public static final int[] SWITCH_MAP_SECONDARY;

    static {
        com.facebook.internal.instrument.b.c analysis = com.facebook.internal.instrument.b.c.Analysis;
        // Case numbers follow the listed order: 1 for Analysis through 5 for ThreadCheck.
        SWITCH_MAP[analysis.ordinal()] = 1;
        com.facebook.internal.instrument.b.c anrReport = com.facebook.internal.instrument.b.c.AnrReport;
        SWITCH_MAP[anrReport.ordinal()] = 2;
        com.facebook.internal.instrument.b.c crashReport = com.facebook.internal.instrument.b.c.CrashReport;
        SWITCH_MAP[crashReport.ordinal()] = 3;
        com.facebook.internal.instrument.b.c crashShield = com.facebook.internal.instrument.b.c.CrashShield;
        SWITCH_MAP[crashShield.ordinal()] = 4;
        com.facebook.internal.instrument.b.c threadCheck = com.facebook.internal.instrument.b.c.ThreadCheck;
        SWITCH_MAP[threadCheck.ordinal()] = 5;
        // Holds the same values as SWITCH_MAP.
        SWITCH_MAP_SECONDARY = new int[com.facebook.internal.instrument.b.c.values().length];
        SWITCH_MAP_SECONDARY[analysis.ordinal()] = 1;
        SWITCH_MAP_SECONDARY[anrReport.ordinal()] = 2;
        SWITCH_MAP_SECONDARY[crashReport.ordinal()] = 3;
        SWITCH_MAP_SECONDARY[crashShield.ordinal()] = 4;
        SWITCH_MAP_SECONDARY[threadCheck.ordinal()] = 5;
    }
}
