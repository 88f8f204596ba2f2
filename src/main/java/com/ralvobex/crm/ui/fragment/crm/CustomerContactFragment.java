/*
 * Lists a customer's contacts inside a MultipleStatusView that shows loading, empty, no-network,
 * error or content screens. The contacts are fetched through a presenter from the URL and id in
 * the arguments. Tapping a contact stores its mobile number in mMobile and opens a dialog anchored
 * to the bottom of the screen, offering to dial or copy that number. The list is refetched on
 * initData, on retry, and on each FinishRefreshEvent or LoginStatusEvent posted on the default
 * EventBus while the fragment is registered, from initView until onDestroy.
 */
package com.ralvobex.crm.ui.fragment.crm;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ralvobex.crm.R;
import com.ralvobex.crm.bean.crm.FinishRefreshEvent;
import com.ralvobex.crm.bean.loginregist.LoginStatusEvent;
import com.ralvobex.crm.bean.work.CrmContactsBean;
import com.ralvobex.crm.presenter.crm.CustomerContactPresenter;
import com.ralvobex.crm.ui.adapter.crm.CustomerContactAdapter;
import com.ralvobex.crm.ui.dialog.CrmOperateDialog;
import com.ralvobex.crm.ui.fragment.BaseLazyFragment;
import com.ralvobex.crm.ui.viewinterface.crm.CustomerContactsView;
import com.torvetec.common.ui.adapter.CommonRcyAdapter;
import com.torvetec.common.ui.decoration.LinerlayoutSpaceItemDecoration;
import com.torvetec.common.ui.widget.MultipleStatusView;
import com.torvetec.common.utlil.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * note : 客户详情的客户联系人界面
 **/
public class CustomerContactFragment extends BaseLazyFragment<CustomerContactPresenter> implements CustomerContactsView {
    @BindView(R.id.rcv_items)
    RecyclerView rcvItems;
    private CustomerContactAdapter contactItemAdapter;
    @BindView(R.id.msv)
    MultipleStatusView msv;
    /**
     * Built on the first tap and reused for later ones; its callback reads mMobile when an option
     * is chosen, so it acts on the contact tapped last.
     */
    private CrmOperateDialog mCrmOperateDialog;
    /**
     * Mobile of the contact tapped last, shared by the click listener, showCrmModelDialog and the
     * dialog callback.
     */
    private String mMobile;

    public CustomerContactFragment() {
    }

    /**
     * Uses the same "crmId" and "crmUrl" keys that loadContactsList reads back.
     */
    public static CustomerContactFragment newInstance(int customerId, String crmApi) {
        Bundle bundle = new Bundle();
        bundle.putInt("crmId", customerId);
        bundle.putString("crmUrl", crmApi);
        CustomerContactFragment customerInfoFragment = new CustomerContactFragment();
        customerInfoFragment.setArguments(bundle);
        return customerInfoFragment;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        rcvItems.setLayoutManager(new LinearLayoutManager(mContext));
        contactItemAdapter = new CustomerContactAdapter(getContext(), new ArrayList<>(), R.layout.item_customer_contacts);
        rcvItems.setAdapter(contactItemAdapter);
        int rpx = CommonUtils.dp2px(mContext, 5);
        LinerlayoutSpaceItemDecoration spaceItemDecoration = new LinerlayoutSpaceItemDecoration(0, rpx);
        rcvItems.addItemDecoration(spaceItemDecoration);
        contactItemAdapter.setOnListItemClickListener(new CommonRcyAdapter.OnListItemClickListener() {
            @Override
            public void onListItemClick(View view, int position) {
                // A failed lookup, such as a position outside the adapter data, is printed and
                // swallowed, and no dialog opens.
                try {
                    CrmContactsBean mContactsBean = contactItemAdapter.getData().get(position);
                    mMobile = mContactsBean.getMobile();
                    showCrmModelDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    protected void initListener() {
        super.initListener();
        msv.setOnRetryClickListener(v -> {
            loadContactsList();
        });
    }

    @Override
    protected void initData() {
        loadContactsList();
    }

    @Override
    protected void createPresenter() {
        super.createPresenter();
        // loadContactsList calls this before every request; the checks keep a single presenter
        // with this view attached only once.
        if (basePresenter == null) {
            basePresenter = new CustomerContactPresenter();
        }
        if (!basePresenter.isViewAttached()) {
            basePresenter.attachView(this);
        }
    }

    @Override
    public void onGetCustomerContacts(List<CrmContactsBean> customerContacts) {
        msv.showContent();
        // The full list arrives in one response and is passed with true, as CustomerVisitFragment
        // does for its first page.
        contactItemAdapter.reloadData(customerContacts, true);
    }

    @Subscribe
    public void onFinishRefreshEvent(FinishRefreshEvent finishRefreshEvent) {
        loadContactsList();
    }

    @Subscribe
    public void onLoginStatusChange(LoginStatusEvent loginStatusEvent) {
        loadContactsList();
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Sends the customer id as "body" with request code 0; createPresenter runs first so
     * basePresenter is ready even on the first call.
     */
    private void loadContactsList() {
        Bundle arguments = getArguments();
        int crmId = arguments.getInt("crmId");
        String crmUrl = arguments.getString("crmUrl");
        Map<String, Object> urmMap = new HashMap<>();
        urmMap.put("body", crmId);
        createPresenter();
        basePresenter.execute2(crmUrl, 0, urmMap);
    }

    /**
     * The window is set up only when the dialog is first created. It is shown, then its window is
     * pinned to the bottom, stretched to the display width and given the bottomInOutAnimation
     * style. Later taps only show the existing dialog again.
     */
    private void showCrmModelDialog() {
        if (mCrmOperateDialog == null) {
            mCrmOperateDialog = new CrmOperateDialog(mContext, mMobile, "呼叫", "复制");
            mCrmOperateDialog.show();
            Window window = mCrmOperateDialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = display.getWidth();
            lp.windowAnimations = R.style.bottomInOutAnimation;
            window.setAttributes(lp);
            mCrmOperateDialog.setOperateCallback(new CrmOperateDialog.OperateCallback() {
                @Override
                public void onOperate(String childId) {
                    // "item1" is the first option (dial) and "item2" the second (copy); any other
                    // id does nothing and leaves the dialog open.
                    switch (childId) {
                        // 呼叫
                        case "item1":
                            // ACTION_DIAL opens the dialer with the number prefilled rather than
                            // placing the call.
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            Uri data = Uri.parse("tel:" + mMobile);
                            intent.setData(data);
                            startActivity(intent);
                            mCrmOperateDialog.dismiss();
                            break;
                        // 复制
                        case "item2":
                            ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                            // Puts the number on the system clipboard as plain text with the label
                            // "Label".
                            ClipData clipData = ClipData.newPlainText("Label", mMobile);
                            clipboard.setPrimaryClip(clipData);
                            mCrmOperateDialog.dismiss();
                            break;
                    }
                }
            });
        } else {
            mCrmOperateDialog.show();
        }
        // Runs on both paths so that a reused dialog also shows the number just tapped.
        mCrmOperateDialog.setMobile(mMobile);
    }

    @Override
    public void onNetWorkError(String msg, int requestCode) {
        super.onNetWorkError(msg, requestCode);
        msv.showNoNetwork();
    }

    @Override
    public void showLoading(int requestCode) {
        super.showLoading(requestCode);
        msv.showLoading();
    }

    @Override
    public void onDataEmpty(int requestCode) {
        super.onDataEmpty(requestCode);
        msv.showEmpty(false);
    }

    @Override
    public void toLogin(String msg, int requestCode) {
        super.toLogin(msg, requestCode);
        // A login-required response switches to the error screen until a LoginStatusEvent or retry
        // fetches again.
        msv.showError();
    }

    @Override
    public void showErrMsg(String msg, int requestCode) {
        super.showErrMsg(msg, requestCode);
        // A server error message leads to the same empty screen as an empty result.
        msv.showEmpty(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_customer_contacts;
    }
}
