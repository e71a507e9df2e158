/*
 * Shows one discussion item passed in through the intent (its image, text, vote count and a
 * days-until-answer line), with a list of its replies below. Loading replies, posting a reply and
 * toggling the vote each go through their own presenter, which calls back into this activity to
 * update the views. A reply target chosen by tapping a list row is kept in replayName until the
 * next send. On leaving, by the title back button or the system back key, the item with its
 * current vote count is returned as the result under "bean_obj".
 */
package com.selvirel.lrdj.view.education.educationthemdetail.educationdiscuss;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvirel.lrdj.beans.dynamic.dynamicReply.DynamicReplyItem;
import com.selvirel.lrdj.beans.education.EducationItem;
import com.selvirel.lrdj.core.config.AppConfig;
import com.selvirel.lrdj.lib.tools.DateUtils;
import com.selvirel.lrdj.lib.tools.ImageUtil;
import com.selvirel.lrdj.lib.tools.ModuleInterface;
import com.selvirel.lrdj.lib.tools.MyLog;
import com.selvirel.lrdj.lib.view.MyListView;
import com.selvirel.lrdj.lib.view.phiz.imageAdapter;
import com.selvirel.lrdj.presenter.dynamic.dynamicReply.DynamicReplyPresenter;
import com.selvirel.lrdj.presenter.dynamic.dynamicReply.DynamicReplyPresenterImpI;
import com.selvirel.lrdj.presenter.dynamic.zan.ZanPresenter;
import com.selvirel.lrdj.presenter.dynamic.zan.ZanPresenterImpI;
import com.selvirel.lrdj.presenter.replay.ReplayPresenter;
import com.selvirel.lrdj.presenter.replay.ReplayPresenterImpI;
import com.selvirel.lrdj.view.UIDetailActivity;
import com.selvirel.lrdj.view.dynamic.dynamicReply.DynamicReplyActivityImpI;
import com.selvirel.lrdj.view.dynamic.dynamicReply.DynamicReplyAdapter;
import com.selvirel.lrdj.view.dynamic.zan.ZanViewImpI;
import com.selvirel.lrdj08.teacher.R;
import com.loopj.android.http.RequestParams;

import java.text.ParseException;
import java.util.List;

/**
 * 教育讨论详情：显示讨论内容、点赞及回复列表
 */
public class EducationDiscussActivity extends UIDetailActivity implements DynamicReplyActivityImpI, ZanViewImpI {
	private DynamicReplyPresenterImpI dynamicReplyPresenterImpI;
	private ReplayPresenterImpI replayPresenterImpI;
	private RelativeLayout contents_replay_layout;		//点评内容布局 (评论条数为0不显示该布局)
	private DynamicReplyAdapter dynamicReplyAdapter;	//动态回复adapter
	private MyListView xListView;						//回复信息列表
	private EditText edit_replyDy;						//评论输入框
	private ImageView jianpan_img;						//键盘按钮
	private ImageView biaoqing_img;						//表情按钮
	private ImageView send_img;							//发送按钮
	private imageAdapter mAdapter;						//表情显示
	private Editable.Factory mEditableFactory = Editable.Factory.getInstance();
	/**
	 * Holds the vote flag read from the item; only the string "1" counts as voted.
	 */
	private String isZan;								//是否点赞
	private Button zan_layout;							//赞按钮
	private Context context;
	private TextView discuss_titme_txt;					//讨论时间
	private TextView discuss_contents_txt;				//讨论内容
	private TextView zan_btn;
	private ImageView imageView;
	private EducationItem educationItem;
	/**
	 * Vote count kept as text. It changes locally after each successful toggle and is written back
	 * into the item on exit.
	 */
	private String zanNumStr;							//赞数量
	private String pageTitle;
	private ZanPresenterImpI zanPresenterImpI;
    /**
     * Set when a reply row is tapped and cleared after each send. When non-empty it is appended to
     * the current user's name in replyUsers.
     */
    private String replayName;							//回复人姓名
    private String bizType ;							
    private String themID;								//主题id
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The layout must be set before initPage looks up its views.
		setContentViewItem(R.layout.educationdiscuss_view);
		context = this;
		mAdapter = new imageAdapter(context);
		initPage();
	}
	
	/**
	 * Needs the extras "bean_obj" (an EducationItem), "biztype" and "pagename". The item's title
	 * id becomes the bizId for every request, so bizType and themID must be set before requestData
	 * runs below.
	 */
	private void initPage(){
		showPage();
		Bundle bundle = getIntent().getExtras();
		educationItem = (EducationItem) bundle.getSerializable("bean_obj");
		bizType = bundle.getString("biztype");
		themID = educationItem.getTitleId();
		zanNumStr = educationItem.getVoteNum();
		pageTitle = bundle.getString("pagename");
		imageView = (ImageView)findViewById(R.id.discuss_img);
		discuss_contents_txt = (TextView)findViewById(R.id.discuss_contents_txt);
		zan_btn = (TextView)findViewById(R.id.zan_btn);
		discuss_titme_txt = (TextView)findViewById(R.id.discuss_titme_txt);
		zan_layout = (Button)findViewById(R.id.zan_layout);
		zan_layout.setOnClickListener(this);
		
		
		xListView = (MyListView) findViewById(R.id.dynamic_listview);
		edit_replyDy = (EditText) findViewById(R.id.edit_replyDy);
		jianpan_img = (ImageView) findViewById(com.selvirel.lrdj.common.R.id.jianpan_img);
		send_img = (ImageView) findViewById(com.selvirel.lrdj.common.R.id.send_img);
		contents_replay_layout = (RelativeLayout) findViewById(R.id.contents_replay_layout);
		jianpan_img.setOnClickListener(this);
		send_img.setOnClickListener(this);
		xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A row's replyUsers is a comma-joined list of names, and the first is taken as
				// the reply target. For example, "A,B" gives "A", and a value with no comma is
				// used whole.
				DynamicReplyItem replyItem = (DynamicReplyItem)parent.getAdapter().getItem(position);
				replyItem.getReplyUsers();
				String userName = replyItem.getReplyUsers();
				if(userName != null){
					if(userName.contains(",")){
						String[] names = userName.split(",");
						replayName = names[0];
					}else{
						replayName = userName;
					}
					edit_replyDy.setHint("你回复:"+replayName);
				}
			}
		});
		// Both presenters must exist before requestData, which uses the reply-list presenter at
		// once.
		dynamicReplyPresenterImpI = new DynamicReplyPresenter(context, this);
		replayPresenterImpI = new ReplayPresenter(context, this);

		requestData();
		initData(educationItem);
	}
	private void initData(EducationItem item){
		// The vote presenter is only created here, so the vote button depends on initData having
		// run.
		zanPresenterImpI = new ZanPresenter(context, this);
		setPageName(pageTitle);
		String url =  item.getImageUrl();
		discuss_contents_txt.setText(item.getMemo());
		ImageUtil.Display_Rounded_(imageView, url,
				R.drawable.drawable_transparent,
				R.drawable.drawable_transparent, 20, false, null);
		zan_btn.setText(zanNumStr);
		isZan = item.getIsVoted();
		if(isZan != null && "1".equals(isZan)){
			zan_layout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.like_2));
		}else{
			zan_layout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.like));
		}
		String startTime = item.getToday();	
		String endTime = item.getAnswerTime();
		String time = DateUtils.getDateNewFormart();
		// A missing or empty date falls back to the current date from DateUtils, so daysBetween
		// always gets two values. If parsing fails, the time text is left unchanged.
		if(startTime == null || "".equals(startTime)){
			startTime = time;
		}
		if(endTime == null || "".equals(endTime)){
			endTime = time;
		}
		
			try {
				discuss_titme_txt.setText(DateUtils.daysBetween(startTime, endTime)+"天后,专家解答");
			} catch (ParseException e) {
				e.printStackTrace();
			}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Does the same as onBackPressed: it hands the item back with the latest vote count.
		case R.id.title_back_btn:
			Intent in = new Intent();
			educationItem.setVoteNum(zanNumStr);
			in.putExtra("bean_obj", educationItem);
			setResult(RESULT_CANCELED,in);
			finish();
			break;
		case com.selvirel.lrdj.common.R.id.jianpan_img:
			
			// 得到InputMethodManager的实例
			InputMethodManager imm = (InputMethodManager) context
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			// 切换键盘
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			break;
		case com.selvirel.lrdj.common.R.id.send_img:	//发送信息
			String replay_message = edit_replyDy.getText().toString();
			MyLog.log("+++++++++:"+replay_message);
			// getText().toString() is not null, so in practice only empty input is caught here.
			// The break leaves the switch without sending, but super.onClick still runs.
			if(replay_message == null || "".equals(replay_message)){
				ModuleInterface
				.getInstance()
				.showDialog(context, "请输入回复信息", null, "确定",
						null, "");
				break;
			}
			AddReplayMessage(replay_message);
			break;
		case R.id.zan_layout: {//赞		
			RequestParams param = new RequestParams();
			// Sends the vote flag as it was before the toggle. onZanSuccess then flips it locally.
			param.add("status", educationItem.getIsVoted());
			param.add("bizType", bizType);
			param.add("bizId", themID);
			MyLog.log("educationItem.getIsVoted()+++++++:"+educationItem.getIsVoted());
			zanPresenterImpI.zanP(param);
		}
			break;
		default:
			break;
		}
		// Runs for every click, including those handled above, so the base class can react to its
		// own ids such as the title buttons.
		super.onClick(v);
	}
	/**
	 * 回复列表获取成功
	 */
	@Override
	public void onDynamicReplySuccess(List<DynamicReplyItem> list, int totle) {

		// Shown on every successful load, even when the list is empty.
		contents_replay_layout.setVisibility(View.VISIBLE);
		// The adapter is created on the first load; later reloads, such as after a reply, only
		// swap its list.
		if (dynamicReplyAdapter == null) {
			dynamicReplyAdapter = new DynamicReplyAdapter(context, list);
			xListView.setAdapter(dynamicReplyAdapter);
		} else {
			dynamicReplyAdapter.setList(list);
			dynamicReplyAdapter.notifyDataSetChanged();
		}
	}
	/**
	 * 回复列表获取失败
	 */
	@Override
	public void onDynamicReplyFailed(String code, String msg) {

	}
	/**
	 * 文章评论成功
	 */
	@Override
	public void onAddReplySuccess(Object t) {
		ModuleInterface.getInstance().dismissProgressDialog();
		ModuleInterface.getInstance().showToast(context, "回复成功", 0);
		// Reloads the list so the new reply appears, then clears the target and the input box.
		requestData();
		replayName = "";
		edit_replyDy.setText("");
	}
	/**
	 * 文章评论失败
	 */
	@Override
	public void onAddReplyFailed(String code, String msg) {
		ModuleInterface.getInstance().dismissProgressDialog();
		ModuleInterface.getInstance().showToast(context, "回复失败", 0);
	}
	/**
	 * 请求失败
	 */
	@Override
	public void onHttpFailed(String msg) {
		ModuleInterface.getInstance().dismissProgressDialog();
	}
	/**
	 * 请求回复列表
	 */
	private void requestData() {		
		RequestParams param = new RequestParams();
		param.add("bizType", bizType);
		param.add("bizId", themID);
		dynamicReplyPresenterImpI.getDynamicReplayList(param);
	}
	/**
	 * 添加回复信息
	 * @param replyStr
	 */
	private void AddReplayMessage(String replyStr){
		ModuleInterface.getInstance().showProgressDialog(context, null);
		RequestParams param = new RequestParams();
		param.add("bizType", bizType);
		param.add("dissMemo", replyStr);
		// Example: with realName "X" and target "Y", replyUsers becomes "X,Y". With no target it
		// is just "X".
		if(replayName != null && !"".equals(replayName)){
			param.add("replyUsers", AppConfig.realName+","+replayName);
		}else{
			param.add("replyUsers", AppConfig.realName);
		}
		param.add("bizId", themID);
		replayPresenterImpI.addReplay(param);
		// The target and hint are cleared as soon as the request is submitted, whether it later
		// succeeds or fails.
		replayName = "";
		edit_replyDy.setHint("");
	}
	
	/**
	 * 点赞成功
	 */
	@Override
	public void onZanSuccess(Object t) {
		// A null or empty count starts from 0; a non-numeric count makes parseInt throw.
		int zanNum = 0;
		if(zanNumStr != null &&!"".equals(zanNumStr)){
			zanNum = Integer.parseInt(zanNumStr);
			
		}
		// The direction comes from the item's flag, which still holds the state from before the
		// request. Example: count "5" with flag "1" gives 4, the flag becomes "0" and the icon
		// shows not voted. With flag "0" the count becomes 6.
		isZan = educationItem.getIsVoted();
		if(isZan != null && "1".equals(isZan)){
			zanNum--;
			zan_layout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.like));
			educationItem.setIsVoted("0");
		}else{
			zanNum++;
			zan_layout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.like_2));
			educationItem.setIsVoted("1");
		}
		zanNumStr = zanNum+"";
		zan_btn.setText(zanNumStr);
	}

	@Override
	public void onzanFailed(String code, String msg) {
		
	}
	
	/**
	 * 返回时带回最新的赞数量
	 */
	@Override
	public void onBackPressed() {
		// The result is sent as RESULT_CANCELED but still carries the updated item, so the caller
		// can refresh its vote count.
		Intent in = new Intent();
		educationItem.setVoteNum(zanNumStr);
		in.putExtra("bean_obj", educationItem);
		setResult(RESULT_CANCELED,in);
		finish();
	}
}
