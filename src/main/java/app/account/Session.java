/*
 * Holds a user account, a token string and an expiry time in milliseconds, each fixed once by the
 * constructor.
 */
package app.account;

import com.jaltevio.domain.model.auth.UserInfo;

public final class Session {
    public final UserInfo account;

    private final String token;

    private final long expiryMillis;

    public Session(UserInfo account, String token, long expiryMillis) {
        this.account = account;
        this.token = token;
        this.expiryMillis = expiryMillis;
    }

}
