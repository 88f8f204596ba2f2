/*
 * Binds RecordEntity items to a recycler layout, but convert fills no views, so each row shows its
 * layout exactly as inflated.
 */
package com.ralvobex.crm.ui.adapter;

import android.content.Context;

import com.ralvobex.crm.bean.RecordEntity;
import com.torvetec.common.ui.adapter.CommonRcyAdapter;
import com.torvetec.common.ui.viewholder.ViewHolder;

import java.util.List;

public class RecordItemAdapter extends CommonRcyAdapter<RecordEntity> {

    public RecordItemAdapter(Context context, List<RecordEntity> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, RecordEntity recordEntity, int position) {
    }


}
