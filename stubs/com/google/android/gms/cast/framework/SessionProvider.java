// Stands for the Cast framework's SessionProvider (play-services-cast-framework, not served here).
package com.google.android.gms.cast.framework;

public abstract class SessionProvider {
}
