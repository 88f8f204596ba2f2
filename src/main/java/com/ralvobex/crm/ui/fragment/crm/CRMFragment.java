/*
 * Builds the CRM home screen: a toolbar padded below the status bar and three four-column grids of
 * fixed entries, each of which opens an activity when tapped. initRcvItems picks the entry list by
 * section number (0 for CRM records, 1 for daily office work, 2 for study), installs a
 * CRMElementAdapter, and routes clicks to onCrmElementClick along with that section.
 * onCrmElementClick maps each section and position pair to an activity, so the item order in each
 * generate method must match the cases of its switch. Views are bound in onCreateView and unbound
 * in onDestroyView.
 */
package com.ralvobex.crm.ui.fragment.crm;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralvobex.crm.R;
import com.ralvobex.crm.bean.crm.CrmElementData;
import com.ralvobex.crm.ui.activity.crm.attendance.AskForLeaveActivity;
import com.ralvobex.crm.ui.activity.crm.attendance.AttendancePunchActivity;
import com.ralvobex.crm.ui.activity.crm.attendance.OutSignInActivity;
import com.ralvobex.crm.ui.activity.crm.business.CRMBusinessActivity;
import com.ralvobex.crm.ui.activity.crm.contacts.CRMContactsActivity;
import com.ralvobex.crm.ui.activity.crm.customer.CRMCustomerActivity;
import com.ralvobex.crm.ui.activity.crm.opensea.CRMContactsOpenseaActivity;
import com.ralvobex.crm.ui.activity.crm.study.WorkbenchHotActivity;
import com.ralvobex.crm.ui.activity.crm.study.WorkbenchStudyActivity;
import com.ralvobex.crm.ui.adapter.crm.CRMElementAdapter;
import com.ralvobex.crm.ui.fragment.BaseLazyFragment;
import com.torvetec.common.ui.adapter.CommonRcyAdapter;
import com.torvetec.common.ui.widget.MyToolbar;
import com.torvetec.common.utlil.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class CRMFragment extends BaseLazyFragment {
    /**
     * Holds the handle returned by the binding in onCreateView; onDestroyView releases it.
     */
    Unbinder unbinder;
    @BindView(R.id.my_toolbar)
    MyToolbar myToolbar;
    @BindView(R.id.rcv_items)
    RecyclerView rcvItems;
    @BindView(R.id.rcv_items2)
    RecyclerView rcvItems2;
    @BindView(R.id.rcv_items3)
    RecyclerView rcvItems3;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The status bar height becomes the toolbar's top padding so its content sits below the
        // status bar; the back arrow is hidden.
        int height = CommonUtils.getStatusBarHeight(getActivity());
        myToolbar.setToolBarPaddingTop(height);
        myToolbar.setBackArrowIsVisible(false);
        // The section number passed here is what onCrmElementClick switches on, so these indices
        // must stay in step with its cases.
        initRcvItems(0, rcvItems);
        initRcvItems(1, rcvItems2);
        initRcvItems(2, rcvItems3);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_crm;
    }

    private void initRcvItems(int section, RecyclerView rcv) {
        // The CRM list is built first and replaced for sections 1 and 2, so any other section
        // shows the CRM entries.
        List<CrmElementData> list = generateCrmData();
        if (section == 1) {
            list = generateDailyWorkData();
        }
        if (section == 2) {
            list = generateStudyData();
        }
        // With four columns, the CRM section fills one row with four items, daily work shows three
        // and study shows two.
        rcv.setLayoutManager(new GridLayoutManager(mContext, 4));
        CRMElementAdapter adapter = new CRMElementAdapter(getContext(), list, R.layout.item_crm_element);
        rcv.setAdapter(adapter);
        adapter.setOnListItemClickListener(new CommonRcyAdapter.OnListItemClickListener() {
            @Override
            public void onListItemClick(View view, int position) {
                // section is captured from the enclosing call, so each grid's listener reports its
                // own section.
                onCrmElementClick(view, section, position);
            }
        });
    }

    /**
     * Positions with no case, and sections other than 0 to 2, do nothing. For example, section 1
     * position 2 opens OutSignInActivity, and position 3 cannot occur there because that list has
     * three items. The view argument is unused.
     */
    private void onCrmElementClick(View view, int section, int position) {
        switch (section) {
            case 0:
                switch (position) {
                    case 0:
                        CRMCustomerActivity.openCRMICustomer(mContext, true);
                        break;
                    case 1:
                        CRMContactsActivity.openCRMIContacts(mContext, true);
                        break;
                    case 2:
                        CRMContactsOpenseaActivity.openCRMIContactsOpensea(mContext);
                        break;
                    case 3:
                        CRMBusinessActivity.openCRMIBusiness(mContext, true);
                        break;
                }
                break;
            case 1:
                switch (position) {
                    case 0:
                        AttendancePunchActivity.openInstance(mContext);
                        break;
                    case 1:
                        AskForLeaveActivity.openInstance(mContext);
                        break;
                    case 2:
                        OutSignInActivity.openInstance(mContext);
                        break;
                }
                break;
            case 2:
                switch (position) {
                    case 0:
                        WorkbenchStudyActivity.openCRMICustomer(mContext);
                        break;
                    case 1:
                        WorkbenchHotActivity.openWorkbenchHot(mContext);
                        break;
                }
                break;
        }
    }

    /**
     * 生成CRM元素
     */
    private List<CrmElementData> generateCrmData() {
        // List order defines the positions: 0 customers, 1 contacts, 2 contacts open sea, 3
        // business opportunities, matching section 0 in onCrmElementClick.
        List<CrmElementData> list = new ArrayList<>();
        CrmElementData item1 = new CrmElementData();
        item1.setResId(R.drawable.customer_mark);
        item1.setName("客户");

        CrmElementData item2 = new CrmElementData();
        item2.setResId(R.drawable.contacts_mark);
        item2.setName("联系人");
        CrmElementData item3 = new CrmElementData();
        item3.setResId(R.drawable.opensea_mark);
        item3.setName("联系人公海");
        CrmElementData item4 = new CrmElementData();
        item4.setResId(R.drawable.business_mark);
        item4.setName("商机");
        list.add(item1);
        list.add(item2);
        list.add(item3);
        list.add(item4);
        return list;
    }

    /**
     * 生成日常办公元素
     */
    private List<CrmElementData> generateDailyWorkData() {
        // Positions 0 clock-in, 1 leave request and 2 outing sign-in match the cases of section 1.
        List<CrmElementData> list = new ArrayList<>();
        CrmElementData item1 = new CrmElementData();
        item1.setResId(R.mipmap.gzt_kq);
        item1.setName("考勤打卡");

        CrmElementData item2 = new CrmElementData();
        item2.setResId(R.mipmap.gzt_qj);
        item2.setName("请假");
        CrmElementData item3 = new CrmElementData();
        item3.setResId(R.mipmap.gzt_qd);
        item3.setName("外出签到");
        list.add(item1);
        list.add(item2);
        list.add(item3);
        return list;
    }

    /**
     * Position 0 is training courses and position 1 is learning popularity, opened by the cases of
     * section 2.
     */
    private List<CrmElementData> generateStudyData() {
        List<CrmElementData> list = new ArrayList<>();
        CrmElementData item1 = new CrmElementData();
        item1.setResId(R.drawable.pxkc_mark);
        item1.setName("培训课程");

        CrmElementData item2 = new CrmElementData();
        item2.setResId(R.drawable.rdu_mark);
        item2.setName("学习热度");
        list.add(item1);
        list.add(item2);
        return list;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds the @BindView fields against the view the superclass returns and keeps the handle
        // for onDestroyView.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // unbind sets the bound fields to null and throws if it runs again without a new bind.
        super.onDestroyView();
        unbinder.unbind();
    }
}
