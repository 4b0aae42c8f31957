package framework.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import app.BinderSupport;
import app.dialog.AlertDialogHelper;
import app.ui.EventCenter;
import app.ui.HttpClient;
import app.ui.ImplFactory;
import app.ui.LoadingHud;
import app.ui.Pager;
import app.ui.PhotoPicker;
import app.ui.PrefsStore;
import app.ui.RepeatTimer;
import app.ui.ViewBinder;
import app.widget.BaseRecyclerAdapter;

/**
 * 页面上下文（max）：包装 Activity、Dialog 或 View 的 Context，提供提示、绑定、网络、存储等操作
 */
public class ActivityContext {
    protected Context context;
    protected Dialog dialog;

    public ActivityContext(Context context) {
        this.context = context;
    }

    public static ActivityContext instence(Context context) {
        return new ActivityContext(context);
    }

    // Dialog 的 element(int) 在对话框里查找
    public static ActivityContext instence(Dialog dialog) {
        ActivityContext activityContext = new ActivityContext(dialog.getContext());
        activityContext.dialog = dialog;
        return activityContext;
    }

    public Context getContext() {
        return context;
    }

    // 解开 ContextWrapper 找到 Activity，没有时返回 null
    public Activity getActivity() {
        Context c = context;
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) return (Activity) c;
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    public <T> T getActivity(Class<T> cls) {
        Activity activity = getActivity();
        return cls.isInstance(activity) ? cls.cast(activity) : null;
    }

    public boolean isActivity() {
        return getActivity() != null;
    }

    public String packageName() {
        return context.getPackageName();
    }

    public String appVersion() {
        try {
            String version = context.getPackageManager().getPackageInfo(packageName(), 0).versionName;
            return version == null ? "" : version;
        } catch (Exception e) {
            return "";
        }
    }

    public String metaDataApplication(String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName(), PackageManager.GET_META_DATA);
            Object value = info.metaData == null ? null : info.metaData.get(key);
            return value == null ? "" : value.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public String dirCache() {
        return context.getCacheDir().getAbsolutePath();
    }

    public String assetsFile(String name) {
        try (InputStream in = context.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    // ---------- 活动与碎片 ----------

    public void startActivity(Class<?> cls, int animateType) {
        startActivity(new Intent(context, cls), animateType);
    }

    public void startActivity(Intent intent, int animateType) {
        if (getActivity() == null) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        activityAnimateType(animateType);
    }

    public void activityAnimateType(int type) {
        activityAnimateType(type, false);
    }

    // 没有动画资源：0 不要动画，其他类型淡入淡出
    public void activityAnimateType(int type, boolean closing) {
        Activity activity = getActivity();
        if (activity == null) return;
        if (type == 0) {
            activity.overridePendingTransition(0, 0);
        } else {
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    public void finish() {
        getActivity().finish();
    }

    public void finishActivity(int animateType) {
        getActivity().finish();
        activityAnimateType(animateType, true);
    }

    public void requestPermission(String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(getActivity(), permissions, requestCode);
    }

    public FragmentManager supportFragmentManager() {
        return getActivity(FragmentActivity.class).getSupportFragmentManager();
    }

    public void replaceFragment(int containerId, Fragment fragment) {
        supportFragmentManager().beginTransaction().replace(containerId, fragment).commit();
    }

    // ---------- 视图与绑定 ----------

    public void binder(Object target) {
        ViewBinder.bind(this, target, target);
    }

    public void binder(View root, Object holder) {
        ViewBinder.bind(this, root, holder);
    }

    public BaseView element(int viewId) {
        View view = dialog != null ? dialog.findViewById(viewId) : getActivity().findViewById(viewId);
        return element(view);
    }

    public BaseView element(View view) {
        return view == null ? null : element(BinderSupport.getBinderElementClass(), view);
    }

    // 用 cls 的 (View) 构造方法包装 view
    public <T extends BaseView> T element(Class<? extends BaseView> cls, View view) {
        try {
            return (T) cls.getConstructor(View.class).newInstance(view);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public BaseView layoutInflateResId(int layoutId) {
        return element(LayoutInflater.from(context).inflate(layoutId, null));
    }

    public BaseView layoutInflateResId(int layoutId, ViewGroup parent) {
        return layoutInflateResId(layoutId, parent, true);
    }

    public BaseView layoutInflateResId(int layoutId, BaseView parent) {
        return layoutInflateResId(layoutId, (ViewGroup) parent.toView(), true);
    }

    // 返回新布局本身（attach 时加到 parent 里）
    public BaseView layoutInflateResId(int layoutId, ViewGroup parent, boolean attach) {
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        if (attach) parent.addView(view);
        return element(view);
    }

    public BaseView layoutInflateName(String layoutName) {
        return layoutInflateResId(resource(layoutName, "layout"));
    }

    public TypedArray obtainStyledAttr(AttributeSet attrs, int[] styleable) {
        return context.obtainStyledAttributes(attrs, styleable);
    }

    /**
     * 分页列表：按 adapterClass 的 (ActivityContext) 构造方法创建适配器，挂到 recyclerView 上
     */
    public <A extends BaseRecyclerAdapter> Pager<A> createRefreshManager(Class<A> adapterClass, BaseView recyclerView, int pageSize, Pager.PagerListener listener, View loadMoreFooter) {
        try {
            A adapter = adapterClass.getConstructor(ActivityContext.class).newInstance(this);
            return new RefreshPager<A>(adapter, recyclerView, pageSize, listener, loadMoreFooter);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------- 资源与尺寸 ----------

    public String stringResId(int resId) {
        return context.getString(resId);
    }

    public int dimenResId(int resId) {
        return context.getResources().getDimensionPixelSize(resId);
    }

    public int resource(String name, String defType) {
        return context.getResources().getIdentifier(name, defType, packageName());
    }

    public int px(float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    // 像素转 sp
    public float sp(float px) {
        return px / context.getResources().getDisplayMetrics().scaledDensity;
    }

    public int statusHeight() {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public Rect displaySize() {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Rect(0, 0, metrics.widthPixels, metrics.heightPixels);
    }

    // ---------- 提示 ----------

    public void toast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public void alert(String message) {
        ImplFactory.create(context).createImpl().showMessage(message);
    }

    public void alert(String message, AlertDialogHelper.OnClickCallback onOk) {
        ImplFactory.create(context).createImpl().showMessageWithAction(message, onOk);
    }

    public void alert(String title, String message) {
        ImplFactory.create(context).createImpl().showTitledMessage(title, message);
    }

    public void confirm(String message, AlertDialogHelper.OnClickCallback onOk, AlertDialogHelper.OnClickCallback onCancel) {
        ImplFactory.create(context).createImpl().showConfirm(message, onOk, onCancel);
    }

    public void confirm(String title, String message, String okText, String cancelText, AlertDialogHelper.OnClickCallback onOk, AlertDialogHelper.OnClickCallback onCancel) {
        ImplFactory.create(context).createImpl().showConfirmDialog(title, message, okText, cancelText, onOk, onCancel);
    }

    public void openLoading() {
        LoadingHud.create().show(this, null, null);
    }

    public void openLoading(LoadingHud.HudConfig config) {
        LoadingHud.create().show(this, null, config);
    }

    public void loadingOption(LoadingHud.HudConfig config) {
        LoadingHud.setDefaultConfig(config);
    }

    public void closeLoading() {
        LoadingHud.create().dismiss();
    }

    public void clipboardText(String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
    }

    // 图片写成缓存目录里的临时 JPEG 文件，用完由调用方删除
    public Uri bitmapToUri(Bitmap bitmap) {
        File file = new File(context.getCacheDir(), "img_" + System.nanoTime() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(util().bitmap().toBytes(bitmap));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Uri.fromFile(file);
    }

    public void cropPhoto(Uri uri, PhotoPicker.CropCallback callback) {
        PhotoPicker.create(context).cropDefault(uri, callback);
    }

    public RepeatTimer interval() {
        return RepeatTimer.create();
    }

    // ---------- 事件 ----------

    public void setEvent(String key, EventCenter.EventCallback callback) {
        EventCenter.getInstance().resubscribe(key, callback);
    }

    public void fireEvent(String key) {
        EventCenter.getInstance().post(key, null);
    }

    // once 为 true 时只送达一次
    public void fireEvent(String key, boolean once) {
        EventCenter.getInstance().postEvent(key, null, once);
    }

    // ---------- 本地存储 ----------

    public void prop(String key, Object value) {
        PrefsStore.create(context).putObject(key, value);
    }

    public <T> T prop(String key, Class<T> type) {
        return PrefsStore.create(context).getObject(key, type);
    }

    public boolean propExist(String key) {
        return PrefsStore.create(context).contains(key);
    }

    public void propRemove(String key) {
        PrefsStore.create(context).remove(key);
    }

    // ---------- 网络 ----------

    public void get(String url, HttpClient.HttpCallback callback) {
        HttpClient.getInstance(context).get(url, callback);
    }

    public void get(String url, Map<String, String> headers, HttpClient.HttpCallback callback) {
        HttpClient.getInstance(context).getWithHeaders(url, headers, callback);
    }

    public void post(String url, Map<String, String> params, HttpClient.HttpCallback callback) {
        HttpClient.getInstance(context).postFormBody(url, params, callback);
    }

    public void post(String url, Map<String, String> headers, Map<String, String> params, HttpClient.HttpCallback callback) {
        HttpClient.getInstance(context).postForm(url, headers, params, callback);
    }

    public void put(String url, Map<String, String> headers, Map<String, String> params, HttpClient.HttpCallback callback) {
        HttpClient.getInstance(context).putForm(url, headers, params, callback);
    }

    public Utils util() {
        return Utils.instance();
    }
}
