package com.cymelix.quickblox.helper;

import android.os.Bundle;

import com.quickblox.users.model.QBUser;

import unnamed.QuickBloxCallback;
import unnamed.QuickBloxException;

/**
 * Retries sign-in with the existing account found by login after sign-up returned 422.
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
        result.setId(result.getId());
        QuickBloxChatManager.invokeLoginChatUser(parent.manager, result, parent.remember, parent.scope);
    }
}
