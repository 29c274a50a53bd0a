/*
 * Exposes user-account actions to string-based callers: register, login, verification codes,
 * logout, account center, gift codes, videos, user info and real-name checks. Most methods first
 * ask TPFUser whether the matching method is supported. If it is not, they return false and queue
 * nothing; if it is, they post the TPFUser call to the main thread through TPFSdk.runOnMainThread
 * and return true at once. So a true result only means the call was queued, not that the action
 * succeeded. One lazily created instance is shared through getInstance.
 */
package com.telvonix.sdk.cocos.module;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.define.TPFSdkInfo;
import com.telvonix.sdk.module.TPFUser;
import com.telvonix.sdk.net.login.TPFLogin;

public class TPFCocosUser {
    private static final String TAG = TPFCocosUser.class.getSimpleName();
    /**
     * Set on the first getInstance call; the constructor is private, so getInstance is the only
     * place an instance is created.
     */
    private static TPFCocosUser instance;

    public static TPFCocosUser getInstance() {
        if (null == instance) {
            instance = new TPFCocosUser();
        }

        return instance;
    }

    private TPFCocosUser() {

    }

    /**
     * Gated on METHOD_NAME_REGISTER. The data string is wrapped in TPFSdkInfo only when the
     * Runnable runs on the main thread, after true has already been returned.
     */
    public boolean register(final String data) {
        boolean result = false;
        if (!TPFUser.getInstance().isSupportMethod(TPFUser.METHOD_NAME_REGISTER)) {
            result = false;
        } else {
            result = true;
            // data is declared final so the anonymous Runnable can capture it.
            TPFSdk.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    TPFUser.getInstance().register(new TPFSdkInfo(data));
                }
            });
        }

        return result;
    }

    /**
     * Gated on the same METHOD_NAME_LOGIN flag as the no-argument login and loginCallback, so one
     * support answer covers all three.
     */
    public boolean login(final String data) {
        boolean result = false;
        if (!TPFUser.getInstance().isSupportMethod(TPFUser.METHOD_NAME_LOGIN)) {
            result = false;
        } else {
            result = true;
            TPFSdk.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    TPFUser.getInstance().login(new TPFSdkInfo(data));
                }
            });
        }

        return result;
    }

    /**
     * Gated on METHOD_NAME_VERIFY_CODE; the payload is converted on the main thread, as in
     * register.
     */
    public boolean verifyCode(final String data) {
        boolean result = false;
        if (!TPFUser.getInstance().isSupportMethod(TPFUser.METHOD_NAME_VERIFY_CODE)) {
            result = false;
        } else {
            result = true;
            TPFSdk.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    TPFUser.getInstance().verifyCode(new TPFSdkInfo(data));
                }
            });
        }

        return result;
    }

    /**
     * Passes no info to TPFUser.login, unlike the string overload above.
     */
    public boolean login() {
        boolean result = false;
        if (!TPFUser.getInstance().isSupportMethod(TPFUser.METHOD_NAME_LOGIN)) {
            result = false;
        } else {
            result = true;
            TPFSdk.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    TPFUser.getInstance().login();
                }
            });
        }

        return result;
    }

    /**
     * Gated on METHOD_NAME_LOGIN, not on a separate callback flag.
     */
    public boolean loginCallback(String data) {
        boolean result = false;
        if (!TPFUser.getInstance().isSupportMethod(TPFUser.METHOD_NAME_LOGIN)) {
            result = false;
        } else {
            result = true;
            // Built before posting, so the string is converted on the calling thread and the
            // Runnable only forwards the finished object.
            final TPFSdkInfo info = new TPFSdkInfo(data);
            TPFSdk.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    TPFUser.getInstance().loginCallback(info);
                }
            });
        }

        return result;
    }

    /**
     * Returns false without side effects when logout is unsupported; otherwise queues
     * TPFUser.logout and returns true.
     */
    public boolean logout() {
        boolean result = false;
        if (!TPFUser.getInstance().isSupportMethod(TPFUser.METHOD_NAME_LOGOUT)) {
            result = false;
        } else {
            result = true;
            TPFSdk.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    TPFUser.getInstance().logout();
                }
            });
        }

        return result;

    }

    /**
     * Same gate-then-post pattern; true only means the account center request was queued.
     */
    public boolean showAccountCenter() {
        boolean result = false;
        if (!TPFUser.getInstance().isSupportMethod(TPFUser.METHOD_NAME_SHOWACCOUNTCENTER)) {
            result = false;
        } else {
            result = true;
            TPFSdk.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    TPFUser.getInstance().showAccountCenter();
                }
            });
        }

        return result;

    }

    public boolean hideAccountCenter() {
        boolean result = false;

        return result;
    }

    /**
     * Same gate-then-post pattern, under METHOD_NAME_SWITCHLOGIN.
     */
    public boolean switchLogin() {
        boolean result = false;
        if (!TPFUser.getInstance().isSupportMethod(TPFUser.METHOD_NAME_SWITCHLOGIN)) {
            result = false;
        } else {
            result = true;
            TPFSdk.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    TPFUser.getInstance().switchLogin();
                }
            });
        }

        return result;
    }

    public boolean submitExtraData(String data) {
        boolean result = false;
        if (!TPFUser.getInstance().isSupportMethod(TPFUser.METHOD_NAME_SUBMITEXTRADATA)) {
            result = false;
        } else {
            result = true;
            // As in loginCallback, the payload is converted on the calling thread before the
            // Runnable is queued.
            final TPFSdkInfo info = new TPFSdkInfo(data);
            TPFSdk.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    TPFUser.getInstance().submitExtraData(info);
                }
            });
        }

        return result;
    }

    /**
     * True means the exit request was queued on the main thread, not that the app has exited.
     */
    public boolean exit() {
        boolean result = false;
        if (!TPFUser.getInstance().isSupportMethod(TPFUser.METHOD_NAME_EXIT)) {
            result = false;
        } else {
            result = true;
            TPFSdk.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    TPFUser.getInstance().exit();
                }
            });
        }

        return result;

    }

    /**
     * Gated on METHOD_NAME_POSTGIFTCODE; the gift-code payload is converted inside the Runnable.
     */
    public boolean postGiftCode(final String data) {
        boolean result = false;
        if (!TPFUser.getInstance().isSupportMethod(TPFUser.METHOD_NAME_POSTGIFTCODE)) {
            result = false;
        } else {
            result = true;
            TPFSdk.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    TPFUser.getInstance().postGiftCode(new TPFSdkInfo(data));
                }
            });
        }

        return result;

    }

    /**
     * Each of the two video methods checks its own support flag before queuing.
     */
    public boolean startVideoActivity() {
        boolean result = false;
        if (!TPFUser.getInstance().isSupportMethod(TPFUser.METHOD_NAME_STARTVIDEOACTIVITY)) {
            result = false;
        } else {
            result = true;
            TPFSdk.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    TPFUser.getInstance().startVideoActivity();
                }
            });
        }

        return result;
    }

    public boolean startVideoShow() {
        boolean result = false;
        if (!TPFUser.getInstance().isSupportMethod(TPFUser.METHOD_NAME_STARTVIDEOSHOW)) {
            result = false;
        } else {
            result = true;
            TPFSdk.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    TPFUser.getInstance().startVideoShow();
                }
            });
        }

        return result;
    }

    /**
     * No user data comes back from here; the boolean only reports whether TPFUser.getUserInfo was
     * queued.
     */
    public boolean getUserInfo() {
        boolean result = false;
        if (!TPFUser.getInstance().isSupportMethod(TPFUser.METHOD_NAME_GETUSERINFO)) {
            result = false;
        } else {
            result = true;
            TPFSdk.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    TPFUser.getInstance().getUserInfo();
                }
            });
        }

        return result;
    }

    /**
     * Has no support check and returns nothing, so the work is always queued. Both parsing and the
     * choice of handler happen on the main thread.
     */
    public void queryAntiAddiction(final String data) {
        TPFSdk.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                final TPFSdkInfo sdkInfo = new TPFSdkInfo(data);
                // Official builds send the parsed info to TPFLogin.checkRealName; all others send
                // the same info to TPFUser.queryAntiAddiction.
                if (TPFSdk.getInstance().isOfficial()) {
                    TPFLogin.getInstance().checkRealName(sdkInfo);
                } else {
                    TPFUser.getInstance().queryAntiAddiction(sdkInfo);
                }
            }
        });
    }

    /**
     * Like queryAntiAddiction, this skips the support check and always queues the call.
     */
    public void realNameVerify(final String data) {
        TPFSdk.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                TPFUser.getInstance().realNameVerify(new TPFSdkInfo(data));
            }
        });
    }

    /**
     * Only reports the support flag; nothing is queued.
     */
    public boolean isSupportStartAuth() {
        return TPFUser.getInstance().isSupportMethod(TPFUser.METHOD_NAME_START_AUTH);
    }
}
