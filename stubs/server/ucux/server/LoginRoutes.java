// Stand-in server (see StubServer): invite-code registration and the data the app syncs after login.
package ucux.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.regex.Pattern;

import static ucux.server.Store.seed;
import static ucux.server.StubServer.ApiError;
import static ucux.server.StubServer.FAILED;
import static ucux.server.StubServer.NOT_FOUND;
import static ucux.server.StubServer.route;

/**
 * <ul>
 * <li>POST sns/v3/Account/RegisterByInviteCode, body {name, code (invite code), uCode (login account), uPwd, key (phone or
 * email to verify, "" to skip), verifyCode}: checks the invite code (seed InviteCodes), that the account and key are free,
 * and the code sent to key (User/GetVerifyCode); an account that is a phone number must verify it. The new user gets the
 * next UID, Code = uCode (or the UID for a phone account), Tel/Email from the account and key, and one member of the
 * invite's organisation; data is the user {UID, Code, Name, Tel}.</li>
 * <li>GET base/v3/User/GetCurrentUser: the token's user {UID, Code, Name, Tel, Email}; GET base/v3/User/GetUserSetting: {id}.</li>
 * <li>GET public/v3/AppMenu/GetUserAppMenus?type: the seed AppMenus of that Type.</li>
 * <li>GET public/v3/Tab/GetUserTabs: the token's user's own Tabs {id, ActType} (none for a user who has none).</li>
 * <li>GET the paths listed in seed Sync (sub-apps, ext plugins, scenes and plugins, func controls, session groups,
 * home web page): their seed value. All but registration need a valid token.</li>
 * </ul>
 */
final class LoginRoutes {

    private static final Pattern TEL = Pattern.compile("^1\\d{10}$");

    static void register() {
        route("POST", "sns/v3/Account/RegisterByInviteCode", r -> {
            JSONObject p = (JSONObject) r.json();
            String name = text(p, "name"), ucode = text(p, "uCode"), pwd = text(p, "uPwd"), key = text(p, "key");
            JSONObject invite = null;
            for (Object o : seed.getJSONArray("InviteCodes"))
                if (((JSONObject) o).getString("Code").equalsIgnoreCase(text(p, "code"))) invite = (JSONObject) o;
            if (invite == null) throw new ApiError(FAILED, "邀请码无效");
            if (name.isEmpty()) throw new ApiError(FAILED, "请输入姓名");
            if (ucode.isEmpty() || Store.account(ucode) != null) throw new ApiError(FAILED, "该账号已被注册");
            if (pwd.length() < 6) throw new ApiError(FAILED, "密码至少6位");
            boolean telAccount = TEL.matcher(ucode).matches();
            if (key.isEmpty() && telAccount) throw new ApiError(FAILED, "请验证手机号");
            if (!key.isEmpty()) {
                if (Store.account(key) != null) throw new ApiError(FAILED, "该手机号或邮箱已被注册");
                if (!Store.checkCode(key, text(p, "verifyCode"))) throw new ApiError(FAILED, "验证码错误或已过期");
            }
            JSONArray users = seed.getJSONArray("Users");
            long uid = 0;
            for (Object o : users) uid = Math.max(uid, ((JSONObject) o).getLongValue("UID"));
            uid++;
            JSONObject user = new JSONObject(true);
            user.put("UID", uid);
            user.put("Code", telAccount ? String.valueOf(uid) : ucode);
            user.put("Name", name);
            user.put("Tel", telAccount ? ucode : TEL.matcher(key).matches() ? key : null);
            user.put("Email", key.contains("@") ? key : null);
            user.put("Password", pwd);
            JSONObject member = new JSONObject(true);
            member.put("MemberID", uid * 10);
            member.put("Name", name);
            member.put("OrgName", invite.getString("OrgName"));
            JSONArray members = new JSONArray();
            members.add(member);
            user.put("Members", members);
            users.add(user);
            return Store.copy(user, "UID", "Code", "Name", "Tel");
        });
        route("GET", "base/v3/User/GetCurrentUser", r -> Store.copy(Store.user(r.token), "UID", "Code", "Name", "Tel", "Email"));
        route("GET", "base/v3/User/GetUserSetting", r -> {
            JSONObject s = new JSONObject();
            s.put("id", Store.user(r.token).getLong("UID"));
            return s;
        });
        route("GET", "public/v3/AppMenu/GetUserAppMenus", r -> {
            Store.user(r.token);
            JSONArray menus = new JSONArray();
            for (Object o : seed.getJSONArray("AppMenus"))
                if (((JSONObject) o).getIntValue("Type") == r.qInt("type", 0)) menus.add(o);
            return menus;
        });
        route("GET", "public/v3/Tab/GetUserTabs", r -> {
            JSONArray tabs = Store.user(r.token).getJSONArray("Tabs");
            return tabs == null ? new JSONArray() : tabs;
        });
        route("GET", "((?:public|sns)/v3/(?:SubApp|Plugin|Tab|FuncControl|SD|Home)/\\w+)", r -> {
            Store.user(r.token);
            Object data = seed.getJSONObject("Sync").get(r.path.group(1));
            if (data == null) throw new ApiError(NOT_FOUND, "接口不存在：" + r.path.group(1));
            return data;
        });
    }

    private static String text(JSONObject o, String key) {
        Object v = Store.pick(o, key);
        return v == null ? "" : v.toString().trim();
    }
}
