package net.lantavia.yalladeal.utilities;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

import net.lantavia.yalladeal.R;

/**
 * The app language ("en" or "ar") applied to resources, and the badge backgrounds by style.
 */
public class LocaleHelper {

    /**
     * Puts the language into the activity's resources configuration, so strings and layouts
     * inflated afterwards use it; Arabic lays out right to left.
     */
    public static void setLocalization(String lang, Activity activity) {
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Resources resources = activity.getResources();
        Configuration config = resources.getConfiguration();
        config.setLocale(locale);
        config.setLayoutDirection(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    /**
     * A context in the given language, for attachBaseContext.
     */
    public static Context wrap(Context context, String lang) {
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(locale);
        config.setLayoutDirection(locale);
        return context.createConfigurationContext(config);
    }

    /**
     * The badge background of a flag style: "red", "green", anything else black.
     */
    public static int getBadgeBg(String flagStyle) {
        if ("red".equalsIgnoreCase(flagStyle)) return R.drawable.badge_red;
        if ("green".equalsIgnoreCase(flagStyle)) return R.drawable.badge_green;
        return R.drawable.badge_black;
    }
}
