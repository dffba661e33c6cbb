// Stands for the LoginRadius Android SDK's QueryParams (SDK not served).
package com.loginradius.androidsdk.resource;

public class QueryParams {
    private String email, password, confirmPassword, resetToken, username, access_token, vtoken;

    public String getEmail() { return email; }
    public void setEmail(String value) { email = value; }
    public String getPassword() { return password; }
    public void setPassword(String value) { password = value; }
    public String getConfirmPassword() { return confirmPassword; }
    public void setConfirmPassword(String value) { confirmPassword = value; }
    public String getResetToken() { return resetToken; }
    public void setResetToken(String value) { resetToken = value; }
    public String getUsername() { return username; }
    public void setUsername(String value) { username = value; }
    public String getAccess_token() { return access_token; }
    public void setAccess_token(String value) { access_token = value; }
    public String getVtoken() { return vtoken; }
    public void setVtoken(String value) { vtoken = value; }
}
