/*
 * Callback base with empty default hooks for share, login, icon, profile and friend-count events.
 */
package com.belvalix.facebook;

public abstract class FacebookListener {
    public void shareSuccess(){}
    public void loginSuccess(){}
    public void userIconChange(){}
    public void profileChange(){}
    public void userFriendNumCallback(int nRet, int nFriendNum){}
}
