/*
 * Shows a paged list of CRM business records that the user either browses into detail pages or
 * ticks to hand a selection back to another screen. initData reads the launch extras and fires
 * three presenter requests: the list with code 35, filter options with 32 and owner members with
 * 22. The presenter answers through the BusinessView callbacks onGetBusinessList,
 * onGetFilterDataList and onGetMemberCharges, which fill three adapters. Every list request is
 * built by requestBusinessList from shared state: mPage, the data type mType picked in a drop-down
 * panel, the search text and mPostParamsMap from a side filter drawer. Ticked records collect in
 * mSelCrmBusinesses and leave through the send button.
 */
package com.ralvobex.crm.ui.activity.crm.business;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ralvobex.crm.R;
import com.ralvobex.crm.bean.UserInfoEntity;
import com.ralvobex.crm.bean.crm.CrmBusinessBean;
import com.ralvobex.crm.bean.crm.CrmListTypeEntity;
import com.ralvobex.crm.bean.crm.FilterDataEntity;
import com.ralvobex.crm.bean.crm.FilterOptionEntity;
import com.ralvobex.crm.bean.crm.FinishRefreshEvent;
import com.ralvobex.crm.bean.journal.MemberEntity;
import com.ralvobex.crm.bean.loginregist.LoginStatusEvent;
import com.ralvobex.crm.bean.work.BusinessRelationEvent;
import com.ralvobex.crm.bean.work.CrmAddressSetting;
import com.ralvobex.crm.presenter.crm.CRMBusinessPresenter;
import com.ralvobex.crm.ui.activity.BaseActivity2;
import com.ralvobex.crm.ui.activity.work.AddressSettingActivity;
import com.ralvobex.crm.ui.adapter.crm.CRMBusinessAdapter;
import com.ralvobex.crm.ui.adapter.crm.CRMFilterConditionAdapter2;
import com.ralvobex.crm.ui.adapter.crm.CrmListTypeAdapter;
import com.ralvobex.crm.ui.viewinterface.crm.BusinessView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.torvetec.common.ui.adapter.CommonRcyAdapter;
import com.torvetec.common.ui.anim.AlphaAnim;
import com.torvetec.common.ui.anim.TranslationXAnim;
import com.torvetec.common.ui.anim.TranslationYAnim;
import com.torvetec.common.ui.decoration.LinerlayoutSpaceItemDecoration;
import com.torvetec.common.ui.widget.MultipleStatusView;
import com.torvetec.common.ui.widget.MyToolbar;
import com.torvetec.common.utlil.CommonUtils;
import com.torvetec.common.utlil.LogUtil;
import com.torvetec.common.utlil.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class CRMBusinessActivity extends BaseActivity2<CRMBusinessPresenter> implements BusinessView {

    /**
     * Create button; initView hides it when the screen is opened for selection rather than detail
     * browsing.
     */
    @BindView(R.id.ib_make_object)
    ImageButton ibMakeObject;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.msv)
    MultipleStatusView msv;
    @BindView(R.id.rcv_items)
    RecyclerView rcvItem;
    @BindView(R.id.my_toolbar)
    MyToolbar mMyToolbar;
    @BindView(R.id.rcv_types)
    RecyclerView rcvTypes;
    @BindView(R.id.ll_mask)
    LinearLayout llMask;
    @BindView(R.id.v_mask)
    View vMask;
    @BindView(R.id.ll_filter)
    LinearLayout llFilter;
    @BindView(R.id.rcv_properties)
    RecyclerView rcvProperties;
    @BindView(R.id.ll_datas)
    LinearLayout llDatas;
    @BindView(R.id.ll_search_title)
    LinearLayout llSearchTitle;
    @BindView(R.id.et_search_title)
    EditText etSearchTitle;
    /**
     * Send button for selection mode; initView gives it a rounded theme-colour background and
     * shows it only when the "detail" extra is false.
     */
    @BindView(R.id.tv_send)
    TextView tvSend;

    /**
     * Adapter for the drop-down list of data types; its entries come from getTypeEntities, and
     * each switching path unchecks all entries before checking one.
     */
    private CrmListTypeAdapter mTypeAdapter;
    /**
     * Title views are created in code by initToolBar, not bound, so they are null until
     * initToolBar runs; getTypeEntities and both type-switching paths write mTvTitle.
     */
    private LinearLayout mLlTitle;
    private TextView mTvTitle;
    private ImageView mIvArrow;

    /**
     * True while the type panel is expanded; animPerfom flips it at the start of each animation,
     * not at the end.
     */
    private boolean isExtend = false;

    /**
     * One-based page to request next. Refresh, type change, filter change and reset set it to 1;
     * onGetBusinessList increments it after each delivered page, so load-more asks for the
     * following one.
     */
    private int mPage = 1;
    /**
     * Value sent as "dataType"; 1 matches the entry getTypeEntities pre-checks, so the first
     * request and the title agree.
     */
    private int mType = 1;
    private CRMBusinessAdapter mBusinessAdapter;
    private CRMFilterConditionAdapter2 mConditionAdapter;
    /**
     * Filter field name mapped to the chosen option value, merged into the request body; null
     * means no filter, and the filter callback stores null rather than an empty map.
     */
    private Map<String, Object> mPostParamsMap;
    /**
     * Records ticked in selection mode, possibly pre-seeded with id-only placeholders from the
     * "selectIds" extra; onGetBusinessList swaps those for loaded objects with the same id.
     */
    private List<CrmBusinessBean> mSelCrmBusinesses = new ArrayList<>();
    /**
     * Read in initData; when true the send button forwards the selection to AddressSettingActivity
     * instead of posting an event.
     */
    private boolean mRequireAddress = false;

    /**
     * Starts the screen without extras, so "detail" falls back to false and the screen opens in
     * selection mode.
     */
    public static void openCRMIBusiness(Context context) {
        context.startActivity(new Intent(context, CRMBusinessActivity.class));
    }

    /**
     * detailFlag true makes a tap open the record in BusinessDetailsActivity; false makes taps
     * toggle selection.
     */
    public static void openCRMIBusiness(Context context, boolean detailFlag) {
        Intent intent = new Intent(context, CRMBusinessActivity.class);
        intent.putExtra("detail", detailFlag);
        context.startActivity(intent);
    }

    /**
     * Opens selection mode with a comma-separated id list; each piece must parse as an int because
     * initData calls Integer.parseInt on it, e.g. "12,40" pre-selects ids 12 and 40.
     */
    public static void openCRMIBusiness(Context context, boolean requireAddress, String selIds) {
        Intent intent = new Intent(context, CRMBusinessActivity.class);
        intent.putExtra("detail", false);
        intent.putExtra("requireAddress", requireAddress);
        intent.putExtra("selectIds", selIds);
        context.startActivity(intent);
    }

    @Override
    protected void initSwipeBackFinish() {
        super.initSwipeBackFinish();
        // Turns off the swipe-back gesture the base class sets up, for this screen only.
        mSwipeBackHelper.setSwipeBackEnable(false);
    }

    /**
     * Builds the data-type choices from the stored user data level and sets the toolbar title to
     * the first entry, so mTvTitle must already exist. Types 1 and 0 are always present; types 2,
     * 3, 4 and 5 need levels of at least 2, 3, 4 and 5. For level 3 the order is 1, 2, 0, 3; for
     * level 1 it is just 1, 0.
     */
    private List<CrmListTypeEntity> getTypeEntities() {
        int dataType = UserInfoEntity.readUserDataType();
        List<CrmListTypeEntity> typeEntities = new ArrayList<>();
        CrmListTypeEntity entity1 = new CrmListTypeEntity();
        entity1.setType(1);
        entity1.setName("我负责的商机");
        typeEntities.add(entity1);
        // Only this first entry starts checked, matching the initial mType of 1.
        entity1.setChecked(true);
        mTvTitle.setText(entity1.getName());
        if (dataType >= 2) {
            entity1 = new CrmListTypeEntity();
            entity1.setType(2);
            entity1.setName("下属负责的商机");
            typeEntities.add(entity1);
        }
        entity1 = new CrmListTypeEntity();
        entity1.setType(0);
        entity1.setName("我参与的商机");
        typeEntities.add(entity1);
        if (dataType >= 3) {
            entity1 = new CrmListTypeEntity();
            entity1.setType(3);
            entity1.setName("本部门的商机");
            typeEntities.add(entity1);
        }
        if (dataType >= 4) {
            entity1 = new CrmListTypeEntity();
            entity1.setType(4);
            entity1.setName("下属部门的商机");
            typeEntities.add(entity1);
        }
        if (dataType >= 5) {
            entity1 = new CrmListTypeEntity();
            entity1.setType(5);
            entity1.setName("全部商机");
            typeEntities.add(entity1);
        }
        return typeEntities;
    }

    /**
     * 将高一级别类型置于顶部
     */
    private void resetCrmTypeToTop() {
        List<CrmListTypeEntity> typeEntities = mTypeAdapter.getData();
        if (typeEntities == null || typeEntities.isEmpty()) {
            return;
        }
        for (CrmListTypeEntity typeEntity : typeEntities) {
            typeEntity.setChecked(false);
        }
        // Picks the entry with the largest type number; for a level-3 list of 1, 2, 0, 3 it checks
        // type 3, sets mType to 3 and updates the title. No request is made here; the filter
        // callback reloads afterwards.
        int maxType = -1;
        CrmListTypeEntity maxDataTypeEntity = null;
        for (CrmListTypeEntity typeEntity : typeEntities) {
            int dataType = typeEntity.getType();
            if (dataType > maxType) {
                maxType = dataType;
                maxDataTypeEntity = typeEntity;
            }
        }
        if (maxDataTypeEntity != null) {
            maxDataTypeEntity.setChecked(true);
            mType = maxDataTypeEntity.getType();
            mTvTitle.setText(maxDataTypeEntity.getName());
            mTypeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 重置商机筛选中的负责人字段
     */
    private void resetFilterOwnerUsers() {
        // Returns the owner field to its first option and drops the owner value from the filter
        // params, so switching the list type does not keep an owner filter. Only the first field
        // named "ownerUserId" is touched.
        List<FilterDataEntity> filterDataEntities = mConditionAdapter.getData();
        for (int i = 0; i < filterDataEntities.size(); i++) {
            FilterDataEntity filterDataEntity = filterDataEntities.get(i);
            String fieldName = filterDataEntity.getFieldName();
            if (TextUtils.equals(fieldName, "ownerUserId")) {
                List<FilterOptionEntity> optionEntities = filterDataEntity.getOptions();
                for (int j = 0; optionEntities != null && j < optionEntities.size(); j++) {
                    // Index 0 is the "全部" option that onGetMemberCharges puts first, so checking
                    // it alone means no owner is chosen.
                    optionEntities.get(j).setChecked(j == 0);
                }
                break;
            }
        }
        // With no params there is nothing to remove, but the adapter is still refreshed to redraw
        // the reset options.
        if (mPostParamsMap == null) {
            mConditionAdapter.notifyDataSetChanged();
            return;
        }
        Set<String> keys = mPostParamsMap.keySet();
        for (String key : keys) {
            if (TextUtils.equals(key, "ownerUserId")) {
                // The loop ends with break right after removing from the live key set, so the
                // iterator is never advanced past the change.
                mPostParamsMap.remove(key);
                break;
            }
        }
        mConditionAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Registered here and unregistered in onDestroy; the two @Subscribe methods below depend
        // on it.
        EventBus.getDefault().register(this);

        ViewGroup.LayoutParams layoutParams = etSearchTitle.getLayoutParams();
        GradientDrawable searchBackground = new GradientDrawable();
        searchBackground.setColor(ContextCompat.getColor(mContext, R.color.gray_f3f5f9));
        // A radius of half the declared height rounds the box into a pill when the layout gives a
        // fixed pixel height.
        searchBackground.setCornerRadius(layoutParams.height / 2f);
        etSearchTitle.setBackground(searchBackground);
        etSearchTitle.setHint("请输入商机名称");

        // A missing extra reads as false, so by default the screen is in selection mode: send
        // button shown, create button hidden.
        boolean isDetailFlag = getIntent().getBooleanExtra("detail", false);
        if (!isDetailFlag) {
            GradientDrawable sendBackground = new GradientDrawable();
            sendBackground.setColor(ContextCompat.getColor(mContext, R.color.theme_color));
            sendBackground.setCornerRadius(CommonUtils.dp2px(mContext, 48));
            tvSend.setBackground(sendBackground);
            tvSend.setVisibility(View.VISIBLE);
            ibMakeObject.setVisibility(View.GONE);
        }

        // Must run before getTypeEntities, which writes to the mTvTitle created here.
        initToolBar();

        List<CrmListTypeEntity> typeEntities = getTypeEntities();

        rcvTypes.setLayoutManager(new LinearLayoutManager(mContext));
        mTypeAdapter = new CrmListTypeAdapter(mContext, typeEntities, R.layout.item_crm_type);
        rcvTypes.setAdapter(mTypeAdapter);
        mTypeAdapter.setOnListItemClickListener(new CommonRcyAdapter.OnListItemClickListener() {
            @Override
            public void onListItemClick(View v, int position) {
                // Clears the owner filter first, so the reload below uses only the newly chosen
                // type.
                resetFilterOwnerUsers();

                List<CrmListTypeEntity> crmListTypeEntities = mTypeAdapter.getData();
                for (CrmListTypeEntity entity : crmListTypeEntities) {
                    entity.setChecked(false);
                }
                CrmListTypeEntity typeEntity = crmListTypeEntities.get(position);
                typeEntity.setChecked(true);
                mTypeAdapter.notifyDataSetChanged();
                // Shows the full-page loader and restarts at page 1, so onGetBusinessList replaces
                // rather than appends; animPerfom then collapses the open panel.
                msv.showLoading();
                mPage = 1;
                mType = typeEntity.getType();
                mTvTitle.setText(typeEntity.getName());
                requestBusinessList();
                animPerfom();
            }
        });

        // The mask stays invisible until onGetFilterDataList measures the type panel and parks it
        // above view.
        llMask.setVisibility(View.INVISIBLE);
        rcvItem.setLayoutManager(new LinearLayoutManager(mContext));
        mBusinessAdapter = new CRMBusinessAdapter(mContext, new ArrayList<>(), R.layout.item_business);
        mBusinessAdapter.setCrmDetailFlag(isDetailFlag);
        rcvItem.setAdapter(mBusinessAdapter);
        int bottomPadding = CommonUtils.dp2px(mContext, 5);
        LinerlayoutSpaceItemDecoration linerlayoutSpaceItemDecoration = new LinerlayoutSpaceItemDecoration(0, bottomPadding);
        linerlayoutSpaceItemDecoration.setHasHeader(true);
        rcvItem.addItemDecoration(linerlayoutSpaceItemDecoration);

        mBusinessAdapter.setOnListItemClickListener(new CommonRcyAdapter.OnListItemClickListener() {
            @Override
            public void onListItemClick(View v, int position) {
                List<CrmBusinessBean> businessBeans = mBusinessAdapter.getData();
                CrmBusinessBean businessBean = businessBeans.get(position);
                // Selection mode toggles the tapped record and mirrors the change in
                // mSelCrmBusinesses; the "checkStatusChange" payload lets the adapter redraw only
                // the check state.
                if (!mBusinessAdapter.isCrmDetailFlag()) {
                    boolean checked = businessBean.isChecked();
                    businessBean.setChecked(!checked);
                    mBusinessAdapter.notifyItemChanged(position, "checkStatusChange");
                    if (businessBean.isChecked()) {
                        mSelCrmBusinesses.add(businessBean);
                    } else {
                        // Removal needs the list to hold this bean, which onGetBusinessList
                        // arranges by swapping loaded objects into the selection.
                        mSelCrmBusinesses.remove(businessBean);
                    }
                } else {
                    BusinessDetailsActivity.openBusinessDetail(mContext, businessBean);
                }
            }
        });

        initFilterLayout();
    }

    /**
     * 初始化筛选布局相关参数
     */
    private void initFilterLayout() {
        // The filter drawer is maxWidth wide, the screen width less 72dp; it starts hidden with
        // llDatas shifted right by that width so it can slide in.
        int screenWidth = CommonUtils.getScreenSize(mContext).x;
        llFilter.setVisibility(View.GONE);
        int maxWidth = screenWidth - CommonUtils.dp2px(mContext, 72);
        llDatas.setTranslationX(maxWidth);
        rcvProperties.setLayoutManager(new LinearLayoutManager(mContext));
        mConditionAdapter = new CRMFilterConditionAdapter2(mContext, new ArrayList<>(), R.layout.item_journal_filter_type_one);
        rcvProperties.setAdapter(mConditionAdapter);
        int leftMargin = CommonUtils.dp2px(mContext, 10);
        int textSize = CommonUtils.dp2px(mContext, 16);
        LinerlayoutSpaceItemDecoration linerlayoutSpaceItemDecoration = new LinerlayoutSpaceItemDecoration(leftMargin, textSize);
        linerlayoutSpaceItemDecoration.setHasHeader(true);
        rcvProperties.addItemDecoration(linerlayoutSpaceItemDecoration);
        // Tapping the dim area beside the drawer closes it.
        View vMasFilter = findViewById(R.id.v_mask_filter);
        vMasFilter.setOnClickListener(v -> closeFilterLayout());
        // An empty listener makes the overlay consume taps so they do not reach the list beneath.
        llFilter.setOnClickListener(v -> {});

        // Reset and confirm buttons are built in code and appended after the existing children of
        // llDatas; layout params are read after addView because the parent assigns them there.
        LinearLayout llOperation = new LinearLayout(mContext);
        llOperation.setOrientation(LinearLayout.HORIZONTAL);
        llOperation.setGravity(Gravity.CENTER_VERTICAL);
        llDatas.addView(llOperation);
        LinearLayout.LayoutParams opLayoutParams = (LinearLayout.LayoutParams) llOperation.getLayoutParams();
        opLayoutParams.topMargin = CommonUtils.dp2px(mContext, 15);
        opLayoutParams.bottomMargin = opLayoutParams.topMargin;

        TextView tvReset = new TextView(mContext);
        tvReset.setGravity(Gravity.CENTER);
        tvReset.setTextColor(ContextCompat.getColor(mContext, R.color.black_333333));
        tvReset.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        GradientDrawable resetBackground = new GradientDrawable();
        resetBackground.setColor(ContextCompat.getColor(mContext, R.color.gray_EAEAEA));
        int operationHeight = CommonUtils.dp2px(mContext, 40);
        // A radius equal to the full height clamps to a round-ended pill.
        resetBackground.setCornerRadius(operationHeight);//半径
        tvReset.setText("重置");
        tvReset.setBackground(resetBackground);
        llOperation.addView(tvReset);
        LinearLayout.LayoutParams resetLayoutParams = (LinearLayout.LayoutParams) tvReset.getLayoutParams();
        // Two equal buttons share the drawer width with margins left, half, half, right. With
        // maxWidth 864 and leftMargin 30, each is 432 - 45 = 387, and 30 + 387 + 15 + 15 + 387 +
        // 30 = 864; integer division can leave a pixel unused when leftMargin is odd.
        resetLayoutParams.width = maxWidth / 2 - 3 * leftMargin / 2;
        resetLayoutParams.height = operationHeight;
        resetLayoutParams.leftMargin = leftMargin;
        int resetRightMargin = leftMargin / 2;
        resetLayoutParams.rightMargin = resetRightMargin;

        TextView tvConfirm = new TextView(mContext);
        tvConfirm.setGravity(Gravity.CENTER);
        tvConfirm.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        tvConfirm.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        tvConfirm.setText("确定");
        GradientDrawable confirmBackground = new GradientDrawable();
        confirmBackground.setColor(ContextCompat.getColor(mContext, R.color.theme_color));
        confirmBackground.setCornerRadius(operationHeight);//半径
        tvConfirm.setBackground(confirmBackground);
        llOperation.addView(tvConfirm);
        LinearLayout.LayoutParams confirmLayoutParams = (LinearLayout.LayoutParams) tvConfirm.getLayoutParams();
        confirmLayoutParams.width = resetLayoutParams.width;
        confirmLayoutParams.height = operationHeight;
        confirmLayoutParams.leftMargin = resetRightMargin;
        confirmLayoutParams.rightMargin = leftMargin;

        // Checks option 0 of every field, clears all filter params and reloads page 1; the drawer
        // stays open and the list type is unchanged.
        tvReset.setOnClickListener(v -> {
            List<FilterDataEntity> filterDataEntities = mConditionAdapter.getData();
            for (int i = 0; i < filterDataEntities.size(); i++) {
                FilterDataEntity filterDataEntity = filterDataEntities.get(i);
                List<FilterOptionEntity> optionEntities = filterDataEntity.getOptions();
                for (int j = 0; optionEntities != null && j < optionEntities.size(); j++) {
                    optionEntities.get(j).setChecked(j == 0);
                }
            }
            int itemCount = filterDataEntities.size();
            // The "reset" payload lets the adapter rebind only the option state of each field.
            mConditionAdapter.notifyItemRangeChanged(0, itemCount, "reset");
            mPostParamsMap = null;
            mPage = 1;
            requestBusinessList();
        });

        // Filters are applied as soon as an option is checked, so confirm only closes the drawer.
        tvConfirm.setOnClickListener(v -> closeFilterLayout());

        // Runs after any option is checked: rebuilds the filter params from scratch out of every
        // checked option across all fields, then reloads from page 1. The two callback arguments
        // are not used here.
        mConditionAdapter.setOnConditionCheckedCallback((first, sec) -> {
            Map<String, Object> map = new HashMap<>();
            boolean ownerUserFlag = false;
            List<FilterDataEntity> filterDataEntities = mConditionAdapter.getData();
            for (int i = 0; i < filterDataEntities.size(); i++) {
                FilterDataEntity filterDataEntity = filterDataEntities.get(i);
                String fieldName = filterDataEntity.getFieldName();
                List<FilterOptionEntity> optionEntities = filterDataEntity.getOptions();
                for (int j = 0; optionEntities != null && j < optionEntities.size(); j++) {
                    FilterOptionEntity optionEntity = optionEntities.get(j);
                    if (optionEntity.isChecked()) {
                        String value = optionEntity.getValue();
                        // Options without a value add no key; the "全部" entries this class creates
                        // never get setValue, which is how choosing "all" removes a filter.
                        if (TextUtils.isEmpty(value)) {
                            continue;
                        }
                        if (TextUtils.equals(fieldName, "ownerUserId")) {
                            ownerUserFlag = true;
                        }
                        // If a field has more than one checked option, the later one wins because
                        // put overwrites the key.
                        map.put(fieldName, value);
                    }
                }

            }
            // Choosing a specific owner moves the list type to the highest one through
            // resetCrmTypeToTop before the reload.
            if (ownerUserFlag) {
                resetCrmTypeToTop();
            }
            // An empty map is stored as null, so requestBusinessList and resetFilterOwnerUsers
            // treat it as no filter.
            mPostParamsMap = map.isEmpty() ? null : map;
            mPage = 1;
            requestBusinessList();
        });

    }

    /**
     * Replaces the toolbar's default title with a clickable block of title text plus arrow;
     * mIvArrow is what animPerfom rotates.
     */
    private void initToolBar() {
        mMyToolbar.setRightIvIsVisible(false);
        LinearLayout container = mMyToolbar.getContainer();
        //空一个显示标题的位置
        container.removeViewAt(1);
        LinearLayout llTitle = new LinearLayout(mContext);
        container.addView(llTitle, 1);

        LinearLayout.LayoutParams proLayoutParams = (LinearLayout.LayoutParams) llTitle.getLayoutParams();
        proLayoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
        proLayoutParams.width = 0;
        // Width 0 with weight 6 lets the title take its weighted share of the container's width.
        proLayoutParams.weight = 6;
        llTitle.setGravity(Gravity.CENTER_HORIZONTAL);

        mLlTitle = new LinearLayout(mContext);
        mLlTitle.setGravity(Gravity.CENTER_VERTICAL);
        int eightDp = CommonUtils.dp2px(mContext, 5);
        mLlTitle.setPadding(eightDp, 0, eightDp, 0);
        llTitle.addView(mLlTitle);

        LinearLayout.LayoutParams openLayoutParams = (LinearLayout.LayoutParams) mLlTitle.getLayoutParams();
        openLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        openLayoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;

        mTvTitle = new TextView(mContext);
        mTvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.black_333333));
        mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.dp2px(mContext, 17));
        mTvTitle.setLines(1);
        mTvTitle.setTypeface(null, Typeface.BOLD);
        mLlTitle.addView(mTvTitle);

        mIvArrow = new ImageView(mContext);
        mIvArrow.setImageResource(R.drawable.arrow_expand);
        mLlTitle.addView(mIvArrow);

        LinearLayout.LayoutParams imageLayoutParams = (LinearLayout.LayoutParams) mIvArrow.getLayoutParams();
        imageLayoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        imageLayoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        imageLayoutParams.leftMargin = eightDp;
    }

    /**
     * Wires refresh, load-more, filter, type panel, send, create and search inputs; all list
     * reloads funnel into requestBusinessList.
     */
    @Override
    protected void initListener() {
        super.initListener();
        // Retry goes through autoRefresh, which runs the refresh listener below and so restarts at
        // page 1.
        msv.setOnRetryClickListener(v -> refreshLayout.autoRefresh());
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                mPage = 1;
                msv.showContent();
                requestBusinessList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load-more keeps mPage as onGetBusinessList left it, so it asks for the next page
                // with the same type, search and filters.
                requestBusinessList();
            }
        });
        mMyToolbar.getRightIv().setOnClickListener(v -> {
            // The filter drawer opens only once at least one filter field has arrived.
            if (mConditionAdapter.getItemCount() > 0) {
                openFilterLayout();
            }
        });
        mLlTitle.setOnClickListener(v -> animPerfom());
        llMask.setOnClickListener(v -> animPerfom());
        // Both branches turn the selection into type-3 entries with businessAddressList and close
        // the screen; with mRequireAddress they go to AddressSettingActivity, otherwise they are
        // posted as a BusinessRelationEvent.
        tvSend.setOnClickListener(v -> {
            if (mRequireAddress) {
                finish();
                AddressSettingActivity.openInstance(mContext, 3, businessAddressList());
            } else {
                BusinessRelationEvent businessRelationEvent = new BusinessRelationEvent();
                businessRelationEvent.setType(3);
                businessRelationEvent.setRelaList(businessAddressList());
                EventBus.getDefault().post(businessRelationEvent);
                finish();
            }
        });

        ibMakeObject.setOnClickListener(v -> BusinessEditActivity.openEdit(mContext));

        etSearchTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the search box reloads the unfiltered list at once; typing alone does
                // not search.
                if (TextUtils.isEmpty(s)) {
                    refreshLayout.autoRefresh();
                }
            }
        });

        etSearchTitle.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's search action hides the keyboard and reloads from page 1 with the
                // trimmed text that requestBusinessList reads.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(Objects.requireNonNull(getCurrentFocus()).getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    refreshLayout.autoRefresh();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Maps each ticked record to a CrmAddressSetting of type 3 carrying its id and name, keeping
     * selection order.
     */
    private List<CrmAddressSetting> businessAddressList() {
        List<CrmAddressSetting> addressSettings = new ArrayList<>();
        for (CrmBusinessBean crmBusinessBean : mSelCrmBusinesses) {
            CrmAddressSetting addressSetting = new CrmAddressSetting();
            addressSetting.setType(3);
            addressSetting.setId(crmBusinessBean.getBusinessId());
            addressSetting.setName(crmBusinessBean.getBusinessName());
            addressSettings.add(addressSetting);
        }
        return addressSettings;
    }

    /**
     * Set while the type panel animates so taps during the 400 ms run are ignored; cleared by the
     * alpha listener when the fade reaches its end.
     */
    private boolean mAnimatingFlag;

    /**
     * Measured height of the type list, used as the distance it slides up to hide; it stays 0
     * until onGetFilterDataList measures it.
     */
    private int maxHeight;

    /**
     * Toggles the type panel: expanding shows the mask, fades it 0 to 1, slides rcvTypes from
     * -maxHeight to 0 and turns the arrow 0 to 180 degrees; collapsing runs the reverse. All three
     * last 400 ms.
     */
    private void animPerfom() {
        if (mAnimatingFlag) {
            return;
        }
        AlphaAnim alphaAnim;
        TranslationYAnim translationYAnim;

        float startValue;
        float endValue;
        if (isExtend) {
            alphaAnim = new AlphaAnim(llMask, 1.0f, 0.0f);
            translationYAnim = new TranslationYAnim(rcvTypes, 0, -maxHeight);
            startValue = 180f;
            endValue = 0;
        } else {
            llMask.setVisibility(View.VISIBLE);
            alphaAnim = new AlphaAnim(llMask, 0f, 1.0f);
            translationYAnim = new TranslationYAnim(rcvTypes, -maxHeight, 0);
            startValue = 0;
            endValue = 180f;
        }
        // Flipped before the animation ends so the next call picks the other direction.
        isExtend = !isExtend;
        alphaAnim.start(400);
        translationYAnim.start(400);
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mIvArrow, View.ROTATION, startValue, endValue);
        objectAnimator.setDuration(400);
        objectAnimator.start();
        mAnimatingFlag = true;
        // The direction is read from the fade's own start and end values, so one listener serves
        // both cases; only the collapse sets the mask to GONE, after which it no longer receives
        // taps.
        alphaAnim.setOnAlphaChangedListener(new AlphaAnim.onAlphaChangedListener() {
            @Override
            public void onAlphatChanged(float alphaValue) {
                float endValue = alphaAnim.getEndValue();
                if (alphaAnim.getStartValue() < endValue) {
                    if (alphaValue >= endValue) {
                        mAnimatingFlag = false;
                    }
                } else {
                    if (alphaValue <= endValue) {
                        mAnimatingFlag = false;
                        llMask.setVisibility(View.GONE);
                    }
                }
            }
        });
    }


    @Override
    protected void initData() {
        super.initData();
        // Pre-selected ids from the launch extra become checked placeholder beans holding only the
        // id, later replaced by loaded records.
        String selectIds = getIntent().getStringExtra("selectIds");
        if (!TextUtils.isEmpty(selectIds)) {
            String[] split = selectIds.split(",");
            for (String s : split) {
                CrmBusinessBean businessBean = new CrmBusinessBean();
                businessBean.setChecked(true);
                // A piece that is not a decimal int, such as the empty first piece from a leading
                // comma, makes parseInt throw NumberFormatException.
                businessBean.setBusinessId(Integer.parseInt(s));
                mSelCrmBusinesses.add(businessBean);
            }
        }

        mRequireAddress = getIntent().getBooleanExtra("requireAddress", false);
        // The presenter is attached before the three requests; no refresh is running yet, so the
        // list result goes to the full-page status view.
        createPresenter();
        msv.showLoading();
        requestBusinessList();
        requestFilterContent();
        requestMemberCharges();
    }

    /**
     * 请求商机列表
     */
    private void requestBusinessList() {
        // Each list request sends page, a fixed page size of 10 and the data type, plus a JSON
        // string body with the trimmed search name and every filter pair.
        Map<String, Object> params = new HashMap<>();
        params.put("page", mPage);
        params.put("rows", 10);
        params.put("dataType", mType);
        JSONObject object = new JSONObject();
        try {
            String bName = etSearchTitle.getText().toString().trim();
            if (!TextUtils.isEmpty(bName)) {
                object.put("businessName", bName);
            }
            if (mPostParamsMap != null && mPostParamsMap.size() > 0) {
                for (Map.Entry<String, Object> stringObjectEntry : mPostParamsMap.entrySet()) {
                    object.put(stringObjectEntry.getKey(), stringObjectEntry.getValue());
                }
            }
        } catch (JSONException e) {

        }
        params.put("body", object.toString());
        createPresenter();
        // Request code 35 marks this list call; the error, empty and login callbacks below react
        // only to that code.
        basePresenter.execute2("p/crmBusiness/list", 35, params);
    }

    private void requestMemberCharges() {
        int dataType = UserInfoEntity.readUserDataType();
        // Users below level 2 get no owner field, matching getTypeEntities, which adds type 2 only
        // from level 2.
        if (dataType < 2) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // hasSelf "y" and the user's level go to the member list endpoint; onGetMemberCharges
            // turns the reply into the owner filter field.
            jsonObject.put("hasSelf", "y");
        } catch (JSONException e) {

        }
        Map<String, Object> map = new HashMap<>();
        map.put("dataType", dataType);
        map.put("body", jsonObject.toString());
        createPresenter();
        basePresenter.execute2("p/adminUser/userList", 22, map);
    }

    /**
     * 请求商机列表筛选项内容
     */
    private void requestFilterContent() {
        createPresenter();
        // Code 32 fetches the filter fields delivered to onGetFilterDataList.
        basePresenter.execute2("p/adminConfig/businessSearchSelection", 32, new HashMap<>());
    }

    /**
     * Called before every request: it creates the presenter only once and attaches this view only
     * when it is not already attached.
     */
    @Override
    protected void createPresenter() {
        super.createPresenter();
        if (basePresenter == null) {
            basePresenter = new CRMBusinessPresenter();
        }
        if (!basePresenter.isViewAttached()) {
            basePresenter.attachView(this);
        }
    }

    @Override
    public void onNetWorkError(String msgStr, int requestCode) {
        super.onNetWorkError(msgStr, requestCode);
        // Only list failures update this screen. The refresh state tells which path started the
        // request: None means no refresh or load-more is running, so the full-page status view
        // shows the result; otherwise the running header or footer is finished.
        switch (requestCode) {
            case 35:
                RefreshState refreshState = refreshLayout.getState();
                switch (refreshState) {
                    case None:
                        msv.showNoNetwork();
                        break;
                    case Refreshing:
                        refreshLayout.finishRefresh();
                        break;
                    case Loading:
                        refreshLayout.finishLoadMore();
                        break;
                }
                break;
        }
    }

    @Override
    public void showLoading(int requestCode) {
        super.showLoading(requestCode);
    }

    @Override
    public void onDataEmpty(int requestCode) {
        super.onDataEmpty(requestCode);
        switch (requestCode) {
            case 35:
                //设置数据为空的时候显示的界面
                RefreshState refreshState = refreshLayout.getState();
                switch (refreshState) {
                    case None:
                        // An empty reply shows the empty view for plain loads and refreshes; for
                        // load-more it only ends loading and shows a toast, and this method leaves
                        // mPage alone.
                        msv.showEmpty(false);
                        break;
                    case Refreshing:
                        msv.showEmpty(false);
                        refreshLayout.finishRefresh();
                        break;
                    case Loading:
                        refreshLayout.finishLoadMore();
                        ToastUtils.showToast(mContext, "到底了，没有更多内容了", Toast.LENGTH_LONG);
                        break;
                }
                break;
        }
    }

    @Override
    public void showErrMsg(String msg, int requestCode) {
        super.showErrMsg(msg, requestCode);
        // Server errors show the error view unless a load-more was running, in which case the
        // current list stays on screen.
        switch (requestCode) {
            case 35:
                RefreshState refreshState = refreshLayout.getState();
                switch (refreshState) {
                    case None:
                        msv.showError();
                        break;
                    case Refreshing:
                        msv.showError();
                        refreshLayout.finishRefresh();
                        break;
                    case Loading:
                        refreshLayout.finishLoadMore();
                        break;
                }
                break;
        }
    }

    @Override
    public void toLogin(String msg, int requestCode) {
        super.toLogin(msg, requestCode);
        // For the list request this is handled exactly as showErrMsg handles it.
        switch (requestCode) {
            case 35:
                RefreshState refreshState = refreshLayout.getState();
                switch (refreshState) {
                    case None:
                        msv.showError();
                        break;
                    case Refreshing:
                        msv.showError();
                        refreshLayout.finishRefresh();
                        break;
                    case Loading:
                        refreshLayout.finishLoadMore();
                        break;
                }
                break;
        }
    }


    /**
     * Puts busiBean at the end of the selection in place of any entry with the same id and marks
     * it checked; null beans or ids are ignored. Example: [placeholder 12, bean 40] plus a loaded
     * 12 becomes [bean 40, loaded 12].
     */
    private void addBusiness(CrmBusinessBean busiBean) {
        if (busiBean == null) {
            return;
        }
        Integer selectBusinessId = busiBean.getBusinessId();
        if (selectBusinessId == null) {
            return;
        }
        for (CrmBusinessBean crmBusinessBean : mSelCrmBusinesses) {
            if (selectBusinessId.equals(crmBusinessBean.getBusinessId())) {
                mSelCrmBusinesses.remove(crmBusinessBean);
                break;
            }
        }
        busiBean.setChecked(true);
        mSelCrmBusinesses.add(busiBean);
    }

    @Override
    public void onGetBusinessList(List<CrmBusinessBean> businessList) {
        if (!mSelCrmBusinesses.isEmpty()) {
            // Iterates over a copy because addBusiness removes from and adds to mSelCrmBusinesses.
            List<CrmBusinessBean> tempSelBusiness = new ArrayList<>(mSelCrmBusinesses);
            for (CrmBusinessBean crmBusinessBean : tempSelBusiness) {
                Integer businessId = crmBusinessBean.getBusinessId();
                for (CrmBusinessBean bean : businessList) {
                    if (businessId.equals(bean.getBusinessId())) {
                        addBusiness(bean);
                        break;
                    }
                }
            }
        }
        // Ends whichever refresh or load-more produced this page, or swaps the loader for content
        // on a plain load.
        RefreshState refreshState = refreshLayout.getState();
        switch (refreshState) {
            case None:
                msv.showContent();
                break;
            case Refreshing:
                refreshLayout.finishRefresh();
                break;
            case Loading:
                refreshLayout.finishLoadMore();
                break;
        }
        // Page 1 passes true and later pages false to reloadData; mPage is then advanced so
        // load-more fetches the next page.
        if (mPage <= 1) {
            mBusinessAdapter.reloadData(businessList, true);
        } else {
            mBusinessAdapter.reloadData(businessList, false);
        }
        mPage++;
    }

    @Override
    public void onGetFilterDataList(List<FilterDataEntity> filterDataEntities) {
        // Each field gets a checked "全部" option at index 0, which the reset button and
        // resetFilterOwnerUsers rely on; getOptions must be non-null here since add is called on
        // it directly.
        for (FilterDataEntity filterDataEntity : filterDataEntities) {
            List<FilterOptionEntity> optionEntities = filterDataEntity.getOptions();
            FilterOptionEntity totalOption = new FilterOptionEntity();
            totalOption.setName("全部");
            totalOption.setChecked(true);
            optionEntities.add(0, totalOption);
        }
        mConditionAdapter.reloadServerGroups(filterDataEntities);

        // Posted so the type list has been laid out before its height is read; it is then moved up
        // by that height and the mask hidden, giving animPerfom its closed starting state.
        rcvTypes.post(new Runnable() {
            @Override
            public void run() {
                maxHeight = rcvTypes.getMeasuredHeight();
                LogUtil.e(TAG, "bottom:" + maxHeight);
                rcvTypes.setTranslationY(-maxHeight);
                llMask.setVisibility(View.GONE);
            }
        });

        // The filter icon shows only when there is at least one field.
        mMyToolbar.setRightIvIsVisible(filterDataEntities.size() > 0);
    }

    @Override
    public void onGetMemberCharges(List<MemberEntity> groupingEntities) {
        // Builds the owner field: a checked "全部" option with no value, then one option per member
        // with the real name and the user id as a string.
        List<FilterOptionEntity> options = new ArrayList<>();
        FilterOptionEntity totalOption = new FilterOptionEntity();
        totalOption.setName("全部");
        totalOption.setChecked(true);
        options.add(totalOption);
        for (MemberEntity memberEntity : groupingEntities) {
            FilterOptionEntity optionEntity = new FilterOptionEntity();
            optionEntity.setName(memberEntity.getRealname());
            optionEntity.setValue("" + memberEntity.getUserId());
            options.add(optionEntity);
        }
        FilterDataEntity filterDataEntity = new FilterDataEntity();
        filterDataEntity.setFieldName("ownerUserId");
        filterDataEntity.setName("负责人");
        filterDataEntity.setOptions(options);
        List<FilterDataEntity> filterDataEntities = mConditionAdapter.getData();
        // Inserted ahead of the server fields so the owner field is listed first;
        // resetFilterOwnerUsers finds it by field name, not position.
        filterDataEntities.add(0, filterDataEntity);
        mConditionAdapter.notifyDataSetChanged();
        mMyToolbar.setRightIvIsVisible(filterDataEntities.size() > 0);
    }

    /**
     * 打开筛选布局
     */
    private void openFilterLayout() {
        // The drawer is made visible first, then slides from maxWidth to 0 while fading in over
        // 400 ms; maxWidth is computed the same way as in initFilterLayout.
        llFilter.setVisibility(View.VISIBLE);
        int maxWidth = CommonUtils.getScreenSize(mContext).x - CommonUtils.dp2px(mContext, 72);
        TranslationXAnim translationXAnim = new TranslationXAnim(llDatas, maxWidth, 0);
        translationXAnim.start(400);
        translationXAnim.setOnTranslationXChangedListener(value -> {

        });

        AlphaAnim alphaAnim = new AlphaAnim(llFilter, 0f, 1.0f);
        alphaAnim.start(400);
    }

    /**
     * 关闭筛选布局
     */
    private void closeFilterLayout() {
        // Reverse of openFilterLayout; the overlay goes GONE only when the fade reports its end
        // value, and from then on it stops catching taps.
        int maxWidth = CommonUtils.getScreenSize(mContext).x - CommonUtils.dp2px(mContext, 72);
        TranslationXAnim translationXAnim = new TranslationXAnim(llDatas, 0, maxWidth);
        translationXAnim.start(400);
        translationXAnim.setOnTranslationXChangedListener(value -> {

        });
        AlphaAnim alphaAnim = new AlphaAnim(llFilter, 1.0f, 0f);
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
     * Reloads from page 1 through the refresh listener when this event is posted.
     */
    @Subscribe
    public void onFinishRefreshEvent(FinishRefreshEvent event) {
        refreshLayout.autoRefresh();
    }

    /**
     * After a login change both the list and the filter fields are fetched again.
     */
    @Subscribe
    public void onLoginStatusChange(LoginStatusEvent event) {
        refreshLayout.autoRefresh();
        requestFilterContent();
    }

    @Override
    public void onBackPressed() {
        // llDatas at translation 0 means the drawer is open, so back closes it instead of leaving;
        // when closed it sits at maxWidth.
        float translationX = llDatas.getTranslationX();
        if (translationX <= 0f) {
            closeFilterLayout();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Unregisters only when registered, pairing with the register call in initView.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_crm_items;
    }
}
