/*
 * Interface that adds connect, disconnect, account-access and sign-in response methods to the
 * client type it extends.
 */
package unnamed;

public interface SignInClient extends com.google.android.gms.common.api.a.f {
    public void connect();

    public void disconnect();

    void onAccountAccessed(com.google.android.gms.common.internal.h accountAccessor, boolean resolveAccountRequest);

    void handleSignInResponse(com.google.android.gms.signin.internal.c response);
}
