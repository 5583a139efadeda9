package com.cymelix.checkin;

/**
 * What the steps of CheckInActivity tell it: the statement selection changed, the start date or
 * time changed, or the summary asks for one of the steps (1 statements, 2 rhythm, 3 recipients).
 */
public interface CategorySelectionListener {

    void refreshUnreadCount();

    void onRefresh();

    /**
     * step counts from 1, so 1 opens pager position 0, statements.
     */
    void onPositionSelected(int step);
}
