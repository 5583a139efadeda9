// Stand-in for the QuickBlox Android SDK (not served by the registry): QBUsers, the accounts kept
// by the in-process server.
package com.quickblox.users;

import android.os.Bundle;

import com.quickblox.core.server.LocalServer;
import com.quickblox.core.server.Performer;
import com.quickblox.core.server.Query;
import com.quickblox.users.model.QBUser;

import java.util.ArrayList;
import java.util.Collection;

import unnamed.PagedRequestBuilder;
import unnamed.QuickBloxException;

public class QBUsers {

    private QBUsers() {
    }

    public static Performer<QBUser> signUp(final QBUser user) {
        return new Query<QBUser>() {
            @Override
            protected QBUser run(Bundle bundle) throws QuickBloxException {
                return LocalServer.getInstance().signUp(user);
            }
        };
    }

    public static Performer<QBUser> signIn(final QBUser user) {
        return new Query<QBUser>() {
            @Override
            protected QBUser run(Bundle bundle) throws QuickBloxException {
                return LocalServer.getInstance().signIn(user);
            }
        };
    }

    public static Performer<QBUser> updateUser(final QBUser user) {
        return new Query<QBUser>() {
            @Override
            protected QBUser run(Bundle bundle) throws QuickBloxException {
                return LocalServer.getInstance().updateUser(user);
            }
        };
    }

    public static Performer<QBUser> getUserByLogin(final String login) {
        return new Query<QBUser>() {
            @Override
            protected QBUser run(Bundle bundle) throws QuickBloxException {
                return LocalServer.getInstance().getUserByLogin(login);
            }
        };
    }

    public static Performer<ArrayList<QBUser>> getUsersByIds(final Collection<Integer> ids, final PagedRequestBuilder requestBuilder) {
        return new Query<ArrayList<QBUser>>() {
            @Override
            protected ArrayList<QBUser> run(Bundle bundle) throws QuickBloxException {
                return LocalServer.getInstance().getUsersByIds(ids, requestBuilder, bundle);
            }
        };
    }
}
