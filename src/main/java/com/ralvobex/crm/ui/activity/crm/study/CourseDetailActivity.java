/*
 * Shows one course: its cover image, its name and a two-column grid of its videos, and opens the
 * video player when a video is tapped. openInstance starts the screen with the course ID as an
 * extra. initData reads it back, and requestCourseDetail sends it to the presenter as primaryKey.
 * The presenter answers through onGetCourseDetail, which fills the header and reloads the adapter
 * that initView created.
 */
package com.ralvobex.crm.ui.activity.crm.study;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ralvobex.crm.R;
import com.ralvobex.crm.bean.crm.CourseDegist;
import com.ralvobex.crm.bean.crm.CrmVideoDegist;
import com.ralvobex.crm.presenter.crm.CourseDetailPresenter;
import com.ralvobex.crm.ui.activity.BaseActivity2;
import com.ralvobex.crm.ui.adapter.crm.CourseDetailAdapter;
import com.ralvobex.crm.ui.viewinterface.crm.CourseDetailView;
import com.torvetec.common.utlil.CommonUtils;
import com.torvetec.common.utlil.GlideUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Descritpion   课程介绍界面
 */
public class CourseDetailActivity extends BaseActivity2<CourseDetailPresenter> implements CourseDetailView {

    @BindView(R.id.iv_course_img)
    ImageView ivCourseImg; //封面图
    @BindView(R.id.tv_course_name)
    TextView tvCourseName; //课程名称
    @BindView(R.id.rcv_videos)
    RecyclerView rcvVideos;

    /**
     * 课程ID
     */
    private String mCourseId;

    /**
     * Created empty in initView and only refilled later; the click handler reads the tapped video
     * from its data.
     */
    private CourseDetailAdapter mAdapter;

    public static void openInstance(Context context, String courseId){
        // An empty or null ID starts nothing, so the screen is never opened without a course to
        // load.
        if(TextUtils.isEmpty(courseId)){
            return ;
        }
        Intent intent = new Intent(context, CourseDetailActivity.class);
        intent.putExtra("courseId", courseId);
        context.startActivity(intent);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        rcvVideos.setLayoutManager(new GridLayoutManager(mContext, 2));
        mAdapter = new CourseDetailAdapter(mContext, new ArrayList<>(), R.layout.item_video_study);
        rcvVideos.setAdapter(mAdapter);

        // Pixel sizes are computed once here and captured by the decoration below.
        int margin7_5 = CommonUtils.dp2px(mContext, 7.5f);
        int margin15 = CommonUtils.dp2px(mContext, 15);
        rcvVideos.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.top = margin15;
                // Even adapter positions sit in the left column of the two-column grid. Left items
                // get 15 dp on the outside and 7.5 dp on the inside, and right items get the
                // reverse. Two neighbours together therefore leave a 15 dp gap, matching the outer
                // edges. Position 3, for example, is odd and gets 7.5 dp on the left and 15 dp on
                // the right.
                if(parent.getChildAdapterPosition(view) % 2 == 0){
                    outRect.left = margin15;
                    outRect.right = margin7_5;
                }else {
                    outRect.left = margin7_5;
                    outRect.right = margin15;
                }
            }
        });
        mAdapter.setOnListItemClickListener((v, pos) -> {
            // The cast holds because onGetCourseDetail only ever loads the adapter with
            // CrmVideoDegist lists.
            CrmVideoDegist record = (CrmVideoDegist) mAdapter.getData().get(pos);
            VideoPlayActivity.openVideoPlay(mContext, record);
        });
    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        // Without an intent no request is sent and the grid stays empty.
        if(intent != null){
            mCourseId = intent.getStringExtra("courseId");
            requestCourseDetail();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_detail;
    }

    @Override
    protected void createPresenter() {
        super.createPresenter();
        // Creates the presenter only once and attaches this view only if it is not already
        // attached, so calling this before every request reuses the same presenter.
        if(basePresenter == null){
            basePresenter = new CourseDetailPresenter();
        }
        if(!basePresenter.isViewAttached()){
            basePresenter.attachView(this);
        }
    }

    @Override
    public void onDataEmpty(int type) {
        super.onDataEmpty(type);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onGetCourseDetail(CourseDegist courseDegist) {
        String coverImage = courseDegist.getCimage();
        // An empty cover or name leaves whatever the view already shows.
        if(!TextUtils.isEmpty(coverImage)){
            GlideUtils.loadImageAsBitmap(mContext, coverImage, ivCourseImg);
        }
        String courseName = courseDegist.getCname();
        if(!TextUtils.isEmpty(courseName)){
            tvCourseName.setText(courseName);
        }
        List<CrmVideoDegist> items = courseDegist.getVideos();
        // A null video list becomes an empty one, so reloadData is never given null.
        if(items == null){
            items = new ArrayList<>();
        }
        mAdapter.reloadData(items, true);
    }

    private void requestCourseDetail() {
        Map<String, Object> params = new HashMap<>();
        params.put("primaryKey", mCourseId);
        // Makes sure basePresenter exists and is attached before execute2 is called on it.
        createPresenter();
        basePresenter.execute2("p/course/get", 71, params);
    }

}
