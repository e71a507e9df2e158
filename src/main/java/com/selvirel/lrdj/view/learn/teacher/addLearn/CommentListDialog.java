/*
 * Shows comment templates in a dialog and hands the chosen text to a DialogCallBack. getInstance
 * returns one shared object. Each create call builds and shows a new AlertDialog, stores it in
 * alertDialog, and the click handler then dismisses it.
 */
package com.selvirel.lrdj.view.learn.teacher.addLearn;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.selvirel.lrdj.beans.learn.comment.CommentListItem;
import com.selvirel.lrdj08.teacher.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 评语模板选择框：列出模板评语，点一条把其内容交给回调并关闭。
 */
public class CommentListDialog {

    /**
     * Created on first getInstance and shared by every caller afterwards.
     */
    private static CommentListDialog commentListDialog = null;
    private AlertDialog alertDialog = null;

    public static CommentListDialog getInstance() {
        if (commentListDialog == null) {
            commentListDialog = new CommentListDialog();
        }
        return commentListDialog;
    }

    public void create(Activity context, final List<CommentListItem> list, final DialogCallBack callBack) {
        alertDialog = new AlertDialog.Builder(context).create();
        // show() 之后才能替换窗口内容
        alertDialog.show();
        // Touching outside the dialog closes it without calling the callback.
        alertDialog.setCanceledOnTouchOutside(true);
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.learn_comment_list_dialog);
        ListView listView = (ListView) window.findViewById(R.id.commentList);
        // Memos are added in list order, so a clicked position indexes the same item in list.
        List<String> memos = new ArrayList<String>();
        for (CommentListItem item : list) {
            memos.add(item.getCmtMemo());
        }
        listView.setAdapter(new ArrayAdapter<String>(context, R.layout.learn_comment_list_item, R.id.cmtMemo, memos));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The callback gets the memo text, not the item; the dialog closes after the
                // callback returns.
                callBack.OnSelected(list.get(position).getCmtMemo());
                alertDialog.dismiss();
            }
        });
    }
}
