/*
 * Binds the course image, course name and video RecyclerView of a CourseDetailActivity by layout
 * ID, and clears them on unbind. No click handlers are attached, so unbind() only nulls the three
 * fields.
 */
package com.ralvobex.crm.ui.activity.crm.study;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvobex.crm.R;

public class CourseDetailActivity_ViewBinding implements Unbinder {
    private CourseDetailActivity target;

    /**
     * Roots the lookups at the decor view, so the activity's layout must be set first; a missing
     * or mistyped view throws IllegalStateException.
     */
    public CourseDetailActivity_ViewBinding(CourseDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CourseDetailActivity_ViewBinding(CourseDetailActivity target, View source) {
        this.target = target;

        target.ivCourseImg = Utils.findRequiredViewAsType(source, R.id.iv_course_img, "field 'ivCourseImg'", ImageView.class);
        target.tvCourseName = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'tvCourseName'", TextView.class);
        target.rcvVideos = Utils.findRequiredViewAsType(source, R.id.rcv_videos, "field 'rcvVideos'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        CourseDetailActivity target = this.target;
        // Fails on a second call, because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivCourseImg = null;
        target.tvCourseName = null;
        target.rcvVideos = null;
    }
}
