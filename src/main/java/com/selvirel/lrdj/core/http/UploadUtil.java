/*
 * Sends a multipart/form-data POST over HttpURLConnection on the calling thread and reports the
 * outcome through UpLoadListener. post writes one text part per non-null parameter, then one part
 * named "file" for each path that is an existing regular file, then the closing boundary, and only
 * after the body is flushed and closed reads the status code. A 2xx body is read fully as UTF-8
 * and passed to onUpLoadSuccess; any other code goes to onHttpError. Network and file errors
 * escape as IOException instead of reaching the listener.
 */
package com.selvirel.lrdj.core.http;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 表单上传：每个参数一个文本段，每个存在的文件一个 file 段（multipart/form-data）
 */
public class UploadUtil {

    /**
     * Exactly one of these is called per post that returns normally; neither is called when an
     * IOException is thrown.
     */
    public interface UpLoadListener {
        void onUpLoadSuccess(String retMessage);

        void onHttpError(int code, String message);
    }

    private static final String LINE_END = "\r\n";

    public static void post(Context context, String url, Map<String, String> params, List<String> files,
                            UpLoadListener listener) throws IOException {
        // A random UUID is the boundary so it is very unlikely to occur inside parameter values or
        // file bytes.
        String boundary = UUID.randomUUID().toString();
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(30000);
        conn.setReadTimeout(60000);
        conn.setDoOutput(true);
        conn.setUseCaches(false);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Charset", "UTF-8");
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        DataOutputStream out = new DataOutputStream(conn.getOutputStream());
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Null values are skipped so no part is sent for them; empty strings still produce
                // an empty part.
                if (entry.getValue() == null) {
                    continue;
                }
                out.write(("--" + boundary + LINE_END + "Content-Disposition: form-data; name=\"" + entry.getKey()
                        + "\"" + LINE_END + "Content-Type: text/plain; charset=UTF-8" + LINE_END + LINE_END
                        + entry.getValue() + LINE_END).getBytes("UTF-8"));
            }
        }
        if (files != null) {
            for (String path : files) {
                File file = new File(path);
                // 占位图（如 local://addimage.png）等不存在的路径不上传
                if (!file.isFile()) {
                    continue;
                }
                out.write(("--" + boundary + LINE_END + "Content-Disposition: form-data; name=\"file\"; filename=\""
                        + file.getName() + "\"" + LINE_END + "Content-Type: application/octet-stream" + LINE_END
                        + LINE_END).getBytes("UTF-8"));
                InputStream in = new FileInputStream(file);
                try {
                    // The file is streamed in 8192-byte chunks, so large files are never held
                    // whole in memory.
                    copy(in, out);
                } finally {
                    in.close();
                }
                out.write(LINE_END.getBytes("UTF-8"));
            }
        }
        // The trailing "--" marks the final boundary; without it the server sees an unterminated
        // body.
        out.write(("--" + boundary + "--" + LINE_END).getBytes("UTF-8"));
        out.flush();
        out.close();
        int code = conn.getResponseCode();
        // Any 2xx status counts as success: 200 and 201 both give 2 after integer division by 100.
        if (code / 100 == 2) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            InputStream in = conn.getInputStream();
            try {
                copy(in, body);
            } finally {
                in.close();
            }
            listener.onUpLoadSuccess(body.toString("UTF-8"));
        } else {
            listener.onHttpError(code, conn.getResponseMessage());
        }
        conn.disconnect();
    }

    private static void copy(InputStream in, java.io.OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
    }
}
