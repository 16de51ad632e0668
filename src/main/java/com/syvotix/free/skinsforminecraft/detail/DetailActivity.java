/*
 * Shows one skin passed in through the intent and lets the user mark it as a favorite, download
 * it, or install it as a pack. The favorite list is saved as JSON in shared preferences after each
 * toggle. The download button works in two steps. If the PNG is not yet in the app folder, it
 * copies the PNG there from assets once an interstitial ad closes. If the PNG is already there,
 * installPack copies it into a pack folder and starts three file writes, each reporting to zipFile
 * through callbacks. zipFile zips the folder once all three completion flags are set, then opens
 * the archive with a VIEW intent.
 */
package com.syvotix.free.skinsforminecraft.detail;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.syvemex.android.oneads.AdInterstitial;
import com.syvemex.android.oneads.AdListener;
import com.syvemex.android.oneads.AdSize;
import com.syvemex.android.oneads.adbanner.AdBanner;
import com.syvotix.free.skinsforminecraft.R;
import com.syvotix.free.skinsforminecraft.dialog.DialogLoading;
import com.syvotix.free.skinsforminecraft.main.SkinModel;
import com.syvotix.free.skinsforminecraft.skinZipModel.PackModel;
import com.syvotix.free.skinsforminecraft.skinZipModel.Skin;
import com.syvotix.free.skinsforminecraft.skinZipModel.maiifrestModel.Header;
import com.syvotix.free.skinsforminecraft.skinZipModel.maiifrestModel.ManifrestModel;
import com.syvotix.free.skinsforminecraft.skinZipModel.maiifrestModel.Module;
import com.syvotix.free.skinsforminecraft.splash.Common;
import com.syvotix.free.skinsforminecraft.utils.FileUltis;
import com.syvotix.free.skinsforminecraft.utils.SharedPrefsUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class DetailActivity extends AppCompatActivity {
    /**
     * The button label is set to DOWNLOAD when the skin's PNG is missing from getFolderPath() and
     * to INSTALL once it exists.
     */
    private static final String DOWNLOAD_TEXT = "DOWNLOAD";
    private static final String INSTALL_TEXT = "INSTALL";

    /**
     * onRequestPermissionsResult matches this code so it can resume the download after the
     * permission prompt.
     */
    private static final int REQUEST_PERMISSION_CODE = 112;
    private static final String TAG = "DetailActivity";
    /**
     * Set from the intent extra in initData and read by every click handler, so it must be
     * non-null before any click arrives.
     */
    SkinModel skin;
    /**
     * These are completion flags for the three writes started by installPack. zipFile does nothing
     * until all three are true, then clears them so the next install starts from false.
     */
    private boolean isCreateManifrestSuccess = false;
    private boolean createEngSuccess = false;
    private boolean createSkinFileSuccess = false;
    @BindView(R.id.imgItem)
    ImageView imgItem;
    @BindView(R.id.txtDownload)
    TextView txtDownload;
    @BindView(R.id.btnDownload)
    LinearLayout btnDownload;
    @BindView(R.id.imgFavorite)
    ImageView imgFavorite;
    @BindView(R.id.txtTitle)
    TextView txtTitle;
    @BindView(R.id.imgBack)
    ImageView imgBack;
    @BindView(R.id.frmAdsDetail)
    FrameLayout frmAdsDetail;

    /**
     * checkMinecraft tries these two package names when it is given an empty name; if either one
     * is installed, the target app counts as present.
     */
    private static final String MINECRAFT_PRE = "com.mojang.minecraftpe";
    private static final String MINECRAFT_TRY = "com.mojang.minecrafttrialpe";
    private AdBanner adBanner;
    private AdInterstitial inter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        ButterKnife.bind(this);
        initAds();
        initData();
    }

    private void initAds() {
        adBanner = new AdBanner(this, frmAdsDetail, new AdBanner.AdBannerListener() {
            @Override
            public void onError() {
                // INVISIBLE rather than GONE keeps the banner container's space in the layout when
                // the ad fails.
                frmAdsDetail.setVisibility(View.INVISIBLE);

            }

            @Override
            public void onAdLoaded() {

            }
        });
        adBanner.setAdSize(AdSize.SMART_BANNER);
        adBanner.load();

        // Loaded up front so it is ready when copyFile or zipFile calls show.
        inter = new AdInterstitial(this);
        inter.load();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        adBanner.destroy();
        inter.destroy();
    }

    private void initData() {
        // The launching intent must carry a SkinModel under "DETAIL"; the lines below use it
        // without a null check.
        skin = (SkinModel) getIntent().getSerializableExtra("DETAIL");
        // ic_heart_1 marks a favorite and ic_heart_2 a non-favorite, the same mapping the favorite
        // click uses.
        if (Common.favoriteList.contains(skin.getId()))
            imgFavorite.setImageResource(R.drawable.ic_heart_1);
        else
            imgFavorite.setImageResource(R.drawable.ic_heart_2);
        txtTitle.setText(skin.getTitle());
        Glide.with(this)
                .load(Uri.parse("file:///android_asset/thumbnail/" + skin.getId() + ".png"))
                .into(imgItem);
        if (checkFileIsExits(skin)) {
            txtDownload.setText(INSTALL_TEXT);
        } else {
            txtDownload.setText(DOWNLOAD_TEXT);
        }

    }

    /**
     * Checks for getFolderPath()/<id>.png. getFolderPath creates the folder if it is missing, so
     * even this check can create a directory.
     */
    private boolean checkFileIsExits(SkinModel skin) {
        return new File(getFolderPath() + "/" + skin.getId() + ".png").exists();
    }

    @OnClick({R.id.btnDownload, R.id.imgFavorite, R.id.imgBack})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnDownload:
                // Both read and write permission are required. If either is missing, the
                // permissions are requested and onRequestPermissionsResult resumes with copyFile,
                // never with installPack.
                if (checkReadExternalStorage()) {
                    if (checkFileIsExits(skin)) {
                        installPack(skin);
                    } else {
                        copyFile(skin);
                    }
                } else {
                    requestExternalStorage();
                }
                break;
            case R.id.imgFavorite:
                // Favorites are keyed by skin id, and the whole list is written back after each
                // toggle.
                String SP_ID = skin.getId();
                if (Common.favoriteList.contains(SP_ID)) {
                    Common.favoriteList.remove(SP_ID);
                    imgFavorite.setImageResource(R.drawable.ic_heart_2);
                } else {
                    Common.favoriteList.add(SP_ID);
                    imgFavorite.setImageResource(R.drawable.ic_heart_1);
                }
                Gson gson = new Gson();
                String favoriteString = gson.toJson(Common.favoriteList);
                SharedPrefsUtils.getInstance(this).putString(Common.favoritePref, favoriteString);

                break;
            case R.id.imgBack:
                // Sends RESULT_OK back to the caller before closing.
                setResult(RESULT_OK, new Intent());
                onBackPressed();
                break;
        }
    }

    private void installPack(SkinModel skin) {
        // The dialog stays up until packFailed or the zip success callback hides it.
        DialogLoading.showDialog(this);
        //copy to folder pack
        File[] files = new File(getFolderPackPath()).listFiles();
        for (File file : files) {
            if (file.getName().contains(".png"))
                file.delete();
        }
        // Returns before any write starts, so no completion flag is set on a failed copy.
        if (!FileUltis.copy(new File(getFolderPath() + "/" + skin.getId() + ".png"), new File(getFolderPackPath() + "/" + skin.getId() + ".png"))) {
            packFailed();
            return;
        }

        // A one-element list; the builders below take names and ids from element 0.
        List<SkinModel> list = new ArrayList<>();
        list.add(skin);
        // Each of these three writes calls zipFile on success, so whichever reports last triggers
        // the zip.
        createManifrestJson(list);
        createSkinJson(list);
        createEngFile(list);
    }

    private void createManifrestJson(List<SkinModel> list) {
        ManifrestModel manifrestModel = new ManifrestModel();

        // Version [1, 0, 0], shared by the header and the module.
        List<Integer> listVersion = new ArrayList<>();
        listVersion.add(1);
        listVersion.add(0);
        listVersion.add(0);
        // The name and uuid both append the skin id: id "42" gives the name "skin42" and a uuid
        // that is the fixed prefix followed by "42", so each skin gets its own header id.
        Header header = new Header("skin" + list.get(0).getId(), "d3a47bcb-1b4c-4be1-a626-cc" + list.get(0).getId(), listVersion);
        manifrestModel.setHeader(header);
        manifrestModel.setFormatVersion(1);
        List<Module> modules = new ArrayList<>();
        // The module uuid is built the same way as the header uuid, but from a different fixed
        // prefix.
        Module module = new Module("skin_pack", "26d8f2df-2a8f-45b8-9ced-24" + list.get(0).getId(), listVersion);
        modules.add(module);
        manifrestModel.setModules(modules);
        FileUltis.wtiteFile(this, new Gson().toJson(manifrestModel), getFolderPackPath() + "/manifest.json", new FileUltis.CallBackZip() {
            @Override
            public void success() {
                Log.e(TAG, "isCreateManifrestSuccess success: ");
                isCreateManifrestSuccess = true;
                zipFile();
            }

            @Override
            public void failed() {
                Log.e(TAG, "createManifrestJson failed: ");
                packFailed();
            }
        });
    }

    /**
     * Ends a failed install: hides the loading dialog and tells the user.
     */
    private void packFailed() {
        DialogLoading.hideDialog();
        Toast.makeText(this, "Could not create the pack", Toast.LENGTH_SHORT).show();
    }

    /**
     * Runs once per completed write and does nothing until all three flags are true. A failed
     * write or zip hides the loading dialog and tells the user.
     */
    private void zipFile() {
        if (isCreateManifrestSuccess && createEngSuccess && createSkinFileSuccess) {
            // The whole pack folder is zipped into getFolderPath()/skinmcpe.mcpack, and every skin
            // uses this same file name.
            FileUltis.zip(getFolderPackPath(), getFolderPath() + "/skinmcpe.mcpack", new FileUltis.CallBackZip() {
                @Override
                public void success() {
                    Log.e(TAG, "zipFile success: ");
                    DialogLoading.hideDialog();
                    // The archive is opened only after the interstitial closes. If neither package
                    // is installed, a toast is shown instead.
                    inter.show(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            if (checkMinecraft(DetailActivity.this, "")) {
                                open_file(getFolderPath() + "/" + "skinmcpe.mcpack");
                            } else {
                                Toast.makeText(DetailActivity.this, "You must install minecraft", Toast.LENGTH_SHORT).show();

                            }
                        }
                    });

                }

                @Override
                public void failed() {
                    Log.e(TAG, "zipFile failed: ");
                    packFailed();
                }
            });

            // The flags are cleared as soon as the zip is started, before its callback arrives, so
            // a second install must set all three again.
            createSkinFileSuccess = false;
            isCreateManifrestSuccess = false;
            createEngSuccess = false;
        }

    }

    /**
     * With an empty name, it tries the two known package names in order. Otherwise it asks
     * PackageManager and treats NameNotFoundException as "not installed".
     */
    public boolean checkMinecraft(Activity activity, String packageName) {
        if (packageName.isEmpty()) {
            if (checkMinecraft(activity, MINECRAFT_PRE)) {
                return true;
            } else if (checkMinecraft(activity, MINECRAFT_TRY)) {
                return true;
            } else {
                return false;
            }

        } else {
            PackageManager pm = activity.getPackageManager();
            boolean app_installed;
            try {
                pm.getPackageInfo(packageName, 0);
                app_installed = true;
            } catch (PackageManager.NameNotFoundException e) {
                app_installed = false;
            }
            return app_installed;

        }
    }

    private void createSkinJson(List<SkinModel> list) {
        PackModel packModel = new PackModel();
        // Every entry points to the same humanoid geometry file path inside the game's skin packs.
        packModel.setGeometry("skinpacks/skins.json");
        packModel.setLocalizationName("skin" + list.get(0).getId());
        packModel.setSerializeName("skin" + list.get(0).getId());
        List<Skin> listSkin = new ArrayList<>();
        for (SkinModel skin : list) {
            // The texture name <id>.png matches the file installPack copied into the pack folder,
            // and the fields after it are fixed as "geometry.humanoid.custom" and "free".
            Skin skinItem = new Skin(skin.getTitle(), "geometry.humanoid.custom", skin.getId() + ".png", "free");
            listSkin.add(skinItem);
        }
        packModel.setSkins(listSkin);
        FileUltis.wtiteFile(this, new Gson().toJson(packModel), getFolderPackPath() + "/skins.json", new FileUltis.CallBackZip() {
            @Override
            public void success() {
                Log.e(TAG, "createSkinFileSuccess success: ");
                createSkinFileSuccess = true;
                zipFile();
            }

            @Override
            public void failed() {
                Log.e(TAG, "failed: ");
                packFailed();
            }
        });

    }

    private void createEngFile(List<SkinModel> list) {
        String content = "";
        for (SkinModel skin : list) {
            // Each title maps to itself, e.g. title "Knight" adds "Knight=Knight\n", and the file
            // ends with the line "skinpack.skin=skin".
            content += skin.getTitle() + "=" + skin.getTitle() + "\n";
        }
        content += "skinpack.skin=skin";
        FileUltis.wtiteFile(this, content, getFolderPackPath() + "/texts/en_US.lang", new FileUltis.CallBackZip() {
            @Override
            public void success() {
                Log.e(TAG, "createEngSuccess success: ");
                createEngSuccess = true;
                zipFile();
            }

            @Override
            public void failed() {
                Log.e(TAG, "createEngFile failed: ");
                packFailed();
            }
        });
    }

    private void open_file(final String pathFormated) {
        // Runs 1000 ms later on a Handler bound to the calling thread's looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                File file = new File(pathFormated);
                // The authority must match a FileProvider declared for the app, or getUriForFile
                // throws.
                Uri path = FileProvider.getUriForFile(DetailActivity.this, "com.mcpeskinshd.free.skinsforminecraft", file);
                ContentResolver cR = getContentResolver();
                String mime = cR.getType(path);
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setDataAndType(path, mime);
                // Lets the receiving app read the content URI without storage permission of its
                // own.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(intent);
            }
        }, 1000);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void intentStoragePermission() {
    }


    private boolean checkReadExternalStorage() {
        // Returns true only when both READ and WRITE external storage are granted.
        return ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestExternalStorage() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_PERMISSION_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION_CODE) {
            // Re-checks the granted state instead of reading grantResults; a denial does nothing.
            if (checkReadExternalStorage()) {
                copyFile(skin);
            }
        }
    }


    /**
     * The asset is copied only after the interstitial closes. The label switches to INSTALL once
     * the file is there; a failed copy leaves no file.
     */
    private void copyFile(SkinModel skin) {
        // The folder is resolved, and created if needed, before the ad is shown.
        String path = getFolderPath();

        DialogLoading.showDialog(DetailActivity.this);
        inter.show(() -> {
            DialogLoading.hideDialog();
            copyAssets("skin/" + skin.getId() + ".png", path + "/" + skin.getId() + ".png");
            // The file is checked again, so a copy that failed and was deleted leaves the label at
            // DOWNLOAD.
            txtDownload.setText(checkFileIsExits(skin) ? INSTALL_TEXT : DOWNLOAD_TEXT);
        });


    }

    private String getFolderPath() {
        String PATH;
        // On Android 11 (R) and later, the app's own external files directory is used. Earlier
        // versions use the shared external storage root. Both add a subfolder named by the
        // application_name string.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            PATH = getExternalFilesDir(null).getAbsolutePath() + "/" + getString(R.string.application_name);
        } else {
            PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getString(R.string.application_name);
        }
        File f = new File(PATH);
        if (!f.exists()) {
            f.mkdirs();
        }
        return PATH;
    }

    /**
     * This is the same base folder as getFolderPath with "/pack" added; it is created if missing.
     */
    private String getFolderPackPath() {
        String PATH;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            PATH = getExternalFilesDir(null).getAbsolutePath() + "/" + getString(R.string.application_name) + "/pack";
        } else {
            PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getString(R.string.application_name) + "/pack";
        }
        File f = new File(PATH);
        if (!f.exists()) {
            f.mkdirs();
        }
        return PATH;
    }

    private void copyAssets(String assetsFilePath, String targetFilePath) {

        AssetManager assetManager = getAssets();
        InputStream inputStream;
        try {
            // 打开assets目录下的文件
            inputStream = assetManager.open(assetsFilePath);
            // 创建目标文件
            File outFile = new File(targetFilePath);
            OutputStream fos = new FileOutputStream(outFile);
            // 复制文件
            copyFile(inputStream, fos);
            inputStream.close();
            fos.flush();
            fos.close();

        } catch (IOException e) {
            Log.e("tag", "Failed to copy asset file: " + assetsFilePath, e);
            new File(targetFilePath).delete();
        }
        // The media scan broadcast is sent whether or not the copy succeeded.
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(targetFilePath))));

    }


    /**
     * Copies in 1024-byte chunks and writes only the count read, so a short last chunk is copied
     * exactly. It stops at -1 and leaves both streams open for the caller to close.
     */
    private void copyFile(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }
}
