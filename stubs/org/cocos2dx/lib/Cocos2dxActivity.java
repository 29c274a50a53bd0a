// Stand-in for the Cocos2d-x engine's activity: the engine is not part of this project, and the
// SDK only extends this class.

package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {
}
