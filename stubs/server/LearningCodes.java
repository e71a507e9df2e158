// Stand-in for the app's backend server (NOT the real one): learning content of the 共育成长 tab — demo lessons /
// parenting-school themes (DJ100030010), lesson plans (DJ100180002), picture books (DJ100160011, DJ100160010), and
// the likes and replies of DynamicCodes (DJ100010040, DJ100010050, DJ100010060) over a (family, bizId) key (api.md §4.5, §4.6).
// Operator content comes from seed.json: learningFiles (media made at start: short WAV tones, tiny PDFs, placeholder
// pictures, and media/lesson.mp4, a 2 s test pattern made once with Debian's ffmpeg), educationThemes, lessonPlans,
// pictureBooks.
package server;

import static server.Reply.fail;
import static server.Reply.obj;
import static server.Reply.ok;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import server.StandInServer.Auth;

final class LearningCodes {
    private LearningCodes() {}

    static void register(StandInServer s) {
        State st = s.state;
        try {
            makeFiles(st);
        } catch (IOException e) {
            throw new IllegalStateException("seed learningFiles: " + e, e);
        }

        // Education themes: bizType "7", "1" or "1^2" (both 1 and 2); paged LIST-BODY, newest first as seeded.
        s.on("DJ100030010", Auth.SESSION, r -> {
            List<String> types = Arrays.asList(r.p("bizType").split("\\^"));
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject t : seedList(st, "educationThemes")) {
                if (!types.contains(t.getString("bizType"))) continue;
                String k = key(t.getString("bizType"), t.getString("titleId"));
                Set<String> who = st.likes.getOrDefault(k, Set.of());
                out.add(obj("titleId", t.getString("titleId"), "imageUrl", s.thumbUrl(t.getString("image")),
                        "memo", t.getString("memo"), "memoDetail", t.getString("memoDetail"),
                        "vedioUrl", s.fullUrl(t.getString("video")), "logTime", t.getString("logTime"),
                        "answerFlag", t.getString("answerFlag"), "answerTime", t.getString("logTime"),
                        "previewTime", t.getString("previewTime"), "today", LocalDate.now().toString(),
                        "isVoted", who.contains(r.user().id) ? "1" : "0", "voteNum", String.valueOf(who.size()),
                        "replayNum", String.valueOf(st.replies.getOrDefault(k, List.of()).size())));
            }
            return Reply.page(r, out);
        });

        // Lesson plans: filters by keyword (titleInfo), category (bizChildType; "50" is every 5x activity) and grade
        // (viewScope, one of the plan's comma-separated grades); "" means all. Top plans first, then newest.
        s.on("DJ100180002", Auth.SESSION, r -> {
            String word = r.p("titleInfo").trim(), cat = r.p("bizChildType"), grade = r.p("viewScope");
            List<JSONObject> plans = new ArrayList<>(seedList(st, "lessonPlans"));
            plans.sort(Comparator.comparing((JSONObject p) -> -p.getIntValue("isTop"))
                    .thenComparing(p -> p.getString("logTime"), Comparator.reverseOrder()));
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject p : plans) {
                String pc = p.getString("bizChildType");
                if (!word.isEmpty() && !p.getString("titleInfo").contains(word) && !p.getString("memo").contains(word)) continue;
                if (!cat.isEmpty() && !(cat.equals(pc) || "50".equals(cat) && pc.startsWith("5"))) continue;
                if (!grade.isEmpty() && !Arrays.asList(p.getString("viewScope").split(",")).contains(grade)) continue;
                out.add(obj("titleId", p.getIntValue("titleId"), "isTop", p.getIntValue("isTop"),
                        "titleInfo", p.getString("titleInfo"), "memo", p.getString("memo"), "logTime", p.getString("logTime"),
                        "delStatus", "0", "bizChildType", pc, "viewScope", p.getString("viewScope"),
                        "filePath", s.fullUrl(p.getString("file"))));
            }
            return Reply.page(r, out);
        });

        // Picture books: paged LIST-BODY.
        s.on("DJ100160011", Auth.SESSION, r -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject b : seedList(st, "pictureBooks")) {
                Set<String> who = st.likes.getOrDefault(key("10", b.getString("id")), Set.of());
                out.add(obj("id", b.getString("id"), "imgUrl", s.thumbUrl(b.getString("image")), "title", b.getString("title"),
                        "likeCnt", String.valueOf(b.getIntValue("likeCnt") + who.size()),
                        "isVoted", who.contains(r.user().id) ? "1" : "0"));
            }
            return Reply.page(r, out);
        });

        // One book's pages: OBJ-BODY {bookItems:[{pictures, voices}]}.
        s.on("DJ100160010", Auth.SESSION, r -> {
            for (JSONObject b : seedList(st, "pictureBooks")) {
                if (!b.getString("id").equals(r.p("id"))) continue;
                List<JSONObject> pages = new ArrayList<>();
                for (JSONObject pg : b.getJSONArray("pages").toJavaList(JSONObject.class)) {
                    pages.add(obj("pictures", s.fullUrl(pg.getString("picture")), "voices", s.fullUrl(pg.getString("voice"))));
                }
                return ok(obj("bookItems", pages));
            }
            return fail("2016001", "绘本不存在");
        });
    }

    /** The key of a liked / commented thing: dynamics (3) and picture books (10) apart, education themes together. */
    static String key(String bizType, String bizId) {
        return State.bizKey(bizType, bizId);
    }

    static List<JSONObject> seedList(State st, String name) {
        JSONArray a = st.seed.getJSONArray(name);
        return a == null ? List.of() : a.toJavaList(JSONObject.class);
    }

    /** Seeded media: a file copied from beside seed.json, a short WAV tone, a one-line PDF or a solid PNG. */
    private static void makeFiles(State st) throws IOException {
        Path dir = Path.of(System.getProperty("lrdj.seed", "stubs/server/seed.json")).toAbsolutePath().getParent();
        for (JSONObject m : seedList(st, "learningFiles")) {
            State.StoredFile f = new State.StoredFile();
            f.fileId = m.getString("fileId");
            f.name = m.getString("name");
            if (m.containsKey("from")) {
                f.contentType = "video/mp4";
                f.data = Files.readAllBytes(dir.resolve(m.getString("from")));
            } else if (m.containsKey("toneHz")) {
                f.contentType = "audio/wav";
                f.data = toneWav(m.getIntValue("toneHz"), m.getIntValue("ms"));
            } else if (m.containsKey("pdfText")) {
                f.contentType = "application/pdf";
                f.data = onePagePdf(m.getString("pdfText"));
            } else {
                f.contentType = "image/png";
                f.data = State.solidPng(m.getIntValue("width"), m.getIntValue("height"), Integer.decode(m.getString("color")));
            }
            st.putFile(f);
        }
    }

    /** 8 kHz, 8-bit mono PCM sine tone with a short fade in and out. */
    static byte[] toneWav(int hz, int ms) {
        int rate = 8000, n = rate * ms / 1000;
        ByteArrayOutputStream out = new ByteArrayOutputStream(44 + n);
        out.writeBytes("RIFF".getBytes(StandardCharsets.US_ASCII));
        le(out, 36 + n, 4);
        out.writeBytes("WAVEfmt ".getBytes(StandardCharsets.US_ASCII));
        le(out, 16, 4); le(out, 1, 2); le(out, 1, 2); le(out, rate, 4); le(out, rate, 4); le(out, 1, 2); le(out, 8, 2);
        out.writeBytes("data".getBytes(StandardCharsets.US_ASCII));
        le(out, n, 4);
        for (int i = 0; i < n; i++) {
            double env = Math.min(1, Math.min(i, n - i) / (rate * 0.02));
            out.write((int) Math.round(128 + 90 * env * Math.sin(2 * Math.PI * hz * i / rate)));
        }
        return out.toByteArray();
    }

    private static void le(ByteArrayOutputStream out, int v, int bytes) {
        for (int i = 0; i < bytes; i++) out.write((v >>> (8 * i)) & 0xFF);
    }

    /** A valid one-page PDF showing one line of ASCII text. */
    static byte[] onePagePdf(String text) {
        String stream = "BT /F1 18 Tf 40 760 Td (" + text.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)") + ") Tj ET";
        String[] objs = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder b = new StringBuilder("%PDF-1.4\n");
        int[] at = new int[objs.length];
        for (int i = 0; i < objs.length; i++) {
            at[i] = b.length();
            b.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        int xref = b.length();
        b.append("xref\n0 ").append(objs.length + 1).append("\n0000000000 65535 f \n");
        for (int a : at) b.append(String.format("%010d 00000 n \n", a));
        b.append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return b.toString().getBytes(StandardCharsets.US_ASCII);
    }
}
