// 替代 ShareSDK 微信好友平台（cn.sharesdk.wechat.friends）：只用到平台名
package cn.sharesdk.wechat.friends;

public class Wechat {
    public static final String NAME = "Wechat";
}
