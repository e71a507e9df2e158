/*
 * Shows a fixed menu of four entries, each with an optional description, in a list backed by
 * PeopleManagerAdapter. A tap reads the tapped title back through the adapter and branches on that
 * text. The first entry opens HeadTeacherManagerMainActivity through PageUtils. Each of the other
 * three shows the same dialog with a single button.
 */
package com.selvirel.lrdj.view.peoplemanager;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.selvirel.lrdj.core.util.PageUtils;
import com.selvirel.lrdj.lib.tools.ModuleInterface;
import com.selvirel.lrdj.view.UIDetailActivity;
import com.selvirel.lrdj.view.peoplemanager.headteacher.HeadTeacherManagerMainActivity;
import com.selvirel.lrdj08.teacher.R;

public class PeopleManagerMainActivity extends UIDetailActivity {
    private String[] title;
    private String[] des;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewItem(R.layout.peoplemanager_activity_view, com.selvirel.lrdj.common.R.color
                .white);
        title = new String[]{"班主任管理", "副班主任管理", "专科老师管理", "其他任职人员管理"};
        // des runs parallel to title: index 1 carries the only description, and the empty entries
        // make the adapter hide their description line.
        des = new String[]{"", "(配班、保育员、生活老师)", "", ""};
        // init must run after both arrays are set, since it passes them to the adapter.
        init();
    }

    private void init() {
        setPageName("人员管理");
        showPage();
        ListView listView = (ListView) findViewById(com.selvirel.lrdj.common.R.id.main_list);
        PeopleManagerAdapter mainViewAdapter = new PeopleManagerAdapter(this, title, des);
        listView.setAdapter(mainViewAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Branching on the displayed string rather than the position means a title changed
                // in the array must also be changed in the matching literal below, or a tap on it
                // does nothing.
                String itemText = (String) parent.getAdapter().getItem(position);
                if ("班主任管理".equals(itemText)) {
                    PageUtils.getInstance().startActivity(PeopleManagerMainActivity.this, HeadTeacherManagerMainActivity.class);
                } else if ("副班主任管理".equals(itemText)) {
                    ModuleInterface.getInstance().showDialog(PeopleManagerMainActivity.this, "暂未开通，敬请期待", null, "确定", null, "");
                } else if ("专科老师管理".equals(itemText)) {
                    ModuleInterface.getInstance().showDialog(PeopleManagerMainActivity.this, "暂未开通，敬请期待", null, "确定", null, "");
                } else if ("其他任职人员管理".equals(itemText)) {
                    ModuleInterface.getInstance().showDialog(PeopleManagerMainActivity.this, "暂未开通，敬请期待", null, "确定", null, "");
                }
            }
        });
    }

}
