package com.selvirel.lrdj.view.join_activity;

import static com.selvirel.lrdj.AppTestSupport.idleUntil;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvirel.lrdj.beans.activity.newyear.ActivityItemBean;
import com.selvirel.lrdj.view.publicfunction.SelectPictureActivity;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import server.StandInServer;

/** Steps shared by the activity-centre tests: action-sheet taps, picking and cropping a picture. */
public final class JoinActivitySteps {

    private JoinActivitySteps() {
    }

    /** A list item of campaign actId as the activity centre gets it from the stand-in (DA260ACTLISTQ shape). */
    public static ActivityItemBean campaign(StandInServer server, String actId) {
        ActivityItemBean bean = new ActivityItemBean();
        bean.setActId(actId);
        synchronized (server.state) {
            for (Object o : server.state.seed.getJSONArray("campaigns")) {
                com.alibaba.fastjson.JSONObject c = (com.alibaba.fastjson.JSONObject) o;
                if (c.getString("actId").equals(actId)) {
                    bean.setActTitle(c.getString("actTitle"));
                    bean.setActType(c.getString("actType"));
                    bean.setOpenstatus(c.getString("openstatus"));
                    bean.setIsJoin("0");
                    bean.setActivityContent4(c.getString("explain"));
                }
            }
        }
        return bean;
    }

    /** Taps the item with this text in the latest dialog (action sheet or alert). */
    public static void tapInDialog(String text) throws Exception {
        final Dialog[] d = new Dialog[1];
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                d[0] = ShadowDialog.getLatestDialog();
                return d[0] != null && d[0].isShowing();
            }
        });
        View v = find(d[0].getWindow().getDecorView(), text);
        assertNotNull("no " + text + " in the dialog", v);
        v.performClick();
    }

    public static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.hasOnClickListeners()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View v = find(g.getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** 从手机相册选择 in the open action sheet → the album returns a picture → the crop returns its output. */
    public static void pickFromAlbum(Activity page, StandInServer server) throws Exception {
        tapInDialog("从手机相册选择");
        ShadowActivity sa = shadowOf(page);
        ShadowActivity.IntentForResult album = sa.getNextStartedActivityForResult();
        assertTrue(album.intent.getComponent().getClassName().equals(SelectPictureActivity.class.getName()));
        File picked = File.createTempFile("album", ".png");
        write(picked, server);
        sa.receiveResult(album.intent, Activity.RESULT_OK,
                new Intent().putExtra("intent_selected_picture", picked.getAbsolutePath()));
        ShadowActivity.IntentForResult crop = sa.getNextStartedActivityForResult();
        assertTrue(crop.intent.getAction().equals("com.android.camera.action.CROP"));
        Uri out = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        write(new File(out.getPath()), server);
        sa.receiveResult(crop.intent, Activity.RESULT_OK, null);
        while (sa.getNextStartedActivity() != null) {
            // the album and crop intents also sit in the plain started list; drop them
        }
    }

    private static void write(File f, StandInServer server) throws Exception {
        f.getParentFile().mkdirs();
        byte[] png;
        synchronized (server.state) {
            png = server.state.filesById.get("c1").data;
        }
        FileOutputStream out = new FileOutputStream(f);
        out.write(png);
        out.close();
    }
}
