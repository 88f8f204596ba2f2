/*
 * For request code 76 it parses a list of regions with the base class's toBaseJsonBean and passes
 * the list to the view.
 */
package com.ralvobex.crm.presenter.work;

import com.google.gson.reflect.TypeToken;
import com.ralvobex.crm.bean.work.RegionBean;
import com.ralvobex.crm.presenter.BasePresenter;
import com.ralvobex.crm.ui.viewinterface.work.AddressSelectView;
import com.torvetec.common.dataparse.model.BaseJsonBean;

import java.util.List;

public class AddressSelectPresenter extends BasePresenter<AddressSelectView> {

    @Override
    protected void processData(String data, int requestCode) {
        AddressSelectView view = getView();

        if (requestCode == 76) {
            TypeToken<BaseJsonBean<List<RegionBean>>> typeToken = new TypeToken<BaseJsonBean<List<RegionBean>>>() {
            };

            BaseJsonBean<List<RegionBean>> beanT = toBaseJsonBean(data, typeToken);

            // A reply that fails to parse and one with no region list are treated alike.
            List<RegionBean> regionBeans = beanT == null ? null : beanT.getData();

            // Both a null list and an empty list call onDataEmpty, so the view gets one signal for
            // "nothing to show".
            if (regionBeans == null || regionBeans.isEmpty()) {
                view.onDataEmpty(requestCode);
                return;
            }
            view.onGetRegionForProvinceCity(regionBeans);
        }
    }
}
