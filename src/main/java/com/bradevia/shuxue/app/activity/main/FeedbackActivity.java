/*
 * Feedback form whose nav bar submit text sends the et_content text through
 * FeedbackPresenter.submitFeedback, with a loading indicator while the request runs.
 */
package com.bradevia.shuxue.app.activity.main;

import com.bradevia.shuxue.R;
import com.bradevia.shuxue.app.Element;
import com.bradevia.shuxue.app.base.AppBaseActivity;

import app.net.api.FeedbackPresenter;

public class FeedbackActivity extends AppBaseActivity {
    Element et_content;

    public static void open() {
        AppBaseActivity.open(FeedbackActivity.class);
    }

    @Override
    protected void onInit() {
        showNavBar("意见反馈", true);
        getNavBar().setRightText("提交");
        getNavBar().setRightTextClickListener(view -> {
            openLoading();
            FeedbackPresenter.create(max).submitFeedback(et_content.text(), result -> {
                closeLoading();

                // On success the screen closes and a thank-you toast is shown. On failure it stays
                // open with the server message so the text can be sent again.
                if (result.isSuccess()) {
                    finish();
                    max.toast("意见反馈成功，谢谢您的支持！");
                } else {
                    max.toast(result.getMessage());
                }
            });
        });
    }

    @Override
    protected int onLayout() {
        return R.layout.activity_feedback;
    }
}
