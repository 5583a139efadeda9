// Stand-in for the QuickBlox Android SDK (not served by the registry): its chat address helper. A
// user is "<id>-<app id>@<chat domain>"; a dialog's room is "<app id>_<dialog id>@muc.<chat
// domain>", where each occupant's nickname is its user id.
package com.quickblox.chat;

import com.quickblox.auth.session.QBSettings;

public enum JidUtils {
    INSTANCE;

    private static final String MUC_PREFIX = "muc.";

    public String getJid(int userId) {
        return userId + "-" + QBSettings.getInstance().getApplicationId() + "@" + QBSettings.getInstance().getChatEndpoint();
    }

    public String getRoomJid(String dialogId) {
        return QBSettings.getInstance().getApplicationId() + "_" + dialogId + "@" + MUC_PREFIX + QBSettings.getInstance().getChatEndpoint();
    }

    public boolean isRoomJid(String jid) {
        return jid != null && jid.contains("@" + MUC_PREFIX);
    }

    public String bareJid(String jid) {
        int slash = jid.indexOf('/');
        return slash >= 0 ? jid.substring(0, slash) : jid;
    }

    /**
     * The user id of an address: the occupant nickname in a room, else the part before "-". An
     * address that names no user gives 0.
     */
    public int parseUserId(String jid) {
        if (jid == null) {
            return 0;
        }
        String part;
        if (isRoomJid(jid)) {
            int slash = jid.indexOf('/');
            part = slash >= 0 ? jid.substring(slash + 1) : "";
        } else {
            part = jid.split("[-@/]")[0];
        }
        try {
            return Integer.parseInt(part);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The dialog id of a room address.
     */
    public String parseDialogId(String roomJid) {
        String local = bareJid(roomJid).split("@")[0];
        return local.substring(local.indexOf('_') + 1);
    }
}
