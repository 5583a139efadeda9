/*
 * Single-method callback that receives one Smack Message.
 */
package com.quickblox.chat;

import org.jivesoftware.smack.packet.Message;

interface MessageHandler {

    void handle(Message message);
}
