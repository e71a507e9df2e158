/*
 * Maps the activity's list of GrowthrecordV2InfoBean pictures to square thumbnail cells, one per
 * entry, each a third of the screen wide. It holds the same list object the activity fills and
 * trims, so its count and items reflect those changes once the activity calls
 * notifyDataSetChanged. Thumbnails are displayed through the shared ImageLoader with disk caching
 * only. Load failures are reported to analytics and leave the cell blank instead of propagating.
 */
package com.selvirel.lrdj.view.growthrecordv2;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selvirel.lrdj.beans.growthrecordv2.GrowthrecordV2InfoBean;
import com.selvirel.lrdj.core.util.UmengAnalyticsTools;
import com.selvirel.lrdj08.teacher.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.utils.ImageSizeUtils;

import java.util.List;

public class GrowthrecordV2InfoAdapter extends BaseAdapter{
    private Context mContext;
    private List<GrowthrecordV2InfoBean> listData;
    /**
     * Built once in the constructor: disk cache only, no memory cache, RGB_565 bitmaps, and
     * integer subsampling on decode.
     */
    private DisplayImageOptions options = null;
    /**
     * Side length of each square cell is screenWidth / 3; for example, 1080 gives 360 px.
     */
    private int screenWidth=720;
    public GrowthrecordV2InfoAdapter(Context mContext, List<GrowthrecordV2InfoBean> listData, int screenWidth) {
        this.screenWidth = screenWidth;
        this.mContext=mContext;
        this.listData=listData;
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(false)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new SimpleBitmapDisplayer()).build();
    }
    @Override
    public int getCount() {
        // Reads the shared list directly, so the count reflects whatever the activity has added or
        // removed.
        return listData.size();
    }

    @Override
    public Object getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes when an earlier picture is
        // deleted.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Size, scale type and placeholder background are set only when a cell is first inflated;
        // a recycled cell keeps them and only receives a new image.
        if (convertView==null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.dynamic_imageview_item_growthrecord, null);
            viewHolder = new ViewHolder();
            viewHolder.img = (ImageView) convertView.findViewById(R.id.itemImage);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewHolder.img.getLayoutParams();
            // Each cell is a square a third of screenWidth; 720 gives 240 x 240.
            params.width = (int) (screenWidth / 3.0f);
            params.height = (int) (screenWidth / 3.0f);
            viewHolder.img.setLayoutParams(params);
            viewHolder.img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            viewHolder.img.setBackgroundResource(com.selvirel.lrdj.common.R.drawable.huiben_list_tubiao);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        GrowthrecordV2InfoBean itemBean= listData.get(position);
        try {
            // An exception is reported to analytics and blanks the cell; an Error such as running
            // out of memory also empties the loader's memory cache and requests a garbage
            // collection.
            ImageLoader.getInstance().displayImage(itemBean.getThumbSrc(), viewHolder.img, options);
        }catch (java.lang.Exception e){
            UmengAnalyticsTools.umengMobclickAgentReportError(mContext, e.fillInStackTrace());
            viewHolder.img.setImageBitmap(null);
        }catch (Error e){
            UmengAnalyticsTools.umengMobclickAgentReportError(mContext,e.fillInStackTrace());
            viewHolder.img.setImageBitmap(null);
            ImageLoader.getInstance().clearMemoryCache();
            System.gc();
        }
        return convertView;
    }

    private class ViewHolder{
        public ImageView img;
    }
}
