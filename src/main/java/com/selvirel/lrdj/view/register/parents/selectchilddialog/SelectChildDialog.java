/*
 * A modal yes/no dialog that lists existing children with a given name and asks whether the user
 * belongs to the same family. The caller gets one shared instance from getInstance and calls
 * showDialog. showDialog stores the context, list, name and listener in fields, then builds a new
 * AlertDialog on each call. The inner ListAdapter keeps the index of the highlighted row. Either
 * button passes that row's ChildNameItemBean to the listener and then closes the dialog.
 */
package com.selvirel.lrdj.view.register.parents.selectchilddialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selvirel.lrdj.beans.register.parents.addchildname.ChildNameItemBean;
import com.selvirel.lrdj08.teacher.R;

import java.util.List;

public class SelectChildDialog {
	
	/**
	 * Shared instance, created on the first getInstance call; each showDialog overwrites its
	 * fields.
	 */
	private static SelectChildDialog selectChildDialog = null;
	private AlertDialog alertDialog = null;
	private Context context = null;
	private OnSelectChildDialogClick listener = null;
	private List<ChildNameItemBean> list = null;
	private ListAdapter listAdapter = null;
	/**
	 * Name inserted into the prompt text.
	 */
	private String childName = null;
	
	/**
	 * 创建该对象的唯一方式,也就是单一模式
	 * @return
	 */
	public static SelectChildDialog getInstance(){
		if(selectChildDialog == null){
			selectChildDialog = new SelectChildDialog();
		}
		return selectChildDialog;
	}
	
	/**
	 * 显示对话框
	 * @param context
	 * @param list
	 * @param name
	 * @param listener
	 */
	public void showDialog(Context context,List<ChildNameItemBean> list,String name,OnSelectChildDialogClick listener){
		this.context = context;
		this.list = list;
		childName = name;
		this.listener = listener;
		// dialog() reads all four fields, so they must be assigned before it runs.
		dialog();
	}
	
	private void dialog() {
		// show() comes before setContentView because AlertDialog installs its own content when
		// shown, which would replace a layout set earlier.
		alertDialog = new AlertDialog.Builder(context).create();
		alertDialog.show();
		// The back key and outside taps cannot close the dialog, so the two buttons are the only
		// way out.
		alertDialog.setCancelable(false);
		alertDialog.setCanceledOnTouchOutside(false);
		Window window = alertDialog.getWindow();
		window.setContentView(R.layout.register_select_child_dialog);
		Button btn1 = (Button)window.findViewById(R.id.dialog_btn1);
		Button btn2 = (Button)window.findViewById(R.id.dialog_btn2);
		TextView message = (TextView)window.findViewById(R.id.message);
		ListView childList = (ListView)window.findViewById(R.id.childList);
		// Tapping a row only moves the highlight; nothing is reported until a button is pressed.
		childList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				listAdapter.setChecked(position);
			}
		});
		listAdapter = new ListAdapter(context, list);
		childList.setAdapter(listAdapter);
		alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				
			}
		});
		// btn1 is the yes button and btn2 the no button.
		btn1.setText("是");
		btn2.setText("否");
		message.setText("该班级已存在“"+childName+"”宝贝,你们是否是一家人?");
		btn1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// If the user never tapped a row, this passes row 0; the dialog closes only after
				// the callback returns.
				listener.onYes(listAdapter.getSelected());
				alertDialog.dismiss();
			}
		});
		btn2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// onNo also receives the highlighted child, not null.
				listener.onNo(listAdapter.getSelected());
				alertDialog.dismiss();
			}
		});
	}
	
	/**
	 * 点击事件回调接口
	 *
	 */
	public interface OnSelectChildDialogClick{
		public abstract void onYes(ChildNameItemBean data);
		public abstract void onNo(ChildNameItemBean data);
	}
	
	/**
	 * 适配器类
	 *
	 */
	public class ListAdapter extends BaseAdapter{

		private LayoutInflater mInflater = null;
		private List<ChildNameItemBean> list = null;
		private Context context = null;
		/**
		 * Index of the highlighted row; it starts at 0, so the first child is preselected.
		 */
		private int selected = 0;
		
		public ListAdapter(Context context, List<ChildNameItemBean> list){
			this.mInflater = LayoutInflater.from(context);
			this.context = context;
			this.list = list;
		}
		
		public void setChecked(int selected){
			this.selected = selected;
			// Redraws the visible rows so the marker moves to the new index.
			this.notifyDataSetChanged();//更新
		}
		
		public ChildNameItemBean getSelected(){
			// On an empty list this throws IndexOutOfBoundsException.
			return list.get(selected);
		}
		
		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int item) {
			return list.get(item);
		}

		@Override
		public long getItemId(int id) {
			// The position itself serves as the row id.
			return id;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			HolderView holderView = null;
			// Views are inflated only when none is recycled; the holder caches the two child views
			// in the view's tag.
			if(convertView == null){
				holderView = new HolderView();
				convertView = mInflater.inflate(R.layout.select_child_dialog_list_item, null);
				holderView.name = (TextView)convertView.findViewById(R.id.userId);
				holderView.selected = (ImageView)convertView.findViewById(R.id.selected);
				convertView.setTag(holderView);
			}else{
				holderView = (HolderView)convertView.getTag();
			}
			
			holderView.name.setText(list.get(position).getUserName());
			// Both branches are needed because recycled views keep their old background. For
			// example, with selected = 2, row 2 gets the marker drawable and rows 0, 1 and 3 are
			// reset to transparent.
			if(selected == position){
				holderView.selected.setBackgroundResource(R.drawable.select_child_selected);
			}else{
				holderView.selected.setBackgroundResource(R.color.transparent);
			}
			
			return convertView;
		}
		
		/**
		 * 自定义布局类
		 *
		 */
		public class HolderView{
			//声明里面要显示的元素对象
			private TextView name = null;
			/**
			 * Marker whose background shows whether this row is selected.
			 */
			private ImageView selected = null;
		}
	}
}
