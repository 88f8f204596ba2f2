/*
 * Declares one callback that hands back a list of RegionBean entries for province and city
 * selection.
 */
package com.ralvobex.crm.ui.viewinterface.work;

import com.ralvobex.crm.bean.work.RegionBean;
import com.torvetec.common.viewinterface.BaseView;

import java.util.List;

public interface AddressSelectView extends BaseView {
    void onGetRegionForProvinceCity(List<RegionBean> regionBeans);

}
