// Stand-in for the Google Fit API's SessionsClient (com.google.android.gms.fitness): Google Fit can't
// be reached here, so inserting a session fails and nothing counts as recorded.
package com.google.android.gms.fitness;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.request.SessionInsertRequest;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class SessionsClient {

    SessionsClient() {
    }

    public Task<Void> insertSession(SessionInsertRequest request) {
        return Tasks.forException(new ApiException(
                new Status(CommonStatusCodes.API_NOT_CONNECTED, "Google Fit is not available")));
    }
}
