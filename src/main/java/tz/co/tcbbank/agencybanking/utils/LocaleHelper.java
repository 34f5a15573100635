/*
 * Saves the chosen language in the default shared preferences and builds a context whose
 * configuration uses it. setLocale only saves the choice, so it takes effect once loadLocale wraps
 * a new context.
 */
package tz.co.tcbbank.agencybanking.utils;

import android.content.Context;
import android.content.res.Configuration;

import androidx.preference.PreferenceManager;

import java.util.Locale;

/**
 * Keeps the language the user chose ("sw" or "en") under the key the screens read, and wraps a
 * context in it.
 */
public class LocaleHelper {
    private static final String SELECTED_LANGUAGE = "Locale.Helper.Selected.Language";

    public static Context loadLocale(Context context) {
        if (context == null) {
            return null;
        }
        // When nothing has been saved yet, the language falls back to "sw".
        String language = PreferenceManager.getDefaultSharedPreferences(context)
                .getString(SELECTED_LANGUAGE, "sw");
        Locale locale = new Locale(language);
        // This also changes the JVM-wide default locale, so formatting that relies on
        // Locale.getDefault follows the choice.
        Locale.setDefault(locale);
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration);
    }

    public static void setLocale(Context context, String language) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(SELECTED_LANGUAGE, language).apply();
    }
}
