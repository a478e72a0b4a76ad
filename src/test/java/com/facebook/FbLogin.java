/*
 * Test helper that builds the result Intent a login activity returns. It pairs either a cancel
 * result or a web-view token result with the request read back from the login intent.
 */
package com.facebook;

import android.content.Intent;
import android.os.Bundle;

/** The result intent LoginActivity returns: a web-view token, or a cancel when token is null. */
public class FbLogin {
    public static Intent result(Intent login, String token) {
        // Reads back the request stored under the "request" extra of the intent that started the
        // login.
        AuthorizationClient.AuthorizationRequest req = (AuthorizationClient.AuthorizationRequest)
                login.getSerializableExtra("request");
        Bundle web = new Bundle();
        web.putString(AccessToken.ACCESS_TOKEN_KEY, token);
        // The token is made to expire 3600 seconds after creation.
        web.putString(AccessToken.EXPIRES_IN_KEY, "3600");
        // With a null token the result is a cancel carrying the message shown. Otherwise it is a
        // token result that keeps the request's permissions and is marked WEB_VIEW.
        return new Intent().putExtra(LoginActivity.RESULT_KEY, token == null
                ? AuthorizationClient.Result.createCancelResult(req, "User canceled log in.")
                : AuthorizationClient.Result.createTokenResult(req,
                        AccessToken.createFromWebBundle(req.getPermissions(), web, AccessTokenSource.WEB_VIEW)));
    }
}
