/*
 * Connects DetailActivity's annotated fields to views found by id under a source view. It also
 * forwards clicks on the download, favorite and back views to onViewClicked. Each click goes
 * through a DebouncingOnClickListener, which drops rapid repeat clicks. unbind clears the fields
 * and detaches the three listeners, and it can succeed only once.
 */
package com.syvotix.free.skinsforminecraft.detail;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvotix.free.skinsforminecraft.R;

public class DetailActivity_ViewBinding implements Unbinder {
    private DetailActivity target;

    private View btnDownloadView;

    private View imgFavoriteView;

    private View imgBackView;

    public DetailActivity_ViewBinding(DetailActivity target) {
        // Uses the window's decor view as the root, so ids are searched across the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    public DetailActivity_ViewBinding(final DetailActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the view is missing or of another type; the description string appears in that
        // error message.
        target.imgItem = Utils.findRequiredViewAsType(source, R.id.imgItem, "field 'imgItem'", ImageView.class);
        target.txtDownload = Utils.findRequiredViewAsType(source, R.id.txtDownload, "field 'txtDownload'", TextView.class);
        // The clickable views are found and cast separately so the same View can be kept for
        // removing its listener in unbind.
        view = Utils.findRequiredView(source, R.id.btnDownload, "field 'btnDownload' and method 'onViewClicked'");
        target.btnDownload = Utils.castView(view, R.id.btnDownload, "field 'btnDownload'", LinearLayout.class);
        this.btnDownloadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.imgFavorite, "field 'imgFavorite' and method 'onViewClicked'");
        target.imgFavorite = Utils.castView(view, R.id.imgFavorite, "field 'imgFavorite'", ImageView.class);
        this.imgFavoriteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.imgBack, "field 'imgBack' and method 'onViewClicked'");
        target.imgBack = Utils.castView(view, R.id.imgBack, "field 'imgBack'", ImageView.class);
        this.imgBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.frmAdsDetail = Utils.findRequiredViewAsType(source, R.id.frmAdsDetail, "field 'frmAdsDetail'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        DetailActivity target = this.target;
        // A second call lands here because target is set to null just below.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.imgItem = null;
        target.txtDownload = null;
        target.btnDownload = null;
        target.imgFavorite = null;
        target.txtTitle = null;
        target.imgBack = null;
        target.frmAdsDetail = null;
        // Removing the listeners stops these views from calling onViewClicked on the released
        // activity.
        this.btnDownloadView.setOnClickListener(null);
        this.btnDownloadView = null;
        this.imgFavoriteView.setOnClickListener(null);
        this.imgFavoriteView = null;
        this.imgBackView.setOnClickListener(null);
        this.imgBackView = null;
    }
}
