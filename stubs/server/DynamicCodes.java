// Stand-in for the app's backend server (NOT the real one): class dynamics (班级动态) with their photos, likes,
// replies, deletes and photo collections, and the class list (api.md §4.4). Texts and replies are stored with the
// school's blocked words (屏蔽词) shielded.
package server;

import static server.Reply.fail;
import static server.Reply.obj;
import static server.Reply.ok;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import server.StandInServer.Auth;

public final class DynamicCodes {
    private DynamicCodes() {}

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    static void register(StandInServer s) throws IOException {
        State st = s.state;
        seed(st);

        // Feed: paged LIST-BODY of the posts the caller may see, newest first (classId is not a filter).
        s.on("DJ100020140", Auth.SESSION, r -> {
            List<JSONObject> all = new ArrayList<>();
            for (State.Post p : visiblePosts(st, r.user())) all.add(item(s, p, r.user()));
            return Reply.page(r, all);
        });

        // New post (upload): memo, userIds "a,b," and 1..9 photos; principal and teacher apps only.
        s.on("DJ100020141", Auth.SESSION_NO_LOGOUT, r -> {
            State.User u = r.user();
            if ("001".equals(u.app)) return fail("2020001", "家长不能发布动态");
            if (r.files.isEmpty()) return fail("2020002", "请至少选择一张图片");
            if (r.files.size() > 9) return fail("2020003", "最多上传9张图片");
            State.Post p = new State.Post();
            p.id = st.nextId("d");
            State.School sc = st.schoolOf(u);
            State.Clazz c = st.classOf(u);
            p.schoolId = sc == null ? "" : sc.id;
            p.classId = "100".equals(u.app) || c == null ? "" : c.id;
            p.authorId = u.id;
            p.memo = shield(st, sc, r.p("memo"));
            p.userIds = r.p("userIds");
            p.time = LocalDateTime.now().format(TIME);
            for (Multipart.FilePart f : r.files) {
                p.fileIds.add(st.store(f.filename(), f.contentType(), f.data(), u.id).fileId);
            }
            st.posts.add(0, p);
            return ok();
        });

        // Delete one's own post, with its likes and replies.
        s.on("DJ130020143", Auth.SESSION, r -> {
            State.Post p = post(st, r.p("newsid"));
            if (p == null) return fail("2020004", "该动态已删除");
            if (!p.authorId.equals(r.user().id)) return fail("2020005", "只能删除自己发布的动态");
            st.posts.remove(p);
            st.likes.remove(State.bizKey("3", p.id));
            st.replies.remove(State.bizKey("3", p.id));
            return ok();
        });

        // Like (status 0) or un-like (status 1) by the caller; any bizType family.
        s.on("DJ100010040", Auth.SESSION, r -> {
            if (!r.has("bizId")) return fail("2020006", "参数错误");
            if ("3".equals(r.p("bizType")) && post(st, r.p("bizId")) == null) return fail("2020004", "该动态已删除");
            String key = State.bizKey(r.p("bizType"), r.p("bizId"));
            if ("1".equals(r.p("status"))) {
                if (st.likes.containsKey(key)) st.likes.get(key).remove(r.user().id);
            } else {
                st.likes.computeIfAbsent(key, k -> new LinkedHashSet<>()).add(r.user().id);
            }
            return ok();
        });

        // Replies of an item, oldest first: LIST-BODY {userPhoto, replyUsers, dissMemo}.
        s.on("DJ100010060", Auth.SESSION, r -> {
            List<JSONObject> out = new ArrayList<>();
            for (State.Comment c : st.replies.getOrDefault(State.bizKey(r.p("bizType"), r.p("bizId")), List.of())) {
                State.User u = st.users.get(c.userId);
                out.add(obj("userPhoto", u == null ? "" : s.thumbUrl(u.photoFileId), "replyUsers", c.replyUsers,
                        "dissMemo", c.dissMemo, "replyTime", c.time));
            }
            return Reply.list(out);
        });

        // Add a reply. Its callers leave a progress dialog up on a business failure, so only a lost session fails.
        s.on("DJ100010050", Auth.SESSION, r -> {
            State.Comment c = new State.Comment();
            c.userId = r.user().id;
            c.replyUsers = r.has("replyUsers") ? r.p("replyUsers") : r.user().realName;
            c.dissMemo = shield(st, st.schoolOf(r.user()), r.p("dissMemo"));
            c.time = LocalDateTime.now().format(TIME);
            st.replies.computeIfAbsent(State.bizKey(r.p("bizType"), r.p("bizId")), k -> new ArrayList<>()).add(c);
            return ok();
        });

        // Collect a photo (type 1, objid = fileId) into the caller's album.
        s.on("DJ100190001", Auth.SESSION, r -> {
            String fileId = r.p("objid");
            if (!st.filesById.containsKey(fileId)) return fail("2020007", "图片不存在");
            if (collected(st, r.user().id, fileId)) return ok();
            State.Collected c = new State.Collected();
            c.userId = r.user().id;
            c.fileId = fileId;
            c.time = LocalDateTime.now().format(TIME);
            st.collections.add(c);
            return ok();
        });

        // Classes the caller sees: the whole school for a principal, else the own class. OBJ-BODY {classList}.
        s.on("DJ100070100", Auth.SESSION, r -> {
            State.User u = r.user();
            State.School sc = st.schoolOf(u);
            State.Clazz own = st.classOf(u);
            List<JSONObject> out = new ArrayList<>();
            for (State.Clazz c : st.classes.values()) {
                boolean mine = "100".equals(u.app) ? sc != null && sc.id.equals(c.schoolId) : c == own;
                if (mine) out.add(obj("classId", c.id, "className", c.name, "schoolId", c.schoolId, "gradeId", c.gradeId));
            }
            if (out.isEmpty()) return fail("2020008", "暂无班级");
            return ok(obj("classList", out));
        });
    }

    /** Posts of the caller's school that the caller may see: all for a principal, else school-wide and own class. */
    public static List<State.Post> visiblePosts(State st, State.User u) {
        State.School sc = st.schoolOf(u);
        State.Clazz c = st.classOf(u);
        List<State.Post> out = new ArrayList<>();
        for (State.Post p : st.posts) {
            if (sc == null || !sc.id.equals(p.schoolId)) continue;
            if ("100".equals(u.app) || p.classId.isEmpty() || (c != null && c.id.equals(p.classId))) out.add(p);
        }
        return out;
    }

    /** One DynamicGroupItme as the caller sees it. */
    private static JSONObject item(StandInServer s, State.Post p, State.User me) {
        State st = s.state;
        State.User author = st.users.get(p.authorId);
        List<JSONObject> pics = new ArrayList<>();
        for (String f : p.fileIds) {
            pics.add(obj("fileId", f, "filePath", s.thumbUrl(f), "collected", collected(st, me.id, f) ? "1" : "0"));
        }
        Set<String> likers = st.likes.getOrDefault(State.bizKey("3", p.id), Set.of());
        List<JSONObject> votes = new ArrayList<>();
        for (String id : likers) {
            State.User u = st.users.get(id);
            votes.add(obj("photoPath", u == null ? "" : s.thumbUrl(u.photoFileId)));
        }
        List<String> at = new ArrayList<>();
        for (String id : p.userIds.split(",")) {
            State.User u = st.users.get(id.trim());
            if (u != null) at.add(u.realName);
        }
        JSONObject o = obj("titleId", p.id, "shareId", p.authorId, "shareName", author == null ? "" : author.realName,
                "sharePhoto", author == null ? "" : s.thumbUrl(author.photoFileId), "shareTime", p.time, "memo", p.memo,
                "atUserNames", String.join(",", at),
                "replyNum", String.valueOf(st.replies.getOrDefault(State.bizKey("3", p.id), List.of()).size()),
                "voteNum", String.valueOf(likers.size()), "isVoted", likers.contains(me.id) ? "1" : "0");
        o.put("allowDel", p.authorId.equals(me.id) ? 1 : 0);
        o.put("picList", pics);
        o.put("voteList", votes);
        return o;
    }

    /** The text with each of the school's blocked words (DJ100010140) replaced by one * per character. */
    private static String shield(State st, State.School sc, String text) {
        for (State.KeyWord k : st.keyWords.values()) {
            if (sc != null && sc.id.equals(k.schoolId)) text = text.replace(k.keyWord, "*".repeat(k.keyWord.length()));
        }
        return text;
    }

    public static State.Post post(State st, String id) {
        for (State.Post p : st.posts) if (p.id.equals(id)) return p;
        return null;
    }

    static boolean collected(State st, String userId, String fileId) {
        for (State.Collected c : st.collections) if (c.userId.equals(userId) && c.fileId.equals(fileId)) return true;
        return false;
    }

    /** The seed's "dynamics": posts with generated photos (one solid colour each), likes and replies. */
    private static void seed(State st) throws IOException {
        JSONArray a = st.seed.getJSONArray("dynamics");
        if (a == null) return;
        for (int i = 0; i < a.size(); i++) {
            JSONObject d = a.getJSONObject(i);
            State.Post p = new State.Post();
            p.id = d.getString("id");
            p.classId = d.getString("classId");
            p.authorId = d.getString("authorId");
            State.School sc = st.schoolOf(st.users.get(p.authorId));
            p.schoolId = sc == null ? "" : sc.id;
            p.memo = d.getString("memo");
            p.time = d.getString("time");
            for (Object colour : d.getJSONArray("pics")) {
                byte[] png = State.solidPng(240, 180, Integer.decode((String) colour));
                p.fileIds.add(st.store(p.id + ".png", "image/png", png, p.authorId).fileId);
            }
            String key = State.bizKey("3", p.id);
            for (Object liker : d.getJSONArray("likes")) st.likes.computeIfAbsent(key, k -> new LinkedHashSet<>()).add((String) liker);
            for (State.Comment c : d.getJSONArray("replies").toJavaList(State.Comment.class)) {
                c.time = p.time;
                st.replies.computeIfAbsent(key, k -> new ArrayList<>()).add(c);
            }
            st.posts.add(p);
        }
        st.posts.sort(Comparator.comparing((State.Post p) -> p.time).reversed());
    }
}
