/*
 * Tests the request layer against the in-process server. In the first test, a request URL is
 * wrapped into a single encrypted args parameter that Server.decrypt turns back into the plain
 * query. The server's encrypted reply is then parsed into a UserModel and cached by
 * AccountManager. In the second test, a request to a port with nothing listening still calls back,
 * with an empty result and an empty message.
 */
package com.bradevia.shuxue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import app.net.api.AccountManager;
import app.net.request.ApiResult;
import app.net.request.BaseApi;
import com.bradevia.shuxue.app.ApiUrls;
import com.bradevia.shuxue.model.prop.UserModel;
import framework.core.ActivityContext;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import server.Server;

@RunWith(RobolectricTestRunner.class)
public class TransportTest extends Backend {
  // the query goes out as one encrypted "args" that the server reads; its encrypted answer becomes the model
  @Test
  public void encryptedRequestAndAnswerGiveTheModel() throws Exception {
    Context app = RuntimeEnvironment.getApplication();
    String uid = Backend.signIn(app);
    ActivityContext max = new ActivityContext(app);
    String url = max.util().str().format(ApiUrls.getInfoUrl, "t0", "");
    // The query must follow ?args=. Without that marker, split yields one part and index 1 throws.
    String args = new BaseApi(max).wrapArgs(url).split("\\?args=")[1];
    assertEquals("token=t0&third_party=", Server.decrypt(args, ""));

    // The name is changed directly on the server, so only a real fetch by refreshUser can bring it
    // back.
    Backend.server.users.get(uid).addProperty("user_nickname", "新昵称");
    ApiResult[] result = new ApiResult[1];
    AccountManager accounts = AccountManager.create(max);
    accounts.refreshUser(r -> result[0] = r);
    Backend.until(() -> result[0] != null);
    assertEquals("新昵称", result[0].getData(UserModel.class).getNickName());
    assertEquals("新昵称", accounts.getUser().getNickName());
  }

  @Test
  public void failedRequestDeliversTheEmptyResult() {
    Context app = RuntimeEnvironment.getApplication();
    Backend.signIn(app);
    ApiResult[] result = new ApiResult[1];
    // Nothing listens on port 1 of the loopback address, so the connection fails. {TOKEN} is a
    // placeholder left in the URL for the request layer.
    new BaseApi(new ActivityContext(app)).get("http://127.0.0.1:1/main/x?token={TOKEN}", r -> result[0] = r);
    Backend.until(() -> result[0] != null);
    assertTrue(result[0].isEmpty());
    // The failure must still call back, with an empty result and an empty message rather than an
    // error.
    assertEquals("", result[0].getMessage());
  }
}
