/*
 * Shows the current child's album as a paged list with load-more, and lets the user upload and
 * delete photos. onCreate builds the presenter, sets up the views and requests page 1. Each
 * onSuccess appends a page to the list that AlbumListAdapter reads, and enables load-more only
 * while pages remain. Pictures picked in SelectPictureActivity come back through onActivityResult
 * to the presenter's upload. A successful upload (via the handler) or delete clears the list and
 * reloads from page 1. The adapter gets this activity as its IOperationImg, so delete and share
 * requests from the image viewer come back here.
 */
package com.selvirel.lrdj.view.myalbum;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.selvirel.lrdj.beans.myalbum.MyAlbumItemBean;
import com.selvirel.lrdj.core.config.AppConfig;
import com.selvirel.lrdj.core.util.CommonUtil;
import com.selvirel.lrdj.core.util.PageUtils;
import com.selvirel.lrdj.lib.tools.MyLog;
import com.selvirel.lrdj.lib.tools.SystemService;
import com.selvirel.lrdj.lib.view.xlistview.XListView;
import com.selvirel.lrdj.presenter.myalbum.MyAlbumPresenter;
import com.selvirel.lrdj.presenter.myalbum.MyAlbumPresenterImpl;
import com.selvirel.lrdj.view.UIDetailActivity;
import com.selvirel.lrdj.view.publicfunction.SelectPictureActivity;
import com.selvirel.lrdj.view.publicfunction.imageload.IOperationImg;
import com.selvirel.lrdj.view.publicfunction.imageload.ImagesLoadingDialog;
import com.selvirel.lrdj08.teacher.R;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class MyAlbumActivity extends UIDetailActivity implements MyAlbumViewImpl,XListView.IXListViewListener,IOperationImg {
    private XListView listView;
    private List<MyAlbumItemBean> list;
    private MyAlbumPresenterImpl myAlbumPresenter;
    private AlbumListAdapter listAdapter;
    /**
     * One-based page number of the last page requested for loading more; reloads after upload or
     * delete reset it to page 1.
     */
    private int pageNum = 1;
    /**
     * Rows per page; sent as pageRow and used to compute totlePage.
     */
    private int pageSize = 10;
    /**
     * Total page count from the most recent successful response.
     */
    private int totlePage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewItem(R.layout.my_album);
        setPageName("我的相册");
        // The presenter must exist before requestAlbum, and init must run before any onSuccess so
        // that list is not null when pages are appended.
        myAlbumPresenter = new MyAlbumPresenter(this,this);
        init();
        requestAlbum(pageNum);
    }
    private void requestAlbum(int page){
        RequestParams requestParams = new RequestParams();
        requestParams.add("childId",AppConfig.childId);
        requestParams.add("platform","0");
        // Page and page size are sent as decimal strings, e.g. page 2 becomes "2".
        requestParams.add("page",""+page);
        requestParams.add("pageRow",""+pageSize);

        myAlbumPresenter.getMyAlbum(requestParams);
    }
    private void init(){
        // The top-right button opens the picker with a limit of 9 pictures; request code 0 is the
        // one matched in onActivityResult.
        setRightImgBtn(R.drawable.release_dynamical_drawable, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle=new Bundle();
                bundle.putInt("intent_max_num", 9);
                PageUtils.getInstance().startActivityForResult(MyAlbumActivity.this, SelectPictureActivity.class, bundle,0);
            }
        });

        list = new ArrayList();
        listView = (XListView)findViewById(R.id.listView);
        listView.setXListViewListener(this);
        listView.setPullRefreshEnable(false);//禁用下拉刷新效果
        listView.setPullLoadEnable(false);//禁用上拉加载效果
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resCode, Intent data) {
        // A cancelled picker returns no data, and nothing is uploaded.
        if (data == null) {
            return;
        }

        switch (requestCode) {
            case 0:
                // An empty or missing selection skips the upload.
                ArrayList mData = (ArrayList) data.getSerializableExtra("intent_selected_picture");
                if (mData != null && mData.size() > 0) {
                    myAlbumPresenter.upLoadPic(mData);
                }

                break;
        }
    }

    @Override
    public void onSuccess(List<MyAlbumItemBean> list,int totleCount) {
        showPage();
        // Load-more stays on only while pages remain beyond pageNum; e.g. with totlePage 3 and
        // pageNum 1 it is enabled.
        totlePage = CommonUtil.totlePage(pageSize,totleCount);
        if(totlePage>pageNum){
            listView.setPullLoadEnable(true);
        }else{
            listView.setPullLoadEnable(false);
        }
        MyLog.log("相册总页数："+totlePage);
        // The new page is appended to the field list, which the adapter holds; the parameter of
        // the same name only brings the new rows.
        this.list.addAll(list);
        update(this.list);
    }

    private void update(List<MyAlbumItemBean> list){
        // The adapter is created on the first success; later pages only notify it, because it
        // already reads this.list.
        if(listAdapter==null){
            listAdapter = new AlbumListAdapter(MyAlbumActivity.this,list,this);
            listView.setAdapter(listAdapter);
        }else {
            listAdapter.notifyDataSetChanged();
        }
    }
    @Override
    public void onFailed(String retCode, String retMsg) {
        showNoData();
    }

    @Override
    public void onDeleteSuccess() {

        ImagesLoadingDialog.getInstance().dismiss();
        if(list!=null){
            list.clear();
        }
        pageNum = 1;
        // The list is cleared first so the reload of page 1 rebuilds it instead of appending
        // duplicates.
        requestAlbum(pageNum);
    }

    @Override
    public void onDeleteFailed(String code, String msg) {

    }

    @Override
    public void onUpLoadPicSuccess() {
        // Goes through the handler, which belongs to the thread that created the activity, so the
        // reload runs on that thread.
        handler.sendEmptyMessage(0);
    }

    @Override
    public void onUpLoadPicFailed(String code, String retMsg) {

    }

    @Override
    public void onLoadMore() {
        // pageNum is incremented before the check: with totlePage 3, calls request pages 2 and 3,
        // and the next one moves pageNum to 4, sends no request and turns load-more off.
        pageNum = pageNum+1;
        if(totlePage>=pageNum){
            listView.setPullLoadEnable(true);
            requestAlbum(pageNum);
        }else{
            listView.setPullLoadEnable(false);
        }
    }

    @Override
    public void onRefresh() {

    }

    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only message 0, sent after an upload succeeds, is handled; like a delete, it closes
            // the viewer and reloads from page 1.
            switch (msg.what){
                case 0:
                    ImagesLoadingDialog.getInstance().dismiss();
                    if(list!=null){
                        list.clear();
                    }
                    pageNum = 1;
                    requestAlbum(pageNum);
                    break;
            }
        }
    };
    /**
     * Only the file id goes to the presenter; the position argument is not used here.
     */
    @Override
    public void onPicDelete(String flieId,int position) {
        //删除照片,flieId为图片ID
        myAlbumPresenter.deletePic(flieId);
    }

    @Override
    public void onPicShare(Uri uri) {
        // Shares the image URI through SystemService with an empty text.
        SystemService.shareImg(this, uri, "");
    }
}
