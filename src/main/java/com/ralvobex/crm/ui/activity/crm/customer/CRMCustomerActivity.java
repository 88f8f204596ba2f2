/*
 * Shows a paged customer list that works in three modes chosen by launch extras: a detail mode
 * where a tap opens the customer, a selection mode where taps toggle customers and a send button
 * hands the selection back, and a relate mode where one tap returns a single customer. The list
 * request is always built by requestCustomerList from shared state: mPage, mType (the scope picked
 * in a slide-down type list under the toolbar title) and mPostParamsMap (the options checked in a
 * right-hand filter drawer). Responses arrive through the CustomerView callbacks, which stop the
 * refresh spinners, merge the loaded beans into mSelCrmCustomers and advance mPage. The filter
 * groups, the owner group and the measured height of the type list also arrive asynchronously, so
 * the drawer and the dropdown only become usable once their responses have been handled.
 */
package com.ralvobex.crm.ui.activity.crm.customer;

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

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ralvobex.crm.R;
import com.ralvobex.crm.bean.UserInfoEntity;
import com.ralvobex.crm.bean.crm.CrmListTypeEntity;
import com.ralvobex.crm.bean.crm.CustomerSelectEvent;
import com.ralvobex.crm.bean.crm.FilterDataEntity;
import com.ralvobex.crm.bean.crm.FilterOptionEntity;
import com.ralvobex.crm.bean.crm.FinishRefreshEvent;
import com.ralvobex.crm.bean.journal.MemberEntity;
import com.ralvobex.crm.bean.loginregist.LoginStatusEvent;
import com.ralvobex.crm.bean.work.BusinessRelationEvent;
import com.ralvobex.crm.bean.work.CrmAddressSetting;
import com.ralvobex.crm.bean.work.CrmCustomerBean;
import com.ralvobex.crm.presenter.crm.CRMCustomerPresenter;
import com.ralvobex.crm.ui.activity.BaseActivity2;
import com.ralvobex.crm.ui.activity.work.AddressSettingActivity;
import com.ralvobex.crm.ui.adapter.crm.CRMCustomerAdapter;
import com.ralvobex.crm.ui.adapter.crm.CRMFilterConditionAdapter2;
import com.ralvobex.crm.ui.adapter.crm.CrmListTypeAdapter;
import com.ralvobex.crm.ui.viewinterface.crm.CustomerView;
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
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the CustomerView for CRMCustomerPresenter, so the request results and errors for the
 * customer list, the filter fields and the owner list all come back to the callbacks in this
 * class.
 */
public class CRMCustomerActivity extends BaseActivity2<CRMCustomerPresenter> implements CustomerView {
    @BindView(R.id.my_toolbar)
    MyToolbar mMyToolbar;
    @BindView(R.id.msv)
    MultipleStatusView msv;
    @BindView(R.id.et_search_title)
    EditText etSearchTitle;
    /**
     * These three title views are not bound from the layout; initToolBar creates them in code and
     * puts them inside the toolbar.
     */
    LinearLayout mLlTitle;
    TextView mTvTitle;
    ImageView mIvArrow;
    /**
     * Scope dropdown. It is hidden by translating it up by its own measured height, and animPerfom
     * slides it back into view.
     */
    @BindView(R.id.rcv_types)
    RecyclerView rcvTypes;
    /**
     * Dimming layer behind the scope dropdown. It fades in when the dropdown opens, and tapping it
     * closes the dropdown.
     */
    @BindView(R.id.ll_mask)
    LinearLayout llMask;
    /**
     * Root of the filter drawer overlay. It is GONE while the drawer is closed.
     */
    @BindView(R.id.ll_filter)
    LinearLayout llFilter;
    /**
     * Sliding panel of the filter drawer. A translationX of 0 means the drawer is open, and the
     * panel width (screen width minus 72dp) means it is closed; onBackPressed relies on this.
     */
    @BindView(R.id.ll_datas)
    LinearLayout llDatas;
    @BindView(R.id.rcv_properties)
    RecyclerView rcvProperties;
    @BindView(R.id.ll_search_title)
    LinearLayout llSearchTitle;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rcv_items)
    RecyclerView rcvItem;
    @BindView(R.id.ib_make_object)
    ImageButton ibMakeObject;
    @BindView(R.id.v_mask)
    View vMask;

    @BindView(R.id.tv_send)
    TextView tvSend;

    /**
     * True while the scope dropdown is open or opening. animPerfom flips it at the start of each
     * animation.
     */
    private boolean isExtend = false;
    private CrmListTypeAdapter mTypeAdapter;
    /**
     * Blocks animPerfom from starting a new animation. The alpha listener clears it once the mask
     * reaches its end value.
     */
    private boolean mAnimatingFlag;
    private CRMFilterConditionAdapter2 mConditionAdapter;
    /**
     * Page number the next list request asks for. Refresh, scope change, filter change and reset
     * all set it to 1, and each successful list response increments it, so a load-more continues
     * from there.
     */
    private int mPage = 1;
    /**
     * dataType sent with the list request. The default of 1 matches the scope that getTypeEntities
     * checks first.
     */
    private int mType = 1;
    private CRMCustomerAdapter mCustomerAdapter;
    /**
     * Field name to value pairs of the checked filter options. It is null when no filter applies,
     * because an empty map is stored as null.
     */
    private Map<String, Object> mPostParamsMap;
    /**
     * The current selection. initData seeds it with placeholder beans that carry only an id and
     * the checked flag, and onGetCustomerList swaps each placeholder for the matching bean that
     * was loaded.
     */
    private final List<CrmCustomerBean> mSelCrmCustomers = new ArrayList<>();

    //是否查看详情
    private boolean crmDetailFlag;
    //是否与客户关联
    private boolean toRelate;
    /**
     * Measured height of the scope list, used as the offset that hides it. It stays 0 until the
     * post in onGetFilterDataList has run.
     */
    private int maxHeight;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_crm_items;
    }

    /**
     * Starts with no extras. Because "detail" then reads as false, the screen opens in selection
     * mode with the send button visible.
     */
    public static void openCRMICustomer(Context context) {
        context.startActivity(new Intent(context, CRMCustomerActivity.class));
    }

    /**
     * Passing true opens detail mode, where taps open the customer and the send button stays
     * hidden.
     */
    public static void openCRMICustomer(Context context,boolean crmDetailFlag) {
        Intent intent = new Intent(context, CRMCustomerActivity.class);
        intent.putExtra("detail", crmDetailFlag);
        context.startActivity(intent);
    }

    /**
     * Forces detail mode off. The boolean goes under "requireAddress", which makes the send button
     * open the address settings instead of posting an event. ids is a comma-separated list that
     * initData parses with Integer.parseInt, so every entry must be an integer string.
     */
    public static void openCRMICustomer(Context context,boolean crmDetailFlag,String ids) {
        Intent intent = new Intent(context, CRMCustomerActivity.class);
        intent.putExtra("detail", false);
        intent.putExtra("requireAddress", crmDetailFlag);
        intent.putExtra("selectIds", ids);
        context.startActivity(intent);
    }

    /**
     * With toRelate true, both bottom buttons are hidden and tapping a customer posts a
     * CustomerSelectEvent and closes the screen.
     */
    public static void openRelateCustomer(Context context,boolean toRelate) {
        Intent intent = new Intent(context, CRMCustomerActivity.class);
        intent.putExtra("toRelate", toRelate);
        context.startActivity(intent);
    }

    /**
     * Turns off the swipe-back gesture that the base class sets up.
     */
    @Override
    protected void initSwipeBackFinish() {
        super.initSwipeBackFinish();
        mSwipeBackHelper.setSwipeBackEnable(false);
    }

    /**
     * Builds the scope entries from the user's data level. Type 1 and type 0 are always present,
     * and levels 2 to 5 each unlock one more entry. For level 3 the list is types 1, 2, 0, 3 in
     * that order. It also checks the first entry and writes its name into mTvTitle, so initToolBar
     * must already have created that view.
     */
    private List<CrmListTypeEntity> getTypeEntities() {
        int type = UserInfoEntity.readUserDataType();
        List<CrmListTypeEntity> entityList = new ArrayList<>();
        CrmListTypeEntity crmListTypeEntity = new CrmListTypeEntity();
        crmListTypeEntity.setType(1);
        crmListTypeEntity.setName("我负责的客户");
        entityList.add(crmListTypeEntity);
        // The entry was already added to the list, and setting it checked afterwards still affects
        // that same object.
        crmListTypeEntity.setChecked(true);
        mTvTitle.setText(crmListTypeEntity.getName());
        if (type >= 2) {
            CrmListTypeEntity crmListTypeEntity2 = new CrmListTypeEntity();
            crmListTypeEntity2.setType(2);
            crmListTypeEntity2.setName("下属负责的客户");
            entityList.add(crmListTypeEntity2);
        }

        CrmListTypeEntity crmListTypeEntity3 = new CrmListTypeEntity();
        crmListTypeEntity3.setType(0);
        crmListTypeEntity3.setName("我参与的客户");
        entityList.add(crmListTypeEntity3);

        if (type >= 3) {
            CrmListTypeEntity crmListTypeEntity4 = new CrmListTypeEntity();
            crmListTypeEntity4.setType(3);
            crmListTypeEntity4.setName("本部门的客户");
            entityList.add(crmListTypeEntity4);
        }

        if (type >= 4) {
            CrmListTypeEntity crmListTypeEntity5 = new CrmListTypeEntity();
            crmListTypeEntity5.setType(4);
            crmListTypeEntity5.setName("下属部门的客户");
            entityList.add(crmListTypeEntity5);
        }
        if (type >= 5) {
            CrmListTypeEntity crmListTypeEntity6 = new CrmListTypeEntity();
            crmListTypeEntity6.setType(5);
            crmListTypeEntity6.setName("全部客户");
            entityList.add(crmListTypeEntity6);
        }

        return entityList;

    }

    /**
     * 将客户类型切换为类型值最大的一项
     */
    private void resetCrmTypeToTop(){
        // Selects the entry with the largest type value, not the last one in the list. At level 3,
        // with types [1, 2, 0, 3], the result is 3. It only updates the checks, mType and the
        // title; the caller sends the request. An empty list leaves everything as it was.
        List<CrmListTypeEntity> typeEntities = mTypeAdapter.getData();
        if (typeEntities == null || typeEntities.isEmpty()){
            return;
        }
        for (CrmListTypeEntity typeEntity: typeEntities) {
            typeEntity.setChecked(false);
        }
        CrmListTypeEntity maxEntity = null;
        int maxType = -1;
        for (CrmListTypeEntity typeEntity: typeEntities) {
            int type = typeEntity.getType();
            if (type > maxType){
                maxType = type;
                maxEntity = typeEntity;
            }
        }
        if (maxEntity != null){
            maxEntity.setChecked(true);
            mType = maxEntity.getType();
            mTvTitle.setText(maxEntity.getName());
            mTypeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Called on every scope change so that an owner filter does not stay combined with the new
     * scope. Only the "ownerUserId" group is reset to its first option (the "all" entry with no
     * value), and that key is dropped from mPostParamsMap.
     */
    private void resetFilterOwnerUsers(){
        List<FilterDataEntity> dataList = mConditionAdapter.getData();
        for (int i = 0; i < dataList.size(); i++) {
            FilterDataEntity dataEntity = dataList.get(i);
            String fieldName = dataEntity.getFieldName();
            if (!TextUtils.equals(fieldName, "ownerUserId")){
                continue;
            }
            List<FilterOptionEntity> optionList = dataEntity.getOptions();
            for (int j = 0; optionList != null && j < optionList.size(); j++) {
                FilterOptionEntity option = optionList.get(j);
                option.setChecked(j == 0);
            }
            break;
        }

        if (mPostParamsMap != null){
            Iterator<String> keyIt = mPostParamsMap.keySet().iterator();
            while (keyIt.hasNext()){
                String key = keyIt.next();
                if (TextUtils.equals(key, "ownerUserId")){
                    // The loop breaks right after the removal, so the iterator is never advanced
                    // over a map that has just been modified.
                    mPostParamsMap.remove(key);
                    break;
                }
            }
        }
        mConditionAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        EventBus.getDefault().register(this);
        // The corner radius is half the height set in the layout, which fully rounds both ends of
        // the search field.
        ViewGroup.LayoutParams layoutParams = etSearchTitle.getLayoutParams();
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(ContextCompat.getColor(mContext, R.color.gray_f3f5f9));
        drawable.setCornerRadius((float) layoutParams.height / 2);
        etSearchTitle.setBackground(drawable);
        etSearchTitle.setHint("请输入客户名称");

        crmDetailFlag = getIntent().getBooleanExtra("detail", false);
        // Selection mode: the send button is shown and the create-customer button is hidden. In
        // detail mode both keep their layout defaults.
        if (!crmDetailFlag) {
            GradientDrawable sendBtnDrawable = new GradientDrawable();
            sendBtnDrawable.setColor(ContextCompat.getColor(mContext, R.color.theme_color));
            sendBtnDrawable.setCornerRadius(CommonUtils.dp2px(mContext, 48));
            tvSend.setBackground(sendBtnDrawable);
            tvSend.setVisibility(View.VISIBLE);
            ibMakeObject.setVisibility(View.GONE);
        }

        toRelate = getIntent().getBooleanExtra("toRelate", false);
        // Relate mode hides both buttons whatever the detail flag is, because a tap itself returns
        // the customer.
        if (toRelate) {
            tvSend.setVisibility(View.GONE);
            ibMakeObject.setVisibility(View.GONE);
        }

        // Must run before getTypeEntities, which writes the initial title into the mTvTitle view
        // created here.
        initToolBar();

        List<CrmListTypeEntity> crmListTypeEntityList = getTypeEntities();
        rcvTypes.setLayoutManager(new LinearLayoutManager(mContext));
        mTypeAdapter = new CrmListTypeAdapter(mContext, crmListTypeEntityList, R.layout.item_crm_type);
        rcvTypes.setAdapter(mTypeAdapter);
        // On a scope tap, the owner filter is cleared, the tapped entry is checked, the list
        // reloads from page 1, and animPerfom toggles the already open dropdown closed.
        mTypeAdapter.setOnListItemClickListener(new CommonRcyAdapter.OnListItemClickListener() {
            @Override
            public void onListItemClick(View view, int position) {
                resetFilterOwnerUsers();

                List<CrmListTypeEntity> entityList = mTypeAdapter.getData();
                for (CrmListTypeEntity entity: entityList) {
                    entity.setChecked(false);
                }

                CrmListTypeEntity entity = entityList.get(position);
                entity.setChecked(true);
                mTypeAdapter.notifyDataSetChanged();
                msv.showLoading();
                mPage = 1;
                mType = entity.getType();
                mTvTitle.setText(entity.getName());
                requestCustomerList();
                animPerfom();
            }
        });
        // Keeps the mask hidden until it is needed; onGetFilterDataList later sets it to GONE
        // after measuring the list.
        llMask.setVisibility(View.INVISIBLE);

        rcvItem.setLayoutManager(new LinearLayoutManager(mContext));
        mCustomerAdapter = new CRMCustomerAdapter(mContext, new ArrayList<>(), R.layout.item_customer);
        mCustomerAdapter.setCrmDetailFlag(crmDetailFlag);
        rcvItem.setAdapter(mCustomerAdapter);
        int verticalSpace = CommonUtils.dp2px(mContext, 5);
        LinerlayoutSpaceItemDecoration itemDecoration = new LinerlayoutSpaceItemDecoration(0, verticalSpace);
        itemDecoration.setHasHeader(true);
        rcvItem.addItemDecoration(itemDecoration);
        // In relate mode the tapped bean is posted and the screen closes. In selection mode the
        // checked flag toggles, the item rebinds with the "checkStatusChange" payload, and the
        // bean is added to or removed from mSelCrmCustomers. In detail mode the detail screen
        // opens.
        mCustomerAdapter.setOnListItemClickListener(new CommonRcyAdapter.OnListItemClickListener() {
            @Override
            public void onListItemClick(View view, int position) {
                CrmCustomerBean customer = mCustomerAdapter.getData().get(position);
                if (toRelate) {
                    CustomerSelectEvent customerSelectEvent = new CustomerSelectEvent();
                    customerSelectEvent.setCustomer(customer);
                    EventBus.getDefault().post(customerSelectEvent);
                    finish();
                } else {
                    if (!mCustomerAdapter.isCrmDetailFlag()) {
                        customer.setChecked(!customer.isChecked());
                        mCustomerAdapter.notifyItemChanged(position, "checkStatusChange");
                        if (customer.isChecked()) {
                            mSelCrmCustomers.add(customer);
                        } else {
                            mSelCrmCustomers.remove(customer);
                        }
                    } else {
                        CustomerDetailsActivity.openCustomerDetail(mContext, customer);
                    }
                }
            }
        });

        initFilterLayout();
    }

    /**
     * Builds the drawer panel. It is L = screen width − 72dp wide and starts translated right by
     * L, then the Reset and Confirm buttons are created in code. Each button is L/2 − 1.5·o wide
     * with outer margins o and inner margins o/2, so the row adds up to exactly L. For example, at
     * 1080px and density 3, L = 864 and o = 30, giving buttons of 387: 387·2 + 30·3 = 864.
     */
    private void initFilterLayout() {
        int width = CommonUtils.getScreenSize(mContext).x;
        llFilter.setVisibility(View.GONE);
        int translateLength = width - CommonUtils.dp2px(mContext, 72);
        llDatas.setTranslationX(translateLength);
        rcvProperties.setLayoutManager(new LinearLayoutManager(mContext));
        // Starts empty. onGetFilterDataList fills it with the field groups, and
        // onGetCustomerCharges puts the owner group at the front.
        mConditionAdapter = new CRMFilterConditionAdapter2(mContext, new ArrayList(), R.layout.item_journal_filter_type_one);
        rcvProperties.setAdapter(mConditionAdapter);
        int itemOffset = CommonUtils.dp2px(mContext, 10);
        int headerOffset = CommonUtils.dp2px(mContext, 16);
        LinerlayoutSpaceItemDecoration itemDecoration = new LinerlayoutSpaceItemDecoration(itemOffset, headerOffset);
        itemDecoration.setHasHeader(true);
        rcvProperties.addItemDecoration(itemDecoration);
View vMaskFilter = findViewById(R.id.v_mask_filter);
        // Tapping the dimmed area outside the panel closes the drawer.
        vMaskFilter.setOnClickListener((v) -> {
            closeFilterLayout();
        });
        // The empty listener makes the drawer root clickable, so taps that hit no child are
        // consumed instead of reaching the list underneath.
        llFilter.setOnClickListener((v) -> {
        });
        LinearLayout llContainer = new LinearLayout(mContext);
        llContainer.setOrientation(LinearLayout.HORIZONTAL);
        llContainer.setGravity(Gravity.CENTER_VERTICAL);
        llDatas.addView(llContainer);

        // The params are read only after addView, because that is when LinearLayout assigns
        // LinearLayout.LayoutParams that can be cast and changed.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) llContainer.getLayoutParams();
        lp.topMargin = lp.bottomMargin = CommonUtils.dp2px(mContext, 15);
        TextView tvReset = new TextView(mContext);
        tvReset.setGravity(Gravity.CENTER);
        tvReset.setTextColor(ContextCompat.getColor(mContext, R.color.black_333333));
        tvReset.setTextSize(TypedValue.COMPLEX_UNIT_PX, headerOffset);
        GradientDrawable tvResetDrawable = new GradientDrawable();
        tvResetDrawable.setColor(ContextCompat.getColor(mContext, R.color.gray_EAEAEA));
        // The same 40dp value is the button height, so a radius of at least half the height draws
        // fully rounded ends.
        int radius = CommonUtils.dp2px(mContext, 40);
        tvResetDrawable.setCornerRadius(radius);
        tvReset.setText("重置");
        tvReset.setBackground(tvResetDrawable);
        llContainer.addView(tvReset);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvReset.getLayoutParams();
        layoutParams.width = translateLength / 2 - itemOffset * 3 / 2;
        layoutParams.height = radius;
        layoutParams.leftMargin = itemOffset;
        layoutParams.rightMargin = itemOffset / 2;

        TextView tvConfirm = new TextView(mContext);
        tvConfirm.setGravity(Gravity.CENTER);
        tvConfirm.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        tvConfirm.setTextSize(TypedValue.COMPLEX_UNIT_PX, headerOffset);
        tvConfirm.setText("确定");
        GradientDrawable tvConfirmDrawable = new GradientDrawable();
        tvConfirmDrawable.setColor(ContextCompat.getColor(mContext, R.color.theme_color));
        tvConfirmDrawable.setCornerRadius(radius);
        tvConfirm.setBackground(tvConfirmDrawable);
        llContainer.addView(tvConfirm);

        LinearLayout.LayoutParams layoutParamsCfm = (LinearLayout.LayoutParams) tvConfirm.getLayoutParams();
        layoutParamsCfm.width = translateLength / 2 - itemOffset * 3 / 2;
        layoutParamsCfm.height = radius;
        layoutParamsCfm.leftMargin = itemOffset / 2;
        layoutParamsCfm.rightMargin = itemOffset;

        // Reset checks the first option of every group, clears mPostParamsMap and reloads from
        // page 1. The scope selection stays as it is and the drawer stays open.
        tvReset.setOnClickListener((v) -> {
            List<FilterDataEntity> mDataList = mConditionAdapter.getData();
            for (int i = 0; i < mDataList.size(); i++) {
                FilterDataEntity dataEntity = mDataList.get(i);
                List<FilterOptionEntity> optionList = dataEntity.getOptions();
                for (int j = 0; optionList != null && j < optionList.size(); j++) {
                    FilterOptionEntity option = optionList.get(j);
                    option.setChecked(j == 0);
                }
            }
            mConditionAdapter.notifyItemRangeChanged(0, mDataList.size(), "reset");
            mPostParamsMap = null;
            mPage = 1;
            requestCustomerList();
        });

        // Confirm only closes the drawer, because each option change has already been applied by
        // the condition callback.
        tvConfirm.setOnClickListener((v) -> {
            closeFilterLayout();
        });
        // Rebuilds the filter map from scratch on each option change. Every checked option with a
        // non-empty value adds fieldName→value, and when one group has several checked options the
        // last one wins. The "all" entries have no value, so they add nothing. Checking owner "15"
        // gives {"ownerUserId":"15"} and also moves the scope to the entry with the highest type.
        mConditionAdapter.setOnConditionCheckedCallback((position, isOptionToggle) -> {
            Map<String, Object> postParamsMap = new HashMap<>();
            List<FilterDataEntity> mDataList = mConditionAdapter.getData();
            boolean resetCrmType = false;
            for (int i = 0; i < mDataList.size(); i++) {
                FilterDataEntity dataEntity = mDataList.get(i);
                String fieldName = dataEntity.getFieldName();
                List<FilterOptionEntity> optionList = dataEntity.getOptions();
                for (int j = 0; optionList != null && j < optionList.size(); j++) {
                    FilterOptionEntity option = optionList.get(j);

                    boolean checked = option.isChecked();
                    if (checked){
                        String value = option.getValue();
                        if (TextUtils.isEmpty(value)){
                            continue;
                        }

                        if (TextUtils.equals(fieldName, "ownerUserId")){
                            resetCrmType = true;
                        }

                        postParamsMap.put(fieldName, value);
                    }
                }
            }

            // 筛选了负责人时，重置客户类型
            if (resetCrmType){
                resetCrmTypeToTop();
            }

            // Storing null for an empty map lets requestCustomerList skip the filter loop
            // entirely.
            mPostParamsMap = postParamsMap.isEmpty() ? null : postParamsMap;
            mPage = 1;
            requestCustomerList();
        });
    }

    /**
     * Replaces the toolbar's child at index 1 with a title group weighted 6 that holds the bold
     * title and a dropdown arrow. The right filter icon stays hidden until filter data arrives.
     */
    private void initToolBar() {
        mMyToolbar.setRightIvIsVisible(false);
        LinearLayout layout = mMyToolbar.getContainer();
        layout.removeViewAt(1);
        LinearLayout llTitle = new LinearLayout(mContext);
        layout.addView(llTitle, 1);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) llTitle.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.width = 0;
        layoutParams.weight = 6;
        llTitle.setGravity(Gravity.CENTER_HORIZONTAL);

        mLlTitle = new LinearLayout(mContext);
        mLlTitle.setGravity(Gravity.CENTER_VERTICAL);
        int padding = CommonUtils.dp2px(mContext, 5);
        mLlTitle.setPadding(padding, 0, padding, 0);

        llTitle.addView(mLlTitle);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mLlTitle.getLayoutParams();
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;

        mTvTitle = new TextView(mContext);
        mTvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.black_333333));
        // The size is given in pixels converted from 17dp, so it does not scale with the user's
        // font setting.
        mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.dp2px(mContext, 17));
        mTvTitle.setLines(1);
        mTvTitle.setTypeface(null, Typeface.BOLD);
        mLlTitle.addView(mTvTitle);

        mIvArrow = new ImageView(mContext);
        mIvArrow.setImageResource(R.drawable.arrow_expand);
        mLlTitle.addView(mIvArrow);
        params = (LinearLayout.LayoutParams) mIvArrow.getLayoutParams();
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.leftMargin = padding;
    }

    @Override
    protected void initListener() {
        super.initListener();
        // The retry view and other reload paths call autoRefresh, so onRefresh does the actual
        // page reset and request.
        msv.setOnRetryClickListener((v) -> {
            refreshLayout.autoRefresh();
        });
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPage = 1;
                msv.showContent();
                requestCustomerList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more sends the current mPage, which the last successful response has
                // already advanced.
                requestCustomerList();
            }
        });
        mMyToolbar.getRightIv().setOnClickListener((v) -> {
            // The drawer opens only when at least one filter group has loaded.
            if (mConditionAdapter.getItemCount() > 0) {
                openFilterLayout();
            }
        });

        mLlTitle.setOnClickListener((v) -> {
            animPerfom();
        });

        llMask.setOnClickListener((v) -> {
            animPerfom();
        });

        tvSend.setOnClickListener((v) -> {
            // In address mode the screen closes and the address settings open with type 1 and the
            // selection. Otherwise a type 1 BusinessRelationEvent carrying the selection is posted
            // before the screen closes. Placeholder ids that no loaded page has matched go out
            // without a name set here.
            if (mRequireAddress) {
                finish();
                AddressSettingActivity.openInstance(mContext, 1, customerAddressList());
            } else {
                BusinessRelationEvent customerBusinessRelationEvent = new BusinessRelationEvent();
                customerBusinessRelationEvent.setType(1); // 客户
                customerBusinessRelationEvent.setRelaList(customerAddressList());
                EventBus.getDefault().post(customerBusinessRelationEvent);
                finish();
            }

        });

        ibMakeObject.setOnClickListener((v) -> {
            CustomerEditActivity.openEdit(mContext);
        });

        // Typing alone does not search. Only clearing the field triggers a refresh, which restores
        // the unfiltered list.
        etSearchTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    refreshLayout.autoRefresh();
                }
            }
        });
        etSearchTitle.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's search action hides the keyboard and refreshes, and the trimmed
                // text becomes customerName in the request body.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                                    InputMethodManager.HIDE_NOT_ALWAYS);
                    // 搜索
                    refreshLayout.autoRefresh();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Turns each selected customer, in selection order, into a type 1 entry with its id and name
     * for the send button.
     */
    private List<CrmAddressSetting> customerAddressList() {
        List<CrmAddressSetting> relaList = new ArrayList<>();
        for (CrmCustomerBean bean : mSelCrmCustomers) {
            CrmAddressSetting addrBean = new CrmAddressSetting();
            addrBean.setType(1);
            addrBean.setId(bean.getCustomerId());
            addrBean.setName(bean.getCustomerName());
            relaList.add(addrBean);
        }
        return relaList;
    }

    /**
     * Toggles the scope dropdown. Opening shows the mask, fades it in, slides the list down from
     * −maxHeight and rotates the arrow 0→180. Closing does the reverse. All three animations run
     * for 400ms, and further calls are ignored until the mask's alpha reaches its end value.
     */
    private void animPerfom() {
        if (mAnimatingFlag) {
            return;
        }
        float start = 180f;
        float end = 0f;

        AlphaAnim alphaAnim;
        TranslationYAnim translationAnim;
        if (isExtend) {
            alphaAnim = new AlphaAnim(llMask, 1, 0);
            translationAnim = new TranslationYAnim(rcvTypes, 0, -maxHeight);
        } else {
            llMask.setVisibility(View.VISIBLE);
            alphaAnim = new AlphaAnim(llMask, 0, 1);
            translationAnim = new TranslationYAnim(rcvTypes, -maxHeight, 0);
            start = 0f;
            end = 180f;
        }

        isExtend = !isExtend;
        alphaAnim.start(400);

        translationAnim.start(400);

        ObjectAnimator anim = ObjectAnimator.ofFloat(mIvArrow, View.ROTATION, start, end);
        anim.setDuration(400);
        anim.start();
        mAnimatingFlag = true;
        // A final copy lets the anonymous listener read the animation's start and end values.
        final AlphaAnim finalAlphaAnim = alphaAnim;
        alphaAnim.setOnAlphaChangedListener(new AlphaAnim.onAlphaChangedListener() {
            @Override
            public void onAlphatChanged(float animatedValue) {
                float endvalue = finalAlphaAnim.getEndValue();
                float startvalue = finalAlphaAnim.getStartValue();
                // The direction of the fade decides which comparison means "finished". Only the
                // closing fade (1→0) also sets the mask to GONE.
                if (startvalue < endvalue) {
                    if (animatedValue >= endvalue) {
                        mAnimatingFlag = false;
                    }
                } else {
                    if (animatedValue <= endvalue) {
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
        //已经选中的内容
        String selectIds = getIntent().getStringExtra("selectIds");
        if (!TextUtils.isEmpty(selectIds)){
            String[] idArray = selectIds.split(",");
            for (String idStr: idArray) {
                CrmCustomerBean customerBean = new CrmCustomerBean();
                customerBean.setChecked(true);
                customerBean.setCustomerId(Integer.parseInt(idStr));
                mSelCrmCustomers.add(customerBean);
            }
        }

        mRequireAddress = getIntent().getBooleanExtra("requireAddress", false);
        // The presenter is attached before the three requests that follow, which load the list,
        // the filter fields and the owner list.
        createPresenter();
        msv.showLoading();
        requestCustomerList();

        requestFilterContent();
        requestMemberCharges();
    }

    private boolean mRequireAddress = false;

    /**
     * Sends page, 10 rows per page and dataType, plus a JSON "body" made from the trimmed search
     * text and every filter pair. For example, page 2, scope 3, search "abc" and owner 15 give
     * body {"customerName":"abc","ownerUserId":"15"}. If put throws JSONException, the body built
     * up to that point is sent.
     */
    private void requestCustomerList() {
        Map<String, Object> map = new HashMap<>();
        map.put("page", mPage);
        map.put("rows", 10);
        map.put("dataType", mType);
        JSONObject searchObj = new JSONObject();
        try {
                String searchTitle = etSearchTitle.getText().toString().trim();
                if (!TextUtils.isEmpty(searchTitle))
                    searchObj.put("customerName", searchTitle);

                if (mPostParamsMap != null && mPostParamsMap.size() > 0) {
                    for (Map.Entry<String, Object> entry : mPostParamsMap.entrySet()) {
                        searchObj.put(entry.getKey(), entry.getValue());
                    }
                }
        } catch (JSONException e) {
        }
        map.put("body", searchObj.toString());
        // Makes sure a presenter exists and is attached before the call, because this also runs
        // from listeners after setup.
        createPresenter();
        // 20 is the request code that the error, empty and login callbacks check to know the
        // result concerns this list.
        basePresenter.execute2("p/crmCustomer/list", 20, map);
    }

    /**
     * Loads the users offered in the owner filter. It is skipped below data level 2, the same
     * level at which the subordinate scope appears.
     */
    private void requestMemberCharges() {
        int dataType = UserInfoEntity.readUserDataType();
        if (dataType < 2){
            return;
        }

        JSONObject searchObj = new JSONObject();
        try {
            searchObj.put("hasSelf", "y");
        } catch (JSONException e) {
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("dataType", dataType);
        map.put("body", searchObj.toString());
        createPresenter();
        basePresenter.execute2("p/adminUser/userList", 22, map);
    }

    private void requestFilterContent() {
        createPresenter();
        basePresenter.execute2("p/adminConfig/customerSearchSelection", 32, new HashMap<>());

    }


    /**
     * Safe to call repeatedly: the presenter is created only once and is reattached only when it
     * has become detached.
     */
    @Override
    protected void createPresenter() {
        super.createPresenter();
        if (basePresenter == null) {
            basePresenter = new CRMCustomerPresenter();
        }
        if (!basePresenter.isViewAttached()) {
            basePresenter.attachView(this);
        }
    }

    @Override
    public void onNetWorkError(String msg, int requestCode) {
        super.onNetWorkError(msg, requestCode);
        // State None means no pull gesture is running, as on the first load after showLoading, so
        // the full no-network page is shown. During a refresh or load-more, only that spinner is
        // stopped.
        if (requestCode == 20) {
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
        }
    }

    @Override
    public void showLoading(int requestCode) {
        super.showLoading(requestCode);

    }

    @Override
    public void onDataEmpty(int requestCode) {
        super.onDataEmpty(requestCode);
        // When a load-more comes back empty, the existing items stay and a toast reports the end.
        // An empty first load or refresh shows the empty page.
        if (requestCode == 20) {
            RefreshState refreshState = refreshLayout.getState();
            switch (refreshState) {
                case None:
                    msv.showEmpty(false);
                    break;
                case Refreshing:
                    msv.showEmpty(false);
                    refreshLayout.finishRefresh();
                    break;
                case Loading:
                    refreshLayout.finishLoadMore();
                    ToastUtils.showToast(mContext, "到底了，没有更多内容了", 1);
                    break;
            }
        }
    }

    @Override
    public void showErrMsg(String errorMsg, int requestCode) {
        super.showErrMsg(errorMsg, requestCode);
        // Refresh and first-load errors replace the list with the error page. A failed load-more
        // only stops its spinner, so the loaded pages stay visible.
        if (requestCode == 20) {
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
        }
    }

    @Override
    public void toLogin(String msg, int requestCode) {
        super.toLogin(msg, requestCode);
        // Handled like a failed request: the error page for a first load or refresh, and only
        // stopping the spinner for a load-more.
        if (requestCode == 20) {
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
        }
    }

    /**
     * Replaces any selection entry with the same id by the given bean and marks it checked. This
     * keeps one entry per id and keeps the selection pointing at the object the adapter shows. A
     * null bean or a null id is ignored.
     */
    private void addCustomer(CrmCustomerBean customer) {
        if (customer == null) {
            return;
        }
        Integer customerId = customer.getCustomerId();
        if (customerId == null) {
            return;
        }
        for (CrmCustomerBean sel : mSelCrmCustomers) {
            if (customerId.equals(sel.getCustomerId())) {
                mSelCrmCustomers.remove(sel);
                break;
            }
        }
        customer.setChecked(true);
        mSelCrmCustomers.add(customer);
    }

    @Override
    public void onGetCustomerList(List<CrmCustomerBean> customers) {
        // The loop runs over a copy because addCustomer changes mSelCrmCustomers. For example, a
        // placeholder with id 7 and a loaded bean with id 7 leave only the loaded bean, now
        // checked, in the selection. A later tap then removes that same object.
        if (!mSelCrmCustomers.isEmpty()) {
            for (CrmCustomerBean customerBean : new ArrayList<>(mSelCrmCustomers)) {
                Integer id = customerBean.getCustomerId();
                for (CrmCustomerBean customer : customers) {
                    if (id.equals(customer.getCustomerId())) {
                        addCustomer(customer);
                        break;
                    }
                }
            }
        }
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
        // The flag passed to reloadData depends on whether this response answered page 1 or a
        // later page.
        if (mPage <= 1) {
            mCustomerAdapter.reloadData(customers, true);
        } else {
            mCustomerAdapter.reloadData(customers, false);
        }
        // Advances only on success, so a failed load-more asks for the same page again.
        mPage++;
    }

    @Override
    public void onGetFilterDataList(List<FilterDataEntity> entityList) {
        // Puts a checked "all" option with no value at the front of each group. Each getOptions()
        // list must be non-null and allow insertion. Index 0 is where the reset code and the owner
        // reset expect this option.
        for (FilterDataEntity entity : entityList) {
            List<FilterOptionEntity> optionList = entity.getOptions();
            FilterOptionEntity option = new FilterOptionEntity();
            option.setName("全部");
            option.setChecked(true);
            optionList.add(0, option);
        }
        mConditionAdapter.reloadData(entityList, false);

        //获取类型列表的高度，并将其移出可见区域
        rcvTypes.post(new Runnable() {
            @Override
            public void run() {
                int measuredHeight = rcvTypes.getMeasuredHeight();
                maxHeight = measuredHeight;
                LogUtil.e(TAG, "bottom:" + maxHeight);
                rcvTypes.setTranslationY(-maxHeight);
                llMask.setVisibility(View.GONE);
            }
        });

        // The filter icon is shown only when groups exist, matching the check in its click
        // listener.
        if (entityList.size() > 0) {
            mMyToolbar.setRightIvIsVisible(true);
        } else {
            mMyToolbar.setRightIvIsVisible(false);
        }
    }

    @Override
    public void onGetCustomerCharges(List<MemberEntity> entityList) {
        // Builds the owner group: an "all" option first, then one option per member with the user
        // id as a string value. It goes into the adapter's data at index 0, under the
        // "ownerUserId" field that resetFilterOwnerUsers and the condition callback look for.
        List<FilterOptionEntity> filterOptions = new ArrayList<>();
        FilterOptionEntity option = new FilterOptionEntity();
        option.setName("全部");
        option.setChecked(true);
        filterOptions.add(option);
        for (MemberEntity member: entityList) {
            FilterOptionEntity memberOption = new FilterOptionEntity();
            memberOption.setName(member.getRealname());
            memberOption.setValue(member.getUserId() + "");
            filterOptions.add(memberOption);
        }

        FilterDataEntity entity = new FilterDataEntity();
        entity.setFieldName("ownerUserId");
        entity.setName("负责人");
        entity.setOptions(filterOptions);
        List<FilterDataEntity> dataList = mConditionAdapter.getData();
        dataList.add(0, entity);
        mConditionAdapter.notifyItemInserted(0);
        mMyToolbar.setRightIvIsVisible(dataList.size() > 0);
    }

    /**
     * Shows the drawer root, slides the panel from its closed offset to 0 and fades the overlay
     * in, over 400ms each.
     */
    private void openFilterLayout() {
        llFilter.setVisibility(View.VISIBLE);
        int width = CommonUtils.getScreenSize(mContext).x - CommonUtils.dp2px(mContext, 72);
        TranslationXAnim translationXAnim = new TranslationXAnim(llDatas, width, 0);
        translationXAnim.start(400);
        translationXAnim.setOnTranslationXChangedListener((value) -> {
        });
        new AlphaAnim(llFilter, 0, 1).start(400);
    }

    /**
     * Slides the panel back to its closed offset and fades the overlay out. The root becomes GONE
     * only when the alpha exactly equals the end value.
     */
    private void closeFilterLayout() {
        int width = CommonUtils.getScreenSize(mContext).x - CommonUtils.dp2px(mContext, 72);
        TranslationXAnim translationXAnim = new TranslationXAnim(llDatas, 0, width);
        translationXAnim.start(400);
        translationXAnim.setOnTranslationXChangedListener((value) -> {
        });
        final AlphaAnim alphaAnim = new AlphaAnim(llFilter, 1, 0);
        alphaAnim.start(400);
        alphaAnim.setOnAlphaChangedListener(new AlphaAnim.onAlphaChangedListener() {
            @Override
            public void onAlphatChanged(float animatedValue) {
                if (animatedValue == alphaAnim.getEndValue()) {
                    // 执行完成
                    llFilter.setVisibility(View.GONE);
                }
            }
        });
    }

    @Subscribe
    public void onFinishRefreshEvent(FinishRefreshEvent refreshEvent) {
        refreshLayout.autoRefresh();
    }

    /**
     * After a login change the list, the filter fields and the owner list are requested again.
     */
    @Subscribe
    public void onLoginStatusChange(LoginStatusEvent loginStatusEvent) {
        refreshLayout.autoRefresh();
        // The groups are cleared before they are requested again, so the filter fields and the
        // owner group are not added a second time.
        mConditionAdapter.getData().clear();
        mConditionAdapter.notifyDataSetChanged();
        requestFilterContent();
        requestMemberCharges();
    }

    @Override
    public void onBackPressed() {
        // A translationX of 0 or less means the drawer is fully open, so back closes it instead of
        // leaving the screen.
        if (llDatas.getTranslationX() <= 0) {
            closeFilterLayout();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Registered in initView; the check avoids unregistering a subscriber that is not
        // registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
