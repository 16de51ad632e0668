/*
 * Shows a title-less dialog from dialog_require_permission that cannot be cancelled; each of its
 * two buttons closes it and then reports the choice to the callback.
 */
package com.syvotix.free.skinsforminecraft.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import androidx.annotation.NonNull;

import com.syvotix.free.skinsforminecraft.R;

/**
 * Asks for the overlay permission; OK and No report to the callback and close the dialog.
 */
public class DialogRequirePermission extends Dialog {

    /**
     * The default callback means a click still has a target when setCallBack was never called.
     */
    private DialogCallBack callBack = new DialogCallBack();

    public DialogRequirePermission(@NonNull Context context) {
        super(context);
    }

    public void setCallBack(DialogCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back and outside touches do not close it, so only OK or No can.
        setCancelable(false);
        setContentView(R.layout.dialog_require_permission);
        findViewById(R.id.btnOk).setOnClickListener(v -> {
            // Dismisses first, so whatever the callback starts runs with the dialog already gone.
            dismiss();
            callBack.onClickOk();
        });
        findViewById(R.id.btnNo).setOnClickListener(v -> {
            dismiss();
            callBack.onClickNo();
        });
    }
}
