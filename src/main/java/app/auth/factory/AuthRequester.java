/*
 * Its one method, get, takes a platform name and an AuthResultListener to receive the outcome.
 */
package app.auth.factory;

import app.auth.callback.AuthResultListener;

public interface AuthRequester {

    void get(String platform, AuthResultListener resultListener);
}
