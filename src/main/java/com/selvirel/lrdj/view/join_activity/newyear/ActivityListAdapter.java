/*
 * Binds each ActivityItemBean to a row showing an image, a title, a date range and a status label.
 * getView inflates a row only when no recycled view is offered. It caches that row's four child
 * views in a ViewHolder stored as the view's tag, so reused rows skip the lookups. The list is
 * held by reference, so changes made by its owner appear after notifyDataSetChanged.
 */
package com.selvirel.lrdj.view.join_activity.newyear;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvirel.lrdj.beans.activity.newyear.ActivityItemBean;
import com.selvirel.lrdj.lib.tools.ImageUtil;
import com.selvirel.lrdj08.teacher.R;

import java.util.List;

/**
 *  活动列表
 *
 */
public class ActivityListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater mInflater;
    private List<ActivityItemBean> list;

    public ActivityListAdapter(Context context, List<ActivityItemBean> list) {
        this.context = context;
        this.list = list;
        this.mInflater = LayoutInflater.from(this.context);
    }

    /**
     * Swaps the backing list without notifying; the caller must call notifyDataSetChanged
     * afterwards.
     */
    public void setList(List<ActivityItemBean> list) {
        this.list = list;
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
        // The row index doubles as the id, so ids shift when rows are added or removed ahead of a
        // position.
        return position;
    }

    /**
     * Holds the child views of one inflated row and is kept as that row's tag, so recycled rows
     * avoid findViewById.
     */
    public class ViewHolder {
        private ImageView activity_img;
        private TextView activity_name;
        private TextView activity_time;
        private TextView activity_state;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder ;
        // A null convertView means no recycled row is available, so a row is inflated and its
        // holder built; otherwise the holder comes back from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.activity_list_item,null);
            viewHolder.activity_img = (ImageView)convertView.findViewById(R.id.activity_img);
            viewHolder.activity_name = (TextView)convertView.findViewById(R.id.activity_name);
            viewHolder.activity_time = (TextView)convertView.findViewById(R.id.activity_time);
            viewHolder.activity_state = (TextView)convertView.findViewById(R.id.activity_state);

            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }

        ActivityItemBean bean = list.get(position);
        viewHolder.activity_img.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ImageUtil.Display(viewHolder.activity_img,bean.getActlistImg(),
                com.selvirel.lrdj.common.R.drawable.transparent, com.selvirel.lrdj.common.R.drawable.transparent, true, null);
        viewHolder.activity_name.setText(bean.getActTitle());



        // A type of "1" with a join flag of "0" shows a fixed note instead of dates; a null type
        // or flag falls through to the date branch.
        if(bean.getActType()!=null&&bean.getActType().equals("1")&&bean.getIsJoin()!=null&&bean.getIsJoin().equals("0")){
            //个人发布，未加入，不显示时间
            viewHolder.activity_time.setText("*此活动内容可由幼儿园自定义");

        }else {
            // Each hyphen in the two dates becomes a dot, and the dates are joined with a tilde.
            String startDate = bean.getStartDate().replace("-",".");
            String endDate = bean.getEndDate().replace("-",".");
            viewHolder.activity_time.setText(startDate+"~"+endDate);

        }

        // Open status "0" or "2" gets yahui-coloured text and "1" gets green. Any other value,
        // including null, sets empty text, so a recycled row keeps no old label.
        if("0".equals(bean.getOpenstatus())){
            viewHolder.activity_state.setTextColor(context.getResources().getColor(R.color.yahui));
            viewHolder.activity_state.setText("已排期");
        }else if("1".equals(bean.getOpenstatus())){
            viewHolder.activity_state.setTextColor(context.getResources().getColor(R.color.green));
            viewHolder.activity_state.setText("进行中");
        }else if("2".equals(bean.getOpenstatus())){
            viewHolder.activity_state.setTextColor(context.getResources().getColor(R.color.yahui));
            viewHolder.activity_state.setText("已结束");
        }else {
            viewHolder.activity_state.setTextColor(context.getResources().getColor(R.color.yahui));
            viewHolder.activity_state.setText("");
        }


        return convertView;
    }


}
