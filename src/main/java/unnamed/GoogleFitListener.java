package unnamed;

/**
 * The Google Fit switch as MediaLogStore sees it.
 */
public interface GoogleFitListener {
    /** Whether the app holds Google Fit access, as found when the store is made or a sign-in completes. */
    void setSwitchChecked(boolean checked);

    /** The outcome of disconnect: true once the access is revoked, false when revoking failed. */
    void onStatusChanged(boolean status);
}
