/*
 * Sends user feedback to the server. The content is checked first, the logged-in user's name,
 * phone and email are added, and the server's reply message is passed to the callback.
 */
package app.net.api;

import com.bradevia.shuxue.app.ApiUrls;
import com.bradevia.shuxue.model.prop.UserModel;

import app.net.request.BaseApi;
import app.net.request.callback.ResultCallback;
import framework.core.ActivityContext;

import java.util.HashMap;

public class FeedbackPresenter extends BaseApi {
    private FeedbackPresenter(ActivityContext activityContext) {
        super(activityContext);
    }

    public static FeedbackPresenter create(ActivityContext activityContext) {
        return new FeedbackPresenter(activityContext);
    }

    public void submitFeedback(String content, final ResultCallback callback) {
        HashMap<String, String> feedback = new HashMap<>();
        feedback.put("content", content);
        // Empty content stops here with a prompt message, so no request is sent.
        if (client.util().str().isEmpty(content)) {
            deliverMessage(callback, "请输入意见反馈内容");
            return;
        }
        UserModel user = AccountManager.create(client).getUser();
        // A guest's feedback carries only the content field.
        if (user != null) {
            feedback.put("name", user.getNickName());
            feedback.put("phone", user.getMobile());
            feedback.put("email", user.getEmail());
        }
        // The server's response message is forwarded through deliverResponseMessage on success or
        // failure.
        post(client.util().str().format(ApiUrls.feedbackUrl, "1000"), feedback, result -> deliverResponseMessage(callback, result));
    }
}
