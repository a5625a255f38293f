// Stand-in server (see StubServer): the in-memory store loaded from seed.json, and the account endpoints.
package ucux.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static ucux.server.StubServer.ApiError;
import static ucux.server.StubServer.FAILED;
import static ucux.server.StubServer.MEMBER_SELECT;
import static ucux.server.StubServer.NOT_FOUND;
import static ucux.server.StubServer.Req;
import static ucux.server.StubServer.TOKEN_INVALID;
import static ucux.server.StubServer.route;

/**
 * Seed data (users with passwords and members, cloud settings, ads, courses, forum posts) and the
 * state the endpoints change. Account endpoints ({mdl}/{version} e.g. base/v3):
 * <ul>
 * <li>POST {mdl}/{version}/User/GetVerifyCode?type=&amp;target= sends a 6-digit code, valid 10 minutes, to a phone or email.</li>
 * <li>POST {mdl}/{version}/Token/GetAccessToken?ucode=&amp;pwd= logs in by user code, phone or email and the MD5
 * (hex) of the password; data is AccessToken {Token, UID, Ver, Pwd (the password, which the app keeps for the next
 * login), IsFirstDev (true for a user whose NewDevice is set)}.</li>
 * <li>POST {mdl}/{version}/Token/GetAccessTokenByVerifyCode?ucode=&amp;code= logs in by a code sent to the user's phone or email;
 * this verifies the user's device (NewDevice is cleared).</li>
 * <li>POST {mdl}/{version}/Token/Logout ends the session of the "token" header.</li>
 * <li>POST {mdl}/{version}/User/SetCurMember/{memberId} chooses the member a user with several members acts as.</li>
 * </ul>
 */
final class Store {

    static final Object LOCK = new Object();
    static final String MV = "[^/]+/v\\d+/";

    static JSONObject seed;
    private static final Map<String, Long> tokens = new HashMap<>();
    /** target (phone or email) -> {code, expiry millis}. */
    private static final Map<String, Object[]> codes = new HashMap<>();
    private static final SecureRandom random = new SecureRandom();

    static void load() {
        File file = new File(System.getProperty("stub.seed", "stubs/server/seed.json"));
        try {
            seed = JSON.parseObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8), Feature.OrderedField);
        } catch (IOException e) {
            throw new IllegalStateException("seed data not found: " + file.getAbsolutePath(), e);
        }
        tokens.clear();
        codes.clear();
    }

    static void register() {
        route("POST", MV + "User/GetVerifyCode", r -> {
            String target = r.q("target");
            if (target == null || target.trim().isEmpty()) throw new ApiError(FAILED, "请输入手机号或邮箱");
            String code = String.format("%06d", random.nextInt(1000000));
            codes.put(target.trim().toLowerCase(), new Object[]{code, System.currentTimeMillis() + 10 * 60_000L});
            // The code is only printed to the console and never sent by SMS or email, so it has to
            // be read from the server output.
            System.out.println("StubServer: verify code for " + target + " is " + code);
            return null;
        });
        route("POST", MV + "Token/GetAccessToken", r -> {
            JSONObject user = account(r.q("ucode"));
            if (user == null || !md5(user.getString("Password")).equalsIgnoreCase(String.valueOf(r.q("pwd"))))
                throw new ApiError(FAILED, "账号或密码错误");
            return accessToken(user);
        });
        route("POST", MV + "Token/GetAccessTokenByVerifyCode", r -> {
            JSONObject user = account(r.q("ucode"));
            if (user == null) throw new ApiError(FAILED, "账号不存在");
            if (!checkCode(user.getString("Tel"), r.q("code")) && !checkCode(user.getString("Email"), r.q("code")))
                throw new ApiError(FAILED, "验证码错误或已过期");
            user.remove("NewDevice");
            return accessToken(user);
        });
        route("POST", MV + "Token/Logout", r -> {
            tokens.remove(String.valueOf(r.token));
            return null;
        });
        route("POST", MV + "User/SetCurMember/(\\d+)", r -> {
            JSONObject user = user(r.token);
            JSONObject member = find(user.getJSONArray("Members"), "MemberID", r.pathId(1));
            if (member == null) throw new ApiError(NOT_FOUND, "成员不存在");
            user.put("CurMemberID", member.getLong("MemberID"));
            return member;
        });
    }

    /** The user of a login name: user code, phone or email. */
    static JSONObject account(String ucode) {
        if (ucode == null) return null;
        for (Object o : seed.getJSONArray("Users")) {
            JSONObject u = (JSONObject) o;
            if (ucode.equals(u.getString("Code")) || ucode.equals(u.getString("Tel")) || ucode.equalsIgnoreCase(u.getString("Email")))
                return u;
        }
        return null;
    }

    static JSONObject userById(long uid) {
        return find(seed.getJSONArray("Users"), "UID", uid);
    }

    /** The user whose token this is, or 401. */
    static JSONObject user(String token) throws ApiError {
        Long uid = token == null ? null : tokens.get(token);
        if (uid == null) throw new ApiError(TOKEN_INVALID, "登录已过期，请重新登录");
        return userById(uid);
    }

    /** The user of the request, who must also act as one member: one with several must have chosen (300 otherwise). */
    static JSONObject member(Req r) throws ApiError {
        JSONObject user = user(r.token);
        JSONArray members = user.getJSONArray("Members");
        if (members != null && members.size() > 1 && user.get("CurMemberID") == null)
            throw new ApiError(MEMBER_SELECT, "请选择您的身份", members.toJSONString());
        return user;
    }

    static String sentCode(String target) {
        Object[] sent = target == null ? null : codes.get(target.toLowerCase());
        return sent == null ? null : (String) sent[0];
    }

    static boolean checkCode(String target, String code) {
        Object[] sent = target == null ? null : codes.get(target.toLowerCase());
        if (sent == null || code == null || !sent[0].equals(code.trim()) || (Long) sent[1] < System.currentTimeMillis())
            return false;
        codes.remove(target.toLowerCase());
        return true;
    }

    private static JSONObject accessToken(JSONObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.getLong("UID"));
        JSONObject t = new JSONObject(true);
        t.put("Token", token);
        t.put("UID", user.getLong("UID"));
        t.put("Ver", seed.getJSONObject("Version"));
        t.put("Pwd", user.getString("Password"));
        t.put("IsFirstDev", user.getBooleanValue("NewDevice"));
        return t;
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- helpers for the other routes ----

    static JSONObject find(JSONArray list, String key, long id) {
        if (list != null) for (Object o : list) {
            JSONObject j = (JSONObject) o;
            if (j.getLongValue(key) == id) return j;
        }
        return null;
    }

    /** A value of a request JSON object, its key matched ignoring case. */
    static Object pick(JSONObject o, String key) {
        if (o != null) for (Map.Entry<String, Object> e : o.entrySet())
            if (e.getKey().equalsIgnoreCase(key)) return e.getValue();
        return null;
    }

    /** A copy of o with only these keys. */
    static JSONObject copy(JSONObject o, String... keys) {
        JSONObject c = new JSONObject(true);
        for (String k : keys) c.put(k, o.get(k));
        return c;
    }

    /** Page pageIndex (from 1) of pageSize items: PageViewModel {PageIndex, PageSize, TotalCount, ViewModelList}. */
    static JSONObject page(List<?> items, int pageIndex, int pageSize) {
        int index = Math.max(pageIndex, 1), size = Math.max(pageSize, 1);
        int from = Math.min((index - 1) * size, items.size()), to = Math.min(from + size, items.size());
        JSONObject p = new JSONObject(true);
        p.put("PageIndex", index);
        p.put("PageSize", size);
        p.put("TotalCount", items.size());
        p.put("ViewModelList", new ArrayList<>(items.subList(from, to)));
        return p;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }
}
