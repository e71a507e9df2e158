/*
 * Plays an education item's video with a custom control bar and shows its reply thread underneath.
 * onCreate reads the item from the intent extras. initVideo then sizes the player by screen
 * density and starts a once-per-second ticker that posts message 0 to MyHandler. initReplay loads
 * the replies through the presenters. The play actions startPlay, start_play and repeat_play each
 * pass through playNetworkListener, which can show a dialog that re-enters the same action.
 * Completion and error callbacks are deferred 1.5 s through the handler before the code decides to
 * reset or pause, and the flags isPlay, isError, isRepeat and the static allowPlay are shared by
 * all these paths.
 */
package com.selvirel.lrdj.view.education.educationthemdetail;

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
import android.text.Editable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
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
import com.selvirel.lrdj.beans.dynamic.dynamicReply.DynamicReplyItem;
import com.selvirel.lrdj.beans.education.EducationItem;
import com.selvirel.lrdj.core.config.AppConfig;
import com.selvirel.lrdj.core.util.StringUtils;
import com.selvirel.lrdj.cservice.network.OnNetworkStateChangeListener;
import com.selvirel.lrdj.lib.Interface.SDKDialogClickListener;
import com.selvirel.lrdj.lib.tools.Constant;
import com.selvirel.lrdj.lib.tools.ImageUtil;
import com.selvirel.lrdj.lib.tools.ModuleInterface;
import com.selvirel.lrdj.lib.tools.MyLog;
import com.selvirel.lrdj.lib.tools.MySharedPreferences;
import com.selvirel.lrdj.lib.tools.SystemService;
import com.selvirel.lrdj.lib.view.MyListView;
import com.selvirel.lrdj.lib.view.phiz.imageAdapter;
import com.selvirel.lrdj.presenter.dynamic.dynamicReply.DynamicReplyPresenter;
import com.selvirel.lrdj.presenter.dynamic.dynamicReply.DynamicReplyPresenterImpI;
import com.selvirel.lrdj.presenter.replay.ReplayPresenter;
import com.selvirel.lrdj.presenter.replay.ReplayPresenterImpI;
import com.selvirel.lrdj.view.UIDetailActivity;
import com.selvirel.lrdj.view.dynamic.dynamicReply.DynamicReplyActivityImpI;
import com.selvirel.lrdj.view.dynamic.dynamicReply.DynamicReplyAdapter;
import com.selvirel.lrdj08.teacher.R;
import com.loopj.android.http.RequestParams;

import java.lang.ref.WeakReference;
import java.util.List;

public class EducationThemDetaiActivity extends UIDetailActivity implements MediaPlayer.OnInfoListener ,MediaPlayer.OnBufferingUpdateListener,MediaPlayer.OnPreparedListener, DynamicReplyActivityImpI, MediaPlayer.OnSeekCompleteListener,MediaPlayer.OnErrorListener,MediaPlayer.OnCompletionListener,OnNetworkStateChangeListener {
	private Context context;
	private VideoView mVideoView;
	private RelativeLayout controlView;
	private imageAdapter mAdapter;
	private ImageButton  play_imgbtn;
	private TextView mediacontroller_time_current;
	private TextView mediacontroller_time_total;
	private SeekBar seekBar;
	private EditText edit_replyDy;
	private ImageView  send_img,biaoqing_img,jianpan_img;
	private MyListView xListView;
	private Uri uri ;
	/**
	 * Runnable that posts a tick and re-posts itself every second until isFinish is set.
	 */
	private upDateSeekBar update;
	private  TextView  downloadRateView, loadRateView ;
	private RelativeLayout video_lay,Video_img,contents_replay_layout;
	private Button changeOrienhatoin;
	private ProgressBar pb ;
	private MediaPlayer mMediaPlayer ;
	/**
	 * Set in onDestroy so upDateSeekBar stops rescheduling itself.
	 */
	private boolean isFinish = false;
	/**
	 * True means the next tap on the video area hides the control bar; each tap flips it.
	 */
	private boolean isNoWindow = true;
	private Editable.Factory mEditableFactory = Editable.Factory.getInstance();
	private ImageView them_video_img;
	private GridView bqGridview;
	private DynamicReplyAdapter dynamicReplyAdapter;
	private DynamicReplyPresenterImpI dynamicReplyPresenterImpI;
	private ReplayPresenterImpI replayPresenterImpI;
	private String themID,bizType,imgUrl;
	/**
	 * Set by setVideoReset so that the next tap on the cover image rewinds the existing video
	 * instead of building a new source.
	 */
	private boolean isRepeat = false;
	private RelativeLayout shousuo;
	private TextView des;
	/**
	 * Decides whether the play/pause button pauses (true) or resumes (false).
	 */
	private boolean isPlay;
	private String path = "",des_str,pageTitle;
	private String replayName;
	private ImageView test_jiantou;
	private MyHandler myHandler;
	private LinearLayout loadProgess_lay;
	/**
	 * Static, so it is shared by every instance. False means the next play action skips the
	 * network check; that action then sets it back to true.
	 */
	private static boolean allowPlay = true;
	private int height, width;
	/**
	 * totlePosition is the duration in ms taken in onPrepared, and a value of zero or less tells
	 * settingError that playback never got going. playPosition is the ms position that resume and
	 * retry seek back to.
	 */
	private long totlePosition, playPosition;
	private static long errorPosition;
	/**
	 * Marks an interrupted playback, so start_play rebuilds the source with setVideo and
	 * onPrepared seeks back to playPosition.
	 */
	private boolean isError = false;
	private String netWork="0";
	/**
	 * Loaded lazily on the first non-WiFi check.
	 */
	private SharedPreferences preferences = null;
	/**
	 * Lets only one deferred error message through until onPrepared clears it.
	 */
	boolean errorReported = false;




	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewItem(R.layout.educationthemdetai_view);
		mVideoView = (VideoView) this.findViewById(R.id.video_view);
		context = this;
		mAdapter = new imageAdapter(context);
		Bundle bundle = getIntent().getExtras();
		// Precondition: the extras must hold an EducationItem under "bean_obj", otherwise the
		// reads below fail.
		EducationItem item = (EducationItem) bundle.getSerializable("bean_obj");
		pageTitle = bundle.getString("pagename");
		bizType = bundle.getString("biztype");
		themID =  item.getTitleId();
		imgUrl = item.getImageUrl();
		path = item.getVedioUrl();
		des_str = item.getMemoDetail();
		// The item fields must be filled in first, because initVideo reads imgUrl and initReplay
		// sends bizType and themID.
		intiView();
		((MyApplication)getApplication()).setOnNetworkStateChangeListener(this);
	}
	
	private void intiView() {
		setPageName(pageTitle);
		// The handler has to exist before initVideo starts the ticker, which posts to it.
		myHandler = new MyHandler(this);
		initVideo();
		initReplay();
	}
	
	private void initVideo() {
		play_imgbtn = (ImageButton) findViewById(R.id.mediacontroller_play_pause);
		seekBar = (SeekBar) findViewById(R.id.mediacontroller_seekbar);
		pb = (ProgressBar) findViewById(R.id.probar);
		downloadRateView = (TextView) findViewById(R.id.download_rate);
		changeOrienhatoin = (Button) findViewById(R.id.changeOrienhatoin);
		loadRateView = (TextView) findViewById(R.id.load_rate);
		video_lay = (RelativeLayout) findViewById(R.id.Video_layout);
		Video_img = (RelativeLayout) findViewById(R.id.Video_img);
		controlView = (RelativeLayout) findViewById(R.id.controlView);
		them_video_img = (ImageView) findViewById(R.id.them_video_img);
		ImageUtil.Display(them_video_img,imgUrl,R.drawable.drawable_transparent,R.drawable.drawable_transparent, false, null);
		// Sets height before it is copied into the layout params below.
		getItemWidth();
		android.widget.RelativeLayout.LayoutParams relativeParms = (android.widget.RelativeLayout.LayoutParams) video_lay.getLayoutParams();
		relativeParms.height = height;
		video_lay.setLayoutParams(relativeParms);
		// The cover image shares the video area's params, so both get the same density-based
		// height.
		Video_img.setLayoutParams(relativeParms);
		loadProgess_lay = (LinearLayout) findViewById(R.id.loadProgess_lay);
		update = new upDateSeekBar();
		mediacontroller_time_total = (TextView) findViewById(R.id.mediacontroller_time_total);
		mediacontroller_time_current = (TextView) findViewById(R.id.mediacontroller_time_current);
		play_imgbtn.setOnClickListener(this);
		changeOrienhatoin.setOnClickListener(this);
		// The first run happens on this new thread. Each later run is posted through myHandler,
		// which was created on the main thread, so those runs happen on the main looper.
		new Thread(update).start();
		setListener();
		Video_img.setOnClickListener(this);
		video_lay.setOnClickListener(this);
		showPage();
	}
	
	/**
	 * Maps display density to a fixed portrait player height in pixels. The ranges meet end to
	 * end, so density 2.75 falls in [2,3) and gives 400, and 0.75 gives 200.
	 */
	private void getItemWidth() {
		float density = AppConfig.density;
		
		MyLog.log("+++++++AppConfig.density++++++++++"+AppConfig.density);
		if(density <1){
			height = 200;
		}else if(density>=1&&density<1.5){
			height = 250;
		}else if(density>=1.5&&density<2){
			height = 300;
		}else if(density>=2&&density<3){
			height = 400;
		}else if(density>=3&&density<4){
			height = 650;
		}else if(density>=4){
			height = 800;
		}
	}
	
	/**
	 * Creates a new MediaPlayer and points the VideoView at the parsed path. setVideoURI prepares
	 * the source asynchronously, and onPrepared continues from there. An empty or null path only
	 * shows a toast, and any exception is printed and ignored.
	 */
	@SuppressLint("NewApi")
	private void setVideo() {
		MyLog.log("++++++++++++++++++setVideo++++++++++++++++++++++++");
		try {
			if(path!=null&&!"".equals(path)){
				// 设置视频路径，先调Uri.parse转换为uri 
				uri = Uri.parse(path);
					mMediaPlayer = new MediaPlayer();
					mMediaPlayer.reset();

				// On a retry after an interruption, the VideoView keeps the controller it already
				// has and no new one is made.
				if (!isError) {
					MediaController mediaController = new MediaController(this);
					mediaController.setVisibility(View.GONE);
					mVideoView.setMediaController(mediaController);
				}
					mVideoView.setVideoURI(uri);
					mVideoView.requestFocus();



					// The prepared, completion and error callbacks are registered on the
					// VideoView. Info, seek and buffering callbacks are also registered on the
					// VideoView's own player in onPrepared.
					mVideoView.setOnPreparedListener(this);
					mMediaPlayer.setOnInfoListener(this);
					mMediaPlayer.setOnSeekCompleteListener(this);
					mVideoView.setOnCompletionListener(this);
					mVideoView.setOnErrorListener(this);
					mMediaPlayer.setOnBufferingUpdateListener(this);

			}else{
				ModuleInterface.getInstance().showToast(context, "视屏地址为空", 0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Runs on every message-0 tick. The time label always updates, but the seek bar only moves
	 * while the video is playing. The seek bar's max is the duration in ms, so its progress equals
	 * the position in ms.
	 */
	private void updateSeek() {
		if(mVideoView != null){
			long position=mVideoView.getCurrentPosition();
			mediacontroller_time_current.setText(StringUtils.generateTime(position));
			if(mVideoView != null){
				seekBar(position);
			}
		}
	}
	
	private void seekBar(long size) {
			if(mVideoView.isPlaying()){
				seekBar.setProgress((int) size);
			}
	}
	

	/**
	 * 设置监听器
	 */
	private void setListener(){
		// Starting a drag pauses playback. Releasing it seeks to the progress value, which is in
		// ms, and resumes.
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			mVideoView.seekTo(seekBar.getProgress());
			mVideoView.start();
			isPlay = true;
		}
		public void onStartTrackingTouch(SeekBar seekBar) {
			isPlay = false;
			mVideoView.pause();
		}
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		// The base class handles its own views first, and this switch then handles the ones
		// declared here.
		super.onClick(v);
		switch (v.getId()) {
		// 键盘
		case com.selvirel.lrdj.common.R.id.jianpan_img:
				bqGridview.setVisibility(View.GONE);
				InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
				 imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			break;
		// 发送
		case com.selvirel.lrdj.common.R.id.send_img:
			sendReview();
			break;
			//收缩
		case R.id.shousuo:
			if (des.getVisibility() == View.VISIBLE) {
				des.setVisibility(View.GONE);
				test_jiantou.setBackgroundDrawable(getResources().getDrawable(R.drawable.down));
			} else {
				des.setVisibility(View.VISIBLE);
				test_jiantou.setBackgroundDrawable(getResources().getDrawable(R.drawable.up));
			}
			break;
		case R.id.biaoqing_img:
			if(bqGridview.getVisibility() == View.VISIBLE){
				bqGridview.setVisibility(View.GONE);
				
			}else{
				bqGridview.setVisibility(View.VISIBLE);
			}
			
			break;
		// After a finished run has been reset (isRepeat), this rewinds the existing video.
		// Otherwise it starts the first playback.
		case R.id.Video_img:
			if(isRepeat){
				repeat_play();
			}else{
				startPlay();
			}
			break;
		// Tapping the video area toggles the control bar overlay.
		case R.id.Video_layout:
			fullScreen_noWindow_noPressBar(isNoWindow);
			break;
		case R.id.changeOrienhatoin:
			settingScreenChange();
			break;
			//暂停
		case R.id.mediacontroller_play_pause:
			if(isPlay){//播放
				pause_play();
			}else{//暂停	
				start_play();
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * If allowPlay is true, playback only starts after playNetworkListener(0) agrees. If it is
	 * false, a dialog has already approved playback, so the check is skipped and the flag is
	 * restored. Either way the video area replaces the cover image and setVideo builds the source.
	 */
	private void startPlay() {
		MyLog.log(allowPlay+"+++++++++++++++++++startPlay+++++++++++++++++++++++");
		if(allowPlay){
			if(playNetworkListener(0)){
				allowPlay = true;
				isPlay = true;
				play_imgbtn.setBackgroundResource(R.drawable.mediacontroller_pause);
				video_lay.setVisibility(View.VISIBLE);
				Video_img.setVisibility(View.GONE);
				setVideo();
			}
		}else{
			allowPlay = true;
			isPlay = true;
			play_imgbtn.setBackgroundResource(R.drawable.mediacontroller_pause);
			video_lay.setVisibility(View.VISIBLE);
			Video_img.setVisibility(View.GONE);
			setVideo();
		}
		
	}
	//暂停
	private void pause_play() {
		mVideoView.pause();
		play_imgbtn.setBackgroundResource(R.drawable.mediacontroller_play);
		isPlay = false;
		seekBar.setEnabled(false);
		playPosition = seekBar.getProgress();
	}
	//播放
	private void start_play() {
		if (allowPlay) {
			if(playNetworkListener(1)){
				isPlay = true;
				allowPlay = true;
				if (isError) {
					setVideo();
				}else{
					try {
						if(playPosition>0){
							mVideoView.seekTo((int)playPosition);
						}
					} catch (Exception e) {
					}
					mVideoView.start();
				}
				play_imgbtn.setBackgroundResource(R.drawable.mediacontroller_pause);
				isPlay = true;
				seekBar.setEnabled(true);
			}
		}else{
			isPlay = true;
			allowPlay = true;
			if (isError) {
				setVideo();
			}else{
				try {
					if(playPosition>0){
						mVideoView.seekTo((int)playPosition);
					}
				} catch (Exception e) {
				}
				mVideoView.start();
			}
			play_imgbtn.setBackgroundResource(R.drawable.mediacontroller_pause);
			isPlay = true;
			seekBar.setEnabled(true);
		}
		
	}
	//重新播放
	private void repeat_play() {
		if(allowPlay){
			if(playNetworkListener(2)){
				play_imgbtn.setBackgroundResource(R.drawable.mediacontroller_pause);
				allowPlay = true;
				video_lay.setVisibility(View.VISIBLE);
				Video_img.setVisibility(View.GONE);
				mVideoView.seekTo(0);
				mVideoView.start();
			}
		}else{
			play_imgbtn.setBackgroundResource(R.drawable.mediacontroller_pause);
			allowPlay = true;
			video_lay.setVisibility(View.VISIBLE);
			Video_img.setVisibility(View.GONE);
			mVideoView.seekTo(0);
			mVideoView.start();
		}
		
	}
	
	/**
	 * Returns to portrait if the screen is in landscape, clears isError, rewinds and shows the
	 * cover image. isRepeat routes the next cover tap to repeat_play.
	 */
	private void setVideoReset(MediaPlayer mediaPlayer) {
		if(isScreenChange()){
			portraitScreen();
		}
		isError = false;
		mediaPlayer.seekTo(0);
		mVideoView.seekTo(0);
		seekBar.setProgress(0);
		video_lay.setVisibility(View.GONE);
		Video_img.setVisibility(View.VISIBLE);
		isRepeat = true;
	}
	
	//网络监测  type:0  startPlay()   1  start_play()  2   repeat_play()
		private boolean playNetworkListener(int type){
			// Reset at entry so that only the dialog's left callback can leave allowPlay false.
			allowPlay = true;
			boolean isNetWork = SystemService.isNetworkConnected(context);
			MyLog.log("+++++++++是否有可用网络+++++++："+isNetWork);
			if(isNetWork){//有网络，判断当前是否为wifi
				boolean isWIFI = SystemService.isWifi(context);
				if(isWIFI){
					MyLog.log("WIFI  正常播放");
					return true;
				}else{//非WIFI弹出提示
					if (preferences == null) {
						preferences = MySharedPreferences.getInformationInstance(context);
					}
					boolean isAllowPlay = preferences.getBoolean(Constant.NOWIFI_PLAY_STATE,false);
					if(isAllowPlay){
						ModuleInterface.getInstance().showToast(context, "当前不在WIFI状态下,任可进行播放", 0);
						MyLog.log("isAllowPlay is true  !WIFI  正常播放");
						return true;
					}else{
						pause_play();
						MyLog.log("isAllowPlay is false  !WIFI  不允许播放");
						ModuleInterface.getInstance().showDialog(context, "您当前为非WIFI网络环境，是否允许继续播放视频？", "继续播放", "取消", new SDKDialogClickListener() {
							@Override
							public void rightButtonClick(String s) {
								allowPlay = true;
							}
							
							@Override
							public void leftButtonClick(String s) {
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
						return false;
					}
				}
			}else{//无网络状态不允许播放
				ModuleInterface.getInstance().showToast(context, "您当前网络不可用", 0);
				MyLog.log("您当前网络不可用  不允许播放");
				return false;
			}
		}
		
		
		
	
	@Override
	public void onCompletion(MediaPlayer mp) {
		MyLog.log("**************************onCompletion**************************************");
		// Defers the decision by 1500 ms through message 1, which runs settingCompletion.
		myHandler.sendEmptyMessageDelayed(1, 1500);
	}
	

	
	/**
	 * If the position equals the duration, the run has finished and the view is reset for a
	 * replay. Otherwise, if the video is still playing it is simply paused. If it is not playing,
	 * the position is recorded and isError is set, so the next start_play rebuilds the source, and
	 * then it pauses.
	 */
	private void settingCompletion() {
		MyLog.log(mVideoView.getCurrentPosition()+"*********mVideoView*********onCompletion***********"+mVideoView.getDuration());
		MyLog.log(mMediaPlayer.getCurrentPosition()+"*********mediaPlayer********onCompletion************"+mMediaPlayer.getDuration());
		MyLog.log(seekBar.getProgress()+"*********seekBar********onCompletion************"+seekBar.getMax());
		if(mVideoView.getCurrentPosition()==mVideoView.getDuration()){
			MyLog.log("*********onCompletion******播放完毕（复位）**************");
			setVideoReset(mMediaPlayer);
		}else{
			MyLog.log("*********onCompletion******未播放完毕（断网停播）**************");
			if(mVideoView.getCurrentPosition()!=mVideoView.getDuration()){
				if(mVideoView.isPlaying()){
					MyLog.log("*********onCompletion******未播放完毕（暂停播放）**************");
					pause_play();
				}else{
					MyLog.log("*********onCompletion******未播放完毕（重新播放）**************");
					errorPosition = mVideoView.getCurrentPosition();
					isError = true;
					pause_play();
				}
			}
		}
		
		
	}
	
	
	//调用listener的回调
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		MyLog.log("*********onError********************");
			if (!errorReported) {
				errorReported = true;
				myHandler.sendEmptyMessageDelayed(2, 1500);
			}
		return true;
	}
	
	/**
	 * A duration of zero or less means preparation never finished, so it shows a toast and resets.
	 * Otherwise, if the bar is short of its max, it either pauses a video that is still playing or
	 * records the bar position and sets isError before pausing. At the max, it does nothing.
	 */
	private void settingError() {
		if(totlePosition<=0){
			MyLog.log("*********onError******播放异常（复位）**************");
			ModuleInterface.getInstance().showToast(context, "视屏播放失败", 0);
			setVideoReset(mMediaPlayer);
		}else{
			MyLog.log("*********onError******未播放完毕（断网停播）**************");
			if(seekBar.getProgress()!=seekBar.getMax()){
				if(mVideoView.isPlaying()){
					MyLog.log("*********onError******未播放完毕（暂停播放）**************");
					pause_play();
				}else{
					MyLog.log("*********onError******未播放完毕（重新播放）**************");
					errorPosition = seekBar.getProgress();
					isError = true;
					pause_play();
				}
			}
		}
	}
	//快进和快退和拖动播放完成后回调该方法
	@Override
	public void onSeekComplete(MediaPlayer mp) {
		// Resumes playback once any seek finishes, whether from the seek bar, a resume or a retry.
		mVideoView.start();
	}

	/**
	 * The duration in ms becomes the seek bar's max and the total label; for example, 95000 ms
	 * gives a max of 95000. On a retry it seeks back to playPosition, which pause_play saved.
	 * Clearing both flags here lets a later failure be reported again.
	 */
	@Override
	public void onPrepared(MediaPlayer mp) {
		MyLog.log("+++++++onPrepared++++++++++++++++"+playPosition);
		mp.setOnBufferingUpdateListener(this);  
		mp.setOnInfoListener(this);
		totlePosition = mVideoView.getDuration();
		seekBar.setMax((int) totlePosition);
		mediacontroller_time_total.setText(StringUtils.generateTime(totlePosition));
		if(isError){
			MyLog.log("+++++++onPrepared   isError++++++++++++++++"+playPosition);
			mVideoView.seekTo((int)playPosition);
		}
		mVideoView.start();  
		mVideoView.refreshDrawableState();
		isError = false;
		errorReported = false;
	}

	//load
	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		// percent is the buffered share of the stream, from 0 to 100.
		loadRateView.setText(percent + "%");  
	}

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		// Buffering start pauses the video and shows the spinner and rate views, but only if the
		// video was playing. Buffering end always resumes and hides them. Every info code returns
		// true.
		MyLog.log("++++onInfo+++++++++++++++++++");
		switch (what) {  
		case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:  
			//显示 下载速度  
			downloadRateView.setText(extra + "kb/s  ");  
			break;  
		// 开始缓冲  
		case MediaPlayer.MEDIA_INFO_BUFFERING_START:  
			// 播放暂停  
			if (mVideoView.isPlaying()) {  
				mVideoView.pause();
				pb.setVisibility(View.VISIBLE);
				downloadRateView.setText("");  
				loadRateView.setText("");  
				downloadRateView.setVisibility(View.VISIBLE);  
				loadRateView.setVisibility(View.VISIBLE);

			} 
			break;  
			// 缓冲结束  
		case MediaPlayer.MEDIA_INFO_BUFFERING_END:  
			//  播放继续  
			mVideoView.start();
			pb.setVisibility(View.GONE);
			downloadRateView.setVisibility(View.GONE);  
			loadRateView.setVisibility(View.GONE);  
			break;  
		default:  
			break;  
		}  
		return true;  
	}

	@Override
	public void OnNetworkStateChange(Context context, String flag) {
		MyLog.log("+++++++++++++++flag:"+flag);
			if (mVideoView != null && mVideoView.isPlaying()) {
			if(flag.equals("0")){
				pause_play();
			}else{
				if(flag.equals("2")){//重连
					if(!allowPlay){
						allowPlay = true;
					}else{
						if(playNetworkListener(1)){
							allowPlay = true;
						}
					}
				}
			}
		}

	}


	//--------------横竖屏切换---时进行屏幕尺寸动态切换-----
	/*
	 * 在每次改变横竖屏时触发该方法
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Records the position so a later start_play can seek back to it.
		playPosition =mVideoView.getCurrentPosition();
	}
	
	private void settingScreenChange(){
		if(!isScreenChange()) {
			horizontalScreen();
		} else {
			portraitScreen();
		}
	}
	
	/**
	 * Returns true only in landscape; portrait and undefined orientations both return false.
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
	
	private void portraitScreen() {
		System.out.println("++++++++++竖屏+++++++");
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);  	
		fullScreen(false);
		android.widget.RelativeLayout.LayoutParams relativeParms = (android.widget.RelativeLayout.LayoutParams) video_lay.getLayoutParams();
		relativeParms.height = height;
		video_lay.setLayoutParams(relativeParms);
	}

	/**
	 * In landscape, AppConfig.phoneWidth becomes the player height.
	 */
	private void horizontalScreen() {
		System.out.println(width+"++++++++++横屏+++++++"+height);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		fullScreen(true);
		android.widget.RelativeLayout.LayoutParams relativeParms = (android.widget.RelativeLayout.LayoutParams) video_lay.getLayoutParams();
		relativeParms.height = AppConfig.phoneWidth;
		video_lay.setLayoutParams(relativeParms);
	}
	
	/**
	 * In portrait, fullScreen_NoWindow always receives false, and only landscape passes isNot
	 * through. isNoWindow ends up as the opposite of isNot: starting at true, the first tap hides
	 * controlView and sets it to false, and the next tap shows controlView again.
	 */
	private void fullScreen_noWindow_noPressBar(boolean isNot) {//判断是否全屏播放
		MyLog.log( "++++++fullScreen_noWindow_noPressBar++++++++"+isNot);
		if(!isScreenChange()) {
			fullScreen_NoWindow(false);
		}else{
			fullScreen_NoWindow(isNot);
		}
		if(isNot){//全部
			isNoWindow = isNot?false:true;
			controlView.setVisibility(View.GONE);
		}else{
			controlView.setVisibility(View.VISIBLE);
			isNoWindow = isNot?false:true;
		}
			
			
	}
	
	// 初始化回复界面
	private void initReplay() {
		shousuo = (RelativeLayout) findViewById(R.id.shousuo);
		des = (TextView) findViewById(R.id.des);
		test_jiantou = (ImageView) findViewById(R.id.test_jiantou);
		xListView = (MyListView) findViewById(R.id.dynamic_listview);
		edit_replyDy = (EditText) findViewById(R.id.edit_replyDy);
		jianpan_img = (ImageView) findViewById(com.selvirel.lrdj.common.R.id.jianpan_img);
		send_img = (ImageView) findViewById(com.selvirel.lrdj.common.R.id.send_img);
		contents_replay_layout = (RelativeLayout) findViewById(R.id.contents_replay_layout);
		des.setText(des_str);
		jianpan_img.setOnClickListener(this);
		send_img.setOnClickListener(this);
		shousuo.setOnClickListener(this);
		// 回复学校给与的回复 、学校与学校间的回复
		xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The first name in a comma-separated replyUsers becomes the target, so "A,B"
				// gives "A". A null value leaves the previous target unchanged.
				DynamicReplyItem replyItem = (DynamicReplyItem) parent.getAdapter().getItem(position);
				replyItem.getReplyUsers();
				String users = replyItem.getReplyUsers();
				if (users != null) {
					if (users.contains(",")) {
						String[] name = users.split(",");
						replayName = name[0];
					} else {
						replayName = users;
					}
					edit_replyDy.setHint("你回复:" + replayName);
				}
			}
		});
		// The presenters report back through onDynamicReply* and onAddReply* on this activity.
		dynamicReplyPresenterImpI = new DynamicReplyPresenter(context, this);
		replayPresenterImpI = new ReplayPresenter(context, this);
		requestData();

	}

	/**
	 * Empty input shows a dialog and sends no request.
	 */
	private void sendReview() {
		String replay_message = edit_replyDy.getText().toString();
		MyLog.log("+++++++++:"+replay_message);
		if (replay_message != null && !"".equals(replay_message)) {
			AddReplayMessage(replay_message);
		} else {
			ModuleInterface.getInstance().showDialog(context, "请输入回复信息", null, "确定",
					null, "");
		}
	}

	private void requestData() {
		RequestParams requestParams = new RequestParams();
		requestParams.add("bizType", bizType);
		requestParams.add("bizId", themID);
		dynamicReplyPresenterImpI.getDynamicReplayList(requestParams);
	}
	
	/**
	 * replyUsers is the user's own realName, followed by ",target" when replying to someone;
	 * realName "X" replying to "Y" sends "X,Y". The target and hint are cleared as soon as the
	 * request is sent, without waiting for the result. The progress dialog opened here is closed
	 * by the success, failure and HTTP-failure callbacks.
	 */
	private void AddReplayMessage(String replyStr) {
		ModuleInterface.getInstance().showProgressDialog(context, null);
		RequestParams requestParams = new RequestParams();
		requestParams.add("bizType", bizType);
		requestParams.add("dissMemo", replyStr);
		if (replayName != null && !"".equals(replayName)) {
			requestParams.add("replyUsers", AppConfig.realName+ "," + replayName);
		} else {
			requestParams.add("replyUsers", AppConfig.realName);
		}
		requestParams.add("bizId", themID);
		replayPresenterImpI.addReplay(requestParams);
		replayName = "";
		edit_replyDy.setHint("");
	}

	@Override
	public void onDynamicReplySuccess(List<DynamicReplyItem> list,int totleCount) {
			contents_replay_layout.setVisibility(View.VISIBLE);
		if (dynamicReplyAdapter == null) {
			dynamicReplyAdapter = new DynamicReplyAdapter(context, list);
			xListView.setAdapter(dynamicReplyAdapter);
		} else {
			dynamicReplyAdapter.setList(list);
			dynamicReplyAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onDynamicReplyFailed(String code, String msg) {
	}

	@Override
	public void onAddReplySuccess(Object object) {
		ModuleInterface.getInstance().dismissProgressDialog();
		ModuleInterface.getInstance().showToast(context, "回复成功", 0);
		// Reloads the thread so the new reply shows up, then clears the input.
		requestData();
		replayName="";
		edit_replyDy.setText("");
	}

	@Override
	public void onAddReplyFailed(String code, String msg) {
		ModuleInterface.getInstance().dismissProgressDialog();
		ModuleInterface.getInstance().showToast(context, "回复失败", 0);
	}

	@Override
	public void onHttpFailed(String msg) {
		ModuleInterface.getInstance().dismissProgressDialog();
	}
	// 自定义线程类
	class upDateSeekBar implements Runnable {
		public void run() {
			if (!isFinish) {
				myHandler.sendMessage(Message.obtain(myHandler, 0));
				myHandler.postDelayed(update, 1000);
			}
		}
	}
	/**
	 * Holds the activity only through a weak reference, so queued messages do not keep it alive,
	 * and forwards every message to the activity's handleMessage.
	 */
	public class MyHandler extends Handler {
		  //定义一个弱引用的Activity对象
		  WeakReference<EducationThemDetaiActivity> mActivity;

		  //构造函数，初始化弱引用的Activity对象
		  public MyHandler(EducationThemDetaiActivity activity) {
		   mActivity = new WeakReference<EducationThemDetaiActivity>(activity);
		  }
		  @Override
		  public void handleMessage(Message msg) {
			  EducationThemDetaiActivity theActivity = mActivity.get();
		   theActivity.handleMessage(msg);
		  }
		 }
	
	/**
	 * Message 0 is the one-second progress tick, 1 is the deferred completion and 2 is the
	 * deferred error.
	 */
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// 更新进度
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
	public void onBackPressed() {
		MyLog.log("----------onBackPressed-----------------"+isScreenChange());
		if(isScreenChange()) {
			//切换窗口方向，由横屏切换到竖屏显示
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			fullScreen(false);
			android.widget.RelativeLayout.LayoutParams relativeParms = (android.widget.RelativeLayout.LayoutParams) video_lay.getLayoutParams();
			relativeParms.height = height;
			video_lay.setLayoutParams(relativeParms);
		}else{
			finish();
		}
	}

	/**
	 * Unregisters the network listener, stops the ticker and drops any queued ticks or deferred
	 * callbacks so nothing runs after destruction.
	 */
	@Override
	protected void onDestroy() {
		((MyApplication)getApplication()).setOnNetworkStateChangeListener(null);
		isFinish = true;
		myHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	};

	@Override
	protected void onPause() {
		super.onPause();
		pause_play();
	};
	
	@Override
	protected void onRestart() {
		super.onRestart();
		start_play();
	};

}
