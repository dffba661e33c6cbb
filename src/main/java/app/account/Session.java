package app.account;

import user.Account;

public final class Session {
    public final Account account;

    private final String token;

    private final long expiryMillis;

    /**
     * Holds the signed-in account with its token and expiry time in milliseconds, all fixed at
     * construction.
     */
    public Session(Account account, String token, long expiryMillis) {
        this.account = account;
        this.token = token;
        this.expiryMillis = expiryMillis;
    }

}
