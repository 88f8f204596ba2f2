/*
 * Lets the user pick one leave type from a list of names. Each name is wrapped in a TypeData with
 * a checked flag, and the list feeds a TypeItemAdapter in a RecyclerView. A tap reports the
 * position to the caller, marks only that row checked, redraws and closes. The same list backs the
 * adapter and stays in the dialog, so the mark still shows when this instance is opened again.
 */
package com.ralvobex.crm.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralvobex.crm.R;
import com.torvetec.common.ui.adapter.CommonRcyAdapter;
import com.torvetec.common.ui.decoration.LinerlayoutSpaceItemDecoration;
import com.torvetec.common.ui.viewholder.ViewHolder;
import com.torvetec.common.utlil.CommonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CrmAskForLeaveTypeDialog extends Dialog {
    private Unbinder mUnbinder;

    @BindView(R.id.rcv_items)
    RecyclerView rcvItems;
    private TypeItemAdapter mAdapter;
    /**
     * Indexes follow the order of the names passed in, which is what the position given to the
     * callback refers to.
     */
    private List<TypeData> items = new ArrayList<>();
    private OnListItemClickListener mCallback;

    public CrmAskForLeaveTypeDialog(Context context, List<String> types) {
        super(context, R.style.CustomDialog);

        // A null list yields an empty dialog rather than an error.
        if(types != null){
            for (String type : types) {
                items.add(new TypeData(type));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_crm_ask_forleave_types);
        mUnbinder = ButterKnife.bind(this);

        //设置列表
        Context mContext = getContext();
        rcvItems.setLayoutManager(new LinearLayoutManager(mContext));

        mAdapter = new TypeItemAdapter(mContext, items, R.layout.item_crm_askforleave_type);
        rcvItems.setAdapter(mAdapter);
        int dividerHeight = CommonUtils.dp2px(mContext, 0.5f);
        // Transparent 0.5dp spacer between rows, converted to pixels for the screen density.
        LinerlayoutSpaceItemDecoration mDecoration = new LinerlayoutSpaceItemDecoration(Color.TRANSPARENT, dividerHeight);
        rcvItems.addItemDecoration(mDecoration);

        mAdapter.setOnListItemClickListener(new CommonRcyAdapter.OnListItemClickListener(){
            @Override
            public void onListItemClick(View view, int position) {
                if(mCallback != null)
                    mCallback.onListItemClick(view, position);

                TypeData item = items.get(position);

                // Clearing every flag before setting one keeps a single selection; tapping the row
                // already checked just leaves it checked.
                for (TypeData data : items) {
                    data.setChecked(false);
                }

                item.setChecked(true);
                // A full refresh is used because both the new row and the previously checked row
                // change.
                mAdapter.notifyDataSetChanged();

                // Any tap closes the dialog, so choosing takes a single step.
                dismiss();
            }
        });
    }

    @OnClick(R.id.tv_cancel)
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }

    public void setOperateCallback(OnListItemClickListener callback){
        mCallback = callback;
    }

    public interface OnListItemClickListener {
        void onListItemClick(View view, int position);
    }

    /**
     * Binds one row: a checked row gets the checked mark and orange text, any other row the
     * unchecked mark and black_333333 text.
     */
    static class TypeItemAdapter extends CommonRcyAdapter<TypeData> {
        public TypeItemAdapter(Context context, List<TypeData> data, int layoutId) {
            super(context, data, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, TypeData typeData, int position) {
            ImageView ivIcon = (ImageView) holder.getView(R.id.iv_icon);
            TextView tvName = (TextView) holder.getView(R.id.tv_name);

            if(typeData.checked){
                ivIcon.setImageResource(R.drawable.qjchecked_mark);
                tvName.setTextColor(mContext.getResources().getColor(R.color.orange_ff6700));
            }else {
                ivIcon.setImageResource(R.drawable.qjunchecked_mark);
                tvName.setTextColor(mContext.getResources().getColor(R.color.black_333333));
            }

            tvName.setText(typeData.getName());
        }
    }

    /**
     * Row model; checked starts false and changes only in the click handler, which keeps at most
     * one row true.
     */
    static class TypeData implements Serializable {
        private String name;
        private boolean checked;

        public TypeData(String name) {
            checked = false;
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
