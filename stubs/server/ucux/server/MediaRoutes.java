// Stand-in server (see StubServer): video play info, progress, statistics and act styles; screen-cast reports; circle topics; images.
package ucux.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

import static ucux.server.Store.find;
import static ucux.server.Store.seed;
import static ucux.server.StubServer.ApiError;
import static ucux.server.StubServer.FAILED;
import static ucux.server.StubServer.NOT_FOUND;
import static ucux.server.StubServer.route;

/**
 * Positions and durations in queries are seconds; play info gives Position/MaxPosition in milliseconds.
 * <ul>
 * <li>GET live/v3/Video/GetPlayInfo?sid: the seed Video {Url, Title, Size, AppCallBackConfig} with the user's progress
 * (MaxPosition -1 when the video allows seeking forward, else the furthest position reached).</li>
 * <li>POST live/v3/Video/ExitPlay?sid&amp;position&amp;maxPosition&amp;duration: stores the user's progress and adds the
 * watched duration.</li>
 * <li>GET live/v3/Video/GetStatis?sid&amp;duration&amp;totalDuration&amp;position&amp;maxPosition&amp;extraparams: records
 * a report; data {Duration (all reports' watched time), Position, MaxPosition}.</li>
 * <li>GET live/v3/Video/GetActStyle?id&amp;position...: the seed ActStyle of that id, "{position}" in its Msg filled in.</li>
 * <li>POST live/v3/Video/ThrowScreenCompleted, body {VideoResID, IsSuccess, Msg}: records a screen-cast result of a seed
 * video (by ResID).</li>
 * <li>POST sns/v3/FBlog/AddTopic, body {roomID, cont}: a topic in a seed Room; data is its new id.</li>
 * <li>GET img/{name}: the seed Image {W, H, Color} drawn as a PNG; HTTP 404 when there is none.</li>
 * </ul>
 * All but img need a valid token.
 */
public final class MediaRoutes {
    private static final String VIDEO = "live/v\\d+/Video/";

    static void register() {
        route("GET", VIDEO + "GetPlayInfo", r -> {
            JSONObject user = Store.user(r.token);
            JSONObject video = video(r.q("sid"));
            JSONObject out = Store.copy(video, "Url", "Title", "Size");
            out.put("AppCallBackConfig", video.getJSONArray("Acts"));
            JSONObject p = progress(user, video);
            out.put("Position", p.getLongValue("Position") * 1000);
            out.put("MaxPosition", video.getBooleanValue("CanForward") ? -1 : p.getLongValue("MaxPosition") * 1000);
            return out;
        });
        route("POST", VIDEO + "ExitPlay", r -> {
            JSONObject p = progress(Store.user(r.token), video(r.q("sid")));
            p.put("Position", Long.parseLong(r.q("position")));
            p.put("MaxPosition", Math.max(p.getLongValue("MaxPosition"), Long.parseLong(r.q("maxPosition"))));
            p.put("Duration", p.getLongValue("Duration") + Long.parseLong(r.q("duration")));
            return null;
        });
        route("GET", VIDEO + "GetStatis", r -> {
            JSONObject p = progress(Store.user(r.token), video(r.q("sid")));
            JSONObject report = new JSONObject();
            for (String k : new String[]{"duration", "totalDuration", "position", "maxPosition"}) report.put(k, Long.parseLong(r.q(k)));
            report.put("extraparams", r.q("extraparams"));
            p.getJSONArray("Reports").add(report);
            long watched = 0;
            for (Object o : p.getJSONArray("Reports")) watched += ((JSONObject) o).getLongValue("duration");
            JSONObject out = new JSONObject();
            out.put("Duration", watched);
            out.put("Position", report.getLongValue("position"));
            out.put("MaxPosition", Math.max(p.getLongValue("MaxPosition"), report.getLongValue("maxPosition")));
            return out;
        });
        route("GET", VIDEO + "GetActStyle", r -> {
            Store.user(r.token);
            JSONObject style = find(seed.getJSONArray("ActStyles"), "ID", Long.parseLong(r.q("id")));
            if (style == null) throw new ApiError(NOT_FOUND, "视频单元不存在");
            JSONObject out = style.clone();
            String position = r.q("position");
            out.put("Msg", style.getString("Msg").replace("{position}", position == null ? "0" : position));
            return out;
        });
        route("POST", VIDEO + "ThrowScreenCompleted", r -> {
            Store.user(r.token);
            JSONObject req = (JSONObject) r.json();
            JSONObject video = find(seed.getJSONArray("Videos"), "ResID", req.getLongValue("VideoResID"));
            if (video == null) throw new ApiError(NOT_FOUND, "视频不存在");
            list(video, "ThrowScreens").add(Store.copy(req, "IsSuccess", "Msg"));
            return null;
        });
        route("POST", "sns/v\\d+/FBlog/AddTopic", r -> {
            JSONObject user = Store.user(r.token);
            JSONObject topic = (JSONObject) r.json();
            JSONObject room = find(seed.getJSONArray("Rooms"), "RoomID", topic.getLongValue("roomID"));
            if (room == null) throw new ApiError(NOT_FOUND, "圈子不存在");
            String cont = topic.getString("cont");
            if (cont == null || cont.isEmpty()) throw new ApiError(FAILED, "内容不能为空");
            JSONArray topics = list(room, "Topics");
            JSONObject t = new JSONObject();
            t.put("TopicID", room.getLongValue("RoomID") * 1000 + topics.size() + 1);
            t.put("UID", user.getLongValue("UID"));
            t.put("Cont", JSON.parse(cont));
            t.put("Date", Store.now());
            topics.add(t);
            return t.getLongValue("TopicID");
        });
        route("GET", "img/([^/]+)", r -> {
            JSONObject img = seed.getJSONObject("Images").getJSONObject(r.path.group(1));
            if (img == null) throw new ApiError(NOT_FOUND, "图片不存在").status(404);
            // Each image is one flat colour at the seeded W and H, so the app gets a valid PNG of
            // the right size but no real picture content.
            BufferedImage bi = new BufferedImage(img.getIntValue("W"), img.getIntValue("H"), BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics2D g = bi.createGraphics();
            g.setColor(Color.decode(img.getString("Color")));
            g.fillRect(0, 0, bi.getWidth(), bi.getHeight());
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(bi, "png", out);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return out.toByteArray();
        });
    }

    /** The screen-cast results reported for a video, or the topics sent to a room (what their owners would see). */
    public static JSONArray records(String kind, long id) {
        synchronized (Store.LOCK) {
            boolean cast = "ThrowScreens".equals(kind);
            JSONObject o = find(seed.getJSONArray(cast ? "Videos" : "Rooms"), cast ? "ResID" : "RoomID", id);
            return o == null ? null : list(o, kind);
        }
    }

    private static JSONObject video(String sid) throws ApiError {
        for (Object o : seed.getJSONArray("Videos")) if (((JSONObject) o).getString("SID").equals(sid)) return (JSONObject) o;
        throw new ApiError(NOT_FOUND, "视频不存在");
    }

    /** The user's progress in a video: Position, MaxPosition, Duration (seconds) and statistics Reports. */
    private static JSONObject progress(JSONObject user, JSONObject video) {
        JSONObject all = user.getJSONObject("VideoProgress");
        if (all == null) user.put("VideoProgress", all = new JSONObject());
        JSONObject p = all.getJSONObject(video.getString("SID"));
        if (p == null) {
            all.put(video.getString("SID"), p = new JSONObject());
            p.put("Reports", new JSONArray());
        }
        return p;
    }

    private static JSONArray list(JSONObject o, String key) {
        JSONArray a = o.getJSONArray(key);
        if (a == null) o.put(key, a = new JSONArray());
        return a;
    }
}
