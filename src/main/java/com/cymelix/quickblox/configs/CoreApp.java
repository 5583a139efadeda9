/*
 * Application subclass whose onCreate stores the singleton, loads QuickBlox credentials from the
 * qb_config.json asset, and then configures the QuickBlox SDK and MoEngage. The order matters
 * because the config readers reach the application context through getInstance, so instance must
 * be set before loadConfig runs. The saved language is applied when the base context is attached
 * and again on each configuration change. getSignatureHash returns a URL-safe Base64 SHA digest of
 * the app's first signing certificate, or null.
 */
package com.cymelix.quickblox.configs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.multidex.MultiDexApplication;

import com.cymelix.android.R;
import com.cymelix.loginregistration.LoginActivity;
import com.cymelix.loginregistration.RecoverPasswordActivity;
import com.cymelix.tutorials.SplashActivity;
import com.heapanalytics.android.internal.HeapInternal;
import com.moengage.core.MoEngage;
import com.moengage.core.config.FcmConfig;
import com.moengage.core.config.InAppConfig;
import com.moengage.core.config.NotificationConfig;
import com.orhanobut.logger.Logger;
import com.quickblox.auth.session.QBSettings;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashSet;
import java.util.Set;

import unnamed.LocaleHelper;
import unnamed.QbConfig;
import com.quickblox.core.LogLevel;
import com.quickblox.core.ServiceZone;

public class CoreApp extends MultiDexApplication {

    private static final String TAG = CoreApp.class.getSimpleName();
    private static final String CONFIG_FILE_NAME = "qb_config.json";
    /**
     * Assigned in onCreate and null before that, so getInstance must not be relied on earlier.
     */
    private static CoreApp instance;
    private QbConfig qbConfig;

    public static synchronized CoreApp getInstance() {
        return instance;
    }

    @SuppressLint("PackageManagerGetSignatures")
    public static String getSignatureHash() {
        // The loop returns on its first pass, so only the first signature is hashed. With no
        // signatures, or with any exception, the result is null.
        try {
            PackageInfo info = getInstance().getPackageManager().getPackageInfo(getInstance().getPackageName(),
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                return new String(Base64.encode(md.digest(), Base64.URL_SAFE));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void attachBaseContext(Context base) {
        // Wraps the base context so resources resolve in the saved language from the start.
        super.attachBaseContext(LocaleHelper.setLocale(base, LocaleHelper.getLanguage(base)));
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-applies the saved language after every configuration change.
        LocaleHelper.setLocale(this, LocaleHelper.getLanguage(this));
    }

    @Override
    public void onCreate() {
        // Heap is initialised before super.onCreate.
        HeapInternal.autoInit(this);
        super.onCreate();
        // Must come before loadConfig, because ConfigFileReader's constructor reads the context
        // through getInstance.
        instance = this;
        loadConfig();
        initQuickBlox();
        initMoEngage();
    }

    private void initQuickBlox() {
        // qbConfig is null when the asset could not be read. In that case the SDK is left
        // uninitialised.
        if (qbConfig != null) {
            QBSettings.getInstance().init(getApplicationContext(), qbConfig.getAppId(), qbConfig.getAuthKey(),
                    qbConfig.getAuthSecret());
            QBSettings.getInstance().setAccountKey(qbConfig.getAccountKey());
            QBSettings.getInstance().setLogLevel(LogLevel.NOTHING);

            // Custom endpoints and the production zone are set only when both domains are
            // non-empty. Otherwise the SDK's default endpoints remain.
            if (!TextUtils.isEmpty(qbConfig.getApiDomain()) && !TextUtils.isEmpty(qbConfig.getChatDomain())) {
                QBSettings.getInstance().setEndpoints(qbConfig.getApiDomain(), qbConfig.getChatDomain(),
                        ServiceZone.PRODUCTION);
                QBSettings.getInstance().setZone(ServiceZone.PRODUCTION);
            }
        }
    }

    private void initMoEngage() {
        // The MoEngage app key comes from string resources.
        String MOENGAGE_KEY = getString(R.string.moengage_key);
        Set<Class<?>> activities = new HashSet<>();
        // These activities are passed to MoEngage's InAppConfig as one set.
        activities.add(SplashActivity.class);
        activities.add(LoginActivity.class);
        activities.add(RecoverPasswordActivity.class);

        MoEngage moEngage
                = new MoEngage.Builder(this,
                MOENGAGE_KEY)
                .configureNotificationMetaData(new NotificationConfig(R.drawable.ic_notification_trans, R.mipmap.ic_launcher, R.color.colorAccent,
                        "sound", true, true, true))
                .configureFcm(new FcmConfig(false))
                .configureInApps(new InAppConfig(true, activities))
                .build();
        MoEngage.initialise(moEngage);

    }

    private void loadConfig() {
        Logger.e(TAG, "QB CONFIG FILE NAME: " + getConfigFileName());
        // Returns null on a read failure, and initQuickBlox checks for that.
        qbConfig = UserConfig.loadUserConfig(getConfigFileName());
    }

    private String getConfigFileName() {
        return CONFIG_FILE_NAME;
    }

    public QbConfig getQbConfig() {
        return qbConfig;
    }
}
