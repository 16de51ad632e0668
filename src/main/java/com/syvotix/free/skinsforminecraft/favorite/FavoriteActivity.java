/*
 * Shows the favourited skins in a three-column grid, with a banner and an interstitial ad.
 * configFavorite builds the list from the shared Common.skinModels and Common.favoriteList and
 * switches between the grid and the empty-state view. A tapped skin opens DetailActivity only once
 * the interstitial closes, and that also sets currentIndex. Later resumes then rebuild the list
 * and hand it to the adapter, so a skin unfavourited in the detail screen drops out.
 */
package com.syvotix.free.skinsforminecraft.favorite;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syvemex.android.oneads.AdInterstitial;
import com.syvemex.android.oneads.AdListener;
import com.syvemex.android.oneads.AdSize;
import com.syvemex.android.oneads.adbanner.AdBanner;
import com.syvotix.free.skinsforminecraft.R;
import com.syvotix.free.skinsforminecraft.detail.DetailActivity;
import com.syvotix.free.skinsforminecraft.main.SkinModel;
import com.syvotix.free.skinsforminecraft.splash.Common;

import java.util.ArrayList;
import java.util.List;

public class FavoriteActivity extends AppCompatActivity {

    @BindView(R.id.gridViewFavorite)
    RecyclerView gridViewFavorite;

    RecyclerAdapter recyclerAdapter;
    @BindView(R.id.frmAdsFavorite)
    FrameLayout frmAdsFavorite;
    @BindView(R.id.imgBack)
    ImageView imgBack;
    @BindView(R.id.imgEmpty)
    ImageView imgEmpty;
    @BindView(R.id.linerEmpty)
    LinearLayout linerEmpty;


    /**
     * Replaced with a new list on every configFavorite call and never edited in place; the adapter
     * only sees the new one through setListSkin.
     */
    List<SkinModel> list;

    private AdBanner adBanner;
    private AdInterstitial inter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite);
        ButterKnife.bind(this);
        initAds();
        configGridView();

    }

    private void initAds() {
        adBanner = new AdBanner(this, frmAdsFavorite, null);
        adBanner.setAdSize(AdSize.SMART_BANNER);
        adBanner.load();

        inter = new AdInterstitial(this);
        inter.load();
    }

    /**
     * Keeps each shared skin whose id is in the favourite list, in catalogue order. For ids [a, b,
     * c] and favourites [c, a] the result is [a, c].
     */
    private void configFavorite() {
        list = new ArrayList<>();
        for (int i = 0; i < Common.skinModels.size(); i++) {
            if (Common.favoriteList.contains(Common.skinModels.get(i).getId())) {
                list.add(Common.skinModels.get(i));
            }
        }

        // An empty result hides the grid and shows the empty-state layout instead.
        if (list.size() > 0) {
            linerEmpty.setVisibility(View.GONE);
            gridViewFavorite.setVisibility(View.VISIBLE);
        } else {
            linerEmpty.setVisibility(View.VISIBLE);
            gridViewFavorite.setVisibility(View.GONE);
        }
    }

    private void configGridView() {
        configFavorite();
        // configFavorite has to run first so the adapter is built with a non-null list.
        recyclerAdapter = new RecyclerAdapter(list);
        recyclerAdapter.setOnClickItem(new RecyclerAdapter.OnClickItem() {
            @Override
            public void onClickItem(SkinModel model) {
                // The detail screen opens from the ad's close callback, so the user sees the
                // interstitial before the skin.
                inter.show(new AdListener(){
                    @Override
                    public void onAdClosed() {
                        Intent intent = new Intent(FavoriteActivity.this, DetailActivity.class);
                        intent.putExtra("DETAIL", model);
                        startActivity(intent);
                        // Turns on the refresh in onResume; indexOf gives -1 only for a model that
                        // is not in the shared list.
                        currentIndex = Common.skinModels.indexOf(model);
                    }
                });
            }
        });
        gridViewFavorite.setAdapter(recyclerAdapter);
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        gridViewFavorite.setLayoutManager(manager);
    }

    /**
     * -1 until a skin has been opened, so the first onResume after onCreate does not rebuild the
     * list.
     */
    int currentIndex = -1;

    @Override
    protected void onResume() {
        super.onResume();
        if (currentIndex != -1) {
            configFavorite();
            Log.e("TAG", "onResume: " + list.size());
            recyclerAdapter.setListSkin(list);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both ad objects are created in onCreate, so they are released here.
        adBanner.destroy();
        inter.destroy();
    }

    @OnClick(R.id.imgBack)
    public void onViewClicked() {
        onBackPressed();
    }
}
