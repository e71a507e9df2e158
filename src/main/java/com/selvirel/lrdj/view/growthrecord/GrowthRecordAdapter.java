/*
 * Binds growth records to an expandable list: each group row is one record with child name, memo,
 * time, photo, image grid, star rating and fruit marker, and each child row is one reply with its
 * own image grid. The list is shared with the activity, which swaps it in through stList before
 * calling notifyDataSetChanged. Tapping an image opens the image dialog over every image of that
 * record or reply, and the reply button calls the view's startReplyPage with the record's id and
 * fruit flag.
 */
package com.selvirel.lrdj.view.growthrecord;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.selvirel.lrdj.beans.growthrecord.GrowthRecordListBean;
import com.selvirel.lrdj.beans.growthrecord.GrowthRecordReplyList;
import com.selvirel.lrdj.beans.growthrecord.GrowthRecordShareImgItem;
import com.selvirel.lrdj.core.config.AppConfig;
import com.selvirel.lrdj.lib.tools.ImageUtil;
import com.selvirel.lrdj.lib.tools.MyLog;
import com.selvirel.lrdj.view.myalbum.MyGridView;
import com.selvirel.lrdj.view.publicfunction.imageload.ImagesLoadingDialog;
import com.selvirel.lrdj.view.publicfunction.imageload.beans.ImageInfoBean;
import com.selvirel.lrdj08.teacher.R;

import java.util.ArrayList;
import java.util.List;

public class GrowthRecordAdapter extends BaseExpandableListAdapter {
	/**
	 * Same list object the activity appends to; positions index straight into it, so it must not
	 * be null.
	 */
	private List<GrowthRecordListBean> list;
	/**
	 * Reply list of whichever group getChildView bound last; only used within that call.
	 */
	private List<GrowthRecordReplyList> childList;
	private Context context;
	private LayoutInflater mGroupInflater;
	private LayoutInflater mChildInflater;
	private GrowthRecordViewImpI growthRecordViewImpI;
	/**
	 * Each of these two fields holds only the adapter built for the most recently bound row; every
	 * row's grid keeps its own adapter through setAdapter.
	 */
	private ImageGridViewAdapter groupImageGridViewAdapter;
	private ImageGridViewAdapter childImageGridViewAdapter;
	private Activity activity;

	public GrowthRecordAdapter(Activity activity, Context context, List<GrowthRecordListBean> list,
			GrowthRecordViewImpI growthRecordViewImpI) {
		this.context = context;
		this.list = list;
		mChildInflater = LayoutInflater.from(context);
		mGroupInflater = LayoutInflater.from(context);
		this.growthRecordViewImpI = growthRecordViewImpI;
		this.activity = activity;
	}

	/**
	 * Replaces the backing list without notifying; the caller must call notifyDataSetChanged
	 * afterwards.
	 */
	public void stList(List<GrowthRecordListBean> list) {
		this.list = list;
	}

	@Override
	public int getGroupCount() {
		return list.size();
	}

	/**
	 * Requires every record to have a non-null reply list; a record without replies needs an empty
	 * list.
	 */
	@Override
	public int getChildrenCount(int groupPosition) {
		// 二级数据条数
		return list.get(groupPosition).getReplyList().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return list.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return list.get(groupPosition).getReplyList().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are plain positions and hasStableIds reports false, so an id changes whenever rows
		// shift.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		// Rows are recycled: a holder is created with a newly inflated row, otherwise reused from
		// the tag, so every branch below must set visibility both ways.
		if (null == convertView) {
			viewHolder = new ViewHolder();
			convertView = mGroupInflater.inflate(R.layout.growthrecord_grouplist_item, null);
			viewHolder.user_imageView = (ImageView) convertView.findViewById(R.id.year);
			viewHolder.date = (TextView) convertView.findViewById(R.id.date);
			viewHolder.themName = (TextView) convertView.findViewById(R.id.themName);
			viewHolder.taskdes = (TextView) convertView.findViewById(R.id.taskdes);
			viewHolder.themContent = (TextView) convertView.findViewById(R.id.themContent);
			viewHolder.imageGrid = (MyGridView) convertView.findViewById(R.id.imageGrid);
			viewHolder.flowerNum = (TextView) convertView.findViewById(R.id.flowerNum);
			viewHolder.reply_btn = (Button) convertView.findViewById(R.id.reply_btn);
			viewHolder.view_line = (View) convertView.findViewById(R.id.view_line);
			viewHolder.replay_ratingbar = (RatingBar) convertView.findViewById(R.id.replay_ratingbar);
			viewHolder.qiyiguo_img = (ImageView) convertView.findViewById(R.id.qiyiguo_img);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// =========================添加花朵和奇异果======================

		try {
			String qiyiguo_num = list.get(groupPosition).getFruitFlag();
			String vmoneyNum = list.get(groupPosition).getVmoneyNum();
			// Only fruit flag "1" shows the fruit image; null or any other value hides it.
			if (qiyiguo_num != null && "1".equals(qiyiguo_num)) {
				viewHolder.qiyiguo_img.setVisibility(View.VISIBLE);
			} else {
				viewHolder.qiyiguo_img.setVisibility(View.GONE);
			}
			// vmoneyNum shows as stars capped at 5, with the real count in brackets: "8" gives 5
			// stars and "(8)", "3" gives 3 stars and "(3)", while null, empty, zero or negative
			// hides both views. A non-numeric value throws from parseInt; the catch prints it and
			// the row keeps whatever visibility the recycled view had.
			if (vmoneyNum != null && !"".equals(vmoneyNum)) {
				int num = Integer.parseInt(vmoneyNum);
				if (num > 0) {
					if (num > 5)
						num = 5;
					MyLog.log("++++++++++++num+++++++++++++：" + num);
					viewHolder.replay_ratingbar.setVisibility(View.VISIBLE);
					viewHolder.flowerNum.setVisibility(View.VISIBLE);
					viewHolder.replay_ratingbar.setNumStars(num);
					viewHolder.replay_ratingbar.setRating(num);

					viewHolder.flowerNum.setText("(" + vmoneyNum + ")");
				} else {
					viewHolder.replay_ratingbar.setVisibility(View.GONE);
					viewHolder.flowerNum.setVisibility(View.GONE);
				}

			} else {
				viewHolder.replay_ratingbar.setVisibility(View.GONE);
				viewHolder.flowerNum.setVisibility(View.GONE);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		// Only the first group hides the divider line, and INVISIBLE keeps its space so row
		// heights match.
		if (groupPosition != 0) {
			viewHolder.view_line.setVisibility(View.VISIBLE);
		} else {
			viewHolder.view_line.setVisibility(View.INVISIBLE);
		}

		if (list != null && list.size() > 0) {
			viewHolder.themName.setText(list.get(groupPosition).getChildName());
			viewHolder.themContent.setText(list.get(groupPosition).getNewsMemo());
			viewHolder.taskdes.setText(list.get(groupPosition).getNewsTime());

			ImageUtil.Display(viewHolder.user_imageView, list.get(groupPosition).getChildPhoto(),
					R.drawable.drawable_transparent, R.drawable.drawable_transparent, false, null);

			if (list.get(groupPosition).getFilesList() != null && list.get(groupPosition).getFilesList().size() > 0) {
				viewHolder.imageGrid.setVisibility(View.VISIBLE);

				// A new grid adapter is built on every bind so a recycled row shows this record's
				// files rather than the previous row's.
				groupImageGridViewAdapter = new ImageGridViewAdapter(context, list.get(groupPosition).getFilesList());
				viewHolder.imageGrid.setAdapter(groupImageGridViewAdapter);
				viewHolder.imageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
						try {
							// The list is read again at tap time by groupPosition, so the dialog
							// uses the data present when tapped.
							List<GrowthRecordShareImgItem> filesList = list.get(groupPosition).getFilesList();

							List<ImageInfoBean> imgList = new ArrayList<ImageInfoBean>();
							for (GrowthRecordShareImgItem bean : filesList) {
								ImageInfoBean imgInfo = new ImageInfoBean();
								imgInfo.setFileId(bean.getFileId());
								// Drops every "/cp/" segment from the path, e.g. "a/cp/b.jpg"
								// becomes "a/b.jpg", before the path goes to the dialog.
								String url = bean.getFilePath().replace("/cp/", "/");
								imgInfo.setFilePath(url);
								imgInfo.setFrom("0");
								imgList.add(imgInfo);
							}
							// pos makes the dialog open on the tapped image.
							ImagesLoadingDialog.getInstance().createDialog(activity, imgList, pos, null, false);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});

			} else {
				viewHolder.imageGrid.setVisibility(View.GONE);

			}

		}

		// The reply button appears only when AppConfig.appType equals "010"; otherwise it is
		// invisible but still takes space and keeps its listener.
		if (AppConfig.appType.equals("010")) {
			viewHolder.reply_btn.setVisibility(View.VISIBLE);
		} else {
			viewHolder.reply_btn.setVisibility(View.INVISIBLE);
		}

		viewHolder.reply_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				MyLog.log("+++++++用户+++++++++" + groupPosition);

				// A null or empty fruit flag is sent as "0", so startReplyPage always receives a
				// non-empty flag.
				if (list.get(groupPosition).getFruitFlag() != null
						&& !"".equals(list.get(groupPosition).getFruitFlag())) {
					growthRecordViewImpI.startReplyPage(list.get(groupPosition).getNewsId(),
							list.get(groupPosition).getFruitFlag());
				} else {
					growthRecordViewImpI.startReplyPage(list.get(groupPosition).getNewsId(), "0");
				}

			}
		});

		return convertView;
	}

	@Override
	public View getChildView(final int group, final int child, boolean b, View view, ViewGroup viewGroup) {
		MyLog.log("++++++++++++++++++++++++++++getChildView++++++++++++++++++++++++++");
		ViewHolder viewHolder;
		if (null == view) {
			viewHolder = new ViewHolder();
			view = mChildInflater.inflate(R.layout.growthrecord_childlist_item, null);
			viewHolder.reply_Content = (TextView) view.findViewById(R.id.reply_Content);
			viewHolder.reply_grid = (MyGridView) view.findViewById(R.id.reply_grid);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

		// An empty reply list leaves the recycled row untouched; otherwise the text reads
		// "replyUser:replyMemo".
		childList = list.get(group).getReplyList();

		if (childList != null && childList.size() > 0) {
			viewHolder.reply_Content.setText(
					childList.get(child).getReplyUser() + ":" + childList.get(child).getReplyMemo());

			if (childList.get(child).getFilesList() != null && childList.get(child).getFilesList().size() > 0) {
				viewHolder.reply_grid.setVisibility(View.VISIBLE);

				childImageGridViewAdapter = new ImageGridViewAdapter(context, childList.get(child).getFilesList());
				viewHolder.reply_grid.setAdapter(childImageGridViewAdapter);
				viewHolder.reply_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						try {
							// Same image dialog path as the group images, using this reply's
							// files.
							List<GrowthRecordShareImgItem> filesList = list.get(group).getReplyList().get(child)
									.getFilesList();

							List<ImageInfoBean> imgList = new ArrayList<ImageInfoBean>();
							for (GrowthRecordShareImgItem bean : filesList) {
								ImageInfoBean imgInfo = new ImageInfoBean();
								imgInfo.setFileId(bean.getFileId());
								String url = bean.getFilePath().replace("/cp/", "/");
								imgInfo.setFrom("0");
								imgInfo.setFilePath(url);
								imgList.add(imgInfo);
							}
							ImagesLoadingDialog.getInstance().createDialog(activity, imgList, position, null, false);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
			} else {
				viewHolder.reply_grid.setVisibility(View.GONE);

			}

		}

		return view;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Child rows cannot be selected, and group taps are consumed by the activity's group click
		// listener.
		return false;
	}

	/**
	 * One holder type serves both row kinds: group rows fill the record fields, and child rows
	 * fill only reply_Content and reply_grid.
	 */
	public class ViewHolder {
		public TextView reply_Content;
		private View view_line;
		private TextView date;
		private TextView flower;
		private MyGridView reply_grid;

		private TextView flowerNum;

		private TextView taskdes;

		private MyGridView imageGrid;

		private TextView themName;

		private ImageView qiyiguo_img;
		private TextView themContent;

		private ImageView user_imageView;

		private Button reply_btn;
		private RatingBar replay_ratingbar;
	}

}
