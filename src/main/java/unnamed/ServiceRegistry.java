package unnamed;

/**
 * Registry that looks up, checks for and stores services by string name.
 */
public interface ServiceRegistry {

    com.google.android.gms.internal.measurement.h getService(String str);

    boolean hasService(String str);

    void putService(String str, com.google.android.gms.internal.measurement.h value);
}
