// Stands for com.google.firebase.FirebaseApp (Firebase is not served): initialisation does nothing.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    /**
     * Gives a new object on each call, while the real call returns the one default app.
     */
    public static FirebaseApp initializeApp(Context context) {
        return new FirebaseApp();
    }
}
