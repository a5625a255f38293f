// Stand-in server (see StubServer): cloud settings, start configs and ads.
package ucux.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static ucux.server.Store.MV;
import static ucux.server.Store.seed;
import static ucux.server.StubServer.ApiError;
import static ucux.server.StubServer.NOT_FOUND;
import static ucux.server.StubServer.route;

/**
 * Endpoints of the "cloud" given in the request header:
 * <ul>
 * <li>GET {mdl}/{version}/Cloud/GetCloudSettings: [{Key, Val}], Val as text (JSON for the structured ones).</li>
 * <li>GET public/v3/App/GetStartConfigs?devType&amp;appVer&amp;devEnvInfo: {ADs (opening ads for everyone), ServiceTel, UserProtocolLink},
 * the last two taken from the cloud settings ServiceTel.Tel and UserProtocolLink.Url.</li>
 * <li>GET {mdl}/{version}/AD/GetAD/{id}; AD/GetADList?adType&amp;cnt; AD/GetBannerADList?adType: ads {ID, ADType, Pic, Url}
 * (ADType 1 opening, 2 home banner).</li>
 * <li>GET {mdl}/{version}/AD/GetLogonOpeningAD?token: opening ads for a logged-in user, including the "Logon" ones (401 for a bad token).</li>
 * <li>POST {mdl}/{version}/AD/AddADHubDetail, body [{ADID}]: counts each ad as shown (ShowCnt); data is the number counted.</li>
 * </ul>
 */
final class CommonRoutes {

    static void register() {
        route("GET", MV + "Cloud/GetCloudSettings", r -> {
            List<JSONObject> list = new ArrayList<>();
            for (Map.Entry<String, Object> e : settings(r.cloud).entrySet()) {
                JSONObject s = new JSONObject(true);
                s.put("Key", e.getKey());
                s.put("Val", e.getValue() instanceof String ? e.getValue() : JSON.toJSONString(e.getValue()));
                list.add(s);
            }
            return list;
        });
        route("GET", "public/v3/App/GetStartConfigs", r -> {
            JSONObject settings = settings(r.cloud);
            JSONObject tel = settings.getJSONObject("ServiceTel"), link = settings.getJSONObject("UserProtocolLink");
            JSONObject c = new JSONObject(true);
            c.put("ADs", ads(r.cloud, 1, false));
            c.put("ServiceTel", tel == null ? null : tel.getString("Tel"));
            c.put("UserProtocolLink", link == null ? null : link.getString("Url"));
            return c;
        });
        route("GET", MV + "AD/GetAD/(\\d+)", r -> {
            JSONObject ad = Store.find(seed.getJSONArray("ADs"), "ID", r.pathId(1));
            if (ad == null) throw new ApiError(NOT_FOUND, "广告不存在");
            return out(ad);
        });
        route("GET", MV + "AD/GetADList", r -> {
            List<JSONObject> ads = ads(r.cloud, r.qInt("adType", 0), false);
            return ads.subList(0, Math.min(ads.size(), Math.max(r.qInt("cnt", ads.size()), 0)));
        });
        route("GET", MV + "AD/GetBannerADList", r -> ads(r.cloud, r.qInt("adType", 0), false));
        route("GET", MV + "AD/GetLogonOpeningAD", r -> {
            Store.user(r.q("token"));
            return ads(r.cloud, 1, true);
        });
        route("POST", MV + "AD/AddADHubDetail", r -> {
            int counted = 0;
            for (Object o : (JSONArray) r.json()) {
                Object id = Store.pick((JSONObject) o, "ADID");
                JSONObject ad = id == null ? null : Store.find(seed.getJSONArray("ADs"), "ID", Long.parseLong(id.toString()));
                if (ad == null) continue;
                ad.put("ShowCnt", ad.getIntValue("ShowCnt") + 1);
                counted++;
            }
            return counted;
        });
    }

    private static JSONObject settings(String cloud) {
        JSONObject s = cloud == null ? null : seed.getJSONObject("Clouds").getJSONObject(cloud);
        return s == null ? new JSONObject() : s;
    }

    /** The ads of a cloud and type; "Logon" ads only for a logged-in user. */
    private static List<JSONObject> ads(String cloud, int type, boolean logon) {
        List<JSONObject> list = new ArrayList<>();
        for (Object o : seed.getJSONArray("ADs")) {
            JSONObject ad = (JSONObject) o;
            if (ad.getString("Cloud").equals(cloud) && ad.getIntValue("ADType") == type && (logon || !ad.getBooleanValue("Logon")))
                list.add(out(ad));
        }
        return list;
    }

    private static JSONObject out(JSONObject ad) {
        return Store.copy(ad, "ID", "ADType", "Pic", "Url");
    }
}
