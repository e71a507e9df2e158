/*
 * Switches a page between four mutually exclusive displays (loading, load error, no data and the
 * caller's own data view) and records which one is showing in pageState. The loading, error and
 * no-data panels come from one layout inflated inside this view. The data view is supplied from
 * outside through setDataPage, which must run before any show method, since each show method sets
 * the data view's visibility. A tap while the error panel is up moves to the loading state and
 * asks the registered listener to reload.
 */
package com.selvirel.lrdj.lib.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvirel.lrdj.common.R;
import com.selvirel.lrdj.lib.tools.DataUtils;

/**
 * 默认显示view
 */
@SuppressLint("NewApi")
public class DefaultView extends RelativeLayout {

	public final static int STATE_PROGRESS = 100;
	public final static int STATE_LOADERROR = 200;
	public final static int STATE_NORMAL = 300;
	public final static int STATE_NO_DATA = 400;
	/**
	 * Starts at 0, which matches none of the STATE constants, until a show method runs.
	 */
	private int pageState = 0;

	private View contentView;
	private View progress;
	private View loadError;
	private View dataPage;
	private View noData;
	private TextView noDataMsg;
	private ReLoadDataListener mListener;
	private final Context context;

	public DefaultView(Context context) {
		super(context);
		this.context = context;
		init(context);
	}

	public DefaultView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init(context);
	}

	public DefaultView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init(context);
	}

	private void init(Context context) {
		if (isInEditMode())
			return;
		// 初始化
		contentView = View.inflate(context, R.layout.general_def_page, this);
		// Because inflate was given this view as parent, it attached the layout and returned that
		// parent. So contentView is this DefaultView itself, the panel lookups search the inflated
		// layout, and hiding contentView hides every panel at once.
		progress = contentView.findViewById(R.id.progressbar_layout);
		loadError = contentView.findViewById(R.id.loaderror_msg_layout);
		noData = contentView.findViewById(R.id.nodata_msg_layout);
		noDataMsg = (TextView) contentView.findViewById(R.id.nodata_msg_txt);
		// 重新加载数据
		contentView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the error state reacts to taps. Switching to loading before calling
				// reLoadData means a second tap during the reload is ignored.
				if (pageState == STATE_LOADERROR) {
					if (mListener != null) {
						showLoadding();
						mListener.reLoadData();
					}
				}
			}
		});
	}

	/**
	 * 设置数据展示页面
	 * 
	 * @param view
	 */
	public void setDataPage(View view, ReLoadDataListener listener) {
		this.dataPage = view;
		mListener = listener;
	}

	/**
	 * 显示数据展示页面
	 */
	public void showDataPage() {
		pageState = STATE_NORMAL;
		contentView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.anim_alpha_exit));
		contentView.setVisibility(View.GONE);
		progress.setVisibility(View.GONE);
		loadError.setVisibility(View.GONE);
		noData.setVisibility(View.GONE);
		dataPage.setVisibility(View.VISIBLE);
	}

	/**
	 * 显示加载失败页面
	 */
	public void showLoadErrPage() {
		pageState = STATE_LOADERROR;
		contentView.setVisibility(View.VISIBLE);
		progress.setVisibility(View.GONE);
		loadError.setVisibility(View.VISIBLE);
		noData.setVisibility(View.GONE);
		dataPage.setVisibility(View.GONE);
	}

	/**
	 * 没有数据
	 * 
	 * @param message
	 */
	public void showNoDataPage(String message) {
		pageState = STATE_NO_DATA;
		// A null or empty message keeps whatever text the no-data label already has.
		if (!DataUtils.isEmptyString(message)) {
			noDataMsg.setText(message);
		}
		contentView.setVisibility(View.VISIBLE);
		progress.setVisibility(View.GONE);
		loadError.setVisibility(View.GONE);
		noData.setVisibility(View.VISIBLE);
		dataPage.setVisibility(View.GONE);
	}

	/**
	 * 显示加载中页面
	 */
	public void showLoadding() {
		pageState = STATE_PROGRESS;
		progress.setVisibility(View.VISIBLE);
		loadError.setVisibility(View.GONE);
		noData.setVisibility(View.GONE);
		contentView.setVisibility(View.VISIBLE);
		dataPage.setVisibility(View.GONE);
	}

	/**
	 * 获取当前页面状态
	 * 
	 * @return int
	 */
	public int getPageState() {
		return pageState;
	}

	/**
	 * 重新加载数据的回调接口
	 */
	public interface ReLoadDataListener {
		void reLoadData();
	}
}
