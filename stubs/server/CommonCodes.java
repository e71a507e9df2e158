// Stand-in for the app's backend server (NOT the real one): start image, login/auto-login, logout,
// generic upload and the default school covers (api.md §4.1, §4.3, §4.11).
package server;

import static server.Reply.fail;
import static server.Reply.obj;
import static server.Reply.ok;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import server.StandInServer.Auth;

final class CommonCodes {
    private CommonCodes() {}

    static void register(StandInServer s) {
        State st = s.state;

        // Splash image: OBJ-BODY {imgUrl}, from the seed's startImage.
        s.on("DJ100010010", Auth.NONE, r -> {
            String url = s.fullUrl(st.seed.getString("startImage"));
            return url.isEmpty() ? fail("2000404", "暂无启动图") : ok(obj("imgUrl", url));
        });

        // Login with userName/userPwd(/userType); without credentials it is auto-login by djsessionid.
        s.on("DJ100020010", Auth.NONE, r -> {
            State.Session ss;
            if (r.has("userName") || r.has("userPwd")) {
                State.User u = st.userByPhone(r.p("userName"));
                if (u == null || !u.password.equals(r.p("userPwd"))) return fail("2001001", "用户名或密码错误");
                if (r.has("userType") && !r.p("userType").equals(u.app)) {
                    return fail("2001002", "该账号不能登录" + appName(r.p("userType")));
                }
                if (u.frozen) return fail("2001003", "账号已被冻结，请联系管理员");
                ss = st.newSession(u);
            } else {
                ss = r.session; // auto-login: a plain failure, not 99999 (api.md §4.1)
                if (ss == null) return fail("2001004", "登录已失效，请重新登录");
                if (ss.user.frozen) return fail("2001003", "账号已被冻结，请联系管理员");
            }
            return ok(loginBean(s, ss));
        });

        s.on("DJ100020175", Auth.SESSION, r -> {
            st.sessions.remove(r.session.token);
            return ok();
        });

        // Generic upload: LIST-BODY, one {fileId, filePath(thumbnail URL)} per file part, in order.
        s.on("DJ100010091", Auth.SESSION_NO_LOGOUT, r -> {
            if (r.files.isEmpty()) return fail("2010001", "没有收到文件");
            List<JSONObject> out = new ArrayList<>();
            for (Multipart.FilePart f : r.files) {
                State.StoredFile sf = st.store(f.filename(), f.contentType(), f.data(), r.user().id);
                out.add(obj("fileId", sf.fileId, "filePath", s.thumbUrl(sf.fileId)));
            }
            return Reply.list(out);
        });

        // Default school covers (operator content "covers" in the seed): paged LIST-BODY {fileId, filePath}.
        s.on("DJ100130123", Auth.SESSION, r -> {
            List<JSONObject> all = new ArrayList<>();
            for (Object id : st.seed.getJSONArray("covers")) {
                all.add(obj("fileId", id, "filePath", s.thumbUrl((String) id)));
            }
            return Reply.page(r, all);
        });
    }

    static String appName(String userType) {
        return switch (userType) {
            case "100" -> "园长端";
            case "010" -> "教师端";
            case "001" -> "家长端";
            default -> "此客户端";
        };
    }

    /** The LoginResBean shape (also the reply of DJ100130001); userDetail has one UserTypeItem. */
    static JSONObject loginBean(StandInServer s, State.Session ss) {
        State st = s.state;
        State.User u = ss.user;
        State.School sc = st.schoolOf(u);
        State.Clazz c = st.classOf(u);
        State.Child ch = st.children.get(u.childId);
        boolean parent = "001".equals(u.app);
        JSONObject detail = obj(
                "classId", c == null ? "" : c.id, "className", c == null ? "" : c.name,
                "gradeId", c == null ? "" : c.gradeId, "userType", u.roleType, "isMajor", u.isMajor,
                "parentType", parent ? u.roleType : "", "childId", ch == null ? "" : ch.id,
                "childSex", ch == null ? "" : ch.sex, "childBirthDay", ch == null ? "" : ch.birthDay);
        // the campaign pop-up: the first open campaign of the seed, if any
        JSONObject act = null;
        for (JSONObject a : ActivityCodes.campaigns(st)) {
            if ("1".equals(a.getString("openstatus"))) { act = a; break; }
        }
        return obj("userId", u.id, "userName", u.phone, "realName", u.realName,
                "userNick", parent && ch != null ? ch.name : u.nick, // the parent app shows userNick as the child's name
                "userSex", u.sex, "userPhoto", s.thumbUrl(u.photoFileId),
                "schoolId", sc == null ? "" : sc.id, "schoolName", sc == null ? "" : sc.name,
                "schoolBgImageUrl", sc == null ? "" : s.thumbUrl(sc.bgFileId),
                "djsessionid", ss.token, "loginStatus", u.loginStatus, "siteStatus", sc == null ? "0" : sc.siteStatus,
                "actId", act == null ? "" : act.getString("actId"),
                "actImgUrl", act == null ? "" : s.fullUrl(act.getString("detailImg")), "userDetail", List.of(detail));
    }
}
