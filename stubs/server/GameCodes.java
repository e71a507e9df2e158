// Stand-in for the app's backend server (NOT the real one): parent-child tasks (亲子任务) — themes, levels, questions
// and scores per child (api.md §4.7: DJ100040010, DJ100040020, DJ100040030, DJ100040040, DJ100040080).
// Operator content: seed.json "gameThemes" (per grade; "open" is "1" for a theme released to parents, "0" for one
// held back during the promotion, which the app shows with its 不可查看 dialog). State: State.gameScores.
package server;

import static server.Reply.fail;
import static server.Reply.obj;
import static server.Reply.ok;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.StandInServer.Auth;

final class GameCodes {
    private GameCodes() {}

    static void register(StandInServer s) {
        State st = s.state;

        // Theme list of a grade. overStatus "1" (任务完成情况): the themes the child has started, paged, each with
        // overStatus "1" once every level is passed, else "0". Otherwise (亲子任务): every theme of the grade, with
        // overStatus = the theme's release flag, which decides whether the app opens it.
        s.on("DJ100040010", Auth.SESSION, r -> {
            String child = childOf(r);
            boolean done = "1".equals(r.p("overStatus"));
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject t : LearningCodes.seedList(st, "gameThemes")) {
                if (!t.getString("grade").equals(r.p("grade"))) continue;
                int passed = 0;
                List<JSONObject> levels = levels(t);
                for (JSONObject l : levels) if (scores(st, child).containsKey(l.getString("cpId"))) passed++;
                if (done && passed == 0) continue;
                String over = done ? (passed == levels.size() ? "1" : "0") : t.getString("open");
                out.add(obj("themeId", t.getString("themeId"), "themeName", t.getString("themeName"),
                        "picPath", s.thumbUrl(t.getString("pic")), "overStatus", over));
            }
            return done ? Reply.page(r, out) : Reply.list(out);
        });

        // Theme detail with its levels as they stand for the session user's child: OBJ-BODY GameDetailResBean.
        s.on("DJ100040020", Auth.SESSION, r -> {
            JSONObject t = theme(st, r.p("themeId"));
            if (t == null) return fail("2004001", "主题不存在");
            return ok(obj("themeId", t.getString("themeId"), "themeName", t.getString("themeName"),
                    "overStatus", t.getString("open"), "needVmoney", "0", "picPath", s.thumbUrl(t.getString("pic")),
                    "vedioPath", s.fullUrl(t.getString("video")), "themeMemo", t.getString("themeMemo"),
                    "themeReadme", t.getString("themeReadme"), "cpList", levelItems(st, t, childOf(r))));
        });

        // The same levels alone: LIST-BODY GamelevelsItem.
        s.on("DJ100040030", Auth.SESSION, r -> {
            JSONObject t = theme(st, r.p("themeId"));
            return t == null ? fail("2004001", "主题不存在") : Reply.list(levelItems(st, t, childOf(r)));
        });

        // Questions of a level: LIST-BODY {testName, answer, options:[{optionType "0" (text), optionName}]}.
        s.on("DJ100040040", Auth.SESSION, r -> {
            JSONObject l = level(st, r.p("cpId"));
            if (l == null) return fail("2004002", "关卡不存在");
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject q : l.getJSONArray("questions").toJavaList(JSONObject.class)) {
                List<JSONObject> opts = new ArrayList<>();
                for (Object o : q.getJSONArray("options")) opts.add(obj("optionType", "0", "optionName", o));
                out.add(obj("testName", q.getString("testName"), "answer", q.getString("answer"), "options", opts));
            }
            return Reply.list(out);
        });

        // Saves a passed level's score for the child; a level still locked for the child is refused.
        s.on("DJ100040080", Auth.SESSION, r -> {
            String child = r.has("childId") ? r.p("childId") : childOf(r);
            JSONObject t = theme(st, r.p("themeId"));
            if (t == null || !st.children.containsKey(child)) return fail("2004003", "参数有误");
            for (JSONObject item : levelItems(st, t, child)) {
                if (!item.getString("cpId").equals(r.p("cpId"))) continue;
                if ("0".equals(item.getString("cpStatus"))) return fail("2004004", "该关卡尚未解锁");
                scores(st, child).merge(r.p("cpId"), r.i("score", 0), Math::max);
                return ok(obj());
            }
            return fail("2004002", "关卡不存在");
        });
    }

    /** Levels in order: passed "2", the first not passed "1", the rest locked "0". */
    static List<JSONObject> levelItems(State st, JSONObject theme, String child) {
        List<JSONObject> out = new ArrayList<>();
        boolean open = true;
        for (JSONObject l : levels(theme)) {
            boolean passed = scores(st, child).containsKey(l.getString("cpId"));
            String status = passed ? "2" : open ? "1" : "0";
            if (!passed) open = false;
            out.add(obj("cpId", l.getString("cpId"), "themeId", theme.getString("themeId"), "cpName", l.getString("cpName"),
                    "cpMemo", l.getString("cpMemo"), "cpStatus", status));
        }
        return out;
    }

    static Map<String, Integer> scores(State st, String child) {
        return st.gameScores.computeIfAbsent(child == null ? "" : child, k -> new LinkedHashMap<>());
    }

    private static String childOf(Req r) {
        return r.has("childId") ? r.p("childId") : r.user().childId;
    }

    private static List<JSONObject> levels(JSONObject theme) {
        return theme.getJSONArray("levels").toJavaList(JSONObject.class);
    }

    private static JSONObject theme(State st, String id) {
        for (JSONObject t : LearningCodes.seedList(st, "gameThemes")) if (t.getString("themeId").equals(id)) return t;
        return null;
    }

    private static JSONObject level(State st, String cpId) {
        for (JSONObject t : LearningCodes.seedList(st, "gameThemes")) {
            for (JSONObject l : levels(t)) if (l.getString("cpId").equals(cpId)) return l;
        }
        return null;
    }
}
