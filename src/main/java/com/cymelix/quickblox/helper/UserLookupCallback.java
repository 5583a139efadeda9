package com.cymelix.quickblox.helper;

import android.os.Bundle;

import com.quickblox.users.model.QBUser;

import unnamed.QuickBloxCallback;
import unnamed.QuickBloxException;

/**
 * Retries sign-in with the existing account found by login after sign-up returned 422: its id goes
 * onto the user being signed in, which keeps the password.
 */
class UserLookupCallback implements QuickBloxCallback<QBUser> {
    private final UserCreateCallback parent;

    UserLookupCallback(UserCreateCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onError(QuickBloxException e) {
        QuickBloxChatManager.failSync(parent.manager, e.getMessage());
    }

    @Override
    public void onSuccess(QBUser result, Bundle params) {
        parent.user.setId(result.getId());
        QuickBloxChatManager.invokeLoginChatUser(parent.manager, parent.user, parent.remember, parent.scope);
    }
}
