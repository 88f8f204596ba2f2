/*
 * Records a visit sign-in for the UserWorkMarkInfo passed in the "info" extra, shows its time and
 * address, and collects photos. Each camera capture is reloaded, scaled, watermarked with a label
 * and the capture time, compressed into the disk cache directory and appended to a horizontal
 * thumbnail list, where items can be previewed or deleted. Committing uploads the photo files that
 * still exist under a random batch id. onPunchImgUploadOk then validates the record and submits it
 * as a JSON body, and onSaveWorkMarkOk posts two EventBus events and closes the screen.
 */
package com.ralvobex.crm.ui.activity.crm.attendance;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hjq.permissions.XXPermissions;
import com.ralvobex.crm.R;
import com.ralvobex.crm.bean.PictureEntity;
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
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class VisitSignInActivity extends BaseActivity2<VisitSignInPresenter> implements VisitSignInView {
    @BindView(R.id.tv_sign_time)
    TextView tvSignTime;
    @BindView(R.id.tv_sign_address)
    TextView tvSignAddress;
    @BindView(R.id.et_remark_content)
    EditText etRemarkContent;
    @BindView(R.id.rcv_items)
    RecyclerView rcvItems;
    @BindView(R.id.tv_commit)
    TextView tvCommit;

    private VisitSignInImgAdapter mAdapter;

    private PermissionAlertDialog mAlertDialog;
    /**
     * Shared by both camera launches and by onActivityResult, which ignores results that carry any
     * other code.
     */
    private final int CAMERA_REQUEST_CODE = 1;
    //传入的打卡记录信息
    private UserWorkMarkInfo mInfo;

    /**
     * The info object travels as a Serializable extra and is read back with getSerializableExtra
     * in initData.
     */
    public static void openInstance(Context context, UserWorkMarkInfo info) {
        Intent intent = new Intent(context, VisitSignInActivity.class);
        intent.putExtra("info", info);
        context.startActivity(intent);
    }

    // 控件初始化
    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        GradientDrawable drawable = new GradientDrawable();
        ViewGroup.LayoutParams layoutParams = tvCommit.getLayoutParams();
        // Half the laid-out height gives pill-shaped ends; for example, a 44 px high button gets a
        // 22 px corner radius.
        drawable.setCornerRadius(layoutParams.height / 2f);
        drawable.setColor(getResources().getColor(R.color.blue_14B0FF));
        tvCommit.setBackground(drawable);

        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcvItems.setLayoutManager(manager);
        // The adapter's list is the one edited in place below when photos are added or deleted.
        mAdapter = new VisitSignInImgAdapter(mContext, new ArrayList<>(), R.layout.item_img_punch);
        mAdapter.setDeletable(true);
        rcvItems.setAdapter(mAdapter);
        rcvItems.addItemDecoration(new RecyclerView.ItemDecoration() {
            // Five dp on each inner side puts neighbouring thumbnails about 10 dp apart, while the
            // first item has no left gap and the last has no right gap.
            final int px10 = CommonUtils.dp2px(mContext, 5);

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
                outRect.left = px10;
                outRect.right = px10;
                if (position == 0) {
                    outRect.left = 0;
                } else if (layoutManager != null && position == layoutManager.getItemCount() - 1) {
                    outRect.right = 0;
                }
            }
        });

        mAdapter.setOnOperateCallback((view, position) -> {
            switch (view.getId()) {
                case R.id.iv_img:
                    try {
                        LinearLayoutManager layoutManager = (LinearLayoutManager) rcvItems.getLayoutManager();
                        if (layoutManager != null) {
                            // findFirstCompletelyVisibleItemPosition yields -1 when no item is
                            // fully visible, so the result is clamped to 0.
                            int firstCompletelyVisiblePos = Math.max(0, layoutManager.findFirstCompletelyVisibleItemPosition());
                            List<PictureEntity> pics = mAdapter.getData();
                            // 计算各缩略图在屏幕上的位置，作为预览动画的起点
                            computeBoundsBackward(firstCompletelyVisiblePos, pics, layoutManager);
                            // Opens the preview at the tapped position; setSingleFling(true) lets
                            // a tap on the black area close it.
                            GPreviewBuilder.from((Activity) mContext)
                                    .to(MyPhotoPreviewActivity.class)
                                    .setData(pics)
                                    .setCurrentIndex(position)
                                    .setSingleFling(true)//是否在黑屏区域点击返回
                                    .setType(GPreviewBuilder.IndicatorType.Number)
                                    .start();
                        }
                    } catch (Exception e) {
                        // Any failure while measuring or launching is only printed, and no preview
                        // opens.
                        e.printStackTrace();
                    }
                    break;
                case R.id.ib_delete:
                    List<PictureEntity> data = mAdapter.getData();
                    // The adapter's own list is edited and then notified, so the list and the
                    // displayed rows stay in step.
                    data.remove(position);
                    mAdapter.notifyItemRemoved(position);
                    break;
            }
        });
    }

    // 界面控件事件监听
    @Override
    protected void initListener() {
        super.initListener();
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        // Without an intent or an info extra, mInfo stays null and saveWorkMarkInfo later reports
        // the missing record instead of submitting.
        if (intent == null) return;
        mInfo = (UserWorkMarkInfo) intent.getSerializableExtra("info");
        if (mInfo == null) return;

        tvSignTime.setText("签到时间：" + mInfo.getMarkTime());
        tvSignAddress.setText("签到地址：" + mInfo.getAddress());
    }

    @Override
    protected void createPresenter() {
        super.createPresenter();
        // Creates the presenter once and attaches this view only if it is not yet attached, so it
        // can be called again before each request without making a second presenter.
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
                //拍照
                openCamera();
                break;
            case R.id.tv_commit:
                //提交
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
        // A cancelled or failed capture returns without adding anything.
        if (resultCode != Activity.RESULT_OK) return;
        switch (requestCode) {
            case CAMERA_REQUEST_CODE:
                // A photo is added only when PhotoUtils reports a URI for the capture file; it is
                // then watermarked and its new path appended at the end.
                if (PhotoUtils.getUriFromFile(this) != null) {
                    List<PictureEntity> pictures = mAdapter.getData();
                    pictures.add(new PictureEntity(getWaterImage()));
                    mAdapter.notifyItemInserted(pictures.size() - 1);
                    // Scrolls so that the newly added last thumbnail is visible.
                    rcvItems.scrollToPosition(pictures.size() - 1);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Each ImageUtils step takes the previous step's bitmap, so the label and the four timestamps
     * build up on one image. The result is written to a file named after the current milliseconds,
     * and its absolute path is returned.
     */
    private String getWaterImage() {
        //把图片转换成bitmap
        Bitmap bitmapFromPath = PhotoUtils.zoomBitmap(PhotoUtils.getBitmapFromPath(this), 1080, 1920);
        //获取拍照当前时间
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/M/d HH:mm:ss", Locale.CHINA);
        // The pattern gives an unpadded month and day with a zero-padded 24-hour time.
        final String format = dateFormat.format(new Date());
        //开始处理图片，设置图片的水印
        int color = mContext.getResources().getColor(R.color.orange_ff6700);
        // The label is drawn at size 20 in the centre; the timestamp is drawn at size 15 in each
        // corner, offset 15 from both edges.
        Bitmap bitmapCenter = ImageUtils.drawTextToCenter(mContext, bitmapFromPath, "星河商务", 20, color);
        Bitmap bitmapLeftTop = ImageUtils.drawTextToLeftTop(mContext, bitmapCenter, format, 15, color, 15, 15);
        Bitmap bitmapRightTop = ImageUtils.drawTextToRightTop(mContext, bitmapLeftTop, format, 15, color, 15, 15);
        Bitmap bitmapLeftBottom = ImageUtils.drawTextToLeftBottom(mContext, bitmapRightTop, format, 15, color, 15, 15);
        Bitmap bitmapRightBottom = ImageUtils.drawTextToRightBottom(mContext, bitmapLeftBottom, format, 15, color, 15, 15);

        File file = new File(FileUtil.getDiskCacheDir(mContext), System.currentTimeMillis() + ".jpg");
        //处理结束，保存图片
        saveBitmap(bitmapRightBottom, file);

        return file.getAbsolutePath();
    }

    /**
     * Writes a JPEG at quality 30 and then recycles the bitmap, so callers must not use it again.
     * A null bitmap writes nothing, and I/O errors are only printed.
     */
    public static void saveBitmap(Bitmap bitmap, File file) {
        if (bitmap != null) {
            try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 30, fileOutputStream);
                bitmap.recycle();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onSaveWorkMarkOk(UserWorkMarkInfo info) {
        // Posts on the default bus for any subscribers to sign-in and visit changes, then closes
        // the screen.
        EventBus.getDefault().post(new OutSignInEvent());
        EventBus.getDefault().post(new VisitCreateChangeEvent());
        ToastUtils.showToast(mContext, "签到成功，记得补充拜访日志");
        finish();
    }

    @Override
    public void onPunchImgUploadOk(String batchId) {
        saveWorkMarkInfo(batchId);
    }

    @Override
    protected void onDestroy() {
        // Dismissing a showing dialog before destruction keeps its window from outliving the
        // activity.
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Checks run in order, and the first failure shows a toast and returns without a request:
     * missing info, a recordId of -1, an empty latitude or longitude, then an empty batch id.
     */
    private void saveWorkMarkInfo(String batchId) {
        if (mInfo == null) {
            ToastUtils.showToast(mContext, "没有打卡信息");
            return;
        }
        Integer recordId = mInfo.getRecordId();
        Integer recordRelId = mInfo.getRecordRelId();
        if (recordId == -1) {
            ToastUtils.showToast(mContext, "请关联拜访审批");
            return;
        }
        //坐标
        String latitude = mInfo.getLatitude();
        String longitude = mInfo.getLongitude();
        if (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude)) {
            ToastUtils.showToast(mContext, "正在获取经纬度");
            return;
        }
        String address = mInfo.getAddress();
        //备注内容
        String remarkContent = etRemarkContent.getText().toString();
        if (TextUtils.isEmpty(batchId)) {
            ToastUtils.showToast(mContext, "请拍照");
            return;
        }

        createPresenter();
        // batchId 为照片文件的唯一id
        JSONObject json = new JSONObject();
        try {
            json.put("latitude", latitude);
            json.put("longitude", longitude);
            // Address and remark are optional and are only sent when non-empty; recordRelId is
            // sent as it is.
            if (!TextUtils.isEmpty(address)) {
                json.put("address", address);
            }
            if (!TextUtils.isEmpty(remarkContent)) {
                json.put("remark", remarkContent);
            }
            json.put("batchId", batchId);
            json.put("recordId", recordId);
            json.put("recordRelId", recordRelId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        HashMap<String, Object> queryParams = new HashMap();
        // The whole record travels as one JSON string under the "body" key.
        queryParams.put("body", json.toString());
        basePresenter.execute2("p/workSign/saveWorkMark", 58, queryParams);
    }

    private void openCamera() {
        // Without camera permission an explanation dialog appears instead of the camera.
        boolean granted = XXPermissions.isGranted(mContext, Manifest.permission.CAMERA);
        if (!granted) {
            showAlertTipDialog();
        } else {
            PhotoUtils.requireCamera(this, CAMERA_REQUEST_CODE);
        }
    }

    private void showAlertTipDialog() {
        // Built and sized once, then reused by later calls. The width is the display width minus
        // 100 dp; for example, 1080 px at 3x density gives 780 px.
        if (mAlertDialog == null) {
            mAlertDialog = new PermissionAlertDialog(mContext, 0, "外出签到要求拍照，需要相机权限，\n现申请使用相机，是否允许？", "否", "是");
            mAlertDialog.show();
            Window window = mAlertDialog.getWindow();
            window.setGravity(Gravity.CENTER);
            Display display = ((Activity) mContext).getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = display.getWidth() - CommonUtils.dp2px(mContext, 100f);
            window.setAttributes(params);
            VisitSignInActivity activity = this;
            mAlertDialog.setOnCallback(new PermissionAlertDialog.OnCallback() {
                @Override
                public void onConfirm() {
                    // Confirm launches the camera through the same helper as the granted path;
                    // cancel does nothing.
                    PhotoUtils.requireCamera(activity, CAMERA_REQUEST_CODE);
                }

                @Override
                public void onCancel() {

                }
            });
        } else {
            mAlertDialog.show();
        }
    }

    private void uploadPunchPictures() {
        List<PictureEntity> pics = mAdapter.getData();
        if (pics.isEmpty()) return;
        //上传图片 为了合并打卡信息
        createPresenter();
        createCommonProgressDialog();
        cpd.setMessage("上传图片中...");
        cpd.show();
        // Only paths that still point at an existing regular file are uploaded.
        List<File> files = new ArrayList<>();
        for (PictureEntity entity : pics) {
            String url = entity.getUrl();
            File f = new File(url);
            if (f.exists() && f.isFile()) {
                files.add(f);
            }
        }
        // A fresh random UUID names this batch and is sent as the request body along with the
        // files.
        String batchId = UUID.randomUUID().toString();
        if (!files.isEmpty()) {
            Map<String, String> queryParams = new HashMap();
            queryParams.put("body", batchId);
            basePresenter.executeFile("p/adminFile/uploadPhoto", 5, queryParams, files);
        } else {
            // If every file is gone, the progress dialog is closed here and the user is asked to
            // take a photo.
            cpd.dismiss();
            ToastUtils.showToast(mContext, "请拍照");
        }
    }

    /**
     * For each position from the first fully visible one to the end, stores the thumbnail's
     * on-screen rectangle shifted down by the status bar height. Positions without a laid-out view
     * get an empty rectangle shifted the same way, and earlier positions keep their old bounds.
     * For example, with five photos and position 2 first fully visible, items 2 to 4 are updated.
     */
    private void computeBoundsBackward(int firstCompletelyVisiblePos, List<PictureEntity> pics, LinearLayoutManager layoutManager) {
        for (int i = firstCompletelyVisiblePos; i < pics.size(); i++) {
            View itemView = layoutManager.findViewByPosition(i);
            Rect bounds = new Rect();
            if (itemView != null) {
                ImageView thumbView = itemView.findViewById(R.id.iv_img);
                thumbView.getGlobalVisibleRect(bounds);
            }
            bounds.top += CommonUtils.getStatusBarHeight(mContext);
            bounds.bottom += CommonUtils.getStatusBarHeight(mContext);
            pics.get(i).setBounds(bounds);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_visit_sign_in;
    }
}
