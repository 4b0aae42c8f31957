package core.common.app.service.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * 把文字发到 QQ
 */
public class ShareUtil {

    // 没有安装 QQ 时返回 false
    public static boolean sendToQq(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.setComponent(new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (context.getPackageManager().resolveActivity(intent, 0) == null) {
            return false;
        }
        context.startActivity(intent);
        return true;
    }
}
