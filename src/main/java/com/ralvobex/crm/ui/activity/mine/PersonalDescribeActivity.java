/*
 * Shows one collected-data item. openInstance packs the item name, value, purpose and usage
 * scenario into Intent extras under fixed keys. initData reads them back by the same keys into the
 * toolbar title and three text views. The key strings in the two methods must stay identical, or
 * the screen shows empty fields.
 */
package com.ralvobex.crm.ui.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.ralvobex.crm.R;
import com.ralvobex.crm.ui.activity.BaseActivity2;
import com.torvetec.common.ui.widget.MyToolbar;
import com.torvetec.common.utlil.CommonUtils;

public class PersonalDescribeActivity extends BaseActivity2 {




    @BindView(R.id.my_toolbar)
    MyToolbar myToolbar;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_target)
    TextView tvTarget;
    @BindView(R.id.tv_scenario)
    TextView tvScenario;




    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_describe;
    }






    /**
     * @param typeName 收集项名称，显示在标题中
     * @param value    收集的内容
     * @param target   收集的目的
     * @param scenario 使用场景
     */
    public static void openInstance(Context context, String typeName, String value, String target, String scenario) {
        // If the context is not an Activity, startActivity throws unless FLAG_ACTIVITY_NEW_TASK is
        // added; the callers here pass an Activity.
        Intent starter = new Intent(context, PersonalDescribeActivity.class);
        starter.putExtra("typeName", typeName);
        starter.putExtra("content", value);
        starter.putExtra("target", target);
        starter.putExtra("scenario", scenario);

        context.startActivity(starter);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        int statusBarHeight = CommonUtils.getStatusBarHeight(this);
        myToolbar.setToolBarPaddingTop(statusBarHeight);
        myToolbar.setRightTvTextEnable(false);
    }

    @Override
    protected void initData() {
        super.initData();

        Intent intent = getIntent();
        // Returning early leaves the title and texts as the layout defines them.
        if (intent == null) {
            return;
        }
        String typeName = intent.getStringExtra("typeName");
        String content = intent.getStringExtra("content");
        String target = intent.getStringExtra("target");
        String scenario = intent.getStringExtra("scenario");

        // Unlike the three text views, the title has no null fallback: a missing typeName yields
        // "[null]收集情况".
        myToolbar.setTitle("[" + typeName + "]收集情况");
        // Null extras become empty strings, so a user field with no value shows a blank line
        // rather than "null".
        tvContent.setText(content==null?"":content);
        tvTarget.setText(target==null?"":target);
        tvScenario.setText(scenario==null?"":scenario);

    }
}
