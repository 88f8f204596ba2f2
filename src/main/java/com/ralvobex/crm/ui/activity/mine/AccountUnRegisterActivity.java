/*
 * Lets the user request deletion of their account. Tapping the button opens a confirmation dialog,
 * and confirming sends an unregister request through UnRegisterPresenter. On success the screen
 * closes and an UnRegisterEvent is posted on the default EventBus for subscribers to react to.
 */
package com.ralvobex.crm.ui.activity.mine;

import android.app.Activity;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;

import com.ralvobex.crm.R;
import com.ralvobex.crm.bean.mine.UnRegisterEvent;
import com.ralvobex.crm.presenter.loginregist.UnRegisterPresenter;
import com.ralvobex.crm.ui.activity.BaseActivity2;
import com.ralvobex.crm.ui.dialog.CommonQuestionDialog;
import com.ralvobex.crm.ui.viewinterface.loginregist.UnRegisterView;
import com.torvetec.common.utlil.CommonUtils;
import com.torvetec.common.utlil.ToastUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * des:注销账号
 **/
public class AccountUnRegisterActivity extends BaseActivity2<UnRegisterPresenter> implements UnRegisterView {

    @BindView(R.id.tv_unregister)
    TextView tvUnRegister;

    /**
     * Built lazily on the first tap and reused afterwards, so its size and callback are set up
     * only once.
     */
    private CommonQuestionDialog mDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_unregister;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tvUnRegister.setOnClickListener(v -> {
            showAlertTipDialog();
        });
    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    @Override
    protected void createPresenter() {
        super.createPresenter();
        if (basePresenter == null) {
            basePresenter = new UnRegisterPresenter();
        }
        if (!basePresenter.isViewAttached()) {
            basePresenter.attachView(this);
        }
    }

    @Override
    public void onUnRegisterOk() {
        ToastUtils.showToast(mContext, "注销成功");
        finish();
        // The event is posted after finish is called, so subscribers are notified while this
        // activity is already finishing.
        EventBus.getDefault().post(new UnRegisterEvent());
    }

    /**
     * The first call creates, shows, sizes and wires the dialog. Later calls only show it again.
     */
    private void showAlertTipDialog() {
        if (mDialog == null) {
            mDialog = new CommonQuestionDialog(mContext, "已仔细阅读注销须知\n并继续申请注销？", "取消", "确定");
            mDialog.show();
            Window window = mDialog.getWindow();
            window.setGravity(Gravity.CENTER);

            // 根据屏幕宽度设置dialog所占屏幕的大小
            Activity activity = (Activity) mContext;
            Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams attributes = window.getAttributes();
            // The dialog width is the display width minus 100 dp. On a 1080 px screen at density 3
            // that is 1080 - 300 = 780 px.
            attributes.width = defaultDisplay.getWidth() - CommonUtils.dp2px(mContext, 100); //设置宽度
            window.setAttributes(attributes);
            mDialog.setOnCallback(() -> requestUnRegister());
        } else {
            mDialog.show();
        }
    }

    /**
     * Runs only from the dialog's confirm callback, and the request carries an empty parameter
     * map.
     */
    private void requestUnRegister() {
        createCommonProgressDialog();
        cpd.setMessage("注销中");
        createPresenter();
        basePresenter.execute2("p/unRegister", 0, new HashMap<>());
    }
}
