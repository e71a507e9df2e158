/*
 * Shows a drop-down list of classes with an extra first row carrying a caller-supplied "all"
 * label, and reports the tapped choice through OnClassSelectedListener. The constructor inflates
 * the popup layout and sets its size and touch handling. initView then adds the header row, wires
 * the click handlers and attaches the adapter. Every tap dismisses the window before calling the
 * listener. The header passes the label with an empty class id, while a list row passes that
 * class's name and id.
 */
package com.selvirel.lrdj.view.publicfunction.classlist;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selvirel.lrdj.beans.classlist.ClassListItemBean;
import com.selvirel.lrdj08.teacher.R;

import java.util.List;

public class ClassPopupWindow extends PopupWindow {
	private List<ClassListItemBean> classList;
	private Context context = null;
	private ListView classListView;
	private OnClassSelectedListener listener;
	private View conentView;
	/**
	 * classList must stay index-aligned with the rows the adapter draws, because the row click
	 * handler reads it by position.
	 */
	public ClassPopupWindow(Context context,final String allName,List<ClassListItemBean> classList,OnClassSelectedListener listener) {
		super(context);
		this.classList=classList;
		this.context=context;
		this.listener=listener;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		conentView = inflater.inflate(R.layout.class_popupwindow, null);
		setContentView(conentView);
		// 设置弹出窗体的宽
		this.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体的高
		this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可点击

		this.setFocusable(true);
		this.setTouchable(true);
		// Outside touches dismiss the popup, and the background drawable set next is what lets
		// this take effect.
		this.setOutsideTouchable(true);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(new BitmapDrawable());

		initView(allName);
	}

	private void initView(final String allName){
		View headerView= LayoutInflater.from(context).inflate(R.layout.class_popupwindow_item, null);
		TextView className=(TextView) headerView.findViewById(R.id.className);
		className.setText(allName);
		classListView=(ListView) conentView.findViewById(R.id.classListView);
		classListView.addHeaderView(headerView);
		headerView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
				listener.onSelected(allName,"");
			}
		});
		classListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// 减去列表头所占的位置
				int position=arg2-1;
				dismiss();
				// For example, tapping the third class row gives arg2 3 and reads classList index
				// 2.
				listener.onSelected(classList.get(position).getClassName(),classList.get(position).getClassId());
			}
		});
		// The adapter is set after addHeaderView because older platform versions only accept a
		// header before the adapter is attached.
		classListView.setAdapter(new ClassAdapter(context,classList));
	}

	public class ClassAdapter extends BaseAdapter {
		private Context context = null;
		private List<ClassListItemBean> classList = null;
		private ViewHolder holder = null;
		private final LayoutInflater mInflater;
		public ClassAdapter(Context c, List<ClassListItemBean> classList) {
			this.context = c;
			this.classList = classList;
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return classList.size();
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(int arg0, View convertView, ViewGroup arg2) {
			// Rows are recycled: a new row is inflated and its TextView cached in the tag only
			// when no convertView is offered; otherwise the cached holder is reused.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.class_popupwindow_item, null);
				holder.name = (TextView)convertView.findViewById(R.id.className);
				convertView.setTag(holder);
			} else{
				holder = (ViewHolder) convertView.getTag();
			}
			holder.name.setText(classList.get(arg0).getClassName());
			return convertView;
		}

		public final class ViewHolder{
			public TextView name;
		}
	}

}
