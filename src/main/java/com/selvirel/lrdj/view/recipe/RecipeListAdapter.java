/*
 * Renders one row per recipe item of a day: its time name, memo text, an image grid and an edit
 * button. Rows reuse views through a HolderView tag, so each bind resets the grid adapter, the
 * click listeners and the button visibility. Tapping an image opens ImagesLoadingDialog over all
 * of that row's images, starting at the tapped index. The edit button starts UpdateRecipeActivity
 * for a result, carrying the row's bean.
 */
package com.selvirel.lrdj.view.recipe;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.selvirel.lrdj.beans.recipe.RecipeImgItemBean;
import com.selvirel.lrdj.beans.recipe.RecipeItemBean;
import com.selvirel.lrdj.core.config.AppConfig;
import com.selvirel.lrdj.core.util.PageUtils;
import com.selvirel.lrdj.view.myalbum.MyGridView;
import com.selvirel.lrdj.view.publicfunction.imageload.IOperationImg;
import com.selvirel.lrdj.view.publicfunction.imageload.ImagesLoadingDialog;
import com.selvirel.lrdj.view.publicfunction.imageload.beans.ImageInfoBean;
import com.selvirel.lrdj.view.recipe.update.UpdateRecipeActivity;
import com.selvirel.lrdj08.teacher.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RecipeListAdapter extends BaseAdapter {
    private Activity context;
    private List<RecipeItemBean> list;
    private LayoutInflater mInflater;
    /**
     * Handed to the image dialog for image operations; RecipeActivity's implementation leaves
     * delete and share empty.
     */
    private IOperationImg iOperationImg;

    public RecipeListAdapter(Activity context, List<RecipeItemBean> list,IOperationImg iOperationImg) {
        this.context = context;
        this.list = list;
        this.iOperationImg = iOperationImg;
        mInflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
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
        private TextView recipeType;
        private TextView recipeContent;
        private MyGridView imgGrid;
        private ImageButton update;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        View view = null;
        final HolderView holderView;
        if (convertView == null) {
            holderView = new HolderView();
            view = mInflater.inflate(R.layout.recipe_item_list_item, null);
            holderView.recipeType = (TextView) view.findViewById(R.id.recipeType);
            holderView.recipeContent = (TextView) view.findViewById(R.id.recipeContent);
            holderView.imgGrid = (MyGridView) view.findViewById(R.id.imgGrid);
            // Columns stretch to fill the row's width.
            holderView.imgGrid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            holderView.update = (ImageButton)view.findViewById(R.id.update);
            view.setTag(holderView);
        } else {
            view = convertView;
            holderView = (HolderView) view.getTag();
        }
        final RecipeItemBean bean = list.get(position);
        holderView.recipeType.setText(bean.getTimeName());
        holderView.recipeContent.setText(bean.getFoodMemo());

        // Replaced on every bind so a recycled row's listener points at its current position, not
        // an earlier one.
        holderView.imgGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                List<ImageInfoBean> mImages = new ArrayList<>();
                // The file list is non-empty whenever this runs, since a row without images has no
                // grid adapter and so no items to click.
                for(RecipeImgItemBean imgBean:list.get(position).getFileList()){
                    ImageInfoBean imageInfoBean = new ImageInfoBean();
                    imageInfoBean.setFileId(imgBean.getFileId());
                    // Every "/cp/" segment becomes "/", so ".../cp/a.jpg" opens as ".../a.jpg",
                    // while the grid itself shows the unchanged path.
                    String path = imgBean.getFilePath().replace("/cp/","/");
                    imageInfoBean.setFilePath(path);
                    imageInfoBean.setFrom("0");
                    mImages.add(imageInfoBean);
                }
                // i matches an index in mImages because both the grid and mImages are built from
                // the same file list in the same order.
                ImagesLoadingDialog.getInstance().createDialog(context, mImages, i, iOperationImg, false);
            }
        });
        // A fresh grid adapter is built on each bind, which also fixes the cell size from the
        // current density.
        if(bean.getFileList()!=null&& bean.getFileList().size()>0) {
            RecipeGridAdapter adapter = new RecipeGridAdapter(context, bean.getFileList());
            holderView.imgGrid.setAdapter(adapter);
        } else {
            // a recycled row must not keep the previous item's images
            holderView.imgGrid.setAdapter(null);
        }
        // AppConfig.appType must be non-null here, because equals is called on it.
        if(AppConfig.appType.equals("100")){
            holderView.update.setVisibility(View.VISIBLE);
        }else{
            holderView.update.setVisibility(View.GONE);
        }
        holderView.update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, UpdateRecipeActivity.class);
                Bundle bundle = new Bundle();
                // RecipeItemBean must implement Serializable or this cast throws at click time.
                bundle.putSerializable("UPDATE_RECIPE_DATA", (Serializable) list.get(position));
                intent.putExtras(bundle);
                // Request code 1 is passed, but RecipeActivity reacts only to result code 1 and
                // ignores the request code.
                PageUtils.getInstance().startActivityForResult(context, UpdateRecipeActivity.class, intent,1);
            }
        });
        return view;
    }

}
