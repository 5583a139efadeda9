/*
 * Gives a public name to an internal app-indexing base class while adding no members of its own.
 */
package unnamed;

public class AppIndexingRequest extends com.google.firebase.appindexing.internal.q {
}
