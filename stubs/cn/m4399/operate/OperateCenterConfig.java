// Stand-in for the 4399 operate SDK's settings (sign-in and billing service), see OperateCenter.

package cn.m4399.operate;

import android.app.Activity;

public class OperateCenterConfig {
    final String gameKey;
    final int orientation;

    private OperateCenterConfig(String gameKey, int orientation) {
        this.gameKey = gameKey;
        this.orientation = orientation;
    }

    public static class Builder {
        private String gameKey;
        private int orientation;

        public Builder(Activity activity) {
        }

        public Builder setGameKey(String gameKey) {
            this.gameKey = gameKey;
            return this;
        }

        public Builder setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public OperateCenterConfig build() {
            return new OperateCenterConfig(gameKey, orientation);
        }
    }
}
