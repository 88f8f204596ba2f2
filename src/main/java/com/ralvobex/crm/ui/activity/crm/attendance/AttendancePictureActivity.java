/*
 * Lets the user take photos, stamps each one with a watermark, lists them in a horizontal row
 * where they can be deleted or previewed, and uploads them together as one batch. A camera result
 * goes through getWaterImage, which draws the text, saves a compressed JPEG to the cache directory
 * and returns its path. That path is appended to the adapter's list. The adapter's data list is
 * the only record of the photos: delete, add, preview and upload all read or change that same
 * list. The presenter reports back through the VisitSignInView callbacks, which post EventBus
 * events and close the screen.
 */
package com.ralvobex.crm.ui.activity.crm.attendance;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hjq.permissions.XXPermissions;
import com.ralvobex.crm.R;
import com.ralvobex.crm.bean.PictureEntity;
import com.ralvobex.crm.bean.crm.attendance.AttendancePictureEvent;
import com.ralvobex.crm.bean.crm.attendance.OutSignInEvent;
import com.ralvobex.crm.bean.crm.attendance.UserWorkMarkInfo;
import com.ralvobex.crm.bean.work.VisitCreateChangeEvent;
import com.ralvobex.crm.presenter.crm.VisitSignInPresenter;
import com.ralvobex.crm.ui.activity.BaseActivity2;
import com.ralvobex.crm.ui.activity.MyPhotoPreviewActivity;
import com.ralvobex.crm.ui.adapter.crm.VisitSignInImgAdapter;
import com.ralvobex.crm.ui.dialog.PermissionAlertDialog;
import com.ralvobex.crm.ui.viewinterface.crm.VisitSignInView;
import com.ralvobex.crm.utils.FileUtil;
import com.ralvobex.crm.utils.ImageUtils;
import com.ralvobex.crm.utils.PhotoUtils;
import com.previewlibrary.GPreviewBuilder;
import com.torvetec.common.utlil.CommonUtils;
import com.torvetec.common.utlil.ToastUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

public class AttendancePictureActivity extends BaseActivity2<VisitSignInPresenter> implements VisitSignInView {

    /**
     * Request code passed both by openCamera and by the permission dialog's confirm action;
     * onActivityResult accepts a photo only when this code comes back.
     */
    private final int CAMERA_REQUEST_CODE = 1;

    @BindView(R.id.rcv_items)
    RecyclerView rcvItems;
    @BindView(R.id.tv_commit)
    TextView tvCommit;

    private VisitSignInImgAdapter mAdapter;
    /**
     * Built on the first call to showAlertTipDialog and kept, so later calls only show it again.
     */
    private PermissionAlertDialog mAlertDialog;

    /**
     * Passes no extras, so the screen always starts with an empty photo list.
     */
    public static void openInstance(Context context) {
        Intent intent = new Intent(context, AttendancePictureActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        ViewGroup.LayoutParams layoutParams = tvCommit.getLayoutParams();
        GradientDrawable drawable = new GradientDrawable();
        // Half the layout height gives pill-shaped ends; this holds only when the layout sets a
        // fixed height, since wrap_content or match_parent are negative constants here.
        drawable.setCornerRadius((float) layoutParams.height / 2);
        drawable.setColor(getResources().getColor(R.color.blue_14B0FF));
        tvCommit.setBackground(drawable);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcvItems.setLayoutManager(layoutManager);

        // Starts with an empty list that onActivityResult fills; setDeletable shows each item's
        // delete button, which the callback below handles.
        mAdapter = new VisitSignInImgAdapter(mContext, new ArrayList<PictureEntity>(), R.layout.item_img_punch);
        mAdapter.setDeletable(true);
        rcvItems.setAdapter(mAdapter);

        // Puts 5dp on each side of every item but drops the outer side of the first and last
        // items, so the row is flush with its edges; with a single item only the left side is
        // dropped, because the first branch wins.
        rcvItems.addItemDecoration(new RecyclerView.ItemDecoration() {
            final int px10 = CommonUtils.dp2px(mContext, 5);

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int pos = parent.getChildAdapterPosition(view);
                LinearLayoutManager llm = (LinearLayoutManager) parent.getLayoutManager();
                outRect.left = px10;
                outRect.right = px10;
                if (pos == 0) {
                    outRect.left = 0;
                } else if (pos == llm.getItemCount() - 1) {
                    outRect.right = 0;
                }
            }
        });

        // Receives the clicked child view and the item's current adapter position; the view id
        // decides between deleting and previewing.
        mAdapter.setOnOperateCallback((view, position) -> {
            switch (view.getId()) {
                case R.id.ib_delete:
                    // Removes the item from the list that backs the adapter, then notifies so
                    // later items shift down one position; the file on disk stays.
                    mAdapter.getData().remove(position);
                    mAdapter.notifyItemRemoved(position);
                    break;
                case R.id.iv_img:
                    try {
                        LinearLayoutManager manager = (LinearLayoutManager) rcvItems.getLayoutManager();
                        // Bounds are filled only from this position onward, or from 0 when no
                        // item is fully visible.
                        int firstVisiblePos = Math.max(0, manager.findFirstCompletelyVisibleItemPosition());
                        List<PictureEntity> pictures = mAdapter.getData();
                        // Stores each thumbnail's on-screen rectangle in its entity so the preview
                        // can start from where the thumbnail sits.
                        computeBoundsBackward(firstVisiblePos, pictures, manager);
                        // Opens MyPhotoPreviewActivity over all the pictures, starting at the
                        // tapped index, with a numeric page indicator.
                        GPreviewBuilder.from((Activity) mContext)
                                .to(MyPhotoPreviewActivity.class)
                                .setData(pictures)
                                .setCurrentIndex(position)
                                .setSingleFling(true)
                                .setType(GPreviewBuilder.IndicatorType.Number)
                                .start();
                    } catch (Exception e) {
                        // Any failure here, for example casting mContext to Activity, is only
                        // printed, and no preview opens.
                        e.printStackTrace();
                    }
                    break;
            }
        });
    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_attendance_picture;
    }

    @Override
    protected void createPresenter() {
        super.createPresenter();
        // Because of these guards a second call, such as the one in uploadPunchPictures, keeps the
        // same presenter and attaches the view only when it is not already attached.
        if (basePresenter == null) {
            basePresenter = new VisitSignInPresenter();
        }
        if (!basePresenter.isViewAttached()) {
            basePresenter.attachView(this);
        }
    }

    @OnClick({R.id.iv_take_picture, R.id.tv_commit})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_take_picture:
                //打开摄像头
                openCamera();
                break;
            case R.id.tv_commit:
                // An empty list stops here with a prompt to take a photo, so upload never starts
                // with no photos.
                if (mAdapter.getData().isEmpty()) {
                    ToastUtils.showToast(mContext, "请拍照");
                    return;
                }
                uploadPunchPictures();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled capture returns a different result code, so nothing is added.
        if (resultCode == RESULT_OK) {
            if (requestCode == CAMERA_REQUEST_CODE) {
                Uri fileUri = PhotoUtils.getUriFromFile(this);
                // When PhotoUtils returns no Uri, nothing is added.
                if (fileUri != null) {

                    List<PictureEntity> pictures = mAdapter.getData();
                    // The entity holds the path of the watermarked copy, not of the raw capture.
                    pictures.add(new PictureEntity(getWaterImage()));
                    // The new item is always last, so the row is notified and scrolled at index
                    // size - 1; with three photos that is index 2.
                    mAdapter.notifyItemInserted(pictures.size() - 1);
                    rcvItems.scrollToPosition(pictures.size() - 1);
                }
            }
        }
    }

    /**
     * Each drawText call returns a bitmap that replaces the previous reference: first the centre
     * text at size 20, then the same timestamp in all four corners at size 15 with 15 offsets. The
     * file is named from the current milliseconds and saved to the disk cache directory, and its
     * absolute path is returned.
     */
    private String getWaterImage() {
        Bitmap bitmap = PhotoUtils.getBitmapFromPath(this);
        // The bitmap is scaled against a 1080 by 1920 bound before drawing, so text sizes apply to
        // the scaled image.
        bitmap = PhotoUtils.zoomBitmap(bitmap, 1080, 1920);

        // Month and day have no leading zero, and the time is 24-hour with seconds.
        String markTime = new SimpleDateFormat("yyyy/M/d HH:mm:ss", Locale.CHINA).format(new Date());

        int textColor = mContext.getResources().getColor(R.color.orange_ff6700);

        Bitmap bitmap1 = ImageUtils.drawTextToCenter(mContext, bitmap, "示例水印", 20, textColor);
        bitmap1 = ImageUtils.drawTextToLeftTop(mContext, bitmap1, markTime, 15, textColor, 15, 15);
        bitmap1 = ImageUtils.drawTextToRightTop(mContext, bitmap1, markTime, 15, textColor, 15, 15);
        bitmap1 = ImageUtils.drawTextToLeftBottom(mContext, bitmap1, markTime, 15, textColor, 15, 15);
        bitmap1 = ImageUtils.drawTextToRightBottom(mContext, bitmap1, markTime, 15, textColor, 15, 15);

        String file = System.currentTimeMillis() + ".jpg";
        File f = new File(FileUtil.getDiskCacheDir(mContext), file);
        saveBitmap(bitmap1, f);
        return f.getAbsolutePath();
    }


    /**
     * 保存图片
     */
    public static void saveBitmap(Bitmap b, File f) {
        if (null != b) {
            try {
                FileOutputStream fos = new FileOutputStream(f);
                b.compress(Bitmap.CompressFormat.JPEG, 30, fos);
                b.recycle();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onSaveWorkMarkOk(UserWorkMarkInfo markInfo) {
        EventBus.getDefault().post(new OutSignInEvent());
        EventBus.getDefault().post(new VisitCreateChangeEvent());
        ToastUtils.showToast(mContext, "签到成功");
        finish();
    }

    @Override
    public void onPunchImgUploadOk(String batchId) {
        AttendancePictureEvent event = new AttendancePictureEvent();
        event.setBatchId(batchId);
        EventBus.getDefault().post(event);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void openCamera() {
        // Without camera permission, the explanation dialog is shown instead of the camera;
        // confirming it calls requireCamera with the same request code.
        if (!XXPermissions.isGranted(mContext, Manifest.permission.CAMERA)) {
            showAlertTipDialog();
        } else {
            PhotoUtils.requireCamera(this, CAMERA_REQUEST_CODE);
        }
    }

    private void showAlertTipDialog() {
        if (mAlertDialog == null) {
            mAlertDialog = new PermissionAlertDialog(mContext, 0, "考勤打卡要求拍照，需要相机权限，\n现申请使用相机，是否允许？", "否", "是");
            mAlertDialog.show();
            Window window = mAlertDialog.getWindow();
            window.setGravity(Gravity.CENTER);
            Display d = ((Activity) mContext).getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams lp = window.getAttributes();
            // The dialog is centred and as wide as the screen minus 100dp, leaving 50dp on each
            // side.
            lp.width = d.getWidth() - CommonUtils.dp2px(mContext, 100);
            window.setAttributes(lp);
            mAlertDialog.setOnCallback(new PermissionAlertDialog.OnCallback() {
                @Override
                public void onConfirm() {
                    PhotoUtils.requireCamera(AttendancePictureActivity.this, CAMERA_REQUEST_CODE);
                }

                @Override
                public void onCancel() {
                }
            });
        } else {
            mAlertDialog.show();
        }
    }

    /**
     * Makes sure a presenter exists and shows the progress dialog. It collects only paths that
     * still exist as regular files and sends them in one upload, with a new random id as the body
     * parameter. When none survive, it dismisses the dialog and asks for a photo.
     */
    private void uploadPunchPictures() {
        List<PictureEntity> data = mAdapter.getData();
        if (data.isEmpty()) {
            return;
        }
        createPresenter();
        createCommonProgressDialog();
        cpd.setMessage("上传图片中...");
        cpd.show();
        List<File> files = new ArrayList<>();
        for (PictureEntity entity : data) {
            final String url = entity.getUrl();
            File file = new File(url);
            if (file.exists() && file.isFile()) {
                files.add(file);
            }
        }
        // A fresh id is created on every commit, so pressing commit again makes a separate batch.
        String batchId = UUID.randomUUID().toString();
        if (!files.isEmpty()) {
            Map<String, String> params = new HashMap<>();
            params.put("body", batchId);
            basePresenter.executeFile("p/adminFile/uploadPhoto", 5, params, files);
        } else {
            cpd.dismiss();
            ToastUtils.showToast(mContext, "请拍照");
        }
    }

    /**
     * Runs from the given index to the end of the list. Items with no laid-out view get an empty
     * Rect, and every rect is moved down by the status bar height; a thumbnail with top 300 and a
     * 63 pixel status bar gets top 363. Items before the start index keep whatever bounds they
     * had.
     */
    private void computeBoundsBackward(int firstCompletelyVisiblePos, List<PictureEntity> mPics, LinearLayoutManager mLayoutManager) {
        for (int i = firstCompletelyVisiblePos; i < mPics.size(); i++) {
            View itemView = mLayoutManager.findViewByPosition(i);
            PictureEntity picture = mPics.get(i);
            Rect bounds = new Rect();
            if (itemView != null) {
                ImageView thumbView = itemView.findViewById(R.id.iv_img);
                thumbView.getGlobalVisibleRect(bounds);
            }
            bounds.top += CommonUtils.getStatusBarHeight(mContext);
            bounds.bottom += CommonUtils.getStatusBarHeight(mContext);
            picture.setBounds(bounds);
        }
    }
}
