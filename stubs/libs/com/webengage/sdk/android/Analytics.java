package com.webengage.sdk.android;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for WebEngage's Analytics (com.webengage:android-sdk, which no registry here serves):
 * track() keeps each event, name and attributes, in the order sent.
 */
public class Analytics {
    /**
     * Every event tracked so far: its name and its attributes.
     */
    public final List<Map.Entry<String, Map<String, Object>>> tracked = new ArrayList<>();

    public void track(String eventName, Map<String, Object> attributes) {
        tracked.add(new AbstractMap.SimpleEntry<>(eventName, attributes));
    }
}
