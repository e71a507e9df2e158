/*
 * Shows a dialog listing parents' phone numbers and places a call to the number tapped. One shared
 * instance is handed out by getInstance. Each showDialog call builds a new AlertDialog, fills its
 * list from the given beans, and closes it when a row is tapped.
 */
package com.selvirel.lrdj.view.attendances.teacher;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.selvirel.lrdj.beans.attendances.teacher.ParentsInfoBean;
import com.selvirel.lrdj.lib.tools.SystemService;
import com.selvirel.lrdj.lib.view.commonadapter.CommonAdapter;
import com.selvirel.lrdj.lib.view.commonadapter.ViewHolder;
import com.selvirel.lrdj08.teacher.R;

import java.util.List;

/**
 * 家长电话
 */
public class PhoneListDilog {
    /**
     * Created lazily on first use; the check is not synchronized, so it relies on main-thread
     * callers.
     */
    private static PhoneListDilog phoneListDilog;
    /**
     * Replaced on every showDialog call; the click handler dismisses whichever dialog was built
     * last.
     */
    private AlertDialog alertDialog;
    public static PhoneListDilog getInstance() {
        if (phoneListDilog == null) {
            phoneListDilog = new PhoneListDilog();
        }
        return phoneListDilog;
    }
    public void showDialog(final Context context, final List<ParentsInfoBean> list){
        alertDialog =new AlertDialog.Builder(context).create();
        // The custom layout is set on the window after show(), so it replaces the dialog's default
        // content.
        alertDialog.show();
        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(true);
        Window window = alertDialog.getWindow();
        // 设置窗口的内容页面,phone_list.xml文件中定义view内容
        window.setContentView(R.layout.phone_list);
        ListView listView = (ListView)window.findViewById(R.id.listView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog closes before the dial request, and the number is read from the same
                // list the adapter shows.
                alertDialog.dismiss();
                SystemService.call(context, list.get(position).getMobile());
            }
        });
        listView.setAdapter(new CommonAdapter<ParentsInfoBean>(context,list,R.layout.phone_list_item) {
            @Override
            public void convert(ViewHolder helper, ParentsInfoBean item) {
                // The memo field, not a name field, fills the name view.
                helper.setText(R.id.name,item.getMemo());
                helper.setText(R.id.phone,item.getMobile());
            }
        });
    }
}
