/*
 * Lets the user pick an address on a map and returns it through EventBus instead of an activity
 * result. The user types a keyword: each text change requests paged suggestions, and the search
 * button requests a POI search. Results fill one shared list. Tapping a result posts an
 * AddressSelectEvent carrying the caller's position and then finishes. A slide-in filter panel,
 * built from province and city data loaded at start, sets the region label. Both searches read
 * that label as their city. mPage and mType tie the load-more gesture to whichever search ran
 * last.
 */
package com.ralvobex.crm.ui.activity.work;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.OnClick;

import com.blankj.utilcode.constant.PermissionConstants;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.ralvobex.crm.R;
import com.ralvobex.crm.bean.crm.FilterDataEntity;
import com.ralvobex.crm.bean.crm.FilterOptionEntity;
import com.ralvobex.crm.bean.work.AddressSelectEvent;
import com.ralvobex.crm.bean.work.RegionBean;
import com.ralvobex.crm.bean.work.SearchSuggestionAddress;
import com.ralvobex.crm.presenter.work.AddressSelectPresenter;
import com.ralvobex.crm.ui.activity.BaseActivity2;
import com.ralvobex.crm.ui.adapter.crm.CRMFilterConditionAdapter2;
import com.ralvobex.crm.ui.adapter.work.SearchSuggestionAdapter;
import com.ralvobex.crm.ui.dialog.DialogHelper;
import com.ralvobex.crm.ui.dialog.PermissionAlertDialog;
import com.ralvobex.crm.ui.viewinterface.work.AddressSelectView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.param.SearchParam;
import com.tencent.lbssearch.object.param.SuggestionParam;
import com.tencent.lbssearch.object.result.SearchResultObject;
import com.tencent.lbssearch.object.result.SuggestionResultObject;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.torvetec.common.ui.anim.AlphaAnim;
import com.torvetec.common.ui.anim.TranslationXAnim;
import com.torvetec.common.ui.decoration.LinerlayoutSpaceItemDecoration;
import com.torvetec.common.utlil.CommonUtils;
import com.torvetec.common.utlil.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择地址，基于腾讯地图
 */
public class AddressSelectActivity extends BaseActivity2<AddressSelectPresenter> implements AddressSelectView {
    /**
     * Read from the "position" extra in initData and copied unchanged into every
     * AddressSelectEvent, so the caller can tell which slot the address is for.
     */
    private Integer mPosition;
    private Integer mType;//Type=1：suggestion  type=2：search

    private MapView mMapView;
    private EditText etAddress;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView rcvProperties;
    private LinearLayout llDatas;
    private LinearLayout llFilter;
    private TextView tvRegion;
    /**
     * Shared by suggestion and POI search results: each first page replaces the rows and later
     * pages append.
     */
    private SearchSuggestionAdapter mAdapter;
    private PermissionAlertDialog mAlertDialog;

    private CRMFilterConditionAdapter2 mConditionAdapter;//筛选条件，城市或行政区
    private List<RegionBean> regionList;//所有城市和行政区

    /**
     * Next page to request. It is reset to 1 by every text change and by the search button, and
     * advanced only after a page comes back non-empty.
     */
    private Integer mPage = 1;

    /**
     * 打开
     *
     * @param context
     * @param position
     */
    public static void openInstance(Context context, Integer position) {
        Intent intent = new Intent(context, AddressSelectActivity.class);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address_select;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mMapView = (MapView) findViewById(R.id.map_view);
        tvRegion = (TextView) findViewById(R.id.tv_region);
        etAddress = (EditText) findViewById(R.id.et_address);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        RecyclerView rcvItems = (RecyclerView) findViewById(R.id.rcv_items);
        rcvProperties = (RecyclerView) findViewById(R.id.rcv_properties);
        llDatas = (LinearLayout) findViewById(R.id.ll_datas);
        llFilter = (LinearLayout) findViewById(R.id.ll_filter);

        rcvItems.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new SearchSuggestionAdapter(mContext, new ArrayList<SearchSuggestionAddress>(), R.layout.item_search_suggestion);
        rcvItems.setAdapter(mAdapter);
        // Tapping a row centres the map on it at zoom 15, drops a marker and hides the list. It
        // then posts the choice and closes the screen.
        mAdapter.setOnListItemClickListener((itemView, position) -> {
            SearchSuggestionAddress searchSuggestionAddress = mAdapter.getData().get(position);
            LatLng latLng = new LatLng(searchSuggestionAddress.getLatitude(), searchSuggestionAddress.getLongitude());
            //移动地图并设置中心
            TencentMap mTencentMap = mMapView.getMap();
            mTencentMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 15, 0, 0)));
            mTencentMap.addMarker(new MarkerOptions().position(latLng));
            refreshLayout.setVisibility(View.GONE);
            //选择地址
            AddressSelectEvent event = new AddressSelectEvent();
            event.setPosition(mPosition);
            event.setAddress(searchSuggestionAddress);
            // The event is posted before finish(), so subscribers get the address and the position
            // passed to openInstance.
            EventBus.getDefault().post(event);
            finish();
        });
        // A half-dp divider between rows; for example, at density 3 it asks dp2px for 1.5 px.
        int dp1 = CommonUtils.dp2px(mContext, .5f);
        rcvItems.addItemDecoration(new LinerlayoutSpaceItemDecoration(0, dp1));

        etAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke starts a fresh suggestion query at page 1, so the next result
                // replaces the list instead of being appended.
                mPage = 1;
                suggestion();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Must run after the views above are looked up, because it positions llDatas and fills
        // rcvProperties.
        initFilterLayout();
    }

    @Override
    protected void initListener() {
        super.initListener();
        tvRegion.setOnClickListener(v -> openFilterLayout());

        // Only pull-up load-more is enabled; pulling down does nothing.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // Repeats the last kind of request with the current mPage. mType is set only once a
            // request is actually sent.
            if (mType == 1) {
                suggestion();
            } else if (mType == 2) {
                searchPoi();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // The permission prompt is started first, but the region list is requested either way,
        // whatever the user answers.
        checkAndRequestPermission();
        getAddressData();
        Intent intent = getIntent();
        if (intent != null) {
            mPosition = intent.getIntExtra("position", -1);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        mMapView.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mMapView.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each lifecycle callback is forwarded to the MapView, which follows the activity's start,
        // resume, pause, stop and destroy.
        mMapView.onDestroy();
    }

    @OnClick({R.id.tv_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_search://搜索
                // A button search hides the old list and restarts paging, so its first page
                // replaces any suggestions.
                refreshLayout.setVisibility(View.GONE);
                mPage = 1;
                searchPoi();
                break;
        }
    }

    @Override
    public void onGetRegionForProvinceCity(List<RegionBean> regionBeans) {
        regionList = regionBeans;
        //展示城市和行政区
        List<FilterDataEntity> list = new ArrayList<>();
        for (RegionBean pObj : regionBeans) {
            FilterDataEntity filterDataEntity = new FilterDataEntity();
            filterDataEntity.setName(pObj.getShortName());

            List<FilterOptionEntity> options = new ArrayList<>();
            List<RegionBean> cList = pObj.getChildren();
            // A province with no children still becomes a group, with an empty option list.
            if (cList != null) {
                for (RegionBean cObj : cList) {
                    FilterOptionEntity filterOptionEntity = new FilterOptionEntity();
                    filterOptionEntity.setName(cObj.getShortName());
                    filterOptionEntity.setValue(cObj.getCode());
                    filterOptionEntity.setGroupValue(pObj.getCode());
                    options.add(filterOptionEntity);
                }
            }
            filterDataEntity.setOptions(options);
            list.add(filterDataEntity);
        }
        // Passing true replaces any groups already shown.
        mConditionAdapter.reloadData(list, true);
    }

    @Override
    protected void createPresenter() {
        super.createPresenter();
        if (basePresenter == null) {
            basePresenter = new AddressSelectPresenter();
        }
        if (!basePresenter.isViewAttached()) {
            basePresenter.attachView(this);
        }
    }

    @Override
    public void onBackPressed() {
        // A translationX of 0 means the filter panel is fully slid in, so Back closes the panel
        // instead of leaving. While the panel is partly open, Back leaves the screen.
        if (llDatas.getTranslationX() <= 0) {
            closeFilterLayout();
            return;
        }

        super.onBackPressed();
    }

    /**
     * 获取城市和地区
     */
    private void getAddressData() {
        // The request body is the JSON text {"type":1}, sent under the "body" key.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", 1);
        } catch (JSONException e) {
        }
        Map<String, Object> params = new HashMap<>();
        params.put("body", jsonObject.toString());

        createPresenter();
        basePresenter.execute2("p/region/province/city/list", 76, params);
    }

    /**
     * 初始化筛选布局
     */
    private void initFilterLayout() {
        // The panel starts pushed right by the screen width minus 72 dp. For example, a 1080 px
        // screen at density 3 gives 1080 − 216 = 864 px, and openFilterLayout and
        // closeFilterLayout animate between that value and 0.
        int screenWidth = CommonUtils.getScreenSize(mContext).x;
        llFilter.setVisibility(View.GONE);
        int startX = screenWidth - CommonUtils.dp2px(mContext, 72f);
        llDatas.setTranslationX(startX);
        rcvProperties.setLayoutManager(new LinearLayoutManager(mContext));
        mConditionAdapter = new CRMFilterConditionAdapter2(mContext, new ArrayList<FilterDataEntity>(), R.layout.item_journal_filter_type_one);
        rcvProperties.setAdapter(mConditionAdapter);

        int spaceY = CommonUtils.dp2px(mContext, 10);
        int headerSpace = CommonUtils.dp2px(mContext, 16);
        LinerlayoutSpaceItemDecoration spaceItemDecoration = new LinerlayoutSpaceItemDecoration(spaceY, headerSpace);
        spaceItemDecoration.setHasHeader(true);
        rcvProperties.addItemDecoration(spaceItemDecoration);
        findViewById(R.id.v_mask_filter).setOnClickListener(v -> closeFilterLayout());

        // Single choice: every option is unchecked before the tapped one is checked, then the
        // panel closes.
        mConditionAdapter.setOnConditionCheckedCallback((groupPosition, position) -> {
            resetFilters();
            mConditionAdapter.getData().get(groupPosition).getOptions().get(position).setChecked(true);
            mConditionAdapter.notifyDataSetChanged();
            closeFilterLayout();

            //显示在界面上并在地图上跳转到所在区域
            RegionBean provinceBean = regionList.get(groupPosition);
            RegionBean cityBean = provinceBean.getChildren().get(position);
            TencentMap mTencentMap = mMapView.getMap();
            // Lat and lng are stored as strings and parsed here; zoom 10 shows the whole city
            // area.
            mTencentMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(Double.parseDouble(cityBean.getLat()),
                    Double.parseDouble(cityBean.getLng())), 10, 0, 0)));

            String text = "";
            // When a province's child has the same short name as the province, only the child's
            // full name is shown. Otherwise the label is the province full name followed by the
            // city full name.
            if (TextUtils.equals(provinceBean.getShortName(), cityBean.getShortName())) {
                //是省或直辖市，取市或直辖市（特别行政区）的全称
                text = cityBean.getFullName();
            } else {
                //非直辖市或特别行政区，取省全称+市全称
                text = provinceBean.getFullName() + cityBean.getFullName();
            }
            // This label is the city that suggestion() and searchPoi() send with each query.
            tvRegion.setText(text);
        });
    }

    /**
     * 重置条件
     */
    private void resetFilters() {
        List<FilterDataEntity> filterDataList = mConditionAdapter.getData();
        for (int i = 0; i < filterDataList.size(); i++) {
            FilterDataEntity data = filterDataList.get(i);
            List<FilterOptionEntity> options = data.getOptions();
            // Groups whose options are null are skipped.
            for (int j = 0; options != null && j < options.size(); j++) {
                FilterOptionEntity option = options.get(j);
                option.setChecked(false);
            }
        }
    }

    /**
     * 打开筛选布局
     */
    private void openFilterLayout() {
        // The mask is made visible first, then the panel slides from the off-screen offset to 0
        // while the mask fades in, both over 400 ms.
        llFilter.setVisibility(View.VISIBLE);
        int startX = CommonUtils.getScreenSize(mContext).x - CommonUtils.dp2px(mContext, 72f);
        TranslationXAnim translationXAnim = new TranslationXAnim(llDatas, startX, 0);
        translationXAnim.start(400);
        translationXAnim.setOnTranslationXChangedListener(value -> {

        });
        AlphaAnim alphaAnim = new AlphaAnim(llFilter, 0f, 1f);
        alphaAnim.start(400);
    }

    /**
     * 关闭筛选布局
     */
    private void closeFilterLayout() {
        int endX = CommonUtils.getScreenSize(mContext).x - CommonUtils.dp2px(mContext, 72f);
        TranslationXAnim translationXAnim = new TranslationXAnim(llDatas, 0, endX);
        translationXAnim.start(400);
        translationXAnim.setOnTranslationXChangedListener(value -> {

        });
        // The mask fades out together with the slide and is set to GONE only when alpha reaches
        // the end value, so it keeps catching taps until the fade finishes.
        AlphaAnim alphaAnim = new AlphaAnim(llFilter, 1f, 0f);
        alphaAnim.start(400);
        alphaAnim.setOnAlphaChangedListener(alpha -> {
            if (alpha == alphaAnim.getEndValue()) {
                llFilter.setVisibility(View.GONE);
            }
        });
    }

    /*------------------------------------------定位权限-----------------------------------*/

    private void checkAndRequestPermission() {
        // Without the permission, an explanation dialog is shown first. With it already granted,
        // the request path is taken directly.
        boolean isGranted = PermissionUtils.isGranted(PermissionConstants.LOCATION);
        if (!isGranted) {
            showAlertTipDialog();
        } else {
            requestLocationPermission();
        }
    }

    /**
     * 是否授权定位权限弹窗提示
     */
    private void showAlertTipDialog() {
        // The dialog is built once and reused. Its width is the display width minus 100 dp, and
        // its callbacks are set only on first creation.
        if (mAlertDialog == null) {
            mAlertDialog = new PermissionAlertDialog(mContext, 0, "选择地址需要定位权限，\n特此申请开启手机定位\n权限，是否允许？", "否", "是");
            mAlertDialog.show();
            Window dialogWindow = mAlertDialog.getWindow();
            dialogWindow.setGravity(Gravity.CENTER);
            Display display = ((Activity) mContext).getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = display.getWidth() - CommonUtils.dp2px(mContext, 100);
            dialogWindow.setAttributes(lp);

            mAlertDialog.setOnCallback(new PermissionAlertDialog.OnCallback() {
                @Override
                public void onConfirm() {
                    requestLocationPermission();
                }

                @Override
                public void onCancel() {
                    // Declining the explanation closes the address screen entirely.
                    finish();
                }
            });
        } else {
            mAlertDialog.show();
        }
    }

    /**
     * 请求定位权限
     */
    private void requestLocationPermission() {
        // Asks for location permission through PermissionUtils, with a rationale dialog when the
        // system offers one. A settings dialog is shown only when some permission is denied
        // forever; a grant needs no further action here.
        PermissionUtils.permission(PermissionConstants.LOCATION)
                .rationale((activity, shouldRequest) ->
                        DialogHelper.showRationaleDialog(shouldRequest, mContext.getString(R.string.location_phone_permission_tip)))
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {

                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                        if (!permissionsDeniedForever.isEmpty()) {
                            DialogHelper.showOpenAppSettingDialog(mContext.getString(R.string.location_phone_permission_tip));
                        }
                    }
                })
                .theme(activity -> ScreenUtils.setFullScreen(activity))
                .request();
    }
    /*------------------------------------------定位权限-----------------------------------*/

    /*------------------------------------------地图搜索-----------------------------------*/

    /**
     * sugesstion 搜索
     */
    protected void suggestion() {
        // An empty box hides the list and sends nothing, leaving mType and mPage unchanged.
        String address = etAddress.getText().toString().trim();
        if (address.length() == 0) {
            refreshLayout.setVisibility(View.GONE);
            return;
        }
        mType = 1;

        // The city is the region label, or a fixed default city when no region has been picked.
        String city = tvRegion.getText().toString().trim();
        if (TextUtils.isEmpty(city)) {
            city = "北京";
        }

        TencentSearch tencentSearch = new TencentSearch(this);
        SuggestionParam suggestionParam = new SuggestionParam(address, city);
        suggestionParam.pageSize(10);
        suggestionParam.pageIndex(mPage);
        // The page is captured when the request is sent. Its response then decides replace or
        // append by the page it asked for, not by mPage at arrival, since typing may have reset
        // mPage meanwhile.
        final int requestPage = mPage;
        tencentSearch.suggestion(suggestionParam, new HttpResponseListener<BaseObject>() {
            @Override
            public void onSuccess(int statusCode, BaseObject baseObject) {
                finishRefreshOrLoadMore();

                if (baseObject == null) return;

                //输入框已清空时忽略结果
                if (etAddress.getText().toString().trim().length() == 0) return;

                SuggestionResultObject result = (SuggestionResultObject) baseObject;
                if (result.data != null && !result.data.isEmpty()) {
                    refreshLayout.setVisibility(View.VISIBLE);
                    List<SearchSuggestionAddress> list = new ArrayList<>();
                    for (SuggestionResultObject.SuggestionData sugg : result.data) {
                        SearchSuggestionAddress item = new SearchSuggestionAddress();
                        item.setTitle(sugg.title);
                        item.setAddress(sugg.address);
                        item.setLongitude(sugg.latLng.longitude);
                        item.setLatitude(sugg.latLng.latitude);
                        list.add(item);
                    }
                    // Example: page 1 replaces the rows and sets mPage to 2, so the next load-more
                    // asks for page 2 and appends. An empty page leaves mPage where it was.
                    mAdapter.reloadData(list, requestPage == 1);
                    mPage = requestPage + 1;
                }
            }

            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                finishRefreshOrLoadMore();
                if (!TextUtils.isEmpty(responseString)) {
                    ToastUtils.showToast(mContext, responseString);
                }
            }
        });
    }

    /**
     * search 搜索
     */
    private void searchPoi() {
        // Unlike suggestion, POI search refuses to run without a picked region or a keyword, and
        // shows a toast instead.
        String city = tvRegion.getText().toString().trim();
        if (TextUtils.isEmpty(city)) {
            ToastUtils.showToast(mContext, "请选择省市区域");
            return;
        }
        String keyword = etAddress.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            ToastUtils.showToast(mContext, "请输入拜访目标地址");
            return;
        }

        mType = 2;
        TencentSearch tencentSearch = new TencentSearch(this);
        SearchParam.Region region = new SearchParam.Region(city).autoExtend(true);
        SearchParam searchParam = new SearchParam(keyword, region);
        searchParam.pageSize(10);
        searchParam.pageIndex(mPage);
        tencentSearch.search(searchParam, new HttpResponseListener<BaseObject>() {
            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                finishRefreshOrLoadMore();
                if (!TextUtils.isEmpty(s)) {
                    ToastUtils.showToast(mContext, s);
                }
            }

            @Override
            public void onSuccess(int i, BaseObject baseObject) {
                finishRefreshOrLoadMore();
                if (baseObject == null) {
                    ToastUtils.showToast(mContext, "搜索无结果");
                    return;
                }
                SearchResultObject result = (SearchResultObject) baseObject;
                if (result.data == null || result.data.isEmpty()) {
                    ToastUtils.showToast(mContext, "搜索无结果");
                    return;
                }

                //自动移动到搜索到的地址
                TencentMap mTencentMap = mMapView.getMap();
                // The map jumps to the first result at zoom 15 on every page, including appended
                // ones.
                mTencentMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition
                        (result.data.get(0).latLng, 15, 0, 0)));

                refreshLayout.setVisibility(View.VISIBLE);
                List<SearchSuggestionAddress> list = new ArrayList<>();
                for (SearchResultObject.SearchResultData sugg : result.data) {
                    SearchSuggestionAddress item = new SearchSuggestionAddress();
                    item.setTitle(sugg.title);
                    item.setAddress(sugg.address);
                    item.setLongitude(sugg.latLng.longitude);
                    item.setLatitude(sugg.latLng.latitude);
                    list.add(item);
                }

                // Replace or append is decided by mPage when the response arrives, and then mPage
                // moves to the next page.
                mAdapter.reloadData(list, mPage == 1);
                mPage++;
            }
        });
    }

    /**
     * 结束上拉加载或下拉刷新
     */
    private void finishRefreshOrLoadMore() {
        // Ends whichever gesture is running. In any other state, such as a first-page search,
        // nothing is changed.
        RefreshState state = refreshLayout.getState();
        switch (state) {
            case Loading:
                refreshLayout.finishLoadMore();
                break;
            case Refreshing:
                refreshLayout.finishRefresh();
                break;
        }
    }
    /*------------------------------------------地图搜索-----------------------------------*/
}
