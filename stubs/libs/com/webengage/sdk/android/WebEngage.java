package com.webengage.sdk.android;

/**
 * Stand-in for WebEngage's Android SDK (com.webengage:android-sdk, which no registry here serves):
 * only WebEngage.get().analytics(), whose events are kept in memory instead of being sent.
 */
public class WebEngage {
    private static final WebEngage INSTANCE = new WebEngage();
    private final Analytics analytics = new Analytics();

    public static WebEngage get() {
        return INSTANCE;
    }

    public Analytics analytics() {
        return analytics;
    }
}
