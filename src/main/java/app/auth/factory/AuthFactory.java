/*
 * Returns a new ThirdAuthPresenter, typed as AuthRequester, built for the given activity context.
 */
package app.auth.factory;

import app.net.api.ThirdAuthPresenter;

import framework.core.ActivityContext;

public final class AuthFactory {

    public static AuthRequester create(ActivityContext client) {
        return new ThirdAuthPresenter(client);
    }
}
