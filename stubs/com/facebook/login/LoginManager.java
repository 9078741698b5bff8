/*
 * Stand-in for Facebook login's com.facebook.login.LoginManager, a sign-in service whose SDK cannot
 * initialise under Robolectric. The app never opens a Facebook session, so logging out ends nothing.
 */
package com.facebook.login;

public class LoginManager {

    private static final LoginManager instance = new LoginManager();

    public static LoginManager getInstance() {
        return instance;
    }

    public void logOut() {
    }
}
