package com.selvirel.lrdj.view.releasedynamical;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.selvirel.lrdj.core.config.AppConfig;
import com.selvirel.lrdj08.teacher.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.ArrayList;

/**
 * 发送动态图片适配器
 */
public class ReleasePicGridAdapter extends BaseAdapter {

    /**
     * Cell edge in layout pixels; both constructors replace the 60 with a quarter of
     * AppConfig.phoneWidth, so 1080 / 4 = 270, and integer division drops any remainder.
     */
    private int gridviewItemWith = 60;

    private final LayoutInflater mInflater;

    private Context context;
    private ArrayList<String> list;
    /**
     * Null with the two-argument constructor, and then delete taps are ignored.
     */
    private PicListener picListener;

    public ReleasePicGridAdapter(Context context, ArrayList<String> list) {
        this.context = context;
        this.list = list;
        mInflater = LayoutInflater.from(this.context);
        getItemWidth();
    }

    public ReleasePicGridAdapter(Context context, ArrayList<String> list, PicListener picListener) {
        this.context = context;
        this.list = list;
        this.picListener = picListener;
        mInflater = LayoutInflater.from(this.context);
        getItemWidth();
    }

    /**
     * Keeps the reference, not a copy, so later edits to that list show on the next redraw.
     */
    public void setList(ArrayList<String> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    private void getItemWidth() {
        gridviewItemWith = AppConfig.phoneWidth / 4;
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
        // The position is the id, so ids shift after a deletion.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Size and holder are set only when a cell is first inflated; recycled cells reuse both
        // through the tag.
        if (null == convertView) {
            convertView = mInflater.inflate(R.layout.release_dynamical_grid_item, null);
            holder = new ViewHolder();
            holder.img = (ImageView) convertView.findViewById(R.id.img);
            holder.delete = (ImageButton) convertView.findViewById(R.id.delete);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.img.getLayoutParams();
            layoutParams.width = gridviewItemWith;
            layoutParams.height = gridviewItemWith;
            holder.img.setLayoutParams(layoutParams);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Rebound on every call because a recycled cell may now show another position.
        holder.delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (null != picListener) {
                    picListener.onDelete(position);
                }
            }
        });
        if (!list.get(position).toString().startsWith("local://")) {

            holder.img.setImageBitmap(ImageLoader.getInstance().loadImageSync(
                    "file://" + list.get(position),
                    new ImageSize(holder.img.getLayoutParams().width,
                            holder.img.getLayoutParams().height), iconOptions()));

            holder.delete.setVisibility(View.VISIBLE);
        } else {
            // The placeholder shows the add icon and hides delete, so it is never removed through
            // onDelete.
            holder.img.setImageDrawable(context.getResources().getDrawable(R.drawable.add_image));
            holder.delete.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Holds a cell's two child views so their lookup runs once per inflated cell.
     */
    class ViewHolder {
        ImageView img;
        ImageButton delete;
    }

    // imageLoader显示Options
    private static DisplayImageOptions iconOptions() {
        // New options on each call: one fallback drawable for loading, empty URI and failure, disk
        // caching but no memory caching, subsampled decoding, and RGB_565 at two bytes per pixel
        // without alpha.
        return new DisplayImageOptions.Builder().showStubImage(com.selvirel.lrdj.common.R.drawable.uu23)
                .showImageForEmptyUri(com.selvirel.lrdj.common.R.drawable.uu23)
                .showImageOnFail(com.selvirel.lrdj.common.R.drawable.uu23).cacheInMemory(false)
                .cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new SimpleBitmapDisplayer()).build();

    }

}
