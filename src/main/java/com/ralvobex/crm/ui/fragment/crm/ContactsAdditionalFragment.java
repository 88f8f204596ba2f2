/*
 * Shows a contact's extra details (telephone, email, fax, qq and remarks) in five text views. The
 * contact arrives serialized in the arguments and is bound in initView. After that, every
 * CrmContactsBean posted on the default EventBus is bound again through onUpdateDataEvent until
 * onDestroy unregisters the fragment. initData loads nothing.
 */
package com.ralvobex.crm.ui.fragment.crm;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.ralvobex.crm.R;
import com.ralvobex.crm.bean.work.CrmContactsBean;
import com.ralvobex.crm.ui.fragment.BaseLazyFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 联系人附属信息
 */
public class ContactsAdditionalFragment extends BaseLazyFragment {
    @BindView(R.id.tv_telephone)
    TextView tvTelephone;
    @BindView(R.id.tv_email)
    TextView tvEmail;
    @BindView(R.id.tv_fax)
    TextView tvFax;
    @BindView(R.id.tv_qq)
    TextView tvQq;
    @BindView(R.id.tv_remarks)
    TextView tvRemarks;

    /**
     * putSerializable requires CrmContactsBean to be Serializable; "contactsInfo" is the key
     * initView reads.
     */
    public static ContactsAdditionalFragment newInstance(CrmContactsBean contactsInfo) {
        Bundle args = new Bundle();
        args.putSerializable("contactsInfo", contactsInfo);
        ContactsAdditionalFragment fragment = new ContactsAdditionalFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        // This is null when the argument is absent, and bindContactsInfo then returns without
        // touching the views.
        CrmContactsBean contactsInfo = (CrmContactsBean) getArguments().getSerializable("contactsInfo");
        bindContactsInfo(contactsInfo);
    }

    /**
     * Receives any CrmContactsBean posted while registered, so all live instances show the same
     * contact.
     */
    @Subscribe
    public void onUpdateDataEvent(CrmContactsBean contactsDetail) {
        bindContactsInfo(contactsDetail);
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_contacts_additional;
    }

    /**
     * Null or empty values show "-", except the remark, which shows "无". Each view is set
     * independently, so the order of the steps does not matter.
     */
    private void bindContactsInfo(CrmContactsBean contactsInfo) {
        if (null == contactsInfo) {
            return;
        }
        String telephone = contactsInfo.getTelephone();
        telephone = TextUtils.isEmpty(telephone) ? "-" : telephone;
        tvTelephone.setText(telephone);

        String email = contactsInfo.getEmail();
        email = TextUtils.isEmpty(email) ? "-" : email;
        tvEmail.setText(email);

        String qq = contactsInfo.getQq();
        qq = TextUtils.isEmpty(qq) ? "-" : qq;
        tvQq.setText(qq);

        String fax = contactsInfo.getFax();
        fax = TextUtils.isEmpty(fax) ? "-" : fax;
        tvFax.setText(fax);

        String remark = contactsInfo.getRemark();
        remark = TextUtils.isEmpty(remark) ? "无" : remark;
        tvRemarks.setText(remark);
    }
}
