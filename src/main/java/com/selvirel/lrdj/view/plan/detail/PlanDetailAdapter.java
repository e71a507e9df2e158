/*
 * Backs a list of plan entries for one of five weeks held in a WeekListBean, and the field week
 * chooses which week's list every getList, getCount and getView call reads. Text typed into a
 * row's memo box is buffered in contentList by relId. It is copied into the items only when
 * saveData runs, which setFlag does before it changes week. Tapping a row through onItemClick
 * toggles its relId in idsList. getView uses that set, the comma-split ids from the constructor,
 * planState and the static PlanListActivity.userType to decide whether the memo is editable and
 * whether the state label shows.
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
import android.widget.ListView;
import android.widget.TextView;

import com.selvirel.lrdj.beans.plan.plandetail.PlanDetailCustomListItem;
import com.selvirel.lrdj.beans.plan.plandetail.WeekListBean;
import com.selvirel.lrdj.view.plan.list.PlanListActivity;
import com.selvirel.lrdj08.teacher.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlanDetailAdapter extends BaseAdapter {
    private Activity context;
    private LayoutInflater mInflater;
    private WeekListBean bean;
    /**
     * Week number from 1 to 5; any other value makes getList fall back to week one.
     */
    private int week = 1;
    /**
     * Holds the relIds of rows toggled through onItemClick, in tap order; getView and getIds read
     * it.
     */
    private List<String> idsList = new ArrayList<String>();
    /**
     * Holds unsaved memo text keyed by relId; a later edit to the same item replaces the earlier
     * one.
     */
    private Map<String,String> contentList = new HashMap<String,String>();
    private String planState;
    /**
     * Stays null when the constructor gets null or an empty string, and then parent-type rows take
     * the read-only branch in getView.
     */
    private String[] ids;

    public PlanDetailAdapter(Activity context,WeekListBean bean,String ids,String planState){
        this.context = context;
        this.bean = bean;
        this.planState = planState;
        mInflater = LayoutInflater.from(this.context);

        if(ids != null && !ids.equals("")){
            // For example, "3,5" becomes ["3","5"]; a trailing comma adds no empty entry because
            // split drops trailing empty strings.
            this.ids = ids.split(",");
        }
    }

    public void setFlag(int flag,ListView lv){
        // saveData reads the list of the current week, so it must run before week changes or the
        // buffered edits of the week being left would not reach its items.
        saveData();
        this.week = flag;
        notifyDataSetChanged();
    }

    public void saveData(){
        for(int i=0;i<getList().size();i++){
            PlanDetailCustomListItem bean = getList().get(i);
            // Items with no buffered edit keep their memo as it is.
            if(contentList.containsKey(bean.getRelId())){
                bean.setOptMemo(contentList.get(bean.getRelId()));
            }
        }
    }

    public void setList(WeekListBean bean){
        this.bean = bean;
        notifyDataSetChanged();
    }

    public void onItemClick(int position){
        // Adding and removing by relId makes a second tap undo the first.
        if(idsList.contains(getList().get(position).getRelId())){
            idsList.remove(getList().get(position).getRelId());
        }else{
            idsList.add(getList().get(position).getRelId());
        }
        notifyDataSetChanged();
    }

    public List<String> getIdsList(){
        return idsList;
    }

    public String getIds(){
        String idAdd = null;
        for(String id:getIdsList()){
            // Each id is followed by a comma, so ids "a" and "b" give "a,b,"; with no ids the loop
            // never runs and null is returned.
            idAdd = (idAdd == null ? "" : idAdd) + id + ",";
        }
        return idAdd;
    }

    private List<PlanDetailCustomListItem> getList(){
        List<PlanDetailCustomListItem> list;
        switch(week){
            case 1:
                list = bean.getWeekOne();
                break;
            case 2:
                list = bean.getWeekTwo();
                break;
            case 3:
                list = bean.getWeekThree();
                break;
            case 4:
                list = bean.getWeekFour();
                break;
            case 5:
                list = bean.getWeekFive();
                break;
            default:
                list = bean.getWeekOne();
                break;
        }
        return list;
    }

    /**
     * Uses the same mapping as the private getList but for a week the caller chooses, and leaves
     * the selected week as it is.
     */
    public List<PlanDetailCustomListItem> getList(int week){
        List<PlanDetailCustomListItem> list;
        switch(week){
            case 1:
                list = bean.getWeekOne();
                break;
            case 2:
                list = bean.getWeekTwo();
                break;
            case 3:
                list = bean.getWeekThree();
                break;
            case 4:
                list = bean.getWeekFour();
                break;
            case 5:
                list = bean.getWeekFive();
                break;
            default:
                list = bean.getWeekOne();
                break;
        }
        return list;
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
        // Long press stays off whether or not the box is editable.
        et.setLongClickable(false);
    }

    @Override
    public int getCount() {
        return getList().size();
    }

    @Override
    public Object getItem(int position) {
        return getList().get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so the same ids repeat across weeks.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        HolderView holderView;
        if (convertView == null) {
            holderView = new HolderView();
            convertView = mInflater.inflate(R.layout.plan_detail_list_item,null);
            holderView.title = (TextView) convertView.findViewById(R.id.title);
            holderView.content = (EditText) convertView.findViewById(R.id.content);
            holderView.state = (TextView) convertView.findViewById(R.id.state);

            // The holder is kept on the row so a recycled row skips the findViewById lookups.
            convertView.setTag(holderView);
        }else{
            holderView = (HolderView) convertView.getTag();
        }

        final PlanDetailCustomListItem planDetailCustomListItem = getList().get(position);

        convertView.setVisibility(View.VISIBLE);
        holderView.title.setText(planDetailCustomListItem.getOptName());
        // A recycled row keeps its previous watcher in the EditText's tag; removing it before
        // setText stops the new text from being written into contentList under the item the row
        // showed before.
        Object oldWatcher = holderView.content.getTag();
        if(oldWatcher instanceof TextWatcher){
            holderView.content.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        // Shows the item's stored memo, not text still buffered in contentList, until saveData has
        // run.
        holderView.content.setText(planDetailCustomListItem.getOptMemo());

        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The key is the relId of the item this row was bound to.
                contentList.put(planDetailCustomListItem.getRelId(),s.toString());
            }
        };
        holderView.content.addTextChangedListener(watcher);
        // The watcher is stored in the tag so the next bind of this row can find and remove it.
        holderView.content.setTag(watcher);

        if(PlanListActivity.userType.equals("1")){//家长
            // Editing is allowed only when planState is "30" and ids exists.
            if(planState.equals("30") && ids != null && !ids.equals("")){//待填写
                //编辑
                setEditTextEnable(holderView.content, true);
                // With ids ["7","9"] and relId "9", the first pass hides the label and the second
                // shows it and stops; with no match the label ends hidden.
                for(String id:ids){
                    if(id.equals(planDetailCustomListItem.getRelId())){//显示已阅
                        holderView.state.setVisibility(View.VISIBLE);
                        break;
                    }else{//隐藏已阅
                        holderView.state.setVisibility(View.GONE);
                    }
                }
            }else{
                setEditTextEnable(holderView.content, false);
                holderView.state.setVisibility(View.GONE);
            }
        }else if(PlanListActivity.userType.equals("0") && idsList.size()>0){
            setEditTextEnable(holderView.content, false);
            if(idsList.contains(planDetailCustomListItem.getRelId())){
                holderView.state.setVisibility(View.VISIBLE);
            }else{
                holderView.state.setVisibility(View.GONE);
            }
        }else{
            setEditTextEnable(holderView.content, false);
            holderView.state.setVisibility(View.GONE);
        }
        return convertView;
    }

    public class HolderView{
        private TextView title;
        private EditText content;
        private TextView state;
    }
}
