/*
 * Stands in for Firebase App Indexing's action factory (firebase-appindexing is not served by the
 * registry).
 */
package unnamed;

public class AnalyticsScreenFactory {
    public static AnalyticsScreen create(String name, String url) {
        return new AnalyticsScreen(name, url);
    }
}
