/*
 * Builds a filter panel of up to three rows, each a single-choice group of VisitJournalType
 * options: members, visit types and audit states. addProperties refills the three lists and
 * pre-checks the option at each stored checked position. onCreateViewHolder gives each row's
 * holder a listener that rescans the row's list after a pick, writes the checked option's index
 * back into the matching position field and then calls the matching method on the registered
 * callback. onReset moves every group back to its first option and refreshes rows 0, 1 and 2 with
 * a payload. Row order is fixed: members, then visit types, then audit states.
 */
package com.ralvobex.crm.ui.adapter.work;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvobex.crm.R;
import com.ralvobex.crm.bean.work.VisitJournalType;
import com.ralvobex.crm.ui.viewholder.work.VisitJournalTypeViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 拜访日志属性过滤适配器
 */
public class VisitFilterConditionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View types for the three rows; getItemViewType maps positions 0, 1 and 2 to these in that
     * order.
     */
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    public static final int TYPE_THREE = 3;

    /**
     * The adapter owns these three list instances: addProperties clears and refills them, and the
     * getters hand out the same instances rather than copies.
     */
    private List<VisitJournalType> mUserMembers;
    private List<VisitJournalType> mVisitTypes;
    private List<VisitJournalType> mAuditTypes;

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private onJournalPropertyFilterCallback mCallback;

    /**
     * Index of the selected option in each group, starting at 0. Row listeners update it after a
     * pick, and addProperties reads it to decide which option to mark checked.
     */
    private int memberCheckedPosition;
    private int visitCheckedPosition;
    private int auditCheckedPosition;

    public VisitFilterConditionAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);

        mUserMembers = new ArrayList<>();
        mVisitTypes = new ArrayList<>();
        mAuditTypes = new ArrayList<>();

        visitCheckedPosition = 0;
        auditCheckedPosition = 0;
        memberCheckedPosition = 0;
    }

    public int getVisitCheckedPosition() {
        return visitCheckedPosition;
    }

    /**
     * Only stores the index; no option is marked until the next addProperties call.
     */
    public void setVisitCheckedPosition(int visitCheckedPosition) {
        this.visitCheckedPosition = visitCheckedPosition;
    }

    public int getAuditCheckedPosition() {
        return auditCheckedPosition;
    }

    public void setAuditCheckedPosition(int auditCheckedPosition) {
        this.auditCheckedPosition = auditCheckedPosition;
    }

    public int getMemberCheckedPosition() {
        return memberCheckedPosition;
    }

    public void setMemberCheckedPosition(int memberCheckedPosition) {
        this.memberCheckedPosition = memberCheckedPosition;
    }

    /**
     * 返回各属性列表
     */
    public List<VisitJournalType> getVisitTypes() {
        return mVisitTypes;
    }

    public List<VisitJournalType> getAuditTypes() {
        return mAuditTypes;
    }

    public List<VisitJournalType> getMembers() {
        return mUserMembers;
    }

    /**
     * All three lists are cleared first, so a null argument leaves its group empty, and
     * getItemCount then drops that group. No notify call is made here, so the caller must refresh
     * the list afterwards.
     */
    public void addProperties(List<VisitJournalType> visitTypes, List<VisitJournalType> auditTypes, List<VisitJournalType> members) {
        mUserMembers.clear();
        mVisitTypes.clear();
        mAuditTypes.clear();
        if (members != null) {
            mUserMembers.addAll(members);
            // Only the option whose index equals the stored position is set checked; the others
            // keep the checked flag they arrived with. With memberCheckedPosition 2 and five
            // members, item 2 is checked; with only two members, none is.
            for (int i = 0; i < mUserMembers.size(); i++) {
                if (i == memberCheckedPosition) {
                    mUserMembers.get(i).setChecked(true);
                }
            }
        }
        if (visitTypes != null) {
            mVisitTypes.addAll(visitTypes);
            for (int i = 0; i < mVisitTypes.size(); i++) {
                if (i == visitCheckedPosition) {
                    mVisitTypes.get(i).setChecked(true);
                }
            }
        }
        if (auditTypes != null) {
            mAuditTypes.addAll(auditTypes);
            for (int i = 0; i < mAuditTypes.size(); i++) {
                if (i == auditCheckedPosition) {
                    mAuditTypes.get(i).setChecked(true);
                }
            }
        }
    }

    /**
     * 属性列表数量由该属性是否有数据决定,若无数据表示该属性不可用,不予展示
     *
     * @return int类型的要展示的属性类型
     */
    @Override
    public int getItemCount() {
        // One row for each non-empty group, so the count is 0 to 3.
        int count = 0;
        if (!mUserMembers.isEmpty()) {
            count += 1;
        }
        if (!mVisitTypes.isEmpty()) {
            count += 1;
        }
        if (!mAuditTypes.isEmpty()) {
            count += 1;
        }

        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // Any position past 2 yields -1.
        int viewType = -1;
        switch (position) {
            case 0:
                viewType = TYPE_ONE;
                break;
            case 1:
                viewType = TYPE_TWO;
                break;
            case 2:
                viewType = TYPE_THREE;
                break;
        }
        return viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout and holder class; only the listener attached below
        // differs by view type.
        VisitJournalTypeViewHolder holder = new VisitJournalTypeViewHolder(mLayoutInflater.inflate(R.layout.item_journal_filter_type_one, parent, false));
        switch (viewType) {
            case TYPE_ONE:
                // After a pick, scans the holder's list, and the last checked option found sets
                // the stored index through indexOf. If none is checked, the stored position keeps
                // its old value. The stored index is updated before the callback fires, so a
                // listener can already read the new choice.
                holder.setOnPropertyCheckedCallback(() -> {
                    List<VisitJournalType> datas = holder.getDataModels();
                    for (VisitJournalType visitJournalType : datas) {
                        if (visitJournalType.isChecked()) {
                            memberCheckedPosition = datas.indexOf(visitJournalType);
                        }
                    }
                    if (mCallback != null) {
                        mCallback.onFilterMember();
                    }
                });
                return holder;
            case TYPE_TWO:
                holder.setOnPropertyCheckedCallback(() -> {
                    List<VisitJournalType> datas = holder.getDataModels();
                    for (VisitJournalType visitJournalType : datas) {
                        if (visitJournalType.isChecked()) {
                            visitCheckedPosition = datas.indexOf(visitJournalType);
                        }
                    }
                    if (mCallback != null) {
                        mCallback.onFilterVisitType();
                    }
                });
                return holder;
            case TYPE_THREE:
                holder.setOnPropertyCheckedCallback(() -> {
                    List<VisitJournalType> datas = holder.getDataModels();
                    for (VisitJournalType visitJournalType : datas) {
                        if (visitJournalType.isChecked()) {
                            auditCheckedPosition = datas.indexOf(visitJournalType);
                        }
                    }
                    if (mCallback != null) {
                        mCallback.onFilterAuditType();
                    }
                });
                return holder;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Derives the row from its position and binds the title string together with the live list
        // for that group.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case TYPE_ONE:
                ((VisitJournalTypeViewHolder) holder).bindHolder("负责人", mUserMembers);
                break;
            case TYPE_TWO:
                ((VisitJournalTypeViewHolder) holder).bindHolder("类型", mVisitTypes);
                break;
            case TYPE_THREE:
                ((VisitJournalTypeViewHolder) holder).bindHolder("审批状态", mAuditTypes);
                break;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case TYPE_ONE:
                ((VisitJournalTypeViewHolder) holder).bindHolder("负责人", mUserMembers);
                break;
            case TYPE_TWO:
                ((VisitJournalTypeViewHolder) holder).bindHolder("类型", mVisitTypes);
                break;
            case TYPE_THREE:
                ((VisitJournalTypeViewHolder) holder).bindHolder("审批状态", mAuditTypes);
                break;
        }
    }

    /**
     * 回复默认设置
     */
    public void onReset() {

        //用户
        memberCheckedPosition = 0;
        // Checks only the element that indexOf places at 0 and clears every other element. The row
        // is then refreshed with a payload.
        if (!mUserMembers.isEmpty()) {
            for (VisitJournalType member : mUserMembers) {
                if (mUserMembers.indexOf(member) == 0) {
                    member.setChecked(true);
                } else {
                    member.setChecked(false);
                }
            }
            notifyItemChanged(0, "changed");

        }

        //类型
        visitCheckedPosition = 0;
        if (!mVisitTypes.isEmpty()) {
            for (VisitJournalType visitType : mVisitTypes) {
                if (mVisitTypes.indexOf(visitType) == 0) {
                    visitType.setChecked(true);
                } else {
                    visitType.setChecked(false);
                }
            }
            notifyItemChanged(1, "changed");
        }

        //审批状态
        auditCheckedPosition = 0;
        if (!mAuditTypes.isEmpty()) {
            for (VisitJournalType auditType : mAuditTypes) {
                if (mAuditTypes.indexOf(auditType) == 0) {
                    auditType.setChecked(true);
                } else {
                    auditType.setChecked(false);
                }
            }
            notifyItemChanged(2, "changed");
        }
    }

    /**
     * A null listener is allowed; the row listeners test for null before calling it.
     */
    public void setonJournalPropertyFilterCallback(onJournalPropertyFilterCallback filterCallback) {
        mCallback = filterCallback;
    }

    /**
     * One method per group. Each is called after that group's stored position has been updated.
     */
    public interface onJournalPropertyFilterCallback {
        void onFilterMember();

        void onFilterVisitType();

        void onFilterAuditType();
    }
}
