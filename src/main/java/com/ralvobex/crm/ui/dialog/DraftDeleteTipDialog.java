/*
 * Asks the user to confirm deleting a draft in a two-button tip dialog. It reuses the draft-save
 * layout and overwrites its title and button texts in code. onCreate inflates the layout, binds
 * the views, then sets the texts and click handlers. Close dismisses, while confirm only notifies
 * OnDeleteDraftCallback and leaves dismissing to it.
 */
package com.ralvobex.crm.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvobex.crm.R;

public class DraftDeleteTipDialog extends Dialog {
    private Context mContext;
    private OnDeleteDraftCallback mCallback;
    private boolean isMaster = true;
    private String phone;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_close)
    TextView tvClose;
    @BindView(R.id.tv_continue)
    TextView tvContinue;

    public DraftDeleteTipDialog(Context context) {
        super(context, R.style.CustomDialog);
        mContext = context;
    }

    public DraftDeleteTipDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    /**
     * Unlike the other constructors, this one uses the default dialog theme rather than
     * CustomDialog.
     */
    public DraftDeleteTipDialog(Context context, boolean isMaster) {
        super(context);
        mContext = context;
        this.isMaster = isMaster;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, as the framework refuses window
        // features once content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = View.inflate(mContext, R.layout.dialog_draft_save_tip, null);
        // Binding against the inflated view works before setContentView because the lookups search
        // that view, not the window.
        ButterKnife.bind(this, view);
        setContentView(view);
        initView();
        initListener();
    }

    /**
     * These are fixed strings in code, not string resources, so they override whatever the shared
     * layout shows.
     */
    private void initView() {
        tvTitle.setText("是否确认删除?");
        tvClose.setText("取消");
        tvContinue.setText("确认");
    }

    private void initListener() {
        tvClose.setOnClickListener(view -> {
            dismiss();
        });
        // With no callback, confirm does nothing and the dialog stays open.
        tvContinue.setOnClickListener(view -> {
            if (mCallback != null)
                mCallback.onDeleteDraft();
        });
    }

    public void setOnDeleteDraftCallback(OnDeleteDraftCallback savaDraftCallback) {
        mCallback = savaDraftCallback;
    }

    public interface OnDeleteDraftCallback {
        void onDeleteDraft();
    }
}
