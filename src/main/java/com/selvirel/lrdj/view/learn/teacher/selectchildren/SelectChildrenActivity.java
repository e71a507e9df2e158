/*
 * Lets a teacher pick children from the class roster and go on to AddLearnActivity. Each resume
 * resets the select-all box and asks the presenter for the list, and the presenter answers through
 * onSelectChildrenSuccess, onSelectChildrenFailed or onHttpFailed. The first non-empty answer
 * creates the grid's adapter. The radio group switches that adapter between week and day mode, and
 * cell taps and the select-all box change selection flags on the list items. The title button
 * sends the selected children and the mode onward.
 */
package com.selvirel.lrdj.view.learn.teacher.selectchildren;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.selvirel.lrdj.base.MyApplication;
import com.selvirel.lrdj.beans.child.childList.ChildListItem;
import com.selvirel.lrdj.beans.child.childList.ChildListResBean;
import com.selvirel.lrdj.core.config.AppConfig;
import com.selvirel.lrdj.lib.tools.DateUtils;
import com.selvirel.lrdj.lib.tools.ModuleInterface;
import com.selvirel.lrdj.lib.tools.MyLog;
import com.selvirel.lrdj.presenter.learn.selectchildren.SelectChildrenPresenter;
import com.selvirel.lrdj.presenter.learn.selectchildren.SelectChildrenPresenterImpI;
import com.selvirel.lrdj.view.UIDetailActivity;
import com.selvirel.lrdj.view.learn.teacher.addLearn.AddLearnActivity;
import com.selvirel.lrdj08.teacher.R;
import com.loopj.android.http.RequestParams;

import java.util.List;

/**
 * 评语：选择幼儿
 * 
 */
public class SelectChildrenActivity extends UIDetailActivity implements SelectChildrenViewImpI
{
	private SelectChildrenAdapter adapter;
	private SelectChildrenPresenterImpI selectChildrenPresenter;	
	private GridView gridView;
	private CheckBox checkBox;
	private RadioButton weekRadioBtn;//此周按钮
	private RadioButton dayRadioBtn;//今日按钮
	private RadioGroup radioGroup;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentViewItem(R.layout.select_children);
		MyApplication.getInstance().addActivity(this);
		setPageName(AppConfig.className);
		init();
	}
		
	@Override
	protected void onResume() 
	{
		super.onResume();
		// Unchecking fires the select-all listener only if the box was checked; that listener then
		// clears every eligible child's selection before the list is reloaded.
		checkBox.setChecked(false);
		checkBox.setText("全选");
		getChildren();
	}
	
	private void init()
	{
		checkBox = (CheckBox)findViewById(R.id.checkBox);
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {			
			public void onCheckedChanged(CompoundButton button, boolean isChecked)
			{
				if (adapter != null)
				{
					// Selects or clears only the children whose box is shown in the current mode,
					// and the label then offers the opposite action.
					adapter.setCheckBoxChangeListener(isChecked);
					if (isChecked)
					{
						checkBox.setText("反选");
					}
					else
					{
						checkBox.setText("全选");
					}
				}
			}
		});
		weekRadioBtn = (RadioButton)findViewById(R.id.weekRadioBtn);
		dayRadioBtn = (RadioButton)findViewById(R.id.dayRadioBtn);
		radioGroup = (RadioGroup)findViewById(R.id.radioGroup);
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
		{			
			public void onCheckedChanged(RadioGroup arg0, int id) 
			{
				if (adapter != null)
				{
					// Cleared under the old mode, where every selected child has a visible box.
					checkBox.setChecked(false);
					adapter.setCheckBoxChangeListener(false);
					switch (id)
					{
					case R.id.weekRadioBtn:
						adapter.setFlag("week");
						break;
					case R.id.dayRadioBtn:
						adapter.setFlag("day");
						break;

					default:
						break;
					}
				}
			}
		});
		
		gridView = (GridView)findViewById(R.id.gridView);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id)
			{
				if (adapter != null)
				{
					CheckBox cb = (CheckBox)view.findViewById(R.id.checkBox);
					// A hidden box means the child's status for the current mode is "1", so the
					// tap is ignored.
					if (cb.getVisibility() != View.VISIBLE)
					{
						return;
					}
					// Toggling the cell's box also fires the listener set in the adapter's
					// getView, and the adapter call then repeats the same change for that
					// position.
					if (cb.isChecked())
					{
						cb.setChecked(false);
						adapter.setOnItemClickListener(position, false);
					}
					else
					{
						cb.setChecked(true);
						adapter.setOnItemClickListener(position, true);
					}
				}
			}
		});
		titleShareBtn.setText("下一步");
		titleShareBtn.setVisibility(View.VISIBLE);
		titleShareBtn.setBackgroundResource(0);
		titleShareBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				next();
			}
		});
	}
	
	/**
	 * 获取幼儿
	 */
	private void getChildren()
	{
		if (selectChildrenPresenter == null)
		{
			selectChildrenPresenter = new SelectChildrenPresenter(this, this);
		}
		RequestParams params = new RequestParams();
		// Class scope is read from AppConfig on each call, so a changed class is picked up on the
		// next resume.
		params.add("schoolId", AppConfig.schoolId);
		params.add("gradeId", AppConfig.gradeId);
		params.add("classId", AppConfig.classId);
		params.add("childName", "");
		params.add("bizType", "bizType");
		selectChildrenPresenter.getChildrenListP(params);
	}
	
	/**
	 * 下一步
	 */
	private void next()
	{
		if (adapter != null)
		{
			ChildListResBean resBean = adapter.getList();
			// getList returns null when no child is selected, and that is what shows the prompt.
			if (resBean != null)
			{
				Bundle bundle = new Bundle();
				bundle.putSerializable("DATA", resBean);
				// This is true only while the week button is checked, so it is false whenever the
				// date check has switched to day mode.
				bundle.putBoolean("IS_WEEK", weekRadioBtn.isChecked());
				Intent intent = new Intent(SelectChildrenActivity.this, AddLearnActivity.class);
				intent.putExtras(bundle);
				startActivity(intent);
			}
			else
			{
				ModuleInterface.getInstance().showToast(SelectChildrenActivity.this, "请先选择幼儿", Toast.LENGTH_SHORT);
			}
		}
	}
	
	//选择幼儿成功
	public void onSelectChildrenSuccess(List<ChildListItem> list, int totleCount)
	{
		showPage();
		// A null or empty list still shows the page but leaves any earlier adapter and its
		// children in place.
		if (list != null && list.size() > 0)
		{
			// The adapter is created once and later answers only swap its list, so its mode flag
			// survives reloads.
			if (adapter == null)
			{
				adapter = new SelectChildrenAdapter(SelectChildrenActivity.this, list);
				gridView.setAdapter(adapter);
			}
			else
			{			
				adapter.setList(list);
			}	
			try
			{
				// The week value from the first child's date decides the mode. A value from 2 to 5
				// hides the week button and checks day; anything else checks week. Checking a
				// button runs the radio listener, which clears selections and sets the adapter's
				// flag.
				int week = DateUtils.getWeek(list.get(0).getPfmToday());
				MyLog.log("week："+week);
				if (1 < week && week < 6)
				{
					weekRadioBtn.setVisibility(View.GONE);
					dayRadioBtn.setChecked(true);
				}
				else
				{
					weekRadioBtn.setChecked(true);
				}				
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	//选择幼儿失败
	public void onSelectChildrenFailed(String code, String msg) 
	{	
		showNoData();
	}
	
	//请求失败
	public void onHttpFailed(String msg)
	{
		showLoadError();
	}

}
