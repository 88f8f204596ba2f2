/*
 * Runs the main screen: a bottom tab bar swaps three fragments in one container, and a filter
 * panel slides in from the right to filter visit journals. The panel opens when a VisitFilterEvent
 * arrives on EventBus. The adapter's choices, plus the calendar date if the user tapped one, are
 * built into a VisitFilterCondition and posted back on EventBus on every change. At startup the
 * presenter is asked for the latest app version, which may open an update dialog. The back key
 * first closes an open panel; otherwise it takes a second press within two seconds to finish.
 */
package com.ralvobex.crm.ui.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.ralvobex.crm.CRMApplication;
import com.ralvobex.crm.R;
import com.ralvobex.crm.bean.VersionEntity;
import com.ralvobex.crm.bean.journal.MemberEntity;
import com.ralvobex.crm.bean.loginregist.LoginStatusEvent;
import com.ralvobex.crm.bean.work.VisitFilterCondition;
import com.ralvobex.crm.bean.work.VisitFilterEvent;
import com.ralvobex.crm.bean.work.VisitJournalType;
import com.ralvobex.crm.presenter.MainPresenter;
import com.ralvobex.crm.ui.adapter.work.VisitFilterConditionAdapter;
import com.ralvobex.crm.ui.fragment.MineFragment;
import com.ralvobex.crm.ui.fragment.crm.CRMFragment;
import com.ralvobex.crm.ui.fragment.work.WorkFragment;
import com.ralvobex.crm.ui.viewinterface.MainView;
import com.ralvobex.crm.utils.FileUtil;
import com.torvetec.common.ui.anim.AlphaAnim;
import com.torvetec.common.ui.anim.TranslationXAnim;
import com.torvetec.common.ui.decoration.LinerlayoutSpaceItemDecoration;
import com.torvetec.common.utlil.CommonUtils;
import com.torvetec.common.utlil.LogUtil;
import com.torvetec.common.utlil.StatusBarUtils;
import com.torvetec.common.utlil.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import listener.UpdateDownloadListener;

import model.UiConfig;
import model.UpdateConfig;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import update.UpdateAppUtils;

public class MainActivity extends BaseActivity2<MainPresenter> implements MainView {

    /**
     * Tags are set when fragments are added, so changeFragment can find the restored instances
     * again after the activity is recreated.
     */
    private static final String TAG_WORK = "work";
    private static final String TAG_CRM = "crm";
    private static final String TAG_MINE = "mine";
    /**
     * Set to true in onGetAppVersion when the server version is not newer than the installed one;
     * nothing here sets it back to false.
     */
    public static boolean isNew;

    @BindView(R.id.calendar)
    CalendarView mCalendarView;
    @BindView(R.id.tv_year_month)
    TextView tvYearMonth;
    @BindView(R.id.tab_layout)
    LinearLayout mTabLayout;
    @BindView(R.id.v_mask)
    View vMask;
    @BindView(R.id.ll_filter)
    LinearLayout llFilter;
    @BindView(R.id.rcv_items)
    RecyclerView rcvItems;

    private FragmentManager mFragmentManager;
    private WorkFragment mWorkFragment;
    private CRMFragment mCrmFragment;
    private MineFragment mMineFragment;

    private VisitFilterConditionAdapter mPropertyAdapter;
    private LinearLayout mLlDatas;
    /**
     * Selected indices into the adapter's visit, audit and member lists; postFilterEvent refreshes
     * them from the adapter before each use.
     */
    private int mVisitTypeCheckedPosition;
    private int mAuditTypeCheckedPosition;
    private int mMemberCheckedPosition;
    /**
     * True only after the user taps a calendar day; getCurrentDate returns null while it is false,
     * so the condition carries no date.
     */
    private boolean mCalendarCheckFlag;
    /**
     * Shared by changeFragment and hideFragments; hideFragments must only run after changeFragment
     * has begun a new transaction.
     */
    private FragmentTransaction transaction;

    View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tab index is the tapped view's position among the tab layout's children, so the
            // child order must match cases 0, 1 and 2 in changeFragment.
            int pos = mTabLayout.indexOfChild(v);
            setTabItemChecked(pos);
            // Both axes scale from 70% to full size together with a bounce over 400 ms, giving the
            // tapped tab a pop.
            ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(v, "scaleX", 0.7f, 1f);
            ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(v, "scaleY", 0.7f, 1f);
            AnimatorSet set = new AnimatorSet();
            set.play(objectAnimator1).with(objectAnimator2);
            set.setInterpolator(new BounceInterpolator());
            set.setDuration(400).start();
            changeFragment(pos);

            // Tab 2 gets a dark-mode, transparent status bar; the other tabs switch it back to
            // light mode.
            if (pos==2){
                StatusBarUtils.StatusBarDarkMode( (Activity) mContext);
                StatusBarUtils.transparencyBar( (Activity) mContext);
            }else{
                StatusBarUtils.statusBarLightMode( (Activity) mContext);
            }

        }
    };

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        EventBus.getDefault().register(this);
        mFragmentManager = getSupportFragmentManager();
        // Calls the listener directly for the first child, so the first tab is checked and its
        // fragment shown at startup; mFragmentManager must be set before this because
        // changeFragment uses it.
        tabClickListener.onClick(mTabLayout.getChildAt(0));
        initJournalFilterLayout();
    }

    private void initJournalFilterLayout() {
        int year = mCalendarView.getCurYear();
        int month = mCalendarView.getCurMonth();
        String monthStr = month + "";
        // Pads single-digit months, so month 3 shows as "03" in the header.
        if (month < 10) {
            monthStr = "0" + monthStr;
        }
        tvYearMonth.setText(year + "-" + monthStr);
        int width = CommonUtils.getScreenSize(mContext).x; // 屏幕宽度
        llFilter.setVisibility(View.GONE);
        // The panel is the screen width less 72dp, leaving a strip on the left; for example a
        // 1080px screen at density 3 gives 1080 - 216 = 864px.
        width = width - CommonUtils.dp2px(mContext, 72);
        mLlDatas = (LinearLayout) findViewById(R.id.ll_datas);
        // Starts shifted right by its own width, fully off screen; openFilterLayout slides it to 0
        // and closeFilterLayout slides it back.
        mLlDatas.setTranslationX(width);

        rcvItems.setLayoutManager(new LinearLayoutManager(mContext));
        rcvItems.setNestedScrollingEnabled(false);
        mPropertyAdapter = new VisitFilterConditionAdapter(mContext);
        rcvItems.setAdapter(mPropertyAdapter);
        // space and textSize are pixel values reused below for the button margins and text size.
        int space = CommonUtils.dp2px(mContext, 10);
        int textSize = CommonUtils.dp2px(mContext, 16);
        LinerlayoutSpaceItemDecoration spaceItemDecoration = new LinerlayoutSpaceItemDecoration(space, textSize);
        spaceItemDecoration.setHasHeader(true);
        rcvItems.addItemDecoration(spaceItemDecoration);

        LinearLayout llBtns = new LinearLayout(mContext);
        llBtns.setOrientation(LinearLayout.HORIZONTAL);
        llBtns.setGravity(Gravity.CENTER_VERTICAL);
        // The button row is appended after the panel's existing children, so it sits last.
        mLlDatas.addView(llBtns);
        // addView has already given the row LinearLayout.LayoutParams from its parent, so the cast
        // holds, and editing them before the first layout pass takes effect.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) llBtns.getLayoutParams();
        int margin = CommonUtils.dp2px(mContext, 15);
        layoutParams.topMargin = margin;
        layoutParams.bottomMargin = margin;

        int btnWidth;
        TextView tvReset = new TextView(mContext);
        tvReset.setGravity(Gravity.CENTER);
        tvReset.setTextColor(ContextCompat.getColor(mContext, R.color.black_333333));
        tvReset.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        GradientDrawable gradientDrawableReset = new GradientDrawable();
        gradientDrawableReset.setColor(ContextCompat.getColor(mContext, R.color.gray_EAEAEA));
        int btnHeight = CommonUtils.dp2px(mContext, 40);
        // A corner radius as large as the height gives the button fully rounded ends.
        gradientDrawableReset.setCornerRadius(btnHeight);
        tvReset.setText("重置");
        tvReset.setBackground(gradientDrawableReset);
        llBtns.addView(tvReset);
        LinearLayout.LayoutParams lpReset = (LinearLayout.LayoutParams) tvReset.getLayoutParams();
        int btnMargin = space / 2;
        // The two buttons plus their margins (space, two half-space gaps, space) fill the panel
        // exactly; for 864px and a 30px space each button is 432 - 45 = 387px, and 387*2 + 30 + 15
        // + 15 + 30 = 864.
        btnWidth = width / 2 - space * 3 / 2;
        lpReset.width = btnWidth;
        lpReset.height = btnHeight;
        lpReset.leftMargin = space;
        lpReset.rightMargin = btnMargin;


        TextView tvSubmit = new TextView(mContext);
        tvSubmit.setGravity(Gravity.CENTER);
        tvSubmit.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        tvSubmit.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        tvSubmit.setText("确定");
        GradientDrawable gradientDrawableSubmit = new GradientDrawable();
        gradientDrawableSubmit.setColor(ContextCompat.getColor(mContext, R.color.theme_color));
        gradientDrawableSubmit.setCornerRadius(btnHeight);
        tvSubmit.setBackground(gradientDrawableSubmit);
        llBtns.addView(tvSubmit);
        LinearLayout.LayoutParams lpSubmit = (LinearLayout.LayoutParams) tvSubmit.getLayoutParams();
        lpSubmit.width = btnWidth;
        lpSubmit.height = btnHeight;
        lpSubmit.leftMargin = btnMargin;
        lpSubmit.rightMargin = space;


        // Reset clears the adapter's choices and moves the calendar back to today, then posts a
        // condition at once so the list reloads without pressing the confirm button.
        tvReset.setOnClickListener(view -> {
            mPropertyAdapter.onReset();
            mCalendarView.scrollToCurrent();
            postFilterEvent();
        });
        // Confirm only closes the panel, because each change has already been posted through
        // postFilterEvent.
        tvSubmit.setOnClickListener(view -> {
            closeFilterLayout();
        });

        // Each choice in any of the three groups posts a fresh condition immediately.
        mPropertyAdapter.setonJournalPropertyFilterCallback(new VisitFilterConditionAdapter.onJournalPropertyFilterCallback() {
            @Override
            public void onFilterVisitType() {
                //加载条件筛选
                postFilterEvent();
            }

            @Override
            public void onFilterAuditType() {
                //加载条件筛选
                postFilterEvent();
            }

            @Override
            public void onFilterMember() {
                //加载条件筛选
                postFilterEvent();
            }
        });


    }

    /**
     * Builds a VisitFilterCondition from the adapter's selections and the tapped date, then posts
     * it on EventBus to whoever subscribes to VisitFilterCondition.
     */
    private void postFilterEvent() {
        mVisitTypeCheckedPosition = mPropertyAdapter.getVisitCheckedPosition();
        mAuditTypeCheckedPosition = mPropertyAdapter.getAuditCheckedPosition();
        mMemberCheckedPosition = mPropertyAdapter.getMemberCheckedPosition();
        String currentDate = getCurrentDate();
        VisitFilterCondition journalFilterCondition = new VisitFilterCondition();
        List<VisitJournalType> visitJournalTypes = mPropertyAdapter.getVisitTypes();
        // A group adds a field only when its list is non-empty; for example, visit position 2 in
        // the list built by onVistJournalFilter yields type 1, and position 0 yields -1.
        if (visitJournalTypes != null && visitJournalTypes.size() > 0) {
            VisitJournalType journalType = mPropertyAdapter.getVisitTypes().get(mVisitTypeCheckedPosition);
            journalFilterCondition.setVisitType(journalType.getType());
        }
        List<VisitJournalType> auditTypes = mPropertyAdapter.getAuditTypes();
        // The audit list is empty unless the filtered item was 2, so the audit type is usually
        // left unset.
        if (auditTypes != null && auditTypes.size() > 0) {
            VisitJournalType journalType = mPropertyAdapter.getAuditTypes().get(mAuditTypeCheckedPosition);
            journalFilterCondition.setAuditType(journalType.getType());
        }
        List<VisitJournalType> members = mPropertyAdapter.getMembers();
        if (members != null && members.size() > 0) {
            VisitJournalType member = mPropertyAdapter.getMembers().get(mMemberCheckedPosition);
            // For members the "type" holds the user id copied from MemberEntity in
            // onVistJournalFilter.
            journalFilterCondition.setOperationId(member.getType());
        }

        // getCurrentDate returns null unless a day was tapped, so the date is only added after a
        // user tap.
        if (!TextUtils.isEmpty(currentDate)) {
            journalFilterCondition.setJournalTime(currentDate);
        }
        EventBus.getDefault().post(journalFilterCondition);
    }

    /**
     * Formats the selected calendar day as year-MM-dd with zero padding, so month 7 day 5 ends in
     * "-07-05"; returns null when no day was tapped.
     */
    private String getCurrentDate() {
        if (!mCalendarCheckFlag) {
            return null;
        }
        Calendar selectedCalendar = mCalendarView.getSelectedCalendar();
        int year = selectedCalendar.getYear();
        int month = selectedCalendar.getMonth();
        int day = selectedCalendar.getDay();
        String date = year + "-";
        if (month < 10) {
            date = date + "0" + month + "-";
        } else {
            date = date + month + "-";
        }

        if (day < 10) {
            date = date + "0" + day;

        } else {
            date = date + day;
        }
        return date;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initStatusBar() {
        // Makes the status bar transparent for the whole activity; tab clicks then switch between
        // light and dark mode.
        StatusBarUtils.transparencyBar(this);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Every child of the tab layout shares one listener, which tells the tabs apart by child
        // index.
        int childCount = mTabLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            mTabLayout.getChildAt(i).setOnClickListener(tabClickListener);
        }
        // Tapping the mask beside the panel closes it.
        vMask.setOnClickListener(v -> closeFilterLayout());
        // An empty listener still makes the container clickable, so it takes in taps that would
        // otherwise reach views behind it.
        llFilter.setOnClickListener(v -> {
        });
        mCalendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarOutOfRange(Calendar calendar) {

            }

            /**
             * 点击某一个日期
             * @param calendar
             * @param isClick
             */
            @Override
            public void onCalendarSelect(Calendar calendar, boolean isClick) {
                // The header updates on every selection, including ones not made by a tap, so it
                // follows the month the calendar shows.
                int year = calendar.getYear();
                int month = calendar.getMonth();
                int day = calendar.getDay();
                LogUtil.e(TAG, "onCalendarSelect year:" + year + " month:" + month + " day:" + day);
                String monthStr = month + "";
                if (month < 10) {
                    monthStr = "0" + monthStr;
                }
                tvYearMonth.setText(year + "-" + monthStr);
                LogUtil.e(TAG, "isClick:" + isClick);
                // Only a user tap turns on date filtering and posts a condition; any other
                // selection turns date filtering off without posting anything.
                if (isClick) {
                    //点击选择
                    mCalendarCheckFlag = true;
                    postFilterEvent();
                } else {
                    mCalendarCheckFlag = false;
                }
            }
        });

        mCalendarView.setOnYearChangeListener(new CalendarView.OnYearChangeListener() {
            @Override
            public void onYearChange(int year) {

            }
        });
    }

    /**
     * 设置tab的切换
     *
     * @param pos
     */
    private void setTabItemChecked(int pos) {

        // Exactly one tab, the one at pos, ends up checked; all the others are cleared.
        int childCount = mTabLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            if (i == pos) {
                setchecked(mTabLayout.getChildAt(i), true);
            } else {
                setchecked(mTabLayout.getChildAt(i), false);
            }
        }
    }

    /**
     * Walks the view tree recursively and sets only RadioButtons; other leaf views are left
     * untouched.
     */
    private void setchecked(View view, boolean check) {
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = viewGroup.getChildAt(i);
                setchecked(child, check);
            }

        } else if (view instanceof RadioButton) {
            RadioButton radioButton = (RadioButton) view;
            radioButton.setChecked(check);
        }
    }

    /**
     * 切换显示的fragment
     *
     * @param pos
     */
    private void changeFragment(int pos) {
        //1.fragmentTransaction
        transaction = mFragmentManager.beginTransaction();
        //2.隐藏所有fragment
        if (mSavedInstanceState == null) {
            // Every existing fragment is hidden in the same transaction that shows or adds the
            // selected one, so only one stays visible.
            hideFragments();
        } else {
            // After recreation the fields start null while the FragmentManager has already
            // restored the fragments, so they are looked up by tag; without this a new copy would
            // be added over the restored one.
            mWorkFragment = (WorkFragment) mFragmentManager.findFragmentByTag(TAG_WORK);
            mCrmFragment = (CRMFragment) mFragmentManager.findFragmentByTag(TAG_CRM);
            mMineFragment = (MineFragment) mFragmentManager.findFragmentByTag(TAG_MINE);
            hideFragments();
        }
        //3.显示不同的fragment

        switch (pos) {
            case 0:
                // Fragments are created lazily the first time their tab is chosen and later only
                // shown again, so each keeps its state between tab switches.
                if (mWorkFragment == null) {
                    mWorkFragment = new WorkFragment();
                    transaction.add(R.id.main_fragment_container, mWorkFragment, TAG_WORK);
                } else {
                    transaction.show(mWorkFragment);
                }
                break;
            case 1:
                if (mCrmFragment == null) {
                    mCrmFragment = new CRMFragment();
                    transaction.add(R.id.main_fragment_container, mCrmFragment, TAG_CRM);
                } else {
                    transaction.show(mCrmFragment);
                }
                break;
            case 2:

                if (mMineFragment == null) {
                    mMineFragment = new MineFragment();
                    LogUtil.e(TAG,"mSavedInstanceState:"+mSavedInstanceState);
                    transaction.add(R.id.main_fragment_container, mMineFragment, TAG_MINE);
                } else {
                    transaction.show(mMineFragment);
                }
                break;
        }

        //4.fragmentTransaction.commit()
        transaction.commitAllowingStateLoss();

    }

    /**
     * Hides whichever fragments exist, using the transaction begun in changeFragment.
     */
    private void hideFragments() {
        if (mWorkFragment != null) {
            transaction.hide(mWorkFragment);
        }

        if (mCrmFragment != null) {
            transaction.hide(mCrmFragment);
        }

        if (mMineFragment != null) {
            transaction.hide(mMineFragment);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // With no network neither the presenter nor the version check is set up.
        if (!NetworkUtils.isConnected()) {
            return;
        }
        createPresenter();
        // Requests the latest version through the presenter with an empty parameter map.
        basePresenter.execute2("getAppVersion", 0, new HashMap<>()); //获取版本更新
    }

    @Override
    protected void createPresenter() {
        super.createPresenter();
        // Reuses an existing presenter and attaches it only if it isn't attached yet, so repeated
        // calls don't create or attach a second one.
        if (basePresenter == null) {
            basePresenter = new MainPresenter();
        }
        if (!basePresenter.isViewAttached()) {
            basePresenter.attachView(this);
        }
    }

    /**
     * 获取最新版本
     *
     * @param versionEntity
     */
    @Override
    public void onGetAppVersion(VersionEntity versionEntity) {

        String version = versionEntity.getVersion();//1,获取版本号
        String appVersionName = AppUtils.getAppVersionName();
        // An empty server version ends the check without changing isNew.
        if (TextUtils.isEmpty(version)) {
            return;
        }
        // A result of zero or less is taken to mean the server version is not newer, so the
        // installed app counts as current and no dialog opens.
        if (CommonUtils.compareVersion(version, appVersionName) <= 0) {
            isNew = true;
            return;
        }

        String url = versionEntity.getUrl();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The URL must contain "http" somewhere, or no update is offered.
        if (!url.contains("http") && !url.contains("https")) {
            return;
        }
        // The version is stored in the application object only once the update is known to be
        // offered.
        CRMApplication.getInstance().setVersionEntity(versionEntity);
        String forcedversion = versionEntity.getForcedversion(); //2,是否强制更新
        // The update is forced only when a forced version is given and it compares above the
        // installed version.
        boolean isForce = !TextUtils.isEmpty(forcedversion) && CommonUtils.compareVersion(forcedversion, appVersionName) > 0;
        String versiondescription = versionEntity.getVersiondescription();//3,描述
        String content = null;
        // With no description, the dialog shows the latest version number instead.
        if (TextUtils.isEmpty(versiondescription)) {
            content = "当前最新的版本为: v" + version;
        } else {
            content = versiondescription;
        }

        UiConfig uiConfig = new UiConfig();
        uiConfig.setUiType("PLENTIFUL");
        uiConfig.setCancelBtnText("下次再说");
        //设置更新弹窗标题图片
        uiConfig.setUpdateLogoImgRes(R.mipmap.ic_launcher);
        uiConfig.setUpdateBtnBgRes(R.drawable.shape_round_rectangle_radius_10_theme_color);
        uiConfig.setTitleTextColor(Color.BLACK);
        uiConfig.setTitleTextSize(18);
        uiConfig.setContentTextColor(mContext.getResources().getColor(R.color.gray_999999));


        UpdateConfig updateConfig = new UpdateConfig();
        updateConfig.setForce(isForce);
        updateConfig.setCheckWifi(true);
        updateConfig.setNeedCheckMd5(true);
        updateConfig.setShowNotification(true);
        updateConfig.setNotifyImgRes(R.mipmap.ic_launcher);
        // The APK is saved in a subfolder of the disk cache directory returned by FileUtil.
        updateConfig.setApkSavePath(FileUtil.getDiskCacheDir(mContext) + "/kyhk");
        updateConfig.setApkSaveName("kyhk");
        //4,下载地址
        //5.监听回调
        //6.调用
        UpdateAppUtils
                .getInstance()
                .apkUrl(url)
                .updateTitle("检测到新版本")
                .updateContent(content)
                .updateConfig(updateConfig)
                .uiConfig(uiConfig)
                .setUpdateDownloadListener(new UpdateDownloadListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onDownload(int progress) {

                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Of the download callbacks, only an error gives the user feedback, as a
                        // toast.
                        ToastUtils.showToast(mContext, "更新出错");
                    }
                })
                .update();


    }

    /**
     * 日志筛选
     *
     * @param visitFilterEvent
     */
    @Subscribe
    public void onVistJournalFilter(VisitFilterEvent visitFilterEvent) {
        // The panel opens on every event, even when the lists below are kept as they are.
        openFilterLayout(); //日志筛选
        int currentItem = visitFilterEvent.getCurrentItem();
        // When the event comes from a different item than last time, the lists are cleared so they
        // are rebuilt for that item.
        if (mCurrentItem!=currentItem){
            mCurrentItem=currentItem;
            mPropertyAdapter.addProperties(new ArrayList<>(),new ArrayList<>(),new ArrayList<>());
        }
        int itemCount = mPropertyAdapter.getItemCount();
        // Reopening for the same item keeps the current lists and selections.
        if (itemCount>0){
            return;
        }

        // Three fixed visit-type entries with types -1, 0 and 1.
        List<VisitJournalType> visitTypes = new ArrayList<>();
        VisitJournalType visitJournalType1 = new VisitJournalType();
        visitJournalType1.setName("全部");
        visitJournalType1.setType(-1);
        visitTypes.add(visitJournalType1);
        VisitJournalType visitJournalType2 = new VisitJournalType();
        visitJournalType2.setName("我发出的");
        visitJournalType2.setType(0);
        visitTypes.add(visitJournalType2);
        VisitJournalType visitJournalType3 = new VisitJournalType();
        visitJournalType3.setName("我收到的");
        visitJournalType3.setType(1);
        visitTypes.add(visitJournalType3);
        List<VisitJournalType> auditTypes = new ArrayList<>();
        // Audit statuses are only offered for item 2; otherwise the audit list stays empty.
        if (mCurrentItem==2){
            VisitJournalType all = new VisitJournalType();
            all.setName("全部");
            all.setType(-1);
            auditTypes.add(all);
            VisitJournalType passed = new VisitJournalType();
            passed.setName("已通过");
            passed.setType(1);
            auditTypes.add(passed);
            VisitJournalType auditing = new VisitJournalType();
            auditing.setName("审核中");
            auditing.setType(3);
            auditTypes.add(auditing);
            VisitJournalType refused = new VisitJournalType();
            refused.setName("已拒绝");
            refused.setType(2);
            auditTypes.add(refused);
            VisitJournalType undo = new VisitJournalType();
            undo.setName("已撤回");
            undo.setType(4);
            auditTypes.add(undo);
        }

        List<VisitJournalType> members = new ArrayList<>();
        List<MemberEntity> memberEntities = visitFilterEvent.getMembers();
        // The member list, headed by a -1 "all" entry, is built only when the event carries
        // members; otherwise it is empty and no member filter is sent.
        if (memberEntities!=null&&!memberEntities.isEmpty()) {
            VisitJournalType visitJournalType4 = new VisitJournalType();
            visitJournalType4.setName("全部");
            visitJournalType4.setType(-1);
            members.add(visitJournalType4);
            for (MemberEntity memberEntity : memberEntities) {
                VisitJournalType memberJournalType = new VisitJournalType();
                memberJournalType.setName(memberEntity.getRealname());
                memberJournalType.setType(memberEntity.getUserId());
                members.add(memberJournalType);
            }
        }
        // All three selections go back to position 0, the "all" entry of each list.
        mVisitTypeCheckedPosition = 0;
        mAuditTypeCheckedPosition = 0;
        mMemberCheckedPosition = 0;
        mPropertyAdapter.setVisitCheckedPosition(mVisitTypeCheckedPosition);
        mPropertyAdapter.setAuditCheckedPosition(mAuditTypeCheckedPosition);
        mPropertyAdapter.setMemberCheckedPosition(mMemberCheckedPosition);
        mPropertyAdapter.addProperties(visitTypes, auditTypes, members);
        mPropertyAdapter.notifyDataSetChanged();
    }

    private void closeFilterLayout() {
        int width = CommonUtils.getScreenSize(mContext).x; // 屏幕宽度
        width = width - CommonUtils.dp2px(mContext, 72);
        // Slides the panel from 0 back to its off-screen width over 400 ms, using the same width
        // formula as initJournalFilterLayout.
        TranslationXAnim translationXAnim = new TranslationXAnim(mLlDatas, 0, width);
        translationXAnim.start(400);
        translationXAnim.setOnTranslationXChangedListener(f -> {
        });

        AlphaAnim alphaAnim = new AlphaAnim(llFilter, 1, 0);
        alphaAnim.start(400);
        alphaAnim.setOnAlphaChangedListener(new AlphaAnim.onAlphaChangedListener() {
            @Override
            public void onAlphatChanged(float f) {
                // The container is set to GONE only once the fade reaches its end value of 0, so
                // it stops taking touches only after it is fully faded.
                if (f == alphaAnim.getEndValue()) {
                    llFilter.setVisibility(View.GONE);
                }
            }
        });
    }

    private void openFilterLayout() {
        // The container must be visible before the fade-in starts, or the alpha change would not
        // show.
        llFilter.setVisibility(View.VISIBLE);
        int width = CommonUtils.getScreenSize(mContext).x; // 屏幕宽度
        width = width - CommonUtils.dp2px(mContext, 72);
        TranslationXAnim translationXAnim = new TranslationXAnim(mLlDatas, width, 0);
        translationXAnim.start(400);
        translationXAnim.setOnTranslationXChangedListener(f -> {
        });

        AlphaAnim alphaAnim = new AlphaAnim(llFilter, 0, 1);
        alphaAnim.start(400);
    }

    @Subscribe
    public void onLoginStatusChange(LoginStatusEvent loginStatusEvent) {
        // With no saved token nothing changes; after a login the lists are cleared so the next
        // VisitFilterEvent rebuilds them.
        String token = SPStaticUtils.getString("token");
        if (TextUtils.isEmpty(token)) return;
        mVisitTypeCheckedPosition = 0;
        mAuditTypeCheckedPosition = 0;
        mMemberCheckedPosition = 0;
        mPropertyAdapter.addProperties(new ArrayList<>(),new ArrayList<>(),new ArrayList<>());
        mPropertyAdapter.notifyDataSetChanged();
    }

    /**
     * Starts at -1, so the first event with any non-negative item counts as a change of item.
     */
    private int mCurrentItem=-1;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            float translationX = mLlDatas.getTranslationX();
            LogUtil.e(TAG, "translationX:" + translationX);

            // A translation of 0 or less means the panel is open, so back closes it instead of
            // counting toward exiting.
            if (translationX <= 0) {
                closeFilterLayout();
                return false;
            }
            exit();
            // super.onKeyDown is skipped for the back key, so the default back handling does not
            // run from here.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private final int EXIT_APP = 0;

    private boolean isExit = false;
    /**
     * Clears isExit when the delayed EXIT_APP message arrives, which ends the window for a second
     * back press.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == EXIT_APP) {
                isExit = false;
            }
        }
    };

    /**
     * The first press shows a toast and opens a 2000 ms window; a second press within it finishes
     * the activity.
     */
    private void exit() {
        if (!isExit) {
            isExit = true;
            ToastUtils.showToast(mContext, "再按一次退出应用程序");
            mHandler.sendEmptyMessageDelayed(EXIT_APP, 2000);
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in initView, so events stop reaching this activity once it
        // is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
