/*
 * Stands in for a Firebase App Indexing view action (firebase-appindexing is not served by the
 * registry): the screen's name and web address.
 */
package unnamed;

public class AnalyticsScreen {
    public final String name;
    public final String url;

    AnalyticsScreen(String name, String url) {
        this.name = name;
        this.url = url;
    }
}
