/*
 * Lists message states, each holding a fixed integer code, with NOSTATE as -1.
 */
package com.cymelix.quickblox.utils;

public enum MessageStatus {

    SENT(0),

    DELIVERED(1),

    READ(2),

    NOSTATE(-1);


    private int code;

    MessageStatus(int code) {
        this.code = code;
    }
}
