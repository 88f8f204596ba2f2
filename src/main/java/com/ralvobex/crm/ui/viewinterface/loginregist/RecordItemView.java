/*
 * Adds no methods of its own and only extends BaseView as a marker type.
 */
package com.ralvobex.crm.ui.viewinterface.loginregist;

import com.torvetec.common.viewinterface.BaseView;

public interface RecordItemView extends BaseView {
}
