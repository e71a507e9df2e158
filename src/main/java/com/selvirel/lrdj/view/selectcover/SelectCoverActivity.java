/*
 * Shows a grid of cover images loaded page by page, with pull-down refresh and pull-up load-more
 * handled through PullToRefreshView. Tapping an image opens SelectCoverDetailActivity with the
 * whole loaded list and the tapped position. If that screen returns RESULT_OK, this activity
 * passes the result intent on to its own caller and finishes. pageNum, totlePage and list are
 * shared between the request method, the presenter callbacks and the two refresh handlers. After
 * each change to list, the adapter is handed that same list again.
 */
package com.selvirel.lrdj.view.selectcover;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.selvirel.lrdj.base.MyApplication;
import com.selvirel.lrdj.beans.selectcover.SelectCoverItemBean;
import com.selvirel.lrdj.beans.selectcover.SelectCoverResBean;
import com.selvirel.lrdj.core.config.AppConfig;
import com.selvirel.lrdj.core.util.CommonUtil;
import com.selvirel.lrdj.core.util.PageUtils;
import com.selvirel.lrdj.lib.tools.ImageUtil;
import com.selvirel.lrdj.lib.tools.ModuleInterface;
import com.selvirel.lrdj.lib.view.PullToRefreshView;
import com.selvirel.lrdj.lib.view.commonadapter.CommonAdapter;
import com.selvirel.lrdj.lib.view.commonadapter.ViewHolder;
import com.selvirel.lrdj.presenter.selectcover.SelectCoverPresenter;
import com.selvirel.lrdj.presenter.selectcover.SelectCoverPresenterImpI;
import com.selvirel.lrdj.view.UIDetailActivity;
import com.selvirel.lrdj08.teacher.R;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class SelectCoverActivity extends UIDetailActivity implements SelectCoverViewImpl, PullToRefreshView.OnHeaderRefreshListener ,PullToRefreshView.OnFooterRefreshListener {
    private GridView gridview;
    private CommonAdapter adapter;
    private Context context;
    private SelectCoverPresenterImpI selectCoverPresenter;
    private PullToRefreshView mPullToRefreshView;
    private int totleCount;
    private int totlePage;
    private int pageNum = 1;
    /**
     * Rows requested per page; also used to turn the total count into a page count.
     */
    private int pageSize = 27;

    /**
     * Created up front so the adapter built in init has a list before the first response; pages
     * are appended to this same object, and a refresh clears it.
     */
    private List<SelectCoverItemBean> list = new ArrayList<SelectCoverItemBean>();
    /**
     * Padding and spacing in pixels scaled by screen density; for example density 2.0 gives 40 and
     * 24. Both are truncated to int where used.
     */
    private float paddingFloat = 20 * AppConfig.density;
    private float spacingFloat = 12 * AppConfig.density;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewItem(R.layout.select_cover);
        MyApplication.getInstance().addActivity(this);
        setPageName("挑选封面");
        context = this;
        // init builds the adapter over the empty list before the first page is requested.
        init();
        selectCover(pageNum);
    }

    private void init() {
        mPullToRefreshView = (PullToRefreshView)findViewById(R.id.main_pull_refresh_view);
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);
        gridview = (GridView) findViewById(R.id.gridview);
        gridview.setPadding((int) paddingFloat, (int) paddingFloat, (int) paddingFloat, (int) paddingFloat);
        gridview.setHorizontalSpacing((int) spacingFloat);
        gridview.setVerticalSpacing((int) spacingFloat);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The full loaded list is wrapped in a SelectCoverResBean under DATA, with the
                // tapped index under POSITION, so the detail screen opens on the same image.
                Bundle b = new Bundle();
                SelectCoverResBean sb = new SelectCoverResBean();
                sb.setContent(list);
                b.putSerializable("DATA", sb);
                b.putInt("POSITION", position);
                // Request code 0; onActivityResult checks only the result code.
                PageUtils.getInstance().startActivityForResult(SelectCoverActivity.this,
                        SelectCoverDetailActivity.class, b, 0);

            }
        });
        setData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The detail screen's intent, which carries its URL extra, is passed through unchanged;
        // any other result leaves this screen open.
        if (resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }

    private void setData() {
        // Each cell's image is loaded with transparent placeholders and then resized by setParams.
        if (adapter == null) {
            adapter = new CommonAdapter<SelectCoverItemBean>(context, list, R.layout.my_album_grid_item) {
                @Override
                public void convert(ViewHolder holder, SelectCoverItemBean t) {
                    ImageView img = (ImageView) holder.getConvertView().findViewById(R.id.img);
                    ImageUtil.Display(img, t.getFilePath(), R.drawable.drawable_transparent,
                            R.drawable.drawable_transparent, false, null);
                    setParams(img);
                }


            };
        } else {
            adapter.setList(list);
        }
        gridview.setAdapter(adapter);
    }


    private void selectCover(int page) {
        // The presenter is created on the first request and reused after that.
        if (selectCoverPresenter==null) {
            selectCoverPresenter = new SelectCoverPresenter(this, this);
        }

        RequestParams requestParams_list = new RequestParams();
        requestParams_list.add("page", page+"");
        requestParams_list.add("pageRow", pageSize+"");
        selectCoverPresenter.selectCover(requestParams_list);
    }


    @Override
    public void onGetListSuccess(SelectCoverResBean data) {
        showPage();
        // A null body or an empty page counts as a data error: only a toast is shown, and the list
        // and paging fields stay unchanged.
        if (null != data && data.getContent().size() > 0) {
            // The total count arrives as a string; a non-numeric value makes Integer.valueOf throw
            // NumberFormatException.
            totleCount = Integer.valueOf(data.getTotleCount());
            totlePage = CommonUtil.totlePage(pageSize, totleCount);
            // Page 1 replaces the current rows and later pages append. Clearing keeps the same
            // list object the adapter holds.
            if (pageNum == 1) {
                if (list != null && list.size() > 0) {
                    list.clear();
                }
            }
                list.addAll(data.getContent());
                adapter.setList(list);

            // Load-more stays on while pages remain; with totlePage 3 it is on after pages 1 and 2
            // and off after page 3.
            if (totlePage > pageNum) {
                mPullToRefreshView.setEnablePullLoadMoreDataStatus(true);
            } else {
                mPullToRefreshView.setEnablePullLoadMoreDataStatus(false);
            }
        } else {
            ModuleInterface.getInstance().showToast(context, "数据错误", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onGetListFailed(String code, String msg) {
        // A failed load-more undoes the increment made in onFooterRefresh, so the next pull asks
        // for the same page again.
        if (pageNum > 1) {
            pageNum--;
        }
        // With nothing loaded, the no-data state is shown; otherwise the loaded rows stay and only
        // a toast appears.
        if (list == null || list.size() < 1) {
            showNoData();
        } else {
            ModuleInterface.getInstance().showToast(context, "数据加载失败", Toast.LENGTH_SHORT);
        }

    }

    @Override
    public void onFooterRefresh(PullToRefreshView view)
    {
        // The footer indicator is ended right away, before the request is sent, not when the
        // response arrives.
        mPullToRefreshView.onFooterRefreshComplete();
        // pageNum is advanced first; once it passes totlePage nothing is requested and load-more
        // is switched off.
        pageNum++;
        if (totlePage >= pageNum) {
            mPullToRefreshView.setEnablePullLoadMoreDataStatus(true);
            selectCover(pageNum);
        } else {
            mPullToRefreshView.setEnablePullLoadMoreDataStatus(false);
        }
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view)
    {
        // Existing rows are cleared before page 1 is requested, so the grid stays empty until the
        // response arrives.
        mPullToRefreshView.onHeaderRefreshComplete();
        if (list != null & list.size() > 0) {
            list.clear();
            adapter.setList(list);
        }
        pageNum = 1;
        selectCover(pageNum);
    }

    /**
     * 设置排版
     */
    private void setParams(ImageView locationImg) {
        // The cast needs the image's parent in my_album_grid_item to be a LinearLayout; any other
        // parent throws ClassCastException.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) locationImg
                .getLayoutParams();

        // Cell side in pixels is the screen width minus both outer paddings and the two gaps
        // between three columns, divided by three. For example, width 1080 with padding 40 and
        // spacing 24 gives (1080-80-48)/3 = 317.
        int len = (AppConfig.phoneWidth - (int) paddingFloat * 2 - (int) spacingFloat * 2) / 3;
        params.width = len;
        params.height = len;
        locationImg.setLayoutParams(params);
    }
}
