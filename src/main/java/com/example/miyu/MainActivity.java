/*
 * Demo activity that drives the MiYuGame SDK facade. It forwards every lifecycle callback to the
 * SDK and starts a login on launch. Its buttons map to login, account switch, payment, exit, and
 * server or role reports. The shared uid field is written only by the login and account-change
 * success callbacks, and only when "result" is 1. Payment and every report read uid, so they send
 * null until a login succeeds. onCreate registers the SDK and its logout listener before the
 * splash and the first login are started.
 */
package com.example.miyu;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.app.yjy.game.MiYuGame;
import com.miyu.game.lib.callback.MiYuGameCallback;
import com.miyu.game.lib.callback.MiYuGameExitCallback;
import com.miyu.game.lib.callback.MiYuGameLogoutListener;
import com.miyu.game.lib.util.Util;
import com.sfsy.sdsmvfsb.cyqq.R;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity {

	/**
	 * Null until a login or account change reports result 1; it is then passed unchanged to the
	 * pay call and to every report call.
	 */
	private String uid; // 用户id

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// The logout listener only shows a toast; it does not clear uid, so later calls keep
		// sending the previous user's id.
		MiYuGame.onCreate(this, new MiYuGameLogoutListener() {

			@Override
			public void onLogoutSuccess() {
				Util.toast(MainActivity.this, "登出回调");

			}
		});
		MiYuGame.splash(this, true); // 系统默认启动画面
		
		// Any button tapped before this login's callback arrives sends a null uid.
		doLogin(); // 登陆
		
		Button btnLogin = findViewById(R.id.btn_login);
		Button btnChange = findViewById(R.id.btn_change);
		Button btnPay = findViewById(R.id.btn_pay);
		Button btnExit = findViewById(R.id.btn_exit);
		Button btnSelectServer = findViewById(R.id.btn_set_server);
		Button btnEnterGame = findViewById(R.id.btn_enter_game);

		Button btnLevelChange = findViewById(R.id.btn_level);
		Button btnCreateRole = findViewById(R.id.btn_create_role);
		Button btnExitGame = findViewById(R.id.btn_exit_game);


		// Repeats the startup login; a success overwrites uid with the newly returned user id.
		btnLogin.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				doLogin();
			}
		});

		btnChange.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				doChange();
			}
		});

		btnPay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				doPay();
			}
		});

		btnExit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				doExit();
			}
		});

		btnSelectServer.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The trailing stage code differs per call and is passed straight to the SDK.
				MiYuGame.selectServer(MainActivity.this, uid, "10", "4服-虞美人",
						"凡人修真2", "扩展参数", MiYuGame.SELECTSERVER);
			}
		});
		// The create-role, enter-game, level-change and exit-game reports send identical sample
		// role data and differ only in the method called and the trailing stage constant.
		btnCreateRole.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MiYuGame.createRole(MainActivity.this, uid, "10", "4服-虞美人", "122222222", "火腿肠里没有腿", "0", "无",
						"凡人修真2", "战士", "vip0", "0", "扩展参数", MiYuGame.CREATEROLE,
						1234567891l, 1234567891l);
			}
		});
		btnEnterGame.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MiYuGame.enterGame(MainActivity.this, uid, "10", "4服-虞美人", "122222222", "火腿肠里没有腿", "0", "无",
						"凡人修真2", "战士", "vip0", "0", "扩展参数", MiYuGame.ENTERGAME,
						1234567891l, 1234567891l);
			}
		});

		btnLevelChange.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MiYuGame.levelChange(MainActivity.this, uid, "10", "4服-虞美人", "122222222", "火腿肠里没有腿", "0", "无",
						"凡人修真2", "战士", "vip0", "0", "扩展参数", MiYuGame.LEVELCHANGE,
						1234567891l, 1234567891l);
			}
		});
		// This exitGame overload only reports role data; the overload used by doExit takes an exit
		// callback instead.
		btnExitGame.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MiYuGame.exitGame(MainActivity.this, uid, "10", "4服-虞美人", "122222222", "火腿肠里没有腿", "0", "无",
						"凡人修真2", "战士", "vip0", "0", "扩展参数", MiYuGame.EXITGAME,
						1234567891l, 1234567891l);
			}
		});
	}

	// 登录
	protected void doLogin() {
		// The success callback parses the JSON; optInt yields 0 for a missing or non-numeric
		// "result", which leaves uid unchanged. Malformed JSON is printed and ignored, and failure
		// or cancel changes nothing.
		MiYuGame.login(MainActivity.this, new MiYuGameCallback() {
			@Override
			public void onMiYuGameSucess(String json) {
				try {

					JSONObject jsonObject = new JSONObject(json);
					int result = jsonObject.optInt("result");
					if (1 == result) {
						uid = jsonObject.optString("userid");
						String sessionid = jsonObject.optString("sessionid");

					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onMiYuGameFailure() {
			}

			@Override
			public void onMiYuGameCancel() {
			}
		});
	}

	// 支付
	protected void doPay() {
		// The order id is the current time in milliseconds as a string. The remaining sample
		// values are positional, so their order must match the SDK's parameter order. A success
		// toasts the raw JSON reply.
		MiYuGame.pay(
				this,
				uid,
				System.currentTimeMillis() + "",
				1,
				"122222",
				"购买游戏币",
				"100元宝",
				"元宝",//货币单位
				"vip3",
				14,
				"王朝",
				"12222",
				"轩辕丘",
				"4",
				"虞美人",
				"订单自定义参数",
				"188元宝",
				"海岛奇兵", new MiYuGameCallback() {
					
					@Override
					public void onMiYuGameSucess(String json) {
						Util.toast(MainActivity.this, json);
					}
					
					@Override
					public void onMiYuGameFailure() {
						Util.toast(MainActivity.this, "支付失败");
						
					}
					
					@Override
					public void onMiYuGameCancel() {
						Util.toast(MainActivity.this, "支付取消");
						
					}
				});
	}

	// 切换账号.
	protected void doChange() {
		// On failure or cancel, uid keeps its old value, and the toasts reuse the login wording.
		MiYuGame.changeAccount(this, new MiYuGameCallback() {

			@Override
			public void onMiYuGameSucess(String json) {
				// As in login, uid is only updated when "result" is 1.
				try {
					JSONObject jsonObject = new JSONObject(json);
					if (1 == jsonObject.optInt("result")) {
						uid = jsonObject.optString("userid");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onMiYuGameFailure() {
				Util.toast(MainActivity.this, "登录失败");
			}

			@Override
			public void onMiYuGameCancel() {
				Util.toast(MainActivity.this, "登录取消");
			}
		});
	}

	// 退出游戏.
	protected void doExit() {
		// The activity finishes only if the SDK calls back exitGame; if the SDK never calls back,
		// the activity stays open.
		MiYuGame.exitGame(this, new MiYuGameExitCallback() {

			@Override
			public void exitGame() {
				finish();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwarded after super so the SDK sees results from activities it launched.
		MiYuGame.onActivityResult(this, requestCode, resultCode, data);

	}

	@Override
	protected void onDestroy() {
		// The SDK is released before super.onDestroy, while the activity is still valid.
		MiYuGame.onDestroy(this);
		super.onDestroy();
	}

	@SuppressLint("NewApi")
	@Override
	public void onBackPressed() {
		// Unlike most lifecycle forwards here, super runs first, and its default behaviour
		// finishes the activity before the SDK is told.
		super.onBackPressed();
		MiYuGame.onBackPressed(this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// The activity does not call setIntent, so getIntent() still returns the original intent;
		// only the SDK sees the new one.
		MiYuGame.onNewIntent(intent, this);
		super.onNewIntent(intent);
	}

	@Override
	protected void onPause() {
		MiYuGame.onPause(this);
		super.onPause();
	}

	@Override
	protected void onRestart() {
		MiYuGame.onRestart(this);
		super.onRestart();
	}

	@Override
	protected void onResume() {
		MiYuGame.onResume(this);
		super.onResume();
	}

	@Override
	protected void onStart() {
		MiYuGame.onStart(this);
		super.onStart();
	}

	@Override
	protected void onStop() {
		MiYuGame.onStop(this);
		super.onStop();
	}
}
