/*
 * Shows a paged, searchable list of contacts fetched from "p/crmContacts/list", with a side panel
 * of filter conditions that narrows the query. Each list request is built from three pieces of
 * shared state: the page counter mPage, the trimmed search box text and the filter map
 * mPostParamsMap. Pull-to-refresh, the search key, clearing the search box, event bus events and
 * each filter tap reset or reuse that state and call requestContactsList. The presenter answers
 * through the ContactsView callbacks. For the list request, those callbacks read the refresh
 * layout's state to decide between a whole-screen status view and just stopping the refresh or
 * load-more animation. initData starts the first list request together with the filter-option and
 * owner-list requests, which fill the filter panel.
 */
package com.ralvobex.crm.ui.activity.crm.opensea;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ralvobex.crm.R;
import com.ralvobex.crm.bean.UserInfoEntity;
import com.ralvobex.crm.bean.crm.FilterDataEntity;
import com.ralvobex.crm.bean.crm.FilterOptionEntity;
import com.ralvobex.crm.bean.crm.FinishRefreshEvent;
import com.ralvobex.crm.bean.journal.MemberEntity;
import com.ralvobex.crm.bean.loginregist.LoginStatusEvent;
import com.ralvobex.crm.bean.work.CrmContactsBean;
import com.ralvobex.crm.presenter.crm.CRMContactsPresenter;
import com.ralvobex.crm.ui.activity.BaseActivity2;
import com.ralvobex.crm.ui.activity.crm.contacts.ContactsDetailsActivity;
import com.ralvobex.crm.ui.adapter.crm.CRMContactsAdapter;
import com.ralvobex.crm.ui.adapter.crm.CRMFilterConditionAdapter2;
import com.ralvobex.crm.ui.viewinterface.crm.ContactsView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.torvetec.common.ui.adapter.CommonRcyAdapter;
import com.torvetec.common.ui.anim.AlphaAnim;
import com.torvetec.common.ui.anim.TranslationXAnim;
import com.torvetec.common.ui.decoration.LinerlayoutSpaceItemDecoration;
import com.torvetec.common.ui.widget.MultipleStatusView;
import com.torvetec.common.ui.widget.MyToolbar;
import com.torvetec.common.utlil.CommonUtils;
import com.torvetec.common.utlil.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 联系人公海
 *
 */
public class CRMContactsOpenseaActivity extends BaseActivity2<CRMContactsPresenter> implements ContactsView {
    @BindView(R.id.my_toolbar)
    MyToolbar mMyToolbar;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.et_search_title)
    EditText etSearchTitle;
    @BindView(R.id.msv)
    MultipleStatusView msv;
    @BindView(R.id.rcv_items)
    RecyclerView rcvItem;
    @BindView(R.id.ll_search_title)
    LinearLayout llSearchTitle;
    @BindView(R.id.ib_make_object)
    ImageButton ibMakeObject;

    /**
     * vMask and llMask are bound but only llMask is touched here, and it is hidden for good in
     * initView.
     */
    @BindView(R.id.v_mask)
    View vMask;
    @BindView(R.id.ll_mask)
    LinearLayout llMask;
    /**
     * llFilter is the full-screen filter overlay whose visibility and alpha are animated; llDatas
     * is the panel inside it that slides horizontally, and its translationX is 0 when open and the
     * panel width when closed.
     */
    @BindView(R.id.ll_filter)
    LinearLayout llFilter;
    @BindView(R.id.ll_datas)
    LinearLayout llDatas;
    @BindView(R.id.rcv_properties)
    RecyclerView rcvProperties;

    private CRMContactsAdapter mContactsAdapter;

    private CRMFilterConditionAdapter2 mConditionAdapter;

    /**
     * One-based page number the next list request will ask for; reset to 1 for every fresh query
     * and advanced only after a page arrives in onGetContactsList.
     */
    private int mPage = 1;
    /**
     * Sent as dataType with every list request; nothing in this class changes it from 1.
     */
    private int mType = 1;
    /**
     * Maps a condition's field name to the chosen option value; null means no filter, and it is
     * merged into the request body by requestContactsList.
     */
    private Map<String, Object> mPostParamsMap;

    /**
     * Needs no extras, because initView and initData build all of the screen's state.
     */
    public static void openCRMIContactsOpensea(Context context) {
        Intent intent = new Intent(context, CRMContactsOpenseaActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initSwipeBackFinish() {
        super.initSwipeBackFinish();
        // 禁止滑动退出
        mSwipeBackHelper.setSwipeBackEnable(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_crm_items;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Registered here and unregistered in onDestroy; both subscribers below trigger a list
        // refresh.
        EventBus.getDefault().register(this);

        mMyToolbar.setTitle("联系人公海");
        // The filter icon stays hidden until onGetFilterDataList or onGetMemberCharges supplies at
        // least one condition.
        mMyToolbar.setRightIvIsVisible(false);

        // Nothing in this class shows these two views again.
        llMask.setVisibility(View.GONE);
        ibMakeObject.setVisibility(View.GONE);

        ViewGroup.LayoutParams layoutParams = etSearchTitle.getLayoutParams();
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(ContextCompat.getColor(mContext, R.color.gray_f3f5f9));
        // The radius is half of the height set in the XML layout params, which gives a pill shape;
        // this needs an exact height there, not a wrap or match value.
        gradientDrawable.setCornerRadius(layoutParams.height / 2f);
        etSearchTitle.setBackground(gradientDrawable);

        etSearchTitle.setHint("请输入联系人姓名");

        // 列表设置
        rcvItem.setLayoutManager(new LinearLayoutManager(mContext));
        // Starts empty and is filled by onGetContactsList through reloadData.
        mContactsAdapter = new CRMContactsAdapter(mContext, new ArrayList<>(), R.layout.item_contacts);
        mContactsAdapter.setCrmDetailFlag(true);
        rcvItem.setAdapter(mContactsAdapter);

        // 列表分隔线
        int spaceDp = CommonUtils.dp2px(mContext, 5);
        LinerlayoutSpaceItemDecoration linerlayoutSpaceItemDecoration = new LinerlayoutSpaceItemDecoration(0, spaceDp);
        linerlayoutSpaceItemDecoration.setHasHeader(true);
        rcvItem.addItemDecoration(linerlayoutSpaceItemDecoration);

        mContactsAdapter.setOnListItemClickListener(new CommonRcyAdapter.OnListItemClickListener() {
            @Override
            public void onListItemClick(View view, int position) {
                // The position indexes the adapter's current data, and the opensea flag is set on
                // that bean before it is handed to the details screen.
                CrmContactsBean contactsBean = mContactsAdapter.getData().get(position);
                contactsBean.setOpensea(true);
                ContactsDetailsActivity.openContactsDetail(mContext, contactsBean);
            }
        });

        initFilterLayout();
    }

    private void initFilterLayout() {
        // 测量视图
        Point screenSize = CommonUtils.getScreenSize(mContext);
        // Panel width is the screen width minus 72dp; for example, a 1080px screen at density 3
        // gives 1080 - 216 = 864px. openFilterLayout and closeFilterLayout repeat this formula, so
        // all three must stay in sync.
        int datasWitdh = screenSize.x - CommonUtils.dp2px(mContext, 72);

        // Starting GONE and shifted by its full width puts the panel off-screen to the right until
        // openFilterLayout slides it in.
        llFilter.setVisibility(View.GONE);
        llDatas.setTranslationX(datasWitdh);

        rcvProperties.setLayoutManager(new LinearLayoutManager(mContext));
        mConditionAdapter = new CRMFilterConditionAdapter2(mContext, new ArrayList<>(), R.layout.item_journal_filter_type_one);
        rcvProperties.setAdapter(mConditionAdapter);

        // 条件列表分隔
        int spaceDp = CommonUtils.dp2px(mContext, 10);
        int paddingDp = CommonUtils.dp2px(mContext, 16);
        LinerlayoutSpaceItemDecoration linerlayoutSpaceItemDecoration = new LinerlayoutSpaceItemDecoration(spaceDp, paddingDp);
        linerlayoutSpaceItemDecoration.setHasHeader(true);
        rcvProperties.addItemDecoration(linerlayoutSpaceItemDecoration);


        final View vMaskFilter = findViewById(R.id.v_mask_filter);
        // Tapping the dimmed area closes the panel. The empty listener on llFilter makes the
        // overlay clickable, so taps on it are consumed and do not reach the list beneath.
        vMaskFilter.setOnClickListener(view -> closeFilterLayout());
        llFilter.setOnClickListener(view -> {
        });

        // 添加重置和确定布局
        LinearLayout llResetAndSave = new LinearLayout(mContext);
        llResetAndSave.setOrientation(LinearLayout.HORIZONTAL);
        llResetAndSave.setGravity(Gravity.CENTER_VERTICAL);
        llDatas.addView(llResetAndSave);

        // getLayoutParams only returns params after addView; because the parent is a LinearLayout
        // they are LinearLayout.LayoutParams, so the cast holds.
        LinearLayout.LayoutParams llResetAndSaveLayoutParams = (LinearLayout.LayoutParams) llResetAndSave.getLayoutParams();

        int topbottomDp = CommonUtils.dp2px(mContext, 15);
        llResetAndSaveLayoutParams.topMargin = topbottomDp;
        llResetAndSaveLayoutParams.bottomMargin = topbottomDp;

        // 重置按钮
        TextView tvReset = new TextView(mContext);
        tvReset.setGravity(Gravity.CENTER);
        tvReset.setTextColor(ContextCompat.getColor(mContext, R.color.black_333333));
        // Uses the 16dp padding value as a pixel size, so the label is 16dp-equivalent and does
        // not follow the user's font scale.
        tvReset.setTextSize(TypedValue.COMPLEX_UNIT_PX, paddingDp);

        Drawable dResetDrawable = new GradientDrawable();
        ((GradientDrawable) dResetDrawable).setColor(ContextCompat.getColor(mContext, R.color.gray_EAEAEA));
        // A corner radius equal to the full 40dp height is at least half the height, so both ends
        // are fully rounded.
        int height = CommonUtils.dp2px(mContext, 40);
        ((GradientDrawable) dResetDrawable).setCornerRadius(height);

        tvReset.setText("重置");
        tvReset.setBackground(dResetDrawable);

        llResetAndSave.addView(tvReset);
        LinearLayout.LayoutParams tvResetLayoutParams = (LinearLayout.LayoutParams) tvReset.getLayoutParams();

        // The two buttons split the panel width minus three gaps of spaceDp (outer margins spaceDp
        // each, plus half a gap on each side of the middle). With an 864px panel and spaceDp 30,
        // each button is 432 - 45 = 387px, and 387 * 2 + 30 + 15 + 15 + 30 = 864.
        int w = datasWitdh / 2 - spaceDp * 3 / 2;
        tvResetLayoutParams.width = w;
        tvResetLayoutParams.height = height;
        tvResetLayoutParams.leftMargin = spaceDp;
        tvResetLayoutParams.rightMargin = spaceDp / 2;

        // 确定按钮
        TextView tvSave = new TextView(mContext);
        tvSave.setGravity(Gravity.CENTER);
        tvSave.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        tvSave.setTextSize(TypedValue.COMPLEX_UNIT_PX, paddingDp);
        tvSave.setText("确定");

        Drawable tvSaveDrawable = new GradientDrawable();
        ((GradientDrawable) tvSaveDrawable).setColor(ContextCompat.getColor(mContext, R.color.theme_color));
        ((GradientDrawable) tvSaveDrawable).setCornerRadius(height);

        tvSave.setBackground(tvSaveDrawable);

        llResetAndSave.addView(tvSave);

        LinearLayout.LayoutParams tvSaveLayoutParams = (LinearLayout.LayoutParams) tvSave.getLayoutParams();
        tvSaveLayoutParams.width = w;
        tvSaveLayoutParams.height = height;
        tvSaveLayoutParams.leftMargin = spaceDp / 2;
        tvSaveLayoutParams.rightMargin = spaceDp;

        tvReset.setOnClickListener(view -> {
            // Index 0 of every condition is the valueless option that onGetFilterDataList and
            // onGetMemberCharges insert, so checking only that one returns each condition to its
            // unfiltered choice.
            List<FilterDataEntity> data = mConditionAdapter.getData();
            // 每个条件恢复为选中第一项（全部）
            for (int i = 0; i < data.size(); i++) {
                FilterDataEntity filterDataEntity = data.get(i);
                String fieldName = filterDataEntity.getFieldName();
                List<FilterOptionEntity> options = filterDataEntity.getOptions();

                for (int j = 0; options != null && j < options.size(); j++) {
                    FilterOptionEntity filterOptionEntity = options.get(j);
                    filterOptionEntity.setChecked(j == 0);
                }
            }
            // The "reset" payload lets the adapter rebind only the checked state. The list then
            // reloads from page 1 with no filter while the panel stays open.
            mConditionAdapter.notifyItemRangeChanged(0, data.size(), "reset");
            mPostParamsMap = null;
            mPage = 1;
            requestContactsList();
        });
        // Confirm only closes the panel, because each option tap has already applied the filter
        // and reloaded the list.
        tvSave.setOnClickListener(view -> closeFilterLayout());

        // Every tap rebuilds the whole map from all conditions rather than patching one entry.
        // Options with an empty value, such as the inserted index-0 option, are skipped, so
        // choosing them drops that field. If two options in one condition are checked, the later
        // one wins because put overwrites. For example, an owner option with value "15" gives
        // {ownerUserId: "15"}.
        mConditionAdapter.setOnConditionCheckedCallback((position, filterOption) -> {
            Map<String, Object> map = new HashMap<>();
            List<FilterDataEntity> data = mConditionAdapter.getData();
            // 缓存 存储的数据类型，检索的值。
            for (int i = 0; i < data.size(); i++) {
                FilterDataEntity filterDataEntity = data.get(i);
                String fieldName = filterDataEntity.getFieldName();
                List<FilterOptionEntity> options = filterDataEntity.getOptions();

                for (int j = 0; options != null && j < options.size(); j++) {
                    FilterOptionEntity filterOptionEntity = options.get(j);
                    if (filterOptionEntity.isChecked()) {
                        String value = filterOptionEntity.getValue();
                        if (!TextUtils.isEmpty(value)) {
                            map.put(fieldName, value);
                        }
                    }
                }
            }
            // An empty map is stored as null so requestContactsList skips the merge.
            mPostParamsMap = map.isEmpty() ? null : map;
            mPage = 1;
            requestContactsList();
        });

    }

    @Override
    protected void initListener() {
        super.initListener();

        // Retry goes through autoRefresh so the refresh listener resets the page.
        msv.setOnRetryClickListener(view -> {
            // 重试
            refreshLayout.autoRefresh();
        });
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Showing content here keeps a status view from covering the list while the
                // refresh spinner runs.
                mPage = 1;
                msv.showContent();
                requestContactsList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Uses mPage as already advanced by the last successful page, so the next page is
                // requested.
                requestContactsList();
            }
        });

        mMyToolbar.getRightIv().setOnClickListener(view -> {
            // The panel opens only once conditions have been loaded.
            if (mConditionAdapter.getItemCount() > 0) {
                openFilterLayout();
            }
        });

        etSearchTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Typing alone does not query. Clearing the box reloads without a name filter, and
                // a non-empty search runs only on the IME search action below.
                if (TextUtils.isEmpty(editable)) {
                    refreshLayout.autoRefresh();
                }
            }
        });
        etSearchTitle.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The token comes from the currently focused view, which is the search box at
                    // this point, and is used to hide the keyboard. autoRefresh then runs
                    // onRefresh, which restarts from page 1 with the current text.
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                    refreshLayout.autoRefresh();
                    return true;
                }
                return false;
            }
        });


    }

    @Override
    protected void initData() {
        super.initData();
        // Every request method also calls createPresenter, which is idempotent, so any of them can
        // run first.
        createPresenter();

        // Three requests are started in sequence; their responses arrive through separate
        // callbacks identified by request code.
        msv.showLoading();

        requestContactsList();

        requestFilterContent();

        requestMemberCharges();
    }

    private void requestContactsList() {
        Map<String, Object> params = new HashMap<>();
        // Ten rows per page.
        params.put("page", mPage);
        params.put("rows", 10);
        params.put("dataType", mType);

        JSONObject body = new JSONObject();
        try {
            body.put("findType", "00");

            // The search text is read when the request is built, so refresh, load-more and filter
            // taps all include the current box contents; blank text sends no name key.
            String searchText = etSearchTitle.getText().toString().trim();
            if (!TextUtils.isEmpty(searchText)) {
                body.put("name", searchText);
            }

            // Filter entries are put after the name, so a filter key equal to "name" would replace
            // the search text.
            if (mPostParamsMap != null && mPostParamsMap.size() > 0) {
                for (Map.Entry<String, Object> entry : mPostParamsMap.entrySet()) {
                    body.put(entry.getKey(), entry.getValue());
                }
            }
        } catch (JSONException e) {
        }

        // The JSON body travels as a string inside the parameter map, next to page, rows and
        // dataType.
        params.put("body", body.toString());

        createPresenter();
        // Request code 33 marks the list request; the error and empty handlers below act only on
        // this code.
        basePresenter.execute2("p/crmContacts/list", 33, params);
    }

    /**
     * 获取负责人信息
     */
    private void requestMemberCharges() {
        // Below 2, no owner list is fetched and no owner condition is added to the filter panel.
        int dataType = UserInfoEntity.readUserDataType();
        if (dataType < 2) {
            return;
        }

        JSONObject body = new JSONObject();
        try {
            body.put("hasSelf", "y");
        } catch (JSONException e) {
        }

        Map<String, Object> params = new HashMap<>();
        params.put("dataType", dataType);
        params.put("body", body.toString());

        createPresenter();
        // Answered through onGetMemberCharges.
        basePresenter.execute2("p/adminUser/userList", 22, params);
    }

    /**
     * 获取检索项目内容
     */
    private void requestFilterContent() {
        createPresenter();
        // Sent with no parameters and answered through onGetFilterDataList.
        basePresenter.execute2("p/adminConfig/contactsSearchSelection", 32, new HashMap<>());
    }

    /**
     * Creates the presenter once and attaches this view only if it is not already attached, so
     * repeated calls do nothing extra.
     */
    @Override
    protected void createPresenter() {
        super.createPresenter();
        if (basePresenter == null) {
            basePresenter = new CRMContactsPresenter();
        }
        if (!basePresenter.isViewAttached()) {
            basePresenter.attachView(this);
        }
    }

    @Override
    public void onNetWorkError(String msg, int reqCode) {
        super.onNetWorkError(msg, reqCode);
        if (reqCode == 33) {
            RefreshState state = refreshLayout.getState();
            switch (state) {
                case None:
                    msv.showNoNetwork();
                    break;
                case Refreshing:
                    // 下拉刷新，关闭动画
                    refreshLayout.finishRefresh();
                    break;
                case Loading:
                    // 加载更多，关闭动画
                    refreshLayout.finishLoadMore();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void showLoading(int reqCode) {
        super.showLoading(reqCode);
    }

    @Override
    public void onDataEmpty(int reqCode) {
        super.onDataEmpty(reqCode);
        if (reqCode == 33) {
            RefreshState state = refreshLayout.getState();
            switch (state) {
                case None:
                    msv.showEmpty(false);
                    break;
                case Refreshing:
                    msv.showEmpty(false);
                    // 下拉刷新，关闭动画
                    refreshLayout.finishRefresh();
                    break;
                case Loading:
                    // 加载更多，关闭动画
                    refreshLayout.finishLoadMore();
                    ToastUtils.showToast(mContext, "到底了，没有更多内容了", Toast.LENGTH_LONG);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void showErrMsg(String msg, int reqCode) {
        super.showErrMsg(msg, reqCode);
        if (reqCode == 33) {
            RefreshState state = refreshLayout.getState();
            switch (state) {
                case None:
                    msv.showError();
                    break;
                case Refreshing:
                    msv.showError();
                    // 下拉刷新，关闭动画
                    refreshLayout.finishRefresh();
                    break;
                case Loading:
                    // 加载更多，关闭动画
                    refreshLayout.finishLoadMore();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void toLogin(String msg, int reqCode) {
        super.toLogin(msg, reqCode);
        if (reqCode == 33) {
            RefreshState state = refreshLayout.getState();
            switch (state) {
                case None:
                    msv.showError();
                    break;
                case Refreshing:
                    msv.showError();
                    // 下拉刷新，关闭动画
                    refreshLayout.finishRefresh();
                    break;
                case Loading:
                    // 加载更多，关闭动画
                    refreshLayout.finishLoadMore();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onGetContactsList(List<CrmContactsBean> contactsBeans) {
        // Stops whichever indicator is running, or switches to content on the first load, before
        // the data is applied.
        RefreshState state = refreshLayout.getState();
        switch (state) {
            case None:
                msv.showContent();
                break;
            case Refreshing:
                // 下拉刷新，关闭动画
                refreshLayout.finishRefresh();
                break;
            case Loading:
                // 加载更多，关闭动画
                refreshLayout.finishLoadMore();
                break;
            default:
                break;
        }

        // The flag passed to reloadData is true for page 1 and false for later pages. mPage is
        // then advanced: page 1 arriving sets it to 2, so the next load-more asks for page 2.
        if (mPage <= 1) {
            mContactsAdapter.reloadData(contactsBeans, true);
        } else {
            mContactsAdapter.reloadData(contactsBeans, false);
        }

        mPage++;
    }

    @Override
    public void onGetFilterDataList(List<FilterDataEntity> filterDataEntities) {
        // Each server condition gets a checked, valueless option inserted at index 0; the reset
        // button and the map building depend on that position. getOptions must return a non-null,
        // modifiable list.
        for (FilterDataEntity filterDataBean : filterDataEntities) {
            List<FilterOptionEntity> listData = filterDataBean.getOptions();
            FilterOptionEntity filterOptionEntity = new FilterOptionEntity();
            filterOptionEntity.setName("全部");
            filterOptionEntity.setChecked(true);
            listData.add(0, filterOptionEntity);
        }
        mConditionAdapter.reloadServerGroups(filterDataEntities);

        mMyToolbar.setRightIvIsVisible(filterDataEntities.size() > 0);
    }

    @Override
    public void onGetMemberCharges(List<MemberEntity> data) {
        // The owner condition gets the same valueless index-0 option, followed by one option per
        // member whose value is the user id as a string.
        List<FilterOptionEntity> listData = new ArrayList<>();
        FilterOptionEntity filterOptionEntity = new FilterOptionEntity();
        filterOptionEntity.setName("全部");
        filterOptionEntity.setChecked(true);

        listData.add(0, filterOptionEntity);

        for (MemberEntity entity : data) {
            FilterOptionEntity filter = new FilterOptionEntity();
            filter.setName(entity.getRealname());
            filter.setValue(entity.getUserId() + "");
            listData.add(filter);
        }

        FilterDataEntity filterData = new FilterDataEntity();
        filterData.setFieldName("ownerUserId");
        filterData.setName("负责人");
        filterData.setOptions(listData);

        List<FilterDataEntity> conditions = mConditionAdapter.getData();
        // The owner condition is inserted at the front of the adapter's list so it shows first,
        // and its field name ownerUserId becomes a key in mPostParamsMap when an owner is chosen.
        conditions.add(0, filterData);
        mConditionAdapter.notifyItemInserted(0);

        mMyToolbar.setRightIvIsVisible(conditions.size() > 0);
    }


    private void openFilterLayout() {
        // The overlay is made visible before the animations. Then the panel slides from its full
        // width to 0 and the overlay fades from 0 to 1, both over 400ms.
        llFilter.setVisibility(View.VISIBLE);

        Point screenSize = CommonUtils.getScreenSize(mContext);
        int datasWitdh = screenSize.x - CommonUtils.dp2px(mContext, 72);

        TranslationXAnim datasTranslationXAnim = new TranslationXAnim(llDatas, datasWitdh, 0);
        datasTranslationXAnim.start(400);
        datasTranslationXAnim.setOnTranslationXChangedListener(value -> {
        });

        AlphaAnim alphaAnim = new AlphaAnim(llFilter, 0, 1);
        alphaAnim.start(400);
    }

    /**
     * Reverses openFilterLayout. The overlay is set GONE only when the fade reaches its end value
     * of 0, so it keeps blocking taps during the animation.
     */
    private void closeFilterLayout() {

        Point screenSize = CommonUtils.getScreenSize(mContext);
        int datasWitdh = screenSize.x - CommonUtils.dp2px(mContext, 72);

        TranslationXAnim datasTranslationXAnim = new TranslationXAnim(llDatas, 0, datasWitdh);
        datasTranslationXAnim.start(400);
        datasTranslationXAnim.setOnTranslationXChangedListener(value -> {
        });

        AlphaAnim alphaAnim = new AlphaAnim(llFilter, 1, 0);
        alphaAnim.start(400);

        alphaAnim.setOnAlphaChangedListener(new AlphaAnim.onAlphaChangedListener() {
            @Override
            public void onAlphatChanged(float alphaValue) {
                if (alphaValue == alphaAnim.getEndValue()) {
                    llFilter.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * Posted through EventBus; reloads the list from page 1 through the refresh listener.
     */
    @Subscribe
    public void onFinishRefreshEvent(FinishRefreshEvent finishRefreshEvent) {
        // 触发刷新
        refreshLayout.autoRefresh();
    }

    /**
     * Refreshes the list and reloads the server filter conditions; the owner list is not requested
     * again here.
     */
    @Subscribe
    public void onLoginStatusChange(LoginStatusEvent loginStatusEvent) {
        // 触发刷新
        refreshLayout.autoRefresh();

        // 获取检索项目内容
        requestFilterContent();
    }

    @Override
    public void onBackPressed() {
        // A translationX of 0 or less means the panel is fully open, so back closes it instead of
        // leaving. While the panel is sliding, the value is positive and back leaves the screen.
        if (llDatas.getTranslationX() <= 0) {
            closeFilterLayout();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The isRegistered check makes unregistering safe to run even if registration in initView
        // did not happen.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
