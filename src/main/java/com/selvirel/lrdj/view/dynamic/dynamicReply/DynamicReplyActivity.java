/*
 * Shows one post passed in through intent extras: author, text, date, pictures and voters. It then
 * loads the post's replies, adds new ones and toggles the user's vote through three presenters,
 * each of which reports back to this activity through the implemented callback interfaces. Tapping
 * a reply stores its first user as the target of the next reply. A successful send re-requests the
 * whole list. The reply count and vote count are tracked locally and handed back to the caller
 * through setResult when the page is left. initPage must run before initData, because initData
 * fills views and uses the presenter that initPage creates.
 */
package com.selvirel.lrdj.view.dynamic.dynamicReply;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvirel.lrdj.beans.dynamic.DynamicGroupItme;
import com.selvirel.lrdj.beans.dynamic.dynamicPicItem;
import com.selvirel.lrdj.beans.dynamic.dynamicReply.DynamicReplyItem;
import com.selvirel.lrdj.core.config.AppConfig;
import com.selvirel.lrdj.lib.tools.Constant;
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
import com.selvirel.lrdj.view.dynamic.ImageGridViewAdapter;
import com.selvirel.lrdj.view.dynamic.zan.ZanViewImpI;
import com.selvirel.lrdj.view.myalbum.MyGridView;
import com.selvirel.lrdj.view.publicfunction.imageload.IOperationImg;
import com.selvirel.lrdj.view.publicfunction.imageload.ImagesLoadingDialog;
import com.selvirel.lrdj.view.publicfunction.imageload.beans.ImageInfoBean;
import com.selvirel.lrdj08.teacher.R;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态详情列表评论页面
 *
 */
public class DynamicReplyActivity extends UIDetailActivity implements DynamicReplyActivityImpI,ZanViewImpI,IOperationImg{
	private Context context;
	private MyGridView myGridView;
	private MyGridView imageGrid;
	private ImageView user_photo;
	private TextView user_Name;
	private TextView dynamic_Content;
	private MyListView xListView;
	private Button zan_btn;
	private TextView date;
	private DynamicGroupItme dynamicGroupItme;
	private DynamicReplyPresenterImpI dynamicReplyPresenterImpI;
	private ReplayPresenterImpI replayPresenterImpI;
	private ZanPresenterImpI zanPresenterImpI;
	private ImageView send_img;
	private ImageView jianpan_img;
	private EditText edit_replyDy;
	private RelativeLayout contents_replay_layout;
	private RelativeLayout zan_replay_layout;
	private DynamicReplyAdapter dynamicReplyAdapter;
	private ZanGridViewAdapter zanGridViewAdapter;
	private imageAdapter mAdapter;
	private GridView bqGridview;
	private ImageView biaoqing_img;
	private ImageGridViewAdapter imageGridViewAdapter;
	private IOperationImg iOperationImg;
	/**
	 * Reply target taken from a tapped reply's first user; appended to the sender name when a
	 * reply is sent, then cleared.
	 */
	private String replayName;
	/**
	 * Cell width from the Constant.ITEMWIDTH extra, passed to the picture grid adapter as both
	 * width and height.
	 */
	private int gridviewItemWith;
	/**
	 * Replies added successfully during this visit, returned to the caller as REPLAY_NUM.
	 */
	private int replayNum = 0;
	/**
	 * Vote count kept as a string; starts from getVoteNum, is updated on each successful vote
	 * toggle and is returned as ZAN_NUM.
	 */
	private String zanNumStr;
	private Editable.Factory mEditableFactory = Editable.Factory.getInstance();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewItem(R.layout.dynamic_reply_view);
		context = this;
		mAdapter = new imageAdapter(context);
	    // Both extras must be present before initPage runs; the post is read as a Serializable
	    // under the key titleId.
	    Bundle bundle = getIntent().getExtras();
	    gridviewItemWith = bundle.getInt(Constant.ITEMWIDTH);
		dynamicGroupItme = (DynamicGroupItme) bundle.getSerializable("titleId");
		 initPage();
		 initData();
	}
	private void initPage() {
		 showPage();
		 setPageName("动态详情");
		 user_photo = (ImageView) findViewById(R.id.user_photo);
		 user_Name = (TextView) findViewById(R.id.user_Name);
		 dynamic_Content = (TextView) findViewById(R.id.dynamic_Content);
		 date = (TextView) findViewById(R.id.date);

		 myGridView = (MyGridView) findViewById(R.id.reply_imageGrid);
		 xListView = (MyListView) findViewById(R.id.dynamic_listview);
		 contents_replay_layout=(RelativeLayout) findViewById(R.id.contents_replay_layout);
		 zan_replay_layout=(RelativeLayout) findViewById(R.id.zan_replay_layout);
		 imageGrid=(MyGridView) findViewById(R.id.imageGrid);
			// The picture grid only gets an adapter and a click handler when the post has at least
			// one picture.
			if (dynamicGroupItme.getPicList() != null && dynamicGroupItme.getPicList().size() > 0) {
				// Stored in a field so the anonymous listener below can pass the activity as the
				// image callback, since this inside the listener is the listener itself.
				iOperationImg=this;
				imageGridViewAdapter=new ImageGridViewAdapter(context, dynamicGroupItme.getPicList(), gridviewItemWith,gridviewItemWith);
				imageGrid.setAdapter(imageGridViewAdapter); 
				imageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Builds the viewer list from every picture on each tap, replacing each
						// /cp/ segment with a slash, so .../cp/a.jpg becomes .../a.jpg.
						List<ImageInfoBean> imgList=new ArrayList<ImageInfoBean>();
						
						for(dynamicPicItem bean:dynamicGroupItme.getPicList()){
							ImageInfoBean imgInfo=new ImageInfoBean();
							imgInfo.setFileId(bean.getFileId());
							String url=bean.getFilePath().replace("/cp/", "/");
							imgInfo.setFilePath(url);
							imgInfo.setFrom("2");
							imgList.add(imgInfo);
						}
						// Opens the viewer on the tapped picture's position within the full list.
						ImagesLoadingDialog.getInstance().createDialog((Activity)context, imgList,position,iOperationImg,false);
					}
				});
			}
		 zan_btn = (Button) findViewById(R.id.zan_btn);
		 dynamicReplyPresenterImpI=new DynamicReplyPresenter(context, this);
		 replayPresenterImpI=new ReplayPresenter(context, this);
		 zanPresenterImpI=new ZanPresenter(context, this);
		 jianpan_img = (ImageView) findViewById(com.selvirel.lrdj.common.R.id.jianpan_img);
		 send_img = (ImageView) findViewById(com.selvirel.lrdj.common.R.id.send_img);
		 biaoqing_img=(ImageView) findViewById(R.id.biaoqing_img);
		 edit_replyDy=(EditText) findViewById(R.id.edit_replyDy);
		 jianpan_img.setOnClickListener(this);
		 send_img.setOnClickListener(this);
		 zan_btn.setOnClickListener(this);
		 xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// replyUsers holds comma-separated names, and only the first one becomes the
				// target; for example, Ann,Bob targets Ann. A null value leaves the previous
				// target in place.
				DynamicReplyItem dynamicReplyItem = (DynamicReplyItem) parent.getAdapter().getItem(position);
				 dynamicReplyItem.getReplyUsers();
			   String users=dynamicReplyItem.getReplyUsers();
				 if(users!=null){
					 if(users.contains(",")){
						 String[] name=users.split(",");
						 replayName=name[0];
					 }else{
						 replayName=users;
					 } 
					 edit_replyDy.setHint("你回复:"+replayName);
				 }
			}
		});
	}
	
	private void initData() {
		ImageUtil.Display_Rounded_(user_photo,dynamicGroupItme.getSharePhoto(), R.drawable.touxiang,com.selvirel.lrdj.common.R.drawable.user_default, 20, false,null);
		user_Name.setText(dynamicGroupItme.getShareName());
		dynamic_Content.setText(dynamicGroupItme.getMemo());
		zanNumStr=dynamicGroupItme.getVoteNum();
		date.setText(dynamicGroupItme.getShareTime());
		// Starts the reply list request; the rows arrive later in onDynamicReplySuccess.
		requestData();
		// The voter grid is only made visible when the vote list is non-empty; otherwise the
		// layout keeps its inflated visibility.
		if(dynamicGroupItme.getVoteList()!=null&&dynamicGroupItme.getVoteList().size()>0){
			zan_replay_layout.setVisibility(View.VISIBLE);
			if(zanGridViewAdapter==null){
				zanGridViewAdapter = new ZanGridViewAdapter(context,dynamicGroupItme.getVoteList()); 
				myGridView.setAdapter(zanGridViewAdapter);
			}else{
				zanGridViewAdapter.setList(dynamicGroupItme.getVoteList());
				zanGridViewAdapter.notifyDataSetChanged();
			}
				
		}
		String isZan=dynamicGroupItme.getIsVoted();
		// Only the value 1 counts as voted; null or any other value shows the unliked icon.
		if(isZan!=null&&"1".equals(isZan)){
			zan_btn.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.like_2));
		}else{
			zan_btn.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.like));
		}
	}
	/**
	 * Requests the replies for this post with bizType 3 and bizId set to the titleId; the
	 * add-reply and vote requests use the same pair.
	 */
	private void requestData() {
		RequestParams requestParams=new RequestParams();
		requestParams.add("bizType", "3");
		requestParams.add("bizId", dynamicGroupItme.getTitleId());
		dynamicReplyPresenterImpI.getDynamicReplayList(requestParams);
	}
	@Override
	public void onHttpFailed(String msg) {
		ModuleInterface.getInstance().dismissProgressDialog();
		ModuleInterface.getInstance().dismissProgressDialog();
	}
	@Override
	public void onDynamicReplySuccess(List<DynamicReplyItem> list,
			int totleCount) {
		// The reply section is revealed on the first successful load.
		contents_replay_layout.setVisibility(View.VISIBLE);
		
		// The adapter is built once; later loads, such as the one after a reply is sent, swap its
		// list and redraw it.
		if(dynamicReplyAdapter==null){
			dynamicReplyAdapter=new DynamicReplyAdapter(context, list);
			xListView.setAdapter(dynamicReplyAdapter);
		}else{
			dynamicReplyAdapter.setList(list);
			dynamicReplyAdapter.notifyDataSetChanged();
		}
		
		
	}
	@Override
	public void onDynamicReplyFailed(String code, String errorMessage) {
	}
	@Override
	public void onAddReplySuccess(Object object) {
		ModuleInterface.getInstance().dismissProgressDialog();
		ModuleInterface.getInstance().showToast(context, "回复成功", 0);
		replayNum++;
		//添加成功 需要刷新列表
		requestData();
		//清除文本框
		replayName="";
		edit_replyDy.setText("");
	}
	@Override
	public void onAddReplyFailed(String code, String errorMessage) {
		ModuleInterface.getInstance().dismissProgressDialog();
		ModuleInterface.getInstance().showToast(context, "回复失败", 0);
		ModuleInterface.getInstance().dismissProgressDialog();
	}
	@Override
	public void onClick(android.view.View v) {
		switch (v.getId()) {

		// Returns the same extras as onBackPressed, with result code 0.
		case R.id.title_back_btn:
			Intent intent=new Intent();
			intent.putExtra("REPLAY_NUM", replayNum);
			intent.putExtra("ZAN_NUM", zanNumStr);
			intent.putExtra("bean_obj", dynamicGroupItme);
			setResult(0, intent);
			finish();
			break;
		case com.selvirel.lrdj.common.R.id.jianpan_img:
			// the emoji grid is not created on this page
			if(bqGridview!=null){
				bqGridview.setVisibility(View.GONE);
			}
			InputMethodManager inputMethodManager=(InputMethodManager) context
	        .getSystemService(Activity.INPUT_METHOD_SERVICE);
	        // Toggles the soft keyboard, showing it if hidden and hiding it if shown.
	        inputMethodManager.toggleSoftInput(InputMethodManager.RESULT_UNCHANGED_SHOWN, InputMethodManager.HIDE_NOT_ALWAYS);
			break;
		case com.selvirel.lrdj.common.R.id.send_img: 
			String replay_message = edit_replyDy.getText().toString();
			MyLog.log("+++++++++:"+replay_message);
			// An empty box shows a dialog and sends nothing; text made only of spaces still passes
			// this check.
			if (replay_message == null || "".equals(replay_message)) {
				ModuleInterface.getInstance().showDialog(context, "请输入回复信息", null, "确定",null, "");
				break;
			}
			AddReplayMessage(replay_message);
			
			
			break;
		case R.id.zan_btn:
			addZan();
			break;
		case R.id.biaoqing_img:
			if(bqGridview.getVisibility()==View.VISIBLE){
				bqGridview.setVisibility(View.GONE);
			}else{
				bqGridview.setVisibility(View.VISIBLE);
			}
			break;
			
		default:
			break;
		}
		
		
		
		// The base class also handles every click after the switch.
		super.onClick(v);
	}
/**
 * Sends the current vote state as status, with null or empty treated as 0; the button and the
 * count only change when onZanSuccess arrives.
 */
private void addZan() {
 RequestParams requestParams=new RequestParams();
 String state=dynamicGroupItme.getIsVoted();
 if(state==null||"".equals(state)){
	 state="0";
 }
 requestParams.add("status", state);
 requestParams.add("bizType", "3");
	requestParams.add("bizId", dynamicGroupItme.getTitleId());
 zanPresenterImpI.zanP(requestParams);
}
/**
 * Shows a progress dialog that a callback later closes. replyUsers is the own real name, plus a
 * comma and the target when one is set, for example Ann,Bob, which is the format the list adapter
 * splits. The target and hint are cleared as soon as the request is sent, before the result is
 * known.
 */
private void AddReplayMessage(String replyStr) {
	ModuleInterface.getInstance().showProgressDialog(context, null);
	RequestParams requestParams=new RequestParams();
	requestParams.add("bizType", "3");
	requestParams.add("dissMemo", replyStr);
	if(replayName!=null&&!"".equals(replayName)){
	requestParams.add("replyUsers", AppConfig.realName+","+replayName);
	}else{
	requestParams.add("replyUsers", AppConfig.realName);	
	}
	requestParams.add("bizId", dynamicGroupItme.getTitleId());
	replayPresenterImpI.addReplay(requestParams);
	replayName="";
	edit_replyDy.setHint("");
}
/**
 * Does not call super; it sets the result extras and finishes itself, so the caller always
 * receives the counts and the updated post.
 */
@Override
public void onBackPressed() {
	Intent intent=new Intent();
	intent.putExtra("REPLAY_NUM", replayNum);
	intent.putExtra("ZAN_NUM", zanNumStr);
	intent.putExtra("bean_obj", dynamicGroupItme);
	setResult(0, intent);
	finish();
}
/**
 * Flips the local vote state and count. For example, count 5 with state 1 becomes 4 with state 0,
 * and the icon changes to unliked. A null or empty count starts from 0.
 */
@Override
public void onZanSuccess(Object t) {
	int zanNum=0;
	if(zanNumStr!=null&&!"".equals(zanNumStr)){
		zanNum=Integer.parseInt(zanNumStr);
	}
	String isZan=dynamicGroupItme.getIsVoted();
	if(isZan!=null&&"1".equals(isZan)){
		zanNum--;
		zan_btn.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.like));
		dynamicGroupItme.setIsVoted("0");
		
	}else{
		zanNum++;
		zan_btn.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.like_2));
		dynamicGroupItme.setIsVoted("1");
	}
	zanNumStr=""+zanNum;
}
/**
 * A failed vote leaves the icon, state and count unchanged.
 */
@Override
public void onzanFailed(String code, String errorMessage) {
	
}
/**
 * Image viewer callbacks have no effect on this page.
 */
@Override
public void onPicDelete(String fileId, int index) {
	
}
@Override
public void onPicShare(Uri path) {
	
}
}
