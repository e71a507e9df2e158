// Stand-in for the app's backend server (NOT the real one): the activity centre — operator campaigns
// (seed "campaigns"), a school's entry in a contest, class works, a school's own vote activity and parents'
// vote entries (api.md §4.17), and the web pages YSTZ1001012..15 that show them.
package server;

import static server.Reply.fail;
import static server.Reply.obj;
import static server.Reply.ok;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import server.StandInServer.Auth;

final class ActivityCodes {
    private ActivityCodes() {}

    static void register(StandInServer s) {
        State st = s.state;

        // All campaigns, as the caller's school sees them; paged, page.totalCount required.
        s.on("DA260ACTLISTQ", Auth.SESSION, r -> {
            List<JSONObject> all = new ArrayList<>();
            for (JSONObject c : campaigns(st)) all.add(item(s, r.user(), c));
            return Reply.page(r, all);
        });

        // The caller's school's campaigns: joined contests and its own vote activities.
        s.on("DJ260ACTLISTQ", Auth.SESSION, r -> {
            String school = schoolId(st, r.user());
            List<JSONObject> mine = new ArrayList<>();
            for (JSONObject c : campaigns(st)) {
                JSONObject it = item(s, r.user(), c);
                if ("0".equals(c.getString("actType")) ? st.contestEntries.containsKey(c.getString("actId") + "/" + school)
                        : !it.getString("shActId").isEmpty()) mine.add(it);
            }
            return Reply.page(r, mine);
        });

        s.on("DJ260130043", Auth.SESSION, r -> {
            JSONObject c = campaign(st, r.p("actId"));
            if (c == null) return fail("2060001", "活动不存在");
            boolean joined = st.contestEntries.containsKey(c.getString("actId") + "/" + schoolId(st, r.user()));
            return ok(obj("actId", c.getString("actId"), "actdetaiImg", s.fullUrl(c.getString("detailImg")),
                    "isJoin", joined ? "1" : "0"));
        });

        // The school's contest material ("完善活动资料").
        s.on("DJ260ACT000Q", Auth.SESSION, r -> {
            String school = r.has("schoolId") ? r.p("schoolId") : schoolId(st, r.user());
            State.ContestEntry e = st.contestEntries.get(r.p("actId") + "/" + school);
            if (e == null) return fail("2060002", "幼儿园还未参加该活动");
            State.School sc = st.schools.get(school);
            return ok(obj("actId", e.actId, "schoolId", e.schoolId, "userId", r.user().id, "text1", e.text1,
                    "img1Src", s.thumbUrl(e.img1), "img2Src", s.thumbUrl(e.img2), "img3Src", s.thumbUrl(e.img3),
                    "viewNum", "0", "schoolName", sc == null ? "" : sc.name, "rank", "0"));
        });

        // Join a contest / save its material: images not sent keep their earlier value.
        s.on("DJ260ACTOBJ1U", Auth.SESSION, r -> {
            JSONObject c = campaign(st, r.p("actId"));
            if (c == null || !"0".equals(c.getString("actType"))) return fail("2060001", "活动不存在");
            if (!"100".equals(r.user().app)) return fail("2060003", "只有园长可以参加活动");
            String school = schoolId(st, r.user());
            State.ContestEntry e = st.contestEntries.computeIfAbsent(r.p("actId") + "/" + school, k -> new State.ContestEntry());
            e.actId = r.p("actId");
            e.schoolId = school;
            e.text1 = r.p("text1");
            for (int i = 1; i <= 3; i++) {
                String f = r.p("img" + i);
                if (!f.isEmpty() && !st.filesById.containsKey(f)) return fail("2060004", "图片不存在");
            }
            if (r.has("img1")) e.img1 = r.p("img1");
            if (r.has("img2")) e.img2 = r.p("img2");
            if (r.has("img3")) e.img3 = r.p("img3");
            return ok();
        });

        // Ask the school's head teachers to upload works: counted on the school's entry.
        s.on("DJ260ACTNTC1S", Auth.SESSION, r -> {
            State.ContestEntry e = st.contestEntries.get(r.p("actId") + "/" + schoolId(st, r.user()));
            if (e == null) return fail("2060002", "幼儿园还未参加该活动");
            e.notices++;
            return ok();
        });

        // The class's uploaded work (LIST-BODY of UploadWorksItemBean; int fields are numbers).
        s.on("DJ260ACTUGC1Q", Auth.SESSION, r -> {
            State.Clazz cl = r.has("classId") ? st.classes.get(r.p("classId")) : st.classOf(r.user());
            List<JSONObject> out = new ArrayList<>();
            State.ClassWork w = cl == null ? null : st.classWorks.get(r.p("actid") + "/" + cl.id);
            if (w != null) out.add(workItem(s, st, w));
            return Reply.list(out);
        });

        s.on("DJ260ACTUGC2U", Auth.SESSION, r -> {
            JSONObject c = campaign(st, r.p("actId"));
            if (c == null) return fail("2060001", "活动不存在");
            State.Clazz cl = st.classOf(r.user());
            if (cl == null || !"010".equals(r.user().app)) return fail("2060005", "只有班主任可以上传作品");
            if (!st.filesById.containsKey(r.p("data"))) return fail("2060004", "图片不存在");
            State.ClassWork w = st.classWorks.computeIfAbsent(r.p("actId") + "/" + cl.id, k -> new State.ClassWork());
            if (w.id == null) w.id = st.nextId("");
            w.actId = r.p("actId");
            w.classId = cl.id;
            w.fileId = r.p("data");
            w.userId = r.user().id;
            return ok();
        });

        // Create or edit the school's own vote activity; replies the saved ActivityItemBean.
        s.on("DJ261CACT1U", Auth.SESSION, r -> {
            JSONObject c = campaign(st, r.p("actId"));
            if (c == null || "0".equals(c.getString("actType"))) return fail("2061001", "活动不存在");
            if ("001".equals(r.user().app)) return fail("2061002", "家长不能发布活动");
            if (r.p("endDate").compareTo(r.p("startDate")) < 0) return fail("2061003", "结束时间要大于开始时间");
            State.VoteActivity v = r.has("shActId") ? st.voteActivities.get(r.p("shActId")) : null;
            if (r.has("shActId") && v == null) return fail("2061004", "活动不存在");
            if (v == null) {
                v = new State.VoteActivity();
                v.shActId = st.nextId("");
                v.schoolId = schoolId(st, r.user());
                st.voteActivities.put(v.shActId, v);
            }
            v.actId = r.p("actId");
            v.actTitle = r.has("actTitle") ? r.p("actTitle") : c.getString("actTitle");
            if (st.filesById.containsKey(r.p("logoImgFileId"))) v.logoFileId = r.p("logoImgFileId");
            v.startDate = r.p("startDate");
            v.endDate = r.p("endDate");
            v.content1 = r.p("activityContent1");
            v.content2 = r.p("activityContent2");
            v.content3 = r.p("activityContent3");
            return ok(voteItem(s, c, v));
        });

        s.on("DJ261CACTINFO1Q", Auth.SESSION, r -> {
            State.VoteActivity v = st.voteActivities.get(r.p("shActId"));
            if (v == null) return fail("2061004", "活动不存在");
            return ok(voteItem(s, campaign(st, v.actId), v));
        });

        // The caller's own entry in a vote activity (shActId, or the campaign's actId); no entry: no content.
        s.on("DJ261CACTUGC3Q", Auth.SESSION, r -> {
            State.VoteActivity v = voteOf(st, r.user(), r.p("shActId"));
            State.VoteEntry e = v == null ? null : entryOf(st, v.shActId, r.user().id);
            if (e == null) return ok();
            return ok(obj("id", e.id, "dataValue", e.fileId, "showData", s.thumbUrl(e.fileId),
                    "joinerName", e.joinerName, "voteText", e.voteText));
        });

        s.on("DJ261CACT3U", Auth.SESSION, r -> {
            State.VoteActivity v = st.voteActivities.get(r.p("shActId"));
            if (v == null) return fail("2061004", "活动不存在");
            if (!"001".equals(r.user().app)) return fail("2061005", "只有家长可以参与投票");
            if (!st.filesById.containsKey(r.p("dataValue"))) return fail("2061006", "请上传孩子照片");
            State.VoteEntry e = r.has("id") ? st.voteEntries.get(r.p("id")) : entryOf(st, v.shActId, r.user().id);
            if (e == null) {
                e = new State.VoteEntry();
                e.id = st.nextId("");
                e.shActId = v.shActId;
                e.userId = r.user().id;
                st.voteEntries.put(e.id, e);
            } else if (!e.userId.equals(r.user().id)) {
                return fail("2061007", "不能修改他人的参赛记录");
            }
            e.joinerName = r.p("joinerName");
            e.voteText = r.p("voteText");
            e.fileId = r.p("dataValue");
            return ok(obj("id", e.id));
        });

        // Web pages. 1013: the school's contest page (its material and its classes' works).
        s.onWeb("YSTZ1001013", r -> {
            State.User u = r.user();
            String school = r.params.containsKey("schoolId") && !r.p("schoolId").isEmpty() ? r.p("schoolId") : u == null ? "" : schoolId(st, u);
            State.School sc = st.schools.get(school);
            StringBuilder b = page("幼儿园活动页面", sc == null ? "" : sc.name);
            for (State.ContestEntry e : st.contestEntries.values()) {
                if (!e.schoolId.equals(school)) continue;
                b.append("<h2>").append(StandInServer.esc(campaign(st, e.actId).getString("actTitle"))).append("</h2><p class=\"intro\">")
                        .append(StandInServer.esc(e.text1)).append("</p>");
                for (String f : new String[]{e.img1, e.img2, e.img3}) img(b, s.fullUrl(f));
            }
            for (State.ClassWork w : st.classWorks.values()) {
                State.Clazz cl = st.classes.get(w.classId);
                if (cl == null || !cl.schoolId.equals(school)) continue;
                b.append("<div class=\"work\"><p>").append(StandInServer.esc(cl.name)).append("</p>");
                img(b, s.fullUrl(w.fileId));
                b.append("</div>");
            }
            return Reply.html(b.append("</body></html>").toString());
        });

        // 1012 / 1014: a class's invitation (captcha = class code) to vote for the class / join the school's vote.
        StandInServer.Handler invite = r -> {
            State.Clazz cl = null;
            for (State.Clazz c : st.classes.values()) if (c.invCode.equals(r.p("captcha"))) cl = c;
            if (cl == null) return Reply.status(404, "no class " + r.p("captcha"));
            State.School sc = st.schools.get(cl.schoolId);
            StringBuilder b = page(Codes.WEB_TITLES.get(r.code), (sc == null ? "" : sc.name) + " · " + cl.name);
            for (State.VoteActivity v : st.voteActivities.values()) {
                if ("YSTZ1001014".equals(r.code) && v.schoolId.equals(cl.schoolId)) {
                    b.append("<h2>").append(StandInServer.esc(v.actTitle)).append("</h2>");
                }
            }
            return Reply.html(b.append("</body></html>").toString());
        };
        s.onWeb("YSTZ1001012", invite);
        s.onWeb("YSTZ1001014", invite);

        // 1015: the school's vote activity home (shActId) and its entries; /wx/dyChildToupiao?id= shows one entry.
        s.onWeb("YSTZ1001015", r -> {
            if (r.path.endsWith("/wx/dyChildToupiao")) {
                State.VoteEntry e = st.voteEntries.get(r.p("id"));
                if (e == null) return Reply.status(404, "no entry " + r.p("id"));
                StringBuilder b = page("我的投票", e.joinerName);
                b.append("<p class=\"voteText\">").append(StandInServer.esc(e.voteText)).append("</p>");
                img(b, s.fullUrl(e.fileId));
                return Reply.html(b.append("</body></html>").toString());
            }
            State.VoteActivity v = st.voteActivities.get(r.p("shActId"));
            if (v == null) return Reply.status(404, "no vote activity " + r.p("shActId"));
            State.School sc = st.schools.get(v.schoolId);
            StringBuilder b = page(v.actTitle, sc == null ? "" : sc.name);
            img(b, s.fullUrl(v.logoFileId));
            b.append("<p>").append(v.startDate).append(" ~ ").append(v.endDate).append("</p>");
            for (String t : new String[]{v.content1, v.content2, v.content3}) b.append("<p>").append(StandInServer.esc(t)).append("</p>");
            b.append("<ul class=\"entries\">");
            for (State.VoteEntry e : st.voteEntries.values()) {
                if (!e.shActId.equals(v.shActId)) continue;
                boolean mine = r.user() != null && r.user().id.equals(e.userId);
                b.append("<li><a href=\"").append(s.webBase()).append(Codes.WEB.get("YSTZ1001015")).append("/wx/dyChildToupiao?id=")
                        .append(e.id).append("\">").append(StandInServer.esc(e.joinerName)).append(mine ? "（我的投票）" : "")
                        .append("</a> ").append(StandInServer.esc(e.voteText));
                img(b, s.fullUrl(e.fileId));
                b.append("</li>");
            }
            return Reply.html(b.append("</ul></body></html>").toString());
        });
    }

    static List<JSONObject> campaigns(State st) {
        JSONArray a = st.seed.getJSONArray("campaigns");
        List<JSONObject> out = new ArrayList<>();
        if (a != null) for (int i = 0; i < a.size(); i++) out.add(a.getJSONObject(i));
        return out;
    }

    static JSONObject campaign(State st, String actId) {
        for (JSONObject c : campaigns(st)) if (c.getString("actId").equals(actId)) return c;
        return null;
    }

    static String schoolId(State st, State.User u) {
        State.School sc = u == null ? null : st.schoolOf(u);
        return sc == null ? "" : sc.id;
    }

    /** The school's latest vote activity for a campaign. */
    private static State.VoteActivity latestVote(State st, String school, String actId) {
        State.VoteActivity last = null;
        for (State.VoteActivity v : st.voteActivities.values()) if (v.schoolId.equals(school) && v.actId.equals(actId)) last = v;
        return last;
    }

    /** By shActId, else (SpokesManHomeActivity sends the campaign's actId) the user's school's activity for it. */
    private static State.VoteActivity voteOf(State st, State.User u, String id) {
        State.VoteActivity v = st.voteActivities.get(id);
        return v != null ? v : latestVote(st, schoolId(st, u), id);
    }

    private static State.VoteEntry entryOf(State st, String shActId, String userId) {
        for (State.VoteEntry e : st.voteEntries.values()) if (e.shActId.equals(shActId) && e.userId.equals(userId)) return e;
        return null;
    }

    /** ActivityItemBean of a campaign for the user's school. */
    private static JSONObject item(StandInServer s, State.User u, JSONObject c) {
        State st = s.state;
        String school = schoolId(st, u);
        JSONObject it = base(s, c);
        if ("0".equals(c.getString("actType"))) {
            it.put("isJoin", st.contestEntries.containsKey(c.getString("actId") + "/" + school) ? "1" : "0");
            return it;
        }
        State.VoteActivity v = latestVote(st, school, c.getString("actId"));
        if (v != null) return voteItem(s, c, v);
        // for actType 1, "1" in the lists means the school takes part: a running campaign it has not set up is "0"
        if ("1".equals(it.getString("openstatus"))) it.put("openstatus", "0");
        return it;
    }

    private static JSONObject base(StandInServer s, JSONObject c) {
        JSONArray samples = c.getJSONArray("sampleImgs");
        JSONObject it = obj("actId", c.getString("actId"), "shActId", "", "actTitle", c.getString("actTitle"),
                "actType", c.getString("actType"), "openstatus", c.getString("openstatus"), "isJoin", "0",
                "startDate", c.getString("startDate"), "endDate", c.getString("endDate"),
                "actlistImg", s.fullUrl(c.getString("listImg")), "actdetaiImg", s.fullUrl(c.getString("detailImg")),
                "filePath", s.fullUrl(c.getString("listImg")), "logoImg", "", "logoImgFileId", "",
                "activityContent1", "", "activityContent2", "", "activityContent3", "",
                "activityContent4", c.getString("explain"));
        for (int i = 0; i < 4; i++) {
            it.put("act" + (i + 1) + "Img", samples != null && i < samples.size() ? s.fullUrl(samples.getString(i)) : "");
        }
        return it;
    }

    /** ActivityItemBean of a school's vote activity: openstatus "1" means the school takes part. */
    private static JSONObject voteItem(StandInServer s, JSONObject c, State.VoteActivity v) {
        JSONObject it = base(s, c);
        it.put("shActId", v.shActId);
        it.put("actTitle", v.actTitle);
        it.put("isJoin", "1");
        it.put("openstatus", "1");
        it.put("startDate", v.startDate);
        it.put("endDate", v.endDate);
        it.put("logoImgFileId", v.logoFileId);
        it.put("logoImg", s.thumbUrl(v.logoFileId));
        it.put("activityContent1", v.content1);
        it.put("activityContent2", v.content2);
        it.put("activityContent3", v.content3);
        return it;
    }

    private static JSONObject workItem(StandInServer s, State st, State.ClassWork w) {
        State.Clazz cl = st.classes.get(w.classId);
        State.User u = st.users.get(w.userId);
        return obj("id", Integer.parseInt(w.id), "joinerType", 1, "joinerId", Integer.parseInt(w.userId),
                "joinerName", u == null ? "" : u.realName, "schoolId", Integer.parseInt(cl.schoolId),
                "actId", Integer.parseInt(w.actId), "dataType", 1, "dataValue", w.fileId, "showData", s.thumbUrl(w.fileId),
                "page", 1, "page_row", 10, "uuidkey", w.actId + "-" + w.classId);
    }

    private static StringBuilder page(String title, String sub) {
        return new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>").append(StandInServer.esc(title))
                .append("</title></head><body><h1>").append(StandInServer.esc(title)).append("</h1><p>")
                .append(StandInServer.esc(sub)).append("</p>");
    }

    private static void img(StringBuilder b, String url) {
        if (!url.isEmpty()) b.append("<img src=\"").append(StandInServer.esc(url)).append("\"/>");
    }
}
