package com.torvetec.common.ui.viewholder;

import android.content.Context;
import android.view.View;

/**
 * Holder for one row type of a multi-type list; subclasses fill their views in bindHolder.
 */
public abstract class TypeAbstractViewHolder<T> extends ViewHolder {

    protected Context mContext;

    public TypeAbstractViewHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
    }

    public void bindHolder(T dataModel) {
    }
}
