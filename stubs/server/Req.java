// Stand-in for the app's backend server (NOT the real one): one parsed request.
package server;

import java.util.List;
import java.util.Map;

/** A parsed request: form fields (query + urlencoded or multipart text parts), file parts in order,
 *  and the caller's session (null if djsessionid is empty, unknown or expired). */
public final class Req {
    public final String code, path;
    public final Map<String, String> params;
    public final List<Multipart.FilePart> files;
    public final State.Session session;

    Req(String code, String path, Map<String, String> params, List<Multipart.FilePart> files, State.Session session) {
        this.code = code;
        this.path = path;
        this.params = params;
        this.files = files;
        this.session = session;
    }

    public State.User user() { return session == null ? null : session.user; }

    /** A form field, "" when absent. */
    public String p(String name) { return params.getOrDefault(name, ""); }

    public boolean has(String name) { return !p(name).isEmpty(); }

    public int i(String name, int def) {
        try {
            return Integer.parseInt(p(name).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
