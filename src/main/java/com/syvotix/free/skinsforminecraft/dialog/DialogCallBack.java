/*
 * No-op button hooks for dialogs; callers override only the buttons they handle.
 */
package com.syvotix.free.skinsforminecraft.dialog;

public class DialogCallBack {
    public void onClickNo(){

    }
    public void onClickOk(){

    }
    public void onClickCancel(){

    }
}
