/*
 * Handles the sign-up that loginChatUser runs after a 401 from sign-in. For a new account, the id
 * is written onto the user and into the stored login detail, sent to the app server with no
 * listener, and sign-in is retried with the same flags. An existing account goes through
 * UserLookupCallback, which reads these fields.
 */
package com.cymelix.quickblox.helper;

import android.os.Bundle;

import com.cymelix.model.UserLoginDetail;
import com.cymelix.utility.AppConstants;
import com.quickblox.users.model.QBUser;

import unnamed.QuickBloxCallback;
import unnamed.QuickBloxException;

class UserCreateCallback implements QuickBloxCallback<QBUser> {
    final QuickBloxChatManager manager;
    final QBUser user;
    /**
     * remember carries loginChat's loginAfterRegister flag through the retry.
     */
    final boolean remember;
    final AppConstants.ChatScope scope;

    UserCreateCallback(QuickBloxChatManager mgr, QBUser targetUser, boolean rememberDialogs, AppConstants.ChatScope chatScope) {
        manager = mgr;
        user = targetUser;
        remember = rememberDialogs;
        scope = chatScope;
    }

    @Override
    public void onError(QuickBloxException e) {
        // A 422 with an error list means the user exists, so it is looked up. Any other error,
        // including one with no error list, is reported as a failure and syncing is cleared.
        if (e.getMessages() != null && !e.getMessages().isEmpty() && e.getErrorCode() == 422) {
            manager.getUserByLogin(user, new UserLookupCallback(this));
        } else {
            QuickBloxChatManager.failSync(manager, e.getMessage());
        }
    }

    @Override
    public void onSuccess(QBUser result, Bundle params) {
        user.setId(result.getId());

        UserLoginDetail userLoginDetail = QuickBloxChatManager.getGlobals(manager).getUserLoginDetail();
        // Requires a stored login detail with Data; the id is saved locally before the app server
        // is told.
        userLoginDetail.Data.QuickBloxId = result.getId();
        QuickBloxChatManager.getGlobals(manager).saveUserLogin(userLoginDetail);

        QuickBloxChatManager.invokeUpdateQuickBloxId(QuickBloxChatManager.getActivity(manager), user.getId(), null);
        QuickBloxChatManager.invokeLoginChatUser(manager, user, remember, scope);
    }
}
