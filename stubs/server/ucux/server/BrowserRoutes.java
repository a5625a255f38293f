// Stand-in server (see StubServer): trusted web hosts of the in-app browser and push notices.
package ucux.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import static ucux.server.Store.MV;
import static ucux.server.Store.seed;
import static ucux.server.StubServer.route;

/**
 * <ul>
 * <li>GET {mdl}/{version}/Browser/IsTrustHost?host: whether pages of that host may read the user's credentials
 * (seed "TrustHosts", case-insensitive).</li>
 * <li>GET {mdl}/{version}/Push/GetNewPushes: the user's undelivered notices [{ID, Title, Content}] (seed Users[].Pushes);
 * they count as delivered afterwards. 401 for a bad token.</li>
 * </ul>
 */
final class BrowserRoutes {

    static void register() {
        route("GET", MV + "Browser/IsTrustHost", r -> {
            String host = r.q("host");
            for (Object h : seed.getJSONArray("TrustHosts")) if (String.valueOf(h).equalsIgnoreCase(host)) return true;
            return false;
        });
        route("GET", MV + "Push/GetNewPushes", r -> {
            JSONObject user = Store.user(r.token);
            JSONArray pushes = user.getJSONArray("Pushes");
            user.put("Pushes", new JSONArray());
            return pushes == null ? new JSONArray() : pushes;
        });
    }
}
