package app.auth.callback;

import com.bradevia.shuxue.model.prop.ThirdAuthResultModel;

/**
 * Passed to AuthRequester.get; receives the state code and its result model.
 */
public interface AuthResultListener {
    void onAuthResult(int state, ThirdAuthResultModel resultModel);
}
