/*
 * Stands in for MoEngage's feature settings (the SDK is not served by the registry). CoreApp builds
 * it for MoEngage.Builder; it only holds the value.
 */
package unnamed;

public class FeatureConfig {
    public final boolean isEnabled;

    public FeatureConfig(boolean isEnabled) {
        this.isEnabled = isEnabled;
    }
}
