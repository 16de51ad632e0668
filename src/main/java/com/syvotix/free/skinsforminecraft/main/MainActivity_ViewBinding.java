/*
 * Fills MainActivity's view fields from a view tree and connects the menu image to onViewClicked,
 * which opens the drawer. unbind clears every field and detaches that listener, and it may run
 * only once per binding.
 */
package com.syvotix.free.skinsforminecraft.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.navigation.NavigationView;
import com.syvotix.free.skinsforminecraft.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Kept so unbind can remove the click listener from the same view.
   */
  private View imgMenuView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Searches the activity's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", RecyclerView.class);
    // Looked up as a plain View because the same view is both cast into the field and given the
    // listener.
    view = Utils.findRequiredView(source, R.id.imgMenu, "field 'imgMenu' and method 'onViewClicked'");
    target.imgMenu = Utils.castView(view, R.id.imgMenu, "field 'imgMenu'", ImageView.class);
    imgMenuView = view;
    // Debounced, so a quick double tap on the menu is handled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // Each lookup throws if its id is missing or has another view type, so a layout change fails
    // at bind time instead of leaving a null field.
    target.navView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navView'", NavigationView.class);
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer'", DrawerLayout.class);
    target.frmAdsMain = Utils.findRequiredViewAsType(source, R.id.frmAdsMain, "field 'frmAdsMain'", FrameLayout.class);
    target.lineFavorite = Utils.findRequiredViewAsType(source, R.id.lineFavorite, "field 'lineFavorite'", LinearLayout.class);
    target.linePrivacy = Utils.findRequiredViewAsType(source, R.id.linePrivacy, "field 'linePrivacy'", LinearLayout.class);
    target.lineRate = Utils.findRequiredViewAsType(source, R.id.lineRate, "field 'lineRate'", LinearLayout.class);
    target.lineShare = Utils.findRequiredViewAsType(source, R.id.lineShare, "field 'lineShare'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridView = null;
    target.imgMenu = null;
    target.navView = null;
    target.drawer = null;
    target.frmAdsMain = null;
    target.lineFavorite = null;
    target.linePrivacy = null;
    target.lineRate = null;
    target.lineShare = null;

    // Detaching the listener stops the menu view from keeping a reference to the activity after
    // the fields are cleared.
    imgMenuView.setOnClickListener(null);
    imgMenuView = null;
  }
}
