// Stand-in for the app's backend server (NOT the real one): attendance (api.md §4.15). The head teacher's roll
// call writes one mark per child, day and half day; the class counts, the principal's whole-kindergarten figures
// and exceptions, and the parent's month calendar all read those marks.
package server;

import static server.Reply.fail;
import static server.Reply.obj;
import static server.Reply.ok;

import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.StandInServer.Auth;

final class AttendanceCodes {
    private AttendanceCodes() {}

    private static final String[] WEEK = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};
    static final String AM = "0", PM = "1", PRESENT = "0", ABSENT = "1";

    static void register(StandInServer s) {
        State st = s.state;

        // Class panel: today's date, whether each half day was called, and its in/out counts (element 0).
        s.on("DJ261ATDA1S", Auth.SESSION, r -> {
            State.Clazz c = requestedClass(st, r);
            if (c == null) return fail("2061001", "班级不存在");
            LocalDate d = today(st);
            return ok(obj("attendDate", d.toString(), "week", week(d),
                    "saveAm", called(st, c, d, AM) ? "1" : "0", "savePm", called(st, c, d, PM) ? "1" : "0",
                    "amNumInfo", List.of(counts(st, c, d, AM)), "pmNumInfo", List.of(counts(st, c, d, PM))));
        });

        // Roll-call list: every child of the class with today's marks (present until marked otherwise) and,
        // when there are any, the parents' phones (never an empty list, api.md §9.5).
        s.on("DJ261ATDA1Q", Auth.SESSION, r -> {
            State.Clazz c = requestedClass(st, r);
            if (c == null) return fail("2061001", "班级不存在");
            LocalDate d = today(st);
            String saveAm = called(st, c, d, AM) ? "1" : "0", savePm = called(st, c, d, PM) ? "1" : "0";
            List<JSONObject> out = new ArrayList<>();
            for (State.Child ch : childrenOf(st, c)) {
                JSONObject o = obj("childId", ch.id, "childName", ch.name, "classId", c.id, "attendDate", d.toString(),
                        "comeAmFlag", mark(st, ch, d, AM, PRESENT), "comePmFlag", mark(st, ch, d, PM, PRESENT),
                        "saveAm", saveAm, "savePm", savePm);
                List<JSONObject> parents = new ArrayList<>();
                for (State.User u : st.users.values()) {
                    if ("001".equals(u.app) && ch.id.equals(u.childId)) {
                        parents.add(obj("mobile", u.phone, "memo", StaffCodes.roleName(u.roleType)));
                    }
                }
                if (!parents.isEmpty()) o.put("parentsInfo", parents);
                out.add(o);
            }
            return Reply.list(out);
        });

        // Save a half day's roll call of the head teacher's own class: attendInfo is a Java Map text {id:flag, ...}.
        s.on("DJ261ATDA1U", Auth.SESSION, r -> {
            State.User u = r.user();
            State.Clazz c = st.classes.get(r.p("classId"));
            if (c == null) return fail("2061001", "班级不存在");
            State.Clazz own = st.classOf(u);
            if (!"010".equals(u.app) || !"0".equals(u.roleType) || own == null || !own.id.equals(c.id)) {
                return fail("2061002", "只有本班班主任可以点名");
            }
            String half = r.p("flag");
            if (!AM.equals(half) && !PM.equals(half)) return fail("2061003", "点名时段有误");
            Map<String, String> marks = parseMap(r.p("attendInfo"));
            if (marks.isEmpty()) return fail("2061004", "没有点名数据");
            for (Map.Entry<String, String> e : marks.entrySet()) {
                State.Child ch = st.children.get(e.getKey());
                if (ch == null || !c.id.equals(ch.classId)) return fail("2061005", "幼儿不在本班：" + e.getKey());
                if (!PRESENT.equals(e.getValue()) && !ABSENT.equals(e.getValue())) {
                    return fail("2061006", "请为每位幼儿选择入园或缺勤");
                }
            }
            LocalDate d = today(st);
            for (Map.Entry<String, String> e : marks.entrySet()) st.attendance.put(key(e.getKey(), d, half), e.getValue());
            return ok();
        });

        // Principal: the current half day (morning figures until 15:00) of the whole school. fullFlag "1" once
        // every class with children has called the roll (the pie of in/out rates); attendData names the classes
        // with absences.
        s.on("DJ261ATDA0S", Auth.SESSION, r -> {
            State.School sc = principalSchool(st, r);
            if (sc == null) return fail("2061007", "仅园长可以查看全园考勤");
            LocalDateTime now = LocalDateTime.now(st.clock);
            LocalDate d = now.toLocalDate();
            String half = now.getHour() >= 15 ? PM : AM;
            boolean all = true;
            int in = 0, out = 0;
            List<JSONObject> absentClasses = new ArrayList<>();
            for (State.Clazz c : classesOf(st, sc)) {
                if (!called(st, c, d, half)) all = false;
                int[] n = count(st, c, d, half);
                in += n[0];
                out += n[1];
                if (n[1] > 0) absentClasses.add(obj("className", c.name));
            }
            return ok(obj("attendFlag", PM.equals(half) ? "2" : "1", "attendDate", d.toString(), "week", week(d),
                    "fullFlag", all && in + out > 0 ? "1" : "0", "inRate", rate(in, in + out), "outRate", rate(out, in + out),
                    "attendData", absentClasses));
        });

        // Principal: the classes of the current half day that have absent children, with their names.
        s.on("DJ261ATDA4S", Auth.SESSION, r -> {
            State.School sc = principalSchool(st, r);
            if (sc == null) return fail("2061007", "仅园长可以查看全园考勤");
            LocalDateTime now = LocalDateTime.now(st.clock);
            LocalDate d = now.toLocalDate();
            String half = now.getHour() >= 15 ? PM : AM;
            List<JSONObject> out = new ArrayList<>();
            for (State.Clazz c : classesOf(st, sc)) {
                List<JSONObject> absent = new ArrayList<>();
                for (State.Child ch : childrenOf(st, c)) {
                    if (ABSENT.equals(st.attendance.get(key(ch.id, d, half)))) absent.add(obj("childName", ch.name));
                }
                if (!absent.isEmpty()) {
                    out.add(obj("className", c.name, "outNum", String.valueOf(absent.size()), "childList", absent));
                }
            }
            return Reply.list(out);
        });

        // Parent: the session's child in month statDate (yyyy-MM), up to today. A called day counts as in when the
        // child was present at either call, else as absent (comeFlag 3); an uncalled weekday counts as not called.
        s.on("DJ261ATDA3S", Auth.SESSION, r -> {
            State.Child ch = st.children.get(r.user().childId);
            if (ch == null) return fail("2061008", "还没有绑定幼儿");
            YearMonth ym;
            try {
                ym = YearMonth.parse(r.p("statDate"));
            } catch (DateTimeParseException e) {
                return fail("2061009", "月份格式有误");
            }
            LocalDate today = today(st);
            int in = 0, out = 0, none = 0;
            List<JSONObject> days = new ArrayList<>();
            for (LocalDate d = ym.atDay(1); !d.isAfter(ym.atEndOfMonth()) && !d.isAfter(today); d = d.plusDays(1)) {
                String am = st.attendance.get(key(ch.id, d, AM)), pm = st.attendance.get(key(ch.id, d, PM));
                if (am == null && pm == null) {
                    if (d.getDayOfWeek().getValue() <= 5) none++;
                } else if (PRESENT.equals(am) || PRESENT.equals(pm)) {
                    in++;
                    days.add(obj("attendDate", d.toString(), "comeFlag", 0));
                } else {
                    out++;
                    days.add(obj("attendDate", d.toString(), "comeFlag", 3));
                }
            }
            return ok(obj("attendNumDays", in + out, "inNumDays", in, "outNumDays", out, "notAttendNumDays", none,
                    "attendInfo", days));
        });

        // Class month statistics (no screen starts it): per child, the half days present and absent this month.
        s.on("DJ261ATDA2S", Auth.SESSION, r -> {
            State.Clazz c = requestedClass(st, r);
            if (c == null) return fail("2061001", "班级不存在");
            YearMonth ym = YearMonth.from(today(st));
            List<JSONObject> out = new ArrayList<>();
            for (State.Child ch : childrenOf(st, c)) {
                int in = 0, absent = 0;
                for (Map.Entry<String, String> e : st.attendance.entrySet()) {
                    String[] k = e.getKey().split("\\|");
                    if (k[0].equals(ch.id) && k[1].startsWith(ym.toString())) {
                        if (PRESENT.equals(e.getValue())) in++; else absent++;
                    }
                }
                out.add(obj("childName", ch.name, "inNum", String.valueOf(in), "outNum", String.valueOf(absent)));
            }
            return Reply.list(out);
        });
    }

    static String key(String childId, LocalDate d, String half) { return childId + "|" + d + "|" + half; }

    static LocalDate today(State st) { return LocalDate.now(st.clock); }

    private static String week(LocalDate d) { return WEEK[d.getDayOfWeek().getValue() - 1]; }

    /** The class of the request's classId, else the caller's own class. */
    private static State.Clazz requestedClass(State st, Req r) {
        return r.has("classId") ? st.classes.get(r.p("classId")) : st.classOf(r.user());
    }

    private static State.School principalSchool(State st, Req r) {
        return "100".equals(r.user().app) ? st.schoolOf(r.user()) : null;
    }

    private static List<State.Child> childrenOf(State st, State.Clazz c) {
        List<State.Child> out = new ArrayList<>();
        for (State.Child ch : st.children.values()) if (c.id.equals(ch.classId)) out.add(ch);
        return out;
    }

    /** The school's classes that have children (an empty class has no roll to call). */
    private static List<State.Clazz> classesOf(State st, State.School sc) {
        List<State.Clazz> out = new ArrayList<>();
        for (State.Clazz c : st.classes.values()) if (sc.id.equals(c.schoolId) && !childrenOf(st, c).isEmpty()) out.add(c);
        return out;
    }

    private static String mark(State st, State.Child ch, LocalDate d, String half, String def) {
        String m = st.attendance.get(key(ch.id, d, half));
        return m == null ? def : m;
    }

    private static boolean called(State st, State.Clazz c, LocalDate d, String half) {
        for (State.Child ch : childrenOf(st, c)) if (st.attendance.containsKey(key(ch.id, d, half))) return true;
        return false;
    }

    /** {present, absent} of the class's marks for the half day. */
    private static int[] count(State st, State.Clazz c, LocalDate d, String half) {
        int[] n = new int[2];
        for (State.Child ch : childrenOf(st, c)) {
            String m = st.attendance.get(key(ch.id, d, half));
            if (PRESENT.equals(m)) n[0]++;
            if (ABSENT.equals(m)) n[1]++;
        }
        return n;
    }

    private static JSONObject counts(State st, State.Clazz c, LocalDate d, String half) {
        int[] n = count(st, c, d, half);
        return obj("inNum", String.valueOf(n[0]), "outNum", String.valueOf(n[1]));
    }

    /** A percentage with one decimal, e.g. "66.7"; "0" when nothing was counted. */
    private static String rate(int part, int total) {
        return total == 0 ? "0" : String.format(java.util.Locale.ROOT, "%.1f", part * 100.0 / total);
    }

    /** Parses the app's {@code {301:0, 302:1}} (HashMap.toString with '=' turned into ':'); tolerates quotes. */
    static Map<String, String> parseMap(String text) {
        Map<String, String> out = new LinkedHashMap<>();
        String t = text.trim();
        if (t.startsWith("{")) t = t.substring(1);
        if (t.endsWith("}")) t = t.substring(0, t.length() - 1);
        for (String pair : t.split(",")) {
            int colon = pair.indexOf(':');
            if (colon < 0) continue;
            out.put(pair.substring(0, colon).replace("\"", "").trim(), pair.substring(colon + 1).replace("\"", "").trim());
        }
        return out;
    }
}
