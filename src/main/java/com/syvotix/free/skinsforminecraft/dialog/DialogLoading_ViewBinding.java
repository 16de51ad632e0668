/*
 * Copies DialogLoading's two text views from a view tree into its fields, and clears them again on
 * unbind. The one-argument constructor searches the dialog's decor view.
 */
package com.syvotix.free.skinsforminecraft.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvotix.free.skinsforminecraft.R;

public class DialogLoading_ViewBinding implements Unbinder {

    private DialogLoading target;

    public DialogLoading_ViewBinding(DialogLoading target) {
        this(target, target.getWindow().getDecorView());
    }

    public DialogLoading_ViewBinding(DialogLoading target, View source) {
        this.target = target;
        // Throws if the id is missing or the view is not a TextView, so a broken layout fails here
        // at bind time.
        target.txtMess = Utils.findRequiredViewAsType(source, R.id.txtMess, "field 'txtMess'", TextView.class);
        target.txtProgress = Utils.findRequiredViewAsType(source, R.id.txtProgress, "field 'txtProgress'", TextView.class);
    }

    @Override
    public void unbind() {
        DialogLoading target = this.target;
        // A second unbind throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.txtMess = null;
        target.txtProgress = null;
    }
}
