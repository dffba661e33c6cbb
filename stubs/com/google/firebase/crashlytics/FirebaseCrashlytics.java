// Stands for Firebase Crashlytics (com.google.firebase:firebase-crashlytics, not served here): reports nothing;
// keeps the messages and exceptions it is given, for the tests to read.
package com.google.firebase.crashlytics;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public final List<String> logs = new CopyOnWriteArrayList<>();

    public final List<Throwable> exceptions = new CopyOnWriteArrayList<>();

    /**
     * Only keeps the message in logs, a list the real class lacks, so nothing reaches a crash
     * report.
     */
    public void log(String message) {
        logs.add(message);
    }

    public void recordException(Throwable throwable) {
        exceptions.add(throwable);
    }

    public void setCustomKey(String key, String value) {}

    public void setCustomKey(String key, int value) {}

    public void setUserId(String identifier) {}
}
