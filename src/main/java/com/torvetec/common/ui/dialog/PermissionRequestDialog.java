/*
 * Shows a dialog explaining a missing permission, with a title and message given at construction.
 * Its single button closes the dialog and opens the app's system settings through PermissionUtil
 * so the user can grant the permission there.
 */
package com.torvetec.common.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.torvetec.common.R;
import com.torvetec.common.utlil.PermissionUtil;

/**
 * description: 获取权限时弹窗
 */
public class PermissionRequestDialog  extends Dialog{

    private Context mContext;

    private String title; // 权限弹窗标题

    private String message; // 权限弹窗信息

    /**
     * Title and message are only stored here and written to the views in onCreate, so they cannot
     * change after the dialog is created.
     */
    public PermissionRequestDialog(Context context, int theme,String title,String message) {
        super(context, theme);
        this.title = title;
        this.message = message;
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated with the constructor's context and no parent, then set as the
        // whole content view.
        this.setContentView(View.inflate(mContext, R.layout.dialog_permission_request,null));

        TextView tvTitle = (TextView)findViewById(R.id.tv_permission_dialog_title);
        TextView tvMsg = (TextView)findViewById(R.id.tv_permission_dialog_message);
        Button btnSetting = (Button)findViewById(R.id.btn_permission_dialog_setting);

        btnSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first, so it is not left on screen behind the settings
                // page.
                dismiss();
                //进入设置页自行打开权限
                PermissionUtil.startAppSettings(mContext);
            }
        });

        tvTitle.setText(title);
        tvMsg.setText(message);
    }
}
