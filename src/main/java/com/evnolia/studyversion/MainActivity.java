/*
 * Hosts the game screen: it sizes and starts the GameView, keeps the running score and a best
 * score stored per board size, and wires the sound, undo and new-game buttons. getMainActivity
 * exposes the most recently created instance statically, alongside public score and
 * animation-layer accessors. Three kinds of ads are loaded here: a banner that refreshes itself,
 * an interstitial shown on request, and a reward video whose verified reward writes a preference
 * flag that unlocks undo. Failed interstitial and video loads go through the shared handler, which
 * retries each up to three times in a row until a load succeeds and resets its count.
 */
package com.evnolia.studyversion;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evnolia.studyversion.tools.Configuration;
import com.evnolia.studyversion.tools.DataUtil;
import com.evnolia.studyversion.tools.Utils;
import com.umeng.analytics.MobclickAgent;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAd;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

public class MainActivity extends Activity {
	private TextView tvScore, tvBestScore;
	private Button backButton, feedbackButton, soundButton;
	private Button btnNewGame;
	private LinearLayout jifenLLayout;
	private GameView gameView;
	/**
	 * Cached copy of the undo-unlock preference; the undo button rereads it on each click because
	 * a verified reward can set it while the activity runs.
	 */
	private boolean isOpen;
	private SharedPreferences sp;
	private UnifiedVivoBannerAd vivoBannerAd;
	private View adView;
	private FrameLayout flContainer;
	private int boardMarginPx;
	/**
	 * Running score of the current game; the best score is not kept here but read and written
	 * through DataUtil, keyed by Utils.LINES.
	 */
	private int score = 0;
	LinearLayout layout;
	private LinearLayout root = null;
	private AdParams adParams;
	private AdParams adParamsBanner;
	private AdParams imageAdParams;//插屏广告
	/**
	 * True only between the interstitial's onAdReady and the next load or failure;
	 * showOrLoadInterstitialAd uses it to choose between showing and reloading.
	 */
	private boolean isInterstitialAdLoad;
	private UnifiedVivoInterstitialAd vivoInterstitialAd;
	/**
	 * Consecutive failed interstitial loads; the handler retries while it is at most 3, and
	 * onAdReady resets it to 0.
	 */
	private int interstitialAdLoadTry;
	/**
	 * Assigned in the constructor, so it refers to the most recently created instance.
	 */
	private static MainActivity mainActivity = null;
	private AnimLayer animLayer = null;
	private UnifiedVivoRewardVideoAd vivoRewardVideoAd;
	/**
	 * True only between the reward video's onAdReady and the next load or failure; the unlock
	 * dialog shows the video only when it is set.
	 */
	private boolean isVideoAdLoad;
	/**
	 * Consecutive failed video loads, counted and reset the same way as interstitialAdLoadTry.
	 */
	private int videoLoadTry;

	public MainActivity() {
		mainActivity = this;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// 20dp converted to pixels and subtracted from the window width so the board keeps a
		// margin; at density 3 this is 60px, so a 1080px-wide window gives a 1020x1020 board.
		boardMarginPx = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, this.getResources().getDisplayMetrics()));
		root = this.findViewById(R.id.container);
		root.setBackgroundColor(0xFFFAF8EF);

		soundButton= this.findViewById(R.id.main_soundButton);
		tvScore = findViewById(R.id.tvScore);
		tvBestScore = findViewById(R.id.tvBestScore);

		jifenLLayout = this.findViewById(R.id.main_jifenLLayout);
		backButton = findViewById(R.id.main_backButton);
		btnNewGame = findViewById(R.id.btnNewGame);
		feedbackButton = findViewById(R.id.main_feedbackButton);

		gameView = findViewById(R.id.gameView);
		int windowWidth = Utils.getWindowWidth(this);
		// Width and height are the same value, so the board is always square.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(windowWidth - boardMarginPx, windowWidth - boardMarginPx);
		gameView.setLayoutParams(params);
		gameView.initGameView();

		jifenLLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});

		//声音效果
		Configuration.sound = DataUtil.loadSound(this);
		// Sound value 0 shows the on icon and 1 the off icon; any other stored value leaves the
		// button background as the layout set it.
		if (Configuration.sound == 0) {
			soundButton.setBackgroundResource(R.drawable.sound_on1);
		} else if (Configuration.sound == 1) {
			soundButton.setBackgroundResource(R.drawable.sound_off1);
		}

		soundButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Flips between 0 and 1 and saves the new value immediately so it survives
				// restarts; a value outside 0 and 1 is saved unchanged and no toast appears.
				if (Configuration.sound == 0) {
					Configuration.sound = 1;
					soundButton.setBackgroundResource(R.drawable.sound_off1);
					Toast.makeText(MainActivity.this, "音效关", Toast.LENGTH_SHORT).show();
				} else if (Configuration.sound == 1) {
					Configuration.sound = 0;
					soundButton.setBackgroundResource(R.drawable.sound_on1);
					Toast.makeText(MainActivity.this, "音效开", Toast.LENGTH_SHORT).show();
				}
				DataUtil.saveSound(MainActivity.this, Configuration.sound);
			}
		});

		feedbackButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reread on each click because onRewardVerify can write the flag at any time; sp
				// is assigned later in onCreate, but before any click can arrive.
				isOpen=sp.getBoolean(Constansts.SP_ISOPEN, false);
				if (isOpen) {
					// With undo unlocked, an empty history shows a notice about the 15-step limit
					// instead of undoing.
					if(gameView.historys.size()>0){
						gameView.undo();
					}else {
						new AlertDialog.Builder(MainActivity.this).setTitle("提示！").setMessage("注意：最高可撤销15步，重新进入游戏后，之前记录不允许撤销")
								.setCancelable(false).setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								Constansts.setFullScreen(MainActivity.this);
							}
						}).setNeutralButton("取消", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								Constansts.setFullScreen(MainActivity.this);
							}
						}).show();
					}
				} else {
					new AlertDialog.Builder(MainActivity.this).setTitle("提示！").setMessage("观看视频即可解锁撤销功能")
							.setCancelable(false).setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Showing needs a loaded ad; if none is ready, a fresh load starts and
							// the player is told to try again later.
							if (isVideoAdLoad) {
								showVideoAd();
							} else {
								loadVideoAd();
								Toast.makeText(MainActivity.this,"视频播放失败，请稍后重试",Toast.LENGTH_SHORT).show();
							}
							Constansts.setFullScreen(MainActivity.this);
						}
					}).setNeutralButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Constansts.setFullScreen(MainActivity.this);
						}
					}).show();
				}

			}
		});

		// 开始新游戏
		btnNewGame.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the confirm button resets and restarts the board; cancel just calls
				// Constansts.setFullScreen.
				new AlertDialog.Builder(MainActivity.this).setTitle("重新开始").setView(null)
						.setCancelable(false).setPositiveButton("重新开始", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Constansts.setFullScreen(MainActivity.this);
						gameView.clearData();
						gameView.startGame();
					}
				}).setNeutralButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Constansts.setFullScreen(MainActivity.this);
					}
				}).show();
			}
		});

		// Shows the board size, e.g. "4X4" when Utils.LINES is 4.
		backButton.setText(Utils.LINES + "X" + Utils.LINES);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});

		animLayer = findViewById(R.id.animLayer);

		// Configuration.type picks the string array behind Configuration.items; any other value
		// leaves items unchanged.
		if(Configuration.type==0){
			Configuration.items = getResources().getStringArray(R.array.level_num);
		}else if(Configuration.type==1){
			Configuration.items = getResources().getStringArray(R.array.level);
		}

		flContainer = findViewById(R.id.view_ad_container);
		//banner广告
		AdParams.Builder builder = new AdParams.Builder(Constansts.BANNER_POSITION_ID);
		// The banner is set to refresh every 30 seconds.
		builder.setRefreshIntervalSeconds(30);
		adParamsBanner = builder.build();
		loadBannerAd();

		//插屏广告
		AdParams.Builder imageAdParamsBuilder = new AdParams.Builder(Constansts.INTERSTITIAL_POSITION_ID);
		imageAdParamsBuilder.setBackUrlInfo(new BackUrlInfo("vivobrowser://browser.vivo.com", "testabcdteststststststtsst"));
		imageAdParams = imageAdParamsBuilder.build();
		loadInterstitialAd();

		//激励视频
		sp = getSharedPreferences(Constansts.SP_NAME, MODE_PRIVATE);
		isOpen = sp.getBoolean(Constansts.SP_ISOPEN, false);
		// The reward video is set up only while undo is locked; adParams is built only in this
		// branch, and loadVideoAd depends on it having run.
		if (!isOpen) {
			AdParams.Builder videoAdParamsBuilder = new AdParams.Builder(Constansts.VIDEO_POSITION_ID);
			videoAdParamsBuilder.setBackUrlInfo(new BackUrlInfo("vivobrowser://browser.vivo.com", "testabcdteststststststtsst"));
			adParams = videoAdParamsBuilder.build();
			loadVideoAd();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches reaching the activity go to the board first; each new press also calls
		// Constansts.setFullScreen.
		gameView.onTouchEvent(event);
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			Constansts.setFullScreen(MainActivity.this);
		}
		return super.onTouchEvent(event);
	}

	public void clearScore() {
		score = 0;
		showScore();
	}

	public void showScore() {
		tvScore.setText(score + "");
		// Saves a new best for the current Utils.LINES when the score passes it, then rereads it
		// so the label always shows the stored value.
		if (score > DataUtil.loadTopScore(this, Utils.LINES))
			DataUtil.saveTopScore(this, score, Utils.LINES);
		tvBestScore.setText(DataUtil.loadTopScore(this, Utils.LINES) + "");
	}

	/**
	 * Replaces the score outright rather than adding to it; a new best is saved the same way as in
	 * showScore().
	 */
	public void showScore(int score) {
		this.score = score;
		tvScore.setText(this.score + "");
		if (this.score > DataUtil.loadTopScore(this, Utils.LINES))
			DataUtil.saveTopScore(this, score, Utils.LINES);
		tvBestScore.setText(DataUtil.loadTopScore(this, Utils.LINES) + "");
	}

	public int getScore() {
		return score;
	}

	/**
	 * Adds points and refreshes both labels; any new best is saved in the same call.
	 */
	public void addScore(int s) {
		score += s;
		showScore();
	}

	public AnimLayer getAnimLayer() {
		return animLayer;
	}

	public void setCardWidth(int padding) {
		animLayer.setCardWidth(padding);
	}

	public static MainActivity getMainActivity() {
		return mainActivity;
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		Constansts.setFullScreen(MainActivity.this);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Saving in onPause runs it every time the screen leaves the foreground, not only when the
		// activity is destroyed.
		gameView.saveMap();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	//插屏广告已加载则展示，否则重新加载
	public void showOrLoadInterstitialAd() {
		if (isInterstitialAdLoad) {
			showInterstitialAd();
		} else {
			loadInterstitialAd();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (vivoBannerAd != null) {
			vivoBannerAd.destroy();
		}
		// Drops pending retry messages so no ad load starts after the activity is destroyed.
		handler.removeCallbacksAndMessages(null);
	}

	//banner广告
	public void loadBannerAd() {
		// The old banner is destroyed before a new one replaces it, so only one banner instance is
		// live.
		if (vivoBannerAd != null) {
			vivoBannerAd.destroy();
		}
		vivoBannerAd = new UnifiedVivoBannerAd(this, adParamsBanner, new UnifiedVivoBannerAdListener() {
			@Override
			public void onAdReady(@NonNull View view) {
				// Empties the container first so a refreshed banner replaces the previous view
				// instead of stacking on it.
				flContainer.removeAllViews();
				adView = view;
				if (adView != null) {
					flContainer.addView(adView);
				}
			}

			@Override
			public void onAdShow() {

			}

			@Override
			public void onAdFailed(@NonNull VivoAdError vivoAdError) {
				Log.e("hel", "onAdFailedbanner: " + vivoAdError);
			}

			@Override
			public void onAdClick() {

			}

			@Override
			public void onAdClose() {

			}
		});
		vivoBannerAd.loadAd();
	}

	private void loadVideoAd() {
		// Cleared at the start of each load so showVideoAd is not called on the new ad before its
		// onAdReady.
		isVideoAdLoad = false;
		//第一步：创建广告
		vivoRewardVideoAd = new UnifiedVivoRewardVideoAd(this, adParams, new UnifiedVivoRewardVideoAdListener() {
			@Override
			public void onAdReady() {
				Log.e("hel", "onAdReady: ");
				isVideoAdLoad = true;
				videoLoadTry = 0;
			}

			@Override
			public void onAdShow() {

			}

			@Override
			public void onAdFailed(VivoAdError vivoAdError) {
				Log.e("hel", "onAdFailed: " + vivoAdError);
				isVideoAdLoad = false;
				// Message 1 schedules a video reload 3 seconds later, subject to the handler's
				// retry limit.
				handler.sendEmptyMessageDelayed(1, 3000);

			}

			@Override
			public void onAdClick() {

			}

			@Override
			public void onAdClose() {
			}

			@Override
			public void onRewardVerify() {
				Log.e("hel", "onRewardVerify: ");
				// commit writes the flag synchronously, so the next undo click already reads it as
				// true.
				sp.edit().putBoolean(Constansts.SP_ISOPEN, true).commit();
				Toast.makeText(MainActivity.this,"恭喜，撤销功能解锁成功",Toast.LENGTH_SHORT).show();
			}
		});
		//第二步：设置视频播放监听
		vivoRewardVideoAd.setMediaListener(new MediaListener() {
			@Override
			public void onVideoStart() {
				Log.e("hel", "onVideoStart: ");
				// A replacement ad starts loading as soon as playback begins, which sets
				// isVideoAdLoad to false until that ad is ready.
				loadVideoAd();
			}

			@Override
			public void onVideoPause() {
				Log.e("hel", "onVideoPause: ");
			}

			@Override
			public void onVideoPlay() {
				Log.e("hel", "onVideoPlay: ");
			}

			@Override
			public void onVideoError(VivoAdError vivoAdError) {
				Log.e("hel", "onVideoError: ");

			}

			@Override
			public void onVideoCompletion() {
				Log.e("hel", "onVideoCompletion: ");
			}

			@Override
			public void onVideoCached() {
				Log.e("hel", "onVideoCached: ");
			}
		});
		//第三步：加载广告
		vivoRewardVideoAd.loadAd();
	}

	private void showVideoAd() {
		// Precondition: vivoRewardVideoAd has been created; the only caller reaches this after
		// isVideoAdLoad was set by onAdReady.
		vivoRewardVideoAd.showAd(this);
	}

	//插屏广告
	private void loadInterstitialAd() {//加载广告:
		// Cleared so showInterstitialAd is not called on the new, unloaded ad.
		isInterstitialAdLoad = false;
		vivoInterstitialAd = new UnifiedVivoInterstitialAd(this, imageAdParams, new UnifiedVivoInterstitialAdListener() {
			@Override
			public void onAdReady() {
				Log.e("hel", "onAdReady:插屏： ");
				isInterstitialAdLoad = true;
				interstitialAdLoadTry = 0;
			}

			@Override
			public void onAdShow() {

			}

			@Override
			public void onAdFailed(VivoAdError adError) {
				Log.e("hel", "MMAdError插屏: " + adError);
				isInterstitialAdLoad = false;
				// Message 0 schedules an interstitial reload 3 seconds later.
				handler.sendEmptyMessageDelayed(0, 3000);

			}

			@Override
			public void onAdClick() {

			}

			@Override
			public void onAdClose() {
				// Each closed interstitial immediately loads the next, so a later
				// showOrLoadInterstitialAd can show it.
				loadInterstitialAd();
				Constansts.setFullScreen(MainActivity.this);
			}
		});
		vivoInterstitialAd.loadAd();
	}

	private void showInterstitialAd() {
		if (vivoInterstitialAd != null) {
			vivoInterstitialAd.showAd();
		}
	}

	/**
	 * Shared by both ad listeners for delayed retries; built with no Looper argument, it uses the
	 * creating thread's looper, which for an activity is the main thread.
	 */
	Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// what 0 retries the interstitial and what 1 the video; the first failure makes the
			// count 1 and reloads, and after the fourth failure in a row the count is 4 and no
			// further load starts.
			if (msg.what==0){
				interstitialAdLoadTry++;
				if (interstitialAdLoadTry<=3){
					loadInterstitialAd();
				}
			}else if (msg.what==1){
				videoLoadTry++;
				if (videoLoadTry<=3){
					loadVideoAd();
				}
			}
		}
	};
}
