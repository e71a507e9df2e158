// Stand-in for the app's backend server (NOT the real one): account and settings — SMS codes, password
// reset/change, profile data, avatar upload, feedback and the school's keyword filter (api.md §4.1, §4.2, §4.13).
package server;

import static server.Reply.fail;
import static server.Reply.obj;
import static server.Reply.ok;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import com.alibaba.fastjson.JSONObject;

import server.StandInServer.Auth;

final class AccountCodes {
    private AccountCodes() {}

    static void register(StandInServer s) {
        State st = s.state;

        // Password: reset with the SMS code (vcCode), or change with the old password (oldPwd, signed in).
        s.on("DJ100020030", Auth.NONE, r -> {
            State.User u = st.userByPhone(r.p("userName"));
            if (u == null) return fail("2003001", "该手机号未注册");
            if (r.p("newPwd").isEmpty()) return fail("2003002", "请输入新密码");
            if (r.params.containsKey("vcCode")) {
                if (!r.p("vcCode").equals(st.smsCodes.get(u.phone))) return fail("2003003", "验证码错误");
                st.smsCodes.remove(u.phone);
            } else {
                if (r.session == null || r.session.user != u) return Reply.expired();
                if (!u.password.equals(r.p("oldPwd"))) return fail("2003004", "原密码错误");
            }
            u.password = r.p("newPwd");
            return ok();
        });

        // Profile data of the caller: a teacher's name (and role), a parent's relation and child's data.
        s.on("DJ100020173", Auth.SESSION, r -> {
            State.User u = r.session.user;
            if (r.has("realName")) {
                u.realName = r.p("realName");
                u.nick = r.p("realName");
            }
            if (r.has("userRole")) u.roleType = r.p("userRole");
            State.Child ch = st.children.get(u.childId);
            if ("001".equals(u.app) && ch != null) {
                if (r.has("childName")) {
                    ch.name = r.p("childName");
                    ch.pinyin = RegisterCodes.pinyin(ch.name);
                }
                if (r.has("childSex")) ch.sex = r.p("childSex");
                if (r.has("childBirthDay")) ch.birthDay = r.p("childBirthDay");
            }
            return ok();
        });

        // Avatar upload (one file): becomes the user's userPhoto; OBJ-BODY {filePath}.
        s.on("DJ100020150", Auth.SESSION_NO_LOGOUT, r -> {
            if (r.files.isEmpty()) return fail("2015001", "没有收到头像图片");
            Multipart.FilePart f = r.files.get(0);
            State.StoredFile sf = st.store(f.filename(), f.contentType(), f.data(), r.user().id);
            r.user().photoFileId = sf.fileId;
            return ok(obj("filePath", s.thumbUrl(sf.fileId)));
        });

        // Feedback: kept, nothing reads it back.
        s.on("DJ100010030", Auth.SESSION, r -> {
            if (r.p("memo").trim().isEmpty()) return fail("2001301", "请输入反馈内容");
            st.feedback.add(obj("userId", r.user().id, "memo", r.p("memo"), "bizType", r.p("bizType"), "time", now()));
            return ok();
        });

        // The school's keyword filter: paged LIST-BODY {wordId, keyWord}.
        s.on("DJ100010150", Auth.SESSION, r -> {
            String schoolId = schoolId(st, r);
            List<JSONObject> out = new ArrayList<>();
            for (State.KeyWord k : st.keyWords.values()) {
                if (k.schoolId.equals(schoolId)) out.add(obj("wordId", k.wordId, "keyWord", k.keyWord));
            }
            return Reply.page(r, out);
        });
        // Add (state 0, keyWord) or delete (state 1, keyWordId) a keyword; principals only.
        s.on("DJ100010140", Auth.SESSION, r -> {
            if (!"100".equals(r.user().app)) return fail("2001401", "只有园长可以设置关键字");
            String schoolId = schoolId(st, r);
            if ("0".equals(r.p("state"))) {
                String word = r.p("keyWord").trim();
                if (word.isEmpty()) return fail("2001402", "请输入关键字");
                for (State.KeyWord k : st.keyWords.values()) {
                    if (k.schoolId.equals(schoolId) && k.keyWord.equals(word)) return fail("2001403", "该关键字已存在");
                }
                State.KeyWord k = new State.KeyWord();
                k.wordId = st.nextId("w");
                k.schoolId = schoolId;
                k.keyWord = word;
                st.keyWords.put(k.wordId, k);
                return ok();
            }
            State.KeyWord k = st.keyWords.get(r.p("keyWordId"));
            if (k == null || !k.schoolId.equals(schoolId)) return fail("2001404", "关键字不存在");
            st.keyWords.remove(k.wordId);
            return ok();
        });
    }

    private static String schoolId(State st, Req r) {
        State.School school = st.schoolOf(r.user());
        return school != null ? school.id : r.p("schoolId");
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }
}
