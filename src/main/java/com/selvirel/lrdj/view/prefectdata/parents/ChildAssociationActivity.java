/*
 * Lists the children handed over in the intent under CHILDREN_LIST and filters them by name as the
 * user types. The full set sits in list and the current matches in newlist. Both reach the screen
 * through updatePageData, which feeds one shared ChildAssociationAdapter. A tap on a row's link
 * comes back through onChildAssociation and opens SelectRelationshipActivity with that child added
 * to the extras. The addMychild button instead opens UpdateParentsInfoActivity with the extras
 * unchanged.
 */
package com.selvirel.lrdj.view.prefectdata.parents;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.selvirel.lrdj.base.MyApplication;
import com.selvirel.lrdj.beans.register.parents.addchildname.AddChildNameResBean;
import com.selvirel.lrdj.beans.register.parents.addchildname.ChildNameItemBean;
import com.selvirel.lrdj.core.util.PageUtils;
import com.selvirel.lrdj.lib.tools.MyLog;
import com.selvirel.lrdj.lib.view.MyListView;
import com.selvirel.lrdj.view.UIDetailActivity;
import com.selvirel.lrdj08.teacher.R;

import java.util.ArrayList;

/**
 * 关联孩子页面
 */
public class ChildAssociationActivity extends UIDetailActivity implements ChildAssociationViewImpI {


    private EditText search_child;
    private MyListView myListView;
    private Button button;

    private ChildAssociationAdapter childAssociationAdapter;

    private Context context;

    /**
     * list keeps every child from the intent and is never filtered; newlist holds the matches for
     * the latest search text and is rebuilt on each edit.
     */
    ArrayList<ChildNameItemBean> list = new ArrayList<>();
    ArrayList<ChildNameItemBean> newlist = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentViewItem(R.layout.childassociation_view);
        MyApplication.getInstance().addActivity(this);
        context = this;
        // initPage must run before initData, because updatePageData in initData attaches the
        // adapter to myListView, which initPage looks up.
        showPage();
        initPage();
        initData();
    }

    private void initPage(){
        search_child = (EditText) findViewById(R.id.search_child);
        myListView = (MyListView) findViewById(R.id.listView);
        button = (Button) findViewById(R.id.addMychild);
        button.setOnClickListener(this);
        search_child.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing first matters because getNewData appends to newlist itself, so without
                // it matches from earlier keystrokes would pile up.
                newlist.clear();
                if(search_child.getText() != null){
                    String input_info = search_child.getText().toString();
                    // An empty box still takes this branch, and since every name contains "", the
                    // full list comes back; typing "王" keeps only names containing that character.
                    newlist = getNewData(input_info);
                    updatePageData(newlist);
                }else{
                    updatePageData(list);
                }
            }
        });
    }
    private void initData(){
        setPageName("关联孩子");

        // The extras are required to hold an AddChildNameResBean under CHILDREN_LIST; the result
        // is read and cast without checks.
        AddChildNameResBean addChildNameResBean = (AddChildNameResBean) getIntent().getExtras().getSerializable("CHILDREN_LIST");
        list = (ArrayList<ChildNameItemBean>) addChildNameResBean.getChildList();
        updatePageData(list);
    }

    /**
     * The first call builds the adapter and attaches it to the list view; later calls only hand it
     * a new list reference and refresh, so the full and filtered lists share one adapter.
     */
    private void updatePageData(ArrayList<ChildNameItemBean> list){
        if(childAssociationAdapter == null){
            childAssociationAdapter = new ChildAssociationAdapter(context, list, this);
            myListView.setAdapter(childAssociationAdapter);
        }else{
            childAssociationAdapter.setList(list);
        }
    }
    /**
     * Walks the full list in order and appends each child whose name contains input_info as a
     * case-sensitive substring, then returns newlist itself rather than a fresh list.
     */
    private ArrayList<ChildNameItemBean> getNewData(String input_info){
        for (int i = 0; i <list.size(); i++) {
            if(list.get(i).getChildName().contains(input_info)){
                newlist.add(list.get(i));
            }
        }
        return newlist;
    }

    @Override
    public void onChildAssociation(ChildNameItemBean childNameItemBean) {
        MyLog.log("关联孩子");
        Bundle bundle = getIntent().getExtras();
        bundle.putSerializable("bean_obj",childNameItemBean);
        PageUtils.getInstance().startActivity(context,SelectRelationshipActivity.class,bundle);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){

            case R.id.addMychild:
                // Passes the incoming extras on as they are, without a selected child.
                Bundle bundle = getIntent().getExtras();
                PageUtils.getInstance().startActivity(context, UpdateParentsInfoActivity.class,bundle);
                break;
            default:
                break;
        }
    }
}
