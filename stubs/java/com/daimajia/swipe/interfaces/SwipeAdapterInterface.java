// Stand-in for AndroidSwipeLayout's SwipeAdapterInterface (com.daimajia.swipe.interfaces).
package com.daimajia.swipe.interfaces;

/**
 * The library's interface also declares notifyDatasetChanged; this stub does not.
 */
public interface SwipeAdapterInterface {

    /** The id of the SwipeLayout inside the row at a position. */
    int getSwipeLayoutResourceId(int position);
}
