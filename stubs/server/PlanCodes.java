// Stand-in for the app's backend server (NOT the real one): week plans (周计划, api.md §4.8) — list per week
// (DJ100120070), detail (DJ100120080), the author's update (DJ100120090), submit / pass (DJ100120100) and the
// principal's rejection (DJ100120110), with an audit log per plan. Seeded plans come from seed.json "weekPlans";
// their weekOffset counts weeks from the current one, so the seeded plan is always this week's.
package server;

import static server.Reply.fail;
import static server.Reply.obj;
import static server.Reply.ok;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import server.StandInServer.Auth;

final class PlanCodes {
    private PlanCodes() {}

    static void register(StandInServer s) {
        State st = s.state;
        seed(st);

        // Plans of one week (dateFlag=1: this week; else startDate..endDate), as the caller may see them:
        // the principal every submitted plan of the school, a teacher the class's plans, a parent the passed ones.
        // OBJ-BODY {planList, start/endDateLast, start/endDateNext}, paged by page/pageRow with page.totalCount.
        s.on("DJ100120070", Auth.SESSION, r -> {
            LocalDate monday;
            try {
                monday = r.has("startDate") ? monday(LocalDate.parse(r.p("startDate"))) : monday(LocalDate.now());
            } catch (DateTimeParseException e) {
                return fail("2012001", "日期格式错误");
            }
            State.User u = r.user();
            List<JSONObject> all = new ArrayList<>();
            List<State.Plan> week = new ArrayList<>(st.plans.values());
            week.sort(Comparator.comparing((State.Plan p) -> p.classId).thenComparing(p -> p.planId));
            for (State.Plan p : week) {
                if (!p.startDate.equals(monday.toString()) || !visible(st, u, p)) continue;
                State.Clazz c = st.classes.get(p.classId);
                State.User author = st.users.get(p.userId);
                all.add(obj("planId", p.planId, "planName", p.planName, "className", c == null ? "" : c.name,
                        "userPhoto", author == null ? "" : s.thumbUrl(author.photoFileId), "addDate", p.addDate,
                        "verifyStatus", p.verifyStatus, "startDate", p.startDate, "endDate", p.endDate));
            }
            int page = Math.max(1, r.i("page", 1)), rows = Math.max(1, r.i("pageRow", 10));
            int from = (int) Math.min((long) (page - 1) * rows, all.size());
            JSONObject content = obj("planList", all.subList(from, Math.min(from + rows, all.size())),
                    "startDateLast", monday.minusWeeks(1).toString(), "endDateLast", monday.minusWeeks(1).plusDays(4).toString(),
                    "startDateNext", monday.plusWeeks(1).toString(), "endDateNext", monday.plusWeeks(1).plusDays(4).toString());
            JSONObject pg = obj("totalCount", String.valueOf(all.size()), "page", String.valueOf(page), "pageRow", String.valueOf(rows));
            return Reply.envelope("0", "", pg, obj("content", content));
        });

        // One plan: OBJ-BODY PlanDetailResBean (targetList, customList with planWeek 1..5, optIds, logDesc).
        s.on("DJ100120080", Auth.SESSION, r -> {
            State.Plan p = st.plans.get(r.p("planId"));
            if (p == null || !visible(st, r.user(), p)) return fail("2012002", "周计划不存在");
            return ok(obj("planId", p.planId, "planName", p.planName, "startDate", p.startDate, "endDate", p.endDate,
                    "verifyStatus", p.verifyStatus, "targetList", items(p.targets, false), "customList", items(p.customs, true),
                    "optIds", p.optIds, "logDesc", p.logDesc, "tmpId", p.tmpId));
        });

        // The author's edit of a plan not under review (10 or 30): planName and optMemo per relId of the plan.
        s.on("DJ100120090", Auth.SESSION, r -> {
            State.Plan p = st.plans.get(r.p("planId"));
            if (p == null) return fail("2012002", "周计划不存在");
            if (!isAuthor(st, r.user(), p)) return fail("2012003", "只有班主任可以修改本班周计划");
            if (!p.verifyStatus.equals("10") && !p.verifyStatus.equals("30")) return fail("2012004", "周计划审核中或已通过，不能修改");
            JSONArray custom, target;
            try {
                custom = r.has("customList") ? JSON.parseArray(r.p("customList")) : new JSONArray();
                target = r.has("targetList") ? JSON.parseArray(r.p("targetList")) : new JSONArray();
            } catch (RuntimeException e) {
                return fail("2012005", "计划内容格式错误");
            }
            if (r.has("planName")) p.planName = r.p("planName");
            int changed = apply(p.customs, custom) + apply(p.targets, target);
            log(p, r.user(), "update", "changed " + changed);
            return ok();
        });

        // verifyStatus 20: the author submits (from 10, or resubmits from 30); 40: the principal passes a submitted plan.
        s.on("DJ100120100", Auth.SESSION, r -> {
            State.Plan p = st.plans.get(r.p("planId"));
            if (p == null) return fail("2012002", "周计划不存在");
            String to = r.p("verifyStatus");
            if (to.equals("40")) {
                if (!isReviewer(st, r.user(), p)) return fail("2012006", "只有园长可以审核周计划");
                if (!p.verifyStatus.equals("20")) return fail("2012007", "该周计划不在待审核状态");
            } else if (to.equals("20")) {
                if (!isAuthor(st, r.user(), p)) return fail("2012003", "只有班主任可以提交本班周计划");
                if (!p.verifyStatus.equals("10") && !p.verifyStatus.equals("30")) return fail("2012007", "该周计划已提交");
            } else {
                return fail("2012008", "审核状态错误");
            }
            p.verifyStatus = to;
            log(p, r.user(), to.equals("40") ? "pass" : "submit", "");
            return ok();
        });

        // The principal rejects a submitted plan: optIds (the flagged relIds, "r2,r5,") and a comment.
        s.on("DJ100120110", Auth.SESSION, r -> {
            State.Plan p = st.plans.get(r.p("planId"));
            if (p == null) return fail("2012002", "周计划不存在");
            if (!isReviewer(st, r.user(), p)) return fail("2012006", "只有园长可以审核周计划");
            if (!p.verifyStatus.equals("20")) return fail("2012007", "该周计划不在待审核状态");
            if (!r.has("logDesc")) return fail("2012009", "请填写评语");
            Set<String> relIds = new LinkedHashSet<>();
            for (State.PlanItem i : p.customs) relIds.add(i.relId);
            for (State.PlanItem i : p.targets) relIds.add(i.relId);
            StringBuilder ids = new StringBuilder();
            for (String id : r.p("optIds").split(",")) {
                if (id.isEmpty()) continue;
                if (!relIds.contains(id)) return fail("2012010", "计划条目不存在");
                ids.append(id).append(',');
            }
            if (ids.length() == 0) return fail("2012011", "请选择需要修改的条目");
            p.verifyStatus = "30";
            p.optIds = ids.toString();
            p.logDesc = r.p("logDesc");
            log(p, r.user(), "reject", p.logDesc);
            return ok();
        });
    }

    /** The principal sees every plan of the school past "not submitted"; a teacher those of the class;
     *  a parent the passed plans of the child's class. */
    static boolean visible(State st, State.User u, State.Plan p) {
        State.Clazz c = st.classes.get(p.classId);
        if (u == null || c == null) return false;
        State.School sc = st.schoolOf(u);
        return switch (u.app) {
            case "100" -> sc != null && sc.id.equals(c.schoolId) && !p.verifyStatus.equals("10");
            case "010" -> c.id.equals(u.classId);
            case "001" -> st.classOf(u) == c && p.verifyStatus.equals("40");
            default -> false;
        };
    }

    private static boolean isAuthor(State st, State.User u, State.Plan p) {
        return u.app.equals("010") && u.roleType.equals("0") && p.classId.equals(u.classId);
    }

    private static boolean isReviewer(State st, State.User u, State.Plan p) {
        State.Clazz c = st.classes.get(p.classId);
        State.School sc = st.schoolOf(u);
        return u.app.equals("100") && c != null && sc != null && sc.id.equals(c.schoolId);
    }

    private static int apply(List<State.PlanItem> items, JSONArray edits) {
        int n = 0;
        for (Object o : edits) {
            JSONObject e = (JSONObject) o;
            for (State.PlanItem i : items) {
                if (i.relId.equals(e.getString("relId")) && e.containsKey("optMemo")) {
                    i.optMemo = e.getString("optMemo");
                    n++;
                }
            }
        }
        return n;
    }

    private static List<JSONObject> items(List<State.PlanItem> items, boolean days) {
        List<JSONObject> out = new ArrayList<>();
        for (State.PlanItem i : items) {
            JSONObject o = obj("relId", i.relId, "optId", i.optId, "optName", i.optName, "optMemo", i.optMemo);
            if (days) {
                o.put("planWeek", i.planWeek);
                o.put("planDate", i.planDate);
            }
            out.add(o);
        }
        return out;
    }

    private static void log(State.Plan p, State.User u, String action, String desc) {
        p.log.add(obj("userId", u.id, "action", action, "verifyStatus", p.verifyStatus, "optIds", p.optIds,
                "logDesc", desc, "time", LocalDateTime.now().withNano(0).toString().replace('T', ' ')));
    }

    static LocalDate monday(LocalDate d) { return d.with(DayOfWeek.MONDAY); }

    /** Seeded plans: {planId, classId, userId, weekOffset, planName, verifyStatus, targets:[{optName, optMemo}],
     *  days:[[{optName, optMemo}, ...] x5]}; relIds are made here (t.. for goals, r.. for day items). */
    private static void seed(State st) {
        JSONArray a = st.seed.getJSONArray("weekPlans");
        if (a == null) return;
        LocalDate thisWeek = monday(LocalDate.now());
        for (Object o : a) {
            JSONObject j = (JSONObject) o;
            State.Plan p = new State.Plan();
            p.planId = j.getString("planId");
            p.classId = j.getString("classId");
            p.userId = j.getString("userId");
            p.planName = j.getString("planName");
            p.verifyStatus = j.getString("verifyStatus");
            LocalDate monday = thisWeek.plusWeeks(j.getIntValue("weekOffset"));
            p.startDate = monday.toString();
            p.endDate = monday.plusDays(4).toString();
            p.addDate = monday.minusDays(3).toString();
            int n = 0;
            for (Object t : j.getJSONArray("targets")) {
                State.PlanItem i = item((JSONObject) t);
                i.relId = "t" + p.planId + "-" + (++n);
                p.targets.add(i);
            }
            JSONArray days = j.getJSONArray("days");
            for (int d = 0; d < days.size(); d++) {
                for (Object t : days.getJSONArray(d)) {
                    State.PlanItem i = item((JSONObject) t);
                    i.relId = "r" + p.planId + "-" + (++n);
                    i.planWeek = String.valueOf(d + 1);
                    i.planDate = monday.plusDays(d).toString();
                    p.customs.add(i);
                }
            }
            st.plans.put(p.planId, p);
        }
    }

    private static State.PlanItem item(JSONObject t) {
        State.PlanItem i = new State.PlanItem();
        i.optId = t.getString("optId") == null ? "" : t.getString("optId");
        i.optName = t.getString("optName");
        i.optMemo = t.getString("optMemo");
        return i;
    }
}
