/*
 * Shows a list of feed posts in a ListView, one recycled row per post, with avatar, text, a
 * picture grid, like count and state, an unread red dot and an optional delete button. Like and
 * delete clicks go to presenters that call back into this same adapter as their view. The row
 * index is stored in pos or deletePos when a request is made, and the callbacks use it to update
 * the list and redraw. Grid cell sizes come once, in the constructor, from the screen width minus
 * a reserved 118dp.
 */
package com.selvirel.lrdj.view.dynamic;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selvirel.lrdj.beans.dynamic.DynamicGroupItme;
import com.selvirel.lrdj.beans.dynamic.dynamicPicItem;
import com.selvirel.lrdj.core.util.UmengAnalyticsTools;
import com.selvirel.lrdj.lib.Interface.SDKDialogClickListener;
import com.selvirel.lrdj.lib.tools.ImageUtil;
import com.selvirel.lrdj.lib.tools.ModuleInterface;
import com.selvirel.lrdj.lib.tools.MyLog;
import com.selvirel.lrdj.lib.tools.SystemService;
import com.selvirel.lrdj.presenter.dynamic.delete.DynamicDeletePresenter;
import com.selvirel.lrdj.presenter.dynamic.delete.DynamicDeletePresenterImpI;
import com.selvirel.lrdj.presenter.dynamic.zan.ZanPresenter;
import com.selvirel.lrdj.presenter.dynamic.zan.ZanPresenterImpI;
import com.selvirel.lrdj.view.dynamic.delete.DynamicDeleteViewImpI;
import com.selvirel.lrdj.view.dynamic.zan.ZanViewImpI;
import com.selvirel.lrdj.view.myalbum.MyGridView;
import com.selvirel.lrdj.view.publicfunction.imageload.ICollectionListener;
import com.selvirel.lrdj.view.publicfunction.imageload.IOperationImg;
import com.selvirel.lrdj.view.publicfunction.imageload.ImagesLoadingDialog;
import com.selvirel.lrdj.view.publicfunction.imageload.beans.ImageInfoBean;
import com.selvirel.lrdj08.teacher.R;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class DynamicAdapter extends BaseAdapter implements ZanViewImpI, DynamicDeleteViewImpI {
	/**
	 * Default pixel sizes; the constructor always replaces them through getItemWidth.
	 */
	private int gridviewItemWith = 60;
	private int gridviewItemWith_one = 100;
    private int screenWidth = 720;
	/**
	 * Holds only the grid adapter made for the row bound most recently.
	 */
	private ImageGridViewAdapter imageGridViewAdapter;
	private LayoutInflater mInflater;
	private Context context;
	private List<DynamicGroupItme> list;
	private Activity activity;
	private DynamicViewImpI dynamicViewImpI;
	private IOperationImg iOperationImg;
	private ICollectionListener collectionListener;
	private ZanPresenterImpI zanPresenterImpI;
	private DynamicDeletePresenterImpI dynamicDeletePresenter;
	/**
	 * Set just after a like request is sent; onZanSuccess reads it to find the row to update.
	 */
	private int pos;//点赞位置

	/**
	 * Set when the user confirms a delete; onDeleteSuccess removes the row at this index.
	 */
	private int deletePos;//删除位置

	/**
	 * A row's red dot shows when this string contains that post's titleId followed by a comma;
	 * null or empty hides every dot.
	 */
	private String pushListIds;

	private int reservedWidth=0;

	public DynamicAdapter(Activity activity, Context context,
						  List<DynamicGroupItme> list, DynamicViewImpI dynamicViewImpI,IOperationImg iOperationImg,String pushListIds,ICollectionListener collectionListener,int screenWidth) {
        this.screenWidth = screenWidth;
		this.context = context;
		this.list = list;
		this.activity = activity;
		mInflater = LayoutInflater.from(context);
		this.dynamicViewImpI = dynamicViewImpI;
		this.iOperationImg = iOperationImg;
		this.collectionListener = collectionListener;
		zanPresenterImpI = new ZanPresenter(context, this);
		this.pushListIds = pushListIds;

		// Converts 118dp to pixels; at a display density of 2.0 this is 236 px. It must come
		// before getItemWidth, which subtracts it.
		reservedWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 118, context.getResources().getDisplayMetrics());
		getItemWidth();
	}

	/**
	 * Does not call notifyDataSetChanged, so rows redraw only when the caller triggers it.
	 */
	public void setList(List<DynamicGroupItme> list,String pushListIds) {
		this.list = list;
		this.pushListIds = pushListIds;
	}

	/**
	 * Example: screenWidth 720 and reservedWidth 236 leave 484 px, so a three-column cell is
	 * (int)(484/3f) = 161 px and a single picture gets 484 px.
	 */
	private void getItemWidth(){
		gridviewItemWith = (int)((screenWidth-reservedWidth)/3f);
		gridviewItemWith_one = screenWidth-reservedWidth;
		MyLog.log("+++++++++++++density+++++++++++++++gridviewItemWith ="+gridviewItemWith+",gridviewItemWith_one ="+gridviewItemWith_one);
	}

	/**
	 * Caches the row's child views, found once per inflated row and kept in the row's tag, so
	 * recycled rows skip findViewById.
	 */
	public class HolderView {
		private ImageView user_photo;
		private TextView user_name;
		private TextView date;
		private TextView dynamic_Content;
		private MyGridView imageGrid;
		private TextView zan_btn;
		private TextView huifu_btn;
		private TextView share_btn;
		private ImageView zan_layout;
		private Button talk_layout;
		private Button share_layout;
		private ImageView hongdian;
		private LinearLayout content;
		private TextView placeholder_view;
		private RelativeLayout relative_content;
		private TextView delete_btn;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public int getViewTypeCount() {
		return super.getViewTypeCount();
	}

	@Override
	public int getItemViewType(int position) {
		return super.getItemViewType(position);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		HolderView holderView;
		if (convertView == null) {
			holderView = new HolderView();
			convertView = mInflater.inflate(R.layout.dynamic_grouplist_item,
					null);
			holderView.user_photo = (ImageView) convertView
					.findViewById(R.id.user_photo);
			holderView.user_name = (TextView) convertView
					.findViewById(R.id.user_Name);
			holderView.date = (TextView) convertView.findViewById(R.id.date);
			holderView.dynamic_Content = (TextView) convertView
					.findViewById(R.id.dynamic_Content);
			holderView.imageGrid = (MyGridView) convertView
					.findViewById(R.id.imageGrid);
			holderView.zan_btn = (TextView) convertView
					.findViewById(R.id.zan_btn);
			holderView.huifu_btn = (TextView) convertView
					.findViewById(R.id.huifu_btn);
			holderView.share_btn = (TextView) convertView
					.findViewById(R.id.share_btn);
			holderView.zan_layout = (ImageView) convertView
					.findViewById(R.id.zan_layout);
			holderView.talk_layout = (Button) convertView
					.findViewById(R.id.talk_layout);
			holderView.share_layout = (Button) convertView
					.findViewById(R.id.share_layout);
			holderView.hongdian = (ImageView) convertView
					.findViewById(R.id.hongdian);
			holderView.content = (LinearLayout) convertView
					.findViewById(R.id.content);
			holderView.placeholder_view = (TextView) convertView
					.findViewById(R.id.placeholder_view);
			holderView.relative_content = (RelativeLayout) convertView
					.findViewById(R.id.relative_content);
			holderView.delete_btn = (TextView) convertView
					.findViewById(R.id.delete_btn);
			convertView.setTag(holderView);
		} else {
			holderView = (HolderView) convertView.getTag();
		}
		final DynamicGroupItme dynamicGroupItme = list.get(position);

		// An OutOfMemoryError while loading the avatar is reported to analytics with the image
		// path and stack, and the rest of the row is still bound.
		try {
			ImageUtil.Display_Rounded_(holderView.user_photo,dynamicGroupItme.getSharePhoto(),R.drawable.drawable_transparent,R.drawable.drawable_transparent, 360,false,null);

		}catch(OutOfMemoryError error){
			UmengAnalyticsTools.umengMobclickAgentReportError(context,"ImgErrorPath:"+dynamicGroupItme.getSharePhoto());
			UmengAnalyticsTools.umengMobclickAgentReportError(context, error.fillInStackTrace());
		}
		holderView.date.setText(dynamicGroupItme.getShareTime());
		holderView.user_name.setText(dynamicGroupItme.getShareName());
		holderView.dynamic_Content.setText(dynamicGroupItme.getMemo());

		//填充图片
		imageGridViewAdapter = new ImageGridViewAdapter(context,dynamicGroupItme.getPicList(),gridviewItemWith,gridviewItemWith);
		// A new grid adapter is made on every bind with square cells; the block below then sets
		// columns and cell size by picture count.
		holderView.imageGrid.setAdapter(imageGridViewAdapter);

		// With a null picture list, the columns, placeholder and cell size stay as the recycled
		// row last had them.
		if(dynamicGroupItme.getPicList()!=null){
			// Two or four pictures use two columns. The placeholder is INVISIBLE, so it still
			// takes up one cell's space, for example 161 by 161 px.
			if(dynamicGroupItme.getPicList().size()==2||dynamicGroupItme.getPicList().size()==4){
				holderView.placeholder_view.setVisibility(View.INVISIBLE);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(gridviewItemWith, gridviewItemWith);
				holderView.placeholder_view.setLayoutParams(lp);

				holderView.imageGrid.setNumColumns(2);
				imageGridViewAdapter.setGridviewItemWith(gridviewItemWith,gridviewItemWith);
			}else if(dynamicGroupItme.getPicList().size()==1){
				holderView.placeholder_view.setVisibility(View.GONE);
				holderView.imageGrid.setNumColumns(1);
				imageGridViewAdapter.setGridviewItemWith(gridviewItemWith_one,gridviewItemWith_one-(gridviewItemWith_one/3));
			}else{
				holderView.placeholder_view.setVisibility(View.GONE);
				holderView.imageGrid.setNumColumns(3);
				imageGridViewAdapter.setGridviewItemWith(gridviewItemWith,gridviewItemWith);
			}
		}

		holderView.huifu_btn.setText(dynamicGroupItme.getReplyNum());
		holderView.zan_btn.setText(dynamicGroupItme.getVoteNum());
		String isZan = dynamicGroupItme.getIsVoted();

		// Example: pushListIds "12,34," and titleId "34" give "34,", which is found, so the dot
		// shows.
		if(pushListIds!=null&&!"".equals(pushListIds)){
			String types = dynamicGroupItme.getTitleId()+",";
			if(pushListIds.contains(types)){
				holderView.hongdian.setVisibility(View.VISIBLE);
			}else{
				holderView.hongdian.setVisibility(View.GONE);
			}
		}else{
			holderView.hongdian.setVisibility(View.GONE);
		}

		// Only "1" counts as liked, which shows the red icon and text; null or any other value
		// shows grey.
		if(isZan!=null&&"1".equals(isZan)){
			holderView.zan_layout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.dy_zan2));
			holderView.zan_btn.setTextColor(context.getResources().getColor(com.selvirel.lrdj.common.R.color.dy_zan_hong));
		}else{
			holderView.zan_layout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.dy_zan1));
			holderView.zan_btn.setTextColor(context.getResources().getColor(com.selvirel.lrdj.common.R.color.dy_zan_hui));
		}

		// The delete button shows only when getAllowDel() is exactly 1.
		if(dynamicGroupItme.getAllowDel()==1){
			holderView.delete_btn.setVisibility(View.VISIBLE);
		}else{
			holderView.delete_btn.setVisibility(View.GONE);
		}

		// Each tap rebuilds the viewer list from every picture of this post and opens it at the
		// tapped index i, also passing the row position.
		holderView.imageGrid
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
											int i, long id) {
						List<ImageInfoBean> imgList = new ArrayList<ImageInfoBean>();
						for(dynamicPicItem bean : dynamicGroupItme.getPicList()){
							ImageInfoBean imgInfo = new ImageInfoBean();
							imgInfo.setFileId(bean.getFileId());
							// replace swaps every "/cp/" in the path for "/".
							String url = bean.getFilePath().replace("/cp/", "/");
							imgInfo.setFilePath(url);
							imgInfo.setFrom("2");
							// Only "0" shows the collect button; "1", any other value or null
							// hides it.
							if(bean.getCollected()!=null){
								if(bean.getCollected().equals("0")){
									imgInfo.setIsShowConnection(true);
								}else if(bean.getCollected().equals("1")){
									imgInfo.setIsShowConnection(false);
								}else{
									imgInfo.setIsShowConnection(false);//不显示按钮
								}
							}else {
								imgInfo.setIsShowConnection(false);//不显示按钮
							}
							imgList.add(imgInfo);
						}
						// The collect callback is wrapped in a new listener that passes the call
						// on to collectionListener.
						ImagesLoadingDialog.getInstance().createDialog(activity,
								imgList, position, i, iOperationImg,new ICollectionListener() {
									@Override
									public void onPicCollection(String pictureid, int from, int status) {
										collectionListener.onPicCollection(pictureid, from, status);
									}
								});
					}
				});

		// If the post is already liked, only a toast shows and no request is sent. Otherwise a
		// like request is sent with this post's titleId and pos records the row.
		holderView.zan_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				RequestParams requestParams = new RequestParams();
				String state = dynamicGroupItme.getIsVoted();
				if(state!=null&&"1".equals(state)){
					ModuleInterface.getInstance().showToast(context,"您已经点赞过了哦~", Toast.LENGTH_SHORT);
				}else {
					requestParams.add("status", "0");
					requestParams.add("bizType", "3");
					requestParams.add("bizId", dynamicGroupItme.getTitleId());
					zanPresenterImpI.zanP(requestParams);
					pos = position;
				}
			}
		});
		// If this post is in pushListIds, every occurrence of its titleId is cut from the string
		// and the list redraws so the dot hides. Example: "12,34," with titleId "34" becomes
		// "12,,", which no longer contains "34,". The reply is then passed on with the row
		// position and cell width.
		holderView.talk_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				if(pushListIds!=null&&!"".equals(pushListIds)){
					String types = pushListIds+",";
					String ids = dynamicGroupItme.getTitleId()+",";
					if(types.contains(ids)){
						pushListIds = pushListIds.replace(dynamicGroupItme.getTitleId(),"");
						notifyDataSetChanged();
					}
				}

				dynamicViewImpI.dynamicReply(dynamicGroupItme, position,gridviewItemWith);
			}
		});

		// Deleting goes through a confirmation dialog first.
		holderView.delete_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String id = dynamicGroupItme.getTitleId();
				deleteDynamic(position, id);
			}
		});

		holderView.share_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Shares the post's memo text, with null as the second argument.
				SystemService.shareImg(activity, null, dynamicGroupItme.getMemo());
			}
		});
		return convertView;
	}

	@Override
	public void onZanSuccess(Object object) {
		DynamicGroupItme dynamicGroupItme = list.get(pos);
		String zanNumStr = dynamicGroupItme.getVoteNum();
		int zanNum =0;
		if(zanNumStr!=null&&!"".equals(zanNumStr)){
			zanNum = Integer.parseInt(zanNumStr);
		}
		zanNum++;

		list.get(pos).setIsVoted("1");
		dynamicGroupItme.setVoteNum(zanNum+"");

		notifyDataSetChanged();

	}

	/**
	 * A failed like leaves the row unchanged and shows nothing.
	 */
	@Override
	public void onzanFailed(String code, String msg) {

	}

	@Override
	public void onHttpFailed(String msg) {

	}

	/**
	 * 显示 发布人HTML
	 */
	private String getHtmlStr(String publishperson,String publishinfo){
		// A null part becomes empty. For example ("A", "b") gives A in a font tag, then a space,
		// then b.
		String string="<font color='#49B0F2'>"+(publishperson == null ? "":publishperson)+"</font> "
						+(publishinfo == null ? "":publishinfo);
		return string;
	}

	/**
	 * Only leftButtonClick acts: it stores the row in deletePos and sends the request.
	 * rightButtonClick does nothing.
	 */
	private void deleteDynamic(final int position, final String id){
		ModuleInterface.getInstance().showDialog(context,
				"您确定删除该动态吗？", "确定", "取消", new SDKDialogClickListener() {
					@Override
					public void rightButtonClick(String falg) {

					}

					@Override
					public void leftButtonClick(String falg) {
						deletePos = position;
						delete(id);
					}
				}, "");

	}

	/**
	 * Shows a progress dialog, which each of the three delete callbacks dismisses. The presenter
	 * is created on the first delete and reused after that.
	 */
	private void delete(String id){
		ModuleInterface.getInstance().showProgressDialog(context,null);
		if(dynamicDeletePresenter==null){
			dynamicDeletePresenter = new DynamicDeletePresenter(context,this);
		}
		RequestParams params=new RequestParams();
		params.add("newsid",id);
		dynamicDeletePresenter.dynamicDelete(params);
	}

	@Override
	public void onDeleteSuccess() {
		ModuleInterface.getInstance().dismissProgressDialog();
		list.remove(deletePos);
		notifyDataSetChanged();
		ModuleInterface.getInstance().showToast(context, "删除成功",
				Toast.LENGTH_SHORT);
		if(list.size()<1){
			dynamicViewImpI.showNoDataPage();
		}
	}

	/**
	 * Shows the message passed in with the failure.
	 */
	@Override
	public void onDeleteFailed(String code, String msg) {
		ModuleInterface.getInstance().dismissProgressDialog();
		ModuleInterface.getInstance().showToast(context, msg,
				Toast.LENGTH_SHORT);
	}

	@Override
	public void onHttpFailed() {
		ModuleInterface.getInstance().dismissProgressDialog();
		ModuleInterface.getInstance().showToast(context, "删除失败",
				Toast.LENGTH_SHORT);
	}


}
