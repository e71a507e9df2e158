/*
 * Shows the class's contacts in a PinnedHeaderListView fed by SectionAdapter, with a letter side
 * bar that jumps to the matching section. On create it asks ContactsPresenter for the contacts of
 * AppConfig.classId. The reply comes back through the ContactsImpl callbacks, which either build
 * the adapter or show the error message. The picker mode chosen from FLAG is fixed for the page's
 * life; it wires row toggling, the confirm button and the back key, and it is passed on to the
 * adapter.
 */
package com.selvirel.lrdj.view.tabs;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.selvirel.lrdj.base.BaseTabActivity;
import com.selvirel.lrdj.core.config.AppConfig;
import com.selvirel.lrdj.lib.tools.ModuleInterface;
import com.selvirel.lrdj.lib.view.listsideBar.ContactsInfo;
import com.selvirel.lrdj.lib.view.listsideBar.beans.InfoList;
import com.selvirel.lrdj.lib.view.listsideBar.MySideBar;
import com.selvirel.lrdj.lib.view.listsideBar.PinnedHeaderListView;
import com.selvirel.lrdj.lib.view.listsideBar.SectionAdapter;
import com.selvirel.lrdj.presenter.contacts.ContactsPresenter;
import com.selvirel.lrdj08.teacher.R;

import java.util.Arrays;
import java.util.List;

/**
 * 通讯录：班级幼儿的家长，按拼音首字母分组，侧边字母索引，可打电话、发短信。
 * FLAG 为 "1" 时用于选择要 @ 的人：勾选后点确定，以 "DATA"（InfoList）返回
 */
public class ContactsActivity extends BaseTabActivity implements ContactsImpl {

    /**
     * adapter stays null until getContactsSuccess runs, so the side bar and the confirm button
     * check for null before using it.
     */
    private PinnedHeaderListView listView;
    private SectionAdapter adapter;
    private boolean isSelect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewItem(R.layout.tab_contacts);
        // Any FLAG other than exactly "1", including a missing extra, gives the plain contact
        // list.
        isSelect = "1".equals(getIntent().getStringExtra("FLAG"));
        setPageName(isSelect ? "选择提醒的人" : "通讯录");
        listView = (PinnedHeaderListView) findViewById(R.id.listView);
        MySideBar sideBar = (MySideBar) findViewById(R.id.sideBar);
        sideBar.setOnTouchingLetterChangedListener(new MySideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String letter) {
                if (adapter != null) {
                    // The touched letter is looked up among the adapter's section titles. A letter
                    // with no contacts gives -1 and is ignored, so the list does not move.
                    int section = Arrays.asList(adapter.getSections()).indexOf(letter);
                    if (section >= 0) {
                        listView.setSelection(adapter.getPositionForSection(section));
                    }
                }
            }
        });
        if (isSelect) {
            titleRightbtnImg.setVisibility(View.VISIBLE);
            titleRightbtnImg.setText("确定");
            titleRightbtnImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent data = new Intent();
                    // Confirming before the contacts arrive returns an empty InfoList rather than
                    // null.
                    data.putExtra("DATA", adapter != null ? adapter.getList() : new InfoList());
                    setResult(RESULT_OK, data);
                    finish();
                }
            });
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Flips the tapped row's checked flag through the adapter, then redraws the
                    // list so the mark updates.
                    adapter.onItemClick(position, !adapter.getItem(position).isChecked());
                    adapter.notifyDataSetChanged();
                }
            });
        }
        // The request is sent on every create. Its reply arrives later in one of the two callbacks
        // below.
        RequestParams params = new RequestParams();
        params.add("classId", AppConfig.classId);
        new ContactsPresenter(this, this).getContacts(params);
    }

    @Override
    public void getContactsSuccess(List<ContactsInfo> list) {
        // Each successful reply replaces the adapter, so any earlier ticks are lost. The mode
        // string is "1" in picker mode and "0" otherwise.
        adapter = new SectionAdapter(this, getLayoutInflater(), list, null, isSelect ? "1" : "0");
        listView.setAdapter(adapter);
    }

    @Override
    public void getContactsFailed(String code, String msg) {
        // Only the message is shown and the code is ignored. The list stays as it was, which is
        // empty if nothing has loaded yet.
        ModuleInterface.getInstance().showToast(this, msg, Toast.LENGTH_SHORT);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 作为选择页面时返回键只关闭本页
        if (isSelect && keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
