/*
 * Shows a finished capture so it can be previewed, saved and shared. onCreate reads the result Uri
 * from the launching intent and looks up its MIME type. An image gets its bounds decoded for the
 * size label and is loaded into a zoomable view; a video plays in a video view with media
 * controls. The ad loads started in onCreate fill interstitialAd and exitAd later, and the save
 * tap and onBackPressed check them only when they run, so both work whether or not an ad has
 * arrived. The share menu item reuses the resultUri and mimeType values that onCreate set.
 */
package com.ralmerel.done;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;

import app.ui.AppUtils;
import com.ralmerel.ultrapixellite.R;
import app.ui.ImageUtils;
import com.github.chrisbanes.photoview.PhotoView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ralmerel.common.FixedSizeVideoView;
import com.ralmerel.common.ImageSize;

import imagesaver.ImageSaver;

import java.io.File;
import java.io.InputStream;
import java.util.concurrent.atomic.AtomicReference;

import com.google.android.gms.ads.LoadAdError;

import app.background.AppConfig;

public class DoneActivity extends AppCompatActivity {

    /**
     * Set in onCreate from the RESULT_URI extra. The save listeners and the share item read it. It
     * holds null if the launching intent carried no such extra.
     */
    public AtomicReference<Uri> resultUri;
    public InterstitialAd interstitialAd;
    public TextView imageSizeView;
    /**
     * Starts as "jpg" and keeps that value if the MIME lookup throws. Only the exact string
     * "video/mp4" selects the video branch, so in that case the result is handled as an image.
     */
    public final AtomicReference<String> mimeType = new AtomicReference<>("jpg");
    public AppCompatButton saveButton;
    /**
     * Stays null until the app-open ad finishes loading. While it is null, a back press finishes
     * at once instead of showing the ad first.
     */
    public AppOpenAd exitAd = null;
    public static int defaultResult;

    @Override
    public void onBackPressed() {
        // With ads on and an exit ad loaded, the screen finishes once the ad is closed; otherwise
        // it finishes at once.
        if (AppUtils.areAdsShown(this)) {
            if (exitAd != null) {
                exitAd.show(DoneActivity.this);
                exitAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        finish();
                    }
                });
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.done_layout);

        Toolbar doneToolbar= findViewById(R.id.done_toolbar);
        doneToolbar.setTitle("Preview Photo");
        setSupportActionBar(doneToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The toolbar's up arrow finishes directly, so this path never offers the exit ad that
        // onBackPressed shows.
        doneToolbar.setNavigationOnClickListener(v -> finish());

        getWindow().setNavigationBarColor(Color.parseColor("#121212"));

        // The image_size setting defaults to false and only decides whether the size label is
        // visible. For images the size text is still computed and set either way.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        boolean showImageSize = prefs.getBoolean("image_size",
                false);

        AdView adView = findViewById(R.id.ads);

        if (AppUtils.areAdsShown(this)) {
            if (AppUtils.adRequest == null) {
                return;
            }
            adView.loadAd(AppUtils.adRequest);
            adView.setVisibility(View.VISIBLE);
        } else {
            adView.setVisibility(View.GONE);
        }

        Intent intent = getIntent();

        resultUri = new AtomicReference<>(Uri.EMPTY);
        // getParcelableExtra returns null when RESULT_URI is missing, which replaces the Uri.EMPTY
        // placeholder set just above.
        resultUri.set(intent.getParcelableExtra("RESULT_URI"));
        imageSizeView = findViewById(R.id.img_size);
        saveButton = findViewById(R.id.save);
        // The same DISABLE_SAVE extra is checked again below, so a hidden button also gets no save
        // listener.
        if (intent.getBooleanExtra("DISABLE_SAVE", false)) saveButton.setVisibility(View.GONE);

        if (showImageSize) {
            imageSizeView.setVisibility(View.VISIBLE);
        }

        // interstitialAd is assigned only on a successful load. After a failed load it stays null,
        // and a save tap saves without any ad.
        InterstitialAdLoadCallback adLoadCallback = new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd ad) {
                super.onAdLoaded(ad);
                interstitialAd = ad;
            }
        };

        if (AppUtils.areAdsShown(this)) {
            InterstitialAd.load(this, "ca-app-pub-0000000000000000/0000000001",
                    new AdRequest(new AdRequest.Builder()), adLoadCallback);
        }

        // The failure handler only calls super and leaves exitAd null, so back presses then finish
        // immediately.
        AppOpenAd.AppOpenAdLoadCallback exitAdLoadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                super.onAdFailedToLoad(adError);
            }

            @Override
            public void onAdLoaded(@NonNull AppOpenAd ad) {
                super.onAdLoaded(ad);
                exitAd = ad;
            }
        };

        if (AppUtils.areAdsShown(this)) {
            AppOpenAd.load(this, "ca-app-pub-0000000000000000/0000000002",
                    new AdRequest(new AdRequest.Builder()), exitAdLoadCallback);
        }

        try {
            mimeType.set(ImageUtils.getMimeType(DoneActivity.this, resultUri.get()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!mimeType.get().equals("video/mp4")) {
            Uri uri = resultUri.get();
            try {
                // With inJustDecodeBounds set, only the header is parsed and no pixels are
                // allocated, so outWidth and outHeight carry the size. For example, a 4000 by 3000
                // photo gives ImageSize(4000, 3000). A stream that cannot be decoded leaves both
                // values at -1.
                InputStream inputStream = getContentResolver().openInputStream(uri);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(inputStream, null, options);
                ImageSize imageSize = new ImageSize(options.outWidth, options.outHeight);
                imageSizeView.setText(imageSize.formatResolution());

                inputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // PhotoView adds pinch zoom to the preview. Glide then loads the Uri asynchronously,
            // on its own, apart from the bounds stream above.
            final PhotoView imageView = findViewById(R.id.result_preview);
            imageView.setVisibility(View.VISIBLE);

            // Cross-fade transition of 300 ms
            DrawableTransitionOptions transitionOptions = DrawableTransitionOptions.withCrossFade(300);
            Glide.with(DoneActivity.this)
                    .load(resultUri.get())
                    .transition(transitionOptions)
                    .into(imageView);

            // One saver serves both click paths that are built below, bound to this activity.
            ImageSaver imageSaver = new ImageSaver(DoneActivity.this);
            // The first action runs the interstitial path: a tap shows the interstitial when one
            // has loaded and saves once it is dismissed, else saves at once. The second action
            // saves on a tap. A caller that only shows the result (DISABLE_SAVE) gets no save.
            if (!intent.getBooleanExtra("DISABLE_SAVE", false))
            AppConfig.getInstance().check(
                    () -> saveButton.setOnClickListener(click -> {
                        // The interstitial path saves and disables the button only after the ad is
                        // dismissed. That way the image is stored once the user is back on this
                        // screen.
                        if(interstitialAd != null) {
                            interstitialAd.show(DoneActivity.this);
                            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                        imageSaver.saveImage(resultUri.get());
                                        saveButton.setEnabled(false);
                                }
                            });
                        } else {
                            imageSaver.saveImage(resultUri.get());
                            // Disabling the button after saving stops a second tap from saving the
                            // same result again.
                            saveButton.setEnabled(false);
                        }
                    }),
                    () -> saveButton.setOnClickListener(v -> {
                        // This path passes the preview view to saveImage along with the Uri.
                        imageSaver.saveImage(resultUri.get(), imageView);
                        saveButton.setEnabled(false);
                    }));

        } else {
            // Video branch: the holder is made visible here because its layout starts out not
            // shown, as the image branch also has to show its own view.
            ConstraintLayout videoPreviewHolder = findViewById(R.id.video_preview_holder);
            FrameLayout mediaControlsHolder = findViewById(R.id.media_controls_holder);

            videoPreviewHolder.setVisibility(View.VISIBLE);

            FixedSizeVideoView videoView = findViewById(R.id.video_preview);
            videoView.setVideoURI(resultUri.get());
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {

                }
            });

            // Passing false as the second argument leaves out the fast-forward and rewind buttons.
            // Anchoring to mediaControlsHolder places the controls over that frame.
            MediaController mediaController = new MediaController(this, false);
            mediaController.setAnchorView(mediaControlsHolder);
            mediaController.setMediaPlayer(videoView);
            videoView.setMediaController(mediaController);

            // VideoView queues the start until the video is prepared, so playback begins as soon
            // as it can.
            videoView.start();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        // The share item from this menu is handled in onOptionsItemSelected.
        menuInflater.inflate(R.menu.home_menu, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.share){

            try {
                Uri shareUri;

                if (resultUri.get().toString().startsWith("content://")) {
                    shareUri = resultUri.get();
                } else {
                    File image = new File(resultUri.get().getPath());
                    shareUri = FileProvider.getUriForFile(this, "com.ralmerel.ultrapixellite.fileprovider", image);
                }

                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.setType(mimeType.get());
                // The read grant lets the app picked in the chooser open shareUri.
                shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.putExtra(Intent.EXTRA_STREAM, shareUri);
                startActivity(Intent.createChooser(shareIntent, "Share with"));

                // The analytics bundle tags the event with the ITEM_ID share_image.
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "share_image");
                FirebaseAnalytics.getInstance(this).a.zza("share", bundle);

            } catch (Exception e) {
                // Any failure while building or starting the share ends here with a short toast.
                Toast.makeText(this, "Can't share", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        }
        // Returning true marks every selected item as handled, not only share.
        return true;
    }
}
