package com.cymelix.utility;

import android.content.Context;

import com.cymelix.model.UserLoginDetail;
import com.moe.pushlibrary.MoEHelper;
import com.moengage.core.Properties;
import com.moengage.firebase.MoEFireBaseHelper;

import java.util.Date;

import unnamed.NonNull2;

/**
 * Sends analytics attributes and events to MoEngage, keyed by the display-name constants below.
 * Changing a constant's text starts a new key, so existing data will not carry over.
 */
public class UserAnalytics {
    private static final String loggedIn= "Logged In";
    private static final String signInType = "Sign In type";
    private static final String country="Country";
    private static final String facebook="Facebook";
    private static final String google="Google";
    private static final String twitter="Twitter";
    private static final String defaultSignIn="Default";
    private static final String lastAppOpened="Last time App was opened";
    private static final String openedMeditation="Opened a Meditation";
    private static final String openedNeurosync="Opened a Neurosync";
    private static final String closedMeditationEarly="Closed a Meditation early";
    private static final String closedNeurosyncEarly="Closed a Neurosync early";

    public static final String pushFrom = "push_from";
    public static final String gcmTitle="gcm_title";
    public static final String gcmAlert = "gcm_alert";
    public static final String gcmActivityName = "gcm_activityName";
    public static final String moEngageKey = "moengage";
    public static final String gcmWebUrl = "gcm_webUrl";
    public static final String datetime = "Datetime";
    public static final String status = "Status";
    public static final String isFirstTimeAppLogin = "IsFirstTimeAppLogin";

    private Context context;

    public UserAnalytics(@NonNull2 Context context) {
        this.context=context;
    }

    /**
     * Any login type id other than Facebook, Google or Twitter is recorded as "Default". This
     * means unknown providers are still reported.
     */
    private void trackSignInType(int loginType ){
        String signinType;
        if (loginType==AppConstants.LoginProvider.facebook.getId()){
            signinType=facebook;
        }else if (loginType==AppConstants.LoginProvider.google_plus.getId()){
            signinType=google;
        } else if (loginType ==AppConstants.LoginProvider.twitter.getId()){
            signinType=twitter;
        } else
            signinType=defaultSignIn;

        MoEHelper.getInstance(context).setUserAttribute(signInType, signinType);
    }

    /**
     * loginDetail.Data must be non-null, since EmailId, Name and LoginType are read from it.
     */
    public void trackLogin(@NonNull2 UserLoginDetail loginDetail, String senderID)
    {
        MoEHelper.getInstance(context).setUserAttribute(lastAppOpened,new Date());
        MoEHelper.getInstance(context).setUserAttribute(loggedIn,true);
        // The country name is localised to the device locale. The same country can be recorded as
        // different strings on devices with different languages.
        MoEHelper.getInstance(context).setUserAttribute(country,context.getResources().getConfiguration().locale.getDisplayCountry());
        MoEHelper.getInstance(context).setEmail(loginDetail.Data.EmailId);
        MoEHelper.getInstance(context).setFullName(loginDetail.Data.Name);

        MoEHelper.getInstance(context).trackEvent(lastAppOpened,new Properties()
                                                .addAttribute(datetime,new Date()));

        // The first-time flag comes from the login detail stored on the application, not from
        // loginDetail. The application context must be a Globals instance with a stored detail, or
        // this throws.
        MoEHelper.getInstance(context).trackEvent(loggedIn,new Properties()
                                                .addAttribute(status,true)
                                                .addAttribute(datetime,new Date())
                                                .addAttribute(isFirstTimeAppLogin, ((Globals) context.getApplicationContext()).getUserLoginDetail().Data.IsFirstTimeAppLogin));

        trackSignInType(loginDetail.Data.LoginType);

        // A null sender ID skips push registration, but login tracking above has still run.
        if (senderID!=null)
            MoEFireBaseHelper.getInstance().passPushToken(context,senderID);
    }

    /**
     * A position matching neither section records nothing.
     */
    public void trackEarlyClose(int currentPosition){
        if (currentPosition==AppConstants.NavigationSection.Meditate.getId())
            MoEHelper.getInstance(context).trackEvent(closedMeditationEarly,new Properties().addAttribute(   datetime,new Date()));

        if (currentPosition==AppConstants.NavigationSection.Neurosync.getId())
            MoEHelper.getInstance(context).trackEvent(closedNeurosyncEarly,new Properties().addAttribute(   datetime,new Date()));
    }

    public void trackLogout(){
        MoEHelper.getInstance(context).setUserAttribute(loggedIn, false);

        // Logout always reports the first-time flag as false.
        MoEHelper.getInstance(context).trackEvent(loggedIn,new Properties()
                .addAttribute(status,false)
                .addAttribute(datetime,new Date())
                .addAttribute(isFirstTimeAppLogin, false));

        MoEHelper.getInstance(context).logoutUser();
    }
    public void trackActivityOpened(AppConstants.NavigationSection fromActivity){

        // A null section throws a NullPointerException here.
        if (fromActivity.equals(AppConstants.NavigationSection.Meditate))
            MoEHelper.getInstance(context).trackEvent(openedMeditation,new Properties().addAttribute(datetime,new Date()));
        if (fromActivity.equals(AppConstants.NavigationSection.Neurosync))
            MoEHelper.getInstance(context).trackEvent(openedNeurosync,new Properties().addAttribute(datetime,new Date()));
    }
}
