/*
 * Lets the user create a new sales opportunity or edit one passed in through the launching intent,
 * then saves it through BusinessEditPresenter. On start it fills the form from any passed bean and
 * requests the opportunity types, all users and the cooperation options; the presenter's results
 * come back through the BusinessEditView callbacks, which cache the picker lists. Customer and
 * team-member choices come back from other screens as EventBus events, so the activity stays
 * registered from initView until onDestroy. The picker and event handlers fill the type, stage,
 * cooperation, customer and member fields that commitBusinessInfo gathers into one bean and sends
 * to the save endpoint.
 */
package com.ralvobex.crm.ui.activity.crm.business;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.ralvobex.crm.R;
import com.ralvobex.crm.bean.crm.CrmBusinessBean;
import com.ralvobex.crm.bean.crm.CustomerSelectEvent;
import com.ralvobex.crm.bean.crm.DictConfigBean;
import com.ralvobex.crm.bean.crm.FinishRefreshEvent;
import com.ralvobex.crm.bean.journal.MemberEntity;
import com.ralvobex.crm.bean.work.CrmCustomerBean;
import com.ralvobex.crm.bean.work.VisitMemberEvent;
import com.ralvobex.crm.presenter.crm.BusinessEditPresenter;
import com.ralvobex.crm.ui.activity.BaseActivity2;
import com.ralvobex.crm.ui.activity.crm.customer.CRMCustomerActivity;
import com.ralvobex.crm.ui.activity.work.VisitReceiversActivity;
import com.ralvobex.crm.ui.dialog.WorkVisitDateDialog;
import com.ralvobex.crm.ui.viewinterface.crm.BusinessEditView;
import com.ralvobex.crm.utils.CommonUtils;
import com.torvetec.common.ui.widget.MyToolbar;
import com.torvetec.common.utlil.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述：新建或编辑商机信息
 */
public class BusinessEditActivity extends BaseActivity2<BusinessEditPresenter> implements BusinessEditView {

    /**
     * Kinds of option picker; getDictConfigByType and setCustomerProperty use them to choose which
     * cached list and which fields a picker row affects.
     */
    public final int TYPE_COOPERATION = 1;//合作关系
    public final int TYPE_BUSINESS_TYPE = 2;//商机类型
    public final int TYPE_BUSINESS_STATUS = 3;//商机阶段

    @BindView(R.id.my_toolbar)
    MyToolbar myToolbar;

    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_save)
    TextView tvSave;

    @BindView(R.id.tv_business_name)
    EditText tvBusinessName;
    @BindView(R.id.tv_predict_money)
    EditText tvPredictMoney;
    @BindView(R.id.tv_type_name)
    TextView tvTypeName;

    //商机阶段
    @BindView(R.id.tv_business_status)
    TextView tvBusinessStatus;

    //赢单率
    @BindView(R.id.tv_proportion_money)
    EditText tvProportionMoney;

    //预计成交日期
    @BindView(R.id.tv_deal_date)
    TextView tvDealDate;
    //资源情况
    @BindView(R.id.tv_res_remark)
    EditText tvResRemark;
    //差异情况
    @BindView(R.id.tv_dif_remark)
    EditText tvDifRemark;
    //需求情况
    @BindView(R.id.tv_need_remark)
    EditText tvNeedRemark;
    //计划情况
    @BindView(R.id.tv_plan_remark)
    EditText tvPlanRemark;
    //备注
    @BindView(R.id.tv_remark)
    EditText tvRemark;

    @BindView(R.id.tv_relation_customer)
    TextView tvRelationCustomer;
    @BindView(R.id.tv_project_type)
    TextView tvProjectType;
    @BindView(R.id.tv_team_member)
    TextView tvTeamMember;//团队成员


    /**
     * Rebuilt on each picker opening so its select callback captures the kind of option being
     * picked.
     */
    private OptionsPickerView pvCustomOptions;//自定义的Picker
    /**
     * Built on the first date pick and reused after that.
     */
    private WorkVisitDateDialog mWorkVisitDateDialog;//日期选择对话框

    /**
     * Set only in edit mode; commitBusinessInfo then writes into this same object, so it holds the
     * edited values when onBusinessInfoSaveOk posts it.
     */
    private CrmBusinessBean mBusinessInfo = null;


    /**
     * Opens the form with no bean attached, so initBusinessInfo returns early and the screen works
     * in create mode.
     */
    public static void openEdit(Context mContext) {
        Intent intent = new Intent(mContext, BusinessEditActivity.class);
        mContext.startActivity(intent);
    }

    //编辑商机
    public static void openEdit(Context mContext, CrmBusinessBean businessBean) {
        Intent intent = new Intent(mContext, BusinessEditActivity.class);
        // The key must match the one initBusinessInfo reads back; the bean travels as a
        // Serializable extra.
        intent.putExtra("businessInfo", businessBean);
        mContext.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_business_edit;
    }

    /**
     * Registration here pairs with the isRegistered check in onDestroy, so the customer and member
     * events are only received while the screen exists.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        //注册订阅者
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    @Override
    protected void initData() {
        super.initData();

        // initBusinessInfo runs first so that selMembers is already set from the edited bean when
        // the user list arrives in onGetAllUsers.
        initBusinessInfo();
        requestBusinessTypes();
        requestAllUsers();
        requestCustomerConfig("cooperation_type", 49);
    }

    @Override
    protected void createPresenter() {
        super.createPresenter();
        // Safe to call repeatedly, because a presenter is made once and attached only if it is not
        // already attached; each request method calls it first for that reason.
        if (basePresenter == null) {
            basePresenter = new BusinessEditPresenter();
        }
        if (!basePresenter.isViewAttached()) {
            basePresenter.attachView(this);
        }
    }

    @Override
    protected void onDestroy() {
        //解除
        if (EventBus.getDefault().isRegistered(this)) {
            // Unregisters before super.onDestroy so no event reaches views that are being torn
            // down.
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Pickers need their lists already cached; a click does nothing until the matching list has
     * loaded (see getDictConfigByType).
     */
    @OnClick({R.id.tv_cancel,
            R.id.tv_save,
            R.id.ll_project_type,
            R.id.rl_type_name,
            R.id.rl_business_status,
            R.id.ll_deal_date,
            R.id.ll_relation_customer,
            R.id.ll_team_member})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                this.finish();
                break;
            case R.id.tv_save:
                commitBusinessInfo();
                break;
            case R.id.ll_relation_customer:
                // The chosen customer comes back as a CustomerSelectEvent handled by
                // onCustomerSelect.
                CRMCustomerActivity.openRelateCustomer(mContext, true);
                break;
            case R.id.rl_type_name://选择商机类型
                initCustomOptionPicker(TYPE_BUSINESS_TYPE);
                break;
            case R.id.rl_business_status://选择商机阶段
                initCustomOptionPicker(TYPE_BUSINESS_STATUS);
                break;
            case R.id.ll_project_type://选择合作关系
                initCustomOptionPicker(TYPE_COOPERATION);
                break;
            case R.id.ll_team_member://团队成员
                // Passes the current selection as a comma-joined id string so the member screen
                // can preselect it, for example selMembers [3, 7] gives "3,7"; with nothing
                // selected an empty string is sent.
                StringBuilder userIds = new StringBuilder();
                if (selMembers != null && !selMembers.isEmpty()) {
                    for (Integer userId : selMembers) {
                        if (userIds.length() > 0) {
                            userIds.append(",");
                        }
                        userIds.append(userId);
                    }
                }
                VisitReceiversActivity.toVisitReceivers(mContext, "businessmember", userIds.toString(), "");
                break;
            case R.id.ll_deal_date:
                showVisitDateModelDialog("timeend");
                break;
        }
    }

    /**
     * 合作关系列表
     */
    private List<DictConfigBean> cooperationTypes;

    /**
     * 商机类型列表
     */
    private List<DictConfigBean> businessTypes;

    /**
     * 商机阶段列表
     */
    private List<DictConfigBean> businessStatuses;

    /**
     * User ids of the team members; set from the edited bean or from a VisitMemberEvent, and sent
     * as the rwUserIdList on save.
     */
    private List<Integer> selMembers;

    /**
     * Inserts a "请选择" placeholder at index 0 of the received list itself, so a picker row index
     * equals a list index; only request code 49 (cooperation types, as requested from initData) is
     * stored.
     */
    @Override
    public void onDictConfig(List<DictConfigBean> customerConfigs, int requestCode) {
        DictConfigBean defBean = new DictConfigBean();
        defBean.setName("请选择");
        customerConfigs.add(0, defBean);

        if (requestCode == 49) {
            //合作关系
            cooperationTypes = customerConfigs;
        }
    }

    /**
     * Converts the types to DictConfigBean rows with the type id as a string value, after a
     * placeholder row that has no value set.
     */
    @Override
    public void onBusinessTypes(List<CrmBusinessBean.BusinessTypeBean> businessTypes) {
        // The placeholder has no value, so setCustomerProperty ignores it for types and stages.
        List<DictConfigBean> datas = new ArrayList<>();
        DictConfigBean defBean = new DictConfigBean();
        defBean.setName("请选择");
        datas.add(0, defBean);
        for (CrmBusinessBean.BusinessTypeBean typeBean : businessTypes) {
            DictConfigBean configBean = new DictConfigBean();
            configBean.setName(typeBean.getName());
            configBean.setValue(String.valueOf(typeBean.getTypeId()));
            datas.add(configBean);
        }
        this.businessTypes = datas;
    }

    /**
     * Same conversion as onBusinessTypes but for stages; this list replaces any earlier one, which
     * is why a new type choice asks for stages again.
     */
    @Override
    public void onBusinessStatuses(List<CrmBusinessBean.BusinessStatusBean> businessStatuses) {
        List<DictConfigBean> datas = new ArrayList<>();
        DictConfigBean defBean = new DictConfigBean();
        defBean.setName("请选择");
        datas.add(0, defBean);
        for (CrmBusinessBean.BusinessStatusBean statusBean : businessStatuses) {
            DictConfigBean configBean = new DictConfigBean();
            configBean.setName(statusBean.getName());
            configBean.setValue(String.valueOf(statusBean.getStatusId()));
            datas.add(configBean);
        }
        this.businessStatuses = datas;
    }

    /**
     * Posts a refresh event carrying the customer id and, in edit mode, the updated bean, then
     * closes the screen.
     */
    @Override
    public void onBusinessInfoSaveOk() {
        ToastUtils.showToast(mContext, "商机信息保存成功！");
        //通知刷新界面
        FinishRefreshEvent finishRefreshEvent = new FinishRefreshEvent();
        finishRefreshEvent.setId(customerId);
        EventBus.getDefault().post(finishRefreshEvent);

        // Only edit mode has a bean to post; a new opportunity is announced through the refresh
        // event alone.
        if (mBusinessInfo != null) {
            EventBus.getDefault().post(mBusinessInfo);
        }
        this.finish();
    }

    /**
     * Turns the selected ids into names for display; with no selection the text is left as it is.
     */
    @Override
    public void onGetAllUsers(List<MemberEntity> memberEntities) {
        if (selMembers != null && !selMembers.isEmpty()) {
            //组装团队成员
            StringBuilder sb = new StringBuilder();
            // Names keep the order of selMembers; an id with no matching user or a blank name is
            // left out, so ids [5, 2] where only user 2 is named "B" show just "B".
            for (Integer userId : selMembers) {
                for (MemberEntity memberEntity : memberEntities) {
                    String mUserName = memberEntity.getRealname();
                    if (userId.equals(memberEntity.getUserId()) && !TextUtils.isEmpty(mUserName)) {
                        if (sb.length() > 0) {
                            sb.append(",");
                        }
                        sb.append(mUserName);
                    }
                }
            }
            tvTeamMember.setText(sb.toString());
        }
    }

/************************************************* EventBus 订阅事件 **************************************/

    private Integer customerId;//客户ID

    //选择关联客户
    @Subscribe
    public void onCustomerSelect(CustomerSelectEvent customerSelectEvent) {
        // Stores the customer id that commitBusinessInfo requires and onBusinessInfoSaveOk sends;
        // a null customer leaves the earlier choice unchanged.
        CrmCustomerBean customer = customerSelectEvent.getCustomer();
        if (customer != null) {
            customerId = customer.getCustomerId();
            String customerName = customer.getCustomerName();
            tvRelationCustomer.setText(TextUtils.isEmpty(customerName) ? "" : customerName);
        }
    }

    //选择团队成员
    @Subscribe
    public void onVisitMemberEvent(VisitMemberEvent visitMemberEvent) {
        // The member screen's result replaces the whole selection; an empty list clears both
        // selMembers and the shown names.
        List<MemberEntity> memberEntities = visitMemberEvent.getMemberEntities();
        if (memberEntities == null) return;
        List<Integer> memberIds = new ArrayList<>();
        StringBuilder sb = new StringBuilder();
        for (MemberEntity memberEntity : memberEntities) {
            String mUserName = memberEntity.getRealname();
            if (sb.length() > 0) {
                sb.append(",");
            }
            sb.append(mUserName);
            memberIds.add(memberEntity.getUserId());
        }
        // Ids and names are gathered in the same pass, so they stay in the same order.
        selMembers = memberIds;
        tvTeamMember.setText(sb.toString());
    }

    /********************************************** http request ******************************************/

    //获取客户配置
    private void requestCustomerConfig(String groupFlag, int requestCode) {
        // Request code 49 is the value onDictConfig checks to store the list as cooperation types.
        createPresenter();
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("groupFlag", groupFlag);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HashMap<String, Object> paramMap = new HashMap<>();
        // The JSON object goes to the presenter as a string under the "body" key, the same form
        // every request here uses.
        paramMap.put("body", jsonBody.toString());
        basePresenter.execute2("p/adminConfig/list", requestCode, paramMap);
    }

    //获取全部用户
    private void requestAllUsers() {
        // Called from initData and again from initBusinessInfo when the edited bean has members;
        // onGetAllUsers uses the full list to map those ids to names.
        createPresenter();
        HashMap<String, Object> paramMap = new HashMap<>();
        basePresenter.execute2("p/adminUser/allUserList", 34, paramMap);
    }

    //请求商机类型
    private void requestBusinessTypes() {
        createPresenter();
        JSONObject jsonBody = new JSONObject();
        try {
            // Asks only for types whose status is 1.
            jsonBody.put("status", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("body", jsonBody.toString());
        basePresenter.execute2("p/crmBusinessType/list", 47, paramMap);
    }

    //请求商机阶段
    private void requestBusinessStatus(Integer typeId) {
        // Called whenever the type becomes known, from the edited bean or a new type pick, because
        // the stage list depends on the type id.
        createPresenter();
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("typeId", typeId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("body", jsonBody.toString());
        basePresenter.execute2("p/crmBusinessStatus/list", 48, paramMap);
    }

    //保存商机信息
    private void commitBusinessInfo() {
        // Name and customer are the only required fields; either missing shows a toast and nothing
        // is sent.
        String businessName = tvBusinessName.getText().toString();
        if (TextUtils.isEmpty(businessName)) {
            ToastUtils.showToast(mContext, "请输入商机名称");
            return;
        }

        if (customerId == null) {
            ToastUtils.showToast(mContext, "请选择客户");
            return;
        }

        // In edit mode the existing bean is changed in place, so fields not touched below keep
        // their loaded values.
        CrmBusinessBean businessInfo = new CrmBusinessBean();
        if (mBusinessInfo != null) {
            businessInfo = mBusinessInfo;
        }
        businessInfo.setBusinessName(businessName);

        // An empty field is skipped rather than cleared, so in edit mode blanking the text keeps
        // the old value; "1200" is stored as the Integer 1200.
        String predictMoney = tvPredictMoney.getText().toString();
        if (!TextUtils.isEmpty(predictMoney)) {
            businessInfo.setPredictMoney(Integer.valueOf(predictMoney));
        }

        String proportionMoney = tvProportionMoney.getText().toString();
        if (!TextUtils.isEmpty(proportionMoney)) {
            businessInfo.setProportionMoney(Integer.valueOf(proportionMoney));
        }

        //商机类型
        if (typeId != null) {
            businessInfo.setTypeId(typeId);
        }
        if (!TextUtils.isEmpty(typeName)) {
            businessInfo.setTypeName(typeName);
        }

        //商机阶段
        if (statusId != null) {
            businessInfo.setStatusId(statusId);
        }
        if (!TextUtils.isEmpty(statusName)) {
            businessInfo.setStatusName(statusName);
        }

        //预计成交日期
        String dealDate = tvDealDate.getText().toString();
        if (!TextUtils.isEmpty(dealDate)) {
            businessInfo.setDealDate(dealDate);
        }
        //资源情况
        String resRemark = tvResRemark.getText().toString();
        if (!TextUtils.isEmpty(resRemark)) {
            businessInfo.setResremark(resRemark);
        }
        //差异情况
        String difRemark = tvDifRemark.getText().toString();
        if (!TextUtils.isEmpty(difRemark)) {
            businessInfo.setDifremark(difRemark);
        }
        //需求情况
        String needRemark = tvNeedRemark.getText().toString();
        if (!TextUtils.isEmpty(needRemark)) {
            businessInfo.setNeedremark(needRemark);
        }
        //计划情况
        String planRemark = tvPlanRemark.getText().toString();
        if (!TextUtils.isEmpty(planRemark)) {
            businessInfo.setPlanremark(planRemark);
        }
        //备注
        String remark = tvRemark.getText().toString();
        if (!TextUtils.isEmpty(remark)) {
            businessInfo.setRemark(remark);
        }

        businessInfo.setCustomerId(customerId);
        String customerName = tvRelationCustomer.getText().toString();
        if (!TextUtils.isEmpty(customerName)) {
            businessInfo.setCustomerName(customerName);
        }
        // Stays unset when the cooperation placeholder was picked or nothing was chosen, so the
        // bean keeps any earlier cooperation type.
        if (!TextUtils.isEmpty(cooperationType)) {
            businessInfo.setCooperationType(cooperationType);
        }

        //团队成员
        if (selMembers != null) {
            // Sent only once a selection exists; an empty list from the member screen is still
            // sent and replaces the old members.
            businessInfo.setRwUserIdList(selMembers);
        }

        // The whole bean goes as Gson JSON under "body" with request code 50.
        String jsonBody = new Gson().toJson(businessInfo);
        createPresenter();
        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("body", jsonBody);
        basePresenter.execute2("p/crmBusiness/save", 50, paramMap);
    }

    /**
     * Current picker choices; typeId and statusId are also seeded from the edited bean, while
     * typeName and statusName are set only by the pickers.
     */
    private Integer typeId = null; //商机类型ID
    private String typeName = null;
    private Integer statusId = null; //商机阶段ID
    private String statusName = null;
    private String cooperationType = null;//合作关系

    /**
     * Returns the cached list for the given kind, or null when the kind is unknown or its list has
     * not arrived yet, which callers treat as nothing to pick.
     */
    private List<DictConfigBean> getDictConfigByType(int customerType) {
        List<DictConfigBean> mCustomerConfigs = null;
        if (customerType == TYPE_COOPERATION) {//合作关系
            return cooperationTypes;
        } else if (customerType == TYPE_BUSINESS_TYPE) {//商机类型
            return businessTypes;
        } else if (customerType == TYPE_BUSINESS_STATUS) {//商机阶段
            return businessStatuses;
        }
        return mCustomerConfigs;
    }

    //编辑商机信息中的客户属性时
    private void setCustomerProperty(int customerType, int position) {
        // position is the picker row, which matches the list index because each list begins with
        // its placeholder.
        List<DictConfigBean> customerConfigs = getDictConfigByType(customerType);
        if (customerConfigs != null) {
            // Guards against a row index beyond the list, which can happen if the list was
            // replaced while the picker was open.
            if (position < customerConfigs.size()) {
                DictConfigBean customerConfigBean = customerConfigs.get(position);
                final String name = customerConfigBean.getName();
                String valueSrc = customerConfigBean.getValue();
                // A row without a value, such as the placeholder, is ignored for type and stage;
                // for cooperation it is accepted, so picking "请选择" clears the chosen cooperation
                // type.
                if (customerType != TYPE_COOPERATION && TextUtils.isEmpty(valueSrc)) return;
                if (customerType == TYPE_COOPERATION) {//合作关系
                    cooperationType = valueSrc;
                    tvProjectType.setText(name);
                } else if (customerType == TYPE_BUSINESS_TYPE) {//商机类型
                    // The value is the type id stored as a string in onBusinessTypes, so it is
                    // parsed back to an Integer.
                    typeId = Integer.valueOf(valueSrc);
                    typeName = name;
                    tvTypeName.setText(name);
                    //清空商机阶段
                    statusId = null;
                    statusName = null;
                    // A stage belongs to one type, so the old stage is also cleared on the edited
                    // bean; otherwise commitBusinessInfo, which skips null choices, would send the
                    // stale stage.
                    if (mBusinessInfo != null) {
                        mBusinessInfo.setStatusId(null);
                        mBusinessInfo.setStatusName(null);
                    }
                    tvBusinessStatus.setText("");
                    // Until this response arrives the stage picker still shows the previous type's
                    // list.
                    requestBusinessStatus(typeId);
                } else if (customerType == TYPE_BUSINESS_STATUS) {//商机阶段
                    statusId = Integer.valueOf(valueSrc);
                    statusName = name;
                    tvBusinessStatus.setText(name);
                }
            }
        }
    }

    //选项选择器  自定义的view
    private void initCustomOptionPicker(int customerType) {
        // businessStatuses is filled once a type is known, either loaded in edit mode or picked
        // here, so the stage picker does nothing until then.
        List<DictConfigBean> customerConfigs = getDictConfigByType(customerType);
        // The stage list is null until a type is known, so the picker simply does not open.
        if (customerConfigs == null) return;

        // Cleared so the new builder's callbacks refer to the picker being built for this click.
        pvCustomOptions = null;

        // Only the first wheel's index is used; the others are ignored because this picker has one
        // column.
        pvCustomOptions = new OptionsPickerView.Builder(this, (options1, option2, options3, v) -> setCustomerProperty(customerType, options1))
                .setLayoutRes(R.layout.pickerview_custom_options, customView -> {
                    TextView tvFinish = customView.findViewById(R.id.tv_finish);
                    TextView ivCancel = customView.findViewById(R.id.iv_cancel);
                    // returnData fires the select callback with the current row before the picker
                    // closes; cancel closes it without any change.
                    tvFinish.setOnClickListener(v -> {
                        pvCustomOptions.returnData();
                        pvCustomOptions.dismiss();
                    });

                    ivCancel.setOnClickListener(v -> pvCustomOptions.dismiss());

                })
                .build();

        // Rows show only the names, in list order, so the index returned maps back to the same
        // DictConfigBean.
        List<String> mOptionsData = new ArrayList<>();
        for (DictConfigBean customerConfigBean : customerConfigs) {
            mOptionsData.add(customerConfigBean.getName());
        }
        pvCustomOptions.setPicker(mOptionsData);
        pvCustomOptions.show();
    }

    /**
     * Reads the bean passed by openEdit; without one the method returns and the form stays empty
     * for a new opportunity.
     */
    private void initBusinessInfo() {
        CrmBusinessBean businessInfo = (CrmBusinessBean) getIntent().getSerializableExtra("businessInfo");
        if (businessInfo == null) return;
        mBusinessInfo = businessInfo;

        myToolbar.setTitle("编辑商机");

        CommonUtils.updateTextForTextView(tvBusinessName, businessInfo.getBusinessName());
        CommonUtils.updateTextForTextView(tvPredictMoney, businessInfo.getPredictMoney());
        CommonUtils.updateTextForTextView(tvProportionMoney, businessInfo.getProportionMoney());
        //商机类型
        Integer mTypeId = businessInfo.getTypeId();
        // Loading the stage list for the saved type lets the stage picker work without first
        // choosing a type.
        if (mTypeId != null) {
            typeId = mTypeId;
            requestBusinessStatus(mTypeId);
        }
        // Ids are kept apart from the form so that a save without new picks sends the same type,
        // stage and customer.
        Integer mStatusId = businessInfo.getStatusId();
        if (mStatusId != null) {
            statusId = mStatusId;
        }
        CommonUtils.updateTextForTextView(tvTypeName, businessInfo.getTypeName());
        CommonUtils.updateTextForTextView(tvBusinessStatus, businessInfo.getStatusName());
        CommonUtils.updateTextForTextView(tvDealDate, businessInfo.getDealDate());
        CommonUtils.updateTextForTextView(tvResRemark, businessInfo.getResremark());
        CommonUtils.updateTextForTextView(tvDifRemark, businessInfo.getDifremark());
        CommonUtils.updateTextForTextView(tvNeedRemark, businessInfo.getNeedremark());
        CommonUtils.updateTextForTextView(tvPlanRemark, businessInfo.getPlanremark());
        CommonUtils.updateTextForTextView(tvRemark, businessInfo.getRemark());
        //客户
        Integer mCustomerId = businessInfo.getCustomerId();
        // Having the id here lets commitBusinessInfo pass its customer check without a new
        // selection.
        if (mCustomerId != null) {
            customerId = mCustomerId;
        }
        CommonUtils.updateTextForTextView(tvRelationCustomer, businessInfo.getCustomerName());
        // Shows the saved cooperation value itself as text; the cooperationType field stays unset
        // until the user picks again.
        CommonUtils.updateTextForTextView(tvProjectType, businessInfo.getCooperationType());
        List<Integer> rwUserIds = businessInfo.getRwUserIdList();
        // Names are not in the bean, so the user list is requested to build them in onGetAllUsers.
        if (rwUserIds != null && !rwUserIds.isEmpty()) {
            selMembers = rwUserIds;
            requestAllUsers();
        }
    }

    /**************************************** 时间选择 **********************************************/
    //显示工作拜访日期选择对话框
    private void showVisitDateModelDialog(String timeType) {
        // The dialog is built and styled once; later calls only update its time type and show it
        // again.
        if (mWorkVisitDateDialog == null) {
            mWorkVisitDateDialog = new WorkVisitDateDialog(mContext, timeType);
            mWorkVisitDateDialog.show();
            // The window is adjusted after show so it sits at the bottom, spans the full display
            // width and uses the slide animation.
            Window window = mWorkVisitDateDialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            Display defaultDisplay = getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = defaultDisplay.getWidth();
            layoutParams.windowAnimations = R.style.bottomInOutAnimation;
            window.setAttributes(layoutParams);
            // Only results tagged "timeend" fill the expected deal date; other tags are ignored.
            mWorkVisitDateDialog.setOperateCallback(new WorkVisitDateDialog.OperateCallback() {
                @Override
                public void onOperate(String timeType, String date) {
                    if (TextUtils.equals(timeType, "timeend")) {
                        tvDealDate.setText(date);
                    }
                }
            });
        } else {
            // Reuses the dialog and its callback, changing only which field the result is tagged
            // for.
            mWorkVisitDateDialog.setmTimeType(timeType);
            mWorkVisitDateDialog.show();
        }
    }

}
