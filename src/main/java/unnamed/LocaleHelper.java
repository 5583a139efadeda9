package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Keeps the app language the user chose and applies it. The code is stored in preferences of its
 * own, so it outlives a logout (which clears the app's "secrets" preferences); until one is chosen
 * the device language is used.
 */
public class LocaleHelper {
    private static final String PREFERENCES = "LocaleHelper";
    private static final String SELECTED_LANGUAGE = "SelectedLanguage";

    public static String getLanguage(Context context) {
        // The fallback is not saved; because apply calls Locale.setDefault, after any apply it
        // equals the applied language.
        return preferences(context).getString(SELECTED_LANGUAGE, Locale.getDefault().getLanguage());
    }

    public static Locale getLocale(Context context) {
        return new Locale(getLanguage(context));
    }

    /**
     * Stores the language and applies it to the context's resources (for the application context
     * that is every later lookup through it); the returned context reads its resources in that
     * language.
     */
    public static Context setLocale(Context context, String language) {
        // Null or empty keeps the stored language, but still writes it back and reapplies it.
        if (language == null || language.isEmpty()) {
            language = getLanguage(context);
        }
        preferences(context).edit().putString(SELECTED_LANGUAGE, language).apply();
        return apply(context, language);
    }

    /**
     * For attachBaseContext: the base context in the stored language.
     */
    public static Context wrapContext(Context context) {
        return apply(context, getLanguage(context));
    }

    /**
     * For applyOverrideConfiguration: the override configuration in the stored language.
     */
    public static Configuration updateConfiguration(Context context, Configuration configuration) {
        if (configuration != null) {
            // Without a context, the JVM default is used, and apply sets that default as well.
            configuration.setLocale(context != null ? getLocale(context) : Locale.getDefault());
        }
        return configuration;
    }

    /**
     * The string in the given language, whatever language the app shows now.
     */
    public static String getLocalizedString(Context context, int resId, String language) {
        // Copied, so the app's own configuration keeps its current language.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(new Locale(language));
        return context.createConfigurationContext(configuration).getString(resId);
    }

    private static Context apply(Context context, String language) {
        Locale locale = new Locale(language);
        // Also sets the JVM default, so Locale-dependent formatting follows the choice.
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        // The layout direction follows the locale, e.g. right-to-left for "ar".
        configuration.setLayoutDirection(locale);
        // Changes the passed context's resources in place, besides returning a new context.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return context.createConfigurationContext(configuration);
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
