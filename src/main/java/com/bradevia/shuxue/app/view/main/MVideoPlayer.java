/*
 * Extends the JzvdStd player with a playback speed picker, previous/next buttons that appear when
 * a video completes, and a back button that also closes the hosting activity outside fullscreen.
 * init wires the extra views and restores the saved speed. The speed popup updates that speed, and
 * onStatePlaying reapplies it each time playback starts playing. Progress callbacks go to an
 * optional OnProgressListener, and the previous/next buttons only notify an optional
 * OnSwitchPlayListener.
 */
package com.bradevia.shuxue.app.view.main;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.bradevia.shuxue.R;
import com.bradevia.shuxue.app.base.AppBaseActivity;

import framework.core.ActivityContext;

/**
 * 视频 皮肤播放器
 */
public class MVideoPlayer extends JzvdStd {
    OnProgressListener onProgressListener;
    OnSwitchPlayListener onSwitchPlayListener;
    ActivityContext max;
    TextView tv_speed;
    /**
     * Selected speed as text, read from and saved under the key mq_video_player_speed; it is
     * defaulted to 1.0 only on Android M and newer.
     */
    String mCurrSpeeds;
    PopupWindow speedPopWindow;
    /**
     * Set by the host and read only in updateStartImage, to decide whether next and previous
     * appear after playback completes.
     */
    boolean hasNext = false;
    boolean hasPrevious = false;
    /**
     * Each popup item is tagged with its index in this array, so the order and entries decide what
     * a click stores.
     */
    String[] mSpeeds = new String[]{"0.7", "1.0", "1.2", "1.5", "2.0"};

    LinearLayout ll_play_previous;
    LinearLayout ll_play_next;
    LinearLayout ll_center_action_box;


    public interface OnProgressListener {
        void onProgress(int progress, long position, long duration);

        void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser);
    }

    public interface OnSwitchPlayListener {

        void onPlayPrevious();

        void onPlayNext();
    }


    public MVideoPlayer(Context context) {
        super(context);
    }

    public MVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_mvideo_player;
    }

    @Override
    public void init(Context context) {
        // super.init runs first so that superclass views such as backButton exist before listeners
        // are attached.
        super.init(context);
        this.max = new ActivityContext(context);
        this.tv_speed = findViewById(R.id.tv_speed);
        this.ll_play_previous = findViewById(R.id.ll_play_previous);
        this.ll_play_next = findViewById(R.id.ll_play_next);
        this.ll_center_action_box = findViewById(R.id.ll_center_action_box);


        mCurrSpeeds = max.prop("mq_video_player_speed", String.class);
        // Speed changes go through mediaInterface.setSpeed, so the label and popup are offered
        // only on Android M and newer; older devices hide the label.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (max.util().str().isEmpty(mCurrSpeeds))
                mCurrSpeeds = "1.0";
            tv_speed.setText(mCurrSpeeds + "X");
            tv_speed.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Keeps the controls from hiding while the popup is open; an item click
                    // restarts the timer.
                    cancelDismissControlViewTimer();
                    final LinearLayout llBoxSpeed = (LinearLayout) ((LayoutInflater) getContext().getSystemService(Context
                            .LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_mvideo_player_speed, null);

                    View.OnClickListener speedClickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startDismissControlViewTimer();
                            int i = (int) v.getTag();
                            mCurrSpeeds = mSpeeds[i];
                            tv_speed.setText(mCurrSpeeds + "X");
                            // Saved under the key init reads, so the next player starts at this
                            // speed.
                            max.prop("mq_video_player_speed", mCurrSpeeds);
                            if (speedPopWindow != null)
                                speedPopWindow.dismiss();
                            // Apply the speed now only while playing. Otherwise onStatePlaying
                            // applies the saved value when playback reaches that state.
                            if (state == STATE_PLAYING) {
                                float playSpeed = Float.parseFloat(mCurrSpeeds);
                                mediaInterface.setSpeed(playSpeed);
                            }
                        }
                    };

                    // One item per entry of mSpeeds; the entry equal to the current speed is
                    // highlighted, and a saved value not in the list highlights none.
                    for (int i = 0; i < mSpeeds.length; i++) {
                        TextView t = (TextView) View.inflate(getContext(), R.layout.view_mvideo_player_speed_item, null);
                        t.setText(mSpeeds[i] + "X");
                        t.setTag(i);
                        llBoxSpeed.addView(t, i);
                        t.setOnClickListener(speedClickListener);
                        if (mSpeeds[i].equals(mCurrSpeeds)) {
                            t.setTextColor(Color.parseColor("#fff85959"));
                        }
                    }
                    speedPopWindow = new PopupWindow(llBoxSpeed, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                    speedPopWindow.setContentView(llBoxSpeed);
                    speedPopWindow.showAsDropDown(tv_speed);

                    // The box is measured after showing so the popup can be moved and sized. If
                    // tv_speed measures 90 by 30, the popup shifts 30 left and 10 up in
                    // fullscreen. In normal screen a 300-tall box lifts it by 330 plus
                    // max.px(5.0F), above the label. Its width is twice the box width.
                    llBoxSpeed.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                    int offsetX = tv_speed.getMeasuredWidth() / 3;
                    int offsetY = tv_speed.getMeasuredHeight() / 3;
                    if (screen == SCREEN_NORMAL) {
                        offsetY = llBoxSpeed.getMeasuredHeight() + tv_speed.getMeasuredHeight() + max.px(5.0F);
                    }

                    speedPopWindow.update(tv_speed, -offsetX, -offsetY, Math.round(llBoxSpeed.getMeasuredWidth() * 2f), llBoxSpeed.getMeasuredHeight());
                }
            });
            tv_speed.setVisibility(View.VISIBLE);
        } else {
            tv_speed.setVisibility(View.GONE);
        }

        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // In fullscreen the press goes to Jzvd.backPress; otherwise it finishes the host,
                // but only when the context passed to init is an AppBaseActivity.
                if (screen == SCREEN_FULLSCREEN) {
                    Jzvd.backPress();
                } else {
                    if (context instanceof AppBaseActivity)
                        ((AppBaseActivity) context).finish();
                }
            }
        });

        // These only notify the listener, so switching videos is up to the host; with no listener
        // set, a click does nothing.
        ll_play_previous.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSwitchPlayListener != null)
                    onSwitchPlayListener.onPlayPrevious();
            }
        });
        ll_play_next.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSwitchPlayListener != null)
                    onSwitchPlayListener.onPlayNext();
            }
        });
    }

    public boolean isHasNext() {
        return hasNext;
    }

    public boolean isHasPrevious() {
        return hasPrevious;
    }

    @Override
    public void onProgress(int progress, long position, long duration) {
        super.onProgress(progress, position, duration);
        if (onProgressListener != null)
            onProgressListener.onProgress(progress, position, duration);

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        super.onProgressChanged(seekBar, progress, fromUser);
        if (onProgressListener != null)
            onProgressListener.onProgressChanged(seekBar, progress, fromUser);
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        // Reapplies the stored speed each time playback enters the playing state, because a speed
        // picked while not playing is only saved. Values of zero or less and devices below Android
        // M are skipped.
        if (max.util().str().isNotEmpty(mCurrSpeeds)) {
            float playSpeed = Float.parseFloat(mCurrSpeeds);
            if (playSpeed > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mediaInterface.setSpeed(playSpeed);
            }
        }
        // Hides the buttons that updateStartImage shows on completion.
        ll_play_previous.setVisibility(View.GONE);
        ll_play_next.setVisibility(View.GONE);
    }

    /**
     * Replaces the superclass method without calling it. ll_center_action_box follows the start
     * button, so the previous/next box shows and hides with it.
     */
    @Override
    public void setAllControlsVisiblity(int topCon, int bottomCon, int startBtn, int loadingPro, int thumbImg, int
            bottomPro, int retryLayout) {
        topContainer.setVisibility(topCon);
        bottomContainer.setVisibility(bottomCon);
        startButton.setVisibility(startBtn);
        ll_center_action_box.setVisibility(startBtn);
        loadingProgressBar.setVisibility(loadingPro);
        thumbImageView.setVisibility(thumbImg);
        bottomProgressBar.setVisibility(bottomPro);
        mRetryLayout.setVisibility(retryLayout);
    }


    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

    public void setHasPrevious(boolean hasPrevious) {
        this.hasPrevious = hasPrevious;
    }

    public void setOnProgressListener(OnProgressListener onProgressListener) {
        this.onProgressListener = onProgressListener;
    }

    public void setOnSwitchPlayListener(OnSwitchPlayListener onSwitchPlayListener) {
        this.onSwitchPlayListener = onSwitchPlayListener;
    }

    @Override
    public void setScreenNormal() {
        // Keeps the back button visible in normal screen so the handler from init can finish the
        // activity.
        super.setScreenNormal();
        backButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void updateStartImage() {
        // On error the start button becomes INVISIBLE and keeps its space. On completion it shows
        // the replay icon and the hasNext/hasPrevious buttons. Other non-playing states only
        // switch to the play icon and leave its visibility unchanged.
        if (state == STATE_PLAYING) {
            startButton.setVisibility(VISIBLE);
            startButton.setImageResource(R.drawable.mvideo_player_click_pause_selector);
            replayTextView.setVisibility(GONE);
        } else if (state == STATE_ERROR) {
            startButton.setVisibility(INVISIBLE);
            replayTextView.setVisibility(GONE);
        } else if (state == STATE_AUTO_COMPLETE) {
            startButton.setVisibility(VISIBLE);
            startButton.setImageResource(R.drawable.jz_click_replay_selector);
            replayTextView.setVisibility(VISIBLE);

            if (isHasNext()) {
                ll_play_next.setVisibility(View.VISIBLE);
            } else {
                ll_play_next.setVisibility(View.GONE);
            }
            if (isHasPrevious()) {
                ll_play_previous.setVisibility(View.VISIBLE);
            } else {
                ll_play_previous.setVisibility(View.GONE);
            }
        } else {
            startButton.setImageResource(R.drawable.mvideo_player_click_play_selector);
            replayTextView.setVisibility(GONE);
        }
    }
}
