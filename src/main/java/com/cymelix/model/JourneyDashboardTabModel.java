/*
 * Holds what one journey dashboard tab needs: its navigation section, the journey level id, how
 * many programs it holds, and the Programs entry offered for continuing. It is Serializable so it
 * can be passed as a whole.
 */
package com.cymelix.model;

import com.cymelix.greendao.db.Programs;
import com.cymelix.utility.AppConstants;

import java.io.Serializable;

public class JourneyDashboardTabModel implements Serializable {
    private AppConstants.NavigationSection tabType;
    private int journeyLevelId;
    private int programCount;
    private Programs continueProgram;

    /**
     * Arguments arrive as count and then skillLevelId, while the fields are programCount and
     * journeyLevelId; skillLevelId is stored as the journey level id.
     */
    public JourneyDashboardTabModel(AppConstants.NavigationSection tabType, int count, int skillLevelId, Programs program){
        this.tabType = tabType;
        this.programCount = count;
        this.journeyLevelId = skillLevelId;
        this.continueProgram = program;
    }

    public Programs getContinueProgram() {
        return continueProgram;
    }

    public int getJourneyLevelId() {
        return journeyLevelId;
    }

    public int getProgramCount() {
        return programCount;
    }

    public AppConstants.NavigationSection getTabType() {
        return tabType;
    }

    public void setContinueProgram(Programs continueProgram) {
        this.continueProgram = continueProgram;
    }

    public void setJourneyLevelId(int journeyLevelId) {
        this.journeyLevelId = journeyLevelId;
    }

    public void setProgramCount(int programCount) {
        this.programCount = programCount;
    }

    public void setTabType(AppConstants.NavigationSection tabType) {
        this.tabType = tabType;
    }
}
