// Stand-in for the app's backend server (NOT the real one): SMS codes, registration of principals and parents,
// a new principal's kindergarten application, and a principal's invites (api.md §4.1, §4.2).
package server;

import static server.Reply.fail;
import static server.Reply.list;
import static server.Reply.obj;
import static server.Reply.ok;

import com.alibaba.fastjson.JSONObject;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import server.StandInServer.Auth;

final class RegisterCodes {
    private RegisterCodes() {}

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String[] RELATIONS = {"爸爸", "妈妈", "爷爷", "奶奶", "外婆", "外公", "家长"};

    static void register(StandInServer s) {
        State st = s.state;

        // SMS code for a phone: registration (check=1) wants a new number, password recovery a known one.
        s.on("DJ100020020", Auth.NONE, r -> {
            String phone = r.p("userName");
            if (phone.length() != 11) return fail("2004001", "手机号码必须为11位");
            boolean known = st.userByPhone(phone) != null;
            if ("1".equals(r.p("check")) && known) return fail("2004002", "该手机号已注册");
            if (!"1".equals(r.p("check")) && !known) return fail("2004003", "该手机号未注册");
            String code = st.digits(6);
            st.smsCodes.put(phone, code);
            return ok(obj("userName", phone, "vcCode", code, "sendTime", LocalDateTime.now().format(TIME)));
        });

        // Registration: a principal (invCode = an invite code, optional) or a parent (invCode = class code,
        // with childId of a child in that class, or a new child). Replies {userId, djsessionid}.
        s.on("DJ100020170", Auth.NONE, r -> {
            String phone = r.p("userName"), type = r.p("userType");
            if (phone.length() != 11) return fail("2004001", "手机号码必须为11位");
            if (st.userByPhone(phone) != null) return fail("2004002", "该手机号已注册");
            if (!r.has("vcCode") || !r.p("vcCode").equals(st.smsCodes.get(phone))) return fail("2006001", "验证码错误");
            State.User u = new State.User();
            u.phone = phone;
            u.password = r.has("userPwd") ? r.p("userPwd") : "123456";
            u.app = type;
            State.Invite credited = null;
            if ("100".equals(type)) {
                if (r.has("invCode")) {
                    State.InviteCode code = codeOf(st, r.p("invCode"));
                    if (code == null || code.expireTime.compareTo(LocalDate.now().toString()) < 0) {
                        return fail("2007001", "邀请码无效或已过期");
                    }
                    credited = creditedInvite(st, code);
                }
                u.loginStatus = "4"; // must open (complete) the kindergarten first
            } else if ("001".equals(type)) {
                State.Clazz c = null;
                if (r.has("invCode")) {
                    c = st.classes.values().stream().filter(x -> r.p("invCode").equals(x.invCode)).findFirst().orElse(null);
                    if (c == null) return fail("2007002", "班级码不存在");
                }
                State.Child ch = st.children.get(r.p("childId"));
                if (r.has("childId") && (ch == null || c == null || !c.id.equals(ch.classId))) {
                    return fail("2007003", "该班级没有这个孩子");
                }
                if (ch == null) {
                    if (!r.has("childName")) return fail("2008001", "孩子姓名不能为空");
                    ch = new State.Child();
                    ch.id = st.nextId("");
                    ch.classId = c == null ? "" : c.id;
                    ch.name = r.p("childName").trim();
                    ch.pinyin = pinyin(ch.name);
                    ch.sex = "0".equals(r.p("childSex")) ? "0" : "1";
                    ch.birthDay = r.p("childBirthDay");
                    st.children.put(ch.id, ch);
                }
                final String childId = ch.id;
                u.childId = ch.id;
                u.roleType = r.p("userRole").matches("[0-6]") ? r.p("userRole") : "6";
                u.isMajor = st.users.values().stream().anyMatch(p -> childId.equals(p.childId) && "1".equals(p.isMajor)) ? "0" : "1";
                u.realName = ch.name + RELATIONS[Integer.parseInt(u.roleType)];
            } else {
                return fail("2004004", "该客户端不能注册");
            }
            u.id = st.nextId("");
            st.users.put(u.id, u);
            st.smsCodes.remove(phone);
            if (credited != null) {
                credited.targetUid = u.id;
                credited.mobile = phone;
                credited.joinTime = LocalDateTime.now().format(TIME);
                credited.status = "1";
            }
            return ok(obj("userId", u.id, "djsessionid", st.newSession(u).token));
        });

        // The children of the class with this class code (none without a code); isRepeat "1" if childName is one of them.
        s.on("DJ100020171", Auth.NONE, r -> {
            State.Clazz c = null;
            if (r.has("invCode")) {
                c = st.classes.values().stream().filter(x -> r.p("invCode").equals(x.invCode)).findFirst().orElse(null);
                if (c == null) return fail("2007002", "班级码不存在");
            }
            List<JSONObject> kids = new ArrayList<>();
            String repeat = "0";
            for (State.Child ch : st.children.values()) {
                if (c == null || !c.id.equals(ch.classId)) continue;
                if (ch.name.equals(r.p("childName").trim())) repeat = "1";
                State.User major = st.users.values().stream()
                        .filter(p -> ch.id.equals(p.childId) && "1".equals(p.isMajor)).findFirst().orElse(null);
                kids.add(obj("childId", ch.id, "childName", ch.name, "childSex", ch.sex, "childBirthDay", ch.birthDay,
                        "userName", major == null ? "" : major.phone));
            }
            return ok(obj("isRepeat", repeat, "childList", kids));
        });

        // Kindergarten application of a principal: the school is created (or its pending application
        // replaced), under review; the reply is the login bean with loginStatus "5".
        s.on("DJ100130001", Auth.SESSION_NO_LOGOUT, r -> {
            State.User u = r.session.user;
            if (!"100".equals(u.app)) return fail("2009001", "只有园长可以申请开通幼儿园");
            if (!r.has("schoolName") || !r.has("realName")) return fail("2009002", "姓名和园所名字不能为空");
            if (!r.has("province") || !r.has("city")) return fail("2009003", "请选择地区");
            State.School sc = st.schools.get(u.schoolId);
            if (sc != null && !"1".equals(sc.applyFlag)) return fail("2009004", "幼儿园已开通");
            if (sc == null) {
                sc = new State.School();
                sc.id = st.nextId("");
                st.schools.put(sc.id, sc);
                u.schoolId = sc.id;
            }
            sc.name = r.p("schoolName");
            sc.addr = r.p("schoolAddr");
            sc.tel = r.p("tel");
            sc.province = r.p("province");
            sc.city = r.p("city");
            sc.street = r.p("street");
            sc.applyFlag = "1";
            u.realName = r.p("realName");
            u.nick = u.realName;
            u.sex = "0".equals(r.p("userSex")) ? "0" : "1";
            u.loginStatus = "5";
            for (State.Invite i : st.invites) {
                if (u.id.equals(i.targetUid)) {
                    i.status = "2";
                    i.schoolName = sc.name;
                }
            }
            return ok(CommonCodes.loginBean(s, r.session));
        });

        // State of the caller's application: "1" under review, "0" none yet.
        s.on("DJ100130002", Auth.SESSION, r -> {
            State.School sc = st.schools.get(r.user().schoolId);
            return ok(obj("applyFlag", sc != null && "1".equals(sc.applyFlag) ? "1" : "0"));
        });

        // A principal's own invite code, valid 30 days from when it was made (a new one after that).
        s.on("DJ100020176", Auth.SESSION, r -> {
            State.User u = r.user();
            if (!"100".equals(u.app)) return fail("2007004", "只有园长可以邀请好友");
            State.InviteCode code = st.inviteCodes.get(u.id);
            if (code == null || code.expireTime.compareTo(LocalDate.now().toString()) < 0) {
                code = new State.InviteCode();
                code.userId = u.id;
                do {
                    code.giftCode = st.digits(6);
                } while (codeOf(st, code.giftCode) != null);
                code.expireTime = LocalDate.now().plusDays(30).toString();
                st.inviteCodes.put(u.id, code);
            }
            return ok(obj("giftCode", code.giftCode, "expireTime", code.expireTime));
        });

        // An invite sent with the caller's code on a platform (1 WeChat, 2 QQ, 3 contacts).
        s.on("DJ100020178", Auth.SESSION, r -> {
            State.InviteCode code = st.inviteCodes.get(r.user().id);
            if (code == null || !code.giftCode.equals(r.p("invcode"))) return fail("2007005", "邀请码无效");
            State.Invite i = new State.Invite();
            i.id = st.nextId("inv");
            i.userId = r.user().id;
            i.invcode = code.giftCode;
            i.receiverPlatform = r.p("receiverPlatform");
            i.receiverOpenid = r.p("receiverOpenid");
            i.thirdNick = r.p("thirdNick");
            i.ctime = LocalDateTime.now().format(TIME);
            st.invites.add(i);
            return ok();
        });

        // The caller's invites, newest first.
        s.on("DJ100020177", Auth.SESSION, r -> {
            List<JSONObject> out = new ArrayList<>();
            for (int k = st.invites.size() - 1; k >= 0; k--) {
                State.Invite i = st.invites.get(k);
                if (!i.userId.equals(r.user().id)) continue;
                State.InviteCode code = st.inviteCodes.get(i.userId);
                out.add(obj("userId", i.userId, "thirdNick", i.thirdNick, "receiverOpenid", i.receiverOpenid,
                        "receiverPlatform", i.receiverPlatform, "mobile", i.mobile, "targetUid", i.targetUid,
                        "ctime", i.ctime, "invcode", i.invcode, "status", i.status, "sended", i.sended,
                        "expireTime", code == null ? "" : code.expireTime, "joinTime", i.joinTime, "schoolName", i.schoolName));
            }
            return list(out);
        });

        // Reminds a principal who registered with the caller's code to open the kindergarten.
        s.on("DJ100020179", Auth.SESSION, r -> {
            for (State.Invite i : st.invites) {
                if (i.userId.equals(r.user().id) && !i.targetUid.isEmpty() && i.targetUid.equals(r.p("targetUid"))) {
                    i.sended = "1";
                    return ok();
                }
            }
            return fail("2007006", "没有这条邀请记录");
        });
    }

    /** A name's pinyin as the seed writes it (小明: xiaoming), for the contacts' A–Z index. */
    static String pinyin(String name) {
        HanyuPinyinOutputFormat f = new HanyuPinyinOutputFormat();
        f.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        f.setVCharType(HanyuPinyinVCharType.WITH_V);
        try {
            return PinyinHelper.toHanYuPinyinString(name, f, "", true);
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            throw new IllegalStateException(e);
        }
    }

    private static State.InviteCode codeOf(State st, String giftCode) {
        return st.inviteCodes.values().stream().filter(c -> c.giftCode.equals(giftCode)).findFirst().orElse(null);
    }

    /** The oldest invite with this code that nobody has used yet, else a new record (code passed on by hand). */
    private static State.Invite creditedInvite(State st, State.InviteCode code) {
        for (State.Invite i : st.invites) {
            if (i.userId.equals(code.userId) && i.invcode.equals(code.giftCode) && i.targetUid.isEmpty()) return i;
        }
        State.Invite i = new State.Invite();
        i.id = st.nextId("inv");
        i.userId = code.userId;
        i.invcode = code.giftCode;
        i.ctime = LocalDateTime.now().format(TIME);
        st.invites.add(i);
        return i;
    }
}
