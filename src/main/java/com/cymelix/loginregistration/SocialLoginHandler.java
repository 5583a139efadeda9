/*
 * Runs social sign-in through Facebook, Twitter, Google or Apple for a host Activity, then logs
 * the user in to the app's own server. onSocialLoginClicked picks a provider flow. Each flow
 * gathers an id, name and email into shared fields and ends in performSocialLogin: Facebook
 * through its Graph callback, Google through onActivityResult, and Twitter and Apple through
 * WebViews inside dialogs. performSocialLogin posts these values to the server, then either stores
 * the session and moves on, or opens registration prefilled with them. The host must forward its
 * onActivityResult here, and Apple profile data arrives through the static appleUserData, which
 * the JavaScript bridge writes.
 */
package com.cymelix.loginregistration;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import com.cymelix.android.R;
import com.cymelix.apis.NetworkUtils;
import com.cymelix.apis.ServerRequest;
import com.cymelix.drawer.NavigationActivity;
import com.cymelix.greendao.db.UserDownloadsDao;
import com.cymelix.model.AppleUserDataModel;
import com.cymelix.model.UserLoginDetail;
import com.cymelix.utility.AppConstants;
import com.cymelix.utility.Globals;
import com.cymelix.utility.UserAnalytics;
import com.facebook.AccessToken;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import java.util.Arrays;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.User;
import twitter4j.conf.Configuration;
import twitter4j.conf.ConfigurationBuilder;

import unnamed.ApiClient;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import unnamed.LocaleHelper;
import com.facebook.login.LoginResult;
import com.google.android.gms.tasks.OnCompleteListener;

public class SocialLoginHandler {

    /**
     * Written by AppleDataJsInterface.processHTML when the Apple callback page is read. It is
     * static so the static bridge class can set it. performSocialLogin and the registration
     * fallback read it later.
     */
    public static AppleUserDataModel appleUserData;
    private Dialog twitterDialog;
    private Twitter twitter;
    private Activity activity;
    private CallbackManager callbackManager;
    /**
     * Profile values shared by every flow: each provider handler fills them before
     * performSocialLogin reads them. They start empty, and accessToken stays null unless the
     * Facebook flow sets it. The Google and Twitter handlers assign only non-empty values, so a
     * value from an earlier attempt can remain.
     */
    private String userName = "", userEmail = "", userId = "", accessToken;
    private Globals globals;
    public Dialog webDialog;
    public WebView webView;
    /**
     * appleState is a random UUID made in initialize and embedded in appleAuthUrl as the state
     * parameter.
     */
    public String appleState, appleAuthUrl;
    public GoogleSignInOptions googleSignInOptions;
    public GoogleSignInClient googleSignInClient;


    /**
     * Request code for the Google sign-in activity; onActivityResult compares against it to tell
     * Google results from everything else, which goes to Facebook.
     */
    private static final int REQUEST_GOOGLE_SIGN_IN = 7;

    public SocialLoginHandler(Activity activity) {
        this.activity = activity;
        // initialize must run before any flow, since it sets globals and the Google options that
        // the flows read.
        initialize();
    }

    // ---------------- FACEBOOK LOGIN ----------------
    private void loginWithFacebook() {
        // A new CallbackManager is made for each attempt; onActivityResult forwards non-Google
        // results to it, so it must exist before the Facebook result comes back.
        callbackManager = CallbackManager.Factory.create();

        LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("public_profile", "email"));

        // The callback fires only when onActivityResult passes the Facebook result through
        // callbackManager; cancel and error are only logged.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onCancel() {
                Logger.d("On cancel");
            }

            @Override
            public void onError(FacebookException error) {
                Logger.d("error " + error.toString());
            }

            @Override
            public void onSuccess(LoginResult loginResult) {
                // On success, asks the Graph "me" request for the listed fields; a non-null
                // profile goes to handleFacebookProfile, and a null one ends the flow without any
                // message.
                GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(),
                        (jsonObject, response) -> {
                            if (jsonObject != null) {
                                handleFacebookProfile(jsonObject);
                            }
                        });

                Bundle parameters = new Bundle();
                parameters.putString("fields", "id, name,first_name, last_name, email,location");
                request.setParameters(parameters);
                request.executeAsync();
            }
        });
    }

    // ---------------- GOOGLE LOGIN ----------------
    private void loginWithGoogle() {
        if (activity == null) return;
        // When offline nothing starts here; the result of the started intent returns through the
        // host's onActivityResult with REQUEST_GOOGLE_SIGN_IN.
        if (NetworkUtils.isNetworkAvailable(activity)) {
            Intent signInIntent = GoogleSignIn.getClient(activity, googleSignInOptions).getSignInIntent();
            activity.startActivityForResult(signInIntent, REQUEST_GOOGLE_SIGN_IN);
        }
    }

    // ---------------- TWITTER LOGIN ----------------
    private void loginWithTwitter() {
        if (activity == null) return;
        if (NetworkUtils.isNetworkAvailable(activity)) {
            // Builds a Twitter4J client from the key pair in string resources, asking for the
            // email to be included when credentials are verified.
            ConfigurationBuilder configBuilder = new ConfigurationBuilder()
                    .setDebugEnabled(true)
                    .setOAuthConsumerKey(activity.getString(R.string.twitter_key))
                    .setOAuthConsumerSecret(activity.getString(R.string.twitter_secret_key))
                    .setIncludeEmailEnabled(true);

            Configuration configuration = configBuilder.build();
            TwitterFactory factory = new TwitterFactory(configuration);
            try {
                twitter = factory.getInstance();
                // Getting the request token is a network call; its authentication URL opens in the
                // in-app dialog, where TwitterAuthWebViewClient catches the redirect. Any failure
                // is only logged.
                showTwitterWebDialog(twitter.getOAuthRequestToken().getAuthenticationURL());
            } catch (Exception e) {
                Logger.e(e.toString());
            }
        }
    }

    private void showAppleLogin() {
        // Uses the authorize URL built once in initialize, so every Apple attempt from this
        // handler carries the same state value.
        showAppleWebDialog(appleAuthUrl);
    }

    private void showAppleWebDialog(String authUrl) {
        // Layout size -1 is MATCH_PARENT, giving a full-screen dialog with a transparent
        // background; the Twitter web layout is reused for Apple.
        webDialog = new Dialog(activity);
        webDialog.setContentView(R.layout.layout_twitter_web);
        if (webDialog.getWindow() != null) {
            webDialog.getWindow().setLayout(-1, -1);
            webDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            webDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        }

        ProgressBar progressBar = webDialog.findViewById(R.id.progress_bar);

        webView = webDialog.findViewById(R.id.webView);

        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);

        // AppleLoginWebViewClient watches for the server callback page, and the chrome client
        // drives the progress bar.
        webView.setWebViewClient(new AppleLoginWebViewClient());
        webView.setWebChromeClient(new ProgressWebChromeClient(progressBar));
        webView.getSettings().setJavaScriptEnabled(true);
        // Exposes AppleDataJsInterface to page script as window.HTMLOUT. The callback handler's
        // injected script uses it to hand the page HTML back, which needs the JavaScript setting
        // above.
        webView.addJavascriptInterface(new AppleDataJsInterface(), "HTMLOUT");
        // The load is queued on the view, and the dialog is shown right after.
        webView.post(() -> loadAppleUrl(authUrl));
        webDialog.show();

    }

    private void loadAppleUrl(String url) {
        webView.loadUrl(url);
    }

    /**
     * Watches the Apple flow inside webDialog and, on the server's callback page, pulls the page
     * data out and starts the server login.
     */
    public class AppleLoginWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Logger.e("onPageFinished::" + url);
                // Only the server's Apple callback page triggers handling; every other page is
                // just logged.
                if (url.startsWith("https://login.example/Account/signinappleCallback")) {
                    // Injects script that sends the whole document HTML to processHTML. That
                    // interface call runs on another thread, so appleUserData is filled
                    // asynchronously.
                    view.loadUrl("javascript:window.HTMLOUT.processHTML('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>');");
                    webDialog.dismiss();
                    // The 500 ms delay gives processHTML time to parse and store appleUserData
                    // before performSocialLogin reads it.
                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                        loginWithApple();
                    }, 500);
                }
        }

        private void loginWithApple() {
            performSocialLogin(AppConstants.LoginProvider.apple.getId());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every navigation the page starts is handed to an outside app with ACTION_VIEW. It is
            // started from the application context, which needs FLAG_ACTIVITY_NEW_TASK, and
            // returning true stops the WebView from loading it.
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            globals.startActivity(i);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }
    }

    /**
     * Shared by the Apple and Twitter dialogs; hides the spinner once a page is nearly loaded.
     */
    public static class ProgressWebChromeClient extends WebChromeClient {

        public ProgressBar progressBar;

        public ProgressWebChromeClient(ProgressBar progressBar) {
            this.progressBar = progressBar;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Worked values: at 89 the bar stays visible; at 90 or above it is hidden.
            if (newProgress >= 90) {
                progressBar.setVisibility(View.GONE);
            } else
                progressBar.setVisibility(View.VISIBLE);
        }
    }

    private static void loadUrlInView(WebView webView, String authUrl) {
        webView.loadUrl(authUrl);
    }

    private void showTwitterWebDialog(String authUrl) {
        // Same full-screen transparent dialog as the Apple one, but without a title bar. Unlike
        // the Apple dialog, it is shown before the load is queued.
        twitterDialog = new Dialog(activity);
        twitterDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        twitterDialog.setContentView(R.layout.layout_twitter_web);
        if (twitterDialog.getWindow() != null) {
            twitterDialog.getWindow().setLayout(-1, -1);
            twitterDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            twitterDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        }
        ProgressBar progressBar = twitterDialog.findViewById(R.id.progress_bar);
        WebView webView = twitterDialog.findViewById(R.id.webView);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setWebViewClient(new TwitterAuthWebViewClient());
        webView.setWebChromeClient(new ProgressWebChromeClient(progressBar));
        webView.getSettings().setJavaScriptEnabled(true);
        twitterDialog.show();
        webView.post(() -> loadUrlInView(webView, authUrl));
    }

    /**
     * Ends the Facebook and Google SDK sessions once the server has answered; the result of the
     * Google sign-out is ignored.
     */
    private void logoutSocialAccounts() {
        if (LoginManager.getInstance() != null) {
            LoginManager.getInstance().logOut();
        }
        if (googleSignInClient != null) {
            googleSignInClient.signOut().addOnCompleteListener(activity, new OnCompleteListener<Void>() {
                @Override
                public void onComplete(@NonNull Task<Void> task) {
                }
            });
        }
    }

    private void configureGoogleSignIn() {
        try {
            // The default sign-in plus requestEmail, so that account.getEmail can be filled in
            // handleGoogleSignIn. Any failure is printed and leaves both fields as they were.
            googleSignInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestEmail()
                    .build();
            googleSignInClient = GoogleSignIn.getClient(activity, googleSignInOptions);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void performSocialLogin(final int loginType) {
        // The endpoint is the server base URL joined with the social-login path, both from string
        // resources.
        String url = activity.getString(R.string.server_url) + activity.getString(R.string.social_login_url);
        String firstName = "", lastName = "";
        // The Apple branch takes the id and email from appleUserData; when that is null, the
        // shared fields keep whatever they held.
        if (loginType == AppConstants.LoginProvider.apple.getId()) {
            if (appleUserData != null && appleUserData.Data != null) {
                userId = appleUserData.Data.appleId;
                userEmail = appleUserData.Data.email;

                // Names are taken only when both are present; otherwise firstName and lastName
                // stay empty.
                if (appleUserData.Data.user.firstName != null && appleUserData.Data.user.lastName != null)
                {
                    firstName = appleUserData.Data.user.firstName;
                    lastName = appleUserData.Data.user.lastName;
                    Logger.e("firstName::" + appleUserData.Data.user.firstName);
                    Logger.e("lastName::" + appleUserData.Data.user.lastName);
                }
            }
        } else if (userName != null && !userName.isEmpty()) {
            // Worked example: "Ana Maria Lopez" gives firstName "Ana" and lastName "Maria", so the
            // third word is dropped. "Ana" alone gives "Ana" and an empty lastName.
            String[] value = userName.split("\\s+");/*Splits in First, and Last Name*/
            if (value.length > 0) {
                if (value.length >= 2) {
                    firstName = value[0];
                    lastName = value[1];
                } else {
                    firstName = value[0];
                    lastName = "";
                }
            }
        }
        // The request body is built from the derived names and the shared fields; 0L and false are
        // always passed as fixed values.
        JSONObject json = ApiClient.getInstanceWithHeaders().socialLoginJson(firstName, lastName, userEmail, loginType,
                userId, 0L, false);
        ServerRequest request = new ServerRequest(activity, url, json, true,
                new ServerRequest.ServerCallback() {
                    @Override
                    public void onSuccess3(JSONObject jsonObject) {
                        // Provider sessions are cleared on every reply that reaches this callback,
                        // whether it logs in, asks for verification or falls back to registration.
                        logoutSocialAccounts();
                        Gson gson = new Gson();
                        UserLoginDetail userInfo = gson.fromJson(jsonObject.toString(), UserLoginDetail.class);
                        // Three outcomes: success with data and a verified email logs in; success
                        // with an unverified email shows a dialog; anything else opens
                        // registration.
                        if (userInfo.IsSuccess && userInfo.Data != null) {
                            if (userInfo.Data.IsVerified) {
                                userInfo.Data.LoginType = loginType;
                                userInfo.Data.LoginId = userId;
                                // The server token is encrypted with the app cipher before it is
                                // saved, so both the saved token and userInfo hold the encrypted
                                // form.
                                userInfo.Data.AccessToken = Globals.getCipher().encrypt(userInfo.Data.AccessToken);
                                globals.saveAccessToken(userInfo.Data.AccessToken);
                                globals.saveLanguageId(userInfo.Data.LanguageId);
                                LocaleHelper.setLocale(activity, userInfo.Data.LanguageCode);
                                globals.saveUserLogin(userInfo);
                                globals.saveForceUpdate(userInfo.Data.AppVersion.IsForceUpdateAvailable);
                                globals.saveCurrentAppVersion(userInfo.Data.AppVersion.Android);
                                // Moves the local download records to the ids the server just
                                // returned.
                                UserDownloadsDao.updateUUID(globals.getUserDownloadsDao2().getDatabase(), userInfo.Data.Id,
                                        userInfo.Data.UserId);
                                UserAnalytics tracker = new UserAnalytics(activity);
                                tracker.trackLogin(userInfo, globals.getDeviceToken());

                                // The force-update flag saved a few lines above decides between
                                // the update screen and normal navigation.
                                if (globals.isForceUpdateRequired()) {
                                    globals.openUpdateScreen(activity);
                                } else {
                                    navigateAfterLogin();
                                }
                            } else {
                                globals.showEmailNotVerifiedDialog(activity, userInfo.Data.EmailId, userInfo.Message);
                            }
                        } else {
                            // A failed or data-less reply is treated as an unknown user:
                            // registration opens prefilled with the gathered name, email, provider
                            // id and token. The Apple first and last names are added when both
                            // exist.
                            Intent registrationIntent = new Intent(activity, RegistrationActivity.class);
                            registrationIntent.putExtra("isSocialUser", "isSocialUser");
                            registrationIntent.putExtra("Name", userName);
                            registrationIntent.putExtra("EmailId", userEmail);
                            if (appleUserData != null && appleUserData.Data != null &&
                                    appleUserData.Data.user.firstName != null && appleUserData.Data.user.lastName != null) {
                                registrationIntent.putExtra("FirstName", appleUserData.Data.user.firstName);
                                registrationIntent.putExtra("LastName", appleUserData.Data.user.lastName);
                            }
                            registrationIntent.putExtra("LoginId", userId);
                            registrationIntent.putExtra("LoginTypeId", loginType);
                            registrationIntent.putExtra("AccessToken", accessToken);
                            activity.startActivity(registrationIntent);
                        }
                    }

                    @Override
                    public void onError(int status, String message) {
                        // A server error is shown through the success-styled toast with the
                        // server's message.
                        Globals.showSuccessToast(activity, message);
                    }
                });
        request.send();
    }

    // ---------------- HELPERS ----------------
    private void handleFacebookProfile(JSONObject object) {
        try {
            // The id and name are taken when present; a missing email resets userEmail to empty,
            // while a missing id or name leaves the earlier value.
            if (object.has("id")) {
                userId = object.getString("id");
            }
            if (object.has("name")) userName = object.getString("name");
            if (object.has("email")) userEmail = object.getString("email");
            else userEmail = "";
            // Without a current Facebook token the flow stops; otherwise its string form is kept
            // for the registration fallback.
            if (AccessToken.getCurrentAccessToken() == null) return;
            accessToken = AccessToken.getCurrentAccessToken().toString();
            performSocialLogin(AppConstants.LoginProvider.facebook.getId());
        } catch (JSONException e) {
            Logger.e("Error parsing JSON");
        }
    }

    private void handleGoogleSignIn(GoogleSignInResult result) {
        // A failed result or a null account ends the flow without any message; a successful
        // account always sets userId.
        if (result.isSuccess()) {
            GoogleSignInAccount account = result.getSignInAccount();
            if (account != null) {
                userId = account.getId();
                if (account.getDisplayName() != null && !account.getDisplayName().isEmpty()) {
                    userName = account.getDisplayName();
                }
                if (account.getEmail() != null && !account.getEmail().isEmpty()) {
                    userEmail = account.getEmail();
                }
                // google_plus is the provider id sent for Google sign-in.
                performSocialLogin(AppConstants.LoginProvider.google_plus.getId());
            }
        }
    }

    private void handleTwitterUser() {
        try {
            // A network call that relies on the access token obtained in handleTwitterCallback;
            // any failure is logged and stops the login.
            User twitterUser = twitter.verifyCredentials();
            if (twitterUser.getName() != null && !twitterUser.getName().isEmpty()) {
                userName = twitterUser.getName();
            }
            if (twitterUser.getEmail() != null && !twitterUser.getEmail().isEmpty()) {
                userEmail = twitterUser.getEmail();
            }
            userId = String.valueOf(twitterUser.getId());
            performSocialLogin(AppConstants.LoginProvider.twitter.getId());
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    /**
     * A stored LastSyncDateTime other than 0 means a sync has happened, so the user goes to
     * NavigationActivity; with 0 or no value they go to AppConfigurationActivity. finishAffinity
     * closes this task's activities before the new screen starts.
     */
    private void navigateAfterLogin() {
        Intent intent;
        if (globals.getLongPrefDefault("LastSyncDateTime", 0L) != 0L) {
            intent = new Intent(activity, NavigationActivity.class);
        } else {
            intent = new Intent(activity, AppConfigurationActivity.class);
        }
        intent.putExtra("isFromLogin", true);
        activity.finishAffinity();
        activity.startActivity(intent);
    }

    private void handleTwitterCallback(String url) {
        Uri oauthUri = Uri.parse(url);
        // A missing verifier becomes an empty string. If the token exchange fails, the exception
        // is printed and handleTwitterUser still runs.
        String oauthVerifier = oauthUri.getQueryParameter("oauth_verifier");
        if (oauthVerifier == null) {
            oauthVerifier = "";
        }
        try {
            twitter.getOAuthAccessToken(oauthVerifier);
        } catch (TwitterException e) {
            e.printStackTrace();
        }
        handleTwitterUser();
    }

    private void initialize() {
        // The application context must be a Globals instance, or this cast throws.
        globals = (Globals) activity.getApplicationContext();
        // Each new handler clears any stored login before a new sign-in.
        globals.saveUserLogin(null);
        globals.checkAppVersion();
        configureGoogleSignIn();
        appleState = UUID.randomUUID().toString();
        // The Apple authorize URL asks for a code and an id_token, with name and email scopes.
        // form_post delivers the response to the server callback page, and state carries the UUID.
        appleAuthUrl = "https://appleid.apple.com/auth/authorize?client_id=" +
                "YOUR_APPLE_SERVICE_ID" +
                "&redirect_uri=" +
                "https://login.example/Account/signinappleCallback" +
                "&response_type=code%20id_token&scope=name%20email&response_mode=form_post&state=" +
                appleState;
    }

    /*Called from outside*/
    public void onSocialLoginClicked(AppConstants.LoginProvider provider) {
        if (activity == null) return;
        if (NetworkUtils.isOnlineOrShowDialog(activity, true)) {
            // Provider ids 2 to 5 map to Facebook, Twitter, Google and Apple; any other id does
            // nothing.
            switch (provider.getId()) {
                case 2:
                    loginWithFacebook();
                    break;
                case 3:
                    loginWithTwitter();
                    break;
                case 4:
                    loginWithGoogle();
                    break;
                case 5:
                    showAppleLogin();
                    break;
            }
        }
    }

    /*Call onActivityResult of Container Activity*/
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // Results with the Google request code are parsed here; all others go to the Facebook
            // callbackManager. Any exception is only printed.
            if (requestCode == REQUEST_GOOGLE_SIGN_IN) {
                GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
                if (result != null) {
                    handleGoogleSignIn(result);
                }
            } else {
                callbackManager.onActivityResult(requestCode, resultCode, data);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Catches the custom-scheme redirect at the end of Twitter authorization, completes the login
     * and closes the dialog.
     */
    public class TwitterAuthWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Only the app's callback scheme is intercepted; returning false lets every other URL
            // load normally in the WebView.
            if (url.startsWith("twitterkit-YOUR_TWITTER_CONSUMER_KEY:")) {
                Logger.e("Authorization URL received");
                handleTwitterCallback(url);
                if (url.contains("twitterkit-YOUR_TWITTER_CONSUMER_KEY:")) {
                    twitterDialog.dismiss();
                }
                return true;
            }
            return false;
        }
    }

    /**
     * Receives page HTML from the injected script and stores the parsed result in the static
     * appleUserData.
     */
    public static class AppleDataJsInterface {

        @JavascriptInterface
        public void processHTML(String html) {
            Logger.e("html::" + html);
            // The JSON runs from the first '{' to the last '}'. For "<p>{"a":{"b":1}}</p>", start
            // is 3 and the last index is 15, giving {"a":{"b":1}}. Without a '{', the start stays
            // 0.
            int startIndex = 0;
            for (int i = 0; i < html.length(); i++) {
                if (html.charAt(i) == '{') {
                    startIndex = i;
                    break;
                }
            }

            int lastIndex = 0;
            for (int i = 0; i < html.length(); i++) {
                if (html.charAt(i) == '}')
                    lastIndex = i;
            }

            // The end index is lastIndex + 1 because substring excludes its end.
            String json = html.substring(startIndex, lastIndex + 1);
            Logger.e("jsonString::" + json);
            try {
                JSONObject jsonObject = new JSONObject(json);
                Gson gson = new Gson();
                // The text is checked by JSONObject first and then mapped into AppleUserDataModel
                // by Gson; a JSONException is only printed and leaves appleUserData unchanged.
                appleUserData = gson.fromJson(jsonObject.toString(), AppleUserDataModel.class);
                Logger.e("IsSuccess::" + appleUserData.IsSuccess);
                Logger.e("Message::" + appleUserData.Message);
                Logger.e("appleId::" + appleUserData.Data.appleId);
                Logger.e("email::" + appleUserData.Data.email);
                if (appleUserData.Data.user.firstName != null && appleUserData.Data.user.lastName != null) {
                    Logger.e("firstName::" + appleUserData.Data.user.firstName);
                    Logger.e("lastName::" + appleUserData.Data.user.lastName);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
