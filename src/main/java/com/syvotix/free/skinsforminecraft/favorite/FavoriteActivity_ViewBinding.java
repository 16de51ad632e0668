/*
 * Fills FavoriteActivity's view fields from a view tree and connects the back image to
 * onViewClicked. unbind reverses this and detaches the listener.
 */
package com.syvotix.free.skinsforminecraft.favorite;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvotix.free.skinsforminecraft.R;

public class FavoriteActivity_ViewBinding implements Unbinder {
  private FavoriteActivity target;

  /**
   * Kept so unbind can remove the click listener from the same view.
   */
  private View imgBackView;

  @UiThread
  public FavoriteActivity_ViewBinding(FavoriteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FavoriteActivity_ViewBinding(final FavoriteActivity target, View source) {
    this.target = target;

    View view;
    // Looked up as a plain View first, because the same view both gets the listener and is cast
    // into the field.
    view = Utils.findRequiredView(source, R.id.imgBack, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.imgBack, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    // The debouncing listener drops extra taps that arrive before the main thread has handled the
    // first one, so a double tap does not go back twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.gridViewFavorite = Utils.findRequiredViewAsType(source, R.id.gridViewFavorite, "field 'gridViewFavorite'", RecyclerView.class);
    target.imgEmpty = Utils.findRequiredViewAsType(source, R.id.imgEmpty, "field 'imgEmpty'", ImageView.class);
    target.linerEmpty = Utils.findRequiredViewAsType(source, R.id.linerEmpty, "field 'linerEmpty'", LinearLayout.class);
    target.frmAdsFavorite = Utils.findRequiredViewAsType(source, R.id.frmAdsFavorite, "field 'frmAdsFavorite'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FavoriteActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.gridViewFavorite = null;
    target.imgEmpty = null;
    target.linerEmpty = null;
    target.frmAdsFavorite = null;

    // Detaching the listener stops the view from keeping a reference to the activity once the
    // fields are cleared.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
