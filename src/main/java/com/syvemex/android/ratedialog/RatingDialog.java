/*
 * Builds a fresh AlertDialog holding a five-star RatingBar on each showDialog() call and forwards
 * its events to the single listener.
 */
package com.syvemex.android.ratedialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.RatingBar;

/**
 * Star rating dialog: a change reports onRatingChanged, submit reports onSubmit and closes,
 * closing reports onDismiss.
 */
public class RatingDialog {

    public interface RatingDialogInterFace {
        void onSubmit(float rating);

        void onDismiss();

        void onRatingChanged(float rating);
    }

    private final Activity activity;
    private RatingDialogInterFace listener;

    public RatingDialog(Activity activity) {
        this.activity = activity;
    }

    public void setRatingDialogListener(RatingDialogInterFace listener) {
        this.listener = listener;
    }

    /**
     * The listener must be set first, since every callback calls it directly.
     */
    public void showDialog() {
        RatingBar ratingBar = new RatingBar(activity);
        ratingBar.setNumStars(5);
        // Whole-star steps give ratings of 0 to 5 in steps of 1.
        ratingBar.setStepSize(1);
        // Fires for every change, whether or not it came from the user, since fromUser is ignored.
        ratingBar.setOnRatingBarChangeListener((bar, rating, fromUser) -> listener.onRatingChanged(rating));
        // The Submit button also closes the dialog, so onSubmit is followed by onDismiss; any
        // other way of closing gives only onDismiss.
        new AlertDialog.Builder(activity)
                .setTitle("Rate this app")
                .setView(ratingBar)
                .setPositiveButton("Submit", (dialog, which) -> listener.onSubmit(ratingBar.getRating()))
                .setOnDismissListener(dialog -> listener.onDismiss())
                .show();
    }
}
