package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.logging.Logger;

/**
 * Stand-in for the app's backend (its login and push binding API), a small HTTP server on
 * 127.0.0.1 that keeps its users and push bindings in memory. Verification codes are "sent" by writing them to its log. Answers are the
 * app's BaseModel JSON: code "0" for success, otherwise the error code and message.
 */
public class BackendServer {

    /** No account for the phone, token or third-party code: the app goes to registration. */
    public static final String NOT_REGISTERED = "110111";
    public static final String WRONG_CODE = "413100";
    public static final String WRONG_PASSWORD = "413200";
    /** A code of the same kind was sent to the phone less than a minute ago. */
    public static final String TOO_FREQUENT = "413333";
    public static final String BAD_REQUEST = "400000";

    private static final Logger LOG = Logger.getLogger("backend");
    private static final long RESEND_MILLIS = 60_000;

    /** An account. */
    private static class User {
        final String id;
        final String phone;
        String password;

        User(String id, String phone) {
            this.id = id;
            this.phone = phone;
        }
    }

    private final Gson gson = new Gson();
    private final Random random = new Random();
    private final HttpServer server;
    private final Map<String, User> usersByPhone = new HashMap<>();
    private final Map<String, String> thirdPartyPhones = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, Long> codeSentAt = new HashMap<>();
    private final Map<String, String> lastCodes = new HashMap<>();
    private String carrierNumber = "13800000000";
    private boolean regionsFail;

    public BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    public BackendServer start() {
        server.start();
        LOG.info("backend on " + baseUrl());
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The number the carrier reports for this device (one-tap login). */
    public synchronized void setCarrierNumber(String phone) {
        carrierNumber = phone;
    }

    /** Makes the region list fail, as a broken server would. */
    public synchronized void setRegionsFail(boolean fail) {
        regionsFail = fail;
    }

    /** Creates an account for the phone. */
    public synchronized void addUser(String phone) {
        register(phone);
    }

    /** The last code sent to the phone, as the log shows it. */
    public synchronized String lastCode(String phone) {
        return lastCodes.get(phone);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        JsonObject body = "POST".equals(exchange.getRequestMethod())
                ? gson.fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class)
                : new JsonObject();
        if (body == null) {
            body = new JsonObject();
        }
        Object answer;
        int status = 200;
        switch (path) {
            case "/login/regions":
                if (regionsFail) {
                    status = 500;
                    answer = fail(BAD_REQUEST, "server error");
                } else {
                    answer = ok(regions());
                }
                break;
            case "/login/code/sms":
            case "/login/code/voice":
                answer = sendCode(str(body, "phone"), path.endsWith("voice"));
                break;
            case "/login/phone":
                answer = loginWithCode(str(body, "phone"), str(body, "code"));
                break;
            case "/login/password":
                answer = loginWithPassword(str(body, "phone"), str(body, "password"));
                break;
            case "/login/token":
                answer = login(usersByPhone.get(carrierNumberOf(str(body, "token"))));
                break;
            case "/login/wechat":
            case "/login/cyvonex":
                answer = login(usersByPhone.get(thirdPartyPhones.get(str(body, "code"))));
                break;
            case "/login/bind":
                answer = bind(str(body, "thirdPartyCode"), str(body, "phone"), str(body, "code"), false);
                break;
            case "/login/register/phone":
                answer = checkCode(str(body, "phone"), str(body, "code")) ? login(register(str(body, "phone"))) : wrongCode();
                break;
            case "/login/register/token":
                String phone = carrierNumberOf(str(body, "token"));
                answer = phone == null ? fail(BAD_REQUEST, "登录已失效") : login(register(phone));
                break;
            case "/login/register/third":
                answer = bind(str(body, "thirdPartyCode"), str(body, "phone"), str(body, "code"), true);
                break;
            case "/login/password/reset":
                answer = resetPassword(str(body, "phone"), str(body, "code"), str(body, "password"));
                break;
            case "/gw/dinotv-app/api/push/bind_deivce":
                answer = bindPush(body);
                break;
            case "/gw/dinotv-app/api/push/unbind_deivce":
                answer = unbindPush(str(body, "device_id"), str(body, "user_id"));
                break;
            default:
                status = 404;
                answer = fail(BAD_REQUEST, "no such API: " + path);
        }
        byte[] bytes = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Object sendCode(String phone, boolean voice) {
        if (phone == null || phone.isEmpty()) {
            return fail(BAD_REQUEST, "请输入手机号");
        }
        long now = System.currentTimeMillis();
        String sendKey = (voice ? "voice:" : "sms:") + phone;
        Long sentAt = codeSentAt.get(sendKey);
        if (sentAt != null && now - sentAt < RESEND_MILLIS) {
            return fail(TOO_FREQUENT, "验证码发送太频繁");
        }
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(phone, code);
        lastCodes.put(phone, code);
        codeSentAt.put(sendKey, now);
        LOG.info((voice ? "voice" : "sms") + " code for " + phone + ": " + code);
        return ok(null);
    }

    private boolean checkCode(String phone, String code) {
        return code != null && code.equals(codes.get(phone));
    }

    private Object loginWithCode(String phone, String code) {
        if (!checkCode(phone, code)) {
            return wrongCode();
        }
        return login(usersByPhone.get(phone));
    }

    private Object loginWithPassword(String phone, String password) {
        User user = usersByPhone.get(phone);
        if (user == null || user.password == null || !user.password.equals(password)) {
            return fail(WRONG_PASSWORD, "账号或密码错误");
        }
        return login(user);
    }

    private Object bind(String thirdPartyCode, String phone, String code, boolean register) {
        if (!checkCode(phone, code)) {
            return wrongCode();
        }
        User user = register ? register(phone) : usersByPhone.get(phone);
        if (user != null) {
            thirdPartyPhones.put(thirdPartyCode, phone);
        }
        return login(user);
    }

    private Object resetPassword(String phone, String code, String password) {
        if (!checkCode(phone, code)) {
            return wrongCode();
        }
        User user = usersByPhone.get(phone);
        if (user == null) {
            return fail(NOT_REGISTERED, "用户未注册");
        }
        user.password = password;
        return ok(null);
    }

    private String carrierNumberOf(String token) {
        return token != null && token.startsWith("onetap-") ? carrierNumber : null;
    }

    private User register(String phone) {
        User user = usersByPhone.get(phone);
        if (user == null) {
            user = new User(String.valueOf(100001 + usersByPhone.size()), phone);
            usersByPhone.put(phone, user);
        }
        return user;
    }

    private Object login(User user) {
        if (user == null) {
            return fail(NOT_REGISTERED, "用户未注册");
        }
        codes.remove(user.phone);
        Map<String, Object> parent = new LinkedHashMap<>();
        parent.put("id", user.id);
        parent.put("studentList", new ArrayList<>());
        Map<String, Object> userInfo = new LinkedHashMap<>();
        userInfo.put("parent", parent);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("token", "token-" + UUID.randomUUID());
        data.put("userInfo", userInfo);
        return ok(data);
    }

    // Push binding API: one binding a device, as the app sent it, until the device is unbound.

    private final Map<String, JsonObject> pushBindings = new HashMap<>();
    private int pushBindingCount;

    /** The bind request the device's binding was made from, or null when it is not bound. */
    public synchronized JsonObject pushBinding(String deviceId) {
        return pushBindings.get(deviceId);
    }

    private Object bindPush(JsonObject bind) {
        String userId = str(bind, "user_id");
        if (str(bind, "device_id") == null || str(bind, "push_token") == null || userId == null || !userId.matches("\\d+")) {
            return fail(BAD_REQUEST, "绑定参数错误");
        }
        bind.addProperty("id", ++pushBindingCount);
        bind.addProperty("created_at", System.currentTimeMillis());
        pushBindings.put(str(bind, "device_id"), bind);
        return ok(pushBindResult(bind, 1));
    }

    private Object unbindPush(String deviceId, String userId) {
        JsonObject bind = pushBindings.get(deviceId);
        if (bind == null || !bind.get("user_id").getAsString().equals(userId)) {
            return fail(BAD_REQUEST, "设备未绑定");
        }
        pushBindings.remove(deviceId);
        return ok(pushBindResult(bind, 0));
    }

    /** The binding as the API answers it: status 1 bound, 0 unbound. */
    private static Map<String, Object> pushBindResult(JsonObject bind, int status) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("id", bind.get("id").getAsInt());
        result.put("app_version", str(bind, "app_version"));
        result.put("device_id", str(bind, "device_id"));
        result.put("platform", "android".equals(str(bind, "platform")) ? 1 : 0);
        result.put("platformName", str(bind, "platform"));
        result.put("push_token", str(bind, "push_token"));
        result.put("user_id", bind.get("user_id").getAsLong());
        result.put("status", status);
        result.put("created_at", bind.get("created_at").getAsLong());
        result.put("updated_at", System.currentTimeMillis());
        return result;
    }

    private static List<Map<String, String>> regions() {
        List<Map<String, String>> regions = new ArrayList<>();
        String[][] table = {{"86", "中国大陆"}, {"852", "中国香港"}, {"853", "中国澳门"}, {"886", "中国台湾"}, {"1", "美国"}};
        for (String[] row : table) {
            Map<String, String> region = new LinkedHashMap<>();
            region.put("regionCode", row[0]);
            region.put("name", row[1]);
            regions.add(region);
        }
        return regions;
    }

    private static String str(JsonObject body, String key) {
        return body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsString() : null;
    }

    private static Object wrongCode() {
        return fail(WRONG_CODE, "验证码错误");
    }

    private static Map<String, Object> ok(Object data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", "0");
        answer.put("msg", "ok");
        answer.put("data", data);
        return answer;
    }

    private static Map<String, Object> fail(String code, String msg) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", code);
        answer.put("msg", msg);
        return answer;
    }
}
