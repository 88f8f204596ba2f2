/*
 * Shows a paged, two-column grid of courses with a title search box and a filter panel that slides
 * in from the right, built from course category attributes. initData attaches the presenter and
 * requests the first page (request id 70) and the filter groups (request id 69). onGetCourseList
 * and onGetCourseCategoryFilters fill the two adapters, and the error, empty and login callbacks
 * for id 70 settle the refresh layout according to its current state. mPage, firstAttrId and
 * secondAttrId are the shared query state that requestCourseList reads. Whether the panel is open
 * is read back from llDatas' translationX.
 */
package com.ralvobex.crm.ui.activity.crm.study;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ralvobex.crm.R;
import com.ralvobex.crm.bean.crm.CategoryAttribute;
import com.ralvobex.crm.bean.crm.CategoryAttributeValue;
import com.ralvobex.crm.bean.crm.CourseDegist;
import com.ralvobex.crm.bean.crm.FilterDataEntity;
import com.ralvobex.crm.bean.crm.FilterOptionEntity;
import com.ralvobex.crm.bean.loginregist.LoginStatusEvent;
import com.ralvobex.crm.presenter.crm.WorkbenchStudyPresenter;
import com.ralvobex.crm.ui.activity.BaseActivity2;
import com.ralvobex.crm.ui.adapter.crm.CRMFilterConditionAdapter2;
import com.ralvobex.crm.ui.adapter.crm.WorkbenchStudyAdapter;
import com.ralvobex.crm.ui.viewinterface.crm.WorkbenchStudyView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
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
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 课程项目
 */
public class WorkbenchStudyActivity extends BaseActivity2<WorkbenchStudyPresenter> implements WorkbenchStudyView {

    @BindView(R.id.my_toolbar)
    MyToolbar mMyToolbar;
    @BindView(R.id.ll_search_title)
    LinearLayout llSearchTitle;
    @BindView(R.id.et_search_title)
    EditText etSearchTitle;
    @BindView(R.id.rcv_items)
    RecyclerView rcvItem;
    @BindView(R.id.msv)
    MultipleStatusView msv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rcv_properties)
    RecyclerView rcvProperties;
    @BindView(R.id.ll_datas)
    LinearLayout llDatas;
    @BindView(R.id.ll_filter)
    LinearLayout llFilter;

    /**
     * Next page to request. onGetCourseList increments it after each delivered page, and the
     * refresh, reset and filter paths set it back to 1 before requesting.
     */
    private int mPage = 1;

    private WorkbenchStudyAdapter mAdapter;

    private CRMFilterConditionAdapter2 mConditionAdapter;
    /**
     * Group id of the checked filter option, or null when none is checked; requestCourseList sends
     * it as firstAttrId.
     */
    private String firstAttrId;
    /**
     * Value id of the checked option. It only reaches the request when firstAttrId is also set;
     * the "全部" option never has a value set.
     */
    private String secondAttrId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_items;
    }

    /**
     * 打开课程项目列表界面
     */
    public static void openCRMICustomer(Context context) {
        context.startActivity(new Intent(context, WorkbenchStudyActivity.class));
    }

    @Override
    protected void initSwipeBackFinish() {
        super.initSwipeBackFinish();
//        需要关闭此界面的滑动返回功能
        mSwipeBackHelper.setSwipeBackEnable(false);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Registered here so onLoginStatusChange receives events; onDestroy unregisters.
        EventBus.getDefault().register(this);
        // The filter icon stays hidden until onGetCourseCategoryFilters delivers at least one
        // group.
        mMyToolbar.setRightIvIsVisible(false);
//        边框背景
        ViewGroup.LayoutParams rcvLp = etSearchTitle.getLayoutParams();
        GradientDrawable grad = new GradientDrawable();
        grad.setColor(ContextCompat.getColor(mContext, R.color.gray_f3f5f9));
        // Half the layout-param height makes pill-shaped ends; this only holds when the layout
        // gives the search box a fixed pixel height.
        grad.setCornerRadius(rcvLp.height / 2f);
        etSearchTitle.setBackground(grad);

        rcvItem.setLayoutManager(new GridLayoutManager(mContext, 2));
        mAdapter = new WorkbenchStudyAdapter(mContext, new ArrayList<>(), R.layout.item_course_study);
        rcvItem.setAdapter(mAdapter);
        // 7.5dp is the inner half-gap and 15dp the outer edge margin.
        int sDpSpace = CommonUtils.dp2px(mContext, 7.5f);
        int lDpSpace = CommonUtils.dp2px(mContext, 15f);
        rcvItem.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.top = lDpSpace;
                // Even adapter positions form the left column of the 2-span grid. Left items get
                // 15dp left and 7.5dp right, right items the mirror, so the centre gap totals 15dp
                // and matches the screen edges.
                if (parent.getChildAdapterPosition(view) % 2 == 0) {
                    outRect.left = lDpSpace;
                    outRect.right = sDpSpace;
                } else {
                    outRect.left = sDpSpace;
                    outRect.right = lDpSpace;
                }
            }

        });
        // A tap opens the course detail screen for the id of the tapped item.
        mAdapter.setOnListItemClickListener((view, position) -> {
            CourseDegist courseDegist = mAdapter.getData().get(position);
            CourseDetailActivity.openInstance(mContext, courseDegist.getId());
        });
        initFilterLayout();
    }

    /**
     * Builds the filter panel: the mask starts hidden and the panel off screen, the condition list
     * is set up, and reset and confirm buttons are added below the list in code. The panel width
     * is the screen width minus 72dp; for a 1080px screen at density 3 that is 1080 - 216 = 864px.
     */
    private void initFilterLayout() {
        int screenWidth = CommonUtils.getScreenSize(mContext).x;
        llFilter.setVisibility(View.GONE);
        int filterLayoutWidth = screenWidth - CommonUtils.dp2px(mContext, 72f);
        // Shifting llDatas right by its own width parks it fully off screen. openFilterLayout
        // animates it back to 0.
        llDatas.setTranslationX(filterLayoutWidth);
        rcvProperties.setLayoutManager(new LinearLayoutManager(mContext));
        mConditionAdapter = new CRMFilterConditionAdapter2(mContext, new ArrayList(), R.layout.item_journal_filter_type_one);
        rcvProperties.setAdapter(mConditionAdapter);
        int smallSpace = CommonUtils.dp2px(mContext, 10f);
        int defaultSpace = CommonUtils.dp2px(mContext, 16f);
        LinerlayoutSpaceItemDecoration decoration = new LinerlayoutSpaceItemDecoration(smallSpace, defaultSpace);
        decoration.setHasHeader(true);
        rcvProperties.addItemDecoration(decoration);

        // Tapping the dimmed mask outside the panel closes it.
        findViewById(R.id.v_mask_filter).setOnClickListener(v -> {
            closeFilterLayout();
        });
        // The empty listener makes llFilter clickable, so taps on it are consumed instead of
        // reaching the list underneath.
        llFilter.setOnClickListener(v -> {
        });
        LinearLayout llButtonGroup = new LinearLayout(mContext);
        llButtonGroup.setOrientation(LinearLayout.HORIZONTAL);
        llButtonGroup.setGravity(Gravity.CENTER_VERTICAL);
        // Added after the inflated children, so the button row sits under the condition list.
        llDatas.addView(llButtonGroup);
        // addView without params gives the child default LinearLayout.LayoutParams, which is why
        // this cast and the later ones hold.
        LinearLayout.LayoutParams lpBtns = (LinearLayout.LayoutParams) llButtonGroup.getLayoutParams();
        lpBtns.topMargin = lpBtns.bottomMargin = CommonUtils.dp2px(mContext, 15f);
        TextView tvReset = new TextView(mContext);
        tvReset.setGravity(Gravity.CENTER);
        tvReset.setTextColor(ContextCompat.getColor(mContext, R.color.black_333333));
        tvReset.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultSpace);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(ContextCompat.getColor(mContext, R.color.gray_EAEAEA));
        int btnHeight = CommonUtils.dp2px(mContext, 40f);
        drawable.setCornerRadius(btnHeight);
        tvReset.setText("重置");
        tvReset.setBackground(drawable);
        llButtonGroup.addView(tvReset);
        LinearLayout.LayoutParams lpTvReset = (LinearLayout.LayoutParams) tvReset.getLayoutParams();
        // Each button has an outer margin of smallSpace and an inner margin of smallSpace/2, so
        // the margins total 3 × smallSpace. With 864px and smallSpace 30px: 432 - 45 = 387px per
        // button, and 2 × 387 + 90 = 864.
        int btnWidth = filterLayoutWidth / 2 - smallSpace * 3 / 2;
        lpTvReset.width = btnWidth;
        lpTvReset.height = btnHeight;
        lpTvReset.rightMargin = smallSpace / 2;
        lpTvReset.leftMargin = smallSpace;
        TextView tvConfirm = new TextView(mContext);
        tvConfirm.setGravity(Gravity.CENTER);
        tvConfirm.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        tvConfirm.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultSpace);
        tvConfirm.setText("确定");
        GradientDrawable gd1 = new GradientDrawable();
        gd1.setColor(ContextCompat.getColor(mContext, R.color.theme_color));
        gd1.setCornerRadius(btnHeight);
        tvConfirm.setBackground(gd1);
        llButtonGroup.addView(tvConfirm);
        LinearLayout.LayoutParams lpTvConfirm = (LinearLayout.LayoutParams) tvConfirm.getLayoutParams();
        lpTvConfirm.width = btnWidth;
        lpTvConfirm.height = btnHeight;
        lpTvConfirm.leftMargin = smallSpace / 2;
        lpTvConfirm.rightMargin = smallSpace;
        // Reset unchecks every option, redraws the rows with a "reset" payload, clears both ids
        // and reloads page 1 straight away. The panel stays open.
        tvReset.setOnClickListener(v -> {
            resetFilters();
            mConditionAdapter.notifyItemRangeChanged(0, mConditionAdapter.getData().size(), "reset");
            firstAttrId = null;
            secondAttrId = null;
            mPage = 1;
            requestCourseList();
        });
        // Confirm only closes the panel, because a checked option has already triggered its
        // request.
        tvConfirm.setOnClickListener(v -> {
            closeFilterLayout();
        });
        // Selection is single across all groups: resetFilters clears every group before the tapped
        // option is checked, and both ids come from that one option. Page 1 is requested
        // immediately.
        mConditionAdapter.setOnConditionCheckedCallback((groupPosition, position) -> {
            resetFilters();
            FilterDataEntity filterDataEntity = mConditionAdapter.getData().get(groupPosition);
            List<FilterOptionEntity> filterOptionEntityList = filterDataEntity.getOptions();
            FilterOptionEntity filterOptionEntity = filterOptionEntityList.get(position);
            filterOptionEntity.setChecked(true);
            firstAttrId = filterOptionEntity.getGroupValue();
            secondAttrId = filterOptionEntity.getValue();
            mConditionAdapter.notifyDataSetChanged();
            mPage = 1;
            requestCourseList();
        });
    }

    /**
     * Unchecks every option in every group and skips groups whose option list is null. The ids and
     * the adapter redraw are left to the callers.
     */
    private void resetFilters() {
        List<FilterDataEntity> filterDataEntities = mConditionAdapter.getData();

        for (int i = 0; i < filterDataEntities.size(); i++) {
            FilterDataEntity filterDataEntity = filterDataEntities.get(i);
            List<FilterOptionEntity> filterOptionEntities = filterDataEntity.getOptions();
            for (int j = 0; filterOptionEntities != null && j < filterOptionEntities.size(); j++) {
                filterOptionEntities.get(j).setChecked(false);
            }
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Retry goes through autoRefresh, so onRefresh resets mPage before requesting.
        msv.setOnRetryClickListener(v -> {
            refreshLayout.autoRefresh();
        });
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        // Load-more requests mPage unchanged, because onGetCourseList has already advanced it past
        // the last delivered page.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                requestCourseList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPage = 1;
                // The status view is switched back to content so a refresh started from the empty
                // or error page shows the list area again.
                msv.showContent();
                requestCourseList();
            }
        });
        // The panel only opens when there are filter groups to show.
        mMyToolbar.getRightIv().setOnClickListener(v -> {
            if (mConditionAdapter.getItemCount() > 0) {
                openFilterLayout();
            }
        });
        etSearchTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the box reloads the unfiltered list. Typed text only takes effect
                // through the keyboard's search action.
                if (TextUtils.isEmpty(s)) {
                    refreshLayout.autoRefresh();
                }
            }
        });

        etSearchTitle.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // requireNonNull throws a NullPointerException if no view holds focus at this
                    // moment.
                    imm.hideSoftInputFromWindow(Objects.requireNonNull(getCurrentFocus()).getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    refreshLayout.autoRefresh();
                    // Returning true consumes the search action; any other action returns false
                    // and keeps its default handling.
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // createPresenter creates the presenter at most once and attaches it only when it is
        // detached, so the extra calls inside the request methods do no harm.
        createPresenter();
        // The loading page shows until the first response; at that point the refresh state is
        // None, so each callback below replaces it.
        msv.showLoading();
        requestCourseList();
        requestCourseCategoryFilters();
    }

    /**
     * Sends page mPage with a fixed 10 rows and a JSON string body. cname is the trimmed title,
     * sent only when non-empty. For example, page 2 with title " math " and firstAttrId "A" gives
     * body {"cname":"math","firstAttrId":"A"}. A JSONException is swallowed, and the body keeps
     * whatever keys were put before it.
     */
    private void requestCourseList() {
        Map<String, Object> params = new HashMap<>();
        params.put("page", mPage);
        params.put("rows", 10);
        String title = etSearchTitle.getText().toString().trim();
        JSONObject jsonObject = new JSONObject();
        try {
            if (!TextUtils.isEmpty(title)) {
                jsonObject.put("cname", title);
            }
            if (!TextUtils.isEmpty(firstAttrId)) {
                jsonObject.put("firstAttrId", firstAttrId);
                if (!TextUtils.isEmpty(secondAttrId)) {
                    jsonObject.put("secondAttrId", secondAttrId);
                }
            }
        } catch (JSONException e) {
        }
        params.put("body", jsonObject.toString());
        createPresenter();
        // Request id 70 is the one every callback below checks before touching the list UI.
        basePresenter.execute2("p/course/list", 70, params);
    }

    private void requestCourseCategoryFilters() {
        createPresenter();
        // Id 69 with empty params; the result arrives in onGetCourseCategoryFilters.
        basePresenter.execute2("p/coursecategory/filters", 69, new HashMap<String, Object>());
    }

    @Override
    protected void createPresenter() {
        super.createPresenter();
        if (basePresenter == null) {
            basePresenter = new WorkbenchStudyPresenter();
        }
        if (!basePresenter.isViewAttached()) {
            basePresenter.attachView(this);
        }
    }

    @Override
    public void onNetWorkError(String msg, int requestId) {
        super.onNetWorkError(msg, requestId);
        if (requestId == 70) {
            RefreshState refreshState = refreshLayout.getState();
            switch (refreshState) {
                case None: {
                    msv.showNoNetwork();
                }
                break;
                case Refreshing: {
                    refreshLayout.finishRefresh();
                }
                break;
                case Loading:
                    refreshLayout.finishLoadMore();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void showLoading(int requestId) {
        super.showLoading(requestId);
    }

    @Override
    public void onDataEmpty(int requestId) {
        super.onDataEmpty(requestId);
        if (requestId == 70) {
            RefreshState refreshState = refreshLayout.getState();
            switch (refreshState) {
                case None: {
                    msv.showEmpty(false);
                }
                break;
                case Refreshing: {
                    msv.showEmpty(false);
                    refreshLayout.finishRefresh();
                }
                break;
                case Loading:
                    refreshLayout.finishLoadMore();
                    ToastUtils.showToast(mContext, "到底了，没有更多内容了", 1);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void showErrMsg(String msg, int requestId) {
        super.showErrMsg(msg, requestId);
        if (requestId == 70) {
            RefreshState refreshState = refreshLayout.getState();
            switch (refreshState) {
                case None: {
                    msv.showError();
                }
                break;
                case Refreshing: {
                    msv.showError();
                    refreshLayout.finishRefresh();
                }
                break;
                case Loading:
                    refreshLayout.finishLoadMore();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void toLogin(String msg, int requestId) {
        super.toLogin(msg, requestId);
        if (requestId == 70) {
            RefreshState refreshState = refreshLayout.getState();
            switch (refreshState) {
                case None: {
                    msv.showError();
                }
                break;
                case Refreshing: {
                    msv.showError();
                    refreshLayout.finishRefresh();
                }
                break;
                case Loading:
                    refreshLayout.finishLoadMore();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onGetCourseList(List<CourseDegist> updateCOBeans) {
        RefreshState refreshState = refreshLayout.getState();
        switch (refreshState) {
            case None: {
                msv.showContent();
            }
            break;
            case Refreshing: {
                refreshLayout.finishRefresh();
            }
            break;
            case Loading:
                refreshLayout.finishLoadMore();
                break;
            default:
                break;
        }
        if (mPage <= 1) {
            mAdapter.reloadData(updateCOBeans, true);
        } else {
            mAdapter.reloadData(updateCOBeans, false);
        }
        // After page 1 succeeds mPage becomes 2, so the next load-more asks for page 2.
        mPage++;
    }

    @Override
    public void onGetCourseCategoryFilters(List<CategoryAttribute> categoryAttribute) {
        List<FilterDataEntity> filterDataEntities = new ArrayList<>();
        for (CategoryAttribute rootAttribute : categoryAttribute) {
            FilterDataEntity filterDataEntity = new FilterDataEntity();
            filterDataEntity.setName(rootAttribute.getName());
            List<FilterOptionEntity> filterOptionEntities = new ArrayList<>();
            FilterOptionEntity filterOptionEntity0 = new FilterOptionEntity();
            filterOptionEntity0.setName("全部");
            filterOptionEntity0.setGroupValue(rootAttribute.getId());
            filterOptionEntities.add(filterOptionEntity0);
            List<CategoryAttributeValue> attributeValues = rootAttribute.getAttributeValues();
            if (attributeValues != null) {
                for (CategoryAttributeValue categoryAttributeValue : attributeValues) {
                    FilterOptionEntity filterOptionEntity = new FilterOptionEntity();
                    filterOptionEntity.setName(categoryAttributeValue.getAttributeValue());
                    filterOptionEntity.setValue(categoryAttributeValue.getId());
                    filterOptionEntity.setGroupValue(rootAttribute.getId());
                    filterOptionEntities.add(filterOptionEntity);
                }
            }
            filterDataEntity.setOptions(filterOptionEntities);
            filterDataEntities.add(filterDataEntity);
        }
        mConditionAdapter.reloadData(filterDataEntities, true);
        mMyToolbar.setRightIvIsVisible(!filterDataEntities.isEmpty());
    }

    /**
     * 打开过滤图层
     */
    private void openFilterLayout() {
        // The mask becomes visible before the fade so the fade-in can be seen. Over 400ms the
        // panel slides from the same off-screen offset used in initFilterLayout to 0.
        llFilter.setVisibility(View.VISIBLE);
        int dx = CommonUtils.getScreenSize(mContext).x - CommonUtils.dp2px(mContext, 72f);
        TranslationXAnim animXCenter = new TranslationXAnim(llDatas, dx, 0f);
        animXCenter.start(400l);
        animXCenter.setOnTranslationXChangedListener(animValue -> {
        });
        new AlphaAnim(llFilter, 0f, 1f).start(400l);
    }

    /**
     * 关闭过滤图层
     */
    private void closeFilterLayout() {
        // Reverses openFilterLayout by sliding the panel back to the screen-width-minus-72dp
        // offset. llFilter becomes GONE only once the fade reports its end value, so the mask
        // stays visible until then.
        int dx = CommonUtils.getScreenSize(mContext).x - CommonUtils.dp2px(mContext, 72f);
        TranslationXAnim animXRight = new TranslationXAnim(llDatas, 0f, dx);
        animXRight.start(400l);
        animXRight.setOnTranslationXChangedListener(animValue -> {
        });
        AlphaAnim alphaAnim = new AlphaAnim(llFilter, 1f, 0f);
        alphaAnim.start(400l);
        alphaAnim.setOnAlphaChangedListener(new AlphaAnim.onAlphaChangedListener() {
            @Override
            public void onAlphatChanged(float animatedValue) {
                if (animatedValue == alphaAnim.getEndValue()) {
                    llFilter.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // A translation at or below 0 means the panel is open, so back closes it. At the parked
        // offset, back leaves the activity as usual.
        if (llDatas.getTranslationX() <= 0) {
            closeFilterLayout();
        } else {
            super.onBackPressed();
        }
    }

    @Subscribe
    public void onLoginStatusChange(LoginStatusEvent event) {
        requestCourseCategoryFilters();
        refreshLayout.autoRefresh();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in initView, so a destroyed activity receives no further
        // events.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
