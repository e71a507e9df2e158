// Stand-in for the app's backend server (NOT the real one): a small multipart/form-data parser.
package server;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Multipart {
    private Multipart() {}

    /** An uploaded file part: any part that has a filename, whatever its field name. */
    record FilePart(String field, String filename, String contentType, byte[] data) {}

    private static final Pattern BOUNDARY = Pattern.compile("(?i)boundary=(\"([^\"]+)\"|[^;\\s]+)");
    private static final Pattern NAME = Pattern.compile("(?i)\\bname=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("(?i)\\bfilename=\"([^\"]*)\"");

    static String boundary(String contentType) {
        Matcher m = BOUNDARY.matcher(contentType == null ? "" : contentType);
        if (!m.find()) throw new IllegalArgumentException("multipart without boundary");
        return m.group(2) != null ? m.group(2) : m.group(1);
    }

    /** Splits the body into text fields (into {@code fields}) and file parts (into {@code files}, in order). */
    static void parse(byte[] body, String contentType, Map<String, String> fields, List<FilePart> files) {
        byte[] delim = ("--" + boundary(contentType)).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int p = pos + delim.length;
            if (p + 1 < body.length && body[p] == '-' && body[p + 1] == '-') return; // closing delimiter
            int headStart = skipLine(body, p);
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headStart);
            if (headEnd < 0) return;
            String head = new String(body, headStart, headEnd - headStart, StandardCharsets.UTF_8);
            int dataStart = headEnd + 4;
            int next = indexOf(body, crlf(delim), dataStart);
            if (next < 0) return;
            byte[] data = java.util.Arrays.copyOfRange(body, dataStart, next);
            String name = group(NAME, head), filename = group(FILENAME, head);
            if (filename != null && (!filename.isEmpty() || data.length > 0)) {
                files.add(new FilePart(name, filename, header(head, "content-type"), data));
            } else if (name != null) {
                fields.putIfAbsent(name, new String(data, StandardCharsets.UTF_8));
            }
            pos = next + 2;
        }
    }

    private static byte[] crlf(byte[] delim) {
        byte[] r = new byte[delim.length + 2];
        r[0] = '\r';
        r[1] = '\n';
        System.arraycopy(delim, 0, r, 2, delim.length);
        return r;
    }

    private static int skipLine(byte[] b, int p) {
        while (p < b.length && b[p] != '\n') p++;
        return p + 1;
    }

    private static String group(Pattern p, String s) {
        Matcher m = p.matcher(s);
        return m.find() ? m.group(1) : null;
    }

    private static String header(String head, String name) {
        for (String line : head.split("\r\n")) {
            int c = line.indexOf(':');
            if (c > 0 && line.substring(0, c).trim().equalsIgnoreCase(name)) return line.substring(c + 1).trim();
        }
        return null;
    }

    static int indexOf(byte[] b, byte[] pat, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= b.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) if (b[i + j] != pat[j]) continue outer;
            return i;
        }
        return -1;
    }
}
