/*
 * Shows the pictures of one growth-record month in a header grid: a header built from the
 * passed-in item's thumbnail and year-month, followed by square thumbnails loaded page by page.
 * Requests go through a GrowthrecordV2Presenter that is created on first use, and results come
 * back through the GrowthrecordV2InfoListViewImpl callbacks. Those callbacks fill listData, which
 * the adapter reads by reference, and set the pull-to-refresh state. currentPage and pageNum drive
 * paging: a footer pull advances the page, a header pull restarts at page one, and a failed load
 * steps the page back. Tapping a picture opens ImagesLoadingDialog over the whole list, and its
 * delete callback removes the picture on the server and then from listData at the remembered
 * deleteIndex.
 */
package com.selvirel.lrdj.view.growthrecordv2;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvirel.lrdj.beans.growthrecordv2.GrowthrecordV2InfoBean;
import com.selvirel.lrdj.beans.growthrecordv2.GrowthrecordV2InfoResponseBean;
import com.selvirel.lrdj.beans.growthrecordv2.GrowthrecordV2ItemBean;
import com.selvirel.lrdj.core.util.CommonUtil;
import com.selvirel.lrdj.lib.tools.FastBlur;
import com.selvirel.lrdj.lib.tools.ModuleInterface;
import com.selvirel.lrdj.lib.view.PullToRefreshView;
import com.selvirel.lrdj.presenter.growthrecordv2.GrowthrecordV2Presenter;
import com.selvirel.lrdj.presenter.growthrecordv2.GrowthrecordV2PresenterImpl;
import com.selvirel.lrdj.view.UIDetailActivity;
import com.selvirel.lrdj.view.publicfunction.imageload.IOperationImg;
import com.selvirel.lrdj.view.publicfunction.imageload.ImagesLoadingDialog;
import com.selvirel.lrdj.view.publicfunction.imageload.beans.ImageInfoBean;
import com.selvirel.lrdj08.teacher.R;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.utils.ImageSizeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述:成长记录v2 页的点击进查看图片的详情页面
 */

public class GrowthrecordV2InfoActivity extends UIDetailActivity implements GrowthrecordV2InfoListViewImpl, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
    private final String TAG = GrowthrecordV2InfoActivity.class.getName();

    /**
     * Created on the first list or delete request, then shared by both; cleared in recycleMemony.
     */
    private GrowthrecordV2PresenterImpl growthrecordV2Presenter = null;
    /**
     * 1-based page sent as "page": footer pulls raise it, header pulls and a delete that empties
     * the list reset it to 1, and failed loads lower it again.
     */
    private int currentPage = 1;//默认为第一页
    /**
     * Stays 0 until a successful response carries a parsable total count; while it is 0, pageNum >
     * currentPage is false, so loading more stays disabled.
     */
    private int pageNum = 0;//通过总页码计算的需要的总页数
    /**
     * Sent as "pageRow" and also parsed as the page size when computing pageNum, so it must remain
     * a numeric string.
     */
    private String PAGENUMS = "15";//目前固定值  每页获取数

    /**
     * Read from the "item" extra in onCreate; its thumbSrc feeds the header image, and its
     * yearMonth feeds both the header date and every list request.
     */
    private GrowthrecordV2ItemBean itemBean = null; //需要加载的data item 传递过来的数据
    /**
     * The adapter holds this same list instance, so it is changed in place and then the adapter is
     * notified; recycleMemony sets it to null, which makes later network callbacks return early.
     */
    private List<GrowthrecordV2InfoBean> listData = null;//list

    private PullToRefreshView mPullToRefreshView;
    private HeaderGridView myGridView = null;
    private GrowthrecordV2InfoAdapter adapter = null;
    /**
     * Replaced by the real display width in onCreate; the header size and the cell size are both
     * derived from it.
     */
    private int screenWidth = 720;//默认的屏幕的宽度
    /**
     * Position of the picture being deleted, stored before the delete request so
     * onDeletePicSuccess knows which entry to remove; -1 means no delete has been requested yet.
     */
    private int deleteIndex = -1;//删除某个图片；

    private IOperationImg iOperationImg = null;
    /**
     * Set once showPage has run for loaded data, so showPage runs only on the first non-empty
     * load; reset whenever the no-data or error page is shown.
     */
    private boolean isShowData = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Stopping the image loader and dropping its memory cache before inflating frees bitmaps
        // held by earlier screens. Any exception here, such as missing extras, is only logged and
        // leaves the screen uninitialized; an Error finishes the activity.
        super.onCreate(savedInstanceState);
        try {
            if (ImageLoader.getInstance() != null) {
                ImageLoader.getInstance().stop();
                ImageLoader.getInstance().clearMemoryCache();
                System.gc();
            }
            setContentView(R.layout.growthrecordv2_activity_info_view);
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            screenWidth = dm.widthPixels;
            itemBean = (GrowthrecordV2ItemBean) getIntent().getExtras().getSerializable("item");
            // initView must run before init: initHeadView needs itemBean and screenWidth, and init
            // attaches the adapter to the grid that initView looked up.
            initView();
            init();
        }catch (Exception e){
            e.printStackTrace();
        }catch (Error e){
            e.printStackTrace();
            this.finish();
            onDestroy();
            System.gc();
        }
    }


    private void initView() {
        mPullToRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
        mPullToRefreshView.setOnHeaderRefreshListener(this);//设置头拉刷新的回调监听器
        mPullToRefreshView.setOnFooterRefreshListener(this);//设置尾拉加载更多的回掉监听器
        // Both pulls start disabled and are enabled by the first load callback, so no refresh can
        // start while the first request is pending.
        mPullToRefreshView.setEnablePullLoadMoreDataStatus(false);
        mPullToRefreshView.setEnablePullTorefresh(false);

        myGridView = (HeaderGridView) findViewById(R.id.growthrecordv2_activity_info_gridview);

        initHeadView();
    }

    private void init() {
        listData = new ArrayList<GrowthrecordV2InfoBean>();
        adapter = new GrowthrecordV2InfoAdapter(this, listData, screenWidth);
        myGridView.setAdapter(adapter);
        requestInfoDataByDate();//初始化之后向服务器请求数据
        iOperationImg = new IOperationImg() {
            @Override
            public void onPicShare(Uri uri) {

            }

            @Override
            public void onPicDelete(String picId, int postion) {
                Log.e(TAG, "IOperationImg onPicDelete picId =" + picId + ", postion =" + postion);
                // The index is stored first because the success callback uses it to remove the
                // matching entry.
                deleteIndex = postion;
                deleteGrowthrecordV2DataById(picId);
            }
        };

        myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.e(TAG, "position" + position);
                // The header takes positions 0 to 2, so picture i sits at grid position i + 3; for
                // example, a tap at position 5 opens the viewer on listData index 2.
                if (position > 2 && listData != null) {
                    List<ImageInfoBean> imgList = new ArrayList<ImageInfoBean>();
                    ImageInfoBean imgInfo = null;
                    GrowthrecordV2InfoBean infoBean = null;
                    String url = null;
                    for (int i = 0; i < listData.size(); i++) {
                        infoBean = listData.get(i);
                        imgInfo = new ImageInfoBean();
                        imgInfo.setFileId(infoBean.getObjid());
                        imgInfo.setFrom("3"); // the viewer offers long-press delete only with a from other than "0"; "3" hides share
                        // Removes the "/cp/" segment from each thumbnail URL to build the path the
                        // viewer loads.
                        url = infoBean.getThumbSrc().replace("/cp/", "/");
                        imgInfo.setFilePath(url);
                        imgList.add(imgInfo);
                    }

                    // 前三个位置是表头
                    ImagesLoadingDialog.getInstance().createDialog(GrowthrecordV2InfoActivity.this, imgList, (position - 3), iOperationImg, true);
                }
            }
        });
    }

    /**
     * 初始化gridViewHeadView 中背景图
     */
    private void initHeadView() {
        // The header image skips the memory cache, falls back to the background drawable for an
        // empty or failed URL, and is decoded as RGB_565, subsampled by an integer factor.
        final DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.growthrecordv2_beijing_img)
                .showImageOnFail(R.drawable.growthrecordv2_beijing_img)
                .cacheInMemory(false)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new SimpleBitmapDisplayer()).build();
        final View view = getLayoutInflater().inflate(R.layout.growthrecordv2_activity_info_head_view, null);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // The header is screenWidth wide and 0.6 of that tall, so 1080 px gives 1080 x 648; the
        // params are created here when the inflated view has none.
        if (params == null) {
            params = new ViewGroup.LayoutParams(screenWidth, (int) (screenWidth * 0.6f));
        } else {
            params.width = screenWidth;
            params.height = (int) (screenWidth * 0.6f);
        }
        Log.e(TAG, "params w=" + params.width + ",h=" + params.height);
        view.setLayoutParams(params);

        LinearLayout headImgLayout = (LinearLayout) view.findViewById(R.id.growthrecordv2_activity_info_head_img_layout);
        RelativeLayout.LayoutParams headImgLayoutParams = (RelativeLayout.LayoutParams) headImgLayout.getLayoutParams();
        // The inner image box is 0.6 of the screen wide and half of that tall; at 1080 px that is
        // 648 x 324.
        headImgLayoutParams.width = (int) (screenWidth * 0.6f);
        headImgLayoutParams.height = (int) (screenWidth * 0.6f * 0.5f);
        Log.e(TAG, "headImgLayoutParams w=" + headImgLayoutParams.width + ",h=" + headImgLayoutParams.height);
        headImgLayout.setLayoutParams(headImgLayoutParams);

        final ImageView headImg = (ImageView) view.findViewById(R.id.growthrecordv2_activity_info_head_img);
        ImageView iconImg = (ImageView) view.findViewById(R.id.growthrecordv2_activity_info_head_icon_img);
        RelativeLayout.LayoutParams headIconImgParams = (RelativeLayout.LayoutParams) iconImg.getLayoutParams();
        // 9 dp converted to pixels (18 px at density 2.0) and used as a negative top margin, which
        // shifts the icon upward.
        int top = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 9, getResources().getDisplayMetrics());
        headIconImgParams.setMargins(iconImg.getLeft(), -top, iconImg.getRight(), 0);
        Log.e(TAG, "headIconImgParams l=" + headIconImgParams.leftMargin + ",t=" + headIconImgParams.topMargin + ",r =" + headIconImgParams.rightMargin + ",b=" + headIconImgParams.bottomMargin);
        iconImg.setLayoutParams(headIconImgParams);

        TextView dateTv = (TextView) view.findViewById(R.id.growthrecordv2_activity_info_head_date_tv);

        //异步执行取图片
        AsyncTask task = new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] params) {
                // Runs off the UI thread because loadImageSync blocks until the thumbnail has been
                // fetched or read from disk.
                Bitmap bitmap = ImageLoader.getInstance().loadImageSync(params[0].toString(), options);
                return bitmap;
            }

            @Override
            protected void onPostExecute(Object o) {
                // On success the bitmap fills the header image and is passed to FastBlur.blurWHB
                // along with the header view and its size; exceptions and Errors thrown there are
                // caught, so the plain image still shows. A null bitmap falls back to the default
                // background drawable.
                if (o != null&&headImg != null) {
                    headImg.setImageBitmap((Bitmap) o);
                    try {
                        FastBlur.blurWHB((Bitmap) o, view, view.getLayoutParams().width, view.getLayoutParams().height, true, getResources());
                    } catch (Exception e) {
                        e.printStackTrace();
                    } catch (Error error) {
                        System.gc();
                        error.printStackTrace();
                    }
                } else if (headImg != null){
                    headImg.setImageResource(R.drawable.growthrecordv2_beijing_img);
                }
            }
        };
        // The thumbnail URL reaches doInBackground as params[0].
        task.execute(itemBean.getThumbSrc());

        // This runs from initView, so the header is already in place before init sets the adapter.
        myGridView.addHeaderView(view);


        dateTv.setText(itemBean.getYearMonth());
    }

    public void titleBackBtnClick(View view) {
        finish();
    }

    /**
     * 请求对应年-月的信息列表
     */
    private void requestInfoDataByDate() {
        // Shows a progress dialog, which each of the three list result callbacks dismisses, then
        // requests page currentPage of PAGENUMS entries for the item's year-month.
        ModuleInterface.getInstance().showProgressDialog(this, null);
        if (growthrecordV2Presenter == null) {
            growthrecordV2Presenter = new GrowthrecordV2Presenter(this, this);
        }
        RequestParams params = new RequestParams();
        params.add("pageRow", PAGENUMS);
        params.add("page", "" + currentPage);
        params.add("yearMonth", itemBean.getYearMonth());
        growthrecordV2Presenter.getGrowthrecordV2InfoListData(params);
    }

    /**
     * 成长记录V2   二级列表页面图片请求成功回调数据
     *
     * @param infoResponseBean
     */
    @Override
    public void onGrowthrecordInfoSuccess(GrowthrecordV2InfoResponseBean infoResponseBean) {
        ModuleInterface.getInstance().dismissProgressDialog();
        if (listData == null) return;
        if (infoResponseBean != null && infoResponseBean.getContent() != null) {
            // pageNum is computed only once, by CommonUtil.totlePage from the 15-row page size and
            // totalCount; a missing or non-numeric total leaves it at 0.
            if (pageNum == 0) {
                try {
                    int t = Integer.parseInt(infoResponseBean.getTotalCount());
                    pageNum = CommonUtil.totlePage(Integer.parseInt(PAGENUMS), t);
                } catch (Exception e) {
                    pageNum = 0;
                }
            }
            // Page one replaces the list (initial load, header pull, or reload after a delete);
            // later pages are appended.
            if (currentPage == 1) {
                listData.clear();
            }
            int index = 0;
            // The grid scrolls to the last item held before appending; for example, 15 loaded
            // items give index 14, so the view stays near where the user was.
            if (listData.size() > 0) index = listData.size() - 1;
            listData.addAll(infoResponseBean.getContent());
            myGridView.setSelection(index);
            mPullToRefreshView.onHeaderRefreshComplete();
            mPullToRefreshView.setEnablePullTorefresh(true);
            // Load-more stays enabled only while pages remain; for example, pageNum 3 with
            // currentPage 3 disables it.
            if (pageNum > currentPage) {
                mPullToRefreshView.onFooterRefreshComplete();
                mPullToRefreshView.setEnablePullLoadMoreDataStatus(true);
            } else {
                mPullToRefreshView.onFooterRefreshComplete();
                mPullToRefreshView.setEnablePullLoadMoreDataStatus(false);
            }
            adapter.notifyDataSetChanged();
            adapter.notifyDataSetInvalidated();
        }
        // showPage runs once, on the first load that leaves the list non-empty.
        if(listData.size()>0&&!isShowData){
            isShowData = true;
            showPage();
        }
    }

    /**
     * 成长记录V2   二级列表页面  图片请求失败返回数据
     *
     * @param code
     * @param msg
     */
    @Override
    public void onGrowthrecordFailed(String code, String msg) {
        Log.e(TAG, "onGrowthrecordInfoSuccess infoResponseBean code=" + code + ",msg=" + msg);
        ModuleInterface.getInstance().dismissProgressDialog();
        if (listData == null) return;
        // The no-data page appears only when nothing has been loaded; if a later page fails, the
        // pictures already shown stay on screen.
        if(listData.size() <1 ){
            isShowData = false;
            showNoData();
        }
        // Undoes the increment made in onFooterRefresh, so the next footer pull asks for the same
        // page again; a failed page 3 sets currentPage back to 2.
        if (currentPage != 1 && currentPage > 1) currentPage--;

        mPullToRefreshView.onHeaderRefreshComplete();
        mPullToRefreshView.setEnablePullTorefresh(true);
        if (pageNum > currentPage) {
            mPullToRefreshView.onFooterRefreshComplete();
            mPullToRefreshView.setEnablePullLoadMoreDataStatus(true);
        } else {
            mPullToRefreshView.onFooterRefreshComplete();
            mPullToRefreshView.setEnablePullLoadMoreDataStatus(false);
        }


    }

    /**
     * 删除图片接口成功返回数据
     *
     * @param obj
     */
    @Override
    public void onDeletePicSuccess(Object obj) {
        Log.e(TAG, "onDeletePicSuccess is run");
        ModuleInterface.getInstance().dismissProgressDialog();
        if (listData == null) return;
        // Removes the entry at deleteIndex and tells the open viewer to drop the same position, so
        // the viewer and the grid stay aligned.
        if (deleteIndex != -1 && listData.size() > deleteIndex) {
            listData.remove(deleteIndex);
            adapter.notifyDataSetChanged();
            ImagesLoadingDialog.getInstance().updateGallery(deleteIndex);
            if (listData.size() < 1) {
                // Once the last picture is gone, the viewer is closed before either the reload or
                // the no-data page.
                ImagesLoadingDialog.getInstance().dismiss();
                if (pageNum > currentPage) {//当前页删空后还有后续分页就从第一页重新加载，否则显示没有数据
                    currentPage = 1;
                    requestInfoDataByDate();
                } else {
                    isShowData = false;
                    showNoData();
                }
            }
        }

    }

    /**
     * 删除图片接口 失败
     *
     * @param code
     * @param msg
     */
    @Override
    public void onDeletePicFailed(String code, String msg) {
        ModuleInterface.getInstance().dismissProgressDialog();
        Log.e(TAG, "onDeletePicFailed is code =" + code + ", msg =" + msg);
    }

    @Override
    public void onHttpFailed(String msg) {
        ModuleInterface.getInstance().dismissProgressDialog();
        if (listData == null) return;
        // Same recovery as onGrowthrecordFailed, except that an empty list shows the load-error
        // page instead of the no-data page.
        if(listData != null && listData.size() <1 ){
            isShowData = false;
            showLoadError();
        }
        if (currentPage != 1 && currentPage > 1) currentPage--;

        mPullToRefreshView.onHeaderRefreshComplete();
        mPullToRefreshView.setEnablePullTorefresh(true);
        if (pageNum > currentPage) {
            mPullToRefreshView.onFooterRefreshComplete();
            mPullToRefreshView.setEnablePullLoadMoreDataStatus(true);
        } else {
            mPullToRefreshView.onFooterRefreshComplete();
            mPullToRefreshView.setEnablePullLoadMoreDataStatus(false);
        }
        Log.e(TAG, "onGrowthrecordFailed msg=" + msg);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // The page is advanced before the request is sent; the failure callbacks step it back if
        // the load fails.
        currentPage++;
        requestInfoDataByDate();
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Restarting at page one makes the success callback clear the list and refill it.
        currentPage = 1;
        requestInfoDataByDate();
    }

    /**
     * 删除对应 id成长记录
     */
    private void deleteGrowthrecordV2DataById(String picId) {
        // Uses the same presenter as the list requests; the result comes back in
        // onDeletePicSuccess or onDeletePicFailed, and both dismiss this progress dialog.
        ModuleInterface.getInstance().showProgressDialog(this, null);
        if (growthrecordV2Presenter == null) {
            growthrecordV2Presenter = new GrowthrecordV2Presenter(this, this);
        }
        RequestParams requestParams = new RequestParams();
        requestParams.add("fileId", picId);
        requestParams.add("type", "1");
        growthrecordV2Presenter.deleteGrowthrecordV2InfoListDataByID(requestParams);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        recycleMemony();
        super.onDestroy();
    }

    /**
     * Stops image loading, empties the loader's memory cache, and drops references to views, data
     * and the presenter; responses that arrive afterward hit the null listData checks in the
     * callbacks.
     */
    private void recycleMemony(){
        if (ImageLoader.getInstance() != null) {
            ImageLoader.getInstance().stop();
            ImageLoader.getInstance().clearMemoryCache();
        }
        growthrecordV2Presenter =null;
        mPullToRefreshView = null;
        itemBean = null;
        listData = null;
        myGridView = null;
        adapter = null;
        iOperationImg = null;
        System.gc();
    }
}
