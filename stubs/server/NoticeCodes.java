// Stand-in for the app's backend server (NOT the real one): school notices (园所通知, api.md §4.12: DJ100130010
// drafts and releases) and the web pages the app opens in KindergartenWebView (api.md §8.2), computed from the
// state: the notice list (YSTZ1001004) and one notice (YSTZ1001006), the 微家园 micro-site (YSTZ1001010) and its
// introduction (YSTZ1001008), the user agreement (YSTZ1001009) and the charity page (YSTZ1001005). Plain HTML.
package server;

import static server.Reply.fail;
import static server.Reply.obj;
import static server.Reply.ok;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import server.StandInServer.Auth;

final class NoticeCodes {
    private NoticeCodes() {}

    private static final Set<String> SCOPES = Set.of("20", "19", "0", "1", "2", "3", "4");

    static void register(StandInServer s) {
        State st = s.state;

        // Save (publish 2, a draft for the preview) or release (publish 1) a notice of the caller's school; with the
        // titleId of the caller's own unreleased draft it updates that draft. OBJ-BODY {titleId}.
        s.on("DJ100130010", Auth.SESSION, r -> {
            State.User u = r.user();
            if (!u.app.equals("100") && !u.app.equals("010")) return fail("2013001", "只有园长和老师可以发布通知");
            State.School sc = st.schoolOf(u);
            if (sc == null || (r.has("schoolId") && !r.p("schoolId").equals(sc.id))) return fail("2013002", "幼儿园信息错误");
            if (r.p("newsTitle").trim().isEmpty()) return fail("2013003", "请输入通知标题");
            if (r.p("newsDesc").trim().isEmpty() && !r.has("fileId")) return fail("2013004", "请输入通知内容");
            if (!SCOPES.contains(r.p("viewScope"))) return fail("2013005", "请选择发送对象");
            if (r.has("fileId") && !st.filesById.containsKey(r.p("fileId"))) return fail("2013006", "图片不存在，请重新上传");
            String publish = r.p("publish");
            if (!publish.equals("1") && !publish.equals("2")) return fail("2013007", "发布类型错误");
            State.Notice n;
            if (r.has("titleId")) {
                n = st.notices.get(r.p("titleId"));
                if (n == null || !n.userId.equals(u.id)) return fail("2013008", "通知不存在");
                if (n.released) return fail("2013009", "该通知已发布");
            } else {
                n = new State.Notice();
                n.titleId = st.nextId("n");
                n.schoolId = sc.id;
                n.userId = u.id;
                st.notices.put(n.titleId, n);
            }
            n.newsTitle = r.p("newsTitle").trim();
            n.newsDesc = r.p("newsDesc");
            n.fileId = r.p("fileId");
            n.viewScope = r.p("viewScope");
            if (r.has("bizType")) n.bizType = r.p("bizType");
            n.newsDate = LocalDateTime.now().withNano(0).toString().replace('T', ' ');
            n.released = publish.equals("1");
            return ok(obj("titleId", n.titleId));
        });

        // 园所通知: the released notices of the caller's school that the caller may read, newest first.
        s.onWeb("YSTZ1001004", r -> {
            State.User u = r.user();
            if (u == null) return Reply.html(page("园所通知", "请先登录").append("</body></html>").toString());
            State.School sc = st.schoolOf(u);
            StringBuilder b = page("园所通知", sc == null ? "" : sc.name);
            List<State.Notice> list = new ArrayList<>();
            for (State.Notice n : st.notices.values()) if (n.released && canRead(st, u, n)) list.add(n);
            Collections.reverse(list);
            if (list.isEmpty()) b.append("<p class=\"empty\">暂无通知</p>");
            b.append("<ul class=\"notices\">");
            for (State.Notice n : list) {
                b.append("<li><a href=\"").append(StandInServer.esc(s.webBase() + Codes.WEB.get("YSTZ1001006") + "?djsessionid="
                        + r.p("djsessionid") + "&titleId=" + n.titleId)).append("\">").append(StandInServer.esc(n.newsTitle))
                        .append("</a> <span>").append(StandInServer.esc(authorName(st, n))).append(" ").append(n.newsDate)
                        .append(" ").append(scopeName(n.viewScope)).append("</span></li>");
            }
            return Reply.html(b.append("</ul></body></html>").toString());
        });

        // 通知详情: a released notice the caller may read, or the caller's own draft (the editor's preview).
        s.onWeb("YSTZ1001006", r -> {
            State.User u = r.user();
            State.Notice n = st.notices.get(r.p("titleId"));
            boolean own = n != null && u != null && n.userId.equals(u.id);
            if (n == null || u == null || !(own || n.released && canRead(st, u, n))) return Reply.status(404, "no notice " + r.p("titleId"));
            StringBuilder b = page(n.newsTitle, authorName(st, n) + " " + n.newsDate + " 发送给：" + scopeName(n.viewScope)
                    + (n.released ? "" : "（预览，未发布）"));
            b.append("<div class=\"desc\">").append(StandInServer.esc(n.newsDesc).replace("\n", "<br/>")).append("</div>");
            img(b, s.fullUrl(n.fileId));
            return Reply.html(b.append("</body></html>").toString());
        });

        // 微家园 /<schoolId>: the published micro-site of a school — its cover, classes and notices for everyone.
        s.onWeb("YSTZ1001010", r -> {
            String id = r.path.substring(r.path.lastIndexOf('/') + 1);
            State.School sc = st.schools.get(id);
            if (sc == null) return Reply.status(404, "no school " + id);
            if (!"1".equals(sc.siteStatus)) return Reply.html(page("微家园", sc.name).append("<p>园长未发布微家园</p></body></html>").toString());
            StringBuilder b = page(sc.name + "微家园", "欢迎访问'" + sc.name + "'微家园");
            img(b, s.fullUrl(sc.bgFileId));
            b.append("<h2>班级</h2><ul class=\"classes\">");
            for (State.Clazz c : st.classes.values()) if (c.schoolId.equals(sc.id)) b.append("<li>").append(StandInServer.esc(c.name)).append("</li>");
            b.append("</ul><h2>园所通知</h2><ul class=\"notices\">");
            List<State.Notice> list = new ArrayList<>();
            for (State.Notice n : st.notices.values()) if (n.released && n.schoolId.equals(sc.id) && n.viewScope.equals("20")) list.add(n);
            Collections.reverse(list);
            for (State.Notice n : list) b.append("<li>").append(StandInServer.esc(n.newsTitle)).append(" ").append(n.newsDate).append("</li>");
            return Reply.html(b.append("</ul></body></html>").toString());
        });

        // 微家园简介: what the micro-site is, and whether the caller's school has published it.
        s.onWeb("YSTZ1001008", r -> {
            State.User u = r.user();
            State.School sc = u == null ? null : st.schoolOf(u);
            StringBuilder b = page("微家园简介", sc == null ? "" : sc.name);
            b.append("<p>微家园是幼儿园的手机网站：园所介绍、班级风采和园所通知，家长和社会都可以访问和分享。</p><p>")
                    .append(sc == null ? "" : "1".equals(sc.siteStatus) ? "本园微家园已发布。" : "本园微家园尚未发布，请在电脑上登录管理后台完善资料后发布。")
                    .append("</p>");
            return Reply.html(b.append("</body></html>").toString());
        });

        // 用户协议 (shown from registration and the settings).
        s.onWeb("YSTZ1001009", r -> Reply.html(page("用户协议", "").append(
                "<ol><li>用户注册时应提供真实的姓名和手机号，并妥善保管密码。</li>"
                        + "<li>用户在班级动态、园所通知中发布的内容应合法、真实，不得侵犯他人权益。</li>"
                        + "<li>幼儿园和家长上传的照片、视频仅在本园及相关班级范围内展示。</li>"
                        + "<li>本服务不向第三方出售用户的个人信息。</li></ol></body></html>").toString()));

        // 蓝天公益行动 (the GrowUp tab's banner): the campaign and the caller's school taking part.
        s.onWeb("YSTZ1001005", r -> {
            State.User u = r.user();
            State.School sc = u == null ? null : st.schoolOf(u);
            StringBuilder b = page("蓝天公益行动", sc == null ? "" : sc.name + " · " + u.realName);
            b.append("<p>蓝天公益行动：为偏远地区的幼儿园募集图书和玩具。每完成一次亲子任务，平台就为山区的孩子捐出一本绘本。</p>");
            return Reply.html(b.append("</body></html>").toString());
        });
    }

    /** Who may read a notice: its author; else the same school and a matching scope — everyone ("20"), staff
     *  ("19": principal and teachers) or one grade (its class's teachers and parents; the principal too). */
    static boolean canRead(State st, State.User u, State.Notice n) {
        if (n.userId.equals(u.id)) return true;
        State.School sc = st.schoolOf(u);
        if (sc == null || !sc.id.equals(n.schoolId)) return false;
        if (n.viewScope.equals("20") || u.app.equals("100")) return true;
        if (n.viewScope.equals("19")) return u.app.equals("010");
        State.Clazz c = st.classOf(u);
        return c != null && c.gradeId.equals(n.viewScope);
    }

    private static String authorName(State st, State.Notice n) {
        State.User a = st.users.get(n.userId);
        return a == null ? "" : a.realName;
    }

    private static String scopeName(String scope) {
        return switch (scope) {
            case "20" -> "所有人";
            case "19" -> "所有老师";
            case "0" -> "托班";
            case "1" -> "小班";
            case "2" -> "中班";
            case "3" -> "大班";
            case "4" -> "学前班";
            default -> "";
        };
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
