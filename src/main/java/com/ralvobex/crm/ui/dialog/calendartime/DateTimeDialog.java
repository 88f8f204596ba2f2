/*
 * Bottom-anchored dialog that lets the user pick a date and, unless the type code is TYPE_DAY, a
 * time, then hands both strings to an OperateCallback. The type code arrives in the fragment
 * arguments and drives initDateTimeAdapter, which seeds mDate with today, gives mTime a default
 * and builds a pager whose tabs show the current choices. The page fragments report selections as
 * DateTimeEvents on the default EventBus; onDateTimeEvent stores them and reloadTitleArr rewrites
 * the tab titles and the year-month label. The dialog registers with the bus in onCreate and
 * unregisters in onDestroy.
 */
package com.ralvobex.crm.ui.dialog.calendartime;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.ralvobex.crm.R;
import com.ralvobex.crm.utils.CommonUtils;
import com.torvetec.common.ui.widget.PagerSlidingTabStrip;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DateTimeDialog extends DialogFragment {

    private static final String DATA_KEY = "data_key";

    /**
     * Holds one of the DateTimeConstant codes. initDateTimeAdapter calls equals on it directly, so
     * a type argument must be supplied.
     */
    private String mType;

    private ViewPager vp;
    private PagerSlidingTabStrip psts;
    private TextView tvYearMonth;

    private TextView tvOk;
    private TextView tvCancel;

    private DateTimeAdapter mAdapter;

    /**
     * Kept in yyyy-MM-dd form, both from the initial seed and from calendar events.
     */
    private String mDate;
    /**
     * Stays null in TYPE_DAY mode. Otherwise it holds an HH:mm option or MORNING/AFTERNOON.
     */
    private String mTime;

    private OperateCallback mCallback;
    public static final String AFTERNOON = "下午";
    public static final String MORNING = "上午";

    /**
     * 开始时间
     */
    public static final int START_TIME = 0x01;
    /**
     * 结束时间
     */
    public static final int END_TIME = 0x02;

    public static DateTimeDialog newInstance(String data){
        Bundle args = new Bundle();
        args.putString(DATA_KEY, data);
        DateTimeDialog fragment = new DateTimeDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        if (getArguments() != null) {
            mType = getArguments().getString(DATA_KEY);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().setLayout(-1, -2);//宽度撑满，高度自适应
            getDialog().getWindow().setBackgroundDrawable(null);//背景透明
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A window feature must be requested before the dialog's content is set, so this comes
        // before inflation.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        // 底部出现的动画
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
            wlp.windowAnimations = R.style.bottomInOutAnimation;
            window.setAttributes(wlp);
        }

        return createView(inflater,container);
    }

    private View createView(LayoutInflater inflater,@Nullable ViewGroup container){
        View root = inflater.inflate(R.layout.dialog_date_time, container,false);

        psts = root.findViewById(R.id.psts);
        vp = root.findViewById(R.id.vp);
        tvYearMonth = root.findViewById(R.id.tv_year_month);
        tvOk = root.findViewById(R.id.tv_ok);
        tvCancel = root.findViewById(R.id.tv_cancel);

        // initDateTimeAdapter needs the views found above. The adapter it creates is what
        // reloadTitleArr later checks for null.
        initDateTimeAdapter();

        initListener();

        initData();

        return root;
    }

    @Subscribe
    public void onDateTimeEvent(DateTimeEvent dateTimeEvent) {
        // Type 1 comes from TimeFragment and type 0 from CalendarFragment; any other type is
        // ignored.
        if (dateTimeEvent.getType() == 1) {
            //时间
            mTime = dateTimeEvent.value;
            reloadTitleArr();
        } else if (dateTimeEvent.getType() == 0){
            //日期
            mDate = dateTimeEvent.value;
            reloadTitleArr();
            // Only a tapped date advances to the time page. TYPE_DAY is excluded because its pager
            // has no page at index 1.
            if (!DateTimeConstant.TYPE_DAY.equals(mType) && dateTimeEvent.isClick()){
                vp.setCurrentItem(1, true);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the register call in onCreate, so the bus stops delivering events to a
        // destroyed dialog.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    private void initListener(){
        tvOk.setOnClickListener(v -> {
            if (mCallback != null) {
                // In TYPE_DAY mode the time passed here is null; with no callback set, OK only
                // dismisses.
                mCallback.onOperate(mDate,mTime);
            }
            dismiss();
        });
        tvCancel.setOnClickListener(v -> dismiss());
    }

    private void initData(){

    }

    /**
     * 重新加载文本
     */
    private void reloadTitleArr() {
        // mAdapter stays null when the type code matched no case. Events then update mDate and
        // mTime, but the titles are left unchanged.
        if (mAdapter == null) {
            return;
        }

        // The tab uses an unpadded month and day, while the label below uses a padded month. Month
        // 3, day 5 therefore reads 3月5日 on the tab and 03月 in the label.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年M月d日", Locale.CHINA);
        Date date = CommonUtils.stringToDate(mDate);
        String value = formatter.format(date);
        if (DateTimeConstant.TYPE_DAY.equals(mType)) {
            mAdapter.reloadTitleArr(new String[]{value});
        } else {
            // A null time shows the 时间 placeholder on the second tab.
            mAdapter.reloadTitleArr(new String[]{value, mTime == null ? "时间" : mTime});
        }

        formatter.applyPattern("yyyy年MM月");
        tvYearMonth.setText(formatter.format(date));

        // The tab strip is refreshed after the adapter change, so it reads the new titles.
        psts.notifyDataSetChanged();
    }

    private void initDateTimeAdapter() {
        Date date = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年M月d日", Locale.CHINA);
        // The tab title is formatted before applyPattern switches the shared formatter; swapping
        // these steps would change the title's format.
        String value = formatter.format(date);
        formatter.applyPattern("yyyy-MM-dd");
        mDate = formatter.format(date);
        // For half-day mode, TimeFragment finds no HH:00 entry in the list and leaves the wheel
        // unmoved, so MORNING is seeded here.
        if (mType.equals(DateTimeConstant.TYPE_HALFDAY)) {
            mTime = MORNING;
        } else if (mType.equals(DateTimeConstant.TYPE_HALFHOUR) || mType.equals(DateTimeConstant.TYPE_HOUR)){
            formatter.applyPattern("HH");
            // At 14:25 this gives 14:00, which appears in both the hour and half-hour lists and
            // matches TimeFragment's preselection.
            mTime = formatter.format(date)+":00";
        }

        formatter.applyPattern("yyyy年MM月");
        tvYearMonth.setText(formatter.format(date));

        DateTimeAdapter dateTimeAdapter = null;

        switch (mType){
            case DateTimeConstant.TYPE_HALFDAY:
                List<String> timeOption = new ArrayList<>(Arrays.asList(new String[]{MORNING, AFTERNOON}));
                dateTimeAdapter = new DateTimeAdapter(getChildFragmentManager(), new String[]{value,MORNING},timeOption);
                break;
            case DateTimeConstant.TYPE_HALFHOUR:
                List<String> mOptions = new ArrayList<>();
                // Two entries per hour give 48 options, from 00:00 to 23:30.
                for (int i = 0; i < 24; i++) {
                    mOptions.add(String.format(Locale.CHINA, "%02d:00", i));
                    mOptions.add(String.format(Locale.CHINA, "%02d:30", i));
                }
                dateTimeAdapter = new DateTimeAdapter(getChildFragmentManager(), new String[]{value,mTime},mOptions);
                break;
            case DateTimeConstant.TYPE_HOUR:
                List<String> mHOptions = new ArrayList<>();
                // One entry per hour gives 24 options, from 00:00 to 23:00.
                for (int i = 0; i < 24; i++) {
                    mHOptions.add(String.format(Locale.CHINA, "%02d:00", i));
                }
                dateTimeAdapter = new DateTimeAdapter(getChildFragmentManager(), new String[]{value,mTime},mHOptions);
                break;
            case DateTimeConstant.TYPE_DAY:
                // A single title gives a one-page pager with no time wheel.
                dateTimeAdapter = new DateTimeAdapter(getChildFragmentManager(), new String[]{value});
                break;
                default:
                    break;
        }

        // An unknown type code leaves the pager without an adapter and mAdapter null.
        if (dateTimeAdapter != null) {
            mAdapter = dateTimeAdapter;
            vp.setAdapter(dateTimeAdapter);
            psts.setViewPager(vp);
        }
    }

    /**
     * Should be set after newInstance and before OK is pressed; the callback is not kept in the
     * arguments.
     */
    public void setOperateCallback(OperateCallback operateCallback){
        mCallback = operateCallback;
    }

    /**
     * date is in yyyy-MM-dd form. time is null for TYPE_DAY, and otherwise the chosen or seeded
     * value.
     */
    public interface OperateCallback{
        void onOperate(String date,String time);
    }
}
