// Stand-in for the app's backend server (NOT the real one): the photo album (我的相册: month groups, a month's
// photos, upload, delete; pictures collected from class dynamics show there too) and the school cover (api.md §4.11, §4.5: DJ100190002-4, DJ100060040, DJ100130122).
package server;

import static server.Reply.fail;
import static server.Reply.obj;
import static server.Reply.ok;

import com.alibaba.fastjson.JSONObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.StandInServer.Auth;

final class AlbumCodes {
    private AlbumCodes() {}

    static void register(StandInServer s) {
        State st = s.state;

        // Month groups of the caller's album, newest month first: {yearMonth, cnt, thumbSrc (newest photo)}.
        s.on("DJ100190002", Auth.SESSION, r -> {
            Map<String, List<State.AlbumPhoto>> months = new LinkedHashMap<>();
            for (State.AlbumPhoto p : photosOf(st, r.user().id)) {
                months.computeIfAbsent(p.yearMonth, k -> new ArrayList<>()).add(p);
            }
            List<String> keys = new ArrayList<>(months.keySet());
            keys.sort((a, b) -> b.compareTo(a));
            List<JSONObject> list = new ArrayList<>();
            for (String ym : keys) {
                List<State.AlbumPhoto> ps = months.get(ym);
                list.add(obj("yearMonth", ym, "cnt", String.valueOf(ps.size()), "thumbSrc", s.thumbUrl(ps.get(0).fileId)));
            }
            return ok(obj("list", list, "serverTime", LocalDateTime.now().format(DateTimeFormatter.ISO_LOCAL_DATE)));
        });

        // The photos of one month (yearMonth), newest first, paged: {objid, thumbSrc, ctime, id}.
        s.on("DJ100190003", Auth.SESSION, r -> {
            List<JSONObject> out = new ArrayList<>();
            for (State.AlbumPhoto p : photosOf(st, r.user().id)) {
                if (p.yearMonth.equals(r.p("yearMonth"))) {
                    out.add(obj("objid", p.fileId, "thumbSrc", s.thumbUrl(p.fileId), "ctime", p.ctime, "id", p.id));
                }
            }
            return Reply.page(r, out);
        });

        // Upload 1..9 photos into the current month of the caller's album.
        s.on("DJ100190004", Auth.SESSION_NO_LOGOUT, r -> {
            if (r.files.isEmpty()) return fail("2019004", "没有收到图片");
            LocalDateTime now = LocalDateTime.now();
            for (Multipart.FilePart f : r.files) {
                State.StoredFile sf = st.store(f.filename(), f.contentType(), f.data(), r.user().id);
                State.AlbumPhoto p = new State.AlbumPhoto();
                p.id = st.nextId("a");
                p.fileId = sf.fileId;
                p.userId = r.user().id;
                p.yearMonth = now.format(DateTimeFormatter.ofPattern("yyyy-MM"));
                p.ctime = now.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
                st.albumPhotos.put(p.id, p);
            }
            return ok();
        });

        // Delete a photo (fileId = objid) from the caller's album.
        s.on("DJ100060040", Auth.SESSION, r -> {
            for (State.AlbumPhoto p : photosOf(st, r.user().id)) {
                if (p.fileId.equals(r.p("fileId"))) {
                    st.albumPhotos.remove(p.id);
                    st.collections.removeIf(c -> c.userId.equals(p.userId) && c.fileId.equals(p.fileId));
                    return ok();
                }
            }
            return fail("2006004", "图片不存在");
        });

        // The school cover: an uploaded picture (one file part) or a stock cover by fileId. Login shows it
        // as schoolBgImageUrl.
        s.on("DJ100130122", Auth.SESSION_NO_LOGOUT, r -> {
            State.School sc = st.schoolOf(r.user());
            if (sc == null) return fail("2013012", "您还没有幼儿园");
            if (!r.files.isEmpty()) {
                Multipart.FilePart f = r.files.get(0);
                sc.bgFileId = st.store(f.filename(), f.contentType(), f.data(), r.user().id).fileId;
                return ok();
            }
            if (!r.has("fileId") || !st.filesById.containsKey(r.p("fileId"))) return fail("2013013", "请选择封面");
            sc.bgFileId = r.p("fileId");
            return ok();
        });
    }

    /** The user's album, newest first: uploaded photos and pictures collected from class dynamics
     *  (DJ100190001, State.collections; id "col:" + fileId). */
    private static List<State.AlbumPhoto> photosOf(State st, String userId) {
        List<State.AlbumPhoto> out = new ArrayList<>();
        for (State.AlbumPhoto p : st.albumPhotos.values()) {
            if (p.userId.equals(userId)) out.add(p);
        }
        for (State.Collected c : st.collections) {
            if (!c.userId.equals(userId)) continue;
            State.AlbumPhoto p = new State.AlbumPhoto();
            p.id = "col:" + c.fileId;
            p.fileId = c.fileId;
            p.userId = userId;
            p.ctime = c.time.length() == 16 ? c.time + ":00" : c.time;
            p.yearMonth = p.ctime.length() >= 7 ? p.ctime.substring(0, 7) : "";
            out.add(p);
        }
        out.sort((a, b) -> b.ctime.compareTo(a.ctime) != 0 ? b.ctime.compareTo(a.ctime) : b.id.compareTo(a.id));
        return out;
    }
}
