// Stands for Firebase Crashlytics (com.google.firebase:firebase-crashlytics, not served here): reports nothing.
package com.google.firebase.crashlytics;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void log(String message) {}

    public void recordException(Throwable throwable) {}

    public void setCustomKey(String key, String value) {}

    public void setCustomKey(String key, int value) {}

    public void setUserId(String identifier) {}
}
