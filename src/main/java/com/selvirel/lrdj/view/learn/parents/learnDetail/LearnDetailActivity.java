/*
 * Shows one child's school-performance record per page, fetched through a presenter, and lets the
 * user swipe between pages. Touches on the activity, scroll view, list and default page all go to
 * one gesture listener, which calls onPageChange; that shifts currentPage and calls request again.
 * The presenter answers through onLearnDetailSuccess or the failure callbacks. The success path
 * fills dates, comment, options and teacher details, then uses the total count to enable only the
 * swipe directions that lead to an existing page.
 */
package com.selvirel.lrdj.view.learn.parents.learnDetail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.selvirel.lrdj.base.MyApplication;
import com.selvirel.lrdj.beans.learn.learnDetail.ImLearnBeanItem;
import com.selvirel.lrdj.beans.learn.learnDetail.LearnDetailResBean;
import com.selvirel.lrdj.core.config.AppConfig;
import com.selvirel.lrdj.lib.tools.ImageUtil;
import com.selvirel.lrdj.lib.tools.MyLog;
import com.selvirel.lrdj.lib.view.MyListView;
import com.selvirel.lrdj.presenter.learn.learnDetail.LearnDetailPresenter;
import com.selvirel.lrdj.presenter.learn.learnDetail.LearnDetailPresenterImpI;
import com.selvirel.lrdj.view.UIDetailActivity;
import com.selvirel.lrdj.view.recipe.IGestureListener;
import com.selvirel.lrdj.view.recipe.MyOnGestureListener;
import com.selvirel.lrdj08.teacher.R;
import com.loopj.android.http.RequestParams;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LearnDetailActivity extends UIDetailActivity implements
        LearnDetailViewImpI, IGestureListener {

	private LearnDetailPresenterImpI learnDetailPresenter;

	private ViewFlipper flipper;
	private MyOnGestureListener detector;
	private View itemView;
	private MyListView listView;
	/**
	 * 1-based page number sent with each request; onPageChange moves it and setingLoadParameters
	 * keeps the enabled swipes within 1..totalCount.
	 */
	private int currentPage = 1;
	private TextView startDate, endDate,title,teacherTxt;
	private ImageView userImg, teacherImg;
	private EditText commentEdit;
	private int totalCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewItem(R.layout.recipe);
		MyApplication.getInstance().addActivity(this);
		// init must run first, because the reply to request writes to the views and the gesture
		// detector that init creates.
		init();
		request();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return detector.setTouchEvent(event);
	}

	@Override
	public void onPageChange(String str) {
		MyLog.writeSystemLog(str);
		// "next" lowers the page number and "previous" raises it, and any other string is only
		// logged; out-of-range moves are not checked here but blocked by setingLoadParameters
		// disabling the matching swipe.
		if (str.equals("next")) {
			currentPage--;
			request();

		} else if (str.equals("previous")) {
			currentPage++;
			request();
		}
	}

	private void init() {
		setPageName("学习概况");
		itemView = LayoutInflater.from(this).inflate(R.layout.learn_detail,
				null);
		flipper = (ViewFlipper) findViewById(R.id.viewFlipper);
		detector = new MyOnGestureListener(LearnDetailActivity.this, flipper,
				this);
		// The lookups below run after this add, so views inside the inflated detail layout are
		// reachable through the activity's findViewById.
		flipper.addView(itemView);
		listView = (MyListView) findViewById(R.id.listView);
		startDate = (TextView) findViewById(R.id.startDate);
		endDate = (TextView) findViewById(R.id.endDate);
		userImg = (ImageView) findViewById(R.id.userImg);
		teacherImg = (ImageView) findViewById(R.id.teacherImg);
		commentEdit = (EditText) findViewById(R.id.commentEdit);
		title = (TextView) findViewById(R.id.title);
		teacherTxt = (TextView) findViewById(R.id.teacherTxt);
		ScrollView scrool = (ScrollView) findViewById(R.id.scrool);
		scrool.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return detector.setTouchEvent(event);
			}
		});
		listView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return detector.setTouchEvent(event);
			}
		});
		defaultPage.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Unlike the other listeners this one returns false, so the gesture listener sees
				// the event and the default page still handles it too.
				detector.setTouchEvent(event);
				return false;
			}
		});
	}

	private void request() {
		if (learnDetailPresenter == null) {
			learnDetailPresenter = new LearnDetailPresenter(this, this);
		}
		RequestParams params = new RequestParams();
		params.add("childId", AppConfig.childId);
		// One row per page, so each page number addresses a single record and the total count
		// equals the number of pages.
		params.add("pageRow", "1");
		params.add("page",currentPage+"");
		learnDetailPresenter.getLearnDetailP(params);
	}

	@Override
	public void onLearnDetailSuccess(LearnDetailResBean bean) {
		if (bean != null) {
			showPage();
			// Equal start and end dates mean a single-day record; otherwise the record is shown as
			// a week range.
			if(bean.getStartDate().equals(bean.getEndDate())){
				 SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");  
				 Date d = null;
				try {
					// If parsing fails d stays null, and %tm and %td then print the text null
					// instead of a month or day.
					d = sdf.parse(bean.getStartDate());
				} catch (ParseException e) {
					e.printStackTrace();
				}  
				// Month and day come out as two zero-padded digits with Chinese month and day
				// suffixes; the year is dropped.
				startDate.setText(String.format("%tm月", d)+String.format("%td日", d));
				endDate.setVisibility(View.GONE);
				title.setText("本日在校表现");
				setPageName("本日在校表现");
			}else{
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");  
				try {
					endDate.setVisibility(View.VISIBLE);
					Date d = sdf.parse(bean.getStartDate());
					// The trailing dash joins this start date to the end date label shown after
					// it.
					startDate.setText(String.format("%tm月", d)+String.format("%td日-", d));
					d = sdf.parse(bean.getEndDate());
					endDate.setText(String.format("%tm月", d)+String.format("%td日", d));
				} catch (ParseException e) {
					e.printStackTrace();
				}
				title.setText("本周在校表现");
				setPageName("本周在校表现");
			}
			// This text is overwritten a few lines below by the child name plus the first teacher
			// comment, when one exists.
			commentEdit.setText(bean.getPfmDesc());
			// A null or empty option list leaves the adapter from an earlier page in place.
			if (bean.getOptList() != null && bean.getOptList().size() > 0) {
				LearnDetailListAdapter adapter = new LearnDetailListAdapter(
						this, bean.getOptList());
				listView.setAdapter(adapter);
			}
			ImageUtil.Display(userImg, AppConfig.userPhoto,
					R.drawable.drawable_transparent,
					R.drawable.drawable_transparent, false, null);
			
			// The teacher fields are filled only when getImList has at least one entry.
			if (bean.getImList() != null && bean.getImList().size() > 0) {
			ImageUtil.Display(teacherImg, ((ImLearnBeanItem) bean.getImList().get(0)).getUserPhoto(),
					R.drawable.drawable_transparent,
					R.drawable.drawable_transparent, false, null);
			commentEdit.setText(bean.getChildName()+"宝宝"+((ImLearnBeanItem) bean.getImList().get(0)).getImDesc());
			teacherTxt.setText(((ImLearnBeanItem) bean.getImList().get(0)).getRealName()+"老师评语");
			}
			totalCount = Integer.valueOf(bean.getTotleCount());
			setingLoadParameters(totalCount);

		} else {
			showNoData();
		}
	}

	/**
	 * Enables swipes only toward pages that exist. With totleCount 3: page 1 disables right and
	 * enables left, page 3 enables right and disables left, page 2 enables both; a count of 0 or 1
	 * disables sliding entirely.
	 */
	private void setingLoadParameters(int totleCount) {
		if (totleCount <= 1) {
			detector.setSlideEnable(false);
			detector.setSlideRightEnable(false);
			detector.setSlideLeftEnable(false);
		} else {
			if (currentPage <= 1) {

				MyLog.log("可手势向右（加载左边数据）");
				detector.setSlideEnable(true);
				detector.setSlideRightEnable(false);
				detector.setSlideLeftEnable(true);
			} else if (currentPage >= totleCount) {
				MyLog.log("可手势向左（加载右边数据)");
				detector.setSlideEnable(true);
				detector.setSlideRightEnable(true);
				detector.setSlideLeftEnable(false);
			} else {
				detector.setSlideEnable(true);
				detector.setSlideRightEnable(true);
				detector.setSlideLeftEnable(true);
			}
		}

	}

	@Override
	public void onLearnDetailFailed(String code, String msg) {
		showNoData();
	}

	@Override
	public void onHttpFailed(String comment) {
		showLoadError();
	}

}
