// Stand-in for the app's backend server (NOT the real one): the main tabs' codes — function switches,
// a new teacher's class, and the class contacts (api.md §4.3, §4.4).
package server;

import static server.Reply.list;
import static server.Reply.obj;
import static server.Reply.ok;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import server.StandInServer.Auth;

final class TabsCodes {
    private TabsCodes() {}

    static void register(StandInServer s) {
        State st = s.state;

        // Function switches of a school: one item per funcId asked for, "0" on, "1" off.
        s.on("DJ100010131", Auth.SESSION, r -> {
            State.School school = school(st, r);
            List<JSONObject> items = new ArrayList<>();
            for (String id : r.p("funcId").split(",")) {
                if (id.isEmpty()) continue;
                JSONObject f = school == null ? null : school.funcs.get(id);
                // Unset switches are on, except do-not-disturb (DJ100010120), which is off until the principal sets it.
                items.add(obj("funcId", id, "disabled", f != null ? f.getString("disabled") : "DJ100010120".equals(id) ? "1" : "0",
                        "funcParam", f == null ? "" : f.getString("funcParam")));
            }
            return list(items);
        });
        // Class dynamics / attendance on or off for the school.
        s.on("DJ100010130", Auth.SESSION, r -> {
            func(school(st, r), r.p("businessCode")).put("disabled", r.p("state"));
            return ok();
        });
        // Do-not-disturb switch with its time window.
        s.on("DJ100010120", Auth.SESSION, r -> {
            JSONObject f = func(school(st, r), "DJ100010120");
            f.put("disabled", r.p("state"));
            f.put("funcParam", obj("starttime", r.p("starttime"), "endtime", r.p("endtime")).toJSONString());
            return ok();
        });

        // Grade and name of a class; a teacher who had no class yet gets this one and leaves status "4"
        // (also the principal's 修改班级 of a head teacher's class, see StaffCodes).
        s.on("DJ2A111070030", Auth.SESSION_NO_LOGOUT, r -> {
            State.User u = r.session.user;
            State.Clazz c = st.classes.get(r.p("classId"));
            if (c == null) {
                c = new State.Clazz();
                c.id = st.nextId("");
                State.School school = st.schoolOf(u);
                c.schoolId = school == null ? "" : school.id;
                st.classes.put(c.id, c);
            }
            c.name = r.p("className");
            c.gradeId = r.p("gradeId");
            if ("010".equals(u.app) && u.classId.isEmpty()) u.classId = c.id;
            if ("4".equals(u.loginStatus)) u.loginStatus = "5";
            if ("100".equals(u.app)) { // the principal names a head teacher's class: that teacher is set up
                for (State.User t : st.users.values()) {
                    if ("010".equals(t.app) && c.id.equals(t.classId) && "4".equals(t.loginStatus)) t.loginStatus = "0";
                }
            }
            return ok();
        });

        // Parents of the children of a class (the caller's class unless classId is given); a caller
        // with no class (the principal) gets the parents of every class of the school.
        s.on("DJ100020040", Auth.SESSION, r -> {
            State.Clazz c = st.classes.get(r.has("classId") && !r.p("classId").isEmpty() ? r.p("classId") : "");
            if (c == null) c = st.classOf(r.session.user);
            State.School school = st.schoolOf(r.session.user);
            List<JSONObject> info = new ArrayList<>();
            for (State.Child ch : st.children.values()) {
                State.Clazz own = st.classes.get(ch.classId);
                if (c != null ? !c.id.equals(ch.classId)
                        : own == null || school == null || !school.id.equals(own.schoolId)) continue;
                for (State.User p : st.users.values()) {
                    if (!"001".equals(p.app) || !ch.id.equals(p.childId)) continue;
                    info.add(obj("userId", p.id, "childId", ch.id, "childName", ch.name,
                            "pinyinName", ch.pinyin.isEmpty() ? ch.id : ch.pinyin,
                            "filePath", p.photoFileId.isEmpty() ? "" : s.thumbUrl(p.photoFileId),
                            "isMajor", p.isMajor, "parentType", StaffCodes.roleName(p.roleType), "phone", p.phone));
                }
            }
            return ok(obj("info", info));
        });
    }

    private static State.School school(State st, Req r) {
        State.School school = st.schools.get(r.p("schoolId"));
        return school != null ? school : st.schoolOf(r.session.user);
    }

    private static JSONObject func(State.School school, String funcId) {
        return school.funcs.computeIfAbsent(funcId, k -> obj("disabled", "0", "funcParam", ""));
    }
}
