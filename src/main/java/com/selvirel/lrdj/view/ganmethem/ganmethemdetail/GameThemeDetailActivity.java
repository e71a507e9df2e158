/*
 * Shows a game theme's detail screen: it fetches the theme's text, video address and level list
 * through a presenter, fills two description tabs and a level grid, and plays the video in a
 * VideoView with its own seek bar and play/pause button. onCreate reads the intent extras, asks
 * for the detail and builds the views. It also starts a runnable that posts message 0 to a Handler
 * once a second to refresh the seek bar. Completion and error callbacks are passed on 1.5 s later
 * to the same Handler as messages 1 and 2. Every way of starting, resuming or replaying goes
 * through playNetworkListener, whose non-Wi-Fi dialog calls back into the same path. The flags
 * isPlay, isError and isRepeat, the static allowPlay and playPosition tie these paths together.
 */
package com.selvirel.lrdj.view.ganmethem.ganmethemdetail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.selvirel.lrdj.base.MyApplication;
import com.selvirel.lrdj.beans.gamedetail.GameDetailResBean;
import com.selvirel.lrdj.beans.gamelevels.GamelevelsItem;
import com.selvirel.lrdj.beans.gamelevels.GamelevelsResBean;
import com.selvirel.lrdj.core.config.AppConfig;
import com.selvirel.lrdj.core.util.StringUtils;
import com.selvirel.lrdj.core.util.UmengAnalyticsTools;
import com.selvirel.lrdj.cservice.network.OnNetworkStateChangeListener;
import com.selvirel.lrdj.lib.Interface.SDKDialogClickListener;
import com.selvirel.lrdj.lib.tools.Constant;
import com.selvirel.lrdj.lib.tools.ImageUtil;
import com.selvirel.lrdj.lib.tools.ModuleInterface;
import com.selvirel.lrdj.lib.tools.MyLog;
import com.selvirel.lrdj.lib.tools.MySharedPreferences;
import com.selvirel.lrdj.lib.tools.SystemService;
import com.selvirel.lrdj.presenter.gametheme.gamedetail.ThemeDetailPresenter;
import com.selvirel.lrdj.presenter.gametheme.gamedetail.ThemeDetailPresenterImpI;
import com.selvirel.lrdj.view.UIDetailActivity;
import com.selvirel.lrdj.view.answer.AnswerActivity;
import com.selvirel.lrdj.view.myalbum.MyGridView;
import com.selvirel.lrdj08.teacher.R;
import com.loopj.android.http.RequestParams;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 游戏详情页
 */

public class GameThemeDetailActivity extends UIDetailActivity implements GameThemeDetailViewImpI, MediaPlayer.OnInfoListener,
        MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener,
         MediaPlayer.OnCompletionListener, OnNetworkStateChangeListener{

    private ProgressBar pb;     //缓冲提示
    /**
     * loadRateView shows the buffering percent from onBufferingUpdate; downloadRateView shows the
     * extra value of info code 3 followed by "kb/s". Both are shown only while buffering.
     */
    private TextView downloadRateView, loadRateView;
    private Context context;
    private TextView txt_story, txt_parents;

    private RelativeLayout video_lay;       //播放视频，控制model
    private RelativeLayout Video_img;    //第一次点击视频图片

    private Button changeOrienhatoin, parents_btn, story_btn; //视屏放大，缩小，家长评价，关卡简介
    private GamelevelsResBean gamelevelsResBean;

    /**
     * Runs on the main thread and sends message 0 (seek tick), 1 (completion) and 2 (error) back
     * to handleMessage.
     */
    private MyHandler myHandler;
    /**
     * Video URL taken from the detail response; while it is null or empty, setVideo only shows a
     * toast and builds no player.
     */
    private String path = "";
    /**
     * Set in onDestroy; once it is true, the seek-bar runnable stops scheduling itself.
     */
    private boolean isFinish = false;
    /**
     * Flipped on every tap of the video area, so taps take turns hiding and showing the control
     * bar.
     */
    private boolean isNoWindow = true;
    /**
     * Keeps onError from queuing a second message 2 before the first is handled; onPrepared clears
     * it.
     */
    boolean isb = false;

    private ImageButton play_imgbtn;    //播放，暂停
    private SeekBar seekBar;
    private upDateSeekBar update;   //更新SeekBar线程
    private TextView mediacontroller_time_current, mediacontroller_time_total;
    /**
     * Tells the play/pause button whether a tap means pause (true) or resume (false).
     */
    private boolean isPlay;
    private MyGridView levelsGridView;
    private LevelsGridAdapter levelsGridAdapter;
    private RelativeLayout controlView;
    private ImageView them_video_img;
    private String imgUrl;
    /**
     * Set by setVideoReset after playback ends, so the next tap on the cover replays the current
     * video from 0 instead of building a new player.
     */
    private boolean isRepeat=false;
    private boolean isError=false;  //错误标志
    private static  long errorPosition; //异常时的位置
    /**
     * Milliseconds to resume from, saved from the seek bar by pause_play and from the view in
     * onConfigurationChanged; start_play and onPrepared seek to it.
     */
    private long playPosition;   //播放时的位置
    /**
     * Duration in ms, recorded in onPrepared. It stays 0 until some preparation succeeds, which is
     * how settingError tells a failed load from a failure during playback.
     */
    private long totlePosition;   //视频时间
    private VideoView mVideoView;
    private String pageTitle;
    private String themeid;
    private  String businesstype;
    private String netWork = "0";   //网络监听

    private ThemeDetailPresenterImpI themeDetailPresenterImpI;
    private int width;
    /**
     * Portrait height of the video area in pixels, chosen by getItemWidth from the screen density.
     */
    private int height;

    /**
     * Loaded on first use in playNetworkListener, then reused.
     */
    private SharedPreferences preferences = null;
    private MediaPlayer mMediaPlayer;
    private Uri uri;
    /**
     * Static, so every instance of this screen shares it. playNetworkListener resets it to true,
     * and the dialog's left button sets it to false. Each play method tests "allowPlay &&
     * !playNetworkListener(...)": when it is false, the check is skipped and playback goes ahead.
     */
    private static boolean allowPlay = true;    // 是否允许播放

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyLog.log("GameThemeDetailActivity   onCreate  ");
        setContentViewItem(R.layout.gamethemedatail_view);
        context = this;

        // Reads the extras inside a try, so a missing Bundle only logs the exception and leaves
        // title, theme id and image URL null.
        try {
            Bundle bundle = getIntent().getExtras();
            pageTitle = bundle.getString("pagename");
            themeid = bundle.getString("themeId");
            businesstype=bundle.getString("businesstype");
            imgUrl=bundle.getString("videobg");
            MyLog.log(pageTitle + "++++++++++++++++" + themeid);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Order matters: the presenter must exist before the detail request. intiPage creates
        // myHandler before initVideo starts the runnable that posts to it.
        themeDetailPresenterImpI = new ThemeDetailPresenter(context, this);
        gameThemeDetail();
        intiPage();
        initVideo();
        ((MyApplication) getApplication()).setOnNetworkStateChangeListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads only the level list, and only while the global level id is non-empty.
        if (AppConfig.level_Id != null && !"".equals(AppConfig.level_Id)) {
            gameThemeLevels();
        }
    }

    /**
     * Sends the theme id; the result comes back through onGameThemeDetailSuccess,
     * onGameThemeDetailFailed or onHttpFailed.
     */
    private void gameThemeDetail() {
        RequestParams params = new RequestParams();
        params.add("themeId", themeid);
        themeDetailPresenterImpI.themeDetailP(params);
    }

    private void gameThemeLevels() {
        MyLog.log("---gameThemeLevels----");
        RequestParams params = new RequestParams();
        params.add("themeId", themeid);
        themeDetailPresenterImpI.themeLevels(params);
    }

    private void intiPage() {
        setPageName(pageTitle);
        gamelevelsResBean = new GamelevelsResBean();
        myHandler = new MyHandler(this);
        parents_btn = (Button) findViewById(R.id.parents_des);
        story_btn = (Button) findViewById(R.id.story_des);
        txt_story = (TextView) findViewById(R.id.txt_story);
        txt_parents = (TextView) findViewById(R.id.txt_parents);
        levelsGridView = (MyGridView) findViewById(R.id.levelsGridView);
        parents_btn.setOnClickListener(this);
        story_btn.setOnClickListener(this);

        levelsGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                GamelevelsItem gamelevelsItem = (GamelevelsItem) parent.getAdapter().getItem(position);
                // Only levels with status "1" or "2" open the answer screen; taps on any other
                // status do nothing.
                if (gamelevelsItem.getCpStatus().equals("1") || gamelevelsItem.getCpStatus().equals("2")) {//闯关状态
                    bundle.putString("themeId", gamelevelsItem.getThemeId());
                    bundle.putString("cpId", gamelevelsItem.getCpId());
                    bundle.putString("pagename", pageTitle);
                    bundle.putInt(Constant.GAME_LEVEL_POSITION, position);
                    // Passes the whole level list bean and the tapped position along with the ids.
                    bundle.putSerializable("bean_obj", gamelevelsResBean);
                    ModuleInterface.getInstance().startActivity(context, AnswerActivity.class, bundle);
                }

            }
        });
    }
    private void initVideo() {
        mVideoView = (VideoView) findViewById(R.id.video_view);
        play_imgbtn = (ImageButton) findViewById(R.id.mediacontroller_play_pause);
        seekBar = (SeekBar) findViewById(R.id.mediacontroller_seekbar);
        pb = (ProgressBar) findViewById(R.id.probar);

        downloadRateView = (TextView) findViewById(R.id.download_rate);
        changeOrienhatoin = (Button) findViewById(R.id.changeOrienhatoin);
        loadRateView = (TextView) findViewById(R.id.load_rate);
        video_lay = (RelativeLayout) findViewById(R.id.Video_layout);
        Video_img = (RelativeLayout) findViewById(R.id.Video_img);
        controlView = (RelativeLayout) findViewById(R.id.controlView);
        them_video_img= (ImageView) findViewById(R.id.them_video_img);
        // Loads the cover image, with a transparent drawable as both placeholder and error image.
        ImageUtil.Display(them_video_img, imgUrl, R.drawable.drawable_transparent, R.drawable.drawable_transparent, false, null);
        RelativeLayout.LayoutParams Params = (RelativeLayout.LayoutParams) video_lay.getLayoutParams();

        // Must run before the height is read below. The same LayoutParams object is then given to
        // both the video layout and the cover, so both get this height.
        getItemWidth();

        Params.height = height;
        video_lay.setLayoutParams(Params);
        Video_img.setLayoutParams(Params);

        loadProgess_lay = (LinearLayout) findViewById(R.id.loadProgess_lay);

        update = new upDateSeekBar();
        mediacontroller_time_total = (TextView) findViewById(R.id.mediacontroller_time_total);
        mediacontroller_time_current = (TextView) findViewById(R.id.mediacontroller_time_current);
        play_imgbtn.setOnClickListener(this);
        changeOrienhatoin.setOnClickListener(this);

        // Only the first run happens on this new thread. That run reschedules itself with
        // postDelayed on myHandler, so later runs happen on the main thread.
        new Thread(update).start();
        setListener();

        video_lay.setOnClickListener(this);
        Video_img.setOnClickListener(this);

    }

    /**
     * Sets only the portrait video height, picked by density range; for example density 2.0 gives
     * 400, 2.75 also gives 400, and 1.5 gives 300.
     */
    private void getItemWidth() {
        float density=AppConfig.density;
        MyLog.log("+++++++AppConfig.density++++++++++" + AppConfig.density);

        if (density < 1) {
            height = 200;
        } else if (density >= 1 && density < 1.5) {
            height = 250;
        } else if (density >= 1.5 && density < 2) {
            height = 300;
        } else if (density >= 2 && density < 3) {
            height = 400;
        } else if (density >= 3 && density < 4) {
            height = 650;
        } else if (density >= 4) {
            height = 800;
        }
    }

    @SuppressLint("NewApi")
    private void setVideo() {
        try {
            //加载视屏
            if (path != null && !"".equals(path)) {
                uri = Uri.parse(path);
                // A new MediaPlayer is created on every call, replacing the earlier one; the
                // VideoView loads the URI itself.
                mMediaPlayer = new MediaPlayer();
                mMediaPlayer.reset();
                // The hidden MediaController is attached only on a normal start; when rebuilding
                // after an error, the view keeps the one it has.
                if (!isError) {
                    MediaController mc = new MediaController(this);
                    mc.setVisibility(View.GONE);
                    mVideoView.setMediaController(mc);
                }
                mVideoView.setVideoURI(uri);
                mVideoView.requestFocus();
                mVideoView.setOnPreparedListener(this);
                // Info, seek-complete and buffering listeners go to a separate MediaPlayer that is
                // created and reset here, while the VideoView plays the URI itself. onPrepared
                // also sets the buffering and info listeners on the view's own player.
                mMediaPlayer.setOnInfoListener(this);
                mMediaPlayer.setOnSeekCompleteListener(this);
                mVideoView.setOnCompletionListener(this);
                mVideoView.setOnErrorListener(this);
                mMediaPlayer.setOnBufferingUpdateListener(this);
            } else {
                ModuleInterface.getInstance().showToast(context, "视屏地址不合法", 0);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts message 0 and then schedules itself 1000 ms later, so seek updates go on about once a
     * second until isFinish is set.
     */
    class upDateSeekBar implements Runnable {

        @Override
        public void run() {
            if (!isFinish) {
                myHandler.sendMessage(Message.obtain(myHandler, 0));
                myHandler.postDelayed(update, 1000);
            }
        }

    }

    /**
     * Always updates the current-time text, but moves the seek bar only while the video is
     * playing, so a drag in progress is not overwritten.
     */
    private void updateSeek() {

        if (mVideoView != null) {
            long position = mVideoView.getCurrentPosition();
            mediacontroller_time_current.setText(StringUtils.generateTime(position));
            if (mVideoView != null) {
                seekBar(position);
            }

        }
    }

    private void seekBar(long size) {
        if (mVideoView.isPlaying()) {
            seekBar.setProgress((int) size);
        }
    }

    /**
     * A drag pauses the video; on release, the video seeks to the bar's progress and plays.
     * Progress is in ms because onPrepared sets the bar's max to the duration.
     */
    private void setListener() {
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isPlay = false;
                mVideoView.pause();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mVideoView.seekTo(seekBar.getProgress());
                mVideoView.start();
                isPlay = true;
            }

        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

            // The two tab buttons switch the text colours and show one of the two description
            // texts.
            case R.id.story_des:  //故事解析
                parents_btn.setTextColor(getResources().getColor(com.selvirel.lrdj.common.R.color.tab_text_normal));
                story_btn.setTextColor(getResources().getColor(com.selvirel.lrdj.common.R.color.tab_text_selected));
                txt_story.setVisibility(View.VISIBLE);
                txt_parents.setVisibility(View.GONE);
                break;
            case R.id.parents_des: //家长评论
                parents_btn.setTextColor(getResources().getColor(com.selvirel.lrdj.common.R.color.tab_text_selected));
                story_btn.setTextColor(getResources().getColor(com.selvirel.lrdj.common.R.color.tab_text_normal));
                txt_story.setVisibility(View.GONE);
                txt_parents.setVisibility(View.VISIBLE);
                break;
            // The cover tap replays if isRepeat is set, otherwise it starts a new player.
            case R.id.Video_img: //第一次点击图片，播放视频
                if(isRepeat){//重播
                    repeat_play();
                }else{  //首次播放
                    startPlay();
                }

                break;

            case R.id.Video_layout://控制layout
                // Taps on the playing video toggle the control bar, using the current isNoWindow
                // value.
                fullScreen_noWindow_noPressBar(isNoWindow);
                break;

            case R.id.changeOrienhatoin: //手机横竖屏切换
                settingScreenChange();
                break;

            case R.id.mediacontroller_play_pause: //播放，暂停
                // isPlay decides whether this tap pauses or resumes.
                if (isPlay) {
                    pause_play();
                } else {
                    start_play();
                }

                break;
            default:
                break;
        }

    }


    /**
     * 开始播放
     */
    private void startPlay() {
        MyLog.log(allowPlay+"+++++++++++++++++++startPlay+++++++++++++++++++++++");

        //非允许播放，且播放提醒dialog 为false
        if(allowPlay && !playNetworkListener(0)){
            return;
        }else{
            // Reached when the network check passed, or when allowPlay was false (coming back from
            // the dialog). In both cases allowPlay is set back to true for the next check.
            allowPlay = true;
            isPlay = true;
            play_imgbtn.setBackgroundResource(R.drawable.mediacontroller_pause);
            video_lay.setVisibility(View.VISIBLE);
            Video_img.setVisibility(View.GONE);
            // This only builds the player and shows the video area; playback begins in onPrepared.
            setVideo();
        }
    }
    /**
     * 暂停播放
     */
    private void pause_play() {


        // Also disables the seek bar and saves its progress into playPosition, which start_play
        // later seeks to.
        mVideoView.pause();
        play_imgbtn.setBackgroundResource(R.drawable.mediacontroller_play);
        isPlay = false;
        seekBar.setEnabled(false);
        playPosition = seekBar.getProgress();

    }


    /**
     * 继续播放
     */
    private  void start_play(){
        try {
            //非允许播放，且播放提醒dialog 为false
            if(allowPlay && !playNetworkListener(1)){
                return;
            }else{
                // Sets isPlay before choosing how to resume, and sets it again after updating the
                // button.
                isPlay = true;
                allowPlay = true;
                // After an error the player is rebuilt; onPrepared then seeks to playPosition
                // because isError is still true.
                if(isError){//异常情况下
                    setVideo();
                }else{//非异常情况下

                    try{
                        // Seeks only when a position was saved; any exception from the seek is
                        // ignored and playback starts anyway.
                        if(playPosition>0)
                            mVideoView.seekTo((int) playPosition);
                    }catch(Exception e){}
                    mVideoView.start();

                }
                play_imgbtn.setBackgroundResource(R.drawable.mediacontroller_pause);
                isPlay = true;
                seekBar.setEnabled(true);
            }
        }catch (Exception e){
            // Both exceptions and Errors are reported to the analytics tool and then swallowed, so
            // a failed resume leaves the screen as it was.
            UmengAnalyticsTools.umengMobclickAgentReportError(context, e.fillInStackTrace());
            e.printStackTrace();

        }catch(Error e){
            UmengAnalyticsTools.umengMobclickAgentReportError(context, e.fillInStackTrace());
            e.printStackTrace();
        }

    }


    /**
     * 重播事件
     */
    private  void repeat_play(){
        //非允许播放，且播放提醒dialog 为false
        if(allowPlay && !playNetworkListener(2)){
            return;
        }else{
            // Rewinds the existing video view to 0 without building a new player; isRepeat stays
            // true, so later cover taps replay too.
            play_imgbtn.setBackgroundResource(R.drawable.mediacontroller_pause);
            allowPlay = true;
            video_lay.setVisibility(View.VISIBLE);
            Video_img.setVisibility(View.GONE);
            mVideoView.seekTo(0);
            mVideoView.start();
        }

    }


    /**
     * 重置
     * @param mediaPlayer
     */
    private void setVideoReset(MediaPlayer mediaPlayer) {
        // Called when playback ends or fails to load. It returns a landscape screen to portrait,
        // rewinds both players and the seek bar, brings the cover back and marks the next cover
        // tap as a replay.
        if (isScreenChange()) {
            portraitScreen();
        }
        isError = false;
        mediaPlayer.seekTo(0);
        mVideoView.seekTo(0);
        seekBar.setProgress(0);
        video_lay.setVisibility(View.GONE);
        Video_img.setVisibility(View.VISIBLE);
        isRepeat=true;
    }



    /**
     * 判断网络状态
     * allowPlay  默认是true
     * 若直接播放过程中，中途切断网络，点击播放，则所有操作 都不可进行（必须继续播放）
     * 若先停播，手动中断网络，点击播放,则所有操作都不可进行（必须继续播放）
     * 若切断网络状态，先停播，手动点击继续播放，最后手动连接网络，则所有状态都可进行
     * @return  ture  继续自动播放视频，  false不自动
     */
    private boolean playNetworkListener(int type){
        // Returns true when playback may go on: on Wi-Fi, or on another network with the stored
        // permission set. It returns false when offline (with a toast) or when asking the user.
        // type says which method to call again from the dialog: 0 startPlay, 1 start_play, 2
        // repeat_play.
        boolean isWIFI;
        boolean isAllowPlay;
        allowPlay = true;   //初始化允许进行下一步操作
        //是否有网络
        boolean isNetWork = SystemService.isNetworkConnected(context);
        if(isNetWork){//有网络
            isWIFI = SystemService.isWifi(context);
            if(isWIFI){//判断是否为wifi
                MyLog.log("WIFI  正常播放");
            }else{//如果不是wifi
                if (preferences == null) {
                    preferences = MySharedPreferences.getInformationInstance(context);
                }
                //是否允许播放视频
                isAllowPlay =  preferences.getBoolean(Constant.NOWIFI_PLAY_STATE, false);
                // The stored non-Wi-Fi permission defaults to false, so the dialog is shown until
                // something stores true.
                if(isAllowPlay){
                    ModuleInterface.getInstance().showToast(context, "当前不在WIFI状态下,任可进行播放", 0);
                    MyLog.log("isAllowPlay is true  !WIFI  正常播放");

                }else{//不允许播放视频
                    // Pauses first, so the video is stopped while the dialog waits for an answer.
                    pause_play();//暂停播放
                    MyLog.log("isAllowPlay is false  !WIFI  不允许播放");
                    ModuleInterface.getInstance().showDialog(context, "您当前为非WIFI网络环境，是否允许继续播放视频？", "继续播放", "取消", new SDKDialogClickListener() {

                        @Override
                        public void rightButtonClick(String falg) {
                            allowPlay = true;
                        }

                        @Override
                        public void leftButtonClick(String falg) {
                            // Setting allowPlay to false before calling the caller makes that
                            // caller's guard short-circuit, so playback goes ahead on the mobile
                            // network without asking again.
                            allowPlay = false;
                            if(type==0){
                                startPlay();
                            }else if(type==1){
                                start_play();
                            }else if(type==2){
                                repeat_play();
                            }

                        }

                    }, "");
                    // The caller returns early; playback goes on only if the left dialog button is
                    // pressed.
                    return false;
                }
            }
        }else{
            ModuleInterface.getInstance().showToast(context, "您当前网络不可用", 0);
            MyLog.log("您当前网络不可用  不允许播放");
            return false;
        }

        return true;
    }



    // 播放完毕触发
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        MyLog.log("**************************onCompletion**************************************");
        // Handling is delayed 1.5 s and done as message 1 in settingCompletion.
        myHandler.sendEmptyMessageDelayed(1, 1500);
    }

    private void settingCompletion(){

        MyLog.log(mVideoView.getCurrentPosition() + "*********mVideoView*********onCompletion***********" + mVideoView.getDuration());
        MyLog.log(mMediaPlayer.getCurrentPosition() + "*********mediaPlayer********onCompletion************" + mMediaPlayer.getDuration());
        MyLog.log(seekBar.getProgress() + "*********seekBar********onCompletion************" +seekBar.getMax());

        // Position equal to duration counts as a real end and resets to the cover. Otherwise a
        // playing video is paused; a stopped one is paused and marked isError, so the next resume
        // rebuilds the player.
        if(mVideoView.getCurrentPosition()==mVideoView.getDuration()){
            MyLog.log("*********onCompletion******播放完毕（复位）**************");
            setVideoReset(mMediaPlayer);
        }else {
            MyLog.log("*********onCompletion******未播放完毕（断网停播）**************");
            if(mVideoView.getCurrentPosition()!=mVideoView.getDuration()){

                if(mVideoView.isPlaying()){//暂停
                    MyLog.log("*********onCompletion******未播放完毕（暂停播放）**************");
                    pause_play();

                }else{//重新播放
                    MyLog.log("*********onCompletion******未播放完毕（重新播放）**************");
                    errorPosition = mVideoView.getCurrentPosition();
                    isError=true;
                    pause_play();
                }
            }
        }
    }



    //播放错误时触发(复位，错误)
    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        MyLog.log("*********onError********************");
        // Only the first error before the next onPrepared queues message 2. Returning true tells
        // the VideoView the error is handled, so its completion listener is not called for it.
        if(!isb){
            isb =true;
            myHandler.sendEmptyMessageDelayed(2, 1500);
        }
       return true;
    }

    private void settingError() {

        //错误的时候totlePosition为0
        if(totlePosition<=0) {
            MyLog.log("*********onError******播放异常（复位）**************");
            ModuleInterface.getInstance().showToast(context, "视屏播放失败", 0);
            setVideoReset(mMediaPlayer);
        }else{
            MyLog.log("*********onError******未播放完毕（断网停播）**************");
            // When a duration exists and the bar is not at its end, the video pauses; if it was
            // already stopped, isError is also set, so the next resume rebuilds.
            if(seekBar.getProgress()!=seekBar.getMax()){
                if(mVideoView.isPlaying()){//暂停
                    MyLog.log("*********onError******未播放完毕（暂停播放）**************");
                    pause_play();
                }else{//重新播放
                    MyLog.log("*********onError******未播放完毕（重新播放）**************");
                    errorPosition = seekBar.getProgress();
                    isError=true;
                    pause_play();
                }
            }
        }
    }


    //跳转完成后继续播放
    @Override
    public void onSeekComplete(MediaPlayer mediaPlayer) {
        mVideoView.start();
    }

    //准备播放
    @Override
    public void onPrepared(MediaPlayer mp) {
        MyLog.log("+++++++onPrepared++++++++++++++++" + playPosition);
        // The buffering and info listeners are attached here to the player the VideoView actually
        // prepared.
        mp.setOnBufferingUpdateListener(this);
        mp.setOnInfoListener(this);
        // The duration becomes the seek bar's max, so bar progress and seek positions are both in
        // milliseconds.
        totlePosition = mVideoView.getDuration();
        seekBar.setMax((int) totlePosition);
        mediacontroller_time_total.setText(StringUtils.generateTime(totlePosition));

        // When rebuilding after an error, playback resumes from the position pause_play saved.
        if (isError) {//异常情况下
            MyLog.log("+++++++onPrepared   isError++++++++++++++++"+playPosition);
            mVideoView.seekTo((int) playPosition);

        }
        mVideoView.start();
        mVideoView.refreshDrawableState();
        // Both flags are cleared, so the next failure is handled again and the next resume does
        // not rebuild.
        isError=false;
        isb=false;

    }

    private LinearLayout loadProgess_lay;

    //设置缓存进度
    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        loadRateView.setText(percent + "%");

    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        MyLog.log("++++onInfo+++++++++++++++++++");

        switch (what) {
            // Buffering start pauses only a playing video and shows the spinner with cleared rate
            // texts; buffering end always restarts the video and hides them.
            case MediaPlayer.MEDIA_INFO_BUFFERING_START://701
                if (mVideoView.isPlaying()) {
                    mVideoView.pause();
                    pb.setVisibility(View.VISIBLE);
                    downloadRateView.setText("");
                    loadRateView.setText("");
                    downloadRateView.setVisibility(View.VISIBLE);
                    loadRateView.setVisibility(View.VISIBLE);
                }
                break;

            case MediaPlayer.MEDIA_INFO_BUFFERING_END://702
                mVideoView.start();
                pb.setVisibility(View.GONE);
                downloadRateView.setVisibility(View.GONE);
                loadRateView.setVisibility(View.GONE);
                break;
            case 3:
                downloadRateView.setText(extra + "kb/s" + "  ");
                break;
            default:
                break;

        }

        return true;
    }




    @Override
    public void OnNetworkStateChange(Context context, String flag) {
        MyLog.log("+++++++++++++++flag:" + flag);
        if (mVideoView != null) {
            if (mVideoView.isPlaying()) {
                if (flag.equals("0")) {
                    pause_play();
                } else if (flag.equals("2")) {
                    if(allowPlay && !playNetworkListener(1)){
                        return;
                    }else{
                        allowPlay = true;
                    }

                }
            }
        }
    }



    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Saves the position, so a later start_play seeks back to where the orientation change
        // happened.
        playPosition = mVideoView.getCurrentPosition();
    }

    private void settingScreenChange() {
        // 判断当前屏幕横竖屏
        if (!isScreenChange()) {//竖屏
            horizontalScreen();
        } else {//横屏
            portraitScreen();
        }
    }
    


    /**
     * True only for landscape; portrait and any other orientation value return false.
     */
    public boolean isScreenChange() {
        Configuration mConfiguration = this.getResources().getConfiguration(); //获取设置的配置信息
        int ori = mConfiguration.orientation; //获取屏幕方向
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            return true;
        } else if (ori == Configuration.ORIENTATION_PORTRAIT) {
            return false;
        }
        return false;
    }

    /**
     * Locks the screen to portrait, leaves full screen and puts back the density-based height.
     */
    private void portraitScreen() {
        System.out.println("++++++++++竖屏+++++++");
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//竖屏
        fullScreen(false);
        RelativeLayout.LayoutParams Params = (RelativeLayout.LayoutParams) video_lay.getLayoutParams();
        Params.height = height;  //竖屏大小
        video_lay.setLayoutParams(Params);
    }

    private void horizontalScreen() {
        System.out.println(width + "++++++++++横屏+++++++" + height);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//横屏
        fullScreen(true);
        RelativeLayout.LayoutParams Params = (RelativeLayout.LayoutParams) video_lay.getLayoutParams();
        // In landscape the video area takes the global phone width value as its height.
        Params.height = AppConfig.phoneWidth;  //横屏大小
        video_lay.setLayoutParams(Params);

    }

    /**
     * 全屏、无边框、无标题
     *
     * @param isNot
     */
    private void fullScreen_noWindow_noPressBar(boolean isNot) {
        // In portrait the window never goes full screen; in landscape isNot decides. Either way
        // the flag then flips: with isNot true the controls hide and isNoWindow becomes false, and
        // the next tap shows them and sets it back to true.
        MyLog.log("++++++fullScreen_noWindow_noPressBar++++++++" + isNot);
        if (!isScreenChange()) {
            fullScreen_NoWindow(false);
        } else {
            fullScreen_NoWindow(isNot);
        }

        if (isNot) {
            isNoWindow = isNot ? false : true;
            controlView.setVisibility(View.GONE);

        } else {
            controlView.setVisibility(View.VISIBLE);
            isNoWindow = isNot ? false : true;
        }

    }


    @Override
    public void onGameThemeDetailSuccess(GameDetailResBean gameDetailResBean) {

        // Sets path before setVideo, so the player is loaded as soon as the detail arrives; the
        // description texts get a leading indent.
        showPage();
        path = gameDetailResBean.getVedioPath();
        txt_story.setText("         " + gameDetailResBean.getThemeMemo());
        txt_parents.setText("         " + gameDetailResBean.getThemeReadme());
        MyLog.log(gameDetailResBean.getThemeMemo());
        MyLog.log(gameDetailResBean.getThemeReadme());
        setVideo();

        List<GamelevelsItem> list = gameDetailResBean.getCpList();
        // The bean always gets the list, even an empty or null one, so the answer screen receives
        // what was last loaded.
        assemblyData(list);
        if (list != null && list.size() > 0) {
            // The adapter is created once; later results replace its list and refresh the grid. An
            // empty or null list leaves the grid as it was.
            if (levelsGridAdapter == null) {
                levelsGridAdapter = new LevelsGridAdapter(context, list);
                levelsGridView.setAdapter(levelsGridAdapter);
            } else {
                levelsGridAdapter.setList(list);
                levelsGridAdapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    public void onGameThemeDetailFailed(String code, String msg) {
        showNoData();
    }

    @Override
    public void onGameThemeLevelsSuccess(List<GamelevelsItem> list) {
        MyLog.log("onGameThemeLevelsSuccess++++++++++++++++");
        assemblyData(list);
        if (list != null && list.size() > 0) {
            if (levelsGridAdapter == null) {
                levelsGridAdapter = new LevelsGridAdapter(context, list);
                levelsGridView.setAdapter(levelsGridAdapter);
            } else {
                levelsGridAdapter.setList(list);
                levelsGridAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Keeps gamelevelsResBean in step with the latest level list, creating it if it is missing.
     */
    private void assemblyData(List<GamelevelsItem> list) {
        if (gamelevelsResBean == null) {
            gamelevelsResBean = new GamelevelsResBean();
        }
        gamelevelsResBean.setContent(list);
    }

    @Override
    public void onGameThemeLevelsFailed(String code, String msg) {
        MyLog.log("onGameThemeLevelsFailed++++++++++++++++");
    }

    @Override
    public void onHttpFailed(String msg) {
        // A transport failure shows the load-error page, while a failed detail response shows the
        // no-data page.
        showLoadError();
    }


    /**
     * Holds the activity through a WeakReference, so queued messages do not keep a strong
     * reference to it.
     */
    public class MyHandler extends Handler {
        WeakReference<GameThemeDetailActivity> mActivity;

        public MyHandler(GameThemeDetailActivity activity) {
            mActivity = new WeakReference<GameThemeDetailActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            GameThemeDetailActivity theActivity = mActivity.get();
            theActivity.handleMessage(msg);
        }
    }

    /**
     * Runs on the main thread: 0 refreshes the seek bar, 1 handles completion, 2 handles errors;
     * other codes are ignored.
     */
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                updateSeek();
                break;
            case 1:
                settingCompletion();
                break;
            case 2:
                settingError();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // In landscape, Back returns to portrait and is consumed. In portrait it finishes the
        // screen and still falls through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (isScreenChange()) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//竖屏
                fullScreen(false);
                RelativeLayout.LayoutParams Params = (RelativeLayout.LayoutParams) video_lay.getLayoutParams();
                Params.height = height;  //竖屏大小
                video_lay.setLayoutParams(Params);
                return true;
            } else {
                finish();
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Removes the network listener and stops the seek-bar runnable from scheduling itself again.
     */
    @Override
    protected void onDestroy() {
        ((MyApplication) getApplication()).setOnNetworkStateChangeListener(null);
        isFinish = true;    //停止更新SeekBar

        super.onDestroy();
    }

    @Override
    protected void onPause() {

        super.onPause();
        // Pausing saves the seek bar position into playPosition before the screen is hidden.
        pause_play();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back runs the normal resume path, including the network check and possible
        // dialog.
        start_play();
    }


}
