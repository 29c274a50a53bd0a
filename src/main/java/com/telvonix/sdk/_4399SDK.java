/*
 * Connects TPFSdk to the OperateCenter library and turns each library callback into a numbered
 * TPFSdk result. init reads the game key and orientation. setActivity registers a lifecycle
 * listener whose onCreate builds the config and starts the library, and whose onDestroy releases
 * it. Login, account switch, logout, exit, server submission, payment and real-name calls go to
 * the shared OperateCenter instance. Payment parameters and the last known ID-card state stay in
 * fields so later callbacks and queries can read them. Calls other than init and setActivity need
 * onCreate to have run, because mOperateCenter is set only there and is nulled on destroy.
 */
package com.telvonix.sdk;

import android.app.Activity;
import android.text.TextUtils;

import cn.m4399.operate.OperateCenter;
import cn.m4399.operate.OperateCenterConfig;
import cn.m4399.operate.User;

import com.telvonix.sdk.define.TPFSdkInfo;
import com.telvonix.sdk.listen.TPFDefaultActivityListener;
import com.telvonix.sdk.net.login.TPFLogin;
import com.telvonix.sdk.util.TPFLog;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

class _4399SDK {
	private static final String TAG = "TPF_4399";
	private static _4399SDK instance;

	private _4399SDK() {
	}

	static _4399SDK getInstance() {
		if (instance == null) {
			instance = new _4399SDK();
		}
		return instance;
	}

	private String appKey;
	private int orientation;
	private OperateCenter mOperateCenter;

	/**
	 * Only stores the config values; the library is not configured until initSDK runs from the
	 * activity's onCreate, so init has to come before that.
	 */
	void init(TPFSdkInfo params) {
		appKey = params.getString("4399_AppKey");
		orientation = params.getInt("4399_Orientation");
	}

	/**
	 * An exception while configuring or starting the library is reported as init result 2 with its
	 * message; success is reported from onInitFinished, not on return.
	 */
	private void initSDK(Activity activity) {
		try {
			mOperateCenter = OperateCenter.getInstance();
			OperateCenterConfig operateConfig = new OperateCenterConfig.Builder(activity).
					setGameKey(appKey).
					setOrientation(orientation).
					build();
			//配置SDK
			mOperateCenter.setConfig(operateConfig);
			//初始化SDK
			mOperateCenter.init(activity, new OperateCenter.OnInitGloabListener() {
				@Override
				public void onInitFinished(boolean isLogin, User userInfo) {
					TPFLog.d(TAG, "SDK初始化成功");
					// The isLogin and userInfo arguments are ignored; init is reported as success
					// either way.
					TPFSdk.getInstance().onInitResult(1, "success", new TPFSdkInfo());
				}

				@Override
				public void onUserAccountLogout(boolean fromUserCenter) {
					TPFLog.i(TAG, "onUserAccountLogout: fromUser=" + fromUserCenter);
					TPFSdk.getInstance().onLogoutResult(8, "success", new TPFSdkInfo());
				}

				@Override
				public void onSwitchUserAccountFinished(boolean fromUserCenter, User user) {
					TPFLog.i(TAG, "onSwitchUserAccountFinished: fromUser=" + fromUserCenter);
					// A switch of account is reported to TPFSdk exactly like a logout, with code 8
					// and "success".
					TPFSdk.getInstance().onLogoutResult(8, "success", new TPFSdkInfo());
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			TPFSdk.getInstance().onInitResult(2, e.getMessage(), new TPFSdkInfo());
		}

	}

	boolean login() {

		mOperateCenter.login(TPFSdk.getInstance().getContext(), new OperateCenter.OnLoginFinishedListener() {
			@Override
			public void onLoginFinished(boolean success, int code, User user) {
				TPFLog.d(TAG, "login:" + success + " code" + code);
				TPFSdkInfo result = new TPFSdkInfo();
				if (success) {
					String loginState = user.getState();
					String uid = user.getUid();
					String detail = encodeLoginResult(loginState, uid);
					result.put("SdkLoginDetail", detail);
					TPFLog.d(TAG, "login:" + result.toString());
					// When getTpfLogin is "1", the SdkLoginDetail info goes to
					// TPFLogin.channelAuth instead of being reported; otherwise login is reported
					// at once as code 4.
					if ("1".equals(TPFSdk.getInstance().getTpfLogin())) {
						TPFLogin.getInstance().channelAuth(result.toJson());
					} else {
						TPFSdk.getInstance().onLoginResult(4, "success", result);
					}
				} else {
					TPFLog.e(TAG, "login fail:" + code);
					TPFSdk.getInstance().onLoginResult(5, "fail", result);
				}
			}
		});
		// Returns true as soon as the request is issued; the outcome arrives only through the
		// listener.
		return true;
	}

	/**
	 * Builds e.g. {"SdkToken":"abc","Uid":"42"} from the user's state and uid; if a put fails, the
	 * error is printed and the partial object is still returned.
	 */
	private String encodeLoginResult(String state, String uid) {

		JSONObject json = new JSONObject();
		try {
			json.put("SdkToken", state);
			json.put("Uid", uid);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json.toString();
	}

	boolean loginCallbackEx(TPFSdkInfo info) {
		TPFLog.d(TAG, info.toJson());
		// ErrorCode 4 counts as success: the whole info is parsed again into a JSONObject for
		// onLoginResultEx, which gets null if parsing fails. Any other code becomes login result
		// 5.
		if (info.getInt("ErrorCode") == 4) {
			JSONObject obj = null;
			try {
				obj = new JSONObject(info.toJson());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			TPFSdk.getInstance().onLoginResultEx(4, "success", info, obj);
		} else {
			TPFSdk.getInstance().onLoginResult(5, "verify fail", info);
		}
		return true;
	}

	void setActivity(final Activity act) {
		TPFSdk.getInstance().setActivityListener(new TPFDefaultActivityListener() {

			@Override
			public void onCreate() {
				initSDK(act);
			}

			@Override
			public void onDestroy() {
				// After this, another onCreate must run initSDK before any forwarding method is
				// used again.
				mOperateCenter.destroy();
				mOperateCenter = null;
			}

		});
	}

	void switchLogin() {
		// Uses the same success path as login: channelAuth or code 4 on success, code 5 on
		// failure.
		mOperateCenter.switchAccount(TPFSdk.getInstance().getContext(), new OperateCenter.OnLoginFinishedListener() {
			@Override
			public void onLoginFinished(boolean success, int resultCode, User user) {
				TPFLog.d(TAG, "login:" + success + " code" + resultCode);
				TPFSdkInfo result = new TPFSdkInfo();
				if (success) {
					String loginState = user.getState();
					String uid = user.getUid();
					String detail = encodeLoginResult(loginState, uid);
					result.put("SdkLoginDetail", detail);
					TPFLog.d(TAG, "login:" + result.toString());
					if ("1".equals(TPFSdk.getInstance().getTpfLogin())) {
						TPFLogin.getInstance().channelAuth(result.toJson());
					} else {
						TPFSdk.getInstance().onLoginResult(4, "success", result);
					}

				} else {
					TPFSdk.getInstance().onLoginResult(5, "fail", result);
				}
			}
		});
	}

	void submitData(TPFSdkInfo info) {
		TPFLog.d(TAG, "submitData:" + info.toJson());
		String serverId = info.getString("ServerId");
		// Only ServerId is used from the submitted data; a missing or empty value leaves the
		// library's server unchanged.
		if (!TextUtils.isEmpty(serverId)) {
			mOperateCenter.setServer(serverId);
		}
	}

	void logout() {
		mOperateCenter.logout();
	}

	void exit() {
		mOperateCenter.shouldQuitGame(TPFSdk.getInstance().getContext(), new OperateCenter.OnQuitGameListener() {
			@Override
			public void onQuitGame(boolean shouldQuit) {
				TPFLog.d(TAG, "exit:" + shouldQuit);
				// A false answer sends no TPFSdk result at all.
				if (shouldQuit) {
					//退出游戏
					TPFSdk.getInstance().onExitResult(33, "success", new TPFSdkInfo());
				}
			}
		});
	}

	void pay(TPFSdkInfo info) {
		try {
			// Missing parameters give -4; a non-numeric Amount throws NumberFormatException, which
			// the catch below reports as 11.
			if (!getPayParam(info)) {
				TPFSdk.getInstance().onPayResult(-4, "pay param error", new TPFSdkInfo());
			} else {
				// Integer division by 100: Amount "650" passes 6 to recharge, while the success
				// callback still reports 650.
				mOperateCenter.recharge(TPFSdk.getInstance().getContext(), amount / 100, orderId, productName,
						listener);
			}
		} catch (Exception e) {
			TPFLog.e("pay", "pay failed - Exception", e);
			TPFSdk.getInstance().onPayResult(11, "pay failed with exception: " + e.getMessage(), new TPFSdkInfo());
		}
	}

	/**
	 * getPayParam fills these fields just before recharge, and the listener reads them when it
	 * fires, so a callback reports whatever the most recent getPayParam stored.
	 */
	private int amount;
	private String productName;
	private String orderId;
	private String roleId;
	private OperateCenter.OnRechargeFinishedListener listener = new OperateCenter.OnRechargeFinishedListener() {

		@Override
		public void onRechargeFinished(boolean success, int resultCode, String msg) {
			TPFSdkInfo result = new TPFSdkInfo();
			if (success) {
				result.put("OrderId", orderId);
				result.put("RoleId", roleId);
				result.put("ProductId", productName);
				result.put("Amount", String.valueOf(amount));
				TPFSdk.getInstance().onPayResult(10, "pay success", result);
			} else {
				TPFLog.e(TAG, "pay resultCode:" + resultCode + "msg:" + msg);
				TPFSdk.getInstance().onPayResult(11, msg, result);
			}
		}
	};

	/**
	 * Each key of a JSON Extra string is first copied into info as a string, overwriting
	 * same-named entries, so Extra can supply OrderId, ProductName or Amount. Malformed Extra is
	 * logged and ignored. OrderId, ProductName and Amount are then required in that order, and
	 * fields read before a missing one keep their new values.
	 */
	private boolean getPayParam(TPFSdkInfo info) {
		String extra = "";
		try {
			if (info.contains("Extra")) {
				extra = info.getString("Extra");
				if (extra != null && extra.length() > 0) {
					JSONObject jsonObject = new JSONObject(extra);
					Iterator<String> it = jsonObject.keys();
					while (it.hasNext()) {
						String key = it.next();
						String value = String.valueOf(jsonObject.get(key));
						info.put(key, value);
					}
				}
			}
			TPFLog.d(TAG, "支付参数解析：" + info.toJson());

		} catch (JSONException e) {
			TPFLog.e(TAG, "Extra转JSON异常：" + extra);
		}
		orderId = info.getString("OrderId");
		if (TextUtils.isEmpty(orderId)) {
			TPFLog.w(TAG, "orderId == null");
			return false;
		}
		productName = info.getString("ProductName");
		if (TextUtils.isEmpty(productName)) {
			TPFLog.w(TAG, "productName == null");
			return false;
		}
		String money = info.getString("Amount");
		if (TextUtils.isEmpty(money)) {
			TPFLog.w(TAG, "amount == null");
			return false;
		} else
			amount = Integer.parseInt(money);

		// RoleId is optional and may be null or empty.
		roleId = info.getString("RoleId");
		return true;
	}

	/**
	 * Last ID-card state from the library; it stays 0 until queryAntiAddiction or a successful
	 * realNameRegister sets it.
	 */
	private int ageState;

	boolean queryAntiAddiction(TPFSdkInfo info) {
		User user = mOperateCenter.getCurrentAccount();
		ageState = user.getIdCardState();
		syncRealNameInfo(info, ageState);
		return true;
	}

	/**
	 * Maps the ID-card state to a status: 0 gives "3", 3 or 4 give "1", and any other value, such
	 * as 1, 2 or 5, gives "2". The status is stored as JSON under "extra", e.g. {"status":"1"},
	 * and the info goes to TPFLogin.checkRealName.
	 */
	private void syncRealNameInfo(TPFSdkInfo info, int state) {
		String adultStatus;
		if (state == 0) {
			adultStatus = "3";
		} else {
			adultStatus = (state == 3 || state == 4) ? "1" : "2";
		}
		JSONObject object = new JSONObject();
		try {
			object.put("status", adultStatus);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		info.put("extra", object.toString());
		TPFLogin.getInstance().checkRealName(info);
	}

	/**
	 * Returns true at once; on success ageState is updated and reported through syncRealNameInfo,
	 * and on cancel TPFSdk gets 10061 with null info.
	 */
	boolean realNameRegister(final TPFSdkInfo info) {
		mOperateCenter.nameAuthentication(TPFSdk.getInstance().getContext(),
				new OperateCenter.NameAuthSuccessListener() {
					@Override
					public void onAuthSuccess(int idCardState) {
						ageState = idCardState;
						syncRealNameInfo(info, idCardState);
					}
					@Override
					public void onCancel() {
						TPFSdk.getInstance().onRealNameVerify(10061, "cancel", null);
					}
				});
		return true;
	}

	/**
	 * Uses a different mapping from syncRealNameInfo: 1 gives "1", 2 gives "2", 3 or 4 give "0", 5
	 * gives "3", and any other value, including the initial 0, gives "-1". The value goes out with
	 * type "3".
	 */
	String getRealNameInfo() {
		TPFSdkInfo info = new TPFSdkInfo();
		String state = "-1";
		switch (ageState) {
			case 1:
				state = "1";
				break;
			case 2:
				state = "2";
				break;
			case 3:
			case 4:
				state = "0";
				break;
			case 5:
				state = "3";
				break;
		}
		info.put("type", "3");
		info.put("value", state);
		return info.toJson();
	}
}
