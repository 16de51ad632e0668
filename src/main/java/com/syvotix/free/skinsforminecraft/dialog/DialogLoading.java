/*
 * Shows one shared loading dialog through static methods. showDialog creates a new dialog, keeps
 * it in a static field and shows it. setTitle and setProgress change that dialog only while the
 * field is set, and hideDialog dismisses it and clears the field. The text views are bound in
 * onCreate, which runs on the first show(), so the instance setters need a dialog that has been
 * shown.
 */
package com.syvotix.free.skinsforminecraft.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvotix.free.skinsforminecraft.R;

public class DialogLoading extends Dialog {

    @BindView(R.id.txtMess)
    TextView txtMess;
    @BindView(R.id.txtProgress)
    TextView txtProgress;
    /**
     * Text put back into the message view each time the dialog stops.
     */
    private String defaultMess = "Loading...";
    private static DialogLoading dialogLoading;

    public DialogLoading(@NonNull Context context) {
        super(context);
    }

    public static void showDialog(Context context) {
        dialogLoading = new DialogLoading(context);
        dialogLoading.show();
    }

    public void setTitleMess(String mess) {
        txtMess.setText(mess);
    }

    public void setProgressValue(String value) {
        // Appends a space and a percent sign, so "42" is shown as "42 %".
        txtProgress.setText(value + " %");
    }

    public static void setTitle(String mess) {
        if (dialogLoading != null) {
            dialogLoading.setTitleMess(mess);
        }
    }

    public static void setProgress(String value) {
        if (dialogLoading != null) {
            dialogLoading.setProgressValue(value);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Resets both texts so a later show of this same instance starts blank, with the default
        // message.
        txtProgress.setText("");
        txtMess.setText(defaultMess);
    }

    public static void hideDialog() {
        if (dialogLoading != null) {
            dialogLoading.dismiss();
            dialogLoading = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        // A transparent window background leaves only the layout's own drawing visible around the
        // content.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_loading);
        ButterKnife.bind(this);
    }
}
