/*
 * Backs the child grid. It holds the roster, draws each child's photo, name and selection box, and
 * keeps each child's selection as a flag on the item. A mode string, week or day, decides which
 * children can be selected: a child whose matching status is "1" gets a hidden box and is skipped
 * by select-all and by cell taps. The activity drives it through setFlag, setList,
 * setCheckBoxChangeListener and setOnItemClickListener, and reads the selection back with getList.
 */
package com.selvirel.lrdj.view.learn.teacher.selectchildren;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvirel.lrdj.beans.child.childList.ChildListItem;
import com.selvirel.lrdj.beans.child.childList.ChildListResBean;
import com.selvirel.lrdj.core.config.AppConfig;
import com.selvirel.lrdj.lib.tools.ImageUtil;
import com.selvirel.lrdj.lib.tools.MyLog;
import com.selvirel.lrdj08.teacher.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择幼儿
 * 
 */
public class SelectChildrenAdapter extends BaseAdapter
{
	private Context context;
	private List<ChildListItem> list;
	private LayoutInflater mInflater;
	/**
	 * Photo side in pixels, replaced in the constructor by a value chosen from the screen density.
	 */
	private int gridviewItemWith = 60;
	private String weelOrDay = "week";// 判断幼儿是否需要隐藏checkbox的标记

	public SelectChildrenAdapter(Context context, List<ChildListItem> list)
	{
		super();
		this.mInflater = LayoutInflater.from(context);
		this.context = context;
		this.list = list;
		getItemWidth();
	}

	public void setFlag(String flag)
	{
		this.weelOrDay = flag;
		// The redraw makes each box's visibility follow the new mode. A flag other than week or
		// day leaves visibility as the recycled views had it and makes select-all and taps do
		// nothing.
		notifyDataSetChanged();
	}

	public void setList(List<ChildListItem> list)
	{
		this.list = list;
		notifyDataSetChanged();
	}

	public ChildListResBean getList()
	{
		// Collects the selected items in list order into a new bean. With none selected it returns
		// null, which the activity treats as nothing chosen.
		List<ChildListItem> mList = new ArrayList<ChildListItem>();
		for (ChildListItem bean : list)
		{
			if (bean.isSelected())
			{
				mList.add(bean);
			}
		}
		ChildListResBean bean = null;
		if (mList.size() > 0)
		{
			bean = new ChildListResBean();
			bean.setContent(mList);
		}
		return bean;
	}

	public void setCheckBoxChangeListener(boolean isChecked)
	{
		// Example in week mode: week statuses "1", "0", "0" select only the second and third
		// child, and the first keeps whatever flag it had.
		for (ChildListItem bean : list)
		{
			if (weelOrDay.equals("week") && !bean.getPfmWeekStatus().equals("1"))
			{
				bean.setIsSelected(isChecked);
			}
			else if (weelOrDay.equals("day") && !bean.getPfmTodayStatus().equals("1"))
			{
				bean.setIsSelected(isChecked);
			}
		}
		notifyDataSetChanged();
	}
	
	/**
	 * There is no redraw here because the activity has already toggled the cell's visible box.
	 */
	public void setOnItemClickListener(int position, boolean selected)
	{
		if (weelOrDay.equals("week"))
		{
			if (!list.get(position).getPfmWeekStatus().equals("1"))
			{
				list.get(position).setIsSelected(selected);
			}
		}
		else if (weelOrDay.equals("day"))
		{
			if (!list.get(position).getPfmTodayStatus().equals("1"))
			{
				list.get(position).setIsSelected(selected);
			}
		}
	}

	@Override
	public int getCount()
	{
		return list.size();
	}

	@Override
	public Object getItem(int item)
	{
		return list.get(item);
	}

	@Override
	public long getItemId(int id)
	{
		return id;
	}

	@Override
	public View getView(final int position, View v, ViewGroup p)
	{
		final HolderView holderView;
		if (v == null)
		{
			holderView = new HolderView();
			v = mInflater.inflate(R.layout.learn_select_children_grid_item, null);
			holderView.img = (ImageView) v.findViewById(R.id.img);
			holderView.checkBox = (CheckBox) v.findViewById(R.id.checkBox);
			holderView.name = (TextView) v.findViewById(R.id.name);
			v.setTag(holderView);
		}
		else
		{
			holderView = (HolderView) v.getTag();
		}
		// The listener is replaced before setChecked below, so a recycled view's old listener,
		// bound to an earlier position, cannot write that child's flag. The new one only writes
		// back the same value.
		holderView.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				list.get(position).setIsSelected(isChecked);
			}
		});
		// Layout params are in pixels, so the square photo takes the density-based size.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(gridviewItemWith, gridviewItemWith);
		holderView.img.setLayoutParams(layoutParams);

		ImageUtil.Display(holderView.img, list.get(position).getChildPath(), R.drawable.drawable_transparent,
		        R.drawable.drawable_transparent, false, null);
		// 显示幼儿姓名
		holderView.name.setVisibility(View.VISIBLE);
		holderView.name.setText(list.get(position).getChildName());
		// 设置幼儿是否选中
		if (list.get(position).isSelected())
		{
			holderView.checkBox.setChecked(true);
		}
		else
		{
			holderView.checkBox.setChecked(false);
		}

		// 此周生成评语，隐藏此周有评语的幼儿的checkbox,否则显示checkbox
		if (weelOrDay.equals("week"))
		{
			// 此周有评语
			if (list.get(position).getPfmWeekStatus().equals("1"))
			{
				holderView.checkBox.setVisibility(View.GONE);
			}
			else
			{
				holderView.checkBox.setVisibility(View.VISIBLE);
			}
		}
		// 今日生成评语，隐藏今日有评语的幼儿的checkbox,否则显示checkbox
		else if (weelOrDay.equals("day"))
		{
			// 今天有评语
			if (list.get(position).getPfmTodayStatus().equals("1"))
			{
				holderView.checkBox.setVisibility(View.GONE);
			}
			else
			{
				holderView.checkBox.setVisibility(View.VISIBLE);
			}
		}

		return v;
	}

	// 根据屏幕密度确定头像尺寸
	private void getItemWidth()
	{
		float density = AppConfig.density;
		MyLog.log("+++++++AppConfig.density++++++++++" + AppConfig.density);
		// Buckets by density: for example, 2.75 falls in the 2 to 3 range and gives 180 pixels.
		// Every finite density lands in one bucket.
		if (density < 1)
		{
			gridviewItemWith = 80;
		}
		else if (density >= 1 && density < 1.5)
		{
			gridviewItemWith = 100;
		}
		else if (density >= 1.5 && density < 2)
		{
			gridviewItemWith = 130;
		}
		else if (density >= 2 && density < 3)
		{
			gridviewItemWith = 180;
		}
		else if (density >= 3 && density < 4)
		{
			gridviewItemWith = 250;
		}
		else if (density >= 4)
		{
			gridviewItemWith = 350;
		}

	}

	public class HolderView
	{
		private ImageView img;
		private CheckBox checkBox;
		private TextView name;
	}

}
