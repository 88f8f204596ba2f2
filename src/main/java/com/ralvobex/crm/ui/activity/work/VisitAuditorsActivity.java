/*
 * Lists visit records so the user can pick one, then passes the chosen record on. initData reads
 * the type extra and asks the presenter for the list under request code 72. onGetAuditors fills
 * the adapter, and the loading, empty, error and network callbacks for that code drive the status
 * view msv. Row taps keep at most one entry selected in mSelVisitJournalAuditEntity, and tvSend is
 * enabled only while a selection exists. Sending either opens the address screen for the record
 * when the type is 1, or posts a VisitAuditorsEvent carrying the record and log ids and closes.
 */
package com.ralvobex.crm.ui.activity.work;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvobex.crm.R;
import com.ralvobex.crm.bean.work.VisitAuditorsEvent;
import com.ralvobex.crm.bean.work.VisitJournalAuditEntity;
import com.ralvobex.crm.bean.work.VisitRecordBean;
import com.ralvobex.crm.presenter.work.VisitAuditPresenter;
import com.ralvobex.crm.ui.activity.BaseActivity2;
import com.ralvobex.crm.ui.activity.crm.attendance.VisitSubjectAddressActivity;
import com.ralvobex.crm.ui.adapter.work.VisitAuditorAdapter;
import com.ralvobex.crm.ui.viewinterface.work.VisitAuditView;
import com.torvetec.common.ui.adapter.CommonRcyAdapter;
import com.torvetec.common.ui.decoration.LinerlayoutSpaceItemDecoration;
import com.torvetec.common.ui.widget.MultipleStatusView;
import com.torvetec.common.utlil.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ Des  选择审核人
 */

public class VisitAuditorsActivity extends BaseActivity2<VisitAuditPresenter> implements VisitAuditView {
    /**
     * These are the values for the type extra, which goes into the request body as its type field.
     * Only VISIT_METHOD_OUT changes what the send button does.
     */
    public static final int VISIT_METHOD_ALL = 0;   //全部
    public static final int VISIT_METHOD_OUT = 1;   //外出
    public static final int VISIT_METHOD_PHONE = 2; //电话


    @BindView(R.id.msv)
    MultipleStatusView msv;
    @BindView(R.id.rcv_items)
    RecyclerView rcvItems;
    @BindView(R.id.tv_send)
    TextView tvSend;

    private VisitAuditorAdapter mAuditorAdapter;
    /**
     * Holds the single selected row, or null when nothing is selected. Whether it is set decides
     * if tvSend is enabled.
     */
    private VisitJournalAuditEntity mSelVisitJournalAuditEntity;

    /**
     * Stays at VISIT_METHOD_ALL when the intent carries no type extra.
     */
    private int mType = VISIT_METHOD_ALL;

    /**
     * Starts this screen. The type is used both in the list request body and in the choice made
     * when sending.
     */
    public static void toVisitAuditors(Context context, int type) {
        Intent intent = new Intent(context, VisitAuditorsActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        // The button starts grey and unclickable. The row click handler later casts this
        // background back to GradientDrawable to recolour it, so the background must remain a
        // GradientDrawable.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(ContextCompat.getColor(mContext, R.color.disclickable));
        drawable.setCornerRadius(CommonUtils.dp2px(mContext, 48.0F));
        tvSend.setBackground(drawable);
        tvSend.setClickable(false);

        rcvItems.setLayoutManager(new LinearLayoutManager(mContext));
        int space = CommonUtils.dp2px(mContext, 5.0F);
        LinerlayoutSpaceItemDecoration itemDecoration = new LinerlayoutSpaceItemDecoration(0, space);
        itemDecoration.setHasHeader(true);
        itemDecoration.setHasFooter(true);
        rcvItems.addItemDecoration(itemDecoration);

        mAuditorAdapter = new VisitAuditorAdapter(mContext, new ArrayList<>(), R.layout.item_visit_auditor);
        rcvItems.setAdapter(mAuditorAdapter);
        mAuditorAdapter.setOnListItemClickListener(new CommonRcyAdapter.OnListItemClickListener() {
            @Override
            public void onListItemClick(View view, int position) {
                // Rows without an admin record cannot be selected, because sending needs that
                // record's id.
                VisitJournalAuditEntity visitJournalAuditEntity = mAuditorAdapter.getData().get(position);
                VisitRecordBean adminRecord = visitJournalAuditEntity.getAdminRecord();
                if (adminRecord == null) {
                    return;
                }
                // records with status 2 or 4 cannot be selected
                int recordStatus = adminRecord.getRecordStatus();
                if (recordStatus == 2 || recordStatus == 4) {
                    return;
                }
                // The flag is toggled first, so tapping the selected row again unchecks it and
                // leaves nothing selected.
                visitJournalAuditEntity.setChecked(!visitJournalAuditEntity.isChecked());
                mAuditorAdapter.notifyItemChanged(position, "checkStatusChange");

                // If a different row was selected before, it is unchecked so only one row stays
                // selected. For example, with row 0 selected, tapping row 3 checks row 3, unchecks
                // and refreshes row 0, and makes row 3 the selection.
                if (mSelVisitJournalAuditEntity != null && mSelVisitJournalAuditEntity != visitJournalAuditEntity) {
                    int selPosition = mAuditorAdapter.getData().indexOf(mSelVisitJournalAuditEntity);
                    mSelVisitJournalAuditEntity.setChecked(false);
                    mSelVisitJournalAuditEntity = null;
                    // indexOf returns -1 when the earlier entry is not in the adapter's current
                    // data. In that case only its flag is cleared and no row is refreshed.
                    if (selPosition >= 0) {
                        mAuditorAdapter.notifyItemChanged(selPosition, "checkStatusChange");
                    }
                }

                if (visitJournalAuditEntity.isChecked()) {
                    mSelVisitJournalAuditEntity = visitJournalAuditEntity;
                } else {
                    mSelVisitJournalAuditEntity = null;
                }

                // Reuses the background created in initView, so the button's colour and
                // clickability follow whether a selection now exists.
                GradientDrawable drawable = ((GradientDrawable) tvSend.getBackground());
                if (mSelVisitJournalAuditEntity == null) {
                    drawable.setColor(ContextCompat.getColor(mContext, R.color.disclickable));
                    tvSend.setClickable(false);
                } else {
                    drawable.setColor(ContextCompat.getColor(mContext, R.color.theme_color));
                    tvSend.setClickable(true);
                }
            }
        });
    }


    @Override
    protected void initListener() {
        super.initListener();
        // Retry repeats the same list request with the current type.
        msv.setOnRetryClickListener(view -> getReceiverData());
    }

    @OnClick({R.id.tv_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_send:
                // This check stops the handler if it runs with nothing selected.
                if (mSelVisitJournalAuditEntity == null) {
                    return;
                }
                // 选择审核人
                VisitRecordBean adminRecord = mSelVisitJournalAuditEntity.getAdminRecord();
                if (adminRecord != null) {
                    int recordId = adminRecord.getRecordId();
                    // Type 1 closes this screen and opens the address screen for the chosen
                    // record. Any other type posts the record id and log id to EventBus
                    // subscribers, then closes.
                    if (mType == VISIT_METHOD_OUT) {
                            finish();
                        VisitSubjectAddressActivity.openInstance(mContext, recordId);
                    } else {
                            VisitAuditorsEvent visitAuditorsEvent = new VisitAuditorsEvent();
                            visitAuditorsEvent.setRecordId(recordId);
                            visitAuditorsEvent.setLogId(mSelVisitJournalAuditEntity.getLogId());
                            EventBus.getDefault().post(visitAuditorsEvent);
                            finish();
                    }

                }
                break;
        }
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        if (intent != null) {
            // The type is read before the request is made, so the request body carries it.
            mType = intent.getIntExtra("type", VISIT_METHOD_ALL);
        }
        getReceiverData();
    }

    /**
     * 获取 记录列表
     */
    private void getReceiverData() {
        // The request sends a JSON string under the map key body, containing querytype audit and
        // the current type.
        JSONObject bodyJsonObj = new JSONObject();
        try {
            bodyJsonObj.put("querytype", "audit");
            bodyJsonObj.put("type", mType);
        } catch (JSONException e) {
        }
        Map<String, Object> map = new HashMap<>();
        map.put("body", bodyJsonObj.toString());
        // Makes sure a presenter exists and is attached before executing, since the retry listener
        // can call this method again later.
        createPresenter();
        // Request code 72 is the value the status callbacks below check to route this list's
        // states to msv.
        basePresenter.execute2("p/oaActionRecord/getVisitRecordList", 72, map);

    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_visit_auditors;
    }

    @Override
    protected void createPresenter() {
        super.createPresenter();
        // The presenter is created only if missing and attached only if not already attached, so
        // repeated calls reuse the same instance.
        if (basePresenter == null) {
            basePresenter = new VisitAuditPresenter();
        }

        if (!basePresenter.isViewAttached()) {
            basePresenter.attachView(this);
        }
    }

    @Override
    public void onNetWorkError(String err, int requestCode) {
        // Request code 72 shows its states in the status view; any other code falls back to the
        // base handling.
        if (requestCode == 72) {
            // 获取记录
            msv.showNoNetwork();
        } else {
            super.onNetWorkError(err, requestCode);
        }
    }

    @Override
    public void showLoading(int requestCode) {
        if (requestCode == 72) {
            msv.showLoading();
        } else {
            super.showLoading(requestCode);
        }
    }

    @Override
    public void showErrMsg(String err, int requestCode) {
        // The base handling runs first, then the list area switches to its error state when the
        // failure belongs to the list request.
        super.showErrMsg(err, requestCode);
        if (requestCode == 72) {
            msv.showError();
        }
    }

    @Override
    public void onDataEmpty(int requestCode) {
        super.onDataEmpty(requestCode);
        if (requestCode == 72) {
            // An empty result for the list request shows the empty state in the status view, after
            // the base handling.
            msv.showEmpty(false);
        }
    }

    @Override
    public void onGetAuditors(List<VisitJournalAuditEntity> auditorsList) {
        // The content view replaces any loading or error state before the adapter receives the new
        // list.
        msv.showContent();
        mAuditorAdapter.reloadData(auditorsList, true);
    }
}
