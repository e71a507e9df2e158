/*
 * Plays a picture book page by page, where each page pairs an audio URL with an image URL.
 * onCreate reads the list item passed in the intent and requests its detail.
 * onMediaMusicPlaySuccess stores the pages and posts message 0, and handleMessage then calls
 * refresh to play page 0. Each page's audio is prepared asynchronously and started in onPrepared
 * unless the screen is paused. onCompletion either posts message 1 to move to the next page or, on
 * the last page, shows the end screen with a like button. goback returns the item, including any
 * updated vote state and like count, to the caller.
 */
package com.selvirel.lrdj.view.Illustrated.media;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvirel.lrdj.beans.Illustrated.IllustratedDetail.IllustratedDetailListItemBean;
import com.selvirel.lrdj.beans.Illustrated.IllustratedDetail.IllustratedDetailResBean;
import com.selvirel.lrdj.beans.Illustrated.IllustratedList.IllustratedListItemBean;
import com.selvirel.lrdj.lib.tools.ImageUtil;
import com.selvirel.lrdj.lib.tools.ModuleInterface;
import com.selvirel.lrdj.lib.tools.MyLog;
import com.selvirel.lrdj.presenter.Illustrated.IllustratedDetail.IllustratedDetailPresenter;
import com.selvirel.lrdj.presenter.Illustrated.IllustratedDetail.IllustratedDetailPresenterImpI;
import com.selvirel.lrdj.presenter.dynamic.zan.ZanPresenter;
import com.selvirel.lrdj.presenter.dynamic.zan.ZanPresenterImpI;
import com.selvirel.lrdj.view.UIDetailActivity;
import com.selvirel.lrdj.view.dynamic.zan.ZanViewImpI;
import com.selvirel.lrdj08.teacher.R;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;

public class MediaMusicPlayActivity extends UIDetailActivity implements
		MediaMusicPlayViewImpI, ZanViewImpI,
		MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {

	private Button up_btn, refresh_btn, next_btn;
	private ImageView music_img,you_back,you_ref;

	private MediaPlayer myPlayer;
	private MediaRecorder myRecorder;
	private Context context;
	/**
	 * selectPosition is the index of the page now playing, and nextPage and upPage keep it in
	 * range. preloadingPosition is the index of the last image handed to the background preloader;
	 * only message 4 advances it, so starting from 0 the first image preloaded is page 1.
	 */
	private int selectPosition = 0, preloadingPosition = 0;

	private List<IllustratedDetailListItemBean> listItemBeans;
	private IllustratedDetailPresenterImpI illustratedDetailPresenterImpI;
	private MyHandler myHandler;

	private TextView page_back_txt;
	private ImageView close;// 关闭按钮；
	private ImageView zan;

	private RelativeLayout playOver,layout_title;
	private LinearLayout menu_view;
	private ImageView music_img_mc, zantin_img;
	private TextView tishi_over;
	/**
	 * True while the sequence is playing and false once playAllOver shows the end screen. Image
	 * taps toggle play and pause only while it is true, and onPause changes the UI only while it
	 * is true.
	 */
	private boolean isOver = true;
	/** Set while the screen is paused, so a prepare that finishes then does not start playback. */
	private boolean paused;
	/**
	 * Vote flag copied from the bean; playAllOver shows the like button only when it is "0".
	 */
	private String isZan = "";
	private ZanPresenterImpI zanPresenterImpI;
	private IllustratedListItemBean illustratedListItemBean;
	private ImageView music_preloading_img;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 隐藏状态栏
		int flag = WindowManager.LayoutParams.FLAG_FULLSCREEN;
		Window window = getWindow();
		window.setFlags(flag, flag);
		setContentViewItem(R.layout.mediaplay);
		context = this;
		// Expects the launching intent to carry an IllustratedListItemBean under "bean_obj". This
		// bean is read again by playAllOver, requestZanView and onZanSuccess, and goback returns
		// it.
		illustratedListItemBean = (IllustratedListItemBean) getIntent().getExtras().getSerializable("bean_obj");
		initPage();
		fullScreen(true);// 全屏
		initData(illustratedListItemBean);
		// Asynchronous; the result arrives in onMediaMusicPlaySuccess, onMediaMusicPlayFailed or
		// onHttpFailed.
		requestPageData(illustratedListItemBean.getId());
	}

	private void initPage() {
		myHandler = new MyHandler(this);
		illustratedDetailPresenterImpI = new IllustratedDetailPresenter(context,
				this);
		zanPresenterImpI = new ZanPresenter(context, this);
		up_btn = (Button) findViewById(R.id.up_btn);
		refresh_btn = (Button) findViewById(R.id.refresh_btn);
		next_btn = (Button) findViewById(R.id.next_btn);
		music_img = (ImageView) findViewById(R.id.music_img);
		music_img_mc = (ImageView) findViewById(R.id.music_img_mc);
		page_back_txt = (TextView) findViewById(R.id.page_back_txt);
		you_back = (ImageView) findViewById(R.id.you_back);
		you_ref	 = (ImageView) findViewById(R.id.you_ref);
		zantin_img = (ImageView) findViewById(R.id.zantin_img);
		playOver = (RelativeLayout) findViewById(R.id.playOver);
		menu_view = (LinearLayout) findViewById(R.id.menu_view);
		close = (ImageView) findViewById(R.id.close);
		zan = (ImageView) findViewById(R.id.zan);
		tishi_over = (TextView) findViewById(R.id.tishi);
		layout_title = (RelativeLayout) findViewById(R.id.layout_title);
		music_preloading_img = (ImageView)findViewById(R.id.music_preloading_img);
		// Must run after layout_title, you_ref and you_back have been looked up, because it
		// measures and pads them.
		settingViewParams();
		zantin_img.setVisibility(View.GONE);
		you_back.setVisibility(View.GONE);
		you_ref.setVisibility(View.GONE);
		playOver.setVisibility(View.GONE);
		
		myPlayer = new MediaPlayer();
		myRecorder = new MediaRecorder();
		// Both listeners are registered on this player instance: onPrepared starts playback and
		// onCompletion moves to the next page.
		myPlayer.setOnPreparedListener(this);
		myPlayer.setOnCompletionListener(this);
		up_btn.setOnClickListener(this);
		refresh_btn.setOnClickListener(this);
		next_btn.setOnClickListener(this);
		music_img.setOnClickListener(this);
		page_back_txt.setOnClickListener(this);
		close.setOnClickListener(this);
		zan.setOnClickListener(this);
		you_ref.setOnClickListener(this);
		you_back.setOnClickListener(this);
		music_img_mc.setOnClickListener(this);
	}

	private void settingViewParams(){
		// Measuring with UNSPECIFIED gives the title bar's natural height before any layout pass.
		// Half of it becomes the top padding of the two overlay icons, so a 96 px title gives 48
		// px of padding.
		int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		layout_title.measure(w, h);
		int height = layout_title.getMeasuredHeight()/2;
		you_ref.setPadding(0, height, 0, 0);
		you_back.setPadding(0, height, 0, 0);
	}
	
	private void initData(
			IllustratedListItemBean illustratedListItemBean) {
		setPageName(illustratedListItemBean.getTitle());
		page_back_txt.setText(illustratedListItemBean.getTitle());
		isZan = illustratedListItemBean.getIsVoted();
	}
	private void requestPageData(String id){
		RequestParams requestParams = new RequestParams();
		requestParams.add("id", id);
		illustratedDetailPresenterImpI.getIllustratedDetail(requestParams);
	}
	
	/**
	 * Moves forward one page and plays it if it exists; otherwise it clamps the index back to the
	 * last page. It hides next_btn when the index lands on the last page. With 3 pages and index
	 * 1, the index becomes 2, page 2 plays, and 3 == 2 + 1 hides next. From index 2, the index
	 * becomes 3, which is not below 3, so it is clamped back to 2 and nothing plays.
	 */
	private void nextPage() {
		if (listItemBeans != null && 0 < listItemBeans.size()) {
			selectPosition++;
			if (listItemBeans.size() > selectPosition) {
				if(up_btn.getVisibility()==View.GONE){

					up_btn.setVisibility(View.VISIBLE);
				}
				playMusic(listItemBeans.get(selectPosition).getVoices(), listItemBeans.get(selectPosition).getPictures());

			} else {
				selectPosition = listItemBeans.size() - 1;
			}
			if (listItemBeans.size() == selectPosition + 1) {

				next_btn.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Moves back one page, shows next_btn again and hides up_btn when page 0 is reached. It plays
	 * the page only while the index is inside the list.
	 */
	private void upPage() {
		if (listItemBeans != null && 0 < listItemBeans.size()) {
			selectPosition--;
			MyLog.log("++upPage++"+selectPosition);

			if (selectPosition >= 0) {
				if(next_btn.getVisibility()==View.GONE){

					next_btn.setVisibility(View.VISIBLE);
				}

				if(selectPosition==0){
					up_btn.setVisibility(View.GONE);
				}
				if (listItemBeans.size() > selectPosition) {
					playMusic(listItemBeans.get(selectPosition).getVoices(), listItemBeans.get(selectPosition).getPictures());
					
				} else {
					selectPosition = listItemBeans.size() - 1;
					if (next_btn.getVisibility() == View.VISIBLE) {
						next_btn.setVisibility(View.GONE);
					}
				}
				
			} 
		}
	}

	/**
	 * Restarts from page 0 and restores the in-play UI after the end screen or a pause. next_btn
	 * is shown only when there is more than one page.
	 */
	private void refresh() {
		isOver = true;
		music_img_mc.setVisibility(View.GONE);
		you_back.setVisibility(View.GONE);
		you_ref.setVisibility(View.GONE);
		playOver.setVisibility(View.GONE);
		selectPosition = 0;
		setting_Title_BackView(true);
		if (listItemBeans != null && 0 < listItemBeans.size()) {
			up_btn.setVisibility(View.GONE);
			if (listItemBeans.size() == 1) {
				next_btn.setVisibility(View.GONE);
			} else {
				next_btn.setVisibility(View.VISIBLE);
			}
			// A page with a null or empty audio URL only shows its image, so no completion event
			// will follow for it.
			playMusic(listItemBeans.get(selectPosition).getVoices(), listItemBeans.get(selectPosition).getPictures());
		}
	}

	/**
	 * Called from onCompletion with the next page's image. It loads that image straight into the
	 * main music_img, so it is already shown before playMusic sets it again. A null or empty URL
	 * is skipped, and exceptions are only logged.
	 */
	private void preloading(String imgUrl) {
		MyLog.log("+++preloading+++"+imgUrl);
		if (imgUrl != null) {
			try {
				if (!"".equals(imgUrl)) {
					ImageUtil.Display(music_img, imgUrl,
							R.drawable.drawable_transparent,
							R.drawable.drawable_transparent, false,
							new ImageLoadingListener() {

								@Override
								public void onLoadingStarted(String imageUri,
										View view) {
									MyLog.log("ImageLoadingListener     onLoadingStarted");
								}

								@Override
								public void onLoadingFailed(String imageUri,
										View view, FailReason failReason) {
									MyLog.log("ImageLoadingListener     onLoadingFailed");
									
								}

								@Override
								public void onLoadingComplete(String imageUri,
										View view, Bitmap loadedImage) {
									MyLog.log("ImageLoadingListener     onLoadingComplete"+imageUri);
									
								}

								@Override
								public void onLoadingCancelled(String imageUri,
										View view) {
									MyLog.log("ImageLoadingListener     onLoadingCancelled");
								}
							});
				}
			} catch (Exception e) {
				MyLog.log("预加载图片异常：" + e.toString());
			}
		}

	}

	/**
	 * Loads images into the separate music_preloading_img, one page at a time, so that they are
	 * fetched ahead of need.
	 */
	private void preloading_suile(String imgUrl) {
		MyLog.log("+++preloading+++");
		if (imgUrl != null) {
			try {
				if (!"".equals(imgUrl)) {
					ImageUtil.Display(music_preloading_img, imgUrl,
							R.drawable.drawable_transparent,
							R.drawable.drawable_transparent, false,
							new ImageLoadingListener() {

								@Override
								public void onLoadingStarted(String imageUri,
										View view) {
									MyLog.log("ImageLoadingListener     onLoadingStarted");
								}

								@Override
								public void onLoadingFailed(String imageUri,
										View view, FailReason failReason) {
									MyLog.log("ImageLoadingListener     onLoadingFailed");
									
								}

								@Override
								public void onLoadingComplete(String imageUri,
										View view, Bitmap loadedImage) {
									MyLog.log("ImageLoadingListener     onLoadingComplete"+imageUri);
									// Each finished load schedules message 4 one second later,
									// which loads the next page. The chain stops when
									// preloadingPosition reaches the page count, or when a load
									// fails or is cancelled, because no message is posted then.
									myHandler.sendEmptyMessageDelayed(4, 1000);
								}

								@Override
								public void onLoadingCancelled(String imageUri,
										View view) {
									MyLog.log("ImageLoadingListener     onLoadingCancelled");
								}
							});
				}
			} catch (Exception e) {
				MyLog.log("预加载图片异常：" + e.toString());
			}
		}

	}

	/**
	 * Shows the page image if one is given, then loads the audio. An IOException from
	 * setDataSource is printed and the page stays silent.
	 */
	private void playMusic(String musicUrl, String img_Url) {
		try {
			MyLog.log("音频地址：" + musicUrl);
			MyLog.log("图片地址：" + img_Url);
			if (img_Url != null && !"".equals(img_Url)) {
				ImageUtil.Display(music_img, img_Url,
						R.drawable.drawable_transparent,
						R.drawable.drawable_transparent, false, null);
			}
			if (musicUrl != null && !"".equals(musicUrl)) {
				if (myPlayer == null) {
					myPlayer = new MediaPlayer();
				}
				// reset returns the player to the idle state, the only state in which
				// setDataSource is allowed, whatever the previous page left it in.
				myPlayer.reset();
				myPlayer.setDataSource(musicUrl);
				// Right after reset() the player is not playing, so the prepare-and-start branch
				// is the one normally taken. prepareAsync() returns at once and onPrepared starts playback.
				if (!myPlayer.isPlaying()) {
					myPlayer.prepareAsync();
					you_back.setVisibility(View.GONE);
					menu_view.setVisibility(View.VISIBLE);
				} else {
					you_back.setVisibility(View.VISIBLE);
					menu_view.setVisibility(View.GONE);
					myPlayer.pause();
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows the end screen. Setting isOver to false stops image taps from toggling playback and
	 * stops onPause from changing the UI.
	 */
	private void playAllOver() {
		isOver = false;
		you_ref.setVisibility(View.VISIBLE);
		playOver.setVisibility(View.VISIBLE);
		menu_view.setVisibility(View.GONE);
		music_img_mc.setVisibility(View.VISIBLE);
		// Read from the bean each time, so after onZanSuccess sets it to "1", message 3 redraws
		// the screen without the like button.
		isZan = illustratedListItemBean.getIsVoted();
		MyLog.log("点赞状态：" + isZan);
		if (isZan != null && isZan.equals("0")) {
			zan.setVisibility(View.VISIBLE);
			tishi_over.setBackgroundDrawable(getResources().getDrawable(R.drawable.huiben_dianzantishi_over));
		} else {
			zan.setVisibility(View.GONE);
			tishi_over.setBackgroundDrawable(getResources().getDrawable(R.drawable.huiben_dianzantishi_over_two));
		}
		setting_Title_BackView(false);

	}

	/**
	 * Returns the item to the caller with result code 0 before finishing. The player is stopped
	 * and released here only if it is playing; otherwise onDestroy releases it.
	 */
	private void goback() {
		try {
			Intent intent = new Intent();
			intent.putExtra("bean_obj", illustratedListItemBean);
			setResult(0, intent);
			finish();
			if (myPlayer != null) {
				if (myPlayer.isPlaying()) {
					myPlayer.stop();
					myPlayer.release();
					myPlayer = null;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setting_Title_BackView(boolean isVisibility) {
		if (isVisibility) {
			Drawable drawable = getResources().getDrawable(
					R.drawable.huiben_fanhui_title);
			// setCompoundDrawables draws nothing unless the drawable has bounds, so they are set
			// from its intrinsic minimum size.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			page_back_txt.setCompoundDrawables(drawable, null, null, null);
			page_back_txt.setEnabled(true);
		} else {
			page_back_txt.setCompoundDrawables(null, null, null, null);
			page_back_txt.setEnabled(false);
		}
	}

	/**
	 * 请求点赞
	 */
	private void requestZanView() {
		// Sends fixed status and bizType values together with the item id; the result arrives in
		// onZanSuccess or onzanFailed.
		RequestParams requestParams = new RequestParams();
		requestParams.add("status", "0");
		requestParams.add("bizType", "10");
		requestParams.add("bizId", illustratedListItemBean.getId());
		zanPresenterImpI.zanP(requestParams);
	}

	/**
	 * Disables the three navigation buttons and posts message 2, which re-enables them one second
	 * later. Rapid taps therefore cannot start several page changes within a second.
	 */
	private void viewClickPause(boolean istEnabled) {
		if (!istEnabled) {
			myHandler.sendEmptyMessageDelayed(2, 1000);
		}
		up_btn.setEnabled(istEnabled);
		refresh_btn.setEnabled(istEnabled);
		next_btn.setEnabled(istEnabled);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.zan:
			requestZanView();
			break;
		case R.id.music_img:
		case R.id.music_img_mc:
			// Ignored on the end screen, where refresh or goback are the only ways on.
			if (isOver) {
				try {
					if (!myPlayer.isPlaying()) {
						myPlayer.start();
						music_img_mc.setVisibility(View.GONE);
						zantin_img.setVisibility(View.GONE);
						menu_view.setVisibility(View.VISIBLE);
						you_back.setVisibility(View.GONE);
						setting_Title_BackView(true);
					} else {
						// Pausing also disables the title back text and shows the you_back overlay
						// instead.
						myPlayer.pause();
						music_img_mc.setVisibility(View.VISIBLE);
						you_back.setVisibility(View.VISIBLE);
						zantin_img.setVisibility(View.VISIBLE);
						menu_view.setVisibility(View.GONE);
						setting_Title_BackView(false);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		case R.id.refresh_btn:
			refresh();
			// Refresh, previous and next are debounced by viewClickPause; the you_ref replay on
			// the end screen is not.
			viewClickPause(false);
			break;
		case R.id.up_btn:
			upPage();
			viewClickPause(false);
			break;
		case R.id.next_btn:
			nextPage();
			viewClickPause(false);
			break;
		case R.id.page_back_txt:
			goback();
			break;
		case R.id.you_back:
			goback();
			break;
		case R.id.you_ref:
			refresh();
			break;
		case R.id.close:
			goback();
			break;

		default:
			break;
		}
	}

	@Override
	public void onMediaMusicPlaySuccess(
			IllustratedDetailResBean illustratedDetailResBean) {
		// Stores the pages and lets the handler's queue do the screen setup and the first page.
		listItemBeans = illustratedDetailResBean.getBookItems();
		myHandler.sendEmptyMessage(0);
	}

	@Override
	public void onMediaMusicPlayFailed(String code, String msg) {
		// Leaves fullscreen before showing the no-data view.
		fullScreen(false);
		fullScreen_NoWindow(true);
		showNoData();
	}

	@Override
	public void onHttpFailed(String msg) {
		fullScreen(false);
		fullScreen_NoWindow(true);
		showLoadError();
	}

	@Override
	public void onCompletion(MediaPlayer mediaPlayer) {
		MyLog.log("++++++++onCompletion++++++++++");
		// If another page exists, its image is shown at once; if this was the last page, the end
		// screen appears. Message 1 is posted in both cases. On the last page, nextPage then
		// clamps the index back and only hides next_btn: with 3 pages at index 2, there is no
		// preload, playAllOver runs, and nextPage turns 3 back into 2.
		if (listItemBeans != null) {
			if (listItemBeans.size() > selectPosition + 1) {
				preloading(listItemBeans.get(selectPosition + 1).getPictures());
			}
			if (listItemBeans.size() == selectPosition + 1) {
				playAllOver();
			}
			myHandler.sendEmptyMessage(1);
		}
	}

	@Override
	public void onPrepared(MediaPlayer mediaPlayer) {
		MyLog.log("++++++++onPrepared++++++++++");
		// A prepare that finishes while the screen is paused leaves the player prepared but
		// stopped; a later image tap can start it.
		if (!paused) {
			mediaPlayer.start();
		}

	}

	/**
	 * Holds the activity weakly, so messages waiting in the queue, such as the one-second delays,
	 * do not keep a finished activity in memory.
	 */
	public class MyHandler extends Handler {
		WeakReference<MediaMusicPlayActivity> mActivity;

		public MyHandler(MediaMusicPlayActivity activity) {
			mActivity = new WeakReference<MediaMusicPlayActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			MediaMusicPlayActivity theActivity = mActivity.get();
			theActivity.handleMessage(msg);
		}
	}

	@Override
	public void onBackPressed() {
		goback();
	}

	@Override
	public void onZanSuccess(Object object) {
		ModuleInterface.getInstance().showToast(context, "点赞成功", 0);
		// A null or empty count is treated as 0, so "5" becomes "6" and an empty count becomes
		// "1". The updated bean is what goback returns.
		String zanNumStr = illustratedListItemBean.getLikeCnt();
		int zanNum = 0;
		if (zanNumStr != null && !"".equals(zanNumStr)) {
			zanNum = Integer.parseInt(zanNumStr);
		}
		zanNum++;
		isZan = "1";
		illustratedListItemBean.setIsVoted(isZan);
		illustratedListItemBean.setLikeCnt(zanNum + "");
		MyLog.log("发送更新：" + isZan);
		// Message 3 reruns playAllOver, which now hides the like button.
		myHandler.sendEmptyMessage(3);
	}

	@Override
	public void onzanFailed(String code, String msg) {
		ModuleInterface.getInstance().showToast(context,
				"点赞失败原因[" + msg + "}", 0);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Set before anything else, so a prepare that completes after this point does not start
		// audio.
		paused = true;
		// Only while the sequence is active does the screen switch to the paused overlay; the end
		// screen stays as it is.
		if (myPlayer != null && isOver) {
			// A player still preparing can't be paused; onPrepared then leaves it stopped.
			if (myPlayer.isPlaying()) {
				myPlayer.pause();
			}
			music_img_mc.setVisibility(View.VISIBLE);
			you_back.setVisibility(View.VISIBLE);
			zantin_img.setVisibility(View.VISIBLE);
			menu_view.setVisibility(View.GONE);
			setting_Title_BackView(false);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		paused = false;
	}

	@Override
	protected void onRestart() {

		super.onRestart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The player is released whether or not it is playing, so it is freed even when goback did
		// not stop it.
		if (myPlayer != null) {
			if (myPlayer.isPlaying()) {
				myPlayer.stop();
			}
			myPlayer.release();
			myPlayer = null;
		}
		ImageUtil.clearImageCache();
	}

	/**
	 * Message codes: 0 means the pages were loaded, 1 advances a page, 2 re-enables the buttons, 3
	 * redraws the end screen and 4 preloads the next image.
	 */
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			if (listItemBeans != null && 0 < listItemBeans.size()) {
				fullScreen(true);// 全屏
				showPage();
				refresh();
				// Starts the background image preloading chain half a second after page 0 begins.
				myHandler.sendEmptyMessageDelayed(4, 500);
				
			} else {
				fullScreen(false);
				fullScreen_NoWindow(true);
				showNoData();
			}
			break;
		case 1:
			nextPage();
			break;
		case 2:
			viewClickPause(true);
			break;
		case 3:
			playAllOver();
			break;
			case 4:
				if(listItemBeans!=null){
					preloadingPosition++;
					if (listItemBeans.size() > preloadingPosition) {
						preloading_suile(listItemBeans.get(
								preloadingPosition).getPictures());
					}
				}
		default:
			break;
		}
	}
}
