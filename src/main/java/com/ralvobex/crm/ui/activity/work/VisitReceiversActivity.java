/*
 * Shows the company user list so the user can pick members for one of several roles, then hands
 * the picked members back by posting an event. A caller starts it with a role type and optional
 * comma-separated lists of ids to preselect and to lock as default. initData reads those extras,
 * sets the title and requests the user list under tag 34. onGetReceivers drops the current user,
 * applies the id lists and fills the adapter. Taps toggle members in mSelMemberEntities, and the
 * send button posts that list and closes the screen.
 */
package com.ralvobex.crm.ui.activity.work;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPStaticUtils;
import com.ralvobex.crm.R;
import com.ralvobex.crm.bean.journal.MemberEntity;
import com.ralvobex.crm.bean.work.VisitMemberEvent;
import com.ralvobex.crm.presenter.work.VisitReceiverPresenter;
import com.ralvobex.crm.ui.activity.BaseActivity2;
import com.ralvobex.crm.ui.adapter.work.VisitReceiverAdapter;
import com.ralvobex.crm.ui.viewinterface.work.VisitReceiverView;
import com.torvetec.common.ui.adapter.CommonRcyAdapter;
import com.torvetec.common.ui.widget.MultipleStatusView;
import com.torvetec.common.ui.widget.MyToolbar;
import com.torvetec.common.utlil.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class VisitReceiversActivity extends BaseActivity2<VisitReceiverPresenter> implements VisitReceiverView {

    @BindView(R.id.my_toolbar)
    MyToolbar myToolbar;
    @BindView(R.id.msv)
    MultipleStatusView msv;
    @BindView(R.id.rcv_items)
    RecyclerView rcvItems;
    @BindView(R.id.tv_send)
    TextView tvSend;

    private VisitReceiverAdapter mReceiverAdapter;

    /**
     * Role type from the intent. It decides the toolbar title, whether sending needs a selection,
     * and the member type carried by the posted event.
     */
    private String mType;
    /**
     * Comma-separated user ids to show as checked and preload into the selection, for example
     * "12,15".
     */
    private String mSelectIds;
    public static final String JOURNAL_COLLABORATOR = "journalcollaborator";//日报协同人员
    public static final String AUDITOR = "Auditor";//认证人员
    public static final String AUDITOR_COLLABORATOR = "auditcollaborator";//认证协同人员
    public static final String BUSINESS_MEMBER = "businessmember";//商机团队成员
    public static final String COPIES_MEMBER = "copies";//抄送人员
    /**
     * Comma-separated user ids marked as fixed; taps on those rows are ignored.
     */
    private String mDefaultIds;
    /**
     * Picked members in the order they were checked. The same list instance is handed to the
     * posted event.
     */
    private List<MemberEntity> mSelMemberEntities = new ArrayList<>();

    /**
     * Starts with no preselected or default ids, so every fetched member starts unchecked apart
     * from any checked state the fetched data already carries.
     */
    public static void toVisitReceivers(Context context, String type) {
        Intent intent = new Intent(context, VisitReceiversActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * Each id in select and defaultIds must be a decimal integer, because onGetReceivers parses
     * them with Integer.valueOf and would throw otherwise.
     */
    public static void toVisitReceivers(Context context, String type, String select, String defaultIds) {
        Intent intent = new Intent(context, VisitReceiversActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("selectIds", select);
        intent.putExtra("defaultIds", defaultIds);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_visit_receivers;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        // The button starts grey and unclickable; updateSendButton swaps the fill colour on this
        // same drawable, which it casts back to GradientDrawable.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(ContextCompat.getColor(mContext, R.color.disclickable));
        gradientDrawable.setCornerRadius(CommonUtils.dp2px(mContext, 48));
        tvSend.setBackground(gradientDrawable);
        tvSend.setClickable(false);

        rcvItems.setLayoutManager(new LinearLayoutManager(mContext));
        mReceiverAdapter = new VisitReceiverAdapter(mContext, new ArrayList(), R.layout.item_visit_receiver);
        rcvItems.setAdapter(mReceiverAdapter);

        mReceiverAdapter.setOnListItemClickListener(new CommonRcyAdapter.OnListItemClickListener() {
            @Override
            public void onListItemClick(View view, int position) {
                // Rows marked default-selected are locked, so a tap returns before any state or
                // list change.
                MemberEntity entity = (MemberEntity) mReceiverAdapter.getData().get(position);
                if (entity.isDefaultSelected()) {
                    //默认是选中的不能改变状态
                    return;
                }
                // The checked flag and mSelMemberEntities are changed together so the list matches
                // the rows shown as checked. The payload asks for a partial rebind of the tapped
                // row.
                entity.setChecked(!entity.isChecked());
                mReceiverAdapter.notifyItemChanged(position, "checkStatusChange");
                if (entity.isChecked()) {
                    //添加
                    mSelMemberEntities.add(entity);
                } else {
                    //移除
                    mSelMemberEntities.remove(entity);
                }
                updateSendButton();
            }
        });
    }

    /**
     * The four collaborator, team and copies types enable sending even with nothing picked. Any
     * other type, such as AUDITOR, needs at least one member: with zero picked the button is grey
     * and unclickable, and with one or more it takes the theme colour.
     */
    private void updateSendButton() {
        GradientDrawable gradientDrawable = (GradientDrawable) tvSend.getBackground();
        if (TextUtils.equals(mType, JOURNAL_COLLABORATOR) ||
                TextUtils.equals(mType, AUDITOR_COLLABORATOR) ||
                TextUtils.equals(mType, BUSINESS_MEMBER)||
                TextUtils.equals(mType, COPIES_MEMBER)) {
            gradientDrawable.setColor(ContextCompat.getColor(mContext, R.color.theme_color));
            tvSend.setClickable(true);
        } else {
            if (mSelMemberEntities.isEmpty()) {
                gradientDrawable.setColor(ContextCompat.getColor(mContext, R.color.disclickable));
                tvSend.setClickable(false);
            } else {
                gradientDrawable.setColor(ContextCompat.getColor(mContext, R.color.theme_color));
                tvSend.setClickable(true);
            }
        }
    }

    @Override
    protected void initListener() {
        super.initListener();

        // Retry from the error or no-network page repeats the same request.
        msv.setOnRetryClickListener(v -> getReceiverData());
    }

    @OnClick({R.id.tv_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_send:
                // The event carries the role type, so a receiver can tell which picker produced
                // the list. The activity then finishes without waiting.
                VisitMemberEvent visitMemberEvent = new VisitMemberEvent();
                visitMemberEvent.setMemberType(mType);
                visitMemberEvent.setMemberEntities(mSelMemberEntities);
                EventBus.getDefault().post(visitMemberEvent);
                finish();
                break;
        }
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        mType = intent.getStringExtra("type");
        mSelectIds = intent.getStringExtra("selectIds");
        mDefaultIds = intent.getStringExtra("defaultIds");
        // Two of the role types share the collaborator title. AUDITOR and unknown types keep
        // whatever title the layout gives.
        if (TextUtils.equals(mType, JOURNAL_COLLABORATOR) || TextUtils.equals(mType, AUDITOR_COLLABORATOR)) {
            myToolbar.setTitle("选择协同人员");
        } else if (TextUtils.equals(mType, BUSINESS_MEMBER)) {
            myToolbar.setTitle("选择团队成员");
        } else if (TextUtils.equals(mType, COPIES_MEMBER)) {
            myToolbar.setTitle("选择抄送人员");
        }
        getReceiverData();
    }

    private void getReceiverData() {
        // Ensures a presenter exists and is attached before each request, which matters for
        // retries after a failure.
        createPresenter();
        Map<String, Object> params = new HashMap<>();
        // Tag 34 marks this request; the status callbacks below use it to decide whether the
        // full-page status view reacts.
        basePresenter.execute2("p/adminUser/allUserList", 34, params);
    }

    @Override
    protected void createPresenter() {
        super.createPresenter();
        // Creates the presenter once and attaches only if detached, so repeated calls from retries
        // do not stack attachments.
        if (basePresenter == null) {
            basePresenter = new VisitReceiverPresenter();
        }
        if (!basePresenter.isViewAttached()) {
            basePresenter.attachView(this);
        }
    }

    @Override
    public void onNetWorkError(String msg, int tag) {
        // Only tag 34 drives the full-page status view. Every other tag falls back to the base
        // class handling.
        if (tag == 34) {
            msv.showNoNetwork();
        } else {
            super.onNetWorkError(msg, tag);
        }
    }

    @Override
    public void showLoading(int tag) {
        if (tag == 34) {
            msv.showLoading();
        } else {
            super.showLoading(tag);
        }
    }

    @Override
    public void showErrMsg(String msg, int tag) {
        // The base handler runs first, then tag 34 also switches the page to its error state.
        super.showErrMsg(msg, tag);
        if (tag == 34) {
            msv.showError();
        }
    }

    @Override
    public void onDataEmpty(int tag) {
        super.onDataEmpty(tag);
        if (tag == 34) {
            msv.showEmpty(false);
        }
    }

    @Override
    public void onGetReceivers(List<MemberEntity> remembers) {
        // The list content is shown before processing, even if removing the current user leaves
        // nothing to display.
        msv.showContent();
        //移除自己
        int uid = SPStaticUtils.getInt("uid");
        // Removes at most one entry matching the stored uid. The break is required because
        // removing inside a for-each and then continuing would throw
        // ConcurrentModificationException.
        for (MemberEntity entity : remembers) {
            if (entity.getUserId() == uid) {
                remembers.remove(entity);
                break;
            }
        }
        //标记默认选中、不可更改的
        if (!TextUtils.isEmpty(mDefaultIds)) {
            // Default ids only mark rows as locked; they are not added to mSelMemberEntities
            // unless also listed in mSelectIds.
            String[] defaultIds = mDefaultIds.split(",");
            for (String defaultId : defaultIds) {
                for (MemberEntity entity : remembers) {
                    int userId = entity.getUserId();
                    if (Integer.valueOf(defaultId) == userId) {
                        entity.setDefaultSelected(true);
                        break;
                    }
                }
            }
        }
        // Example: selectIds "12,15" with defaultIds "12" checks both 12 and 15 and adds both to
        // the selection. Later taps on 12 are ignored, while a tap on 15 unchecks it and removes
        // it. A repeated id would add the same entity twice.
        if (!TextUtils.isEmpty(mSelectIds)) {
            String[] selectIds = mSelectIds.split(",");
            for (String selectId : selectIds) {
                for (MemberEntity entity : remembers) {
                    int userId = entity.getUserId();
                    if (Integer.valueOf(selectId) == userId) {
                        entity.setChecked(true);
                        mSelMemberEntities.add(entity);
                        break;
                    }
                }
            }

        }
        // The button state is computed from the preloaded selection before the adapter receives
        // the list.
        updateSendButton();
        mReceiverAdapter.reloadData(remembers, true);
    }
}
