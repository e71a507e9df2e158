/*
 * Renders each reply as an avatar and one styled line built from replyUsers, a comma-separated
 * sender and optional target. The line reads sender回复target:content or sender:content, is passed
 * through the expression converter, and has its names colored blue. setList only swaps the backing
 * list, so the caller must call notifyDataSetChanged afterwards.
 */
package com.selvirel.lrdj.view.dynamic.dynamicReply;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvirel.lrdj.beans.dynamic.dynamicReply.DynamicReplyItem;
import com.selvirel.lrdj.lib.tools.ImageUtil;
import com.selvirel.lrdj.lib.view.phiz.phiztwo.FaceConversionUtil;
import com.selvirel.lrdj.presenter.dynamic.zan.ZanPresenterImpI;
import com.selvirel.lrdj.view.dynamic.DynamicViewImpI;
import com.selvirel.lrdj.view.dynamic.ImageGridViewAdapter;
import com.selvirel.lrdj08.teacher.R;

import java.util.List;

public class DynamicReplyAdapter extends BaseAdapter {
	private Context context;
	/**
	 * A single span instance is reused for the first name in every row; the second name gets a new
	 * span each time.
	 */
	private ForegroundColorSpan span =new ForegroundColorSpan(Color.BLUE);
	 private int position;
	private List<DynamicReplyItem> list;
	private LayoutInflater mInflater;
	private DynamicViewImpI dynamicViewImpI;
	private ImageGridViewAdapter imageGridViewAdapter;
	private ZanPresenterImpI zanPresenterImpI;
	public DynamicReplyAdapter(Context context,List<DynamicReplyItem> list) {
		this.context=context;
		this.list=list;
		mInflater = LayoutInflater.from(context);
	}
	public void setList(List<DynamicReplyItem> list) {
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
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holderView;
		// Inflates a row and caches its views in a holder the first time; recycled rows reuse the
		// holder from their tag.
		if (convertView == null) {
			holderView=new HolderView();
			convertView =mInflater.inflate(R.layout.dynamic_reply_item, null);
			holderView.user_photo=(ImageView) convertView.findViewById(R.id.user_photo);
			holderView.replay_Contents=(TextView) convertView.findViewById(R.id.dyreplay_contents);
			convertView.setTag(holderView);
		}else{
			holderView = (HolderView) convertView.getTag();
		}
		DynamicReplyItem dynamicReplyItem=list.get(position);
		ImageUtil.Display_Rounded_(holderView.user_photo, dynamicReplyItem.getUserPhoto(), R.drawable.touxiang,com.selvirel.lrdj.common.R.drawable.user_default, 20, false,null);
		String users=dynamicReplyItem.getReplyUsers();
		String contents=dynamicReplyItem.getDissMemo();
		SpannableString  sMSGString=null;
		contents.replace("\\n", "");
		if(users!=null&&users.contains(",")){
			String[] name=users.split(",");
			// Two names case: Ann,Bob with content hi gives Ann回复Bob:hi, with blue spans at 0 to 3
			// and 5 to 8, where +2 skips the two characters of 回复.
			if(name.length>=2&&name[1]!=null&&!"".equals(name[1])){
				String mc=name[0]+"回复"+name[1];
				sMSGString = FaceConversionUtil.getInstace().getExpressionString(context, mc+":"+contents);
				sMSGString.setSpan(span, 0,  name[0].length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE); 
				sMSGString.setSpan(new ForegroundColorSpan(Color.BLUE), name[0].length()+2,  mc.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE); 
			}else{
				// One name, or an empty second name: Ann, splits to just Ann because the trailing
				// empty string is dropped, giving Ann:hi.
				String mc=name[0];
				sMSGString = FaceConversionUtil.getInstace().getExpressionString(context, mc+":"+contents);
				sMSGString.setSpan(span, 0,  name[0].length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE); 
			}
		}else{
			// Without a comma the users string is used whole; if it is null, an empty name is
			// shown.
			String mc = users == null ? "" : users;
			sMSGString = FaceConversionUtil.getInstace().getExpressionString(context, mc+":"+contents);
			sMSGString.setSpan(span, 0,  mc.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
		}
		holderView.replay_Contents.setText(sMSGString);

		return convertView;
	}
	
	/**
	 * HTML form of the same line, with names wrapped in colored font tags; when the name array is
	 * null it is just the content.
	 */
	private String getHtmlStr(String[] name, String contents) {
		contents.replace("\\n", "");
		String str="";
		if(name!=null){
				if(name.length>2&&name[1]!=null&&!"".equals(name[1])){
					str="<font color='#49B0F2'>"+name[0]+"</font> 回复<font color='#49B0F2'>"+name[1]+"</font>:"+contents;
				}else{
					str="<font color='#49B0F2'>"+name[0]+"</font> :"+contents;
				}
		}else{
			str=contents;
		}
		return str;
	}
	/**
	 * Caches a row's avatar and text views so that recycled rows skip findViewById.
	 */
	public class HolderView{
		private ImageView user_photo;
		private TextView replay_Contents;
	}
}
