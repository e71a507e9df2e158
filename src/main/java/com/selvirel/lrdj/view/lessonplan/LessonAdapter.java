/*
 * Binds a list of LessonplanBean items to list rows, each showing a title, a grade-scope label and
 * a category label. getView reuses row views through a HolderView stored as the view tag. It
 * builds the scope text by splitting the bean's comma-separated scope codes and mapping each one
 * through scropMap, or writes one all-grades label when the codes cover every entry of scropStrs.
 * The category text is the bean's child type looked up in typeMap.
 */
package com.selvirel.lrdj.view.lessonplan;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvirel.lrdj.beans.lessonplan.LessonplanBean;
import com.selvirel.lrdj08.teacher.R;

import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class LessonAdapter extends BaseAdapter{

	/**
	 * Scope codes that together mean every grade. Their concatenation, "01235", is what a sorted
	 * selection is compared against.
	 */
	private String[] scropStrs = {"0","1","2","3","5"};
	private HashMap<String, String> scropMap = null;
	private HashMap<String, String> typeMap = null;
	private Context mContext = null;
	private List<LessonplanBean> listData = null;
	public LessonAdapter(Context _context, List<LessonplanBean> list) {
		mContext = _context;
		listData = list;
		// Codes missing from this map are skipped when labels are built, so they add nothing to
		// the row text.
		scropMap = new HashMap<String, String>();
		scropMap.put("0", "托班");
		scropMap.put("1", "小班");
		scropMap.put("2", "中班");
		scropMap.put("3", "大班");
		
		scropMap.put("5", "大大班");
		
		typeMap = new HashMap<String, String>();
		typeMap.put("10", "区角设置");
		typeMap.put("20", "教学计划表");
		typeMap.put("30", "教学网络图");
		typeMap.put("40", "美劳指南");
		typeMap.put("50", "全部教学活动");
		typeMap.put("51", "语言活动");
		typeMap.put("52", "体能活动");
		typeMap.put("53", "数学活动");
		typeMap.put("54", "音乐活动");
		typeMap.put("55", "美术活动");
		typeMap.put("56", "社会活动");
		typeMap.put("57", "科学活动");
		typeMap.put("58", "健康活动");
	}

	@Override
	public int getCount() {
		return listData.size();
	}

	@Override
	public Object getItem(int position) {
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holderView = null;
		// A new row view is inflated only when none is offered for reuse, and its TextViews are
		// looked up once and cached in the tag.
		if (convertView == null) {
			holderView = new HolderView();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.lessonplan_activity_item, null);
			holderView.titleView = (TextView) convertView.findViewById(R.id.lessonplan_activity_item_titleview);
			holderView.aType = (TextView) convertView.findViewById(R.id.lessonplan_activity_item_stypeview);
			 holderView.viewScope = (TextView) convertView.findViewById(R.id.lessonplan_activity_item_scropview);
			convertView.setTag(holderView);
		} else {
			holderView = (HolderView) convertView.getTag();
		}
		LessonplanBean itemBean = listData.get(position);
		if(itemBean.getTitleInfo() != null){
			holderView.titleView.setText(itemBean.getTitleInfo());
		}else{
			holderView.titleView.setText("");
		}
		
		StringBuffer strScope = new StringBuffer("年级:");
		if(itemBean.getViewScope() != null){
			// For example, "3,1" splits into two codes, fewer than five, so labels are appended in
			// the given order: 大班 小班.
			String[] scs = itemBean.getViewScope().split(",");
			//选中班级少于所有班级的时候
			if(scropStrs.length > scs.length){
				int m = scs.length;
				for(int i = 0; i < m; i ++){
					if(scropMap.get(scs[i]) != null){
						strScope.append(scropMap.get(scs[i]));
						strScope.append(" ");
					}
				}
				
				//选中班级数与所有班级数相同的时候
			}else if(scs.length == scropStrs.length){
				// Shorter strings sort first and equal lengths compare lexicographically, so
				// numeric codes sort as numbers ("5" before "10"). Nulls go last.
				Arrays.sort(scs, new Comparator<String>() {
		            @Override 
		            public int compare(String o1, String o2) { 
		                int ret = 0; 
		                 
		                if (o1 == o2) { 
		                    ret = 0; 
		                } else if (o1 == null) { 
		                    ret = 1; 
		                } else if (o2 == null) { 
		                    ret = -1; 
		                } else if (o2.length() > o1.length()) { 
		                    ret = -1; 
		                } else if (o2.length() == o1.length()) { 
		                    ret = o1.compareTo(o2); 
		                } else { 
		                    ret = 1; 
		                } 
		                 
		                return ret; 
		            } 
		        }); 
				int m = scs.length;
				int n = scropStrs.length;
				StringBuffer s1 = new StringBuffer();
				for(int i = 0; i < m; i ++){
					s1.append(scs[i]);
				}
				StringBuffer s2 = new StringBuffer();
				for(int j = 0 ; j < n; j ++){
					s2.append(scropStrs[j]);
				}
				// With exactly five codes this matches only the set 0,1,2,3,5. For example,
				// "4,3,2,1,0" sorts to "01234", which does not match, so labels are listed and "4"
				// is dropped.
				if(s1.toString().equals(s2.toString())){
					strScope.append("全部年级");
				}else{
					for(int i = 0; i < m; i ++){
						if(scropMap.get(scs[i]) != null){
							strScope.append(scropMap.get(scs[i]));
							strScope.append(" ");
						}
					}
				}
				
				//选中班级多于所有班级
			}else{
				// With more than five codes, the selection counts as all grades only if "01235"
				// appears as a contiguous run in the sorted string. "6,5,3,2,1,0" gives "012356"
				// and matches, while "0,1,2,3,4,5" gives "012345" and does not.
				Arrays.sort(scs, new Comparator<String>() {
		            @Override 
		            public int compare(String o1, String o2) { 
		                int ret = 0; 
		                 
		                if (o1 == o2) { 
		                    ret = 0; 
		                } else if (o1 == null) { 
		                    ret = 1; 
		                } else if (o2 == null) { 
		                    ret = -1; 
		                } else if (o2.length() > o1.length()) { 
		                    ret = -1; 
		                } else if (o2.length() == o1.length()) { 
		                    ret = o1.compareTo(o2); 
		                } else { 
		                    ret = 1; 
		                } 
		                 
		                return ret; 
		            } 
		        }); 
				int m = scs.length;
				int n = scropStrs.length;
				StringBuffer s1 = new StringBuffer();
				for(int i = 0; i < m; i ++){
					s1.append(scs[i]);
				}
				//                       排好序的选中班级字符串是否包含本地所有班级的字符串      
				StringBuffer s2 = new StringBuffer();
				for(int j = 0 ; j < n; j ++){
					s2.append(scropStrs[j]);
				}
				
				if(s1.toString().contains(s2.toString())){
					strScope.append("全部年级");
				}else{
					for(int i = 0; i < m; i ++){
						if(scropMap.get(scs[i]) != null){
							strScope.append(scropMap.get(scs[i]));
							strScope.append(" ");
						}
					}
				}
				
			}
		}else{
			// A null scope leaves only the "年级:" prefix.
			strScope.append("");
		}
		holderView.viewScope.setText(strScope.toString());
		
		StringBuffer strType = new StringBuffer("类别:");
		// A null or unknown child type leaves only the "类别:" prefix.
		if(itemBean.getBizChildType() != null && typeMap.get(itemBean.getBizChildType()) != null){
			strType.append(typeMap.get(itemBean.getBizChildType()));
		}else{
			strType.append("");
		}
		holderView.aType.setText(strType.toString());
		return convertView;
	}
	/**
	 * Holds the three TextViews of one row view, so later binds skip findViewById.
	 */
	private class HolderView {
		public TextView titleView = null;
		public TextView viewScope = null;
		public TextView aType = null;
	}
}
