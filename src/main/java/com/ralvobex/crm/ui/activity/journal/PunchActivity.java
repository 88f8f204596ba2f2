/*
 * Punch-in screen where the user takes camera photos and then submits them together with the shown
 * address and the current time. openCamera asks for storage and camera permission, saves the
 * target file path in mPath and starts the capture intent. onActivityResult then reads mPath and
 * inserts the new picture at the front of the adapter's list. mPath is saved and restored across
 * recreation, so the path survives while the camera app is in front. The punch button is grey and
 * unclickable while the list is empty and theme-coloured once a photo exists; its click posts a
 * PunchEntity on the default EventBus and closes the screen, and tapping an existing thumbnail
 * records on-screen bounds and opens MyPhotoPreviewActivity through GPreviewBuilder.
 */
package com.ralvobex.crm.ui.activity.journal;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.ralvobex.crm.R;
import com.ralvobex.crm.bean.PictureEntity;
import com.ralvobex.crm.bean.journal.PunchEntity;
import com.ralvobex.crm.ui.activity.BaseActivity2;
import com.ralvobex.crm.ui.activity.MyPhotoPreviewActivity;
import com.ralvobex.crm.ui.adapter.journal.JournalPunchImgAdapter;
import com.ralvobex.crm.ui.dialog.DialogHelper;
import com.ralvobex.crm.utils.FileUtil;
import com.previewlibrary.GPreviewBuilder;
import com.torvetec.common.ui.widget.MyToolbar;
import com.torvetec.common.utlil.CommonUtils;
import com.torvetec.common.utlil.LogUtil;
import com.torvetec.common.utlil.ToastUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能描述: 打卡页面
 */
public class PunchActivity extends BaseActivity2 {

    @BindView(R.id.my_toolbar)
    MyToolbar myToolbar;
    @BindView(R.id.rcv_items)
    RecyclerView rcvItems;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_punch)
    TextView tvPunch;

    /**
     * Holds the photo list; its getData() list is edited in place by the delete and capture
     * handlers and is handed to the preview and to the posted PunchEntity.
     */
    private JournalPunchImgAdapter mPunchImgAdapter;
    /**
     * Absolute path of the file the camera was last asked to write; it is set before the capture
     * intent starts and read in onActivityResult.
     */
    private String mPath;

    /**
     * 初始化视图
     *
     * @param savedInstanceState
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Restores the pending capture path when the activity is recreated while the camera app is
        // in front; without it mPath would be empty and the returning photo would be dropped.
        if (savedInstanceState != null) {
            mPath = savedInstanceState.getString("mPath");
        }

        //设置打卡按钮的背景
        GradientDrawable background = new GradientDrawable();
        background.setColor(ContextCompat.getColor(mContext, R.color.gray_EAEAEA));
        background.setCornerRadius(CommonUtils.dp2px(mContext, 48));
        tvPunch.setBackground(background);
        // The button starts disabled and is enabled only once at least one picture is in the list.
        tvPunch.setClickable(false);

        //配置pic rcv
        rcvItems.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        // Starts with an empty list; deletion is turned on so each thumbnail's ib_delete reaches
        // the operate callback below.
        mPunchImgAdapter = new JournalPunchImgAdapter(mContext, new ArrayList<>(), R.layout.item_img_punch);
        mPunchImgAdapter.setDeleteable(true);
        rcvItems.setAdapter(mPunchImgAdapter);
        rcvItems.addItemDecoration(new RecyclerView.ItemDecoration() {

            // Holds 5dp in pixels; each item gets it on both sides, so two neighbours end up 10dp
            // apart.
            int px10 = CommonUtils.dp2px(mContext, 5);

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

                int childAdapterPosition = parent.getChildAdapterPosition(view);
                LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();

                outRect.left = px10;
                outRect.right = px10;

                // Example with three items: position 0 gets left 0 and right 5dp, position 1 gets
                // 5dp on both sides, position 2 gets left 5dp and right 0. A single item is
                // position 0 and only loses its left gap.
                if (childAdapterPosition == 0) {
                    outRect.left = 0;
                } else if (childAdapterPosition == layoutManager.getItemCount() - 1) {
                    outRect.right = 0;
                }

            }
        });

        /*图片操作回调*/
        mPunchImgAdapter.setOnOperateCallback((v, position) -> {

                switch (v.getId()) {
                    case R.id.ib_delete:
                        //删除某个图片
                        List<PictureEntity> pictureEntities = mPunchImgAdapter.getData();
                        // Removes the entry from the adapter's own list, so the size check below
                        // already sees the new count.
                        pictureEntities.remove(position);
                        mPunchImgAdapter.notifyItemRemoved(position);

                        //监听按钮的状态
                        if (pictureEntities.size() == 0) {
                            tvPunch.setClickable(false);
                            GradientDrawable punchBackground = (GradientDrawable) tvPunch.getBackground();
                            punchBackground.setColor(ContextCompat.getColor(mContext, R.color.gray_EAEAEA));
                            tvPunch.setBackground(punchBackground);
                            tvPunch.setTextColor(ContextCompat.getColor(mContext, R.color.gray_999));
                        } else {
                            tvPunch.setClickable(true);
                            GradientDrawable punchBackground = (GradientDrawable) tvPunch.getBackground();
                            punchBackground.setColor(ContextCompat.getColor(mContext, R.color.theme_color));
                            tvPunch.setBackground(punchBackground);
                            tvPunch.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                        }

                        break;
                    case R.id.iv_img:

                        //图片被点击 : 进入打开相机
                        if (position == mPunchImgAdapter.getItemCount() - 1) {

                            // When the adapter already reports four or more items, a limit toast
                            // is shown instead of opening the camera.
                            if (mPunchImgAdapter.getItemCount() >= 4) {
                                ToastUtils.showToast(mContext, "最多选择三张照片额");
                                return;
                            }

                            //打开相机
                            openCamera();

                        } else {//图片预览
                            try {
                                LinearLayoutManager layoutManager = (LinearLayoutManager) rcvItems.getLayoutManager();
                                // findFirstCompletelyVisibleItemPosition returns
                                // RecyclerView.NO_POSITION (-1) when no item is fully visible, so
                                // it is clamped to 0 before being used as a list index.
                                int firstCompletelyVisibleItemPosition = Math.max(0, layoutManager.findFirstCompletelyVisibleItemPosition());

                                List<PictureEntity> pics = mPunchImgAdapter.getData();

                                //设置动画来源和消失方向
                                computeBoundsBackward(firstCompletelyVisibleItemPosition, pics, layoutManager);

                                GPreviewBuilder.from((Activity) mContext)
                                        .to(MyPhotoPreviewActivity.class)
                                        .setData(pics)
                                        .setCurrentIndex(position)
                                        .setSingleFling(true)
                                        .setType(GPreviewBuilder.IndicatorType.Number)
                                        .start();

                            } catch (Exception e) {
                                // Any failure while building or starting the preview, such as a
                                // failed cast, is only printed, and the tap has no other effect.
                                e.printStackTrace();
                            }

                        }
                        break;
                    default:
                }

        });

    }

    /**
     * 打开相机
     */
    private void openCamera() {

        // The rationale callback passes shouldRequest to DialogHelper.showRationaleDialog;
        // onGranted starts the capture.
        PermissionUtils.permission("STORAGE", "CAMERA")
                .rationale((activity, shouldRequest) -> DialogHelper.showRationaleDialog(shouldRequest, mContext.getString(R.string.storage_camera_permission_tip)))
                .callback(new PermissionUtils.FullCallback() {
                    @SuppressLint("NewApi")
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        //开启相机
                        Intent takeIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // The file name comes from the current epoch milliseconds, so two captures
                        // get the same name only if they start in the same millisecond.
                        String currentTime = System.currentTimeMillis() + ".jpg";
                        File file = new File(FileUtil.getPics(), currentTime);

                        // Stored before launching so onActivityResult knows which file to add; the
                        // camera app is told to write to this file through EXTRA_OUTPUT.
                        mPath = file.getAbsolutePath();

                        Uri imgUri = null;
                        //对7.0进行适配
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            //7.0以上
                            imgUri = FileProvider.getUriForFile(mContext.getApplicationContext(), mContext.getPackageName() + ".fileProvider", file);
                            takeIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        } else {
                            //7.0一下
                            imgUri = Uri.fromFile(file);
                        }
                        if (null == imgUri) {
                            ToastUtils.showToast(mContext, "图片URI失败");
                            return;
                        }
                        LogUtil.e(TAG, "mPath=" + mPath);
                        takeIntent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
                        // Request code 0 is the value onActivityResult checks to recognise this
                        // capture.
                        startActivityForResult(takeIntent, 0);
                    }

                    @SuppressLint("WrongConstant")
                    @Override
                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                        // Only permanently denied permissions lead to the app-settings dialog; an
                        // ordinary denial leaves the screen as it was.
                        if (!permissionsDeniedForever.isEmpty()) {
                            DialogHelper.showOpenAppSettingDialog(mContext.getString(R.string.storage_camera_permission_tip));
                        }
                    }
                }).theme(new PermissionUtils.ThemeCallback() {
            @SuppressLint("RestrictedApi")
            @Override
            public void onActivityCreate(Activity activity) {
                // Makes the library's permission request activity full screen.
                ScreenUtils.setFullScreen(activity);
            }
        }).request();
    }

    //在回弹后, Y轴中心线有偏差,向下偏移状态栏的高度
    private void computeBoundsBackward(int firstCompletelyVisiblePos, List<PictureEntity> pics, LinearLayoutManager manager) {

        // Walks from the first fully visible position to the end of the list; items before that
        // position keep whatever bounds they had. An item with no view on screen gets an empty
        // Rect, which is then only shifted by the status bar height.
        for (; firstCompletelyVisiblePos < pics.size(); firstCompletelyVisiblePos++) {
            //查找当前项是否可见
            View itemView = manager.findViewByPosition(firstCompletelyVisiblePos);
            Rect bounds = new Rect();
            if (itemView != null) {
                //根据布局中的ID标签, 找到图片View控件，
                ImageView thumbView = (ImageView) itemView.findViewById(R.id.iv_img);
                thumbView.getGlobalVisibleRect(bounds);
            }

            //修补高度
            bounds.top += CommonUtils.getStatusBarHeight(mContext);
            bounds.bottom += CommonUtils.getStatusBarHeight(mContext);

            PictureEntity pictureEntity = pics.get(firstCompletelyVisiblePos);
            pictureEntity.setBounds(bounds);
        }
    }

    @OnClick(R.id.tv_punch)
    public void onViewClicked() {

        // The address is whatever text the label currently shows, trimmed.
        String address = tvAddress.getText().toString().trim();

        //获取当前打卡的图片和地址
        List<PictureEntity> punchImgAdapterData = mPunchImgAdapter.getData();
        PunchEntity punchEntity = new PunchEntity();
        punchEntity.setAddress(address);
        // The adapter's data list object itself is passed as the image list.
        punchEntity.setImgUrls(punchImgAdapterData);
        // Local time as yyyy-MM-dd HH:mm:ss, using a 24-hour clock.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date();
        date.setTime(System.currentTimeMillis());
        punchEntity.setTime(sdf.format(date));

        // The event is posted on the default EventBus and the screen then closes without waiting
        // for any response.
        EventBus.getDefault().post(punchEntity);

        finish();
    }

    /**
     * 获取资源文件id
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_punch;
    }


    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one read in initView, or the pending path is lost on recreation.
        outState.putString("mPath", mPath);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result with request code 0 adds a photo; a cancelled capture leaves
        // the list and the button unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 0) {

                // An empty mPath means no capture path is known, so nothing is added.
                if (!TextUtils.isEmpty(mPath)) {
                    LogUtil.e(TAG, "mPath:" + mPath);
                    PictureEntity pictureEntity = new PictureEntity(mPath);
                    // New photos are inserted at index 0, so the newest one is listed first.
                    mPunchImgAdapter.getData().add(0, pictureEntity);
                    mPunchImgAdapter.notifyItemInserted(0);


                    //监听打卡按钮的状态
                    tvPunch.setClickable(true);
                    GradientDrawable background = (GradientDrawable) tvPunch.getBackground();
                    background.setColor(ContextCompat.getColor(mContext, R.color.theme_color));
                    tvPunch.setBackground(background);
                    tvPunch.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                }

            }

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
