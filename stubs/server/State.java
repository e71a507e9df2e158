// Stand-in for the app's backend server (NOT the real one): in-memory state, loaded from seed.json.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import javax.imageio.ImageIO;

/** All server state. Access it only while holding its monitor (the server runs every handler synchronized on it). */
public final class State {
    public static class School {
        public String id, name, bgFileId = "", siteStatus = "0";
        /** Application of a new principal (DJ100130001): address, phone, area ids; applyFlag "1" = under review. */
        public String addr = "", tel = "", province = "", city = "", street = "", applyFlag = "0";
        /** Function switches by funcId: {disabled, funcParam} (DJ100010130/DJ100010120, read by DJ100010131). */
        public final Map<String, JSONObject> funcs = new LinkedHashMap<>();
    }
    public static class Clazz { public String id, schoolId, name, gradeId = "", invCode = ""; }
    public static class Child { public String id, classId, name, pinyin = "", sex = "0", birthDay = ""; }
    /** app: "100" principal, "010" teacher, "001" parent. roleType: userDetail.userType (principal 0/1/2,
     *  teacher 0 head / 1 subject) or, for parents, the relation 0..6 (parentType). */
    public static class User {
        public String id, phone, password, app, realName = "", nick = "", sex = "0", photoFileId = "";
        public String schoolId = "", classId = "", childId = "", roleType = "0", isMajor = "0", loginStatus = "0";
        public boolean frozen;
    }
    /** A stored file: seeded stock image (generated at start) or an upload. URL name is {@code name}. */
    public static class StoredFile {
        public String fileId, name, color = "#CCCCCC", contentType, ownerId = "";
        public int width = 64, height = 64;
        public transient byte[] data;
    }
    /** A class dynamic (班级动态): classId "" is school-wide (a principal's post). fileIds are its photos. */
    public static class Post {
        public String id, schoolId, classId = "", authorId, memo = "", time = "", userIds = "";
        public List<String> fileIds = new ArrayList<>();
    }
    /** A reply (DJ100010050): replyUsers is "author" or "author,repliedTo" as the app sends it. */
    public static class Comment { public String userId, replyUsers = "", dissMemo = "", time = ""; }
    /** A photo a user collected (DJ100190001). */
    public static class Collected { public String userId, fileId, time = ""; }
    public static final class Session {
        public final String token;
        public final User user;
        long lastSeen = System.currentTimeMillis();
        Session(String token, User user) { this.token = token; this.user = user; }
    }

    /** Activity centre (ActivityCodes): a school's entry in a contest (actType "0"), a class's uploaded work,
     *  a school's own vote activity (actType "1", shActId) and a parent's vote entry. */
    public static class ContestEntry { public String actId, schoolId, text1 = "", img1 = "", img2 = "", img3 = ""; public int notices; }
    public static class ClassWork { public String id, actId, classId, fileId, userId; }
    public static class VoteActivity {
        public String shActId, actId, schoolId, actTitle = "", logoFileId = "", startDate = "", endDate = "";
        public String content1 = "", content2 = "", content3 = "";
    }
    /** A photo in a user's album (我的相册, AlbumCodes): objid is its fileId, yearMonth "yyyy-MM". */
    public static class AlbumPhoto { public String id, fileId, userId, yearMonth, ctime; }
    public static class VoteEntry { public String id, shActId, userId, joinerName = "", voteText = "", fileId = ""; }

    /** School notices (NoticeCodes, DJ100130010): a draft (publish 2) until released (publish 1). viewScope:
     *  "20" everyone, "19" staff (principal and teachers), "0".."4" one grade (its teachers and parents). */
    public static class Notice {
        public String titleId, schoolId, userId, newsTitle = "", newsDesc = "", fileId = "", bizType = "20", viewScope = "20";
        public String newsDate = "";
        public boolean released;
    }
    /** Week plans (PlanCodes): one per class and week (startDate Monday, endDate Friday). verifyStatus 10 not
     *  submitted, 20 submitted, 30 rejected (optIds = flagged relIds "r2,r5,", logDesc = comment), 40 passed. */
    public static class Plan {
        public String planId, classId, userId, planName = "", startDate = "", endDate = "", addDate = "", verifyStatus = "10";
        public String optIds = "", logDesc = "", tmpId = "";
        public List<PlanItem> targets = new ArrayList<>(), customs = new ArrayList<>();
        /** Audit log, oldest first: {userId, action, verifyStatus, optIds, logDesc, time}. */
        public final List<JSONObject> log = new ArrayList<>();
    }
    /** A weekly goal (no planWeek) or a day's item (planWeek "1".."5" = Mon..Fri, planDate). */
    public static class PlanItem { public String relId, optId = "", optName = "", optMemo = "", planWeek = "", planDate = ""; }
    /** Registration and invites (RegisterCodes): a principal's invite code, and one invite sent (DJ100020178)
     *  or one registration with a code (DJ100020170). status "0" sent, "1" registered, "2" kindergarten applied;
     *  sended "1" once the inviter has reminded the new principal to open it (DJ100020179). */
    public static class InviteCode { public String userId, giftCode, expireTime; }
    public static class Invite {
        public String id, userId, invcode, receiverPlatform = "", receiverOpenid = "", thirdNick = "", ctime = "";
        public String targetUid = "", mobile = "", joinTime = "", schoolName = "", status = "0", sended = "0";
    }

    /** The raw seed, for operator-authored content that later codes read (picture books etc.). */
    public final JSONObject seed;
    public final Map<String, School> schools = new LinkedHashMap<>();
    public final Map<String, Clazz> classes = new LinkedHashMap<>();
    public final Map<String, Child> children = new LinkedHashMap<>();
    public final Map<String, User> users = new LinkedHashMap<>();
    public final Map<String, StoredFile> filesById = new LinkedHashMap<>(), filesByName = new LinkedHashMap<>();
    public final Map<String, Session> sessions = new LinkedHashMap<>();
    /** Activity centre: contest entries by actId + "/" + schoolId, class works by actId + "/" + classId,
     *  vote activities by shActId, vote entries by id. */
    public final Map<String, ContestEntry> contestEntries = new LinkedHashMap<>();
    public final Map<String, ClassWork> classWorks = new LinkedHashMap<>();
    public final Map<String, VoteActivity> voteActivities = new LinkedHashMap<>();
    public final Map<String, VoteEntry> voteEntries = new LinkedHashMap<>();
    /** Album photos (AlbumCodes) by id, oldest first. */
    public final Map<String, AlbumPhoto> albumPhotos = new LinkedHashMap<>();
    /** Class dynamics, newest first. */
    public final List<Post> posts = new ArrayList<>();
    /** Likes (DJ100010040) and replies (DJ100010050) by {@link #bizKey}: liker ids in order, replies in order. */
    public final Map<String, Set<String>> likes = new LinkedHashMap<>();
    public final Map<String, List<Comment>> replies = new LinkedHashMap<>();
    public final List<Collected> collections = new ArrayList<>();
    /** Roll-call marks (DJ261ATDA1U): key {@code childId|yyyy-MM-dd|half} (half "0" morning, "1" afternoon),
     *  value "0" present, "1" absent. */
    public final Map<String, String> attendance = new LinkedHashMap<>();
    /** The server's clock: today's date and the half day of the attendance codes (tests may fix it). */
    public java.time.Clock clock = java.time.Clock.systemDefaultZone();
    /** Idle time after which a session expires. */
    public long sessionTtlMs = Long.getLong("lrdj.sessionTtlSeconds", 7 * 24 * 3600L) * 1000;
    /** Account and settings (AccountCodes): feedback received (DJ100010030), and each school's filter
     *  keywords (DJ100010140/150), oldest first. SMS codes are in smsCodes (RegisterCodes). */
    public static class KeyWord { public String wordId, schoolId, keyWord; }
    public final List<JSONObject> feedback = new ArrayList<>();
    public final Map<String, KeyWord> keyWords = new LinkedHashMap<>();
    /** Parent-child task scores: childId -> (cpId -> score). */
    public final Map<String, Map<String, Integer>> gameScores = new LinkedHashMap<>();
    /** School notices by titleId, in creation order. */
    public final Map<String, Notice> notices = new LinkedHashMap<>();
    /** Week plans by planId. */
    public final Map<String, Plan> plans = new LinkedHashMap<>();
    /** SMS codes sent by DJ100020020, by phone number (checked by DJ100020170 and DJ100020030). */
    public final Map<String, String> smsCodes = new LinkedHashMap<>();
    /** Invite codes by principal user id, and invites oldest first. */
    public final Map<String, InviteCode> inviteCodes = new LinkedHashMap<>();
    public final List<Invite> invites = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private int seq = 1000;

    State(JSONObject seed) throws IOException {
        this.seed = seed;
        for (School s : list("schools", School.class)) schools.put(s.id, s);
        for (Clazz c : list("classes", Clazz.class)) classes.put(c.id, c);
        for (Child c : list("children", Child.class)) children.put(c.id, c);
        for (User u : list("users", User.class)) users.put(u.id, u);
        for (StoredFile f : list("files", StoredFile.class)) {
            f.contentType = "image/png";
            f.data = solidPng(f.width, f.height, Integer.decode(f.color));
            put(f);
        }
    }

    /** Reads seed.json from system property lrdj.seed, or stubs/server/seed.json relative to the working dir. */
    static State load() throws IOException {
        Path p = Path.of(System.getProperty("lrdj.seed", "stubs/server/seed.json"));
        return new State(JSON.parseObject(Files.readString(p, StandardCharsets.UTF_8)));
    }

    private <T> List<T> list(String key, Class<T> type) {
        JSONArray a = seed.getJSONArray(key);
        return a == null ? new ArrayList<>() : a.toJavaList(type);
    }

    public String nextId(String prefix) { return prefix + (++seq); }

    /** n random decimal digits (SMS and invite codes). */
    public String digits(int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) b.append(random.nextInt(10));
        return b.toString();
    }

    /** Key of a liked/replied item: bizType family (3 dynamics, 10 picture books, else education) and bizId. */
    public static String bizKey(String bizType, String bizId) {
        String family = "3".equals(bizType) || "10".equals(bizType) ? bizType : "edu";
        return family + ":" + bizId;
    }

    // ---- users and sessions ----

    public User userByPhone(String phone) {
        return users.values().stream().filter(u -> u.phone.equals(phone)).findFirst().orElse(null);
    }

    public Session newSession(User u) {
        String token = "S-" + u.id + "-" + Long.toHexString(random.nextLong() & Long.MAX_VALUE);
        Session s = new Session(token, u);
        sessions.put(token, s);
        return s;
    }

    /** The live session for a token, or null if unknown/expired (an expired one is dropped). */
    public Session session(String token) {
        Session s = token == null ? null : sessions.get(token);
        if (s == null) return null;
        long now = System.currentTimeMillis();
        if (now - s.lastSeen > sessionTtlMs) {
            sessions.remove(token);
            return null;
        }
        s.lastSeen = now;
        return s;
    }

    /** The school of a user: direct, else via class, else via child. */
    public School schoolOf(User u) {
        Clazz c = classOf(u);
        String id = !u.schoolId.isEmpty() ? u.schoolId : c != null ? c.schoolId : "";
        return schools.get(id);
    }

    public Clazz classOf(User u) {
        Child ch = children.get(u.childId);
        return classes.get(!u.classId.isEmpty() ? u.classId : ch != null ? ch.classId : "");
    }

    // ---- files ----

    public StoredFile store(String originalName, String contentType, byte[] data, String ownerId) {
        StoredFile f = new StoredFile();
        f.fileId = nextId("f");
        int dot = originalName == null ? -1 : originalName.lastIndexOf('.');
        String ext = dot < 0 ? "" : originalName.substring(dot + 1).replaceAll("[^A-Za-z0-9]", "").toLowerCase();
        f.name = f.fileId + "." + (ext.isEmpty() ? "bin" : ext);
        String guess = URLConnection.guessContentTypeFromName(f.name);
        f.contentType = guess != null ? guess : contentType != null ? contentType : "application/octet-stream";
        f.data = data;
        f.ownerId = ownerId == null ? "" : ownerId;
        put(f);
        return f;
    }

    /** Adds a file made at start (seeded media) under its own fileId and name. */
    public void putFile(StoredFile f) { put(f); }

    private void put(StoredFile f) {
        filesById.put(f.fileId, f);
        filesByName.put(f.name, f);
    }

    static byte[] solidPng(int w, int h, int rgb) throws IOException {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
