// Stand-in for the app's backend server (NOT the real one): class and staff management — a head teacher's
// class home (invite code, children and parents) and the principal's head-teacher list and additions
// (api.md §4.14: DJ2A111070090, DJ2A111020051, DJ2A111020091).
package server;

import static server.Reply.fail;
import static server.Reply.list;
import static server.Reply.obj;
import static server.Reply.ok;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import server.StandInServer.Auth;

final class StaffCodes {
    private StaffCodes() {}

    static final String[] ROLE_NAMES = {"爸爸", "妈妈", "爷爷", "奶奶", "外婆", "外公", "其他"};
    private static final String CODE_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";

    static void register(StandInServer s) {
        State st = s.state;

        // Class home: the 10-char invite code, the class's head teacher and the children with their parents.
        s.on("DJ2A111070090", Auth.SESSION, r -> {
            State.User u = r.user();
            State.Clazz c = st.classes.get(r.p("classId"));
            if (c == null) c = st.classOf(u);
            if (c == null) return fail("2070090", "您还没有班级");
            if (c.invCode.isEmpty()) c.invCode = newInvCode(st);
            State.User teacher = "010".equals(u.app) && c.id.equals(u.classId) ? u : headTeacherOf(st, c);
            List<JSONObject> children = new ArrayList<>();
            for (State.Child ch : st.children.values()) {
                if (!c.id.equals(ch.classId)) continue;
                List<JSONObject> parents = new ArrayList<>();
                for (State.User p : st.users.values()) {
                    if (!"001".equals(p.app) || !ch.id.equals(p.childId)) continue;
                    parents.add(obj("roleKey", p.roleType, "parentUid", p.id, "roleName", roleName(p.roleType),
                            "telphone", p.phone));
                }
                children.add(obj("childId", ch.id, "classId", c.id, "childName", ch.name,
                        "pinyinName", ch.pinyin.isEmpty() ? ch.id : ch.pinyin, "photoUrl", "",
                        "delStatus", "0", "childSex", ch.sex, "parentsList", parents));
            }
            State.School sc = st.schools.get(c.schoolId);
            JSONObject t = teacher == null ? obj() : obj("userId", teacher.id, "userName", teacher.phone,
                    "realName", teacher.realName, "userNick", teacher.nick, "userSex", teacher.sex,
                    "userPhoto", s.thumbUrl(teacher.photoFileId), "loginStatus", teacher.loginStatus,
                    "schoolId", c.schoolId, "schoolName", sc == null ? "" : sc.name, "userType", "2");
            return ok(obj("invCode", c.invCode, "teacher", t, "childInfoList", children));
        });

        // The principal's head teachers (teacher app, userType 0) of the school. A head teacher who has no
        // class yet is given an empty one here, so the principal can name it with DJ2A111070030.
        s.on("DJ2A111020051", Auth.SESSION, r -> {
            State.User u = r.user();
            State.School sc = st.schoolOf(u);
            if (!"100".equals(u.app) || sc == null) return fail("2020051", "只有园长可以管理班主任");
            List<JSONObject> rows = new ArrayList<>();
            for (State.User t : headTeachers(st, sc)) {
                State.Clazz c = st.classOf(t);
                if (c == null) c = newClass(st, sc);
                t.classId = c.id;
                boolean named = !c.name.isEmpty();
                rows.add(obj("userId", Integer.parseInt(t.id), "userName", t.phone, "realName", t.realName,
                        "classId", c.id, "className", c.name, "gradeId", grade(c.gradeId),
                        "publish", named ? "1" : "0", "schoolId", Integer.parseInt(sc.id), "page_row", 0));
            }
            return list(rows);
        });

        // Adds head teachers: dataArray = JSON [{realName, userName(phone)}]. Each new teacher gets an account
        // (password 123456, status "4" until the class is named) and an empty class. Rows that cannot be
        // added (no name, not 11 digits, phone already in use) fail; error[0] lists their names, comma-joined.
        s.on("DJ2A111020091", Auth.SESSION_NO_LOGOUT, r -> {
            State.User u = r.user();
            State.School sc = st.schoolOf(u);
            if (!"100".equals(u.app) || sc == null) return fail("2020091", "只有园长可以添加班主任");
            JSONArray rows;
            try {
                rows = JSON.parseArray(r.p("dataArray"));
            } catch (Exception e) {
                rows = null;
            }
            if (rows == null || rows.isEmpty()) return fail("2020092", "请选择班主任");
            List<String> failed = new ArrayList<>();
            for (int i = 0; i < rows.size(); i++) {
                JSONObject row = rows.getJSONObject(i);
                String name = row.getString("realName") == null ? "" : row.getString("realName").trim();
                String phone = row.getString("userName") == null ? "" : row.getString("userName").trim();
                if (name.isEmpty() || !phone.matches("1\\d{10}") || st.userByPhone(phone) != null) {
                    failed.add(name.isEmpty() ? phone : name);
                    continue;
                }
                State.User t = new State.User();
                t.id = numericId(st, st.users.keySet());
                t.phone = phone;
                t.password = "123456";
                t.app = "010";
                t.realName = name;
                t.nick = name;
                t.schoolId = sc.id;
                t.roleType = "0";
                t.loginStatus = "4";
                t.classId = newClass(st, sc).id;
                st.users.put(t.id, t);
            }
            return failed.isEmpty() ? ok() : fail("2020093", String.join(",", failed));
        });
    }

    static String roleName(String roleType) {
        try {
            return ROLE_NAMES[Integer.parseInt(roleType)];
        } catch (RuntimeException e) {
            return "家长";
        }
    }

    private static List<State.User> headTeachers(State st, State.School sc) {
        List<State.User> out = new ArrayList<>();
        for (State.User t : st.users.values()) {
            if (!"010".equals(t.app) || !"0".equals(t.roleType)) continue;
            State.School ts = st.schoolOf(t);
            if (ts != null && ts.id.equals(sc.id)) out.add(t);
        }
        return out;
    }

    private static State.User headTeacherOf(State st, State.Clazz c) {
        for (State.User t : st.users.values()) {
            if ("010".equals(t.app) && "0".equals(t.roleType) && c.id.equals(t.classId)) return t;
        }
        return null;
    }

    /** An unnamed class of the school, with its own invite code. */
    private static State.Clazz newClass(State st, State.School sc) {
        State.Clazz c = new State.Clazz();
        c.id = numericId(st, st.classes.keySet());
        c.schoolId = sc.id;
        c.name = "";
        c.invCode = newInvCode(st);
        st.classes.put(c.id, c);
        return c;
    }

    /** gradeId as the int the app indexes with (0..4); unset is 0. */
    private static int grade(String gradeId) {
        try {
            return Integer.parseInt(gradeId);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** A numeric id (HeadTearcherBean.userId is an int) not yet used in the given key set. */
    private static String numericId(State st, java.util.Set<String> taken) {
        String id;
        do {
            id = st.nextId("");
        } while (taken.contains(id));
        return id;
    }

    private static String newInvCode(State st) {
        java.util.Random rnd = new java.util.Random();
        String code;
        boolean used;
        do {
            StringBuilder b = new StringBuilder();
            for (int i = 0; i < 10; i++) b.append(CODE_CHARS.charAt(rnd.nextInt(CODE_CHARS.length())));
            code = b.toString();
            used = false;
            for (State.Clazz c : st.classes.values()) used |= code.equals(c.invCode);
        } while (used);
        return code;
    }
}
