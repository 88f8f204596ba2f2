/*
 * Declares one no-argument void method and extends no interface, so a lambda can implement it.
 */
package com.ralvobex.crm.ui.viewinterface.journal;

public interface OnPropertyCheckedCallback {
    void onPropertyChecked();
}
