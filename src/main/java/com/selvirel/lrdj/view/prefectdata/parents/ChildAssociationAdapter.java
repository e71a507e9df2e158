/*
 * Binds the activity's child list to rows showing name, sex, formatted birthday and an underlined
 * link. Taps on that link are reported through ChildAssociationViewImpI. The activity swaps in
 * full or filtered data through setList, which also triggers a redraw.
 */
package com.selvirel.lrdj.view.prefectdata.parents;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvirel.lrdj.beans.register.parents.addchildname.ChildNameItemBean;
import com.selvirel.lrdj.lib.tools.DateUtils;
import com.selvirel.lrdj08.teacher.R;

import java.util.ArrayList;

/**
 * 关联孩子适配器
 */
public class ChildAssociationAdapter extends BaseAdapter {

    private Context context;
    /**
     * Holds the caller's list reference, not a copy, so it shows whatever list setList last
     * supplied.
     */
    private ArrayList<ChildNameItemBean> list;
    private LayoutInflater layoutInflater;
    private ChildAssociationViewImpI childAssociationViewImpI;

    public ChildAssociationAdapter(Context context, ArrayList<ChildNameItemBean> list,
                                   ChildAssociationViewImpI childAssociationViewImpI){
        this.list = list;
        this.context = context;
        this.childAssociationViewImpI = childAssociationViewImpI;
        this.layoutInflater = LayoutInflater.from(context);
    }

    public void setList(ArrayList<ChildNameItemBean> list){
        this.list = list;
        notifyDataSetChanged();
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
        // Every row reports id 0, whatever its position.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder ;
        // Only a fresh row is inflated and has its views looked up; a recycled row reuses the
        // ViewHolder stored in its tag.
        if(convertView == null){
            viewHolder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.childassociation_list_item,null);
            viewHolder.userName = (TextView) convertView.findViewById(R.id.user_Name);
            viewHolder.userSex = (TextView) convertView.findViewById(R.id.user_sex);
            viewHolder.userBirthday = (TextView) convertView.findViewById(R.id.user_birthday);
            viewHolder.userAss_txt = (TextView) convertView.findViewById(R.id.ass_txt);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final ChildNameItemBean childNameItemBean = list.get(position);
        String sextext ;
        String birthday ;
        sextext = "";
        birthday = "";
        // Sex maps as follows: null or "0" shows 男, and any other value shows 女. For example, "1"
        // gives 女 and "0" gives 男.
        if(childNameItemBean.getChildSex()!= null && !childNameItemBean.getChildSex().equals("0")){
            sextext = "女";
        }else {
            sextext = "男";
        }
        viewHolder.userName.setText(childNameItemBean.getChildName());
        // The pattern renders a date as four-digit year, month and day with the 年, 月 and 日
        // markers, e.g. 2015年03月09日.
        birthday = DateUtils.formatDate(childNameItemBean.getChildBirthDay(), "yyyy"+"年"+"MM"+"月"+"dd"+"日");
        viewHolder.userBirthday.setText(birthday);
        viewHolder.userSex.setText(sextext);
        viewHolder.userAss_txt.setText(Html.fromHtml("<u>关联</u>"));
        // The listener is set again on every bind so a recycled row reports the child now at its
        // position, not the one it first showed.
        viewHolder.userAss_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                childAssociationViewImpI.onChildAssociation(childNameItemBean);
            }
        });
        return convertView;
    }

    public class ViewHolder{
            public TextView userName;
            public TextView userBirthday;
            public TextView userSex;
            public TextView userAss_txt;
    }
}
