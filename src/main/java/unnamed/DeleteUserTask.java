/*
 * Describes a REST call that deletes one user. J sets the method to DELETE and p picks the path. j
 * runs a follow-up check against the shared d.f() instance. The two-argument constructor lets a
 * caller choose addressing by external id.
 */
package unnamed;

import com.quickblox.core.rest.RestRequest;
import com.quickblox.users.model.QBUser;

public class DeleteUserTask extends nx0<Void> {
    private QBUser user;
    private Integer mode;
    public static final int MODE_EXTERNAL_ID = 0;

    public DeleteUserTask(QBUser userForDelete) {
        user = userForDelete;
    }

    public DeleteUserTask(QBUser userForDelete, Integer deletingMode) {
        user = userForDelete;
        mode = deletingMode;
    }

    @Override
    public void J(RestRequest requestBuilder) {
        requestBuilder.setMethod(HttpMethod.DELETE);
    }

    @Override
    public void j() {
        // Calls d() only when h() returns non-null and its g() equals the deleted user's id; any
        // other deletion leaves that instance untouched.
        if (com.quickblox.auth.session.d.f().h() != null && com.quickblox.auth.session.d.f().h().g() == user.getId()) {
            com.quickblox.auth.session.d.f().d();
        }
    }

    // Addresses the user by external id in MODE_EXTERNAL_ID, otherwise by id.
    @Override
    public String p() {
        // The null check must come first, because the comparison unboxes mode and a null would
        // throw.
        if (mode != null && mode == MODE_EXTERNAL_ID) {
            return f("users", "external", user.getExternalId());
        } else {
            return f("users", user.getId());
        }
    }
}
