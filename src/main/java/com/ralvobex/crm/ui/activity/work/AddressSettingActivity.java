/*
 * Screen that collects a visit address for each entry of a list handed in by intent, then hands
 * the completed list back over EventBus. openInstance packs a type code and the list into the
 * intent, and initData loads them into the adapter and mType. Tapping a row opens
 * AddressSelectActivity with that row's position, and the AddressSelectEvent that comes back
 * writes the chosen address into the same row. Confirm posts a BusinessRelationEvent only once
 * every row has an address. The screen stays registered on EventBus from initView until onDestroy.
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

import com.ralvobex.crm.R;
import com.ralvobex.crm.bean.work.AddressSelectEvent;
import com.ralvobex.crm.bean.work.BusinessRelationEvent;
import com.ralvobex.crm.bean.work.CrmAddressSetting;
import com.ralvobex.crm.bean.work.SearchSuggestionAddress;
import com.ralvobex.crm.ui.activity.BaseActivity2;
import com.ralvobex.crm.ui.adapter.work.AddressSettingAdapter;
import com.torvetec.common.ui.decoration.LinerlayoutSpaceItemDecoration;
import com.torvetec.common.utlil.CommonUtils;
import com.torvetec.common.utlil.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AddressSettingActivity extends BaseActivity2 {

    private TextView tvConfirm;

    private AddressSettingAdapter mAdapter;

    /**
     * Stays -1 when no type extra arrives, and the confirm button then does nothing.
     */
    private int mType = -1;

    public static void openInstance(Context context,int type,List<CrmAddressSetting> relationList){
        Intent intent = new Intent(context,AddressSettingActivity.class);
        intent.putExtra("type",type);
        // The list travels as an Object[] array, which initData filters back down to
        // CrmAddressSetting elements; a null list throws here.
        intent.putExtra("array", relationList.toArray());
        context.startActivity(intent);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        // Registered here so the AddressSelectEvent sent back from AddressSelectActivity reaches
        // onAddressSelectEvent.
        EventBus.getDefault().register(this);

        tvConfirm = findViewById(R.id.tv_confirm);

        RecyclerView rcv_items = findViewById(R.id.rcv_items);
        rcv_items.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new AddressSettingAdapter(mContext,new ArrayList<>(),R.layout.item_address_setting);
        rcv_items.setAdapter(mAdapter);
        // The row position goes out with the request so the returning event can name the row to
        // update.
        mAdapter.setOnCallback(position -> AddressSelectActivity.openInstance(mContext,position));

        int size = CommonUtils.dp2px(mContext,5f);
        LinerlayoutSpaceItemDecoration itemDecoration = new LinerlayoutSpaceItemDecoration(0,size);
        itemDecoration.setHasHeader(true);
        itemDecoration.setHasFooter(true);
        rcv_items.addItemDecoration(itemDecoration);

        GradientDrawable shap = new GradientDrawable();
        shap.setColor(ContextCompat.getColor(mContext,R.color.theme_color));
        shap.setCornerRadius(CommonUtils.dp2px(mContext,48f));
        tvConfirm.setBackground(shap);

        tvConfirm.setVisibility(View.VISIBLE);

    }

    @Override
    protected void initListener() {
        super.initListener();

        tvConfirm.setOnClickListener(view -> {
            if(mType == -1){ return; }
            // For example, with three rows of which one has an empty address, this toasts a count
            // of 1 and the screen stays open.
            int count  = addressUnSettiongCount();
            if(count>0){
                ToastUtils.showToast(mContext,count + "项未设置拜访地址");
                return;
            }
            BusinessRelationEvent event = new BusinessRelationEvent();
            event.setType(mType);
            // Posts the adapter's own list, which already holds the addresses written in by
            // onAddressSelectEvent.
            event.setRelaList(mAdapter.getData());
            EventBus.getDefault().post(event);
            finish();
        });

    }

    @Override
    protected void initData() {
        super.initData();

        Intent intent = getIntent();
        if(intent != null){
            Object array = intent.getSerializableExtra("array");
            // If the extra is missing or not an array, the adapter keeps the empty list it was
            // created with.
            if(array instanceof Object[]){
                List<CrmAddressSetting> addressSettings = new ArrayList<>();
                for (Object o : (Object[]) array) {
                    if(o instanceof CrmAddressSetting){
                        addressSettings.add((CrmAddressSetting) o);
                    }
                }
                mAdapter.reloadData(addressSettings,true);
            }
            mType = intent.getIntExtra("type",-1);
        }
    }

    @Subscribe
    public void onAddressSelectEvent(AddressSelectEvent event){
        Integer position = event.getPosition();
        SearchSuggestionAddress address = event.getAddress();
        // Events missing a position or an address are ignored.
        if(position == null || address == null){
            return;
        }

        // The position must index the current adapter data; an out-of-range value throws
        // IndexOutOfBoundsException.
        CrmAddressSetting setting = mAdapter.getData().get(position);
        setting.setBuildName(address.getTitle());
        setting.setAddress(address.getAddress());
        setting.setLatitude(address.getLatitude());
        setting.setLongitude(address.getLongitude());
        // Redraws only the edited row.
        mAdapter.notifyItemChanged(position);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address_setting;
    }

    @Override
    protected void onDestroy() {
        // Unregisters only if registration actually happened.
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    private int addressUnSettiongCount(){
        int count = 0;
        List<CrmAddressSetting> list = mAdapter.getData();
        for (CrmAddressSetting crmAddressSetting : list) {
            // An address that is null or empty both count as unset.
            if(TextUtils.isEmpty(crmAddressSetting.getAddress())){
                count++;
            }
        }
        return count;
    }
}
