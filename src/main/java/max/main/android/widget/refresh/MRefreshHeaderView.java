/*
 * Horizontal header that pairs a small spinner with a state label. Each RefreshHeader state goes
 * through one helper, so the text and the spinner's visibility always change together.
 */
package max.main.android.widget.refresh;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import lib.pullrefresh.widget.callback.RefreshHeader;

/**
 * Refresh header with a spinner beside the state text. The spinner shows only while refreshing.
 */
public class MRefreshHeaderView extends LinearLayout implements RefreshHeader {
    ProgressBar progressBar;
    TextView textView;

    public MRefreshHeaderView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // 12 dp converted to pixels, used for the vertical padding and for the gap between spinner
        // and text.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        // Uses GONE so the idle label stays centred without an empty spinner-sized gap beside it.
        progressBar.setVisibility(View.GONE);
        addView(progressBar);
        textView = new TextView(context);
        textView.setPadding(padding, 0, 0, 0);
        addView(textView);
        onStateNormal();
    }

    void state(String text, boolean spinning) {
        textView.setText(text);
        progressBar.setVisibility(spinning ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onStateNormal() {
        state("下拉刷新", false);
    }

    @Override
    public void onStateReady() {
        state("松开刷新", false);
    }

    @Override
    public void onStateRefreshing() {
        // Refreshing is the only state that shows the spinner.
        state("正在刷新...", true);
    }

    @Override
    public void onStateFinish(boolean success) {
        // The success flag is ignored; the label reads the same either way.
        state("刷新完成", false);
    }

    @Override
    public void onHeaderMove(double percent, int offset, int extendHeight) {
    }

    @Override
    public void setRefreshTime(long lastRefreshTime) {
    }

    @Override
    public void hide() {
        // INVISIBLE keeps the measured height, which PullRefreshLayout still reads while the
        // header is hidden.
        setVisibility(View.INVISIBLE);
    }

    @Override
    public void show() {
        setVisibility(View.VISIBLE);
    }

    @Override
    public int getHeaderHeight() {
        return getHeight();
    }
}
