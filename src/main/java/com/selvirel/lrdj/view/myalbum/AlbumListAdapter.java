/*
 * Binds dated album entries to list rows, each with a month label, a separator line and a
 * four-column photo grid filled by AlbumGridAdapter. Rows are recycled through a holder kept in
 * the view tag, so every bind resets the grid adapter, the line's visibility and the grid's click
 * listener. Tapping a photo copies the row's photos into ImageInfoBean items and opens
 * ImagesLoadingDialog at the tapped index. The dialog also gets the IOperationImg callback passed
 * to the constructor.
 */
package com.selvirel.lrdj.view.myalbum;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvirel.lrdj.beans.myalbum.MyAlbumItemBean;
import com.selvirel.lrdj.beans.myalbum.MyPhotoItemBean;
import com.selvirel.lrdj.view.publicfunction.imageload.IOperationImg;
import com.selvirel.lrdj.view.publicfunction.imageload.ImagesLoadingDialog;
import com.selvirel.lrdj.view.publicfunction.imageload.beans.ImageInfoBean;
import com.selvirel.lrdj08.teacher.R;

import java.util.ArrayList;
import java.util.List;

public class AlbumListAdapter extends BaseAdapter {
    private Activity context;
    private IOperationImg iOperationImg;
    /**
     * Held by reference, so rows the activity appends to this same list appear after
     * notifyDataSetChanged.
     */
    private List<MyAlbumItemBean> list;
    private LayoutInflater mInflater;

    public AlbumListAdapter(Activity context, List<MyAlbumItemBean> list, IOperationImg iOperationImg) {
        super();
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
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just row positions.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        HolderView holderView;
        if (convertView == null) {
            holderView = new HolderView();
            convertView = mInflater.inflate(R.layout.my_album_list_item, null);
            holderView.month = (TextView) convertView.findViewById(R.id.month);
            holderView.date = (TextView) convertView.findViewById(R.id.date);
            holderView.gridView = (MyGridView) convertView.findViewById(R.id.gridView);
            // Column count and stretch mode are set only when the row is first inflated; recycled
            // rows keep them.
            holderView.gridView.setNumColumns(4);
            holderView.gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            holderView.line = (ImageView)convertView.findViewById(R.id.line);
            convertView.setTag(holderView);
        } else {
            holderView = (HolderView) convertView.getTag();
        }
        MyAlbumItemBean bean = list.get(position);
        holderView.month.setText(bean.getDate());
        // The listener is replaced on every bind so that it refers to this row's position, not the
        // row the recycled view showed before.
        holderView.gridView.setOnItemClickListener(new GridView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {
                List<ImageInfoBean> imageInfoBeans = new ArrayList<ImageInfoBean>();
                // position is the album row and position1 is the tapped cell within its grid; the
                // photo list is read at click time.
                List<MyPhotoItemBean> myPhotoItemBeans = list.get(position).getDetail();
                for(MyPhotoItemBean bean : myPhotoItemBeans){
                    ImageInfoBean imageInfoBean = new ImageInfoBean();
                    imageInfoBean.setFileId(bean.getFileId());
                    String imgUrl = bean.getFilePath();
                    // Only the "/cp/" segment is removed, e.g. "a/cp/b.jpg" becomes "a/b.jpg".
                    imgUrl = imgUrl.replace("/cp/","/");
                    imageInfoBean.setFilePath(imgUrl);
                    imageInfoBeans.add(imageInfoBean);
                }
                // position1 works as the start index because the infos are built in the order of
                // getDetail(), the same list given to AlbumGridAdapter.
                ImagesLoadingDialog.getInstance().createDialog(context,imageInfoBeans,position1,iOperationImg,true);
            }
        });
        // Rows with no photos clear the grid adapter a recycled view had before and hide the line.
        if(bean.getDetail() != null && bean.getDetail().size() > 0){
            holderView.line.setVisibility(View.VISIBLE);
            // A new grid adapter is built on each bind, since the recycled grid may still show
            // another row's photos.
            AlbumGridAdapter albumGridAdapter = new AlbumGridAdapter(context,bean.getDetail());
            holderView.gridView.setAdapter(albumGridAdapter);
        }else{
            holderView.line.setVisibility(View.GONE);
            holderView.gridView.setAdapter(null);
        }

        return convertView;
    }

    /**
     * Caches the row's child views so findViewById runs only once per inflated row.
     */
    public class HolderView {
        private TextView month;
        private TextView date;
        private MyGridView gridView;
        private ImageView line;
    }
}
