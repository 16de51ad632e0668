/*
 * Main screen: a three-column grid of all skins from the shared Common.skinModels, with favourite
 * marks from Common.favoriteList, a side drawer, a banner ad and an interstitial ad. onCreate
 * binds the views and creates the ads before the grid and drawer handlers that use the
 * interstitial. It then checks overlay permission: granted shows the rating prompt, otherwise a
 * dialog asks for it, and Ok opens system settings, whose result is checked again in
 * onActivityResult. Tapping a skin or the favourites entry shows the loading dialog, then the
 * interstitial, and moves on only when the ad closes.
 */
package com.syvotix.free.skinsforminecraft.main;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.syvemex.android.oneads.AdInterstitial;
import com.syvemex.android.oneads.AdListener;
import com.syvemex.android.oneads.AdSize;
import com.syvemex.android.oneads.adbanner.AdBanner;
import com.syvemex.android.ratedialog.RatingDialog;
import com.syvotix.free.skinsforminecraft.R;
import com.syvotix.free.skinsforminecraft.detail.DetailActivity;
import com.syvotix.free.skinsforminecraft.dialog.DialogCallBack;
import com.syvotix.free.skinsforminecraft.dialog.DialogLoading;
import com.syvotix.free.skinsforminecraft.dialog.DialogRequirePermission;
import com.syvotix.free.skinsforminecraft.favorite.FavoriteActivity;
import com.syvotix.free.skinsforminecraft.splash.Common;
import com.syvotix.free.skinsforminecraft.utils.SharedPrefsUtils;

import java.util.List;

public class MainActivity extends AppCompatActivity implements RatingDialog.RatingDialogInterFace {

    private AppBarConfiguration mAppBarConfiguration;

    @BindView(R.id.gridView)
    RecyclerView gridView;
    @BindView(R.id.imgMenu)
    ImageView imgMenu;
    @BindView(R.id.nav_view)
    NavigationView navView;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawer;
    @BindView(R.id.frmAdsMain)
    FrameLayout frmAdsMain;
    @BindView(R.id.lineFavorite)
    LinearLayout lineFavorite;
    @BindView(R.id.linePrivacy)
    LinearLayout linePrivacy;
    @BindView(R.id.lineRate)
    LinearLayout lineRate;
    @BindView(R.id.lineShare)
    LinearLayout lineShare;
    RecyclerAdapter recyclerAdapter;

    List<SkinModel> listSkin;

    private AdBanner banner;
    private AdInterstitial inter;
    /**
     * Last skin tapped in the grid.
     */
    private SkinModel selectedSkin;

    private enum ClickIntent {
        FAVORITE, DETAIL
    }

    private ClickIntent currentIntent;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        initAds();
        configGridView();
        configDrawer();
        // The rating prompt and the permission request are exclusive: one or the other is shown,
        // never both.
        if (canUsingOverlayPermission()) {
            rate();
        } else {
            showDialogPermission();
        }
    }

    /**
     * Declining toasts and closes the activity, so the screen cannot be used without the
     * permission.
     */
    private void showDialogPermission() {
        DialogRequirePermission dialog = new DialogRequirePermission(this);
        dialog.setCallBack(new DialogCallBack() {
            @Override
            public void onClickNo() {
                super.onClickNo();
                Toast.makeText(MainActivity.this, "Please accept permission", Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onClickOk() {
                super.onClickOk();
                startToSetting();
            }
        });
        dialog.show();

    }

    /**
     * Opens the overlay-permission page for this package; the result comes back in
     * onActivityResult under the request code.
     */
    private void startToSetting() {
        startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + getPackageName())), ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE);
    }

    /**
     * The check applies only from Android 10 (API 29); earlier versions always count as granted.
     */
    private boolean canUsingOverlayPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return Settings.canDrawOverlays(this);
        } else {
            return true;
        }
    }

    /**
     * Request code that onActivityResult matches to the settings screen started by startToSetting.
     */
    private static final int ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE = 2;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE) {
            // As at start: granted shows the rating prompt, otherwise the permission is asked again.
            if (canUsingOverlayPermission()) {
                rate();
            } else {
                showDialogPermission();
            }
        }
    }

    private void configDrawer() {

        lineFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("TAG", "onNavigationItemSelected: load");

                // The loading dialog covers the screen while the interstitial is shown, and is
                // hidden in the close callback before FavoriteActivity starts.
                currentIntent = ClickIntent.FAVORITE;
                DialogLoading.showDialog(MainActivity.this);
                inter.show(new AdListener(){
                    @Override
                    public void onAdClosed() {
                        DialogLoading.hideDialog();
                        startActivity(new Intent(MainActivity.this, FavoriteActivity.class));
                    }
                });
                // The drawer closes right away, without waiting for the ad.
                drawer.closeDrawer(Gravity.START);
            }
        });
        // Opens the policy address from Common in any app that can view it; with no such app,
        // ActivityNotFoundException is caught and a toast is shown. The drawer closes either way.
        linePrivacy.setOnClickListener(v -> {
            try {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(Common.policy));
                startActivity(i);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, "No application can handle this request."
                        + " Please install a webbrowser", Toast.LENGTH_LONG).show();
                e.printStackTrace();
            }
            drawer.closeDrawer(Gravity.START);

        });
        lineShare.setOnClickListener(v -> {
            // Shares plain text made of the app name and its listing address; the same text is
            // also the chooser title.
            Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
            sharingIntent.setType("text/*");
            String shareBody = getString(R.string.application_name) + " \n\n https://play.google.com/store/apps/details?id=com.mcpeskinshd.free.skinsforminecraft\n\n";
            sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
            startActivity(Intent.createChooser(sharingIntent, shareBody));
            drawer.closeDrawer(Gravity.START);

        });

        // Shows the rating prompt again, then closes the drawer.
        lineRate.setOnClickListener(v -> {
                    rate();
                    drawer.closeDrawer(Gravity.START);

                }
        );

    }

    @Override
    protected void onResume() {
        super.onResume();
        // currentIndex is set only after a grid tap, so from then on each resume hands the shared
        // favourite list to the adapter again.
        if (currentIndex != -1 ) {
            recyclerAdapter.setListFavorite(Common.favoriteList);
        }
    }

    private void showDrawer() {
        if (drawer != null) {
            // Does nothing if the drawer is not bound.
            drawer.openDrawer(Gravity.LEFT);
        }
    }

    private void hideDraw() {
        if (drawer != null) {
            drawer.close();
        }
    }

    private void configGridView() {
        // The adapter gets the shared lists themselves, so both this screen and the adapter work
        // on the same favourite list.
        recyclerAdapter = new RecyclerAdapter(Common.skinModels, Common.favoriteList);
        recyclerAdapter.setOnClickItem(new RecyclerAdapter.OnClickItem() {
            @Override
            public void onClickItem(SkinModel model) {
                selectedSkin = model;
                // Set before the ad so the favourite refresh in onResume is on when the user
                // returns from the detail screen.
                currentIndex = Common.skinModels.indexOf(model);
                DialogLoading.showDialog(MainActivity.this);
                inter.show(new AdListener(){
                    @Override
                    public void onAdClosed() {
                        DialogLoading.hideDialog();
                        intentToDetail(model);
                    }
                });
            }

            @Override
            public void onClickItemFavorite(List<String> list) {
                String s = new Gson().toJson(list);
                SharedPrefsUtils.getInstance(MainActivity.this).putString(Common.favoritePref, s);
            }
        });
        gridView.setAdapter(recyclerAdapter);
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        // Three columns, matching the favourites screen.
        gridView.setLayoutManager(manager);
    }


    private void intentToDetail(SkinModel model) {
        currentIntent = ClickIntent.DETAIL;
        Intent intent = new Intent(this, DetailActivity.class);
        intent.putExtra("DETAIL", model);
        startActivity(intent);
    }

    /**
     * -1 until a skin has been tapped; onResume only refreshes favourites once it changes.
     */
    int currentIndex = -1;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.draw, menu);
        return true;
    }

    @OnClick(R.id.imgMenu)
    public void onViewClicked() {
        showDrawer();
    }

    private void initAds() {
        // On a load error the banner frame becomes INVISIBLE, so it keeps its space in the layout.
        banner = new AdBanner(this, frmAdsMain, new AdBanner.AdBannerListener() {
            @Override
            public void onAdLoaded() {
                Log.e("TAG", "onAdLoaded: ");
            }

            @Override
            public void onError() {
                Log.e("TAG", "onAdLoaded: ");

                frmAdsMain.setVisibility(View.INVISIBLE);
            }
        });
        banner.setAdSize(AdSize.SMART_BANNER);
        banner.load();
        // The interstitial is loaded here, ahead of any tap that shows it.
        inter = new AdInterstitial(this);
        inter.load();
    }

    void rate() {
        RatingDialog ratingDialog = new RatingDialog(this);
        // This activity receives the rating callbacks; onSubmit is the only one that acts.
        ratingDialog.setRatingDialogListener(this);
        ratingDialog.showDialog();
    }

    @Override
    public void onSubmit(float v) {
        // Only ratings strictly above 3 open the app's listing page: 3 does nothing, while 3.5 or
        // 4 opens it.
        if (v > 3) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.mcpeskinshd.free.skinsforminecraft"));
            // NEW_TASK lets the page open in its own task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.startActivity(intent);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases both ad objects created in initAds.
        inter.destroy();
        banner.destroy();
    }

    @Override
    public void onDismiss() {

    }

    @Override
    public void onRatingChanged(float v) {

    }
}
