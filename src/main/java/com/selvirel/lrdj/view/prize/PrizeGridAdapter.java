/*
 * Binds a list of PrizeItem objects to grid cells, each showing a name, a number text and an image
 * loaded through ImageUtil. The constructor reads AppConfig.density once through getItemWidth to
 * fix the image size in pixels, and getView applies that size to every cell it binds. Cells are
 * inflated once and then recycled, with a HolderView tag caching their child views. Callers that
 * swap data in with setList must call notifyDataSetChanged themselves.
 */
package com.selvirel.lrdj.view.prize;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvirel.lrdj.beans.prize.PrizeItem;
import com.selvirel.lrdj.core.config.AppConfig;
import com.selvirel.lrdj.lib.tools.ImageUtil;
import com.selvirel.lrdj.lib.tools.MyLog;
import com.selvirel.lrdj08.teacher.R;

import java.util.List;

public class PrizeGridAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private Context context;
	private List<PrizeItem> list;
	/**
	 * Side length in pixels of each square item image, chosen by getItemWidth.
	 */
	private int gridviewItemWith =60;
	private int offset =60;
	public PrizeGridAdapter(Context context,List<PrizeItem> list) {
		mInflater = LayoutInflater.from(context);
		this.context = context;
		this.list = list;
		getItemWidth();
	}
	
	/**
	 * Only swaps the reference; the grid is not redrawn until notifyDataSetChanged is called.
	 */
	public void setList(List<PrizeItem> list) {
		this.list = list;
	}

	// Picks the item image size and extra height from the screen density.
	private void getItemWidth(){
		
		float density=AppConfig.density;
		MyLog.log("+++++++AppConfig.density++++++++++"+AppConfig.density);
		// Each range includes its lower bound, so density 1.0 lands in the second branch; for
		// example, density 2.5 gives a 160 pixel image and an offset of 90.
		if(density<1){
			gridviewItemWith = 80;
			offset=30;
		}
		else if(density>=1&&density<1.5){
			gridviewItemWith = 100;
			offset=50;
		}
		else if(density>=1.5&&density<2){
			gridviewItemWith = 130;
			offset=70;
		}else if(density>=2&&density<3){
			gridviewItemWith = 160;
			offset=90;
		}else if(density>=3&&density<4){
			gridviewItemWith = 200;
			offset=120;
		}else if(density>=4){
			gridviewItemWith = 400;
			offset=200;
		}
		
	}

	@Override
	public int getCount() {
		// The list passed in must not be null, since its size is read directly.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Position doubles as the id, so ids are not stable when setList replaces the data.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holder = null;
		// New cells are inflated and their child views looked up once; recycled cells reuse the
		// holder stored in their tag.
		if (convertView == null) {
			
			holder = new HolderView();  
			convertView = mInflater.inflate(R.layout.prize_grid_item, null);
			holder.itemImage =(ImageView)convertView.findViewById(R.id.itemImage);
			holder.itemText =(TextView)convertView.findViewById(R.id.itemText);
			holder.price =(TextView)convertView.findViewById(R.id.price);
			holder.prize_lay =(LinearLayout) convertView.findViewById(R.id.prize_lay);
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}
		// The size is set again on every bind, so recycled cells also get the density-based
		// square.
		RelativeLayout.LayoutParams gridviewItemparams=new RelativeLayout.LayoutParams(gridviewItemWith,gridviewItemWith);
		AbsListView.LayoutParams  itemparams=new AbsListView.LayoutParams(gridviewItemWith,gridviewItemWith+offset);
		holder.itemImage.setLayoutParams(gridviewItemparams);
		holder.itemText.setText(list.get(position).getObjTypName());
		ImageUtil.Display(holder.itemImage,
				list.get(position).getObjTypeImg(),
				R.drawable.drawable_transparent,
				R.drawable.drawable_transparent, false,null);
		holder.price.setText(list.get(position).getObjNum());
		
		return convertView;
	}
	public class HolderView {
		private TextView itemText;
		private LinearLayout prize_lay;
		private ImageView itemImage;
		private TextView price;
	}
	
	
}
