/*
 * Shows the preview library's image viewer with this app's own layout, and makes the status bar
 * transparent after the base class has built the screen.
 */
package com.ralvobex.crm.ui.activity;

import android.os.Bundle;

import com.ralvobex.crm.R;
import com.previewlibrary.GPreviewActivity;
import com.torvetec.common.utlil.StatusBarUtils;

public class MyPhotoPreviewActivity extends GPreviewActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.transparencyBar(this);
    }

    @Override
    public int setContentLayout() {
        return R.layout.activity_my_photo_preview;
    }
}
