/*
 * Binds SearchSuggestionAddress items into a title line and an address line. Each bind sets both
 * views, so a recycled row shows only the current item's text.
 */
package com.ralvobex.crm.ui.adapter.work;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.ralvobex.crm.R;
import com.ralvobex.crm.bean.work.SearchSuggestionAddress;
import com.torvetec.common.ui.adapter.CommonRcyAdapter;
import com.torvetec.common.ui.viewholder.ViewHolder;

import java.util.List;

public class SearchSuggestionAdapter extends CommonRcyAdapter<SearchSuggestionAddress> {

    public SearchSuggestionAdapter(Context context, List<SearchSuggestionAddress> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, SearchSuggestionAddress bean, final int position) {
        TextView tvTitle = holder.getView(R.id.tv_title);
        TextView tvAddress = holder.getView(R.id.tv_address);

        // Each field is set only when non-empty. An empty title or address clears the view's
        // current text.
        if (!TextUtils.isEmpty(bean.getTitle())) {
            tvTitle.setText(bean.getTitle());
        } else {
            tvTitle.setText("");
        }

        if (!TextUtils.isEmpty(bean.getAddress())) {
            tvAddress.setText(bean.getAddress());
        } else {
            tvAddress.setText("");
        }

    }
}
