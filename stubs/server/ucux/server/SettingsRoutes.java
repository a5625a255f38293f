// Stand-in server (see StubServer): the app's latest package and its file, the recommend page and the contacts reload.
package ucux.server;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;

import static ucux.server.Store.MV;
import static ucux.server.Store.seed;
import static ucux.server.StubServer.ApiError;
import static ucux.server.StubServer.NOT_FOUND;
import static ucux.server.StubServer.route;

/**
 * <ul>
 * <li>GET public/v3/App/GetApkVers?appId: the app's latest package {ApkName, PackageName, CurAppVer, Url, ...} (404 for another app).</li>
 * <li>GET download/{name}.apk: the package file of the latest version (raw bytes, not an ApiResult).</li>
 * <li>GET {mdl}/{v}/App/GetRecommendWebPageContent: the page shared by "recommend to friends" {Title, Desc, Url}.</li>
 * <li>GET {mdl}/{v}/Contact/GetContacts: the user's members (organisations) [{MemberID, Name, OrgName}].</li>
 * </ul>
 * All but the file need a valid token.
 */
final class SettingsRoutes {

    static void register() {
        route("GET", "public/v3/App/GetApkVers", r -> {
            JSONObject ver = seed.getJSONObject("Version");
            if (r.qInt("appId", 0) != ver.getIntValue("AppId")) throw new ApiError(NOT_FOUND, "应用不存在");
            return ver;
        });
        route("GET", "download/[^/]+\\.apk", r -> apkFile(seed.getJSONObject("Version")));
        route("GET", MV + "App/GetRecommendWebPageContent", r -> {
            Store.user(r.token);
            return seed.getJSONObject("Recommend");
        });
        route("GET", MV + "Contact/GetContacts", r -> Store.user(r.token).getJSONArray("Members"));
    }

    /** A package file of 256 KB, its bytes made from the version name. */
    private static byte[] apkFile(JSONObject ver) {
        // The download is the version line repeated to fill 256 KB, not an installable Android
        // package, so it only serves to exercise downloading.
        byte[] unit = ("UCUX-APK " + ver.getString("CurAppVer") + "\n").getBytes(StandardCharsets.UTF_8);
        byte[] out = new byte[256 * 1024];
        for (int i = 0; i < out.length; i++) out[i] = unit[i % unit.length];
        return out;
    }
}
