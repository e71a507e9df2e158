/*
 * Shows a recipe item's images in a grid as square cells sized by screen density. The cell side is
 * chosen once in the constructor from AppConfig.density and applied to each ImageView in getView,
 * which then loads the file path through ImageUtil with a transparent placeholder.
 */
package com.selvirel.lrdj.view.recipe;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selvirel.lrdj.beans.recipe.RecipeImgItemBean;
import com.selvirel.lrdj.core.config.AppConfig;
import com.selvirel.lrdj.lib.tools.ImageUtil;
import com.selvirel.lrdj.lib.tools.MyLog;
import com.selvirel.lrdj08.teacher.R;

import java.util.List;

public class RecipeGridAdapter extends BaseAdapter {
    private Context context;
    private List<RecipeImgItemBean> list;
    private LayoutInflater mInflater;
    /**
     * Side length in pixels for each cell; it stays 60 only when density falls in no branch below,
     * as NaN does.
     */
    private int gridviewItemWith = 60;

    public RecipeGridAdapter(Context context, List<RecipeImgItemBean> list) {
        this.context = context;
        this.list = list;
        mInflater = LayoutInflater.from(this.context);
        getItemWidth();
    }
    
    /**
     * Picks the side from half-open density ranges; for example, density 2.75 lands in [2.0, 3.0)
     * and gives 180 pixels.
     */
    private void getItemWidth(){
        float density = AppConfig.density;
        MyLog.log("+++++++AppConfig.density++++++++++"+AppConfig.density);
        if(density<1){
            gridviewItemWith = 80;
        }else if(density>=1&&density<1.5){
            gridviewItemWith = 100;
        }else if(density>=1.5&&density<2.0){
            gridviewItemWith = 130;
        }else if(density>=2.0&&density<3.0){
            gridviewItemWith = 180;
        }else if(density>=3.0&&density<4.0){
            gridviewItemWith = 250;
        }else if(density>=4.0){
            gridviewItemWith = 350;
        }
    }

    @Override
    public int getCount() {
        // The list must be non-null; RecipeListAdapter only builds this adapter for a non-empty
        // file list.
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public class HolderView {
        private ImageView img;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        View view = null;
        final HolderView holderView;
        // A new view is inflated only when none is offered for reuse; recycled views carry their
        // holder in the tag.
        if (convertView == null) {
            holderView = new HolderView();
            view = mInflater.inflate(R.layout.dynamic_imageview_item, null);

            holderView.img = (ImageView) view.findViewById(R.id.itemImage);
            view.setTag(holderView);
        } else {
            view = convertView;
            holderView = (HolderView) view.getTag();
        }
        // Layout params are reapplied on every bind, so recycled views keep the current square
        // size.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewItemWith, gridviewItemWith);
        holderView.img.setLayoutParams(params);
        ImageUtil.Display(holderView.img, list.get(i).getFilePath(), R.drawable.drawable_transparent, R.drawable.drawable_transparent, false, null);
        return view;
    }
}
