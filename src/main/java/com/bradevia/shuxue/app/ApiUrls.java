/*
 * Holds the server endpoint templates and two startup hooks. Each URL is built once, when the
 * class initializes, by appending a path to getBaseUrl(). The base therefore comes from the
 * shuxue.baseUrl system property only if that property is set before this class is first used;
 * later changes do not touch these strings. Templates carry numbered slots such as {0} and {1} in
 * java.text.MessageFormat style, and many also carry a named {TOKEN} marker; none are filled here.
 * initLibs only turns the framework's debug mode off.
 */
package com.bradevia.shuxue.app;

import framework.core.AppContext;

public class ApiUrls{
    public static boolean statsEnabled= true;
    /**
     * Runs once for each URL field while the class initializes. The default and any override must
     * end with '/', because every path below is appended without a leading slash.
     */
    public static final String getBaseUrl(){
        return System.getProperty("shuxue.baseUrl", "http://203.0.113.1:8001/");

    }

    /* 框架初始化设置 */
    public static void initLibs(){
        // When App.onCreate calls this, it also initializes ApiUrls if nothing has used the class
        // yet, which builds every URL field below at that moment.
        AppContext.getInstance().getConfig().setDebug(false);
    }

    //登录相关地址
    public static final String signInUrl = getBaseUrl()+"main/customer/sign_in?scope=APP&app={0}&channel={1}";//登录接口(登录源，下载通道；账户、密码在请求体里)
    /**
     * {0} is the token itself and {1} the third-party flag, so the caller passes the token
     * explicitly instead of through {TOKEN}.
     */
    public static final String getInfoUrl = getBaseUrl()+"main/customer/get_info?token={0}&third_party={1}";//获取用户信息
    /**
     * As in validTokenUrl below, the token goes in numbered slot {0} rather than the {TOKEN}
     * marker.
     */
    public static final String refreshTokenUrl = getBaseUrl()+"main/customer/refresh_token?token={0}"; //刷新令牌接口
    private static final String existUrl = getBaseUrl()+"main/customer/exist?username={0}&app={1}"; //用户是否存在
    public static final String validTokenUrl = getBaseUrl()+"main/customer/valid_token?token={0}"; //验证Token是否有效
    /**
     * Has no placeholders, so it is used as-is.
     */
    public static final String thirdLoginUrl = getBaseUrl()+"main/customer/third_login"; // 第三方登录接口
    public static final String signUpUrl = getBaseUrl()+"main/customer/sign_up?installtime={0}"; // 用户注册
    /**
     * This template and the next two take no numbered arguments; {TOKEN} is their only
     * placeholder.
     */
    public static final String dataUrl = getBaseUrl()+"main/customer/data?token={TOKEN}"; // 用户首页信息
    public static final String updateInfoUrl = getBaseUrl()+"main/customer/update_info?token={TOKEN}"; //更新个人信息
    public static final String deleteUrl = getBaseUrl()+"main/customer/delete?token={TOKEN}"; //删除用户(账户、密码在请求体里)
    public static final String uploadFileUrl = getBaseUrl()+"main/upload/file"; //上传文件
  
    //文章相关
    public static final String articleListUrl = getBaseUrl()+"main/article/get_list?page={0}&pageSize={1}&cates={2}&type={3}"; // 文章列表(页码，单页容量，分类ID,类型)
    /**
     * For example, id 42, version 3 and channel 7 give
     * ...article/detail?id=42&version=3&channel=7&app=1000.
     */
    public static final String articleDetailUrl = getBaseUrl()+"main/article/detail?id={0}&version={1}&channel={2}&app=1000"; // 文章详情, id , 版本，渠道
    /**
     * Uses the same numbered slots as articleDetailUrl plus {TOKEN}, so one argument list fills
     * either variant.
     */
    public static final String articleDetailTokenUrl = getBaseUrl()+"main/article/detail?id={0}&token={TOKEN}&version={1}&channel={2}&app=1000"; // 文章详情, id , 版本，渠道

    //app首页推荐接口
    public static final String appHomeRecommendUrl = getBaseUrl()+"main/article/app_home_recommend?limit=100&type={0}&cates={1}";

    //app 首页列表
    public static final String appHomeListUrl = getBaseUrl()+"main/article/app_home_list?page={0}&pageSize={1}&cates={2}";
    //文章点击量
    public static final String addHitUrl = getBaseUrl()+ "main/article/add_hit?id={0}";
    //幻灯片
    public static final String slideItemsUrl = getBaseUrl()+"main/slide/items?id={0}";

    //app配置
    public static final String appConfigUrl = getBaseUrl()+"main/app/get_config?app=1000&version={0}&channel={1}";

    //充值类型
    public static final String coinRechargeTypeUrl = getBaseUrl()+"main/wallet/coin_recharge_type?app=1000";
    //金币变动明细
    private static final String coinChangeUrl = getBaseUrl()+"main/wallet/coin_change?app=1000";
    //金币消耗
    public static final String coinConsumeUrl = getBaseUrl()+ "main/wallet/coin_consume?app=1000";
    //开通VIP(兑换)
    public static final String changeVipUrl = getBaseUrl()+"main/wallet/change_vip?token={TOKEN}";
    //开通下载服务(兑换)
    public static final String changeDownloadCoinUrl = getBaseUrl()+"main/wallet/change_download_coin?token={TOKEN}";
    //开通VIP(购买)
    public static final String buyUrl = getBaseUrl()+"main/wallet/buy?token={TOKEN}&type=1";
    // 创建充值金币订单
    public static final String createCoinOrderUrl = getBaseUrl()+"main/wallet/create_coin_order?token={TOKEN}";
    //获取订单信息
    public static final String getOrderUrl = getBaseUrl()+"main/wallet/get_order?orderid={0}";
    //获取支付宝和微信支付信息
    public static final String unifiedCoinOrderUrl = getBaseUrl()+"main/wallet/unfied_coin_order";
    //获取支付宝和微信支付信息(调试)
    private static final String unifiedCoinOrderDebugUrl = getBaseUrl()+"main/wallet/unfied_coin_order_debug";
    //接受支付宝回调
    public static final String notifyAlipayCoinOrderUrl = getBaseUrl()+"main/wallet/notify_alipay_coin_order";
    //接受微信回调
    public static final String notifyWxpayCoinOrderUrl = getBaseUrl()+"main/wallet/notify_wxpay_coin_order";

    //反馈
    public static final String feedbackUrl = getBaseUrl()+"main/setting/feedback?app={0}";

    //订单
    public static final String orderListUrl = getBaseUrl()+"main/order/getlist?token={TOKEN}&page={0}&pageSize={1}";
    /**
     * Mixes numbered slot {0}, the order id, with the {TOKEN} marker, so it needs both an order id
     * argument and a token value.
     */
    public static final String cancelOrderUrl = getBaseUrl()+"main/order/cancel?orderid={0}&token={TOKEN}";

    //收藏
    public static final String collectionListUrl = getBaseUrl()+"main/collection/get?token={TOKEN}&page={0}&pageSize={1}";
    private static final String collectionExistUrl = getBaseUrl()+"main/collection/exist?token={TOKEN}&post_id={0}";
    /**
     * Add and remove carry only {TOKEN}; the post they act on does not appear in the URL.
     */
    public static final String removeCollectionUrl = getBaseUrl()+"main/collection/remove?token={TOKEN}";
    public static final String addCollectionUrl = getBaseUrl()+"main/collection/add?token={TOKEN}";

    //任务
    public static final String taskAllUrl = getBaseUrl()+"main/task/all?token={TOKEN}&ct={0}&app=1000";
    /**
     * {0} is the task action, and the user is identified through {TOKEN}.
     */
    public static final String taskDoUrl = getBaseUrl()+"main/task/dothis?token={TOKEN}&action={0}";

    //课程详情
    public static final String lessonDetailUrl = getBaseUrl()+"main/lesson/detail?id={0}&version={1}&channel={2}&app=1000";
    /**
     * Uses the same numbered slots, in the same order, as lessonDetailUrl, with {TOKEN} added.
     */
    public static final String lessonDetailTokenUrl = getBaseUrl()+"main/lesson/detail?token={TOKEN}&id={0}&app=1&version={1}&channel={2}&app=1000";

    //分享信息
    public static final String shareInfoUrl = getBaseUrl()+"main/share/get_share_info?uid={0}&type={1}";
    /**
     * Takes the post id in {0} and identifies the user by {TOKEN}, whereas shareInfoUrl above
     * takes a uid.
     */
    public static final String lessonShareInfoUrl = getBaseUrl()+"main/share/get_lesson_share_info?token={TOKEN}&post_id={0}";

    //订单资源
    private static final String getResourceUrl = getBaseUrl()+"main/order/resource?token={TOKEN}";

    //攻略详情页
    public static final String artDetailPageUrl = getBaseUrl()+"portal/page/art_detail?isapp=1&id={0}&disablePull=1&app=1000";
    //文件详情页
    public static final String fileDetailPageUrl = getBaseUrl()+"portal/page/file_detail?isapp=1&id={0}&disablePull=1&app=1000";
    //APP分享下载页
    private static final String shareAppUrl = getBaseUrl()+"portal/page/share_app?isapp=1&uid={0}&disablePull=1&app=1000";

    //邀请页面
    private static final String inviteUrl = getBaseUrl()+"web/index/invite?mm={0}";

    //课程详情页面
    public static final String lessonDetailPageUrl = getBaseUrl()+"portal/page/les_detail?isapp=1&id={0}&disablePull=1&app=1000";
}
