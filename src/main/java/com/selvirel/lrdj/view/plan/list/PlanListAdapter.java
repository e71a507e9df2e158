package com.selvirel.lrdj.view.plan.list;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvirel.lrdj.beans.plan.planlist.PlanListItem;
import com.selvirel.lrdj.core.config.AppConfig;
import com.selvirel.lrdj.lib.tools.DefaultData;
import com.selvirel.lrdj.lib.tools.ImageUtil;
import com.selvirel.lrdj08.teacher.R;

import java.util.List;

/**
 * 列表适配器
 */
public class PlanListAdapter extends BaseAdapter {
	/**
	 * Whatever activity is passed is only used here to get the inflater; the adapter keeps a
	 * reference to it for its own lifetime.
	 */
	private Activity context;
	private List<PlanListItem> list;
	private LayoutInflater mInflater;
	private String pushListIds;

	public PlanListAdapter(Activity context, List<PlanListItem> list,String pushListIds) {
		this.context = context;
		this.list = list;
		this.pushListIds=pushListIds;
		mInflater = LayoutInflater.from(this.context);
	}

	/**
	 * The new ids are stored after notifyDataSetChanged is called, so anything redrawing inside
	 * that call still reads the old pushListIds.
	 */
	public void setList(List<PlanListItem> list,String pushListIds) {
		this.list = list;
		notifyDataSetChanged();
		this.pushListIds=pushListIds;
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		// Rows are recycled: a new view is inflated only when none is handed in, and the holder
		// kept in the tag saves repeated findViewById calls.
		HolderView holderView = null;
		if (convertView == null) {
			holderView = new HolderView();
			convertView = mInflater.inflate(R.layout.plan_list_item, null);
			holderView.userImg = (ImageView) convertView.findViewById(R.id.userImg);
			holderView.name = (TextView) convertView.findViewById(R.id.name);
			holderView.date = (TextView) convertView.findViewById(R.id.date);
			holderView.state = (TextView) convertView.findViewById(R.id.state);
			holderView.hongdian= (ImageView) convertView.findViewById(R.id.hongdian);
			convertView.setTag(holderView);
		} else {
			holderView = (HolderView) convertView.getTag();
		}
		PlanListItem data = list.get(position);
		// pushListIds is a comma-terminated list of plan ids with unread pushes
		if (pushListIds==null||"".equals(pushListIds)){
			holderView.hongdian.setVisibility(View.GONE);
		}else{
			// The trailing comma keeps the id from matching a shorter id at the end of an entry.
			// For "12,", the id 2 gives "2," and matches, but 1 gives "1," and does not.
			String planIds=data.getPlanId()+",";
			if (pushListIds.contains(planIds)){
				holderView.hongdian.setVisibility(View.VISIBLE);
			}else {
				holderView.hongdian.setVisibility(View.GONE);
			}
		}
		// The 360 is passed straight to Display_Rounded_ together with a transparent placeholder
		// and error image.
		ImageUtil.Display_Rounded_(holderView.userImg,data.getUserPhoto(),R.drawable.drawable_transparent,
                R.drawable.drawable_transparent, 360,false,null);
		// With appType "100" the class name is put directly in front of the plan name, with no
		// separator.
		if (AppConfig.appType.equals("100")){
			holderView.name.setText(data.getClassName()+data.getPlanName());
		}else {
			holderView.name.setText(data.getPlanName());
		}
		holderView.date.setText(data.getAddDate());
		// The status label is looked up from getVerifyStatus in the map from
		// DefaultData.getPlanState(); an unknown status sets a null text.
		holderView.state.setText((CharSequence) DefaultData.getPlanState().get(data.getVerifyStatus()));
		return convertView;
	}

	public class HolderView {
		private ImageView userImg;
		private TextView name;
		private TextView date;
		private TextView state;
		private ImageView hongdian;
	}
}
