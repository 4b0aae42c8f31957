/*
 * Wraps a web view in a pull-to-refresh layout and connects page events to the host activity. The
 * constructors inflate the web view and a progress bar. They then install one chrome client that
 * animates the bar, passes load, title, window and progress events to optional listeners, shows
 * full-screen video over the window decor, answers location prompts with a dialog, and serves file
 * inputs. A file input runs in three stages: onShowFileChooser stores the page's callback and
 * starts a chooser with request 1; the activity-result listener resolves the picked or camera
 * image to a path; cropImage rotates and crops it before answering the callback. A touch listener
 * on the web view turns refresh interception on or off depending on which scroll edge the page is
 * at.
 */
package max.main.android.widget;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import framework.core.BaseView;
import framework.core.Ids;
import app.ui.PhotoPicker;
import app.ui.activity.BaseActivity;
import max.main.android.widget.refresh.MRefreshLayout;

public class MWebLayout extends MRefreshLayout {
    /**
     * Shared by every instance; it fills the full-screen container with the video view and fills
     * the window decor with that container.
     */
    protected static final FrameLayout.LayoutParams MATCH_PARENT_PARAMS = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
    );
    /**
     * All three are found in initWebView. The progress element's width in pixels is the progress
     * bar, scaled against the display width.
     */
    BaseView rootElement, webElement, progressElement;
    CutImageListener cutImageListener;
    LoadFinishListener loadFinishListener;
    LoadListener loadListener;
    ProgressListener progressListener;
    PullRefreshListener refreshListener;
    TitleListener titleListener;
    WindowListener windowListener;
    /**
     * customView also acts as the full-screen flag: it is non-null from showCustomView until
     * hideCustomView, and a second show request while it is set is refused.
     */
    private FrameLayout customViewContainer;
    private View customView;
    /**
     * The page's pending file-chooser answer. It is set in onShowFileChooser and reset to null
     * after each onReceiveValue, so one request is answered once.
     */
    private ValueCallback<Uri[]> uploadMessages;
    private ValueCallback<Uri> uploadMessage;
    private WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * Path of the camera target. createTempImageFile sets it first, then onShowFileChooser
     * replaces it with a "file:"-prefixed form. The result handler falls back to it when the
     * camera returns no data.
     */
    private String cameraImagePath;
    /**
     * Gates both the touch listener and refresh; it is changed through setRefreshEnable.
     */
    boolean refreshEnabled = true;
    /**
     * When a view is already full screen, the request is refused through
     * callback.onCustomViewHidden so the page is not left waiting. Otherwise it forces landscape,
     * wraps the video view in a black container that covers the whole decor view, hides the status
     * bar, and keeps the callback for hideCustomView.
     */
    private void showCustomView(View view, final WebChromeClient.CustomViewCallback callback) {
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }

        rootView.getActivity().getWindow().getDecorView();

        rootView.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        FrameLayout decor = (FrameLayout) rootView.getActivity().getWindow().getDecorView();
        customViewContainer = new BlackFrameLayout(rootView.getActivity());
        customViewContainer.addView(view, MATCH_PARENT_PARAMS);
        decor.addView(customViewContainer, MATCH_PARENT_PARAMS);

        customView = view;
        setStatusBarVisibility(false);
        customViewCallback = callback;
    }

    boolean animateProgress = true;
    /**
     * Kept so each progress update can cancel the previous animation before starting a new one
     * from the bar's current width.
     */
    ValueAnimator progressAnimator;
    /**
     * Y position of the last ACTION_DOWN at the bottom edge; later ACTION_MOVE events are compared
     * with it to get the drag direction.
     */
    float touchStartY;

    /**
     * Portrait is requested before the null check, so it is applied even when no video is full
     * screen. Otherwise the fullscreen flag is cleared, the container leaves the decor, both view
     * fields are reset, the page's callback is told the view is hidden, and the root view is made
     * visible.
     */
    private void hideCustomView() {
        rootView.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if (customView == null) {
            return;
        }

        setStatusBarVisibility(true);
        FrameLayout decor = (FrameLayout) rootView.getActivity().getWindow().getDecorView();
        decor.removeView(customViewContainer);
        customViewContainer = null;
        customView = null;
        customViewCallback.onCustomViewHidden();

        rootView.visible(View.VISIBLE);
    }

    private String uriToPath(Context context, Uri uri) {
        return rootView.util().uri().getPath(context, uri);
    }

    private void registerActivityResultHandler() {
        rootView.getActivity(BaseActivity.class).setActivityResultListener(new BaseActivity.ActivityResultListener() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                String filePath;
                if (requestCode == 2) {
                    if (uploadMessage == null)
                        return;

                    Uri uri = null;
                    if (data != null) {
                        if (resultCode == Activity.RESULT_OK) {
                            uri = data.getData();
                        }
                    }

                    if (uri != null) {
                        String path = rootView.util().uri().getPath(getContext(), uri);
                        if (!rootView.util().string().isEmpty(path)) {
                            uri = Uri.parse("file:///" + path);
                        }
                    }

                    // With no Uri, the single callback is answered with null and cleared, and no
                    // crop runs.
                    if (uri == null) {
                        uploadMessage.onReceiveValue(uri);
                        uploadMessage = null;
                        return;
                    }
                    filePath = MWebLayout.this.uriToPath(getContext(), uri);

                } else if (requestCode == 1) {
                    if (uploadMessages == null)
                        return;

                    if (resultCode != Activity.RESULT_OK) {
                        uploadMessages.onReceiveValue(null);
                        uploadMessages = null;
                        return;
                    }

                    // The camera writes into the EXTRA_OUTPUT file, so its result may carry no
                    // data Uri; the stored camera path is used instead. If that path is null, the
                    // method returns without answering.
                    if (data == null || data.getData() == null) {
                        if (cameraImagePath == null) {
                            return;
                        }
                        filePath = MWebLayout.this.uriToPath(getContext(), Uri.parse(cameraImagePath));
                    } else {
                        filePath = MWebLayout.this.uriToPath(getContext(), Uri.parse(data.getDataString()));
                    }
                } else {
                    return;
                }
                cropImage(filePath);
            }
        }

        );
    }

    /**
     * setFlags with FLAG_FULLSCREEN as the mask changes only that bit. true passes 0, which clears
     * the bit and shows the status bar; false sets the bit.
     */
    private void setStatusBarVisibility(
            boolean visible) {
        int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        rootView
                .getActivity()
                .getWindow()
                .setFlags(flag,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN
                );
    }

    /**
     * 图片旋转
     */
    public Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        // Builds a rotated copy through a Matrix. If createBitmap runs out of memory, the input is
        // returned unrotated. Whenever a new bitmap comes back, the input is recycled, so callers
        // must use only the returned one. Example: a 4000x3000 photo with degrees 90 yields a
        // 3000x4000 bitmap.
        Bitmap temp = null;
        Matrix m = new Matrix();
        m.postRotate(degrees);
        try {
            temp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
        } catch (OutOfMemoryError ex) {

        }
        if (temp == null) {
            temp = bitmap;
        }
        // createBitmap may hand back the source object itself, and recycling it then would destroy
        // the result.
        if (bitmap != temp) {
            bitmap.recycle();
        }
        return temp;
    }

    /**
     * 获取图片旋转
     */
    private int readExifRotation(String path) {
        // Only the three pure rotation tags map to degrees. Normal, missing, mirrored or
        // transposed orientations and an unreadable file all give 0.
        int rotate = 0;

        try {
            ExifInterface exif = new ExifInterface(path);
            int exifRotation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (exifRotation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotate = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotate = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotate = 270;
                    break;
                default:
                    rotate = 0;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return rotate;
    }

    @SuppressLint("SdCardPath")
    private File createTempImageFile() {
        // Every camera capture reuses this one fixed file on the external storage root. Its path
        // is recorded in cameraImagePath before the file is created. If createNewFile fails, the
        // error is only printed and the File is still returned.
        File imagePath = new File(Environment.getExternalStorageDirectory() + "/", "tmp.png"); //定义存储拍照图片的位置
        cameraImagePath = imagePath.getAbsolutePath();

        if (!imagePath.exists()) {
            try {
                imagePath.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return imagePath;
    }

    /**
     * Decodes the file, rotates it upright from its EXIF tag, saves it through bitmapToUri, and
     * opens the crop screen. When the crop returns, a non-null result is saved again and passed
     * first to cutImageListener and then to uploadMessages. A cancelled crop, a missing file or
     * any exception answers null, and uploadMessages is cleared on every path.
     */
    void cropImage(String filePath) {
        try {
            File image = new File(filePath);
            if (image.exists()) {
                FileInputStream fileInputStream = new FileInputStream(filePath);
                Bitmap bitmap = rotateBitmap(rootView.util().image().decode(fileInputStream), readExifRotation(filePath));
                fileInputStream.close();
                final Uri uri = rootView.bitmapToUri(bitmap);
                rootView.cropPhoto(uri, new PhotoPicker.CropCallback() {
                    @Override
                    public void onResult(Bitmap result) {
                        // The rotated, uncropped copy written above is no longer needed once the
                        // crop returns, whatever the outcome.
                        String path = uriToPath(getContext(), uri);
                        File tempFile = new File(path);
                        if (tempFile.exists()) {
                            tempFile.delete();
                        }
                        if (result != null) {
                            // On success the camera's temp file is deleted too; a picked photo is kept.
                            if (("file:" + filePath).equals(cameraImagePath)) image.delete();
                            Uri[] uris = new Uri[]{rootView.bitmapToUri(result)};
                            if (cutImageListener != null) {
                                cutImageListener.onFinish(uris);
                            }
                            uploadMessages.onReceiveValue(uris);
                        } else {
                            uploadMessages.onReceiveValue(null);
                        }
                        uploadMessages = null;
                    }
                });
            } else {
                uploadMessages.onReceiveValue(null);
                uploadMessages = null;
            }
        } catch (Exception e) {
            uploadMessages.onReceiveValue(null);
            uploadMessages = null;
            e.printStackTrace();
        }
    }

    public void loadUrl(String url) {
        // Zeroes the bar first so a new page's progress animates from the left edge, not from the
        // last page's width.
        progressElement.width(0);
        webElement.webLoadUrl(url);
    }

    public MWebLayout(Context context) {
        super(context);
        initWebView();
    }

    public MWebLayout(Context context, AttributeSet attr) {
        super(context, attr);
        initWebView();
    }

    public BaseView getProgress() {
        return progressElement;
    }

    public BaseView getWebView() {
        return webElement;
    }

    /**
     * Both constructors call this, so the inflated views and their listeners exist before any
     * setter or loadUrl call.
     */
    void initWebView() {
        rootElement = rootView.layoutInflateName("widget_mq_weblayout");
        rootView.add(rootElement);
        webElement = rootElement.find(Ids.wvMain);
        progressElement = rootElement.find(Ids.viewProgress);

        webElement.webAllowOpenUrlInApp();
        webElement.webResponsive();
        WebSettings settings = webElement.webSettings();
        // Lets pages that use localStorage and sessionStorage keep data.
        settings.setDomStorageEnabled(true);
        webElement.webChromeClient(new WebChromeClient() {

            @Override
            public View getVideoLoadingProgressView() {
                // An empty frame that fills its parent serves as the view shown while video
                // buffers.
                FrameLayout loadingView = new FrameLayout(rootView.getContext());
                loadingView.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                return loadingView;
            }

            @Override
            public void onCloseWindow(WebView window) {
                if (windowListener != null) {
                    windowListener.onWindowClose(window);
                }
                super.onCloseWindow(window);
            }

            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                if (windowListener != null) {
                    windowListener.onWindowCreate(view, isDialog, isUserGesture, resultMsg);
                }
                // The listener's boolean is not used; the result comes from super.onCreateWindow.
                return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(final String origin,
                                                           final GeolocationPermissions.Callback callback) {
                // Each answer passes retain as false, so the choice is not remembered and the next
                // request from that origin prompts again. Cancelling counts as a denial, so the
                // callback is always answered.
                new AlertDialog.Builder(rootView.getActivity())
                        .setMessage(origin + " 请求获取您的位置信息")
                        .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                callback.invoke(origin, true, false);
                            }
                        })
                        .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                callback.invoke(origin, false, false);
                            }
                        })
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                callback.invoke(origin, false, false);
                            }
                        })
                        .show();
            }

            @Override
            public void onHideCustomView() {
                MWebLayout.this.hideCustomView();
            }

            @Override
            public void onProgressChanged(WebView view, int progress) {
                super.onProgressChanged(view, progress);
                // Progress 0 marks a new load, so the load listener runs before the progress
                // listener.
                if (progress == 0) {
                    if (loadListener != null) {
                        loadListener.onLoad(webElement);
                    }
                }

                if (progressListener != null) {
                    progressListener.onProgress(view, progress);
                }

                if (isAnimateProgress()) {
                    if (progressAnimator != null) {
                        progressAnimator.cancel();
                    }

                    // A fresh load starts the bar at width 0 and shows 5% at once, e.g. 54 px of a
                    // 1080-px display, so a bar is visible before real progress arrives. The
                    // reassignment does not affect the 100 check below.
                    if (progress == 0) {
                        progressElement.width(rootView.px(0f));
                        progress = 5;
                    }

                    // The width is the display width, not the view's, times progress/100: on 1080
                    // px, progress 40 gives 432 px. The animation starts from the bar's current
                    // width, so a cancelled run carries on smoothly.
                    float fraction = progress / 100f;
                    int width = (int) (rootView.displaySize().width() * fraction);
                    progressAnimator = ValueAnimator.ofInt(progressElement.width(), width);
                    progressAnimator.setDuration(500);
                    progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animator) {
                            int animProgress = (int) animator.getAnimatedValue();
                            progressElement.width(animProgress);
                            // Only progress 100 reaches the full display width, so the bar is
                            // cleared to zero once the final animation arrives there.
                            if (animProgress == rootView.displaySize().width()) {
                                progressElement.width(rootView.px(0f));
                            }
                        }
                    });
                    progressAnimator.start();
                }
                // Runs whether or not the bar animates. The subclass hook fires before the
                // listener, and then any pull-to-refresh in progress is stopped.
                if (progress == 100) {
                    onLoadComplete();
                    if (loadFinishListener != null) {
                        loadFinishListener.onLoadFinish(webElement);
                    }
                    stopRefresh();
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (titleListener != null) {
                    titleListener.onTitleReceived(view, title);
                }
            }

            @Override
            public void onShowCustomView(
                    View view,
                    WebChromeClient.CustomViewCallback callback) {
                MWebLayout.this.showCustomView(view, callback);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                registerActivityResultHandler();

                // A previous chooser callback that is still pending gets null before it is
                // replaced, since WebView waits for an answer to each one.
                if (uploadMessages != null) {
                    uploadMessages.onReceiveValue(null);
                }
                uploadMessages = filePathCallback;

                // The camera option is offered only when some app handles image capture. If the
                // temp file cannot be made, the camera option is dropped and only the picker
                // remains.
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                    File photoFile = null;

                    try {
                        photoFile = createTempImageFile();
                        intent.putExtra("PhotoPath", cameraImagePath);
                    } catch (Exception ignored) {
                    }

                    if (photoFile != null) {
                        // The result handler parses this file: form into a Uri when the camera
                        // returns no data. The authority packageName + ".fileprovider" must match
                        // a FileProvider declared in the manifest, and the write grant lets the
                        // camera app save into the file.
                        cameraImagePath = "file:" + photoFile.getAbsolutePath();
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".fileprovider", photoFile));
                        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    } else {
                        intent = null;
                    }
                }

                Intent pickIntent = new Intent(Intent.ACTION_GET_CONTENT);
                pickIntent.addCategory(Intent.CATEGORY_OPENABLE);

                pickIntent.setType("image/*");

                Intent[] intentArray;
                if (intent != null) {
                    intentArray = new Intent[]{intent};
                } else {
                    intentArray = new Intent[0];
                }

                // The gallery picker is the chooser's main intent, and the camera, when present,
                // is an extra initial option. Request code 1 selects the uploadMessages branch of
                // the result handler.
                Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
                chooserIntent.putExtra(Intent.EXTRA_INTENT, pickIntent);
                chooserIntent.putExtra(Intent.EXTRA_TITLE, "选择");
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);

                rootView.getActivity().startActivityForResult(chooserIntent, 1);
                // Returning true tells WebView that the app will answer filePathCallback itself.
                return true;
            }
        });
        // Always returns false, so the web view still receives every touch and scrolls normally;
        // the listener only decides whether the refresh layout may intercept. At the top it only
        // logs. At the bottom, ACTION_DOWN records Y and blocks refresh, and a qualifying move or
        // up event allows it again.
        webElement.toView(MWebView.class).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!refreshEnabled) {
                    return false;
                }
                MWebView mWebView = webElement.toView(MWebView.class);
                if (mWebView.isAtTop()) {
                    rootView.util().log().debug(MWebView.class, "mWebView isScrollTop");
                } else if (mWebView.isAtBottom()) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        touchStartY = event.getY();
                        disallowRefresh(true);
                    } else {
                        if (event.getAction() == MotionEvent.ACTION_MOVE) {
                            // With dy as current Y minus touchStartY, a downward drag (dy > 0)
                            // continues only at the top, an upward drag (dy < 0) only at the
                            // bottom, and dy = 0 stops. Example: start 500, now 420 gives dy =
                            // -80, so at the bottom refresh is allowed again.
                            if (event.getY() - touchStartY > 0 ? !mWebView.isAtTop() : !(event.getY() - touchStartY < 0) || !mWebView.isAtBottom()) {
                                return false;
                            }
                        } else {
                            // Events other than move and up, such as cancel, leave refresh as it
                            // was.
                            if (event.getAction() != MotionEvent.ACTION_UP) {
                                return false;
                            }
                            // released away from both edges: refresh stays off
                            if (!mWebView.isAtTop() && !mWebView.isAtBottom()) {
                                setAllowRefresh(false);
                                return false;
                            }
                        }
                        setAllowRefresh(true);
                    }
                }
                return false;
            }
        });
    }

    public boolean isAnimateProgress() {
        return animateProgress;
    }

    /**
     * Empty hook called at progress 100, before the load-finish listener; subclasses override it.
     */
    public void onLoadComplete() {

    }

    /**
     * Inverted wrapper over disallowRefresh; unlike setRefreshEnable, it leaves refreshEnabled and
     * the refresh listener unchanged.
     */
    public void setAllowRefresh(boolean flag) {
        disallowRefresh(!flag);
    }

    public void setOnCutImageListener(CutImageListener listener) {
        cutImageListener = listener;
    }

    public void setOnLoadFinishListener(LoadFinishListener listener) {
        loadFinishListener = listener;
    }

    public void setOnLoadListener(LoadListener listener) {
        loadListener = listener;
    }

    public void setOnProgressChangedListener(ProgressListener listener) {
        progressListener = listener;
    }

    public void setOnPullRefreshListener(PullRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnReceivedTitleListener(TitleListener listener) {
        titleListener = listener;
    }

    public void setOnWindowListener(WindowListener listener) {
        windowListener = listener;
    }

    /**
     * Sets the touch gate and refresh together. Enabling also turns pull-to-load off and installs
     * a listener that forwards refresh and load-more to refreshListener. That field is read at
     * call time, so a listener set later still receives events.
     */
    public void setRefreshEnable(boolean enable) {
        refreshEnabled = enable;
        disallowRefresh(!enable);
        if (enable) {
            setPullLoadEnable(false);
            setPinnedTime(200);
            setPinnedContent(true);
            setXRefreshViewListener(new RefreshListener() {
                @Override
                public void onLoadMore(boolean isSilence) {
                    if (refreshListener != null) {
                        refreshListener.onLoadMore(isSilence);
                    }
                }

                @Override
                public void onRefresh() {
                    if (refreshListener != null) {
                        refreshListener.onRefresh();
                    }
                }
            });
        }
    }

    /**
     * Gets the cropped image Uri just before the page's file callback does.
     */
    public interface CutImageListener {
        void onFinish(Uri[] uris);
    }

    public interface LoadFinishListener {
        void onLoadFinish(BaseView view);
    }

    public interface LoadListener {
        void onLoad(BaseView view);
    }

    public interface ProgressListener {
        void onProgress(WebView webView, int progress);
    }

    public interface PullRefreshListener {
        void onLoadMore(boolean isSilence);

        void onRefresh();
    }

    public interface TitleListener {
        void onTitleReceived(WebView webView, String title);
    }

    public interface WindowListener {
        void onWindowClose(WebView window);

        boolean onWindowCreate(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg);
    }

    /**
     * Black container for full-screen video. Returning true from onTouchEvent consumes touches
     * that reach it, so they do not fall through to the page beneath.
     */
    static class BlackFrameLayout extends FrameLayout {

        public BlackFrameLayout(Context context) {
            super(context);
            setBackgroundColor(context.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            return true;
        }
    }
}
