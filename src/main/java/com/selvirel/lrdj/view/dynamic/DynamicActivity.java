/*
 * Shows a paged, pull-to-refresh list of class posts and connects it to presenters for the post
 * list, the class list and collecting pictures. onCreate builds the page and asks for page 1.
 * Results return through onDynamicSuccess or onDynamicFailed, which decide whether load-more is
 * enabled and either replace or extend the shared list before updatePageData hands it to the
 * adapter. Fields such as pageNum, selectId, num, position and selection carry state from a user
 * action to the callback or returned activity result that uses it.
 */
package com.selvirel.lrdj.view.dynamic;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;

import com.selvirel.lrdj.base.MyApplication;
import com.selvirel.lrdj.beans.classlist.ClassListItemBean;
import com.selvirel.lrdj.beans.dynamic.DynamicGroupItme;
import com.selvirel.lrdj.beans.dynamic.dynamicPicItem;
import com.selvirel.lrdj.core.config.AppConfig;
import com.selvirel.lrdj.core.util.CommonUtil;
import com.selvirel.lrdj.core.util.PageUtils;
import com.selvirel.lrdj.lib.tools.Constant;
import com.selvirel.lrdj.lib.tools.ModuleInterface;
import com.selvirel.lrdj.lib.tools.MyLog;
import com.selvirel.lrdj.lib.tools.SystemService;
import com.selvirel.lrdj.lib.view.xlistview.XListView;
import com.selvirel.lrdj.presenter.dynamic.DynamicPresenter;
import com.selvirel.lrdj.presenter.dynamic.DynamicPresenterImpI;
import com.selvirel.lrdj.presenter.publicfunction.classlist.ClassListPresenter;
import com.selvirel.lrdj.presenter.publicfunction.classlist.ClasslistPersenterImpl;
import com.selvirel.lrdj.presenter.publicfunction.collection.CollectionPresenter;
import com.selvirel.lrdj.presenter.publicfunction.collection.CollectionPresenterImpl;
import com.selvirel.lrdj.view.UIDetailActivity;
import com.selvirel.lrdj.view.dynamic.dynamicReply.DynamicReplyActivity;
import com.selvirel.lrdj.view.publicfunction.classlist.ClassListViewImpl;
import com.selvirel.lrdj.view.publicfunction.collection.CollectionViewImpl;
import com.selvirel.lrdj.view.publicfunction.imageload.ICollectionListener;
import com.selvirel.lrdj.view.publicfunction.imageload.IOperationImg;
import com.selvirel.lrdj.view.publicfunction.imageload.ImagesLoadingDialog;
import com.selvirel.lrdj.view.releasedynamical.ReleaseDynamicalActivity;
import com.selvirel.lrdj08.teacher.R;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 类名: DynamicActivity.java <br/>
 * <p/>
 * 功能: 动态列表 <br/>
 * <p/>
 */
public class DynamicActivity extends UIDetailActivity implements
        DynamicViewImpI, XListView.IXListViewListener, ClassListViewImpl, IOperationImg,ICollectionListener,CollectionViewImpl {

    private DynamicPresenterImpI dynamicPresenterImpI;
    private XListView xListView;
    private DynamicAdapter dynamicAdapter;
    private List<DynamicGroupItme> list;
    /**
     * One-based page last requested. When a later page fails while rows are shown, it is stepped
     * back so the next load-more asks for the same page again.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    private Context context;
    private List<ClassListItemBean> classList;
    private ClasslistPersenterImpl classlistPersenter;
    private String classId;
    private String pushListIds = null;
    /**
     * selectId and num record the row and its reply count when the reply screen opens, so
     * onActivityResult can patch that row when the screen returns.
     */
    private int selectId;//动态列表项索引
    private int num;
    /**
     * Set by onDynamicSuccess from the total row count; it stays 0 until the first success.
     */
    private int totlePage;
    /**
     * Created lazily by collection() on the first collect request.
     */
    private CollectionPresenterImpl collectionPresenter; // 收藏Presenter
    /**点击的区域**/
    private int position,selection;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewItem(R.layout.dynamic_view);
        // The screen size is measured only while AppConfig.phoneWidth is still below 1. The
        // adapter is later built with that width.
        if (AppConfig.phoneWidth < 1) {
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            AppConfig.phoneWidth = dm.widthPixels;
            AppConfig.phoneHeight = dm.heightPixels;
        }

        context = this;
        initPage();
        initData();
        // The first load asks for page 1 with an empty class id.
        requestPageData(1,"");
    }

    @Override
    protected void onResume() {
        super.onResume();
        try{
            // Push ids come from the launching intent and get a trailing comma appended. Any
            // exception, such as missing extras, is swallowed, and pushListIds keeps its previous
            // value; the value reaches the adapter each time updatePageData runs.
            Bundle bundle = getIntent().getExtras();
            pushListIds  = bundle.getString(Constant.PUSH_IDS);
            pushListIds = pushListIds + ",";

            MyLog.log("++++++动态+pushListIds(onResume)++++++:" + pushListIds);
        }catch (Exception e){

        }
    }

    private void initPage() {
        xListView = (XListView) findViewById(R.id.dynamic_listview);
        dynamicPresenterImpI = new DynamicPresenter(context, this);
        list = new ArrayList<DynamicGroupItme>();
        xListView.setXListViewListener(this);
        xListView.setPullRefreshEnable(true);
        // Load-more stays off until onDynamicSuccess finds that more pages exist.
        xListView.setPullLoadEnable(false);
        classlistPersenter = new ClassListPresenter(this, this);
        // Reuses the class list cached in MyApplication; otherwise it fetches the list, and
        // onClassListSuccess stores the result back into the cache.
        if (((MyApplication) getApplication()).getClassList() != null) {
            classList = ((MyApplication) getApplication()).getClassList();
        } else {
            classlistPersenter.getClassList();
        }
        // 仅这两种应用类型可发布动态
        if (AppConfig.appType.equals("100")||AppConfig.appType.equals("010"))
            setRightImgBtn(R.drawable.release_dynamical_drawable, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Request code 1. onActivityResult does not check the request code; it reloads
                    // page 1 whenever the result code is 1.
                    PageUtils.getInstance().startActivityForResult(DynamicActivity.this,ReleaseDynamicalActivity.class,1);
                }
            });
    }

    private void initData() {
        setPageName("班级动态", null);
    }

    /**
     * When flag is true, puts the down-arrow drawable at the right of the title with a left bound
     * of 5; otherwise it removes all compound drawables.
     */
    private void settingPaheTitleImg(boolean flag) {
        if (flag) {
            Drawable drawable = getResources().getDrawable(R.drawable.arrow_bellow);
            drawable.setBounds(5, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            titleName.setCompoundDrawables(null, null, drawable, null);
        } else {
            titleName.setCompoundDrawables(null, null, null, null);
        }

    }

    /**
     * 更新界面 <br/>
     */
    private void updatePageData(List<DynamicGroupItme> list) {
        // The adapter is built once, on the first data, with this activity as every listener.
        // Later calls swap in the list and push ids and notify the adapter.
        if (dynamicAdapter == null) {
            dynamicAdapter = new DynamicAdapter(this, context, list, this, this, pushListIds,this, AppConfig.phoneWidth);
            xListView.setAdapter(dynamicAdapter);
        } else {
            dynamicAdapter.setList(list,pushListIds);
            dynamicAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 请求数据 <br/>
     */
    private void requestPageData(int pageNum, String classId) {
        RequestParams requestParams = new RequestParams();
        // The server pages by page and pageRow, and pageSize is fixed at 10.
        requestParams.add("page", pageNum + "");
        requestParams.add("pageRow", pageSize + "");
        requestParams.add("classId", classId);
        dynamicPresenterImpI.getDynamicList(requestParams);
    }

    @Override
    public void onRefresh() {
        // Refresh always restarts from page 1 with an empty class id.
        pageNum = 1;
        requestPageData(pageNum, "");
    }

    @Override
    public void onLoadMore() {
        // pageNum is raised before the check. For example, with totlePage 3 and pageNum 3, a pull
        // makes pageNum 4, and since 3 >= 4 is false, load-more is switched off with no request.
        pageNum++;
        if (totlePage >= pageNum) {
            xListView.setPullLoadEnable(true);
            // Later pages send the classId field, while refresh and the first load send an empty
            // string.
            requestPageData(pageNum, classId);
        } else {
            xListView.setPullLoadEnable(false);
        }
    }

    @Override
    public void onClassListSuccess(List<ClassListItemBean> classList) {
        this.classList = classList;
        ((MyApplication) getApplication()).setClassList(classList);
        initData();
    }

    @Override
    public void onClassListFailed(String retCode, String retMsg) {

    }

    /** 动态数据请求成功 */
    @Override
    public void onDynamicSuccess(List<DynamicGroupItme> list, int totleCount) {
        xListView.stopRefresh();
        showPage();
        // The total page count comes from pageSize and totleCount. Load-more is enabled only while
        // totlePage exceeds the current page, so with 3 pages and pageNum 3 it turns off.
        totlePage = CommonUtil.totlePage(pageSize, totleCount);
        if (totlePage > pageNum) {
            xListView.setPullLoadEnable(true);
        } else {
            xListView.setPullLoadEnable(false);
        }
        MyLog.log("共计页数为：" + totlePage);
        // Page 1 replaces the list reference with the incoming list, and later pages append to the
        // list already held.
        if (pageNum > 1) {
            this.list.addAll(list);
        } else {
            this.list = list;
        }
        updatePageData(this.list);
    }

    /** 动态数据请求失败 */
    @Override
    public void onDynamicFailed(String retCode, String retMsg) {
        xListView.stopRefresh();
        // If rows are shown, a page-1 failure shows the no-data image. A later-page failure
        // instead steps pageNum back and toasts, keeping the rows. With no rows, the no-data image
        // is shown.
        if (list != null && list.size() >0 ) {
            if (pageNum == 1) {
                showNoData("",R.drawable.nodata_banjidongtai);
            } else {
                pageNum--;
                ModuleInterface.getInstance().showToast(context, "数据加载失败", 0);
            }
        } else {
            showNoData("",R.drawable.nodata_banjidongtai);
        }

    }

    @Override
    public void dynamicReply(DynamicGroupItme dynamicGroupItme,int selectId, int itemWidth) {
        Bundle bundle=new Bundle();
        bundle.putSerializable("titleId", dynamicGroupItme);
        bundle.putInt(Constant.ITEMWIDTH, itemWidth);
        String numStr=dynamicGroupItme.getReplyNum();
        if(null!= numStr&&!"".equals(numStr)){
            // A blank reply count leaves num at its previous value; a non-numeric one throws
            // NumberFormatException from Integer.parseInt.
            num=Integer.parseInt(numStr);
        }
        this.selectId=selectId;
        MyLog.log("item selectId:" + selectId);
        // Request code 0. The reply screen is expected to return result code 0 with the updated
        // bean, vote count and new reply count.
        PageUtils.getInstance().startActivityForResult(this, DynamicReplyActivity.class, bundle,0);
    }

    /**
     * 显示无数据 <br/>
     */
    @Override
    public void showNoDataPage() {
        showNoData("", R.drawable.nodata_banjidongtai);
    }

    @Override
    public void onPicDelete(String picId, int postion) {

    }

    @Override
    public void onPicShare(Uri uri) {
        SystemService.shareImg(context, uri, "");

    }

    @Override
    public void onHttpFailed(String msg) {
        // With rows on screen, a network failure only toasts and rolls back a page past the first.
        // With an empty list, the load-error page replaces the content.
        if (list != null && list.size() >= 1) {
            if (pageNum > 1) {
                pageNum--;
            }
            ModuleInterface.getInstance().showToast(context, "无网络", 0);
        } else {
            showLoadError();
        }
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode,Intent data) {
        try{
            // The returned vote flag is always copied to the selected row. A non-empty ZAN_NUM
            // replaces the vote count, and REPLAY_NUM is added to num; for example, num 4 and
            // REPLAY_NUM 2 store "6". The list is redrawn only when a count changed.
            if(resultCode == 0&&null!=data){
                //动态列表弹窗
                MyLog.log("+++++++++++++++++resultCode == 0+++++++++++++++++");
                DynamicGroupItme dynamicGroupItme;
                int replayNum = data.getIntExtra("REPLAY_NUM", 0);
                String zan_num=data.getStringExtra("ZAN_NUM");
                dynamicGroupItme=(DynamicGroupItme)data.getSerializableExtra("bean_obj");
                boolean isboolean=false;
                if(null!=list&&list.size()>0){
                    // Guards against a selectId that no longer fits the list, for example after a
                    // refresh returned fewer rows.
                    if(list.size()>selectId){
                        //重新设置点赞标识字段的值
                        list.get(selectId).setIsVoted(dynamicGroupItme.getIsVoted());
                        if(null!=zan_num&&!"".equals(zan_num)){
                            isboolean=true;
                            list.get(selectId).setVoteNum(zan_num);
                        }
                        if(replayNum>0){
                            isboolean=true;
                            num+=replayNum;
                            list.get(selectId).setReplyNum(num+"");
                        }
                       if(isboolean){
                          updatePageData(list);
                      }
                    }
                }
            }else if(resultCode==1){
                //发布动态后返回刷新（回到第一页，新动态在最前）
                pageNum = 1;
                requestPageData(1,"");
            }
        }catch (Exception e){

        }
		// Any exception above is swallowed, so the superclass call is always reached.
		super.onActivityResult(requestCode, resultCode, data);
	}

    @Override
    public void onPicCollection(String id, int position, int selection) {
        // Saves the row index and picture index so onCollectionSuccess can mark the same picture
        // after the asynchronous request.
        this.position = position;
        this.selection = selection;
            collection(id);

    }

    @Override
    public void onCollectionSuccess() {
        ((dynamicPicItem) list.get(position).getPicList().get(selection)).setCollected("1");
        ModuleInterface.getInstance().showToast(this, "收藏成功", 0);
        ImagesLoadingDialog.getInstance().collectionSuccess();
    }

    @Override
    public void onCollectionFailed(String retCode, String retMsg) {
        ModuleInterface.getInstance().showToast(this, "收藏失败", 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The list is cleared and dropped when the activity is destroyed.
        list.clear();
        list = null;
    }

    private void collection(String fileid){
        if(collectionPresenter == null){
            collectionPresenter = new CollectionPresenter(this,this);
        }
        RequestParams params = new RequestParams();
        // A collect request sends type "1" with the picture id as objid.
        params.add("type","1");
        params.add("objid", fileid);
        collectionPresenter.collection(params);
    }
}
