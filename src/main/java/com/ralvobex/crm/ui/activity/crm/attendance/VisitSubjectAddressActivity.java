/*
 * Shows the addresses linked to one visit record, lets the user check at most one, and hands that
 * choice back over EventBus before closing. The record id arrives in the intent, and initData
 * loads the list through the presenter under request code 77. The loading, empty, error and
 * no-network callbacks for code 77 drive the MultipleStatusView; other codes fall through to the
 * base class. A row's adjust callback opens AddressSelectActivity with the row position. The
 * AddressSelectEvent it produces comes back to this activity's subscriber, which sends an edit
 * request under code 78 and patches the matching row when onAdjustAddressSuccess is called.
 * EventBus registration lasts from initView to onDestroy.
 */
package com.ralvobex.crm.ui.activity.crm.attendance;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvobex.crm.R;
import com.ralvobex.crm.bean.crm.attendance.VisitAddressSelectEvent;
import com.ralvobex.crm.bean.work.AddressSelectEvent;
import com.ralvobex.crm.bean.work.SearchSuggestionAddress;
import com.ralvobex.crm.bean.work.VisitSubjectAddressBean;
import com.ralvobex.crm.presenter.work.VisitSubjectAddressPresenter;
import com.ralvobex.crm.ui.activity.BaseActivity2;
import com.ralvobex.crm.ui.activity.work.AddressSelectActivity;
import com.ralvobex.crm.ui.adapter.work.VisitSubjectAddressAdapter;
import com.ralvobex.crm.ui.viewinterface.work.VisitSubjectAddressView;
import com.torvetec.common.ui.decoration.LinerlayoutSpaceItemDecoration;
import com.torvetec.common.ui.widget.MultipleStatusView;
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
 * 拜访对象位置列表
 */
public class VisitSubjectAddressActivity extends BaseActivity2<VisitSubjectAddressPresenter> implements VisitSubjectAddressView {

    /**
     * These views are looked up by id in initView rather than bound by annotation, so they are
     * null before initView runs.
     */
    RecyclerView rcvItems;
    MultipleStatusView msv;
    TextView tvSend;
    private VisitSubjectAddressAdapter mAdapter;
    /**
     * The single checked row, or null when none is checked; it is the same object held in the
     * adapter's data, and the list click handler compares it by identity.
     */
    private VisitSubjectAddressBean mSelAddress;

    /**
     * The record id must be supplied here; without it requestSignAddressList reads the default -1
     * and sends nothing.
     */
    public static void openInstance(Context context, int recordId) {
        Intent intent = new Intent(context, VisitSubjectAddressActivity.class);
        intent.putExtra("recordId", recordId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_visit_subject_address;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        EventBus.getDefault().register(this);
        rcvItems = findViewById(R.id.rcv_items);
        msv = findViewById(R.id.msv);
        tvSend = findViewById(R.id.tv_send);
        // The send button starts grey with 48dp rounded corners; the row click handler later casts
        // this background back to GradientDrawable to recolour it, so it must stay a
        // GradientDrawable.
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(ContextCompat.getColor(mContext, R.color.disclickable));
        shape.setCornerRadius(CommonUtils.dp2px(mContext, 48));
        tvSend.setBackground(shape);
        tvSend.setClickable(false);

        rcvItems.setLayoutManager(new LinearLayoutManager(mContext));
        int itemDecorationSpace = CommonUtils.dp2px(mContext, 5);
        LinerlayoutSpaceItemDecoration itemDecoration = new LinerlayoutSpaceItemDecoration(0, itemDecorationSpace);
        // Besides the 5dp gap between rows, spacing is also applied before the first row and after
        // the last.
        itemDecoration.setHasHeader(true);
        itemDecoration.setHasFooter(true);
        rcvItems.addItemDecoration(itemDecoration);
        mAdapter = new VisitSubjectAddressAdapter(mContext, new ArrayList<>(), R.layout.item_visit_subject_address);
        rcvItems.setAdapter(mAdapter);
        // Toggles the tapped row and unchecks any other checked row, so at most one row is ever
        // checked. Example: row 2 is checked and row 4 is tapped, so row 4 turns on, row 2 turns
        // off and is redrawn, and mSelAddress becomes row 4; tapping row 4 again turns it off,
        // mSelAddress becomes null and the button goes grey.
        mAdapter.setOnListItemClickListener((itemView, position) -> {
            VisitSubjectAddressBean subjectAddress = mAdapter.getData().get(position);
            subjectAddress.setChecked(!subjectAddress.isChecked());
            // The payload is passed to the adapter's partial onBindViewHolder, so only the row's
            // check state needs rebinding.
            mAdapter.notifyItemChanged(position, "checkStatusChange");
            if (mSelAddress != null && mSelAddress != subjectAddress) {
                //原来已经选择了一条数据
                int oldPosition = mAdapter.getData().indexOf(mSelAddress);
                mSelAddress.setChecked(false);
                mSelAddress = null;
                // indexOf returns -1 once the old row is no longer in the list, for example after
                // a reload; in that case there is no row to redraw.
                if (oldPosition >= 0) {
                    mAdapter.notifyItemChanged(oldPosition, "checkStatusChange");
                }
            }
            if (subjectAddress.isChecked()) {
                mSelAddress = subjectAddress;
            } else {
                mSelAddress = null;
            }
            GradientDrawable shapeLocal = (GradientDrawable) tvSend.getBackground();
            if (mSelAddress == null) {
                shapeLocal.setColor(ContextCompat.getColor(mContext, R.color.disclickable));
                tvSend.setClickable(false);
            } else {
                shapeLocal.setColor(ContextCompat.getColor(mContext, R.color.theme_color));
                tvSend.setClickable(true);
            }
        });
        //调整位置回调
        mAdapter.setOnCallback(position -> {
            AddressSelectActivity.openInstance(mContext, position);
        });
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Retry from the status view simply repeats the list request.
        msv.setOnRetryClickListener(v -> requestSignAddressList());
        tvSend.setOnClickListener(v -> {
            // Nothing is posted while no row is checked.
            if (mSelAddress == null) return;
            VisitAddressSelectEvent event = new VisitAddressSelectEvent();
            event.setAddress(mSelAddress);
            // The chosen bean travels inside VisitAddressSelectEvent to whichever subscriber is
            // registered, and this screen then closes.
            EventBus.getDefault().post(event);
            finish();
        });
    }

    @Override
    protected void initData() {
        super.initData();
        requestSignAddressList();
    }

    //获取拜访对象位置信息列表
    private void requestSignAddressList() {
        Intent intent = getIntent();
        if (intent == null) return;
        int visitRecordId = intent.getIntExtra("recordId", -1);//拜访记录id
        // A missing record id leaves the status view unchanged and sends no request.
        if (visitRecordId == -1) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("recordId", visitRecordId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Map<String, Object> map = new HashMap<>();
        map.put("body", jsonObject.toString());
        // createPresenter is called before every request so the presenter exists and this view is
        // attached, even if it was detached earlier.
        createPresenter();
        basePresenter.execute2("p/adminRecord/relationAddressList", 77, map);
    }

    //调整拜访对象位置
    private void requestAdjustAddress(AddressSelectEvent event) {
        // The position is the one captured when AddressSelectActivity was opened, read against the
        // adapter's current list.
        VisitSubjectAddressBean subjectAddress = mAdapter.getData().get(event.getPosition());
        SearchSuggestionAddress address = event.getAddress();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", subjectAddress.getId());
            // Coordinates are sent as strings by concatenating them with an empty string.
            jsonObject.put("latitude", address.getLatitude() + "");
            jsonObject.put("longitude", address.getLongitude() + "");
            jsonObject.put("address", address.getAddress());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, Object> map = new HashMap<>();
        map.put("body", jsonObject.toString());
        createPresenter();
        // Request code 78 is not listed in the status-view overrides below, so its loading and
        // error handling stay with the base class.
        basePresenter.execute2("p/adminRecord/editSignAddress", 78, map);
    }

    @Override
    protected void createPresenter() {
        super.createPresenter();
        if (basePresenter == null) {
            basePresenter = new VisitSubjectAddressPresenter();
        }
        if (!basePresenter.isViewAttached()) {
            basePresenter.attachView(this);
        }
    }

    @Override
    public void onNetWorkError(String string, int requestCode) {
        // Only the list request (77) shows the no-network state in the status view.
        if (requestCode == 77) {
            msv.showNoNetwork();
        } else {
            super.onNetWorkError(string, requestCode);
        }
    }

    @Override
    public void showLoading(int requestCode) {
        if (requestCode == 77) {
            msv.showLoading();
        } else {
            super.showLoading(requestCode);
        }
    }

    @Override
    public void showErrMsg(String errMsg, int requestCode) {
        // The base handler runs first for every code; the list request additionally switches the
        // status view to its error state.
        super.showErrMsg(errMsg, requestCode);
        if (requestCode == 77) {
            msv.showError();
        }
    }

    @Override
    public void onDataEmpty(int requestCode) {
        super.onDataEmpty(requestCode);
        if (requestCode == 77) {
            msv.showEmpty(false);
        }
    }

    @Override
    public void onGetVisitSubjectAddressList(List<VisitSubjectAddressBean> addressBeanList) {
        msv.showContent();
        mAdapter.reloadData(addressBeanList, true);
    }

    @Override
    public void onAdjustAddressSuccess(VisitSubjectAddressBean address) {
        // Finds the row by id, skipping rows with no id, and copies the edit count, coordinates
        // and address text. A full refresh follows because the matched position is not kept.
        for (VisitSubjectAddressBean subjectAddress : mAdapter.getData()) {
            if (subjectAddress.getId() == null) continue;
            if (subjectAddress.getId().equals(address.getId())) {
                subjectAddress.setEditCount(address.getEditCount());
                subjectAddress.setLatitude(address.getLatitude());
                subjectAddress.setLongitude(address.getLongitude());
                subjectAddress.setAddress(address.getAddress());
                break;
            }
        }
        mAdapter.notifyDataSetChanged();
        ToastUtils.showToast(mContext, "地址调整成功");
    }

    @Subscribe
    public void onAddressSelectEvent(AddressSelectEvent event) {
        // A request is sent only when the event carries both a position and an address.
        Integer position = event.getPosition();
        SearchSuggestionAddress address = event.getAddress();
        if (position != null && address != null) {
            requestAdjustAddress(event);
        }
    }

    @Override
    protected void onDestroy() {
        // The isRegistered check avoids calling unregister on an instance that is not registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
