// Stand-in for the 4399 operate SDK's account (sign-in service), see OperateCenter.

package cn.m4399.operate;

public class User {
    private final String uid;
    private final String state;
    private int idCardState;

    User(String uid, String state) {
        this.uid = uid;
        this.state = state;
    }

    public String getUid() {
        return uid;
    }

    public String getState() {
        return state;
    }

    public int getIdCardState() {
        return idCardState;
    }

    void setIdCardState(int idCardState) {
        this.idCardState = idCardState;
    }
}
