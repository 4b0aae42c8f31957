package app.auth.callback;

import com.bradevia.shuxue.model.prop.ThirdAuthResultModel;

/**
 * Passed to AuthRequester.get; receives the thirdParty code and its result model.
 */
public interface AuthResultListener {
    void onAuthResult(int thirdParty, ThirdAuthResultModel resultModel);
}
