/*
 * Stand-in for the ShareSDK social-share SDK (not served by any registry here): only the members this
 * app calls. Not rebuilt: sharing goes through Android's own share sheet.
 */
package cn.sharesdk.framework;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

public class Platform {

    public static final int SHARE_WEBPAGE = 4;

    /** Action code handed to the listener for a share. */
    private static final int ACTION_SHARE = 9;

    private final String name;
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * Opens Android's share chooser with the title, text and link (url, else titleUrl) as plain
     * text. The chosen app does the sending, so onComplete means "handed to the system".
     */
    public void share(ShareParams sp) {
        Context context = ShareSDK.context;
        try {
            if (context == null) {
                throw new IllegalStateException("ShareSDK.initSDK was not called");
            }
            String link = sp.url != null && sp.url.length() > 0 ? sp.url : sp.titleUrl;
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setType("text/plain");
            if (sp.title != null && sp.title.length() > 0) {
                send.putExtra(Intent.EXTRA_SUBJECT, sp.title);
            }
            send.putExtra(Intent.EXTRA_TEXT, join(sp.title, sp.text, link));
            Intent chooser = Intent.createChooser(send, name);
            if (!(context instanceof Activity)) {
                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(chooser);
        } catch (RuntimeException e) {
            if (listener != null) {
                listener.onError(this, ACTION_SHARE, e);
            }
            return;
        }
        // The listener's onCancel is never called, since the chooser gives no result back;
        // ShareSDK calls onCancel when the user backs out of a share.
        if (listener != null) {
            listener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
        }
    }

    /** The non-empty parts, one per line. */
    private static String join(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            if (part != null && part.length() > 0) {
                if (sb.length() > 0) {
                    sb.append('\n');
                }
                sb.append(part);
            }
        }
        return sb.toString();
    }

    /** What to share; the platform classes' ShareParams extend this. */
    public static class ShareParams {
        String title;
        String titleUrl;
        String text;
        String url;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        /** Kept for the API only: the share sheet gets text, not the picture. */
        public void setImageUrl(String imageUrl) {
        }

        /** Kept for the API only: the share sheet always gets plain text. */
        public void setShareType(int shareType) {
        }
    }
}
