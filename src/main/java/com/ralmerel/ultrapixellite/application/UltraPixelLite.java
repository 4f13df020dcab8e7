/*
 * Application startup. Loading the class pulls in three native libraries, and onCreate then sets
 * up shared state in a fixed order: the AppConfig executor, the ad settings, a guarded one-time
 * mobile ads initialization, and the ad volume. The volume step checks for the initialization, so
 * it has to come after it. Next come a default AdRequest, a shutdown hook that stops the executor,
 * and a cache temp folder that the FileTask submitted to the executor works on. Startup ends by
 * setting the ad preference flag and creating the notification channel.
 */
package com.ralmerel.ultrapixellite.application;

import ads.AdSettings;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.RemoteException;

import com.google.android.gms.common.internal.k_2;
import com.google.android.gms.internal.ads.zzbbr;
import com.google.android.gms.internal.ads.zzbdi;
import com.google.android.gms.internal.ads.zzboc;
import com.google.android.gms.internal.ads.zzbzp;
import com.google.android.gms.internal.ads.zzcaa;
import com.ralmerel.ultrapixellite.R;

import app.background.AppConfig;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import com.google.android.gms.ads.AdRequest;

import tasks.FileTask;

import app.ui.AppUtils;

import v4.l2_2;
import v4.o2_2;
import v4.p2_2;
import v4.q2_2;
import v4.s_2;

public class UltraPixelLite extends Application {
    public static final int INITIAL_STATE = 0;

    static {
        // The static block runs when the class is initialized, before onCreate. If a library
        // cannot be found, UnsatisfiedLinkError is thrown and startup stops.
        System.loadLibrary("opencv_java4");
        System.loadLibrary("ultra-pixel-native");
        System.loadLibrary("yuv-decoder");
    }

    /**
     * Holds the AppConfig singleton; the shutdown hook stops its executor and then clears this
     * field.
     */
    public AppConfig executors;

    @Override
    public final void onCreate() {
        super.onCreate();

        executors = AppConfig.getInstance();
        AdSettings.settingsActivityName = "com.ralmerel.ultrapixellite.SettingsActivity";
        AdSettings.adUnitId = "ca-app-pub-0000000000000000/0000000000";

        // initialize the mobile ads SDK once
        q2_2 mobileAds = q2_2.b();
        Object lock = mobileAds.a;
        initialization:
        {
            // Both flags are checked, and c is set, under one lock. Of two concurrent callers only
            // one gets past this point, and a later call skips the whole block.
            synchronized (lock) {
                if (mobileAds.c) {
                    break initialization;
                }
                if (mobileAds.d) {
                    break initialization;
                }
                mobileAds.c = true;
            }
            synchronized (mobileAds.e) {
                try {
                    mobileAds.a(this);
                    mobileAds.f.zzs(new p2_2(mobileAds));
                    mobileAds.f.zzo(new zzboc());
                } catch (RemoteException e) {
                    zzcaa.zzk("MobileAdsSettingManager initialization failed", e);
                }
                zzbbr.zza(this);
                startInitialization:
                {
                    // Initialization runs on the zzbzp.zza executor when zzbdi.zza and the zzkb
                    // setting are both true. Otherwise it runs on zzbzp.zzb when zzbdi.zzb and
                    // zzkb are true. In every other case mobileAds.d(this) runs on the calling
                    // thread.
                    if ((Boolean) zzbdi.zza.zze()) {
                        if ((Boolean) s_2.d.c.zzb(zzbbr.zzkb)) {
                            zzcaa.zze("Initializing on bg thread");
                            zzbzp.zza.execute(new l2_2(mobileAds, this));
                            break startInitialization;
                        }
                    }
                    if ((Boolean) zzbdi.zzb.zze()) {
                        if ((Boolean) s_2.d.c.zzb(zzbbr.zzkb)) {
                            zzbzp.zzb.execute(new o2_2(mobileAds, this));
                        } else {
                            zzcaa.zze("Initializing on calling thread");
                            mobileAds.d(this);
                        }
                    } else {
                        zzcaa.zze("Initializing on calling thread");
                        mobileAds.d(this);
                    }
                }
            }
        }

        // set the app volume for ads
        q2_2 volumeSettings = q2_2.b();
        synchronized (volumeSettings.e) {
            // This check fails with the message shown if the initialization above has not happened
            // first; after it passes, the volume is set to a quarter.
            k_2.j("MobileAds.initialize() must be called prior to setting the app volume.", volumeSettings.f != null);
            try {
                volumeSettings.f.zzq(0.25F);
            } catch (RemoteException e) {
                zzcaa.zzh("Unable to set app volume.", e);
            }
        }

        AdRequest.Builder builder = new AdRequest.Builder();
        // One default AdRequest is stored statically in AppUtils for shared use.
        AppUtils.adRequest = new AdRequest(builder);

        Runtime.getRuntime().addShutdownHook(new Thread() {
            @Override
            public final void run() {
                super.run();

                ExecutorService executor = executors.executor;
                // Stops accepting tasks and waits up to 60 seconds. On a timeout or an interrupt
                // it forces shutdownNow, and after an interrupt it sets the thread's interrupt
                // flag again.
                executor.shutdown();
                try {
                    if(!executor.awaitTermination(60, TimeUnit.SECONDS)) {
                        executor.shutdownNow();
                    }
                } catch (InterruptedException e) {
                    executor.shutdownNow();
                    Thread.currentThread().interrupt();
                }

                executors = null;
            }
        });

        Context context = this.getApplicationContext();


        // mkdir creates only this one level inside the cache dir, which already exists. The folder
        // is created before the FileTask that receives it is submitted.
        File tempFolder = new File(context.getCacheDir(), "/temps");
        if (!tempFolder.exists()) {
            tempFolder.mkdir();
        }

        // SHOWING_ADS is set to true on every start; apply writes it asynchronously.
        SharedPreferences.Editor adPreferenceEditor = this.getSharedPreferences("com.ralmerel.ultrapixel.AppUtils.AD_PREFERENCES", MODE_PRIVATE).edit();
        adPreferenceEditor.putBoolean("SHOWING_ADS", true);
        adPreferenceEditor.apply();

        this.executors.submit(
            new FileTask(tempFolder, 1),
            null
        );

        // create notification channel
        CharSequence name = getString(R.string.channel_name);
        String description = getString(R.string.channel_description);
        int importance = NotificationManager.IMPORTANCE_LOW;
        // Notifications must be posted with the same channel id "FilterApplying". IMPORTANCE_LOW
        // shows them without sound.
        NotificationChannel channel = new NotificationChannel("FilterApplying", name, importance);
        channel.setDescription(description);
        // Register the channel with the system. You can't change the importance
        // or other notification behaviors after this.
        NotificationManager notificationManager = getSystemService(NotificationManager.class);
        notificationManager.createNotificationChannel(channel);
    }
}
