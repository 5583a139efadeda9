/*
 * Observable whose notifyChanged sets the changed flag first, so that notifyObservers actually
 * reaches the observers.
 */
package unnamed;

import java.util.Observable;

public class ChangeNotifier extends Observable {
    public void notifyChanged() {
        setChanged();
        notifyObservers();
    }
}
