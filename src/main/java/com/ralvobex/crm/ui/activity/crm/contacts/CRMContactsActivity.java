/*
 * Shows a paged, searchable list of CRM contacts that either opens a contact's details or, when
 * started with detail set to false, lets the user tick contacts and hand them back. initData seeds
 * any preselected ids, creates the presenter and sends three requests; the presenter answers
 * through the ContactsView callbacks, where request code 33 marks the contacts list. Each list
 * request is built by requestContactsList from shared state: mPage, mType from the type dropdown
 * under the toolbar title, the search text and mPostParamsMap from the slide-in filter panel.
 * Picking a list type clears the owner filter, and picking an owner moves the list type to the
 * highest one. EventBus events for finished edits and login changes trigger a refresh.
 */
package com.ralvobex.crm.ui.activity.crm.contacts;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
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

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ralvobex.crm.R;
import com.ralvobex.crm.bean.UserInfoEntity;
import com.ralvobex.crm.bean.crm.CrmListTypeEntity;
import com.ralvobex.crm.bean.crm.FilterDataEntity;
import com.ralvobex.crm.bean.crm.FilterOptionEntity;
import com.ralvobex.crm.bean.crm.FinishRefreshEvent;
import com.ralvobex.crm.bean.journal.MemberEntity;
import com.ralvobex.crm.bean.loginregist.LoginStatusEvent;
import com.ralvobex.crm.bean.work.BusinessRelationEvent;
import com.ralvobex.crm.bean.work.CrmAddressSetting;
import com.ralvobex.crm.bean.work.CrmContactsBean;
import com.ralvobex.crm.presenter.crm.CRMContactsPresenter;
import com.ralvobex.crm.ui.activity.BaseActivity2;
import com.ralvobex.crm.ui.activity.work.AddressSettingActivity;
import com.ralvobex.crm.ui.adapter.crm.CRMContactsAdapter;
import com.ralvobex.crm.ui.adapter.crm.CRMFilterConditionAdapter2;
import com.ralvobex.crm.ui.adapter.crm.CrmListTypeAdapter;
import com.ralvobex.crm.ui.viewinterface.crm.ContactsView;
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

public class CRMContactsActivity extends BaseActivity2<CRMContactsPresenter> implements ContactsView {

    @BindView(R.id.msv)
    MultipleStatusView msv;
    @BindView(R.id.my_toolbar)
    MyToolbar mMyToolbar;
    @BindView(R.id.et_search_title)
    EditText etSearchTitle;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_search_title)
    LinearLayout llSearchTitle;
    @BindView(R.id.ll_mask)
    LinearLayout llMask;
    @BindView(R.id.v_mask)
    View vMask;
    @BindView(R.id.rcv_types)
    RecyclerView rcvTypes;
    @BindView(R.id.rcv_items)
    RecyclerView rcvItem;
    @BindView(R.id.ib_make_object)
    ImageButton ibMakeObject;
    @BindView(R.id.ll_filter)
    LinearLayout llFilter;
    @BindView(R.id.rcv_properties)
    RecyclerView rcvProperties;
    @BindView(R.id.ll_datas)
    LinearLayout llDatas;
    @BindView(R.id.tv_send)
    TextView tvSend;

    /**
     * Filter groups shown in the side panel; created in initFilterLayout, then read and changed by
     * onGetFilterDataList, onGetMemberCharges, the reset button and resetFilterOwnerUsers.
     */
    private CrmListTypeAdapter mTypeAdapter;
    private CRMContactsAdapter mCustomerAdapter;
    private CRMFilterConditionAdapter2 mConditionAdapter;

    /**
     * Height of the type dropdown, measured after filter data arrive; the closed dropdown is
     * translated up by this amount, and it stays 0 until onGetFilterDataList measures it.
     */
    private int maxHeight;
    /**
     * True while the type dropdown is open; animPerfom flips it before its animations start.
     */
    private boolean isExtend = false;
    /**
     * Next page to request. Refresh, type change and filter changes set it back to 1, and only a
     * successful list response increments it, so load more asks for the page after the last one
     * received.
     */
    private int mPage = 1;
    private int mType = 1;  //数据查询类型
    /**
     * Set while the dropdown animates so taps on the title or mask are ignored until the alpha
     * animation reports its end value.
     */
    private boolean mAnimatingFlag;
    /**
     * Filter field name to chosen option value, copied into the JSON body of every list request;
     * null when no filter is active.
     */
    private Map<String, Object> mPostParamsMap;
    /**
     * Contacts ticked in selection mode. Entries built from the selectIds extra hold only an id
     * until a server page with the same id arrives, when onGetContactsList swaps in the server
     * object so the ticked list item and the entry here are one instance.
     */
    private List<CrmContactsBean> mSelCrmContacts = new ArrayList<>();

    private TextView mTvTitle;
    private ImageView mIvArrow;
    private LinearLayout mLlTitle;
    private boolean mRequireAddress = false;    //为 true 时点击发送跳转到地址设置

    /**
     * Opens in detail mode: no extra is set, and initView reads detail with default true, so taps
     * open the contact details.
     */
    public static void openCRMIContacts(Context context) {
        Intent intent = new Intent(context, CRMContactsActivity.class);
        context.startActivity(intent);
    }

    /**
     * Passing detail as false switches to selection mode, with the send button shown and the
     * create button hidden.
     */
    public static void openCRMIContacts(Context context, boolean detail) {
        Intent intent = new Intent(context, CRMContactsActivity.class);
        intent.putExtra("detail", detail);
        context.startActivity(intent);
    }

    /**
     * Opens in selection mode; requireAddress decides where the send button goes, and selectIds is
     * a comma-separated list of contact ids that start out ticked, parsed in initData.
     */
    public static void openCRMIContacts(Context context, boolean requireAddress, String selectIds) {
        Intent intent = new Intent(context, CRMContactsActivity.class);
        intent.putExtra("detail", false);
        intent.putExtra("requireAddress", requireAddress);
        intent.putExtra("selectIds", selectIds);
        context.startActivity(intent);
    }

    @Override
    protected void initSwipeBackFinish() {
        super.initSwipeBackFinish();
        mSwipeBackHelper.setSwipeBackEnable(false);
    }

    /**
     * Builds the dropdown entries allowed by the stored user data type, added in the order 1, 2,
     * 0, 3, 4, 5, with each higher level unlocking more; types 1 and 0 are always present.
     * Example: data type 3 gives types 1, 2, 0 and 3. Type 1 is checked and its name written to
     * mTvTitle, matching the default mType of 1, so initToolBar must already have created
     * mTvTitle.
     */
    private List<CrmListTypeEntity> getTypeEntities() {
        int dateType = UserInfoEntity.readUserDataType();
        List<CrmListTypeEntity> entitieList = new ArrayList<>();
        CrmListTypeEntity entity = new CrmListTypeEntity();
        //全部 本人 下属 本部门 下属部门
        entity.setType(1);
        entity.setName("我负责的联系人");
        entitieList.add(entity);
        entity.setChecked(true);
        mTvTitle.setText(entity.getName());

        if (dateType >= 2) {
            //下属
            CrmListTypeEntity entity1 = new CrmListTypeEntity();
            entity1.setType(2);
            entity1.setName("下属负责的联系人");
            entitieList.add(entity1);
        }

        //与我相关的联系人
        CrmListTypeEntity entity11 = new CrmListTypeEntity();
        entity11.setType(0);
        entity11.setName("我参与的联系人");
        entitieList.add(entity11);

        if (dateType >= 3) {
            //本部门
            CrmListTypeEntity entity111 = new CrmListTypeEntity();
            entity111.setType(3);
            entity111.setName("本部门的联系人");
            entitieList.add(entity111);
        }

        if (dateType >= 4) {
            //下属部门
            CrmListTypeEntity entity1111 = new CrmListTypeEntity();
            entity1111.setType(4);
            entity1111.setName("下属部门的联系人");
            entitieList.add(entity1111);
        }

        if (dateType >= 5) {
            //全部
            CrmListTypeEntity entity1_111 = new CrmListTypeEntity();
            entity1_111.setType(5);
            entity1_111.setName("全部联系人");
            entitieList.add(entity1_111);
        }

        return entitieList;
    }

    /**
     * 将列表类型重置为 Type 最大的一项
     */
    private void resetCrmTypeToTop() {
        // Picks the entry with the largest type, e.g. for data type 4 the list holds 1, 2, 0, 3, 4
        // and type 4 is chosen; mType and the title follow, but no request is sent here because
        // the caller sends one right after.
        List<CrmListTypeEntity> entities = mTypeAdapter.getData();
        if (entities == null || entities.isEmpty()) {
            return;
        }

        //取消之前的选中状态
        for (CrmListTypeEntity entity : entities) {
            entity.setChecked(false);
        }

        //选中 Type 最大的
        CrmListTypeEntity maxCrmListTypeEntity = null;
        int maxType = -1;
        for (CrmListTypeEntity entity : entities) {
            int type = entity.getType();
            if (type > maxType) {
                maxCrmListTypeEntity = entity;
                maxType = type;
            }
        }

        if (maxCrmListTypeEntity != null) {
            maxCrmListTypeEntity.setChecked(true);
            mType = maxCrmListTypeEntity.getType();
            mTvTitle.setText(maxCrmListTypeEntity.getName());
            mTypeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 重置查询条件中的 负责人
     */
    private void resetFilterOwnerUsers() {
        // Clears the owner filter: in the first group named ownerUserId only the first option, the
        // all option added by onGetMemberCharges, stays checked, and the ownerUserId key leaves
        // mPostParamsMap.
        List<FilterDataEntity> entities = mConditionAdapter.getData();
        for (int i = 0; i < entities.size(); i++) {
            FilterDataEntity dataEntity = entities.get(i);
            String fieldName = dataEntity.getFieldName();
            if (TextUtils.equals(fieldName, "ownerUserId")) {
                List<FilterOptionEntity> options = dataEntity.getOptions();
                for (int j = 0; options != null && j < options.size(); j++) {
                    FilterOptionEntity optionEntity = options.get(j);
                    optionEntity.setChecked(j == 0);
                }
                break;
            }
        }

        if (mPostParamsMap != null) {
            Set<String> keys = mPostParamsMap.keySet();
            for (String key : keys) {
                // Breaking right after remove ends the keySet loop before it could step over the
                // changed map.
                if (TextUtils.equals(key, "ownerUserId")) {
                    mPostParamsMap.remove(key);
                    break;
                }
            }
        }

        mConditionAdapter.notifyDataSetChanged();
    }

    /**************************** 初始化 start ************************/
    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the Subscribe methods receive refresh
        // and login events only while this screen exists.
        EventBus.getDefault().register(this);

        ViewGroup.LayoutParams layoutParams = etSearchTitle.getLayoutParams();
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(ContextCompat.getColor(mContext, R.color.gray_f3f5f9));
        // Half the field's layout height as radius gives fully rounded ends.
        bg.setCornerRadius(layoutParams.height / 2f);
        etSearchTitle.setBackground(bg);
        etSearchTitle.setHint("请输入联系人姓名");

        // detail defaults to true, so only an explicit false from the other two openers shows the
        // send button and hides the create button.
        boolean detail = getIntent().getBooleanExtra("detail", true);
        if (!detail) {
            GradientDrawable bgSend = new GradientDrawable();
            bgSend.setColor(ContextCompat.getColor(mContext, R.color.theme_color));
            bgSend.setCornerRadius(CommonUtils.dp2px(mContext, 48));
            tvSend.setBackground(bgSend);
            tvSend.setVisibility(View.VISIBLE);
            ibMakeObject.setVisibility(View.GONE);
        }

        // initToolBar must run before getTypeEntities, which writes into the title view created
        // there.
        initToolBar();

        List<CrmListTypeEntity> typeEntities = getTypeEntities();

        rcvTypes.setLayoutManager(new LinearLayoutManager(mContext));
        mTypeAdapter = new CrmListTypeAdapter(mContext, typeEntities, R.layout.item_crm_type);
        rcvTypes.setAdapter(mTypeAdapter);

        mTypeAdapter.setOnListItemClickListener(new CommonRcyAdapter.OnListItemClickListener() {
            @Override
            public void onListItemClick(View view, int position) {
                // An owner picked earlier is dropped so it does not keep narrowing the newly
                // chosen list type.
                resetFilterOwnerUsers();

                List<CrmListTypeEntity> entities = mTypeAdapter.getData();
                for (CrmListTypeEntity entity : entities) {
                    entity.setChecked(false);
                }

                CrmListTypeEntity entity = entities.get(position);
                entity.setChecked(true);
                mTypeAdapter.notifyDataSetChanged();

                // With the refresh layout idle, the response callbacks take their None branch and
                // move msv from loading to content, empty or error.
                msv.showLoading();
                mPage = 1;
                mType = entity.getType();
                mTvTitle.setText(entity.getName());

                requestContactsList();
                // The dropdown is open whenever an item can be tapped, so this toggle closes it.
                animPerfom();
            }
        });

        // Hidden until animPerfom opens the dropdown; onGetFilterDataList later sets it to GONE
        // after measuring.
        llMask.setVisibility(View.INVISIBLE);

        rcvItem.setLayoutManager(new LinearLayoutManager(mContext));
        mCustomerAdapter = new CRMContactsAdapter(mContext, new ArrayList<>(), R.layout.item_contacts);
        mCustomerAdapter.setCrmDetailFlag(detail);
        rcvItem.setAdapter(mCustomerAdapter);

        int padding = CommonUtils.dp2px(mContext, 5);
        LinerlayoutSpaceItemDecoration space = new LinerlayoutSpaceItemDecoration(0, padding);
        space.setHasHeader(true);
        rcvItem.addItemDecoration(space);

        mCustomerAdapter.setOnListItemClickListener(new CommonRcyAdapter.OnListItemClickListener() {
            @Override
            public void onListItemClick(View view, int position) {
                List<CrmContactsBean> datas = mCustomerAdapter.getData();
                CrmContactsBean entity = datas.get(position);

                // In selection mode a tap flips the tick and keeps mSelCrmContacts in step; only
                // this item is notified, with a payload, instead of rebinding the whole list.
                if (!mCustomerAdapter.isCrmDetailFlag()) {
                    entity.setChecked(!entity.isChecked());
                    mCustomerAdapter.notifyItemChanged(position, "checkStatusChange");
                    if (entity.isChecked()) {
                        mSelCrmContacts.add(entity);
                    } else {
                        mSelCrmContacts.remove(entity);
                    }
                } else {
                    ContactsDetailsActivity.openContactsDetail(mContext, entity);
                }
            }
        });

        // initFilterLayout creates mConditionAdapter, which the toolbar filter icon and
        // resetFilterOwnerUsers use.
        initFilterLayout();
    }

    /**
     * 初始化工具标题栏
     */
    private void initToolBar() {
        // The filter icon stays hidden until onGetFilterDataList or onGetMemberCharges delivers
        // groups.
        mMyToolbar.setRightIvIsVisible(false);

        LinearLayout root = mMyToolbar.getContainer();
        // The container's child at index 1 is swapped for a custom centre section holding the
        // title text and the arrow.
        root.removeViewAt(1);

        LinearLayout llCenter = new LinearLayout(mContext);
        root.addView(llCenter, 1);
        LinearLayout.LayoutParams lpCenter = (LinearLayout.LayoutParams) llCenter.getLayoutParams();
        lpCenter.height = ViewGroup.LayoutParams.MATCH_PARENT;
        lpCenter.width = 0;
        // Width 0 with weight 6 makes the centre take its weighted share of the toolbar's leftover
        // width.
        lpCenter.weight = 6.0f;
        llCenter.setGravity(Gravity.CENTER_HORIZONTAL);

        //title
        mLlTitle = new LinearLayout(mContext);
        llCenter.addView(mLlTitle);
        mLlTitle.setGravity(Gravity.CENTER_VERTICAL);

        int padding = CommonUtils.dp2px(mContext, 5);
        mLlTitle.setPadding(padding, 0, padding, 0);

        LinearLayout.LayoutParams lpParent = (LinearLayout.LayoutParams) mLlTitle.getLayoutParams();
        lpParent.height = ViewGroup.LayoutParams.MATCH_PARENT;
        lpParent.width = ViewGroup.LayoutParams.WRAP_CONTENT;

        mTvTitle = new TextView(mContext);
        mLlTitle.addView(mTvTitle);
        mTvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.black_333333));
        mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.dp2px(mContext, 17));
        mTvTitle.setLines(1);
        mTvTitle.setTypeface(null, Typeface.BOLD);

        mIvArrow = new ImageView(mContext);
        mLlTitle.addView(mIvArrow);
        // animPerfom rotates this arrow from 0 to 180 degrees on opening and back on closing.
        mIvArrow.setImageResource(R.drawable.arrow_expand);
        LinearLayout.LayoutParams lpArrow = (LinearLayout.LayoutParams) mIvArrow.getLayoutParams();
        lpArrow.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lpArrow.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lpArrow.leftMargin = padding;
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Retry goes through autoRefresh so the Refreshing branch of each callback finishes the
        // gesture.
        msv.setOnRetryClickListener(v -> refreshLayout.autoRefresh());

        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull refresh restarts at page 1 and switches msv back to content so the list
                // shows even after an earlier empty or error view.
                mPage = 1;
                msv.showContent();
                requestContactsList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load more reuses mPage, which the last successful response already advanced.
                requestContactsList();
            }
        });

        //筛选
        mMyToolbar.getRightIv().setOnClickListener(view -> {
            // The panel opens only when it holds at least one group.
            int itemCount = mConditionAdapter.getItemCount();
            if (itemCount > 0) {
                openFilterLayout();
            }
        });

        mLlTitle.setOnClickListener(view -> {
            animPerfom();
        });

        llMask.setOnClickListener(view -> {
            animPerfom();
        });

        tvSend.setOnClickListener(v -> {
            if (mRequireAddress) {
                // The activity finishes before starting the address screen, which receives the
                // selection mapped with type 2.
                finish();
                AddressSettingActivity.openInstance(mContext, 2, contactsAddressList());
            } else {
                //发送事件
                BusinessRelationEvent event = new BusinessRelationEvent();
                event.setType(2);
                event.setRelaList(contactsAddressList());
                EventBus.getDefault().post(event);
                finish();
            }
        });

        ibMakeObject.setOnClickListener(v -> ContactsEditActivity.openEdit(mContext));

        etSearchTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the box reloads the list without a name filter; typing alone sends
                // nothing until the search action.
                if (TextUtils.isEmpty(s)) {
                    refreshLayout.autoRefresh();
                }
            }
        });

        etSearchTitle.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action triggers a request; other actions return false so their
                // default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //关闭软键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(Objects.requireNonNull(getCurrentFocus()).getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);

                    //请求搜索
                    refreshLayout.autoRefresh();
                    return true;
                }

                return false;
            }
        });
    }

    /**
     * Maps each ticked contact to an address setting with type 2, its id and name, in tick order;
     * an empty selection gives an empty list.
     */
    private List<CrmAddressSetting> contactsAddressList() {
        //发送数据
        List<CrmAddressSetting> addressSettingList = new ArrayList<>();
        for (CrmContactsBean crmContactsBean : mSelCrmContacts) {
            CrmAddressSetting relationBean = new CrmAddressSetting();
            relationBean.setType(2);
            relationBean.setId(crmContactsBean.getContactsId());
            relationBean.setName(crmContactsBean.getName());
            addressSettingList.add(relationBean);
        }

        return addressSettingList;
    }

    /**
     * 切换列表
     */
    private void animPerfom() {
        // Ignores taps while a toggle is still animating.
        if (mAnimatingFlag) {
            return;
        }

        AlphaAnim aAnim;
        TranslationYAnim tAnim;
        float rotateStart;
        float rotateEnd;
        // Closing fades the mask out and slides the dropdown up by maxHeight; opening first makes
        // the mask visible, then fades it in and slides the dropdown down to 0. All three
        // animations last 400 ms.
        if (isExtend) {
            aAnim = new AlphaAnim(llMask, 1.0f, 0.0f);
            tAnim = new TranslationYAnim(rcvTypes, 0.0f, -maxHeight);

            rotateStart = 180f;
            rotateEnd = 0.0f;
        } else {
            llMask.setVisibility(View.VISIBLE);
            aAnim = new AlphaAnim(llMask, 0.0f, 1.0f);
            tAnim = new TranslationYAnim(rcvTypes, -maxHeight, 0.0f);

            rotateStart = 0.0f;
            rotateEnd = 180f;
        }

        isExtend = !isExtend;

        aAnim.start(400);
        tAnim.start(400);

        ObjectAnimator rotateAnim = ObjectAnimator.ofFloat(mIvArrow, View.ROTATION, rotateStart, rotateEnd);
        rotateAnim.setDuration(400);
        rotateAnim.start();
        mAnimatingFlag = true;
        // The end test compares each alpha value with the animation's own end value; on closing,
        // reaching 0 also sets the mask to GONE so it stops catching taps.
        aAnim.setOnAlphaChangedListener(new AlphaAnim.onAlphaChangedListener() {
            @Override
            public void onAlphatChanged(float value) {
                float endValue = aAnim.getEndValue();
                float startValue = aAnim.getStartValue();
                if (startValue < endValue) { //执行展示的动画
                    if (value >= endValue) {
                        mAnimatingFlag = false;
                    }
                } else {
                    if (value <= endValue) {
                        mAnimatingFlag = false;
                        llMask.setVisibility(View.GONE);
                    }
                }
            }
        });

    }

    /**
     * 初始化筛选列表
     */
    private void initFilterLayout() {
        // The filter panel starts off screen: llDatas is shifted right by the screen width minus
        // 72 dp, and onBackPressed reads a positive translationX as closed.
        Point screenSize = CommonUtils.getScreenSize(mContext);
        int screenWidth = screenSize.x;
        llFilter.setVisibility(View.GONE);
        int translationWidth = screenWidth - CommonUtils.dp2px(mContext, 72);
        llDatas.setTranslationX(translationWidth);

        rcvProperties.setLayoutManager(new LinearLayoutManager(mContext));
        mConditionAdapter = new CRMFilterConditionAdapter2(mContext, new ArrayList<>(), R.layout.item_journal_filter_type_one);

        rcvProperties.setAdapter(mConditionAdapter);
        int dp10 = CommonUtils.dp2px(mContext, 10);
        int dp16 = CommonUtils.dp2px(mContext, 16);
        LinerlayoutSpaceItemDecoration linerlayoutSpaceItemDecoration = new LinerlayoutSpaceItemDecoration(dp10, dp16);
        linerlayoutSpaceItemDecoration.setHasHeader(true);
        rcvProperties.addItemDecoration(linerlayoutSpaceItemDecoration);

        findViewById(R.id.v_mask_filter).setOnClickListener(v -> closeFilterLayout());

        llFilter.setOnClickListener(v -> {
        });

        LinearLayout llButtonParent = new LinearLayout(mContext);
        llButtonParent.setOrientation(LinearLayout.HORIZONTAL);
        llButtonParent.setGravity(Gravity.CENTER_VERTICAL);
        llDatas.addView(llButtonParent);
        LinearLayout.LayoutParams lpParent = (LinearLayout.LayoutParams) llButtonParent.getLayoutParams();
        int dp15 = CommonUtils.dp2px(mContext, 15);
        lpParent.topMargin = dp15;
        lpParent.bottomMargin = dp15;

        TextView tvReset = new TextView(mContext);
        tvReset.setGravity(Gravity.CENTER);
        tvReset.setTextColor(ContextCompat.getColor(mContext, R.color.black_333333));
        tvReset.setTextSize(TypedValue.COMPLEX_UNIT_PX, dp16);
        GradientDrawable bgReset = new GradientDrawable();
        bgReset.setColor(ContextCompat.getColor(mContext, R.color.gray_EAEAEA));

        int dp40 = CommonUtils.dp2px(mContext, 40);
        bgReset.setCornerRadius(dp40);

        tvReset.setText("重置");
        tvReset.setBackground(bgReset);
        llButtonParent.addView(tvReset);
        LinearLayout.LayoutParams lpReset = (LinearLayout.LayoutParams) tvReset.getLayoutParams();
        // dp20 holds dp10 and dp5 half of it. Example: with translationWidth 900 px and dp10 30
        // px, each button is 450 - 45 = 405 px, and the margins 30 + 15 + 15 + 30 add 90, so both
        // buttons fill exactly 900 px.
        int dp20 = dp10;
        int dp5 = dp20 / 2;
        int minButtonWidth = translationWidth / 2;
        int buttonWidth = minButtonWidth - dp10 * 3 / 2;
        lpReset.width = buttonWidth;
        lpReset.height = dp40;
        lpReset.leftMargin = dp20;
        lpReset.rightMargin = dp5;

        TextView tvSure = new TextView(mContext);
        tvSure.setGravity(Gravity.CENTER);
        tvSure.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        tvSure.setTextSize(TypedValue.COMPLEX_UNIT_PX, dp16);
        tvSure.setText("确定");
        GradientDrawable bgSure = new GradientDrawable();
        bgSure.setColor(ContextCompat.getColor(mContext, R.color.theme_color));
        bgSure.setCornerRadius(dp40);

        tvSure.setBackground(bgSure);
        llButtonParent.addView(tvSure);
        LinearLayout.LayoutParams lpSure = (LinearLayout.LayoutParams) tvSure.getLayoutParams();
        lpSure.width = buttonWidth;
        lpSure.height = dp40;
        lpSure.leftMargin = dp5;
        lpSure.rightMargin = dp20;

        /* 添加点击事件 */
        tvReset.setOnClickListener(view -> {
            List<FilterDataEntity> entities = mConditionAdapter.getData();
            for (int i = 0; i < entities.size(); i++) {
                FilterDataEntity entity = entities.get(i);
                List<FilterOptionEntity> options = entity.getOptions();
                for (int j = 0; options != null && j < options.size(); j++) {
                    FilterOptionEntity optionEntity = options.get(j);
                    optionEntity.setChecked(j == 0);
                }
            }

            mConditionAdapter.notifyItemRangeChanged(0, entities.size(), "reset");

            mPostParamsMap = null;
            mPage = 1;
            requestContactsList();
        });

        // Confirm only closes the panel, since each option change has already sent a request.
        tvSure.setOnClickListener(view -> {
            closeFilterLayout();
        });

        // Runs on each option change and rebuilds the filters from scratch: every checked option
        // with a non-empty value is added, so the all options never become filters, and if one
        // group had two checked options the later one would win. Example: owner value 7 and a
        // source option with value 2 give {ownerUserId=7, source=2}, and because an owner is set
        // the list type moves to the highest one.
        mConditionAdapter.setOnConditionCheckedCallback((generalView, po) -> {
            //发出请求
            Map<String, Object> filters = new HashMap<>();
            int userChoose = 0;
            List<FilterDataEntity> entities = mConditionAdapter.getData();
            for (int i = 0; i < entities.size(); i++) {
                FilterDataEntity entity = entities.get(i);
                String fieldName = entity.getFieldName();
                List<FilterOptionEntity> options = entity.getOptions();
                for (int j = 0; options != null && j < options.size(); j++) {
                    FilterOptionEntity optionEntity = options.get(j);
                    boolean checked = optionEntity.isChecked();
                    if (!checked) {
                        continue;
                    }

                    String value = optionEntity.getValue();
                    if (TextUtils.isEmpty(value)) {
                        continue;
                    }

                    if (TextUtils.equals(fieldName, "ownerUserId")) {
                        userChoose = 1;
                    }

                    filters.put(fieldName, value);
                }
            }

            //reset
            if (userChoose != 0) {
                resetCrmTypeToTop();
            }

            if (filters.isEmpty()) {
                mPostParamsMap = null;
            } else {
                mPostParamsMap = filters;
            }

            mPage = 1;
            requestContactsList();
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Seeds entries holding only an id and a tick; each part must be a decimal integer or
        // Integer.parseInt throws. Example: "5,9" yields two entries, with ids 5 and 9.
        String selectIds = getIntent().getStringExtra("selectIds");
        if (!TextUtils.isEmpty(selectIds)) {
            String[] split = selectIds.split(",");
            for (String id : split) {
                CrmContactsBean crmContactsBean = new CrmContactsBean();
                crmContactsBean.setChecked(true);
                crmContactsBean.setContactsId(Integer.parseInt(id));
                mSelCrmContacts.add(crmContactsBean);
            }
        }

        mRequireAddress = getIntent().getBooleanExtra("requireAddress", false);

        // The presenter is created before the three requests; the owner request is skipped for
        // data types below 2.
        createPresenter();
        msv.showLoading();
        requestContactsList();
        requestFilterContent();
        requestMemberCharges();
    }

    /*********************  init finish *********************/

    /** ****************网络请求 start ******************/

    private void requestContactsList() {
        // Example: page 2, type 3, search "Li" and filters {ownerUserId=7} give rows 10 and body
        // {"name":"Li","ownerUserId":"7"}. Filter entries are added after the name, so a filter
        // keyed name would replace the search text.
        Map<String, Object> params = new HashMap<>();
        params.put("page", mPage);
        params.put("rows", 10);
        params.put("dataType", mType);
        JSONObject object = new JSONObject();
        try {
            String keyWord = etSearchTitle.getText().toString().trim();
            if (!TextUtils.isEmpty(keyWord)) {
                object.put("name", keyWord);
            }
            if (mPostParamsMap != null && mPostParamsMap.size() > 0) {
                Set<Map.Entry<String, Object>> entries = mPostParamsMap.entrySet();
                for (Map.Entry<String, Object> entry : entries) {
                    object.put(entry.getKey(), entry.getValue());
                }
            }
        } catch (JSONException e) {
            //ignore
        }

        params.put("body", object.toString());
        // Ensures the presenter exists and is attached, because this also runs from listeners and
        // events.
        createPresenter();
        basePresenter.execute2("p/crmContacts/list", 33, params);
    }

    private void requestMemberCharges() {
        int userDataType = UserInfoEntity.readUserDataType();
        // Owner options are fetched only from data type 2 up, the first level at which
        // getTypeEntities adds the subordinates entry.
        if (userDataType < 2) {
            return;
        }

        JSONObject object = new JSONObject();
        try {
            object.put("hasSelf", "y");
        } catch (JSONException e) {
        }

        Map<String, Object> params = new HashMap<>();
        params.put("dataType", userDataType);
        params.put("body", object.toString());

        createPresenter();
        basePresenter.execute2("p/adminUser/userList", 22, params);
    }

    private void requestFilterContent() {
        createPresenter();
        basePresenter.execute2("p/adminConfig/contactsSearchSelection", 32, new HashMap<>());
    }

    /** ****************** 网络请求 finish **************/

    /************************* 回调处理 start *************************/
    @Override
    protected void createPresenter() {
        // Creates the presenter at most once and attaches this view only while detached, so every
        // request method can call it again.
        super.createPresenter();
        if (basePresenter == null) {
            basePresenter = new CRMContactsPresenter();
        }
        if (!basePresenter.isViewAttached()) {
            basePresenter.attachView(this);
        }
    }

    @Override
    public void onNetWorkError(String msg, int requestCode) {
        super.onNetWorkError(msg, requestCode);
        // Only list requests update the UI here: a pull refresh or load more is finished, and a
        // direct request with the layout idle shows the no-network view.
        if (requestCode == 33) {
            RefreshState state = refreshLayout.getState();
            switch (state) {
                case Refreshing:
                    refreshLayout.finishRefresh();
                    break;
                case Loading:
                    refreshLayout.finishLoadMore();
                    break;
                case None:
                    msv.showNoNetwork();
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
        // An empty page after a refresh or direct request shows the empty view; during load more
        // it stops the footer and toasts that nothing more exists. mPage does not advance in any
        // branch.
        super.onDataEmpty(requestCode);
        if (requestCode == 33) {
            RefreshState state = refreshLayout.getState();
            switch (state) {
                case Refreshing:
                    msv.showEmpty(false);
                    refreshLayout.finishRefresh();
                    break;
                case Loading:
                    refreshLayout.finishLoadMore();
                    ToastUtils.showToast(mContext, "到底了，没有更多内容了", Toast.LENGTH_LONG);
                    break;
                case None:
                    msv.showEmpty(false);
                    break;
            }
        }
    }

    @Override
    public void showErrMsg(String msg, int requestCode) {
        // Same routing as network errors, but with the error view for refreshes and direct
        // requests.
        super.showErrMsg(msg, requestCode);

        if (requestCode == 33) {
            RefreshState state = refreshLayout.getState();
            switch (state) {
                case Refreshing:
                    msv.showError();
                    refreshLayout.finishRefresh();
                    break;
                case Loading:
                    refreshLayout.finishLoadMore();
                    break;
                case None:
                    msv.showError();
                    break;
            }
        }
    }

    @Override
    public void toLogin(String msg, int requestCode) {
        // After the base class handles the login case, the list UI is settled the same way as for
        // other errors.
        super.toLogin(msg, requestCode);
        if (requestCode == 33) {
            RefreshState state = refreshLayout.getState();
            switch (state) {
                case Refreshing:
                    msv.showError();
                    refreshLayout.finishRefresh();
                    break;
                case Loading:
                    refreshLayout.finishLoadMore();
                    break;
                case None:
                    msv.showError();
                    break;
            }
        }
    }

    /**
     * Drops the first selected entry with the same id, then appends this bean ticked; null beans
     * and beans without an id are ignored.
     */
    private void addContacts(CrmContactsBean crmContacts) {
        if (crmContacts == null) {
            return;
        }

        Integer idBean = crmContacts.getContactsId();
        if (idBean == null) {
            return;
        }

        for (CrmContactsBean existBean : mSelCrmContacts) {
            Integer existId = existBean.getContactsId();
            if (idBean.equals(existId)) {
                mSelCrmContacts.remove(existBean);
                break;
            }
        }

        crmContacts.setChecked(true);
        mSelCrmContacts.add(crmContacts);
    }

    @Override
    public void onGetContactsList(List<CrmContactsBean> entities) {
        //用服务器返回的对象替换已选中的同 id 联系人
        if (!mSelCrmContacts.isEmpty()) {
            List<CrmContactsBean> circleSel = new ArrayList<>(mSelCrmContacts);
            for (CrmContactsBean selectedBean : circleSel) {
                Integer selectedId = selectedBean.getContactsId();
                for (int j = 0; j < entities.size(); j++) {
                    CrmContactsBean serverBean = entities.get(j);
                    Integer serverId = serverBean.getContactsId();
                    if (selectedId.equals(serverId)) {
                        addContacts(serverBean);
                        break;
                    }
                }
            }
        }

        RefreshState state = refreshLayout.getState();
        switch (state) {
            case Refreshing:
                refreshLayout.finishRefresh();
                break;
            case Loading:
                refreshLayout.finishLoadMore();
                break;
            case None:
                msv.showContent();
                break;
        }
        // Page 1 passes true to reloadData and later pages false; mPage then advances so the next
        // load more asks for the following page.
        if (mPage <= 1) {
            mCustomerAdapter.reloadData(entities, true);
        } else {
            mCustomerAdapter.reloadData(entities, false);
        }
        mPage++;
    }

    @Override
    public void onGetFilterDataList(List<FilterDataEntity> entities) {
        // Prepends an all option with a name, a tick and no value to each group; the condition
        // callback skips options without value, so choosing it removes that field from the
        // filters.
        for (FilterDataEntity entity : entities) {
            List<FilterOptionEntity> options = entity.getOptions();
            FilterOptionEntity optionEntity = new FilterOptionEntity();
            optionEntity.setName("全部");
            optionEntity.setChecked(true);
            options.add(0, optionEntity);
        }

        mConditionAdapter.reloadServerGroups(entities);

        // Posted so it runs after layout, when the dropdown has a measured height; the dropdown is
        // then moved up by that height and the mask hidden, leaving it closed.
        rcvTypes.post(new Runnable() {
            @Override
            public void run() {
                maxHeight = rcvTypes.getMeasuredHeight();
                LogUtil.e(TAG, "bottom:" + maxHeight);
                rcvTypes.setTranslationY(-maxHeight);
                llMask.setVisibility(View.GONE);
            }
        });

        mMyToolbar.setRightIvIsVisible(entities.size() > 0);
    }

    @Override
    public void onGetMemberCharges(List<MemberEntity> dataEntities) {
        //负责人过滤数据条件
        List<FilterOptionEntity> optionEntities = new ArrayList<>();
        // Builds the owner group: the all option first, then one option per member with the user
        // id as value. It goes in at index 0, so its first option is the one resetFilterOwnerUsers
        // ticks.
        FilterOptionEntity fe = new FilterOptionEntity();
        fe.setName("全部");
        fe.setChecked(true);
        optionEntities.add(fe);

        //从数据中转换
        for (MemberEntity entity : dataEntities) {
            FilterOptionEntity o = new FilterOptionEntity();
            o.setName(entity.getRealname());
            o.setValue(entity.getUserId() + "");
            optionEntities.add(o);
        }

        //向筛选条件中添加应用负责人条件
        FilterDataEntity fromFilterEntity = new FilterDataEntity();
        fromFilterEntity.setFieldName("ownerUserId");
        fromFilterEntity.setName("负责人");
        fromFilterEntity.setOptions(optionEntities);

        List<FilterDataEntity> entities = mConditionAdapter.getData();
        entities.add(0, fromFilterEntity);
        mConditionAdapter.notifyDataSetChanged();

        mMyToolbar.setRightIvIsVisible(entities.size() > 0);
    }

    private void openFilterLayout() {
        // Makes the panel visible, then slides llDatas in from the initFilterLayout offset while
        // fading llFilter in, both over 400 ms.
        llFilter.setVisibility(View.VISIBLE);
        Point screenSize = CommonUtils.getScreenSize(mContext);
        int translationWidth = screenSize.x - CommonUtils.dp2px(mContext, 72);
        TranslationXAnim xAnim = new TranslationXAnim(llDatas, translationWidth, 0);
        xAnim.start(400);
        xAnim.setOnTranslationXChangedListener(value -> {
        });

        AlphaAnim aAnim = new AlphaAnim(llFilter, 0.0f, 1.0f);
        aAnim.start(400);
    }


    private void closeFilterLayout() {
        Point screenSize = CommonUtils.getScreenSize(mContext);
        int translationWidth = screenSize.x - CommonUtils.dp2px(mContext, 72);
        // Reverses openFilterLayout; llFilter becomes GONE only when the fade reports exactly its
        // end value, and llDatas ends at the positive offset that onBackPressed reads as closed.
        TranslationXAnim tAnim = new TranslationXAnim(llDatas, 0, translationWidth);
        tAnim.start(400);
        tAnim.setOnTranslationXChangedListener(value -> {
        });

        AlphaAnim aAnim = new AlphaAnim(llFilter, 1.0f, 0.0f);
        aAnim.start(400);

        aAnim.setOnAlphaChangedListener(new AlphaAnim.onAlphaChangedListener() {
            @Override
            public void onAlphatChanged(float value) {
                if (value == aAnim.getEndValue()) {
                    llFilter.setVisibility(View.GONE);
                }
            }
        });
    }

    @Subscribe
    public void onFinishRefreshEvent(FinishRefreshEvent event) {
        // Each FinishRefreshEvent reloads page 1 through the refresh gesture.
        refreshLayout.autoRefresh();
    }

    @Subscribe
    public void onLoginStatusChange(LoginStatusEvent event) {
        // After a login change the list and the filter groups are fetched again; owner options are
        // not.
        refreshLayout.autoRefresh();
        requestFilterContent();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_crm_items;
    }

    /** ****************回调处理 finish *******************/

    @Override
    public void onBackPressed() {
        // A translationX of 0 or less means the filter panel is open, so back closes it instead of
        // leaving.
        float translationX = llDatas.getTranslationX();
        if (translationX <= 0) {
            closeFilterLayout();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Checked first so unregistering is skipped when this activity is not registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

}
