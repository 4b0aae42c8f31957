// 替代：应用的后台接口服务（本机运行的替身，内容来自 seed.json，状态只在内存里）
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class Server {
    static final long FOREVER = 4102444800L; // 永久VIP的到期时间（大于 4000000000）
    public static int tokenTtl = 7200; // 令牌有效期（秒）

    public final HttpServer http;
    public final String base;
    public final JsonObject seed, config;
    public final Map<String, JsonObject> users = new LinkedHashMap<>(), tokens = new HashMap<>(), posts = new LinkedHashMap<>(), orders = new LinkedHashMap<>();
    public final Map<String, LinkedHashSet<String>> collections = new HashMap<>();
    public final Set<String> bought = new HashSet<>();
    public final Map<String, Integer> taskDone = new HashMap<>(), shareClicks = new HashMap<>();
    public final List<JsonObject> feedback = new ArrayList<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    int seq = 1000;

    /* 在 127.0.0.1 的指定端口启动（0 为任意空闲端口） */
    public static Server start(int port) throws IOException {
        return new Server(port);
    }

    public static void main(String[] args) throws IOException {
        Server server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8001);
        System.out.println("shuxue stand-in server: " + server.base);
    }

    Server(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + port() + "/";
        InputStream in = Server.class.getResourceAsStream("seed.json");
        byte[] raw = in != null ? in.readAllBytes() : Files.readAllBytes(Paths.get("stubs/server/seed.json"));
        seed = JsonParser.parseString(new String(raw, StandardCharsets.UTF_8).replace("{BASE}", base)).getAsJsonObject();
        config = seed.getAsJsonObject("config");
        for (JsonElement e : seed.getAsJsonArray("posts")) {
            JsonObject post = e.getAsJsonObject();
            if (!post.has("author")) post.add("author", seed.get("author"));
            if (!post.has("extend")) post.add("extend", new JsonObject());
            posts.put(s(post, "id"), post);
        }
        http.createContext("/", this::handle);
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /* 加解密：AES/ECB/PKCS5Padding，密钥为 SHA-256(key) 的前16字节，密文为无填充的 URL 安全 Base64 */
    static Cipher cipher(int mode, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        cipher.init(mode, new SecretKeySpec(Arrays.copyOf(hash, 16), "AES"));
        return cipher;
    }

    public static String encrypt(String data, String key) throws Exception {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(cipher(Cipher.ENCRYPT_MODE, key).doFinal(data.getBytes(StandardCharsets.UTF_8)));
    }

    public static String decrypt(String data, String key) throws Exception {
        // 容忍查询串里 + 变成空格、标准 Base64 字母表和填充
        String text = data.trim().replace(' ', '+').replace('+', '-').replace('/', '_').replace("=", "");
        return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.getUrlDecoder().decode(text)), StandardCharsets.UTF_8);
    }

    /* 参数：查询串和请求体（表单或JSON），args 用空密钥解密后合并，解不开就当明文参数 */
    static void query(Map<String, String> params, String text, boolean decoded) {
        if (text == null) return;
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String key = i < 0 ? pair : pair.substring(0, i), value = i < 0 ? "" : pair.substring(i + 1);
            if (!decoded) {
                key = decode(key);
                value = decode(value);
            }
            if (!args(params, key, value)) params.put(key, value);
        }
    }

    static void json(Map<String, String> params, String text) {
        for (Map.Entry<String, JsonElement> e : JsonParser.parseString(text).getAsJsonObject().entrySet()) {
            if (e.getValue().isJsonNull()) continue;
            String value = e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString();
            if (!args(params, e.getKey(), value)) params.put(e.getKey(), value);
        }
    }

    static boolean args(Map<String, String> params, String key, String value) {
        if (!key.equals("args")) return false;
        try {
            String plain = decrypt(value, "");
            if (plain.trim().startsWith("{")) json(params, plain);
            else query(params, plain, true);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (Exception e) {
            return text;
        }
    }

    synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            Map<String, String> p = new HashMap<>();
            query(p, ex.getRequestURI().getRawQuery(), false);
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if (body.trim().startsWith("{")) json(p, body);
            else query(p, body, false);
            if (path.startsWith("main/")) {
                if (path.equals("main/wallet/unfied_coin_order")) {
                    send(ex, 200, "text/plain; charset=utf-8", payOrder(p).getBytes(StandardCharsets.UTF_8));
                    return;
                }
                JsonObject env = api(path.substring(5), p);
                int status = env == null ? 404 : 200;
                if (env == null) env = env(0, null, "接口不存在");
                send(ex, status, "text/plain; charset=utf-8", encrypt(env.toString(), "YOUR_KEY").getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("portal/page/") || path.equals("web/index/invite")) {
                String html = page(path, p);
                send(ex, html == null ? 404 : 200, "text/html; charset=utf-8", (html == null ? "<h1>404</h1>" : html).getBytes(StandardCharsets.UTF_8));
            } else {
                byte[] data = path.startsWith("uploads/") ? uploads.get(path.substring(8)) : path.startsWith("files/") ? file(path) : null;
                send(ex, data == null ? 404 : 200, type(path), data == null ? new byte[0] : data);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        if (data.length > 0) ex.getResponseBody().write(data);
        ex.close();
    }

    /* 接口分发 */
    JsonObject api(String path, Map<String, String> p) {
        JsonObject u = user(p.get("token"));
        switch (path) {
            case "customer/sign_in": {
                JsonObject found = find(p.get("username"));
                if (found == null || !s(found, "password").equals(p.get("password"))) return err("账号或密码错误");
                return ok(auth(found));
            }
            case "customer/sign_up": {
                String name = p.getOrDefault("username", ""), password = p.getOrDefault("password", "");
                if (name.isEmpty() || password.isEmpty()) return err("请输入账号和密码");
                if (find(name) != null) return err("该账号已经注册");
                JsonObject user = newUser(p.get("nickname"));
                user.addProperty("username", name);
                user.addProperty(name.contains("@") ? "user_email" : "mobile", name);
                user.addProperty("password", password);
                return env(1, null, "注册成功");
            }
            case "customer/third_login": {
                String key = p.get("third_party") + ":" + p.getOrDefault("unionid", p.get("nickname"));
                JsonObject user = users.values().stream().filter(x -> key.equals(s(x, "third"))).findFirst().orElse(null);
                if (user == null) {
                    user = newUser(p.get("nickname"));
                    user.addProperty("third", key);
                    if (!p.getOrDefault("avatar", "").isEmpty()) user.addProperty("avatar", p.get("avatar"));
                }
                return ok(auth(user));
            }
            case "customer/valid_token":
                return u != null ? env(1, null, "令牌有效") : err("令牌已失效");
            case "customer/refresh_token": {
                // 已签发的令牌在30天内都可以换新，旧令牌到期前仍然有效
                JsonObject t = tokens.get(p.get("token"));
                JsonObject user = t == null ? null : users.get(s(t, "user_id"));
                if (user == null || now() > t.get("expires").getAsLong() + 30 * 86400) return err("登录已过期，请重新登录");
                return ok(token(user));
            }
            case "upload/file": {
                String file = p.getOrDefault("file", "");
                if (!file.contains(",")) return err("文件为空");
                String name = "f" + (++seq) + (file.startsWith("data:image/png") ? ".png" : ".jpg");
                uploads.put(name, Base64.getMimeDecoder().decode(file.substring(file.indexOf(',') + 1)));
                return ok(obj("url", base + "uploads/" + name));
            }
            case "article/get_list":
                return ok(page(select(p.get("cates"), p.get("type")), p, u, false));
            case "article/app_home_list":
                return ok(page(select(p.get("cates"), null), p, u, false));
            case "article/app_home_recommend":
                return ok(array(select(p.get("cates"), p.get("type")).stream().limit(num(p.get("limit"), 100)).map(x -> view(x, u, false))));
            case "article/detail": {
                JsonObject post = posts.get(p.get("id"));
                return post == null ? err("内容不存在") : ok(view(post, u, false));
            }
            case "lesson/detail": {
                JsonObject post = posts.get(p.get("id"));
                if (post == null || i(post, "post_type") != 2) return err("课程不存在");
                JsonObject lesson = view(post, u, true);
                lesson.add("recommends", array(posts.values().stream().filter(x -> x != post && i(x, "category_id") == i(post, "category_id")).limit(4).map(x -> view(x, u, false))));
                return ok(lesson);
            }
            case "article/add_hit": {
                JsonObject post = posts.get(p.get("id"));
                if (post == null) return err("内容不存在");
                post.addProperty("post_hits", i(post, "post_hits") + 1);
                return env(1, null, "");
            }
            case "slide/items":
                return ok(seed.getAsJsonObject("slides").has(p.getOrDefault("id", "")) ? seed.getAsJsonObject("slides").get(p.get("id")) : new JsonArray());
            case "app/get_config":
                return ok(config);
            case "wallet/coin_recharge_type":
                return ok(seed.get("recharge"));
            case "wallet/coin_consume":
                return ok(seed.get("vip"));
            case "share/get_share_info": {
                JsonObject share = seed.getAsJsonObject("share").getAsJsonObject(p.getOrDefault("type", ""));
                if (share == null || p.getOrDefault("type", "").equals("lesson")) return err("分享类型不存在");
                String uid = p.getOrDefault("uid", "0");
                JsonObject info = share.deepCopy();
                if (!uid.equals("0")) info.addProperty("share_url", s(info, "share_url").replace("{USER_ID}", uid));
                return ok(info);
            }
            case "wallet/get_order": {
                JsonObject order = orders.get(p.get("orderid"));
                return order == null ? err("订单不存在") : ok(order(order));
            }
            case "setting/feedback": {
                if (p.getOrDefault("content", "").trim().isEmpty()) return err("请输入意见反馈内容");
                JsonObject item = obj("content", p.get("content"));
                for (String k : new String[]{"name", "phone", "email", "app"}) item.addProperty(k, p.getOrDefault(k, ""));
                item.addProperty("time", now());
                feedback.add(item);
                return env(1, null, "反馈成功，谢谢您的支持");
            }
        }
        if (u == null) return path.matches("(customer|wallet|order|collection|task|share)/.*") ? err("登录已过期，请重新登录") : null;
        return userApi(path, p, u, s(u, "uid"));
    }

    /* 需要登录的接口 */
    JsonObject userApi(String path, Map<String, String> p, JsonObject u, String uid) {
        LinkedHashSet<String> collected = collections.computeIfAbsent(uid, k -> new LinkedHashSet<>());
        switch (path) {
            case "customer/get_info":
                return ok(info(u));
            case "customer/data": {
                JsonObject data = obj("collect_num", collected.size());
                data.addProperty("post_num", posts.values().stream().filter(x -> uid.equals(s(x.getAsJsonObject("author"), "id"))).count());
                return ok(data);
            }
            case "customer/update_info": {
                if (p.containsKey("old_password") && !s(u, "password").equals(p.get("old_password"))) return err("原密码不正确");
                String[][] fields = {{"avatar", "avatar"}, {"nickname", "user_nickname"}, {"phone", "mobile"}, {"email", "user_email"}, {"password", "password"}};
                for (String[] f : fields) {
                    String value = p.getOrDefault(f[0], "");
                    JsonObject other = f[0].equals("phone") || f[0].equals("email") ? find(value) : null;
                    if (!value.isEmpty() && other != null && other != u) return err("该账号已被其他用户绑定");
                }
                for (String[] f : fields) if (!p.getOrDefault(f[0], "").isEmpty()) u.addProperty(f[1], p.get(f[0]));
                return env(1, null, "保存成功");
            }
            case "customer/delete": {
                if (find(p.get("username")) != u || !s(u, "password").equals(p.get("password"))) return err("账号或密码错误");
                users.remove(uid);
                tokens.values().removeIf(t -> uid.equals(s(t, "user_id")));
                collections.remove(uid);
                return env(1, null, "账号已注销");
            }
            case "collection/get":
                return ok(page(reversed(collected).stream().map(posts::get).filter(Objects::nonNull).collect(Collectors.toList()), p, u, true));
            case "collection/add":
            case "collection/remove": {
                String id = p.getOrDefault("post_id", "");
                if (!posts.containsKey(id)) return err("内容不存在");
                collected.remove(id);
                if (path.endsWith("add")) collected.add(id);
                return env(1, null, path.endsWith("add") ? "收藏成功" : "已取消收藏");
            }
            case "wallet/buy": {
                JsonObject post = posts.get(p.get("post_id"));
                if (post == null) return err("内容不存在");
                if (!needBuy(post, u)) return err("您已经拥有该内容，无需购买");
                int cost = price(post, u) * 100;
                if (i(u, "coin") < cost) return env(-1, null, "学习币不足，需要" + cost + "学习币，您当前有" + i(u, "coin") + "学习币");
                u.addProperty("coin", i(u, "coin") - cost);
                bought.add(uid + ":" + s(post, "id"));
                newOrder(uid, 1, 0, cost, "购买《" + s(post, "post_title") + "》");
                return env(1, null, "购买成功，消耗" + cost + "学习币");
            }
            case "wallet/change_vip": {
                JsonObject pack = item(seed.getAsJsonArray("vip"), p.get("action"));
                if (pack == null) return err("套餐不存在");
                int cost = Math.abs(i(pack, "coin"));
                if (i(u, "coin") < cost) return env(-1, null, "学习币不足，请先充值");
                u.addProperty("coin", i(u, "coin") - cost);
                long days = pack.get("days").getAsLong(), vipTime = Math.max(now(), u.get("vip_time").getAsLong());
                u.addProperty("vip_time", days <= 0 ? FOREVER : Math.min(FOREVER, vipTime + days * 86400));
                newOrder(uid, 1, 0, cost, s(pack, "name"));
                return env(1, null, "兑换成功，" + s(pack, "name"));
            }
            case "wallet/create_coin_order": {
                JsonObject pack = item(seed.getAsJsonArray("recharge"), p.get("action"));
                if (pack == null) return err("充值类型不存在");
                return ok(order(newOrder(uid, 0, pack.get("price").getAsDouble(), i(pack, "coin"), "充值" + i(pack, "coin") + "学习币")));
            }
            case "order/getlist":
                return ok(page(reversed(orders.values()).stream().filter(x -> uid.equals(s(x, "uid"))).collect(Collectors.toList()), p, u, false));
            case "order/cancel": {
                JsonObject order = orders.get(p.get("orderid"));
                if (order == null || !uid.equals(s(order, "uid")) || i(order, "status") != 0) return err("订单取消失败");
                order.addProperty("status", -1);
                return env(1, null, "订单已取消");
            }
            case "task/all":
                return ok(array(tasks().filter(x -> s(x, "ct").equals(p.get("ct"))).map(x -> task(x, uid))));
            case "task/dothis": {
                JsonObject t = tasks().filter(x -> s(x, "action").equals(p.get("action"))).findFirst().orElse(null);
                if (t == null) return err("任务不存在");
                t = task(t, uid);
                if (t.get("finish").getAsBoolean()) return err(i(t, "ct") == 1 ? "今天已经完成了，明天再来吧" : "任务已经完成了");
                taskDone.merge(taskKey(t, uid), 1, Integer::sum);
                u.addProperty("coin", i(u, "coin") + i(t, "coin"));
                return env(1, null, "任务完成，获得" + i(t, "coin") + "学习币");
            }
            case "share/get_lesson_share_info": {
                JsonObject post = posts.get(p.get("post_id"));
                if (post == null || i(post, "post_type") != 2) return err("课程不存在");
                JsonObject share = seed.getAsJsonObject("share").getAsJsonObject("lesson");
                int clicks = shareClicks.getOrDefault(uid + ":" + s(post, "id"), 0);
                JsonObject info = obj("share_title", s(post, "post_title"));
                info.addProperty("share_description", s(post, "post_excerpt"));
                info.addProperty("share_image", s(post, "image"));
                info.addProperty("share_url", base + "portal/page/les_detail?isapp=1&id=" + s(post, "id") + "&disablePull=1&app=1000&uid=" + uid);
                info.addProperty("share_click", clicks);
                info.addProperty("finish", clicks >= i(share, "clicks"));
                info.addProperty("step_image", s(share, "step_image"));
                return ok(info);
            }
        }
        return null;
    }

    /* 支付下单：原样返回（不是加密信封），订单保持未支付 */
    String payOrder(Map<String, String> p) throws Exception {
        JsonObject order = orders.get(p.getOrDefault("orderid", ""));
        if (order == null || i(order, "status") != 0) return "订单不存在或已处理";
        String id = s(order, "orderid"), price = String.format(Locale.ROOT, "%.2f", order.get("price").getAsDouble());
        if ("1".equals(p.get("paytype"))) {
            return "app_id=" + p.getOrDefault("app", "") + "&out_trade_no=" + id + "&total_amount=" + price
                    + "&subject=" + java.net.URLEncoder.encode(s(order, "title"), "UTF-8") + "&notify_url=" + java.net.URLEncoder.encode(p.getOrDefault("notify", ""), "UTF-8");
        }
        JsonObject pay = obj("appid", p.getOrDefault("app", ""));
        pay.addProperty("partnerid", "1000");
        pay.addProperty("prepayid", "wx" + id);
        pay.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
        pay.addProperty("timestamp", String.valueOf(now()));
        pay.addProperty("package", "Sign=WXPay");
        byte[] sign = MessageDigest.getInstance("SHA-256").digest(pay.toString().getBytes(StandardCharsets.UTF_8));
        pay.addProperty("sign", String.format("%064x", new java.math.BigInteger(1, sign)));
        return pay.toString();
    }

    /* 网页：详情页、分享页；带 uid 打开课程页记一次分享点击 */
    String page(String path, Map<String, String> p) {
        if (path.equals("portal/page/share_app") || path.equals("web/index/invite")) {
            return html(s(config, "app_name"), "<p>" + s(seed.getAsJsonObject("share").getAsJsonObject("app"), "share_description")
                    + "</p><p><a href=\"" + s(config, "download_url") + "\">下载应用</a></p>");
        }
        JsonObject post = posts.get(p.getOrDefault("id", ""));
        if (post == null || !path.matches("portal/page/(art|file|les)_detail")) return null;
        if (path.endsWith("les_detail") && p.containsKey("uid") && users.containsKey(p.get("uid"))) {
            shareClicks.merge(p.get("uid") + ":" + s(post, "id"), 1, Integer::sum);
        }
        return html(s(post, "post_title"), "<p>" + s(post, "post_excerpt") + "</p>" + s(post, "post_content"));
    }

    static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>"
                + title + "</title></head><body><h1>" + title + "</h1>" + body + "</body></html>";
    }

    /* 数据里引用的文件：现场生成的最小文件（1像素图片、空视频头、空安装包） */
    static byte[] file(String path) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        String ext = path.substring(path.lastIndexOf('.') + 1);
        if (ext.equals("png") || ext.equals("jpg")) {
            BufferedImage image = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
            image.setRGB(0, 0, 0x3399ff);
            ImageIO.write(image, ext, out);
        } else if (ext.equals("mp4")) {
            out.write(new byte[]{0, 0, 0, 20, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm'});
        } else if (ext.equals("apk") || ext.equals("zip")) {
            try (ZipOutputStream zip = new ZipOutputStream(out)) {
                zip.putNextEntry(new ZipEntry("README.txt"));
                zip.write(path.getBytes(StandardCharsets.UTF_8));
            }
        } else if (ext.equals("pdf")) {
            out.write("%PDF-1.0\n%%EOF\n".getBytes(StandardCharsets.UTF_8));
        } else {
            return null;
        }
        return out.toByteArray();
    }

    static String type(String path) {
        String ext = path.substring(path.lastIndexOf('.') + 1);
        switch (ext) {
            case "png": return "image/png";
            case "jpg": return "image/jpeg";
            case "mp4": return "video/mp4";
            case "apk": return "application/vnd.android.package-archive";
            case "pdf": return "application/pdf";
            default: return "application/octet-stream";
        }
    }

    /* 账号 */
    JsonObject find(String name) {
        if (name == null || name.isEmpty()) return null;
        return users.values().stream().filter(x -> name.equals(s(x, "username")) || name.equals(s(x, "mobile")) || name.equals(s(x, "user_email"))).findFirst().orElse(null);
    }

    JsonObject user(String token) {
        JsonObject t = token == null ? null : tokens.get(token);
        if (t == null || now() >= t.get("expires").getAsLong() + t.get("expires_in").getAsLong()) return null;
        return users.get(s(t, "user_id"));
    }

    JsonObject newUser(String nickname) {
        JsonObject user = seed.getAsJsonObject("user").deepCopy();
        String uid = String.valueOf(++seq);
        user.addProperty("uid", uid);
        user.addProperty("user_nickname", nickname == null || nickname.isEmpty() ? "学员" + uid : nickname);
        users.put(uid, user);
        return user;
    }

    JsonObject token(JsonObject user) {
        JsonObject t = obj("access_token", UUID.randomUUID().toString().replace("-", ""));
        t.addProperty("expires", now());
        t.addProperty("user_id", s(user, "uid"));
        t.addProperty("expires_in", tokenTtl);
        tokens.put(s(t, "access_token"), t);
        return t;
    }

    JsonObject auth(JsonObject user) {
        JsonObject result = new JsonObject();
        result.add("userinfo", info(user));
        result.add("authinfo", token(user));
        return result;
    }

    JsonObject info(JsonObject user) {
        JsonObject info = user.deepCopy();
        for (String k : new String[]{"password", "username", "third"}) info.remove(k);
        long vipTime = user.get("vip_time").getAsLong();
        info.addProperty("vip", vipTime > now());
        info.addProperty("vip_datetime", vipTime <= now() ? "" : vipTime >= FOREVER ? "永久" : new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(vipTime * 1000)));
        return info;
    }

    static boolean vip(JsonObject user) {
        return user != null && user.get("vip_time").getAsLong() > now();
    }

    /* 内容：按用户计算收藏、是否需要购买，未购买时隐藏下载地址和收费视频 */
    List<JsonObject> select(String cates, String type) {
        Set<String> ids = cates == null ? null : new HashSet<>(Arrays.asList(cates.split(",")));
        int t = num(type, -1);
        return reversed(posts.values()).stream().filter(x -> (ids == null || ids.contains(s(x, "category_id"))) && (t <= 0 || i(x, "post_type") == t)).collect(Collectors.toList());
    }

    JsonArray page(List<JsonObject> list, Map<String, String> p, JsonObject u, boolean wrap) {
        int page = Math.max(1, num(p.get("page"), 1)), size = Math.max(1, num(p.get("pageSize"), 10));
        return array(list.stream().skip((long) (page - 1) * size).limit(size).map(x -> x.has("orderid") ? order(x) : wrap ? wrap(view(x, u, false)) : view(x, u, false)));
    }

    static JsonObject wrap(JsonObject post) {
        JsonObject item = new JsonObject();
        item.add("post", post);
        return item;
    }

    int price(JsonObject post, JsonObject u) {
        return num(s(post.getAsJsonObject("extend"), vip(u) ? "vip_consume_resource" : "consume_resource"), 0);
    }

    boolean needBuy(JsonObject post, JsonObject u) {
        int type = i(post, "post_type");
        if (type != 2 && type != 3 || price(post, u) <= 0) return false;
        if (u == null) return true;
        String key = s(u, "uid") + ":" + s(post, "id");
        boolean shared = i(post, "share_free") == 1 && shareClicks.getOrDefault(key, 0) >= i(seed.getAsJsonObject("share").getAsJsonObject("lesson"), "clicks");
        return !bought.contains(key) && !shared;
    }

    JsonObject view(JsonObject post, JsonObject u, boolean sessions) {
        JsonObject view = post.deepCopy();
        view.addProperty("collected", u != null && collections.getOrDefault(s(u, "uid"), new LinkedHashSet<>()).contains(s(post, "id")));
        boolean need = needBuy(post, u);
        view.addProperty("is_need_buy", need);
        // 只有资源买了才给地址；课程锁定时也显示课件行（LessonPlayerActivity.updateNeedBuy）
        if (need && i(post, "post_type") == 3) view.getAsJsonObject("extend").addProperty("fileurl", "");
        if (!sessions || !view.has("sessions")) view.remove("sessions");
        else for (JsonElement g : view.getAsJsonArray("sessions")) {
            for (JsonElement item : g.getAsJsonObject().getAsJsonArray("items")) {
                JsonObject lesson = item.getAsJsonObject();
                if (need && !lesson.has("free")) lesson.addProperty("video_url", "");
                lesson.remove("free");
            }
        }
        return view;
    }

    /* 订单、任务 */
    JsonObject newOrder(String uid, int status, double price, int coin, String title) {
        JsonObject order = obj("orderid", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (++seq));
        order.addProperty("uid", uid);
        order.addProperty("status", status);
        order.addProperty("price", price);
        order.addProperty("coin", coin);
        order.addProperty("createtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        order.addProperty("title", title);
        orders.put(s(order, "orderid"), order);
        return order;
    }

    static JsonObject order(JsonObject order) {
        JsonObject view = order.deepCopy();
        view.remove("uid");
        return view;
    }

    java.util.stream.Stream<JsonObject> tasks() {
        return seed.getAsJsonArray("tasks").asList().stream().map(JsonElement::getAsJsonObject);
    }

    // 每日任务（ct=1）按天计数，其余任务累计计数
    static String taskKey(JsonObject task, String uid) {
        return uid + ":" + s(task, "action") + (i(task, "ct") == 1 ? ":" + new SimpleDateFormat("yyyyMMdd").format(new Date()) : "");
    }

    JsonObject task(JsonObject task, String uid) {
        JsonObject view = task.deepCopy();
        int done = taskDone.getOrDefault(taskKey(task, uid), 0);
        view.addProperty("complete", done);
        view.addProperty("finish", done >= i(task, "reward_number"));
        return view;
    }

    static JsonObject item(JsonArray list, String action) {
        for (JsonElement e : list) if (s(e.getAsJsonObject(), "action").equals(action)) return e.getAsJsonObject();
        return null;
    }

    /* 小工具 */
    static JsonObject env(int code, JsonElement data, String message) {
        JsonObject env = new JsonObject();
        env.addProperty("code", code);
        env.addProperty("data", data == null ? "{}" : data.toString());
        env.addProperty("message", message);
        return env;
    }

    static JsonObject ok(JsonElement data) {
        return env(1, data, "成功");
    }

    static JsonObject err(String message) {
        return env(0, null, message);
    }

    static JsonObject obj(String key, Object value) {
        JsonObject o = new JsonObject();
        if (value instanceof Number) o.addProperty(key, (Number) value);
        else o.addProperty(key, String.valueOf(value));
        return o;
    }

    static JsonArray array(java.util.stream.Stream<JsonObject> items) {
        JsonArray array = new JsonArray();
        items.forEach(array::add);
        return array;
    }

    static <T> List<T> reversed(Collection<T> items) {
        List<T> list = new ArrayList<>(items);
        Collections.reverse(list);
        return list;
    }

    static String s(JsonObject o, String key) {
        return o == null || !o.has(key) || o.get(key).isJsonNull() ? "" : o.get(key).getAsString();
    }

    static int i(JsonObject o, String key) {
        return num(s(o, key), 0);
    }

    static int num(String text, int fallback) {
        try {
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return fallback;
        }
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }
}
