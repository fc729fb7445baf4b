/*
 * Shows a splash screen and, on first run, a modal agreement dialog with tappable links to the
 * service agreement and privacy policy. After 200 ms, onCreate uses a first-run preference flag to
 * choose between that dialog and redirectByTime. Accepting saves the flag and calls
 * redirectByTime. redirectByTime schedules the switch to MainActivity two seconds later, then
 * marks privacy as agreed and initializes the ad manager, so those SDK calls only run once the
 * user has accepted.
 */
package com.evnolia.studyversion;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.vivo.mobilead.manager.VInitCallback;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.VOpenLog;
import com.vivo.unionsdk.open.VivoUnionSDK;

/**
 * 闪屏界面
 */
public class RSplashActivity extends Activity {
	/**
	 * Milliseconds the splash stays up before the game screen opens.
	 */
	private static final long DELAY_TIME =2000;
	private SharedPreferences sp;
	private boolean isFirst;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Constansts.setFullScreen(RSplashActivity.this);
		setContentView(R.layout.splash);
		sp=getSharedPreferences(Constansts.SP_NAME, MODE_PRIVATE);
		// Defaults to true, so a fresh install sees the agreement dialog.
		isFirst=sp.getBoolean(Constansts.SP_ISFIRST, true);
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (isFirst){
					showDialog();
				}else {
					redirectByTime();
				}
			}
		},200);
	}

	private void redirectByTime() {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// finish removes the splash, so Back from the game does not return to it.
				startActivity(new Intent(RSplashActivity.this, MainActivity.class));
				finish();
			}
		}, DELAY_TIME);
		VivoUnionSDK.onPrivacyAgreed(getApplicationContext());
		VOpenLog.setEnableLog(false);
		// The init result is only logged; the switch to MainActivity is already scheduled and does
		// not wait for it.
		VivoAdManager.getInstance().init(getApplication(), Constansts.MEDIA_ID, new VInitCallback() {
			@Override
			public void suceess() {
				Log.e("SDKInit","suceess");
			}

			@Override
			public void failed(@NonNull VivoAdError vivoAdError) {
				Log.e("SDKInit","failed: "+vivoAdError.toString());
			}
		});
	}


	public void showDialog(){
		//1.找到文本内容
		String content = getString(R.string.xieyi_content);
		SpannableString spannableString = new SpannableString(content);
		UnderlineSpan 服务协议下划线 = new UnderlineSpan();
		UnderlineSpan 隐私政策下划线= new UnderlineSpan();


		//2.找到开始、结束的符号
		int 服务协议符号 = content.indexOf("《服务协议》");
		int 服务协议结束符号 = 服务协议符号 + "《服务协议》".length();

		int 隐私政策符号 = content.indexOf("《隐私政策》");
		int 隐私政策结束符号 = 隐私政策符号 + "《隐私政策》".length();



		spannableString.setSpan(服务协议下划线, 服务协议符号, 服务协议结束符号, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// Each title gets two spans over the same range: an underline and a click handler that
		// opens WebActivity with the title as the "title" extra.
		spannableString.setSpan(new ClickableSpan() {
			@Override
			public void onClick(@NonNull View view) {
				Intent intent = new Intent(RSplashActivity.this, WebActivity.class);
				intent.putExtra("title", "服务协议");
				startActivity(intent);

			}
		}, 服务协议符号, 服务协议结束符号, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		spannableString.setSpan(隐私政策下划线, 隐私政策符号, 隐私政策结束符号, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableString.setSpan(new ClickableSpan() {
			@Override
			public void onClick(@NonNull View view) {
				Intent intent = new Intent(RSplashActivity.this, WebActivity.class);
				intent.putExtra("title", "隐私政策");
				startActivity(intent);

			}
		}, 隐私政策符号, 隐私政策结束符号, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_xieyi, null);
		// Neither Back nor an outside touch dismisses it, so the user must press one of the two
		// buttons.
		Dialog diyDialog = new Dialog(this, R.style.DiyDialog);
		diyDialog.setContentView(inflate);
		diyDialog.setCancelable(false);
		diyDialog.setCanceledOnTouchOutside(false);

		TextView diyDialogMsg = inflate.findViewById(R.id.diy_dialog_msg);
		TextView diyDialogCancle = inflate.findViewById(R.id.diy_dialog_cancle);
		TextView diyDialogOk = inflate.findViewById(R.id.diy_dialog_ok);

		diyDialogMsg.setText(spannableString);
		// LinkMovementMethod is what routes taps to the ClickableSpans; the transparent highlight
		// hides the selection color when a link is tapped.
		diyDialogMsg.setMovementMethod(LinkMovementMethod.getInstance());
		diyDialogMsg.setHighlightColor(Color.TRANSPARENT);

		diyDialogCancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				diyDialog.dismiss();
				// The flag is not saved here, so the dialog appears again on the next launch.
				finish();
			}
		});

		diyDialogOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// commit stores the flag synchronously before navigation is scheduled.
				sp.edit().putBoolean(Constansts.SP_ISFIRST, false).commit();
				diyDialog.dismiss();
				redirectByTime();
			}
		});

		diyDialog.show();
	}

	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
