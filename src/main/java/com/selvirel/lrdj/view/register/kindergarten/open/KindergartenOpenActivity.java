/*
 * Collects a kindergarten-opening application (contact name, school name and address, sex, and a
 * province/city/district region) and submits it through the presenter. The region comes from a
 * three-wheel picker dialog built from PlaceDao lookups; wheel listeners keep working text and ID
 * fields in step with the selected rows, and only the dialog's save button copies those IDs into
 * the saved fields that validate() and open() read. Results return through the
 * KindergartenOpenViewImpl callbacks. A successful submit stores the returned user info, shows a
 * notice, and on close sets login state "5", broadcasts a login and starts the tab screen.
 */
package com.selvirel.lrdj.view.register.kindergarten.open;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selvirel.lrdj.base.MyApplication;
import com.selvirel.lrdj.beans.login.LoginResBean;
import com.selvirel.lrdj.beans.place.SearchComPlace;
import com.selvirel.lrdj.beans.register.kindergarten.open.KindergartenOpenResBean;
import com.selvirel.lrdj.core.config.AppConfig;
import com.selvirel.lrdj.db.PlaceDao;
import com.selvirel.lrdj.lib.Interface.SDKDialogClickListener;
import com.selvirel.lrdj.lib.tools.ModuleInterface;
import com.selvirel.lrdj.lib.tools.MyLog;
import com.selvirel.lrdj.lib.tools.MySharedPreferences;
import com.selvirel.lrdj.lib.view.wheel.widget.OnWheelChangedListener;
import com.selvirel.lrdj.lib.view.wheel.widget.WheelView;
import com.selvirel.lrdj.lib.view.wheel.widget.adapters.AbstractWheelTextAdapter;
import com.selvirel.lrdj.presenter.register.kindergarten.open.KindergartenOpenPresenter;
import com.selvirel.lrdj.presenter.register.kindergarten.open.KindergartenOpenPresenterImpl;
import com.selvirel.lrdj.view.UIDetailActivity;
import com.selvirel.lrdj.view.tabs.AppTab;
import com.selvirel.lrdj08.teacher.R;
import com.loopj.android.http.RequestParams;
import com.zf.iosdialog.widget.MyAlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 幼儿园身份，申请开通幼儿园界面
 */
public class KindergartenOpenActivity extends UIDetailActivity implements KindergartenOpenViewImpl {

    private Context context;
    private LinearLayout openStateLayout;  //申请开通的页面
    private RelativeLayout openingStateLayout; // 正在开通的页面


    //  申请开通的页面信息
    private ClearEditText schoolname_edt;
    private ClearEditText address_edt;
    private ClearEditText username_edt;  //姓名
    private ClearEditText phonenumber_edt;  //手机号
    private ClearEditText telnumber_edt;  //固定联系电话
    private RadioButton radioButton_boy;
    private RadioButton radioButton_girl;
    private RelativeLayout city_select_layout;
    private TextView city_select;
    // 地区选择
    private TextView area_select;
    private RelativeLayout area_select_layout;

    private TextView username_error;  //姓名
    private TextView phonenumber_error;  //手机号
    private TextView telnum_error;  //固定联系电话
    private TextView schoolname_error;
    private TextView address_error;
    private TextView city_select_error;
    private TextView area_select_error;
    /**
     * Created on first use by state() or open() and reused for later requests, so both requests
     * share one presenter.
     */
    private KindergartenOpenPresenterImpl kindergartenOpenPresenter;
    /**
     * Region lookups for the picker and for managerRegion(); created in onCreate before any dialog
     * can be opened.
     */
    private PlaceDao db = null;
    private RelativeLayout sexRelayout;//性别选择
    private RadioGroup radioGroup;


    /**
     * Order matters: the DAO must exist before the picker opens, and the layout must be set before
     * initOpen() looks up its views.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        db = new PlaceDao(this);
        setContentViewItem(R.layout.openkindergarten);
        context = KindergartenOpenActivity.this;
        MyApplication.getInstance().addActivity(this);
        setPageName("申请开通幼儿园");
        showPage();
        initOpen();
    }

    //初始化控件
    private void init() {
        openStateLayout = (LinearLayout) findViewById(R.id.openStateLayout);
        openingStateLayout = (RelativeLayout) findViewById(R.id.openingStateLayout);
    }

    //    申请开通页面的初始化
    private void initOpen() {
        // The base class's title button is reused as the submit button, with its background
        // cleared so only the text shows.
        titleShareBtn.setText("提交");
        titleShareBtn.setVisibility(View.VISIBLE);
        titleShareBtn.setBackgroundResource(0);
        titleShareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open();
            }
        });

        username_edt = (ClearEditText) findViewById(R.id.username_edt);
        phonenumber_edt = (ClearEditText) findViewById(R.id.phonenumber_edt);
        telnumber_edt = (ClearEditText) findViewById(R.id.telnumber_edt);
        schoolname_edt = (ClearEditText) findViewById(R.id.schoolname_edt);
        address_edt = (ClearEditText) findViewById(R.id.addres_edt);
        city_select = (TextView) findViewById(R.id.city_select);
        area_select = (TextView) findViewById(R.id.area_select);

        username_error = (TextView) findViewById(R.id.username_edt);  //姓名
        phonenumber_error = (TextView) findViewById(R.id.username_edt);  //手机号
        telnum_error = (TextView) findViewById(R.id.username_edt);  //固定电话
        schoolname_error = (TextView) findViewById(R.id.username_edt);
        address_error = (TextView) findViewById(R.id.username_edt);
        city_select_error = (TextView) findViewById(R.id.city_select_error);
        area_select_error = (TextView) findViewById(R.id.area_select_error);

        radioGroup = (RadioGroup) findViewById(R.id.sex_radiogroup);
        radioButton_boy = (RadioButton) findViewById(R.id.radioButton_boy);
        radioButton_girl = (RadioButton) findViewById(R.id.radioButton_girl);

        city_select_layout = (RelativeLayout) findViewById(R.id.city_select_layout);
        area_select_layout = (RelativeLayout) findViewById(R.id.area_select_layout);

        city_select_layout.setOnClickListener(this);
        area_select_layout.setOnClickListener(this);
        // 性别选择监听加在radioGroup上
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radioButton_girl://女
                        radioButton_girl.setChecked(true);
                        break;
                    case R.id.radioButton_boy://男
                        radioButton_boy.setChecked(true);
                        break;

                    default:
                        break;
                }
            }
        });

        //手机号自动补全
        phonenumber_edt.setEnabled(false);
        // The field is disabled and filled from AppConfig.userName; open() does not send this
        // value.
        phonenumber_edt.setText(AppConfig.userName);
        // A View keeps one click listener, so this replaces the one set above and tapping the city
        // row opens the region picker.
        city_select_layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showAddressPickerDialog();
            }
        });
    }

    //    开通页面的查询请求
    private void state() {

        // A request goes out only with the user name; the answer arrives in onGetStateSuccess or
        // onGetStateFailed.
        if (kindergartenOpenPresenter == null) {
            kindergartenOpenPresenter = new KindergartenOpenPresenter(this, this);
        }
        RequestParams requestParams = new RequestParams();
        requestParams.add("userName", AppConfig.userName);
        kindergartenOpenPresenter.getState(requestParams);
    }

    /**
     * 申请开通幼儿园的请求
     */
    private void open() {
        // Nothing is sent and no progress dialog appears unless every check in validate() passes.
        if (validate()) {
            String schoolName = schoolname_edt.getText().toString().trim();
            String schoolAddr = address_edt.getText().toString().trim();
            String realName = username_edt.getText().toString().trim();
            String tel = telnumber_edt.getText().toString().trim();
            // "1" is kept when the girl button is checked or when neither button is; only a
            // checked boy button gives "0".
            String userSex = "1";
            if (radioButton_girl.isChecked()) {
                userSex = "1";
            } else if (radioButton_boy.isChecked()) {
                userSex = "0";
            }
            // These IDs are not read from the city_select text. They come from the fields that the
            // dialog's save button last wrote, so they match the region shown.
            String province = savedCountryIDTxt;
            String city = savedCityIDTxt;
            String street = savedAreaIDTxt;
            // The progress dialog stays up until onOpenSuccess or onOpenFailed dismisses it.
            ModuleInterface.getInstance().showProgressDialog(context, null);
            if (kindergartenOpenPresenter == null) {
                kindergartenOpenPresenter = new KindergartenOpenPresenter(this, this);
            }
            RequestParams requestParams = new RequestParams();
            requestParams.add("schoolName", schoolName);
            requestParams.add("schoolAddr", schoolAddr);
            requestParams.add("realName", realName);
            requestParams.add("tel", tel);
            requestParams.add("userSex", userSex);
            requestParams.add("province", province);
            requestParams.add("city", city);
            requestParams.add("street", street);
            kindergartenOpenPresenter.open(requestParams);
        }
    }

    /**
     * Checks run in a fixed order (name, school name, region, address), and only the first failure
     * shows a toast. Phone and fixed telephone are not checked.
     */
    private boolean validate() {
        boolean flag = false;
        String username_str = username_edt.getText().toString().trim();
        String schoolname_str = schoolname_edt.getText().toString().trim();

        //参数提交非空验证
        if (username_str.equals("")) {
            ModuleInterface.getInstance().showToast(context, "姓名不能为空", Toast.LENGTH_SHORT);
        } else if (schoolname_str.equals("")) {
            ModuleInterface.getInstance().showToast(context, "园所名字不能为空", Toast.LENGTH_SHORT);
        } else {
            // 判断地区是否选择
            boolean flag0 = true;

            // Both saved province and city IDs must be non-null and non-empty. They stay null
            // until the picker's save button is pressed once, so the first submit without a saved
            // region fails here. The district ID is not required.
            if (savedCountryIDTxt == null || (savedCountryIDTxt != null && savedCountryIDTxt.length() < 1) || (savedCityIDTxt == null || (savedCityIDTxt != null && savedCityIDTxt.length() < 1))) {
                flag0 = false;
                ModuleInterface.getInstance().showToast(context, "请选择地区", Toast.LENGTH_SHORT);
            } else if (address_edt.getText().toString().trim().equals("")) {
                flag0 = false;
                ModuleInterface.getInstance().showToast(context, "园所地址不能为空", Toast.LENGTH_SHORT);
            } else {
                flag0 = true;
            }

            if (flag0) {
                flag = true;
            } else {
                flag = false;
            }
        }
        return flag;
    }


    /**
     * 申请开通的回调
     */
    @Override
    public void onOpenSuccess(LoginResBean loginResBean) {
        // Dismissed first so the progress dialog does not sit under the notice dialog.
        ModuleInterface.getInstance().dismissProgressDialog();
        // The returned bean is stored and then read back, so AppConfig's in-memory user fields
        // match what was saved.
        AppConfig.setUserInfo(context, loginResBean);
        AppConfig.getUserInfo(context);
        // 申请开通成功后提示，关闭后跳转到tab并发送登录广播
        ModuleInterface.getInstance().showDialog(context, "您的资料已提交，在审核通过之前，您可以正常使用app，审核通过后，您可以邀请家长一起使用。", "", "关闭", new SDKDialogClickListener() {

            @Override
            public void rightButtonClick(String falg) {  // 关闭
                // The state is set both in memory and in the information preferences, before the
                // broadcast and the tab screen start.
                AppConfig.loginStatus = "5";
                MySharedPreferences.getInformationInstance(KindergartenOpenActivity.this.context).edit()
                        .putString("userState", "5").commit();
                Intent mIntent = new Intent("Broadcast.Login");
                sendBroadcast(mIntent);
                ModuleInterface.getInstance().startActivity(context, AppTab.class, null);
            }

            @Override
            public void leftButtonClick(String falg) {
            }
        }, "");
    }

    @Override
    public void onOpenFailed(String retCode, String retMsg) {
        // Only the progress dialog is closed; retMsg is not shown to the user.
        ModuleInterface.getInstance().dismissProgressDialog();
    }

    /**
     * 开通申请页面，点击开通按钮帐号审核状态
     */

    @Override
    public void onGetStateSuccess(KindergartenOpenResBean kindergartenOpenResBean) {
        // A flag of "0" shows the apply form and binds its fields again through initOpen(). A flag
        // of "1" shows the pending layout. A null bean or any other flag is routed to
        // onGetStateFailed.
        showPage();
        if (kindergartenOpenResBean != null) {
            if (kindergartenOpenResBean.getApplyFlag().equals("0")) {
                openStateLayout.setVisibility(View.VISIBLE);
                openingStateLayout.setVisibility(View.GONE);
                initOpen();
            } else if (kindergartenOpenResBean.getApplyFlag().equals("1")) {
                openStateLayout.setVisibility(View.GONE);
                openingStateLayout.setVisibility(View.VISIBLE);
            } else {
                onGetStateFailed("", "数据异常");
            }
        } else {
            onGetStateFailed("", "数据异常");
        }
    }

    @Override
    public void onGetStateFailed(String retCode, String retMsg) {
        // The codes and message are ignored; the base class's load-error view is shown.
        showLoadError();
    }


    //地区选择弹出框，省市区三级选择
    public void showAddressPickerDialog() {
        // The wheel view is built fresh each time, so the working fields start again at the first
        // province, city and district.
        View dialog = dialogm();
        final MyAlertDialog dialog1 = new MyAlertDialog(this).builder()
                .setTitle(getResources().getString(R.string.address_select_str))
                .setView(dialog)
                .setNegativeButton(getResources().getString(R.string.cancle_btn_str), new View.OnClickListener() {
                    // Cancel does nothing, so city_select and the saved IDs keep whatever the last
                    // save put there.
                    @Override
                    public void onClick(View v) {

                    }
                });
        dialog1.setPositiveButton(getResources().getString(R.string.save_btn_str), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the chosen region and keeps the wheel IDs as the ones that open() sends.
                city_select.setText(countryTxt + " " + cityTxt + " " + areaTxt);
                savedCountryIDTxt = countryIDTxt;
                savedCityIDTxt = cityIDTxt;
                savedAreaIDTxt = areaIDTxt;
                MyLog.log(KindergartenOpenActivity.class.getName(), "countryIDTxt =" + countryIDTxt + ",cityIDTxt=" + cityIDTxt + ",areaIDTxt =" + areaIDTxt);
            }
        });
        dialog1.show();
    }

    /**
     * Inflates the three-wheel layout and fills each wheel with the first entry of the level
     * above. If the DAO returns no provinces, the city and district lists become empty and their
     * working fields keep their earlier values.
     */
    private View dialogm() {
        View contentView = null;
        contentView = LayoutInflater.from(this).inflate(
                R.layout.wheelcity_cities_layout, null);

        final WheelView country = (WheelView) contentView
                .findViewById(R.id.wheelcity_country);
        // Each wheel shows three rows at a time.
        country.setVisibleItems(3);

        // Preselects row 0, so pressing save without turning any wheel stores the first province,
        // its first city and that city's first district.
        countryList = db.findAllProvince();
        if (countryList.size() > 0) {
            countryTxt = countryList.get(0).getArea_name();
            countryIDTxt = countryList.get(0).getArea_id();
        }

        // Cities are looked up by the first province's ID and districts by the first city's ID,
        // mirroring what updateCities does when the province wheel turns.
        if (countryList.size() > 0) {
            cityList = db.findAllCityByProvinceID((countryList.get(0)
                    .getArea_id()));
            if (cityList.size() > 0) {
                cityTxt = cityList.get(0).getArea_name();
                cityIDTxt = cityList.get(0).getArea_id();
            }
        } else {
            // An empty list instead of the previous one keeps the adapter's count at zero.
            cityList = new ArrayList<SearchComPlace>();
        }
        if (cityList.size() > 0) {
            areaList = db.findAllAreaByCityID((cityList.get(0)
                    .getArea_id()));
            if (areaList.size() > 0) {
                areaTxt = areaList.get(0).getArea_name();
                areaIDTxt = areaList.get(0).getArea_id();
            }
        } else {
            areaList = new ArrayList<SearchComPlace>();
        }


        CountryAdapter adapterC = new CountryAdapter(this, countryList);
        country.setViewAdapter(adapterC);


        CountryAdapter adapterCC = new CountryAdapter(this, cityList);
        final WheelView city = (WheelView) contentView
                .findViewById(R.id.wheelcity_city);
        city.setViewAdapter(adapterCC);

        CountryAdapter adapterCCC = new CountryAdapter(this, areaList);
        final WheelView ccity = (WheelView) contentView
                .findViewById(R.id.wheelcity_ccity);
        ccity.setViewAdapter(adapterCCC);

        // Turning the province wheel reloads cities and districts for the new province, or clears
        // them when the index is past the list.
        country.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {

                // The size check guards get(); an out-of-range index clears the province fields
                // and empties both lower wheels.
                if (countryList.size() > country.getCurrentItem()) {
                    SearchComPlace countryBean = countryList.get(country.getCurrentItem());
                    countryTxt = countryBean.getArea_name();
                    countryIDTxt = countryBean.getArea_id();
                    updateCities(city, countryBean.getArea_id(), ccity);
                } else {
                    updateCities(city, "", ccity);
                    countryTxt = "";
                    countryIDTxt = "";
                }

            }
        });
        // Turning the city wheel reloads only the districts, using the city row now selected.
        city.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {

                if (cityList.size() > city.getCurrentItem()) {
                    SearchComPlace cityBean = cityList.get(city.getCurrentItem());
                    cityTxt = cityBean.getArea_name();
                    cityIDTxt = cityBean.getArea_id();
                    updatecCities(ccity, cityBean.getArea_id());
                } else {
                    updatecCities(ccity, "");
                    cityTxt = "";
                    cityIDTxt = "";
                }

            }
        });

        // Only the district fields change here; nothing below it depends on them.
        ccity.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {

                if (areaList.size() > ccity.getCurrentItem()) {
                    SearchComPlace areaBean = areaList.get(ccity.getCurrentItem());
                    areaTxt = areaBean.getArea_name();
                    areaIDTxt = areaBean.getArea_id();
                } else {
                    areaTxt = "";
                    areaIDTxt = "";
                }

            }
        });
        return contentView;
    }

    // 根据省份刷新城市列表，并联动刷新区列表
    private void updateCities(WheelView city, String regionID, WheelView ccity) {

        // A null or empty ID gives an empty city list without a DAO lookup.
        if (regionID != null && regionID.length() > 0) {
            cityList = db.findAllCityByProvinceID(regionID);
        } else {
            cityList = new ArrayList<SearchComPlace>();
        }
        // cityList is reassigned rather than changed in place, so a new adapter is needed; the old
        // one still holds the previous list.
        CountryAdapter adapterCC = new CountryAdapter(this, cityList);
        city.setViewAdapter(adapterCC);
        // The wheel goes back to row 0, and the city fields are set from entry 0 to match.
        // Example: a province with cities [A, B] gives cityTxt A, and the districts are loaded for
        // A's ID.
        city.setCurrentItem(0);
        if (cityList.size() > 0) {
            cityTxt = cityList.get(0).getArea_name();
            cityIDTxt = cityList.get(0).getArea_id();
            updatecCities(ccity, cityList.get(0).getArea_id());
        } else {
            cityTxt = "";
            cityIDTxt = "";
            updatecCities(ccity, "");
        }
    }

    // 根据城市刷新区列表
    private void updatecCities(WheelView city, String regionID) {

        // Same pattern as updateCities, one level down. The district fields become entry 0 of the
        // new list, or empty strings when there is no ID or no districts.
        if (regionID != null && regionID.length() > 0) {
            areaList = db.findAllAreaByCityID(regionID);
            if (areaList.size() > 0) {
                areaTxt = areaList.get(0).getArea_name();
                areaIDTxt = areaList.get(0).getArea_id();
            } else {
                areaTxt = "";
                areaIDTxt = "";
            }

        } else {
            areaList = new ArrayList<SearchComPlace>();
            areaTxt = "";
            areaIDTxt = "";
        }
        CountryAdapter adapterCCC = new CountryAdapter(this, areaList);
        city.setViewAdapter(adapterCCC);
        city.setCurrentItem(0);
    }

    /**
     * Working picker state, rewritten by dialogm() and the wheel listeners on every change;
     * cancelling the dialog leaves them changed but unused.
     */
    private String countryTxt;
    private String cityTxt;
    private List<SearchComPlace> countryList = new ArrayList<SearchComPlace>();
    private String countryIDTxt;
    private String cityIDTxt;
    private List<SearchComPlace> cityList = new ArrayList<SearchComPlace>();
    private List<SearchComPlace> areaList = new ArrayList<SearchComPlace>();
    private String areaTxt;
    private String areaIDTxt;
    /**
     * Written only by the picker's save button and read by validate() and open(). They stay null
     * until the first save.
     */
    private String savedCountryIDTxt;
    private String savedCityIDTxt;
    private String savedAreaIDTxt;

    /**
     * Wheel adapter that shows each place's area name. It reads the list it was given at
     * construction time, so a replaced list needs a new adapter.
     */
    private class CountryAdapter extends AbstractWheelTextAdapter {
        private List<SearchComPlace> listData = null;

        protected CountryAdapter(Context context, List<SearchComPlace> listData) {
            // Rows inflate wheelcity_country_layout and put the text into wheelcity_country_name.
            super(context, R.layout.wheelcity_country_layout, NO_RESOURCE);
            setItemTextResource(R.id.wheelcity_country_name);
            this.listData = listData;
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            View view = super.getItem(index, cachedView, parent);
            return view;
        }

        @Override
        public int getItemsCount() {
            return listData.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            return listData.get(index).getArea_name();
        }
    }

    /**
     * 拼接地区
     */
    private String managerRegion(String regionID) {
        // Builds the full region name by walking parent IDs up to a place whose parent is "0".
        // Example: a province P with parent "0" gives " P ", and a city C under P gives " P " + "
        // " + " C ". An ID the DAO cannot find gives an empty string.
        StringBuffer builder = new StringBuffer();
        SearchComPlace bean = db.getPlaceBeanByID(regionID);
        if (bean != null) {
            builder.append(" ");
            builder.append(bean.getArea_name());
            builder.append(" ");

            String id = bean.getArea_pid();
            // Recursion stops at a parent ID of "0". Otherwise the parent's name chain is put in
            // front, separated by an extra space.
            if (!"0".equals(id)) {
                builder.insert(0, " ");
                builder.insert(0, managerRegion(id));  //递归在前面拼接上级地区名
            }
            return builder.toString();
        } else {
            return builder.toString();
        }
    }

}
