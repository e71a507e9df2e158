/*
 * Shows themes as a grid filtered by one of four grade tabs, loading them through one of two
 * presenters chosen by AppConfig.appType. initPage wires the views, and settingGradeId then picks
 * the starting tab from the shared AppConfig.gradeId and starts the first load. Each load switches
 * the area below the tabs to a progress view and disables the tabs. The result handlers then show
 * the grid, the no-data view or the error view, and the tabs are enabled again. The list field
 * remembers the last successful result, so a later failure can keep the old grid on screen.
 * Tapping a theme opens GameThemeDetailActivity or shows a notice dialog, depending on the app
 * type and the item's overStatus.
 */
package com.selvirel.lrdj.view.ganmethem;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.selvirel.lrdj.beans.gamestheme.GameThemeItem;
import com.selvirel.lrdj.core.config.AppConfig;
import com.selvirel.lrdj.lib.tools.ModuleInterface;
import com.selvirel.lrdj.lib.tools.MyLog;
import com.selvirel.lrdj.presenter.gametheme.GameThemePresenter;
import com.selvirel.lrdj.presenter.gametheme.GameThemePresenterImpI;
import com.selvirel.lrdj.presenter.gametheme.gamethemekindergarten.GameThemeKinPresenter;
import com.selvirel.lrdj.presenter.gametheme.gamethemekindergarten.GameThemeKinPresenterImpI;
import com.selvirel.lrdj.view.UIDetailActivity;
import com.selvirel.lrdj.view.ganmethem.ganmethemdetail.GameThemeDetailActivity;
import com.selvirel.lrdj.view.topictask.TopictaskListActivity;
import com.selvirel.lrdj08.teacher.R;
import com.loopj.android.http.RequestParams;

import java.util.List;

public class GameThemeActivity extends UIDetailActivity implements
        GameThemeViewImpI, RadioGroup.OnCheckedChangeListener {

    private Context context;
    private GridView myGridView;
    private GridViewAdapter gridViewAdapter;
    private RadioGroup radioGroup;
    private RadioButton radioButton_one;
    private RadioButton radioButton_two;
    private RadioButton radioButton_three;
    private RadioButton radioButton_four;
    /**
     * Groups the four grade tabs so setRadioChecked can loop over them. It is filled in initPage
     * before the first load needs it.
     */
    private RadioButton[] radioButtons;
    /**
     * Both presenters exist at the same time; GameTheme decides on each request which one to use.
     */
    private GameThemePresenterImpI gameThemePresenterImpI;
    private GameThemeKinPresenterImpI gameThemeKinPresenterImpI;
    /**
     * The last list given to updataPage, null until the first success. The failure handlers test
     * it to decide between an empty-state view and a toast.
     */
    private List<GameThemeItem> list;
    private RelativeLayout Loading;
    // check data progress bar ui
    View progressPage;
    // error
    View loadError;
    // no data
    View noData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewItem(R.layout.gametheme_view);
        context = this;
        initPage();
    }

    /**
     * 加载游戏主题
     */
    private void GameTheme(String grade, RadioButton radioButton) {
        // Switches to the progress view and disables the tabs before the request goes out. The
        // show*_part call made when a result arrives enables them again.
        showProgressBar_part();
        setTextViewColor(radioButton);
        RequestParams requestParams = new RequestParams();
        // For app type "100", only the grade goes to GameThemeKinPresenter. Any other type also
        // sends overStatus "0" and AppConfig.childId to GameThemePresenter.
        if (AppConfig.appType.equals("100")) {
            requestParams.add("grade", grade);

            gameThemeKinPresenterImpI.GameThemeKin(requestParams);
        } else {
            requestParams.add("grade", grade);
            requestParams.add("overStatus", "0");
            requestParams.add("childId", AppConfig.childId);
            gameThemePresenterImpI.GameTheme(requestParams);
        }
    }

    private void initPage() {
        setPageName("亲子任务");
        setRightImgBtn(R.drawable.chakanquanbu_drawable,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ModuleInterface
                                .getInstance()
                                .startActivity(context,
                                        TopictaskListActivity.class, null);
                    }
                });

        // Both presenters are built up front because the choice between them is made inside
        // GameTheme on every request.
        gameThemePresenterImpI = new GameThemePresenter(context, this);

        gameThemeKinPresenterImpI = new GameThemeKinPresenter(context, this);
        myGridView = (GridView) findViewById(R.id.gameThem);
        radioGroup = (RadioGroup) findViewById(R.id.game_radio);
        radioButton_one = (RadioButton) findViewById(R.id.radioButton_one);
        radioButton_two = (RadioButton) findViewById(R.id.radioButton_two);
        radioButton_three = (RadioButton) findViewById(R.id.radioButton_three);
        radioButton_four = (RadioButton) findViewById(R.id.radioButton_four);

        myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Takes the item from the adapter currently attached to the grid, so it matches
                // what the user sees at that position.
                GameThemeItem item = (GameThemeItem) parent.getAdapter().getItem(position);
                // App type "100" opens every theme. Other types open only themes whose overStatus
                // is "1"; a null or any other status, for example "0", shows the notice dialog
                // instead.
                if (AppConfig.appType.equals("100")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("themeId", item.getThemeId());
                    bundle.putString("pagename",item.getThemeName());
                    // Both opening branches pass the same four extras to GameThemeDetailActivity,
                    // with businesstype fixed at "1".
                    bundle.putString("businesstype","1");
                    bundle.putString("videobg", item.getPicPath());
                    ModuleInterface.getInstance().startActivity(context, GameThemeDetailActivity.class, bundle);
                } else {
                    if (item.getOverStatus() != null
                            && item.getOverStatus().equals("1")) {
                        Bundle bundle = new Bundle();
                        bundle.putString("themeId", item.getThemeId());
                        bundle.putString("pagename",item.getThemeName());
                        bundle.putString("businesstype","1");
                        bundle.putString("videobg", item.getPicPath());
                        ModuleInterface.getInstance().startActivity(context, GameThemeDetailActivity.class, bundle);
                    } else {
                        ModuleInterface
                                .getInstance()
                                .showDialog(
                                        context,
                                        "该内容在蓝天计划公益行动推广会期间不可查看.",
                                        "", "确定", null, "");
                    }
                }
            }
        });

        // The tab array, the part-page views and the listener must all be ready before
        // settingGradeId. Its first GameTheme call runs showProgressBar_part, which uses the array
        // and the part-page views, so initPartPage also runs ahead of it.
        radioButtons = new RadioButton[]{radioButton_one, radioButton_two,
                radioButton_three, radioButton_four};
        radioGroup.setOnCheckedChangeListener(this);
        showPage();
        initPartPage();
        settingGradeId();
    }

    private void settingGradeId() {
        MyLog.log("AppConfig.gradeId" + "：" + AppConfig.gradeId);
        // A null or empty grade is written back to AppConfig.gradeId as "0", so the shared field
        // holds "0" afterwards.
        if (AppConfig.gradeId == null || "".equals(AppConfig.gradeId)) {
            AppConfig.gradeId = "0";
        }
        if (AppConfig.gradeId.equals("0")) {
            // GameTheme runs directly and the tab is checked afterwards. setChecked notifies
            // onCheckedChanged when the checked button changes, and that handler calls GameTheme
            // again with the same grade.
            GameTheme("0", radioButton_one);
            radioButton_one.setChecked(true);
        } else if (AppConfig.gradeId.equals("1")) {
            GameTheme("1", radioButton_two);
            radioButton_two.setChecked(true);
        } else if (AppConfig.gradeId.equals("2")) {
            GameTheme("2", radioButton_three);
            radioButton_three.setChecked(true);
        } else if (AppConfig.gradeId.equals("3")) {
            GameTheme("3", radioButton_four);
            radioButton_four.setChecked(true);
        } else {
            // Any other value, for example "7", falls back to grade "3" and the fourth tab.
            GameTheme("3", radioButton_four);
            radioButton_four.setChecked(true);
        }
    }

    private void setTextViewColor(RadioButton radioButton) {
        // All four tabs are reset to the normal colour first and the chosen one is coloured last.
        // The chosen tab is one of the four, so reversing this order would undo its highlight.
        radioButton_one.setTextColor(getResources().getColor(
                com.selvirel.lrdj.common.R.color.tab_text_normal));
        radioButton_two.setTextColor(getResources().getColor(
                com.selvirel.lrdj.common.R.color.tab_text_normal));
        radioButton_three.setTextColor(getResources().getColor(
                com.selvirel.lrdj.common.R.color.tab_text_normal));
        radioButton_four.setTextColor(getResources().getColor(
                com.selvirel.lrdj.common.R.color.tab_text_normal));
        radioButton.setTextColor(getResources().getColor(
                com.selvirel.lrdj.common.R.color.tab_text_selected));
    }

    // refresh data
    @Override
    public void onGameThemeSuccess(List<GameThemeItem> list, int size) {
        // The grid is made visible before its data changes, which also enables the tabs again.
        showPage_part();
        updataPage(list);
    }

    @Override
    public void onGameThemeFailed(String status, String code) {
        // The stored list decides the outcome. With nothing shown yet, the whole area switches to
        // the no-data view. If earlier results exist, the grid shows them again with a toast.
        if (list == null || list.size() < 1) {
            showNoData_part();
        } else {
            showPage_part();
            ModuleInterface.getInstance().showToast(context, "数据加载失败", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onHttpFailed(String msg) {
        // Same rule as onGameThemeFailed: the error view only replaces an empty grid, otherwise
        // the grid shows again with a toast.
        if (list == null || list.size() < 1) {
            showLoadError_part();
        } else {
            showPage_part();
            ModuleInterface.getInstance().showToast(context, "无网络", Toast.LENGTH_SHORT);
        }
    }

    private void updataPage(List<GameThemeItem> list) {
        // The list is stored before the adapter is updated, so the failure handlers always compare
        // against the latest successful result.
        this.list = list;
        // The adapter is created only on the first success. Later results replace its data through
        // setViewData, and the same adapter stays attached.
        if (gridViewAdapter == null) {
            gridViewAdapter = new GridViewAdapter(context, list);
            myGridView.setAdapter(gridViewAdapter);
        } else {
            gridViewAdapter.setViewData(list);
        }
        gridViewAdapter.notifyDataSetChanged();

    }

    /**
     * ********************模块 加载进度条**********************
     **/
    private void initPartPage() {
        progressPage = (View) findViewById(com.selvirel.lrdj.common.R.id.progressbar_part_layout);
        loadError = (View) findViewById(com.selvirel.lrdj.common.R.id.loaderror_msg_part_layout);
        noData = (View) findViewById(com.selvirel.lrdj.common.R.id.nodata_msg_part_layout);
    }

    /**
     * Each show*_part method leaves exactly one of the four areas visible: grid, progress, error
     * or no-data. Every one except showProgressBar_part enables the tabs again.
     */
    private void showNoData_part() {
        setRadioChecked(true);
        myGridView.setVisibility(View.GONE);
        progressPage.setVisibility(View.GONE);
        loadError.setVisibility(View.GONE);
        noData.setVisibility(View.VISIBLE);
    }

    private void showLoadError_part() {
        setRadioChecked(true);
        myGridView.setVisibility(View.GONE);
        progressPage.setVisibility(View.GONE);
        loadError.setVisibility(View.VISIBLE);
        noData.setVisibility(View.GONE);
    }

    private void showProgressBar_part() {
        // Disables the tabs so the grade cannot be switched by touch while a load is running.
        setRadioChecked(false);
        myGridView.setVisibility(View.GONE);
        progressPage.setVisibility(View.VISIBLE);
        // The cast needs progressPage's layout params to be RelativeLayout.LayoutParams; any other
        // parent type throws ClassCastException. The height is the screen height minus 100, for
        // example 1920 gives 1820.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) progressPage
                .getLayoutParams();
        lp.height = AppConfig.phoneHeight - 100;
        progressPage.setLayoutParams(lp);
        loadError.setVisibility(View.GONE);
        noData.setVisibility(View.GONE);
    }

    private void showPage_part() {
        setRadioChecked(true);
        myGridView.setVisibility(View.VISIBLE);
        progressPage.setVisibility(View.GONE);
        loadError.setVisibility(View.GONE);
        noData.setVisibility(View.GONE);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Maps each tab id to a grade string from "0" to "3". Any other id is ignored and starts
        // no load.
        switch (checkedId) {
            case R.id.radioButton_one:
                GameTheme("0", radioButton_one);
                break;
            case R.id.radioButton_two:
                GameTheme("1", radioButton_two);
                break;
            case R.id.radioButton_three:
                GameTheme("2", radioButton_three);
                break;
            case R.id.radioButton_four:
                GameTheme("3", radioButton_four);
                break;
        }
    }

    /**
     * Sets the enabled state, not the checked state, of each button in radioButtons.
     */
    private void setRadioChecked(boolean value) {
        int length  = radioButtons.length;
        for(int i =0;i<length;i++){
            radioButtons[i].setEnabled(value);
        }
    }
}
