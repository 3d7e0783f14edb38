package net.lantavia.yalladeal.data.source;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's saved settings and the signed-in customer; a fresh install is English, AED and signed
 * out.
 */
public class PrefManger {
    private static final String EN_ID = "5c7e9d496ef22a30341c8aa6";
    private static final String AR_ID = "5c803523493d605aab551c5a";
    private static final String LANGUAGE = "app_language";
    private static final String USER_ID = "user_id";
    private static final String AMOUNT = "amount";

    private final SharedPreferences prefs;

    public PrefManger(Context context) {
        prefs = context.getSharedPreferences("yalladeal", Context.MODE_PRIVATE);
    }

    /**
     * "en" or "ar".
     */
    public String getAppLanguage() {
        return prefs.getString(LANGUAGE, "en");
    }

    public void setAppLanguage(String language) {
        prefs.edit().putString(LANGUAGE, language).apply();
    }

    /**
     * The server's id of the app language.
     */
    public String getLang_id() {
        return "ar".equals(getAppLanguage()) ? AR_ID : EN_ID;
    }

    public String getAppCurrency() {
        return "AED";
    }

    public String getAppCurrencyNAME() {
        return "AED";
    }

    /**
     * Null while signed out.
     */
    public String getUserID() {
        return prefs.getString(USER_ID, null);
    }

    public void setUserID(String userId) {
        prefs.edit().putString(USER_ID, userId).apply();
    }

    /**
     * A cart quantity as text; null until one is saved.
     */
    public String getAmount() {
        return prefs.getString(AMOUNT, null);
    }

    public void setAmount(String amount) {
        prefs.edit().putString(AMOUNT, amount).apply();
    }

    /**
     * Signs out: forgets the customer, keeps the language.
     */
    public void clearInfo() {
        prefs.edit().remove(USER_ID).remove(AMOUNT).apply();
    }
}
