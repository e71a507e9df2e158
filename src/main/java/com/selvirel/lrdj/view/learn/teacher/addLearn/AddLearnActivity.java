/*
 * Lets a teacher publish a daily or weekly performance comment for the children passed in the
 * launching intent. onCreate builds the screen from the intent extras, then fires two independent
 * requests: comment templates, which feed a picker dialog, and the school's check items, which
 * fill the option list. The publish button checks that children remain and the comment is not
 * blank, then sends child ids, dates, comment and option values as JSON through the add presenter.
 * A progress dialog stays up until one of that presenter's callbacks dismisses it.
 */
package com.selvirel.lrdj.view.learn.teacher.addLearn;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selvirel.lrdj.base.MyApplication;
import com.selvirel.lrdj.beans.child.childList.ChildListItem;
import com.selvirel.lrdj.beans.child.childList.ChildListResBean;
import com.selvirel.lrdj.beans.learn.check.CheckListItem;
import com.selvirel.lrdj.beans.learn.comment.CommentListItem;
import com.selvirel.lrdj.core.config.AppConfig;
import com.selvirel.lrdj.lib.Interface.SDKDialogClickListener;
import com.selvirel.lrdj.lib.tools.ModuleInterface;
import com.selvirel.lrdj.lib.view.MyListView;
import com.selvirel.lrdj.presenter.learn.addLearn.AddLearnPresenter;
import com.selvirel.lrdj.presenter.learn.addLearn.AddLearnPresenterImpI;
import com.selvirel.lrdj.presenter.learn.check.SelectCheckListPresenter;
import com.selvirel.lrdj.presenter.learn.check.SelectCheckListPresenterImpI;
import com.selvirel.lrdj.presenter.learn.comment.CommentListPresenter;
import com.selvirel.lrdj.presenter.learn.comment.CommentListPresenterImpI;
import com.selvirel.lrdj.view.UIDetailActivity;
import com.selvirel.lrdj.view.learn.check.SelectcheckViewImpI;
import com.selvirel.lrdj08.teacher.R;
import com.loopj.android.http.RequestParams;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class AddLearnActivity extends UIDetailActivity implements AddLearnViewImpI,SelectcheckViewImpI {

	private List<CommentListItem>  commnetList;
	private CommentListPresenterImpI commentListPresenter;
	private SelectCheckListPresenterImpI selectCheckListPresenter;
	private EditText commentEdit; 
	private List<ChildListItem> childrenList;
	private AddLearnListAdapter adapter;
	private MyListView listView;
	private AddLearnPresenterImpI addLearnPresenter;
	private boolean isWeek;
	private TextView title,startDate,endDate,notice,selectComment;
	private AddLearnGridAdapter gridAdapter;
	private GridView gridView;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewItem(R.layout.add_learn);
		MyApplication.getInstance().addActivity(this);
		showPage();
		// init must precede the two requests, since onSelectcheckListSuccess sets an adapter on
		// listView, which init looks up.
		init();
		requestComment();
		requestSelectcheckList();
	}

	private void init() {
		Bundle bundle = getIntent().getExtras();
		ChildListResBean bean = null;
		// The launching intent must carry a ChildListResBean under DATA with at least one child,
		// because initGridView and the date code below read childrenList without a check. A
		// missing IS_WEEK reads as false, meaning daily mode.
		if(bundle!=null){
		bean = (ChildListResBean) bundle.getSerializable("DATA");
		childrenList = bean.getContent();
        isWeek = bundle.getBoolean("IS_WEEK");
		}
		// The grid's delete-all callback reads the notice field only when it fires, after the
		// notice lookup further down has run.
		initGridView();
		initList();
		initTitle();
		title = (TextView) findViewById(R.id.title);
		selectComment = (TextView) findViewById(R.id.selectComment);
		selectComment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Templates arrive asynchronously; until onCommentListSuccess stores a non-empty
				// list, a toast is shown instead of the picker.
				if(commnetList!=null&&commnetList.size()>0){
					CommentListDialog.getInstance().create(AddLearnActivity.this,commnetList,new DialogCallBack() {
						@Override
						public void OnSelected(String comment) {
							commentEdit.setText(comment);
						}
					});
				}else{
					ModuleInterface.getInstance().showToast(AddLearnActivity.this, "无模版数据", 0);
				}
			}
		});
		notice = (TextView) findViewById(R.id.notice);
		notice.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		commentEdit = (EditText) findViewById(R.id.commentEdit);
		startDate = (TextView) findViewById(R.id.startDate);
		endDate = (TextView) findViewById(R.id.endDate);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		
		try {
			// Both modes take their dates from the first child only.
			if(isWeek){
				setPageName("本周在校表现");
				title.setText("本周在校表现");
				endDate.setVisibility(View.VISIBLE);
				Date d = sdf.parse(childrenList.get(0).getPfmStartDate());
				startDate.setText(String.format("%tm月", d)+String.format("%td日-", d));
				d = sdf.parse(childrenList.get(0).getPfmEndDate());
				endDate.setText(String.format("%tm月", d)+String.format("%td日", d));
			}else{
				setPageName("本日在校表现");
				title.setText("本日在校表现");
				endDate.setVisibility(View.GONE);
			 // Daily mode shows the first child's today date; the end date text is still set even
			 // though endDate is hidden.
			 Date d = sdf.parse(childrenList.get(0).getPfmToday());
			 startDate.setText(String.format("%tm月", d)+String.format("%td日", d));
			 d = sdf.parse(childrenList.get(0).getPfmEndDate());
			 endDate.setText(String.format("%tm月", d)+String.format("%td日", d));
			}
		} catch (ParseException e) {
			// A parse failure skips the remaining date lines in the block, so the later labels
			// keep their layout text.
			e.printStackTrace();
		}
		
	}

	private void initList() {
		listView = (MyListView) findViewById(R.id.listView);
	}
	
	private void initTitle() {
		titleShareBtn.setText("发布");
		titleShareBtn.setVisibility(View.VISIBLE);
		titleShareBtn.setBackgroundResource(0);
 		titleShareBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {		
				// Checks run in order: an empty child grid first, then a comment that is blank
				// after trimming; the request is sent only when both pass.
				if(gridAdapter.getList().size()<=0){
					ModuleInterface.getInstance().showToast(AddLearnActivity.this, "请重新选择幼儿", 0);
				}else if(commentEdit.getText().toString().trim().equals("")){
					ModuleInterface.getInstance().showToast(AddLearnActivity.this, "请输入评语内容", 0);
				}else{
					requestCommit();
				}
			}
		});
	}
	
	/**
	 * Lays the grid out as a single row with one column per child. With 3 children at density 2.0,
	 * the grid is 3 × 84 × 2 = 504 px wide and each column 80 × 2 = 160 px.
	 */
	private void initGridView() {
		gridView = (GridView)findViewById(R.id.grid);
		int size = childrenList.size();
		int gridviewWidth = 0;
		int itemWidth = 0;
		int length=80;
		float density;
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		density = dm.density;
		gridviewWidth = (int) (size * (length+4) * density);
		itemWidth = (int) (length * density);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				gridviewWidth, LinearLayout.LayoutParams.FILL_PARENT);
		gridView.setLayoutParams(params);
		gridView.setColumnWidth(itemWidth);
		gridView.setHorizontalSpacing(5);
		gridView.setStretchMode(GridView.NO_STRETCH);
		gridView.setNumColumns(size);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				gridAdapter.onItemClick(position);
			}
		});
		gridAdapter = new AddLearnGridAdapter(getApplicationContext(), childrenList,new AdapterCallBack() {
			@Override
			public void onDeleteAll() {
				notice.setVisibility(View.VISIBLE);
			}
		});
		gridView.setAdapter(gridAdapter);
		
	}

	private void requestSelectcheckList() {
		if (selectCheckListPresenter == null) {
			selectCheckListPresenter = new SelectCheckListPresenter(
					this, this);
		}
		RequestParams params = new RequestParams();
		// Check items are requested per school, using the school id from AppConfig.
		params.add("schoolId", AppConfig.schoolId);
		selectCheckListPresenter.getSelectCheckListP(params);
	}
	
	private void requestComment() {
		if(commentListPresenter==null){
			commentListPresenter = new CommentListPresenter(this,this);
		}
		// Comment templates are requested with no parameters.
		RequestParams params = new RequestParams();
		commentListPresenter.getCommentListP(params);
	}
	
	private void requestCommit(){
		// The progress dialog is dismissed in onAddLearnSuccess, onAddLearnFailed and
		// onHttpFailed, so each outcome closes it.
		ModuleInterface.getInstance().showProgressDialog(this, null);
		if(addLearnPresenter == null){
			addLearnPresenter = new AddLearnPresenter(this,this);
		}
		RequestParams params = new RequestParams();
		params.add("childIds", getChildIds());
		// Only weekly records send a date range; daily records send no date fields.
		if(isWeek){
			params.add("startDate", childrenList.get(0).getPfmStartDate());
			params.add("endDate", childrenList.get(0).getPfmEndDate());
		}
		params.add("pfmDesc", commentEdit.getText().toString().trim());
		params.add("userType",AppConfig.appType);
		String json = getOptListJson();
		params.add("optList", json);
		addLearnPresenter.setAddLearnP(params);
	}
	
	/**
	 * Returns an empty string when no check items were loaded; otherwise returns a JSON array with
	 * one object per item holding optId, optName and optValue, so two items give a two-element
	 * array.
	 */
	private String getOptListJson() {
		String s = "";
		if(adapter!=null&&adapter.getList()!=null){
			JSONArray json = new JSONArray();
			for (CheckListItem bean : adapter.getList()) {
				JSONObject jo = new JSONObject();
				jo.put("optId",bean.getOptId());
				jo.put("optName",bean.getOptName());
				jo.put("optValue", bean.getOptValue());
				json.add(jo);
			}
			s = json.toJSONString();
		}
		return s;
	}

	/**
	 * Puts a comma after every id, so ids 7 and 9 give "7,9," with a trailing comma; an empty list
	 * gives an empty string.
	 */
	private String getChildIds() {
		String ids = "";
		for(ChildListItem bean :childrenList){
			ids +=bean.getChildId()+",";
		}
		return ids;
	}

	@Override
	public void onAddLearnSuccess(Object content) {
		ModuleInterface.getInstance().dismissProgressDialog();
		// Only the right-hand confirm button closes the screen; the left button does nothing.
		ModuleInterface.getInstance().showDialog(AddLearnActivity.this, "发布成功", "", "确定", new SDKDialogClickListener() {
			@Override
			public void rightButtonClick(String arg) {
				AddLearnActivity.this.finish();
			}
			@Override
			public void leftButtonClick(String arg) {
				
			}
		}, "");
	}

	@Override
	public void onAddLearnFailed(String code, String msg) {
		ModuleInterface.getInstance().dismissProgressDialog();
	}

	@Override
	public void onHttpFailed(String comment) {
		ModuleInterface.getInstance().dismissProgressDialog();
	}

	@Override
	public void onSelectcheckListSuccess(List<CheckListItem> content, int totleCount) {
		// adapter stays null when the list is empty, which makes getOptListJson send an empty
		// string.
		if(content!=null&&content.size()>0){
			adapter = new AddLearnListAdapter(this, content);
			listView.setAdapter(adapter);
		}
	}

	@Override
	public void onSelectcheckListFailed(String code, String msg) {

	}

	@Override
	public void onCommentListSuccess(List<CommentListItem> content, int totleCount) {
		// An empty reply leaves commnetList unchanged, so the template picker keeps showing its
		// toast.
		if(content!=null&&content.size()>0){
			commnetList = content;
		}
	}

	@Override
	public void onCommentListFailed(String code, String msg) {

	}

}
