/*
 * Turns each record group into a row that shows its month, its count and a thumbnail. A year label
 * appears only for groups outside the current year. The current year starts as the year on the
 * device clock, and setServerTime replaces it with the server's year once it can parse that value.
 * Rows reuse their views through a holder stored as the view tag.
 */
package com.selvirel.lrdj.view.growthrecordv2;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvirel.lrdj.beans.growthrecordv2.GrowthrecordV2ItemBean;
import com.selvirel.lrdj.core.util.UmengAnalyticsTools;
import com.selvirel.lrdj08.teacher.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class GrowthrecordV2ListAdapter extends BaseAdapter {
	private Context mContext;
	private List<GrowthrecordV2ItemBean> listData = null;
	private SimpleDateFormat format1 = null;
	private SimpleDateFormat format2 = null;
	private SimpleDateFormat format3 = null;
	private SimpleDateFormat format4 = null;
	private DisplayImageOptions options = null;
	/**
	 * Each row's year text, formatted with the same yyyy年 pattern, is compared against this value
	 * to decide whether the year label shows.
	 */
	private String currentYear = null;
	public GrowthrecordV2ListAdapter(Context context, List<GrowthrecordV2ItemBean> listData) {
		this.mContext = context;
		this.listData = listData;
		format1 = new SimpleDateFormat("yyyy-MM");
		format2 = new SimpleDateFormat("M月");
		format3 = new SimpleDateFormat("yyyy年");
		format4 = new SimpleDateFormat("yyyy-MM-dd");
		// Images are cached on disk only, downsampled by an integer factor and decoded as RGB_565,
		// which uses two bytes per pixel instead of four, to keep list memory low.
		options = new DisplayImageOptions.Builder().cacheInMemory(false).cacheOnDisc(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new SimpleBitmapDisplayer()).build();
		currentYear = format3.format(new Date());
	}

	/**
	 * Expects a yyyy-MM-dd prefix, and parse ignores any text after the date, so a trailing time
	 * still works. A null or unparsable value throws inside the try and is dropped, which leaves
	 * the previous year in place.
	 */
	public void setServerTime(String serverTime){
		try {
			currentYear = format3.format(format4.parse(serverTime));
		}catch (Exception e){

		}
	}

	@Override
	public int getCount() {
		return listData.size();
	}

	@Override
	public Object getItem(int position) {
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are only positions, so they do not stay the same for an item across reloads.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.growthrecordv2_activity_item_view, null);
			viewHolder = new ViewHolder();
			viewHolder.yearTv = (TextView) convertView
					.findViewById(R.id.growthrecordv2_activity_item_year_tv);
			viewHolder.countTv = (TextView) convertView
					.findViewById(R.id.growthrecordv2_activity_item_coun_tv);
			viewHolder.dateTv = (TextView) convertView
					.findViewById(R.id.growthrecordv2_activity_item_date_tv);
			viewHolder.iconImg = (ImageView) convertView
					.findViewById(R.id.growthrecordv2_activity_item_icon_img);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		GrowthrecordV2ItemBean itemBean = listData.get(position);
		viewHolder.countTv.setText(itemBean.getCnt());
		try {
			// The month part of yearMonth is reformatted without its leading zero, so a value
			// ending in -03 shows as 3月.
			viewHolder.dateTv.setText(format2.format(format1.parse(itemBean.getYearMonth())));
			String yearStr1 = format3.format(format1.parse(itemBean.getYearMonth()));
			// The label is hidden, not removed, for the current year, and visibility is set on
			// every pass because recycled rows keep whatever state they had last.
			if(!yearStr1.equals(currentYear)){
				viewHolder.yearTv.setVisibility(View.VISIBLE);
			}else{
				viewHolder.yearTv.setVisibility(View.GONE);
			}
			viewHolder.yearTv.setText(yearStr1);
		}catch (Exception e){
			// If yearMonth is null or not in yyyy-MM form, the raw value is shown, and the year
			// label is hidden and cleared so a recycled row never keeps an old year.
			viewHolder.dateTv.setText(itemBean.getYearMonth());
			viewHolder.yearTv.setVisibility(View.GONE);
			viewHolder.yearTv.setText("");
		}
		// Error is caught as well as Exception, so even an OutOfMemoryError raised here is
		// reported through UmengAnalyticsTools. In either case the image is cleared so a recycled
		// row doesn't show a previous picture.
		try {
			ImageLoader.getInstance().displayImage(itemBean.getThumbSrc(), viewHolder.iconImg, options);
		}catch (Exception e){
			UmengAnalyticsTools.umengMobclickAgentReportError(mContext, e.fillInStackTrace());
			viewHolder.iconImg.setImageBitmap(null);
		}catch (Error e){
			UmengAnalyticsTools.umengMobclickAgentReportError(mContext, e.fillInStackTrace());
			viewHolder.iconImg.setImageBitmap(null);
		}

		return convertView;
	}

	private class ViewHolder {
		public TextView yearTv;
		public TextView countTv;
		public TextView dateTv;
		public ImageView iconImg;
	}
}
