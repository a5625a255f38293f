// Stand-in server (see StubServer): the courses (GTA) and forum (fblog) endpoints of the ygxy module.
package ucux.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static ucux.server.Store.find;
import static ucux.server.Store.page;
import static ucux.server.Store.pick;
import static ucux.server.Store.seed;
import static ucux.server.StubServer.ApiError;
import static ucux.server.StubServer.FAILED;
import static ucux.server.StubServer.NOT_FOUND;
import static ucux.server.StubServer.Req;
import static ucux.server.StubServer.route;

/**
 * All need a logged-in user acting as one member. {path} is the app's prefix (e.g. "gta"), {v} the version.
 * Courses, GET unless marked: {path}/{v}/GTA/
 * InitZQReadUser (POST), GetEnterpriseGrowth, GetUserLearns?pageSize&amp;pageIndex, DelUserLearns (POST, body [ids]),
 * GetCourseSeries?id, GetCourseSeriesDetail/{id}?type, GetPageSeriesCourses?id&amp;pageSize&amp;pageIndex, GetCourseFilters,
 * GetCoursesByFilters (POST, body {PageSize, PageIndex, Filters}: courses having every chosen filter),
 * GetCoursesByText?text&amp;pageSize&amp;pageIndex, GetCourseDetail/{id}, GetMine, SetUserLearn/{id} (POST: joins the course,
 * data is its external learning URL or "" for one played in the app).
 * Forum: fblog/{v}/Forum/ GetUserFollowForums, GetUserReplies, GetUserPublishForums (?pageSize&amp;pageIndex),
 * GetForums?pageSize&amp;pageIndex&amp;module, DelForumOrReply/{id} (POST, own only), AddForumOrReply (POST, body Forum),
 * GetReply/{id}?cursor (0 this reply, 1 the next, 2 the previous), getForumReplies?forumID&amp;cnt&amp;minID (newest first,
 * ids below minID when it is above 0), GetForum/{id}, SetUserFollow/{id}?isFollow (POST). Lists are newest first.
 */
final class GtaRoutes {

    private static final String GTA = "[^/]+/v\\d+/GTA/", FORUM = "fblog/v\\d+/Forum/";

    static void register() {
        route("POST", GTA + "InitZQReadUser", r -> {
            Store.member(r).put("ZQRead", true);
            return null;
        });
        route("GET", GTA + "GetEnterpriseGrowth", r -> {
            JSONObject user = Store.member(r);
            JSONObject series = series(seed.getLongValue("GrowthSeriesID"));
            JSONObject g = Store.copy(series, "Title", "Thumb");
            g.put("CourseCnt", series.getJSONArray("CourseIDs").size());
            int learned = 0;
            for (Object id : series.getJSONArray("CourseIDs")) if (learn(user, ((Number) id).longValue()) != null) learned++;
            g.put("LearnCnt", learned);
            return g;
        });
        route("GET", GTA + "GetUserLearns", r -> page(learns(Store.member(r)), r.qInt("pageIndex", 1), r.qInt("pageSize", 20)));
        route("POST", GTA + "DelUserLearns", r -> {
            JSONArray learns = learnList(Store.member(r));
            for (Object id : (JSONArray) r.json()) learns.remove(find(learns, "CourseID", Long.parseLong(id.toString())));
            return null;
        });
        route("GET", GTA + "GetCourseSeries", r -> {
            Store.member(r);
            return seriesOut(series(Long.parseLong(r.q("id"))));
        });
        route("GET", GTA + "GetCourseSeriesDetail/(\\d+)", r -> {
            Store.member(r);
            JSONObject series = series(r.pathId(1));
            JSONObject d = seriesOut(series);
            d.put("Courses", seriesCourses(series));
            return d;
        });
        route("GET", GTA + "GetPageSeriesCourses", r -> {
            Store.member(r);
            return page(seriesCourses(series(Long.parseLong(r.q("id")))), r.qInt("pageIndex", 1), r.qInt("pageSize", 20));
        });
        route("GET", GTA + "GetCourseFilters", r -> {
            Store.member(r);
            return seed.getJSONArray("CourseFilters");
        });
        route("POST", GTA + "GetCoursesByFilters", r -> {
            Store.member(r);
            JSONObject body = (JSONObject) r.json();
            List<Long> chosen = new ArrayList<>();
            Object filters = pick(body, "Filters");
            if (filters instanceof JSONArray) for (Object f : (JSONArray) filters)
                chosen.add(Long.parseLong(String.valueOf(pick((JSONObject) f, "FilterID"))));
            List<JSONObject> list = new ArrayList<>();
            for (Object o : seed.getJSONArray("Courses")) {
                JSONObject c = (JSONObject) o;
                List<Long> ids = c.getJSONArray("FilterIDs").toJavaList(Long.class);
                if (ids.containsAll(chosen)) list.add(courseItem(c));
            }
            return page(list, intOf(pick(body, "PageIndex"), 1), intOf(pick(body, "PageSize"), 20));
        });
        route("GET", GTA + "GetCoursesByText", r -> {
            Store.member(r);
            String text = r.q("text") == null ? "" : r.q("text").trim();
            List<JSONObject> list = new ArrayList<>();
            for (Object o : seed.getJSONArray("Courses")) {
                JSONObject c = (JSONObject) o;
                if ((c.getString("Title") + " " + c.getString("Summary") + " " + c.getString("LecturerName")).contains(text))
                    list.add(courseItem(c));
            }
            return page(list, r.qInt("pageIndex", 1), r.qInt("pageSize", 20));
        });
        route("GET", GTA + "GetCourseDetail/(\\d+)", r -> {
            JSONObject user = Store.member(r);
            JSONObject c = course(r.pathId(1));
            JSONObject d = JSON.parseObject(c.toJSONString());
            d.remove("FilterIDs");
            d.remove("LearnUrl");
            d.put("ChapterCnts", String.valueOf(chapters(c).size()));
            JSONObject learn = learn(user, c.getLongValue("CourseID"));
            d.put("IsUserLearn", learn != null);
            d.put("CurChapterID", learn == null ? 0 : learn.getLongValue("ChapterID"));
            return d;
        });
        route("POST", GTA + "SetUserLearn/(\\d+)", r -> {
            JSONObject user = Store.member(r);
            JSONObject c = course(r.pathId(1));
            JSONArray learns = learnList(user);
            JSONObject learn = learn(user, c.getLongValue("CourseID"));
            if (learn == null) {
                learn = new JSONObject(true);
                learn.put("CourseID", c.getLongValue("CourseID"));
                List<JSONObject> chapters = chapters(c);
                learn.put("ChapterID", chapters.isEmpty() ? 0 : chapters.get(0).getLongValue("ChapterID"));
            } else {
                learns.remove(learn);
            }
            learn.put("Date", Store.now());
            learns.add(0, learn);
            return c.getString("LearnUrl") == null ? "" : c.getString("LearnUrl");
        });
        route("GET", GTA + "GetMine", r -> {
            JSONObject user = Store.member(r);
            long uid = user.getLongValue("UID");
            int published = 0;
            for (Object o : seed.getJSONArray("Forums")) {
                JSONObject f = (JSONObject) o;
                if (f.getLongValue("ParentID") == 0 && f.getLongValue("UID") == uid) published++;
            }
            JSONObject m = new JSONObject(true);
            m.put("FollowCnt", follows(user).size());
            m.put("PublishCnt", published);
            List<JSONObject> learns = learns(user);
            m.put("Learns", learns.subList(0, Math.min(5, learns.size())));
            return m;
        });

        route("GET", FORUM + "GetUserFollowForums", r -> forumPage(r, 0, -1));
        route("GET", FORUM + "GetUserReplies", r -> forumPage(r, 1, -1));
        route("GET", FORUM + "GetUserPublishForums", r -> forumPage(r, 2, -1));
        route("GET", FORUM + "GetForums", r -> forumPage(r, 3, r.qInt("module", 0)));
        route("POST", FORUM + "DelForumOrReply/(\\d+)", r -> {
            JSONObject user = Store.member(r);
            JSONObject f = forum(r.pathId(1));
            if (f.getLongValue("UID") != user.getLongValue("UID")) throw new ApiError(FAILED, "只能删除自己发布的内容");
            JSONArray forums = seed.getJSONArray("Forums");
            forums.remove(f);
            forums.removeIf(o -> ((JSONObject) o).getLongValue("ParentID") == f.getLongValue("ForumID"));
            return null;
        });
        route("POST", FORUM + "AddForumOrReply", r -> {
            JSONObject user = Store.member(r);
            JSONObject body = (JSONObject) r.json();
            String title = (String) pick(body, "Title"), content = (String) pick(body, "Content");
            if ((title == null || title.trim().isEmpty()) && (content == null || content.trim().isEmpty()))
                throw new ApiError(FAILED, "内容不能为空");
            long parentId = intOf(pick(body, "ParentID"), 0);
            int module = intOf(pick(body, "Module"), 0);
            if (parentId != 0) {
                JSONObject parent = forum(parentId);
                if (parent.getLongValue("ParentID") != 0) throw new ApiError(FAILED, "只能回复帖子");
                module = parent.getIntValue("Module");
            }
            JSONArray forums = seed.getJSONArray("Forums");
            long id = 0;
            for (Object o : forums) id = Math.max(id, ((JSONObject) o).getLongValue("ForumID"));
            JSONObject f = new JSONObject(true);
            f.put("ForumID", id + 1);
            f.put("ParentID", parentId);
            f.put("UID", user.getLongValue("UID"));
            f.put("Title", title);
            f.put("Content", content);
            f.put("Module", module);
            f.put("Date", Store.now());
            forums.add(f);
            return forumOut(f, user);
        });
        route("GET", FORUM + "GetReply/(\\d+)", r -> {
            JSONObject user = Store.member(r);
            JSONObject reply = forum(r.pathId(1));
            if (reply.getLongValue("ParentID") == 0) throw new ApiError(NOT_FOUND, "回复不存在");
            List<JSONObject> siblings = replies(reply.getLongValue("ParentID"));
            Collections.reverse(siblings);
            int at = siblings.indexOf(reply) + ("1".equals(r.q("cursor")) ? 1 : "2".equals(r.q("cursor")) ? -1 : 0);
            if (at < 0 || at >= siblings.size()) throw new ApiError(NOT_FOUND, "没有更多回复了");
            JSONObject p = new JSONObject(true);
            p.put("Forum", forumOut(forum(reply.getLongValue("ParentID")), user));
            p.put("Reply", forumOut(siblings.get(at), user));
            p.put("HasPrev", at > 0);
            p.put("HasNext", at < siblings.size() - 1);
            return p;
        });
        route("GET", FORUM + "getForumReplies", r -> {
            JSONObject user = Store.member(r);
            long minId = Long.parseLong(r.q("minID"));
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject f : replies(Long.parseLong(r.q("forumID")))) {
                if (list.size() >= r.qInt("cnt", 20)) break;
                if (minId <= 0 || f.getLongValue("ForumID") < minId) list.add(forumOut(f, user));
            }
            return list;
        });
        route("GET", FORUM + "GetForum/(\\d+)", r -> forumOut(forum(r.pathId(1)), Store.member(r)));
        route("POST", FORUM + "SetUserFollow/(\\d+)", r -> {
            JSONObject user = Store.member(r);
            long id = forum(r.pathId(1)).getLongValue("ForumID");
            JSONArray follows = follows(user);
            follows.removeIf(o -> ((Number) o).longValue() == id);
            if (Boolean.parseBoolean(r.q("isFollow"))) follows.add(id);
            return null;
        });
    }

    // ---- courses ----

    private static JSONObject course(long id) throws ApiError {
        JSONObject c = find(seed.getJSONArray("Courses"), "CourseID", id);
        if (c == null) throw new ApiError(NOT_FOUND, "课程不存在");
        return c;
    }

    private static List<JSONObject> chapters(JSONObject course) {
        List<JSONObject> list = new ArrayList<>();
        for (Object u : course.getJSONArray("Units"))
            for (Object ch : ((JSONObject) u).getJSONArray("Chapters")) list.add((JSONObject) ch);
        return list;
    }

    private static JSONObject courseItem(JSONObject c) {
        JSONObject o = Store.copy(c, "CourseID", "Title", "Thumb", "Summary", "LecturerName");
        long id = c.getLongValue("CourseID");
        int learners = 0;
        for (Object u : seed.getJSONArray("Users")) if (learn((JSONObject) u, id) != null) learners++;
        o.put("ChapterCnts", String.valueOf(chapters(c).size()));
        o.put("LearnCnt", learners);
        o.put("Action", seed.getString("CourseAction") + id);
        return o;
    }

    private static JSONObject series(long id) throws ApiError {
        JSONObject s = find(seed.getJSONArray("Series"), "SeriesID", id);
        if (s == null) throw new ApiError(NOT_FOUND, "系列不存在");
        return s;
    }

    private static JSONObject seriesOut(JSONObject s) {
        JSONObject o = Store.copy(s, "SeriesID", "Title", "Thumb", "Summary");
        o.put("CourseCnt", s.getJSONArray("CourseIDs").size());
        return o;
    }

    private static List<JSONObject> seriesCourses(JSONObject s) throws ApiError {
        List<JSONObject> list = new ArrayList<>();
        for (Object id : s.getJSONArray("CourseIDs")) list.add(courseItem(course(((Number) id).longValue())));
        return list;
    }

    private static JSONArray learnList(JSONObject user) {
        if (user.getJSONArray("Learns") == null) user.put("Learns", new JSONArray());
        return user.getJSONArray("Learns");
    }

    private static JSONObject learn(JSONObject user, long courseId) {
        return find(user.getJSONArray("Learns"), "CourseID", courseId);
    }

    /** The user's courses, last learned first: CourseRate1 {CourseID, Title, Thumb, Rate (% of chapters reached), LearnDate}. */
    private static List<JSONObject> learns(JSONObject user) throws ApiError {
        List<JSONObject> list = new ArrayList<>();
        for (Object o : learnList(user)) {
            JSONObject learn = (JSONObject) o;
            JSONObject c = course(learn.getLongValue("CourseID"));
            JSONObject rate = Store.copy(c, "CourseID", "Title", "Thumb");
            List<JSONObject> chapters = chapters(c);
            int reached = 0;
            while (reached < chapters.size() && chapters.get(reached).getLongValue("ChapterID") != learn.getLongValue("ChapterID")) reached++;
            reached = Math.min(reached + 1, chapters.size());
            rate.put("Rate", chapters.isEmpty() ? 0 : reached * 100 / chapters.size());
            rate.put("LearnDate", learn.getString("Date"));
            list.add(rate);
        }
        return list;
    }

    // ---- forum ----

    private static JSONObject forum(long id) throws ApiError {
        JSONObject f = find(seed.getJSONArray("Forums"), "ForumID", id);
        if (f == null) throw new ApiError(NOT_FOUND, "帖子不存在");
        return f;
    }

    private static JSONArray follows(JSONObject user) {
        if (user.getJSONArray("Follows") == null) user.put("Follows", new JSONArray());
        return user.getJSONArray("Follows");
    }

    /** The replies of a post, newest first. */
    private static List<JSONObject> replies(long postId) {
        List<JSONObject> list = new ArrayList<>();
        for (Object o : seed.getJSONArray("Forums"))
            if (((JSONObject) o).getLongValue("ParentID") == postId) list.add(0, (JSONObject) o);
        return list;
    }

    /** A post or reply as the user sees it: with the author's name, the reply count and whether the user follows it. */
    private static JSONObject forumOut(JSONObject f, JSONObject user) {
        JSONObject o = JSON.parseObject(f.toJSONString());
        JSONObject author = Store.userById(f.getLongValue("UID"));
        o.put("UserName", author == null ? null : author.getString("Name"));
        o.put("ReplyCnt", replies(f.getLongValue("ForumID")).size());
        boolean follow = false;
        for (Object id : follows(user)) follow |= ((Number) id).longValue() == f.getLongValue("ForumID");
        o.put("IsFollow", follow);
        return o;
    }

    /** kind: 0 followed posts, 1 own replies, 2 own posts, 3 posts of a module. */
    private static JSONObject forumPage(Req r, int kind, int module) throws ApiError {
        JSONObject user = Store.member(r);
        long uid = user.getLongValue("UID");
        List<JSONObject> list = new ArrayList<>();
        for (Object o : seed.getJSONArray("Forums")) {
            JSONObject f = (JSONObject) o;
            boolean post = f.getLongValue("ParentID") == 0, own = f.getLongValue("UID") == uid;
            boolean in = kind == 0 ? post && forumOut(f, user).getBooleanValue("IsFollow")
                    : kind == 1 ? !post && own : kind == 2 ? post && own : post && f.getIntValue("Module") == module;
            if (in) list.add(0, forumOut(f, user));
        }
        return page(list, r.qInt("pageIndex", 1), r.qInt("pageSize", 20));
    }

    private static int intOf(Object v, int def) {
        return v == null ? def : Integer.parseInt(v.toString());
    }
}
