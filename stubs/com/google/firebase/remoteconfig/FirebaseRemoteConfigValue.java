// Stands for com.google.firebase.remoteconfig.FirebaseRemoteConfigValue (Firebase is not served): a
// value's text and where it came from.
package com.google.firebase.remoteconfig;

/**
 * Only two readers here, while the real interface also has asBoolean and asLong.
 */
public interface FirebaseRemoteConfigValue {
    String asString();

    int getSource();
}
