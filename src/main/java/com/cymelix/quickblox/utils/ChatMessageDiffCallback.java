/*
 * Lets DiffUtil compute updates between two lists of chat messages, matching items by their
 * "ChatDBID" property; both lists are held by reference, not copied, so they must not change while
 * the diff runs.
 */
package com.cymelix.quickblox.utils;

import androidx.recyclerview.widget.DiffUtil;

import com.quickblox.chat.model.QBChatMessage;

import java.util.List;

class ChatMessageDiffCallback extends DiffUtil.Callback {
    private final List<QBChatMessage> oldMessages, newMessages;

    public ChatMessageDiffCallback(List<QBChatMessage> oldMessages, List<QBChatMessage> newMessages) {
        this.oldMessages = oldMessages;
        this.newMessages = newMessages;
    }

    @Override
    public int getOldListSize() {
        return oldMessages.size();
    }

    @Override
    public int getNewListSize() {
        return newMessages.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // A message lacking "ChatDBID" on either side never matches, so DiffUtil treats it as
        // removed and reinserted rather than moved or updated.
        if (oldMessages.get(oldItemPosition).getProperty("ChatDBID") != null && newMessages.get(newItemPosition).getProperty("ChatDBID") != null
                ) {
            return oldMessages.get(oldItemPosition).getProperty("ChatDBID").equals(newMessages.get(newItemPosition).getProperty("ChatDBID"));
        }
        return false;
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // Contents are judged by the same ID test, so an equal ID counts as unchanged even if the
        // text or other properties differ.
        if (oldMessages.get(oldItemPosition).getProperty("ChatDBID") != null && newMessages.get(newItemPosition).getProperty("ChatDBID") != null
        ) {
            return oldMessages.get(oldItemPosition).getProperty("ChatDBID").equals(newMessages.get(newItemPosition).getProperty("ChatDBID"));
        }
        return false;
    }

    @Override
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {
        return super.getChangePayload(oldItemPosition, newItemPosition);
    }
}
