/*
 * Feeds banner items to a looping view flow: with two or more items the count is reported as
 * Integer.MAX_VALUE and positions wrap around the list, so scrolling never reaches an end. Each
 * banner shows either a remote image or a local drawable, and a tap is posted through mHandler,
 * which passes position and item to the ViewFlowClickListener given at construction.
 */
package com.selvirel.lrdj.view.tabs;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.selvirel.lrdj.beans.banner.BannerImageItem;
import com.selvirel.lrdj.lib.tools.ImageUtil;
import com.selvirel.lrdj.lib.view.viewflow.ViewFlowClickListener;
import com.selvirel.lrdj08.teacher.R;

import java.util.ArrayList;
import java.util.List;

public class ViewFlowAdapter extends BaseAdapter{  
      
	public static class ViewHolder{
    	private ImageView 	mImageView;
    }
	
    private LayoutInflater mInflater;  
    private List<BannerImageItem> mImageUrlList = new ArrayList<BannerImageItem>();
    private Context mContext ;
    private ViewFlowClickListener viewFlowClickListener;
    private String userType;
    public ViewFlowAdapter(Context theContext, ViewFlowClickListener viewFlowClickListener, String userType)  
    {  
        mContext = theContext;
        this.viewFlowClickListener = viewFlowClickListener;
        this.userType = userType;
        mInflater = ( LayoutInflater ) mContext.getSystemService( Context.LAYOUT_INFLATER_SERVICE );  
    }  
  
    public void setImageUrlList(List<BannerImageItem> theList)  
    {  
        // Copies the items into the adapter's own list, so later changes to the caller's list are
        // not seen; null just clears it.
        if(theList != null)  
        {  
            mImageUrlList.clear();
            mImageUrlList.addAll(theList);
        }  
        else
        	mImageUrlList.clear();
        notifyDataSetChanged();  
    }  
      
    @Override  
    public int getCount() {  
        // With fewer than two items the real size is returned, so a single banner does not loop.
        return mImageUrlList.size() < 2 ? mImageUrlList.size() : Integer.MAX_VALUE ;  
    }  
  
    @Override  
    public Object getItem(int position) {  
        // Wraps the position onto the list, e.g. with 3 items position 7 maps to index 1.
        return mImageUrlList.get(position % mImageUrlList.size());  
    }  
  
    @Override  
    public long getItemId(int position) {  
        return position;  
    }

    @Override  
    public View getView(final int position, View convertView, ViewGroup parent)  
    {  
    	ViewHolder theHolder ;
    	if(convertView == null)
    	{
    		convertView = mInflater.inflate(R.layout.home_viewflow_item_layout, null);
    		theHolder = new ViewHolder();
    		theHolder.mImageView = (ImageView) convertView.findViewById(R.id.imageview_viewflow_item);
    		convertView.setTag(theHolder);
    		convertView.setId(position);
    	}
    	else
    		theHolder = (ViewHolder) convertView.getTag();
        final BannerImageItem information = (BannerImageItem) getItem(position);
        String theImageUrl = information.getImagePath();
        // Rebound on every call because a recycled view may now show another position and item.
        theHolder.mImageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Message msg = new Message();
		        msg.what = 1;
		        msg.arg1 = position;
		        msg.obj = information;
		        mHandler.sendMessage(msg);
			}
		});
        // A non-empty image path is loaded remotely with transparent placeholders; otherwise the
        // item's local drawable resource becomes the background.
        if(theImageUrl != null && !"".equals(theImageUrl))
        	ImageUtil.Display(theHolder.mImageView,theImageUrl, com.selvirel.lrdj.common.R.drawable.transparent,com.selvirel.lrdj.common.R.drawable.transparent, false, null);
        else
        	theHolder.mImageView.setBackgroundDrawable(mContext.getResources().getDrawable(information.getImage()));
        return convertView;
    }
    
    /**
     * Runs on the thread that created the adapter and forwards what-1 tap messages to the
     * listener.
     */
    Handler mHandler = new Handler()
    {
		@Override
		public void handleMessage(Message msg) {
			BannerImageItem theInformation = (BannerImageItem) msg.obj;
			int position = msg.arg1;
			switch (msg.what) {
			case 1:
				viewFlowClickListener.ViewFlowClick(position , theInformation);
				break;
			default:
				break;
			}
		};
    };
  
}
