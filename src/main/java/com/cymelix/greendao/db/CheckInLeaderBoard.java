/*
 * Holds one leaderboard record: a local row key plus a LeaderDetails string, which Gson fills from
 * the LeaderDetails JSON key and CheckInLeaderboardDao stores in CHECK_IN_LEADER_BOARD.
 */
package com.cymelix.greendao.db;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CheckInLeaderBoard implements Serializable{

    private Long id;

    @SerializedName("LeaderDetails")
    private String LeaderDetails;

    public CheckInLeaderBoard() {
    }

    public Long getId() {
        return id;
    }

    public String getLeaderDetails() {
        return LeaderDetails;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setLeaderDetails(String LeaderDetails) {
        this.LeaderDetails = LeaderDetails;
    }

    public CheckInLeaderBoard(Long id, String LeaderDetails) {
        this.id = id;
        this.LeaderDetails = LeaderDetails;
    }
}
