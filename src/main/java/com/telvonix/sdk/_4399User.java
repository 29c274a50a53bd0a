/*
 * Adapts the framework's TPFUser methods to the _4399SDK singleton. Construction registers the
 * activity lifecycle listener, and each override forwards to the matching singleton method.
 * isSupportMethod answers from a fixed list of method names.
 */
package com.telvonix.sdk;

import android.app.Activity;

import com.telvonix.sdk.define.TPFSdkInfo;
import com.telvonix.sdk.facade.TPFDefaultUser;
import com.telvonix.sdk.module.TPFUser;
import com.telvonix.sdk.util.TPFArray;

public class _4399User extends TPFDefaultUser {

	private String[] supportedMethods = {
			TPFUser.METHOD_NAME_LOGIN, TPFUser.METHOD_NAME_LOGOUT, TPFUser.METHOD_NAME_EXIT,
			TPFUser.METHOD_NAME_SWITCHLOGIN, TPFUser.METHOD_NAME_SUBMITEXTRADATA,
			TPFUser.METHOD_NAME_QUERYANTIADDICTION, TPFUser.METHOD_NAME_REALNAME_VERIFY,
			TPFUser.METHOD_NAME_START_AUTH,
	};

	public _4399User(Activity activity) {
		super(activity);
		// Registers the listener whose onCreate starts the library; without it the forwarding
		// methods have no library instance to use.
		_4399SDK.getInstance().setActivity(activity);
	}

	@Override
	public boolean isSupportMethod(String methodName) {
		return TPFArray.contain(supportedMethods, methodName);
	}

	@Override
	public boolean login(){
		return _4399SDK.getInstance().login();
	}

	@Override
	public boolean loginCallbackEx(TPFSdkInfo info) {
		return _4399SDK.getInstance().loginCallbackEx(info);
	}

	@Override
	public boolean switchLogin(){
		// Returns true whatever the outcome, as the logout, submit and exit overrides below also
		// do; real results arrive through TPFSdk callbacks.
		_4399SDK.getInstance().switchLogin();
		return true;
	}


	@Override
	public boolean logout() {
		_4399SDK.getInstance().logout();
		return true;
	}


	@Override
	public boolean submitExtraData(TPFSdkInfo info) {
		_4399SDK.getInstance().submitData(info);
		return true;
	}

	@Override
	public boolean exit() {
		_4399SDK.getInstance().exit();
		return true;
	}

	@Override
	public boolean realNameRegister(TPFSdkInfo info) {
		// Sets callType before forwarding; this same info object is later passed to checkRealName
		// by the success callback.
		info.put("callType","1");
		return _4399SDK.getInstance().realNameRegister(info);
	}

	@Override
	public boolean queryAntiAddiction(TPFSdkInfo info) {

		return _4399SDK.getInstance().queryAntiAddiction(info);
	}
}
