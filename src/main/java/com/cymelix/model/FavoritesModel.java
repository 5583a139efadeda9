/*
 * Groups a program, one media record and a timer name into one favourites entry, storing the
 * references exactly as they are passed in.
 */
package com.cymelix.model;

import com.cymelix.greendao.db.ProgramMedia;
import com.cymelix.greendao.db.Programs;

import java.io.Serializable;

public class FavoritesModel implements Serializable {

    public Programs programs;
    public ProgramMedia programMedia;
    public String programTimerName;

    public FavoritesModel(Programs programs, ProgramMedia programMedia, String programTimerName) {
        this.programs = programs;
        this.programMedia = programMedia;
        this.programTimerName = programTimerName;
    }
}
