/*
 * Plays one course video and reports study progress to the server while it plays. openVideoPlay
 * passes the video and a study status as extras. initView reads the video and configures the
 * player, which resumes from a saved position if there is one and starts at once. Once the player
 * is prepared, a Timer adds 15 s to interval every 15 s, and every 2 minutes submitPlayProgress
 * sends the video ID, the current position and interval, both in seconds; a successful reply
 * resets interval. Pausing the screen, an error, the end of the video and going back all stop the
 * timers, and the last two also submit once more first.
 */
package com.ralvobex.crm.ui.activity.crm.study;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;

import com.ralvobex.crm.R;
import com.ralvobex.crm.bean.crm.CrmVideoDegist;
import com.ralvobex.crm.bean.crm.CrmVideoRecord;
import com.ralvobex.crm.presenter.crm.VideoPlayingPresenter;
import com.ralvobex.crm.ui.activity.BaseActivity2;
import com.ralvobex.crm.ui.viewinterface.crm.VideoPlayingView;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.torvetec.common.utlil.CommonUtils;
import com.torvetec.common.utlil.StatusBarUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Descritpion   视频播放
 */
public class VideoPlayActivity extends BaseActivity2<VideoPlayingPresenter> implements VideoPlayingView {

    @BindView(R.id.sgsyv_player)
    StandardGSYVideoPlayer sgsyvPlayer;
    /**
     * Created in setVideoPlayterParams and disabled so the sensor does not rotate the screen; the
     * fullscreen lock listener enables it again while unlocked.
     */
    private OrientationUtils mOrientationUtils;
    /**
     * Set on prepare and cleared on an error, a failed start and completion; it decides whether
     * going back submits progress and whether onDestroy releases the player.
     */
    private boolean mIsPlay;  //是否播放
    /**
     * True between onPause and onResume; it stops a delayed timer restart that arrives after the
     * screen has paused.
     */
    private boolean mIsPause; //是否暂停
    private CrmVideoDegist courseRecord; //课程播放数据

    /**
     * One Timer runs both tasks. cancelTimerTask sets it to null because a cancelled Timer cannot
     * schedule again, so the next start creates a fresh one.
     */
    private Timer mTimer;
    private TimerTask mComputeTask;
    private TimerTask mSubmitProgressTask;

    /**
     * 学习时长提交周期
     */
    private static final int COMMIT_PROGRESS_PERIOD = 2 * 60 * 1000;

    /**
     * 时间计算轮询周期
     */
    private static final int INTERVAL_PERIOD = 15 * 1000;

    /**
     * 累计播放时长
     */
    private int interval = 0;

    public static void openVideoPlay(Context context, CrmVideoDegist courseRecord){
        if(courseRecord == null){
            return ;
        }
        Intent intent = new Intent(context, VideoPlayActivity.class);
        intent.putExtra("courseRecord", courseRecord);
        // 01: not studied yet (no record), 02: studied before; both count study time.
        intent.putExtra("studyStatus", courseRecord.getCrmVideoRecord() == null ? "01" : "02");
        context.startActivity(intent);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(mContext);
        int toolbarHeight = 0;
        // A status bar height of zero or less falls back to 34 dp; otherwise the player's top
        // margin equals the status bar height.
        if(statusBarHeight <= 0){
            toolbarHeight = CommonUtils.dp2px(mContext, 34);
        }else {
            toolbarHeight = statusBarHeight;
        }
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) sgsyvPlayer.getLayoutParams();
        params.setMargins(0, toolbarHeight, 0, 0);

        Intent intent = getIntent();
        // courseRecord must be present, as setVideoPlayterParams reads its title and URL without a
        // null check; openVideoPlay never starts the screen with a null record.
        courseRecord = (CrmVideoDegist) intent.getSerializableExtra("courseRecord");
        setVideoPlayterParams();
    }

    private void setVideoPlayterParams() {
        mOrientationUtils = new OrientationUtils(this, sgsyvPlayer);
        mOrientationUtils.setEnable(false);
        // Fullscreen is entered by hand: the orientation helper turns the screen first, then the
        // player opens its full-window copy.
        sgsyvPlayer.getFullscreenButton().setOnClickListener(view -> {
            mOrientationUtils.resolveByClick();
            sgsyvPlayer.startWindowFullscreen(mContext, true, true);
        });
        sgsyvPlayer.getBackButton().setOnClickListener(view -> {
            onBackPressed();
        });
        sgsyvPlayer.setRotateViewAuto(false);
        sgsyvPlayer.setNeedAutoAdaptation(true);

        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(R.drawable.default_icon);

        String videoName = courseRecord.getTitle();
        String videoUrl = courseRecord.getUrl();
        GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();
        gsyVideoOption
                .setThumbImageView(imageView)
                .setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setUrl(videoUrl)
                .setVideoTitle(videoName)
                .setAutoFullWithSize(false)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setCacheWithPlay(true)
                .setVideoAllCallBack(new GSYSampleCallBack(){
                    // Errors and failed starts clear mIsPlay and stop counting, so no time is
                    // added while nothing plays.
                    @Override
                    public void onPlayError(String url, Object... objects) {
                        super.onPlayError(url, objects);
                        mIsPlay = false;
                        cancelTimerTask();
                    }

                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                        mIsPlay = true;
                        //开始统计学习时长
                        String studyStatus = getIntent().getStringExtra("studyStatus");
                        // A missing status, as when the screen is started without going through
                        // openVideoPlay, leaves the timers off here.
                        if(TextUtils.equals("01", studyStatus) || TextUtils.equals("02", studyStatus)){
                            toComputeSecondsAndSubmitPlayProgress();
                        }
                    }

                    @Override
                    public void onEnterFullscreen(String url, Object... objects) {
                        super.onEnterFullscreen(url, objects);
                    }

                    @Override
                    public void onAutoComplete(String url, Object... objects) {
                        super.onAutoComplete(url, objects);
                        //播放完成，将学习记录进行同步
                        String studyStatus = getIntent().getStringExtra("studyStatus");
                        if(TextUtils.equals("01", studyStatus) || TextUtils.equals("02", studyStatus)){
                            // The final submission happens before the timers are cancelled, while
                            // interval still holds the time not yet sent.
                            submitPlayProgress();
                        }
                        mIsPlay = false;
                        cancelTimerTask();
                    }

                    @Override
                    public void onClickStartError(String url, Object... objects) {
                        super.onClickStartError(url, objects);
                        mIsPlay = false;
                        cancelTimerTask();
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                        if (mOrientationUtils != null) {
                            mOrientationUtils.backToProtVideo();
                        }
                    }
                }).setLockClickListener((view, lock) -> {
            // Locking fullscreen disables orientation tracking, and unlocking enables it again.
            if (mOrientationUtils != null) {
                mOrientationUtils.setEnable(!lock);
            }
        }).build(sgsyvPlayer);
        sgsyvPlayer.setIsTouchWiget(true);
        sgsyvPlayer.setIsTouchWigetFull(true);

        //如果之前有过播放记录，则从上次播放的位置继续播放
        CrmVideoRecord crmVideoRecord = courseRecord.getCrmVideoRecord();
        if (crmVideoRecord != null) {
            // The saved position is in seconds and the player seeks in milliseconds, so 95 becomes
            // 95000.
            long currentPosition = crmVideoRecord.getLessonLocation() * 1000L;
            //设置视频上次播放的位置
            sgsyvPlayer.setSeekOnStart(currentPosition);
            // The seek is set on both the player and its current player, so it applies to
            // whichever one starts.
            sgsyvPlayer.getCurrentPlayer().setSeekOnStart(currentPosition);
        }
        // Starting playback here leads to onPrepared, which starts the study timers.
        sgsyvPlayer.getCurrentPlayer().startPlayLogic();
    }

    private GSYVideoPlayer getCurPlay() {
        // While fullscreen is open the full-window player is the one playing, so pause, resume,
        // state checks and release go to it.
        if (sgsyvPlayer.getFullWindowPlayer() != null) {
            return  sgsyvPlayer.getFullWindowPlayer();
        }
        return sgsyvPlayer;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_play;
    }

    private void toComputeSecondsAndSubmitPlayProgress() {
        // A start that comes after onPause (the delayed one from onResume) would count time away.
        if(mIsPause){
            return ;
        }
        // The Timer is reused if it still exists; after cancelTimerTask it is null and a new one
        // is made.
        if(mTimer == null){
            mTimer = new Timer();
        }

        //每15s更新一次学习时长
        if(mComputeTask != null){
            // Old tasks are cancelled before new ones are made, so repeated starts, such as
            // onPrepared followed by onResume, never leave two counting tasks on one Timer. A
            // TimerTask cannot be scheduled twice, hence the new instances.
            mComputeTask.cancel();
        }

        mComputeTask = new TimerTask() {
            @Override
            public void run() {
                computeSeconds();
            }
        };

        //每2分钟提交一次学习进度
        if(mSubmitProgressTask != null){
            mSubmitProgressTask.cancel();
        }

        mSubmitProgressTask = new TimerTask() {
            @Override
            public void run() {
                submitPlayProgress();
            }
        };

        // Each task first runs one full period after the start: counting at 15 s and submitting at
        // 2 min.
        mTimer.schedule(mComputeTask, INTERVAL_PERIOD, INTERVAL_PERIOD);
        mTimer.schedule(mSubmitProgressTask, COMMIT_PROGRESS_PERIOD, COMMIT_PROGRESS_PERIOD);
    }

    @Override
    protected void createPresenter() {
        super.createPresenter();
        if(basePresenter == null){
            basePresenter = new VideoPlayingPresenter();
        }
        if(!basePresenter.isViewAttached()){
            basePresenter.attachView(this);
        }
    }

    /**
     * 累计学习时长
     */
    private void computeSeconds() {
        // Adds a fixed 15 s per tick rather than measured time, so interval counts ticks. After 45
        // s of playing, three ticks give 45000, sent as 45; time after the last tick before a stop
        // is not counted.
        interval += 15 * 1000;
    }

    /**
     * 同步视频观看进度和累计播放时间
     */
    private void submitPlayProgress() {
        if(sgsyvPlayer == null){
            return ;
        }

        int videoId = courseRecord.getVideoId(); //视频ID
        // Converted from milliseconds by integer division, so 95400 ms becomes 95 s.
        int lessonLocation = (int) (sgsyvPlayer.getCurrentPositionWhenPlaying() / 1000L); //当前播放时间(单位秒)
        int myInterval = interval / 1000; //累计播放时间

        //当视频播放开始或结束时，特殊值特殊处理
        if(lessonLocation == 0 || myInterval == 0){
            // For example, going back within the first 15 s leaves interval at 0, so nothing is
            // sent.
            return ;
        }

        // Makes sure the presenter exists before execute2 is called.
        createPresenter();
        JSONObject request = new JSONObject();
        try {
            request.put("videoId", videoId);
            request.put("lessonLocation", lessonLocation);
            request.put("interval", myInterval);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, Object> params = new HashMap<>();
        // The JSON text travels as a single body parameter.
        params.put("body", request.toString());
        basePresenter.execute2("p/crmVideo/subStudyProcess", 40, params);
    }

    private void cancelTimerTask(){
        //取消定时统计
        if(mTimer != null){
            // Cancelling the Timer discards every task scheduled on it.
            mTimer.cancel();
            mTimer = null;
        }
        if(mComputeTask != null){
            mComputeTask.cancel();
        }
        if(mSubmitProgressTask != null){
            mSubmitProgressTask.cancel();
        }
    }

    @Override
    public void onSubmitPlayProgressOk() {
        // Only accepted submissions reset the count, so time from a submission that got no success
        // reply is sent again next time, together with the newer time.
        interval = 0;
    }

    @Override
    protected void onResume() {
        // The player resumes before the pause flag is cleared.
        getCurPlay().onVideoResume(false);
        super.onResume();
        mIsPause = false;
        //重新检测播放器是否处于播放状态
        if(getCurPlay().isInPlayingState()){
            // Timers restart after 1.2 s if the player is still playing and the screen has not
            // paused since. Unlike onPrepared, this restart does not check studyStatus.
            new Handler().postDelayed(() -> {
                toComputeSecondsAndSubmitPlayProgress();
            }, 1200);
        }
    }

    @Override
    protected void onPause() {
        getCurPlay().onVideoPause();
        super.onPause();
        // Set before the timers are cancelled; toComputeSecondsAndSubmitPlayProgress checks it and
        // returns early.
        mIsPause = true;
        cancelTimerTask();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rotation changes reach the player only while a video plays and the screen is not paused.
        if (mIsPlay && !mIsPause) {
            sgsyvPlayer.onConfigurationChanged(this, newConfig, mOrientationUtils, true, true );
        }
    }

    @Override
    public void onBackPressed() {
        if (mOrientationUtils != null) {
            mOrientationUtils.backToProtVideo();
        }
        // When fullscreen is open this closes it and back goes no further, so the screen stays and
        // the timers keep running.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }

        //退出前，同步一下学习进度
        cancelTimerTask();
        if(mIsPlay){
            submitPlayProgress();
        }

        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The player is released only if a video reached prepare with no later error or
        // completion.
        if (mIsPlay) {
            getCurPlay().release();
        }

        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mOrientationUtils != null)
            mOrientationUtils.releaseListener();

    }
}
