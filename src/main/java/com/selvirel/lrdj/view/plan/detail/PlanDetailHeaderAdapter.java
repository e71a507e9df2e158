/*
 * Shows a list of plan targets, each row a title and a memo box. Edits are buffered in contentList
 * by relId and copied into the items by saveData. getList runs saveData before it hands the list
 * back, so callers see the latest text. Only userType "1" with state "30" gets an editable box.
 */
package com.selvirel.lrdj.view.plan.detail;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.selvirel.lrdj.beans.plan.plandetail.PlanDetailTargetListItem;
import com.selvirel.lrdj.view.plan.list.PlanListActivity;
import com.selvirel.lrdj08.teacher.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlanDetailHeaderAdapter extends BaseAdapter {
    private Activity context;
    private LayoutInflater mInflater;
    private List<PlanDetailTargetListItem> list;
    /**
     * Holds buffered memo text keyed by relId; each edit of an item replaces its previous entry.
     */
    private Map<String,String> contentList = new HashMap<String,String>();
    private String state;

    public PlanDetailHeaderAdapter(Activity context,List<PlanDetailTargetListItem> list,String state){
        this.context = context;
        this.list = list;
        this.state = state;
        mInflater = LayoutInflater.from(this.context);
    }

    public void setList(List<PlanDetailTargetListItem> list){
        this.list = list;
        notifyDataSetChanged();
    }

    public List<PlanDetailTargetListItem> getList(){
        // Flushes buffered edits into the items before returning them.
        saveData();
        return list;
    }

    public void saveData(){
        for(int i=0;i<list.size();i++){
            PlanDetailTargetListItem bean = list.get(i);
            // Items without a buffered edit keep their memo.
            if(contentList.containsKey(bean.getRelId())){
                bean.setOptMemo(contentList.get(bean.getRelId()));
            }
        }
    }

    /**
     * 设置EditText是否可编辑
     * @param et
     * @param isEnable
     */
    private void setEditTextEnable(EditText et,boolean isEnable){
        et.setFocusable(isEnable);         // 可编辑
        et.setClickable(isEnable);         // 可编辑
        et.setEnabled(isEnable);         // 可编辑
        // Long press stays off even when editing is enabled.
        et.setLongClickable(false);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        HolderView holderView;
            // convertView is ignored and a new row is inflated on every call, so each bind gets a
            // fresh EditText and no watcher from an earlier bind stays on the returned row.
            holderView = new HolderView();
            View contentView = mInflater.inflate(R.layout.plan_detail_header_list_item,null);
            holderView.title = (TextView) contentView.findViewById(R.id.title);
            holderView.content = (EditText) contentView.findViewById(R.id.content);

        final PlanDetailTargetListItem planDetailTargetListItem = list.get(position);

        holderView.title.setText(planDetailTargetListItem.getOptName());
        // setText runs before the watcher is added, so loading the saved memo puts no entry in
        // contentList.
        holderView.content.setText(planDetailTargetListItem.getOptMemo());

        holderView.content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The item is looked up by position when the text changes, so after setList the
                // edit is keyed by whichever relId is now at that position.
                contentList.put(list.get(position).getRelId(),s.toString());
            }
        });

        // Any value other than "1" leads to a read-only box.
        if(PlanListActivity.userType.equals("1")){//家长
            if(state.equals("30")){
                setEditTextEnable(holderView.content, true);
            }else{
                setEditTextEnable(holderView.content, false);
            }
        }else if(PlanListActivity.userType.equals("0")){
            setEditTextEnable(holderView.content, false);
        }else{
            setEditTextEnable(holderView.content, false);
        }
        return contentView;
    }

    public class HolderView{
        private TextView title;
        private EditText content;
    }
}
