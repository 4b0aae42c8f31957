// 替代支付宝 SDK（com.alipay.sdk.app.PayTask）：这里没有支付宝，支付总是未完成（6001），测试可自行设定结果
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    // 测试用：下一次支付返回的 resultStatus
    public static String resultStatus = "6001";

    public PayTask(Activity activity) {
    }

    public synchronized Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        // Unlike Alipay's payV2, no payment runs here, and orderInfo is ignored.
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", resultStatus);
        result.put("result", "");
        result.put("memo", "9000".equals(resultStatus) ? "" : "用户中途取消");
        return result;
    }
}
