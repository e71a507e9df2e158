/*
 * Lets the user choose between whole-school attendance and one class. The classes arrive from
 * KindergartenActivity in a ClassListResBean under CLASS_LIST. A grid shows a whole-school cell
 * first and then one cell per class, so grid positions run one ahead of list indices in both the
 * adapter and the click handler. Tapping a cell returns CLASS_ID, CLASS_NAME and bean_obj to the
 * caller and closes the page.
 */
package com.selvirel.lrdj.view.attendance.kindergarten;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvirel.lrdj.base.MyApplication;
import com.selvirel.lrdj.beans.classlist.ClassListItemBean;
import com.selvirel.lrdj.beans.classlist.ClassListResBean;
import com.selvirel.lrdj.core.config.AppConfig;
import com.selvirel.lrdj.view.UIDetailActivity;
import com.selvirel.lrdj08.teacher.R;

import java.util.List;

/**
 * 班级切换页面
 */
public class KindergartenSelectClass extends UIDetailActivity {

    private GridView classGridView;
    private SelectClassAdapter selectClassAdapter;
    private ClassListResBean classListResBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        View view  = LayoutInflater.from(this).inflate(R.layout.kindergarten_select_class,null);
        setContentViewItem(view);
        LinearLayout layout = (LinearLayout)findViewById(R.id.layout);
        // Stretches the root layout to the full phone height stored in AppConfig.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)layout.getLayoutParams();
        params.height = AppConfig.phoneHeight;
        layout.setLayoutParams(params);
        showPage();
        MyApplication.getInstance().addActivity(this);
        setPageName("全园统计");
        Bundle bundle = getIntent().getExtras();
        // Expects the extras KindergartenActivity puts in before starting this page, with the list
        // under CLASS_LIST.
        classListResBean = (ClassListResBean)bundle.getSerializable(KindergartenActivity.CLASS_LIST);
        init();
    }

    private void init() {
        classGridView = (GridView)findViewById(R.id.classGridView);
        // A transparent selector removes the grid's default press highlight.
        classGridView.setSelector(new ColorDrawable(0));
        selectClassAdapter = new SelectClassAdapter(this,classListResBean.getClassList());
        classGridView.setAdapter(selectClassAdapter);
        classGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // 第一项为全园考勤，其后为各班级
                i = i - 1;
                Intent intent = new Intent();
                // Position 0 is the whole-school cell: an empty class id and an empty bean make
                // the caller request data for the current school.
                if (i==-1){
                    intent.putExtra("CLASS_ID","");
                    intent.putExtra("CLASS_NAME","考勤统计");
                    ClassListItemBean bean = new ClassListItemBean();
                    intent.putExtra("bean_obj",bean);
                } else {
                    // Shifted index: tapping the third cell (position 2) returns the class at list
                    // index 1.
                    intent.putExtra("CLASS_ID",classListResBean.getClassList().get(i).getClassId());
                    intent.putExtra("CLASS_NAME",classListResBean.getClassList().get(i).getClassName());
                    intent.putExtra("bean_obj",classListResBean.getClassList().get(i));
                }
                // KindergartenActivity reads only the request code and the returned data, not this
                // result code.
                KindergartenSelectClass.this.setResult(0,intent);
                KindergartenSelectClass.this.finish();
            }
        });
    }

    public class SelectClassAdapter extends BaseAdapter {


        @Override
        public int getCount() {
            // One extra cell is added for the whole-school entry in front of the classes.
            return classList.size() + 1;
        }

        @Override
        public Object getItem(int i) {
            return classList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            // 第一项为全园考勤，其后为各班级
            i = i-1;
            HolderView holderView = null;
            // Reuses recycled cells, keeping each cell's TextView in a HolderView tag so it is not
            // looked up again.
            if (convertView==null){
                holderView = new HolderView();
                convertView = mInflater.inflate(R.layout.kindergarten_select_class_grid_item,null);
                holderView.itemText = (TextView)convertView.findViewById(R.id.classBtn);
                convertView.setTag(holderView);
            }else{
                holderView = (HolderView)convertView.getTag();
            }
            if (i==-1){
                holderView.itemText.setText("全园考勤");
            }else{
                holderView.itemText.setText(classList.get(i).getClassName());
            }
            return convertView;
        }

        public class HolderView{
            private TextView itemText;
        }

        private List<ClassListItemBean> classList;
        private Context context;
        private LayoutInflater mInflater;

        public SelectClassAdapter(Context context,List<ClassListItemBean> classList) {
            this.context = context;
            this.classList = classList;
            mInflater = LayoutInflater.from(this.context);
        }
    }
}
