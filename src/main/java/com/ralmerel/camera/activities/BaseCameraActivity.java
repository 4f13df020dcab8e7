/*
 * Base activity that sets up a full-screen portrait camera window, binds popup holders and icons,
 * runs a bobbing ad bubble and a looping capture-overlay blink, and builds a native ad loader.
 * Filter preview tiles live in previewViews; setFilterListVisible hooks listeners that resume
 * tiles in view and pause the rest, and resetCamera pauses and drops them all. The timer, flash
 * and record-resolution popups are tracked by the open flags, which the hide methods clear.
 * filterScrollView, the filter rows, hdrOnIcon and the filter icons are not assigned here, so they
 * must be set before the methods reading them run.
 */
package com.ralmerel.camera.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.core.splashscreen.SplashScreen;
import androidx.preference.PreferenceManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.internal.ads.zzbrk;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ralmerel.CanvasGL.canvasGL.textureFilter.BasicTextureFilter;
import app.camera.ui.TinyPlanetFragment;
import com.ralmerel.camera.constants.CameraConstants;
import com.ralmerel.camera.views.PreviewInteractions;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import controller.CaptureController;

import app.camera2.CameraViewModel;
import app.camera2.ViewIds;
import app.camera2.LayoutIds;

import app.camera.callbacks.CenterCropChildListener;
import app.camera.callbacks.DecelerateQuadInterpolator;
import app.camera.ui.BasicCameraFragment;
import app.camera.ui.BaseCameraFragment;
import app.camera.ui.PortraitFragment;
import app.camera.ui.ProControlsFragment;
import app.camera.ui.SelfieDuosFragment;

import app.ui.AppUtils;
import modes.CameraModes;
import app.camera4.PreviewTextureView;
import listeners.CaptureCallbacks;
import capture.CaptureListener;
import controls.ControlsPanel;
import filters.FilterPanel;
import ads.AdUnits;

public abstract class BaseCameraActivity extends AppCompatActivity implements CaptureCallbacks, CaptureListener, ControlsPanel.Callback, FilterPanel.Callback {

	/**
	 * Scoped to this activity through ViewModelProvider in onCreate; PreviewSurfaceListener reads
	 * its previewEglContext and previewInput for every filter tile.
	 */
	public CameraViewModel viewModel;
	// The view model again, as the filter strip names it: the live preview its filter goes to.
	public CameraViewModel preview;

	/**
	 * Created in onCreate; logScreenView sends its screen_view events through it.
	 */
	public FirebaseAnalytics analytics;

	public g4.SliderRowCache sliderRowCache;

	public AdLoader adLoader;

	public LinearLayout filterPlaceholder;

	/**
	 * Starts as the plain BasicTextureFilter and is reset to a fresh one by resetCamera;
	 * updateFilterIcon compares its class against BasicTextureFilter.
	 */
	public BasicTextureFilter textureFilter = new BasicTextureFilter();

	/**
	 * Raw list, cast to ArrayList<PreviewTextureView> in every loop over it, so anything else
	 * added here fails with a ClassCastException when the listeners or resetCamera iterate.
	 */
	public final ArrayList previewViews = new ArrayList<>();

	/**
	 * Read once at construction from the system display metrics, in pixels, so it does not follow
	 * later display changes.
	 */
	public final int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;

	public View[] rightControls;

	public ConstraintLayout timerHolder;

	public ConstraintLayout bubbleHolder;

	public ImageView hdrOnIcon;

	public RelativeLayout blinkLayout;

	public boolean adDueOnCapture = false;

	public ImageView timerModeIcon;

	public HorizontalScrollView filterScrollView;

	public CaptureController captureController;

	/**
	 * Created lazily by startBackgroundThread; backgroundHandler posts onto its looper.
	 */
	public HandlerThread backgroundThread;

	public Handler backgroundHandler;

	/**
	 * Passed to CameraModes.hasFilterPlaceholder to decide whether the placeholder row swaps
	 * places with the filter strip.
	 */
	public int cameraId;

	public ConstraintLayout flashHolder;

	public TextView recordResolutionText;

	public ImageView hdrOffIcon;
	// hdrOnIcon and hdrOffIcon (the HDR on and off icons) under the view model's names.
	public ImageView activeIndicator;
	public ImageView idleIndicator;

	public ImageView flashModeIcon;

	public FrameLayout videoSideControls;

	public ImageView captureIndicator;

	public PreviewInteractions previewInteractions;

	public ConstraintLayout recordResolutionHolder;

	public int filterClickCount = INITIAL_CLICK_COUNT;


	public FrameLayout overlayHolder;


	public LinearLayout filterRowTop;

	public ImageView filterOnIcon;

	public LinearLayout filterRowBottom;

	public FrameLayout filterOnOffHolder;

	/**
	 * Left null when ads are not shown, since onCreate then hides the bubble instead of animating
	 * it.
	 */
	public ObjectAnimator bubbleAnimator;

	/**
	 * Restarts itself from its end listener, so it loops until cancel() is called.
	 */
	public AnimatorSet blinkAnimator;

	public View[] leftControls;

	public ImageView filterOffIcon;

	/**
	 * Fades alpha to 0 over 200 ms and only then removes the view from layout; the alpha stays 0,
	 * so showing it again needs fadeIn or an explicit alpha reset.
	 */
	public static void fadeOutAndHide(final View view){
		view.animate().alpha(0.0f).setDuration(200).setListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				view.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * Like fadeOutAndHide but ends INVISIBLE, so the view keeps its layout space and neighbours do
	 * not shift.
	 */
	public static void fadeOutAndInvisible(final View view){
		view.animate().alpha(0.0f).setDuration(200).setListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				view.setVisibility(View.INVISIBLE);
			}
		});
	}

	/**
	 * Counterpart of the two fade-outs: restores the alpha they leave at 0 over the same 200 ms
	 * and sets VISIBLE once the fade ends.
	 */
	public static void fadeIn(final View view){
		view.animate().alpha(1.0f).setDuration(200).setListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				view.setVisibility(View.VISIBLE);
			}
		});
	}

	/**
	 * Binds each asset view of adView by id, fills the headline and media, then shows or hides
	 * each optional asset depending on whether nativeAd has it, and finally hands the ad to
	 * adView; the layout must contain every ViewIds.ad_* view, as each is cast and used without a
	 * null check.
	 */
	public static void populateNativeAd(zzbrk nativeAd, NativeAdView adView) {
		adView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		adView.setMediaView(adView.findViewById(ViewIds.ad_media));
		adView.setHeadlineView(adView.findViewById(ViewIds.ad_headline));
		adView.setBodyView(adView.findViewById(ViewIds.ad_body));
		adView.setCallToActionView(adView.findViewById(ViewIds.ad_call_to_action));
		adView.setIconView(adView.findViewById(ViewIds.ad_app_icon));
		adView.setPriceView(adView.findViewById(ViewIds.ad_price));
		adView.setStarRatingView(adView.findViewById(ViewIds.ad_stars));
		adView.setStoreView(adView.findViewById(ViewIds.ad_store));
		adView.setAdvertiserView(adView.findViewById(ViewIds.ad_advertiser));

		// Some assets are guaranteed to be in every NativeAd.
		((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
		adView.getMediaView().setMediaContent(nativeAd.getMediaContent());
		adView.setOnHierarchyChangeListener(new CenterCropChildListener());
		// These assets aren't guaranteed to be in every NativeAd, so it's important to
		// check before trying to display them.
		if (nativeAd.getBody() == null) {
			adView.getBodyView().setVisibility(View.INVISIBLE);
		} else {
			adView.getBodyView().setVisibility(View.VISIBLE);
			((TextView) adView.getBodyView()).setText(nativeAd.getBody());
		}

		if (nativeAd.getCallToAction() == null) {
			adView.getCallToActionView().setVisibility(View.INVISIBLE);
		} else {
			adView.getCallToActionView().setVisibility(View.VISIBLE);
			((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
		}

		// Unlike the other optional assets, a missing icon is GONE rather than INVISIBLE, so its
		// space collapses instead of leaving a gap.
		if (nativeAd.getIcon() == null) {
			adView.getIconView().setVisibility(View.GONE);
		} else {
			((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
			adView.getIconView().setVisibility(View.VISIBLE);
		}

		if (nativeAd.getPrice() == null) {
			adView.getPriceView().setVisibility(View.INVISIBLE);
		} else {
			adView.getPriceView().setVisibility(View.VISIBLE);
			((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
		}

		if (nativeAd.getStore() == null) {
			adView.getStoreView().setVisibility(View.INVISIBLE);
		} else {
			adView.getStoreView().setVisibility(View.VISIBLE);
			((TextView) adView.getStoreView()).setText(nativeAd.getStore());
		}

		if (nativeAd.getStarRating() == null) {
			adView.getStarRatingView().setVisibility(View.INVISIBLE);
		} else {
			((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
			adView.getStarRatingView().setVisibility(View.VISIBLE);
		}

		if (nativeAd.getAdvertiser() == null) {
			adView.getAdvertiserView().setVisibility(View.INVISIBLE);
		} else {
			((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
			adView.getAdvertiserView().setVisibility(View.VISIBLE);
		}

		// This method tells the Google Mobile Ads SDK that you have finished populating
		// your native ad view with this native ad.
		adView.setNativeAd(nativeAd);
	}

	/**
	 * Initial value of filterClickCount.
	 */
	public static final int INITIAL_CLICK_COUNT = 0;

	/**
	 * Bound to the main looper, so anything posted through it runs on the UI thread.
	 */
	public final Handler mainHandler = new Handler(Looper.getMainLooper());

	public TextView selectedFilterLabel = null;

	/**
	 * Open-state flags of the timer, record-resolution and flash popups; the hide methods set them
	 * back to false.
	 */
	public boolean timerOpen = false;

	public boolean recordResolutionOpen = false;

	public boolean flashOpen = false;

	public boolean stateFlag = false;

	/**
	 * Mirrors the last setFilterListVisible argument: true while the scroll listener is attached.
	 */
	public final AtomicBoolean listenersAttached = new AtomicBoolean(false);

	/**
	 * On every scroll of the filter strip, each tile that still has any part on screen
	 * (getLocalVisibleRect returns true) is made VISIBLE and has its EGL helper resumed, while
	 * each tile scrolled out is paused and made INVISIBLE, so off-screen tiles stay paused.
	 */
	public final ViewTreeObserver.OnScrollChangedListener scrollChangedListener =
			new ViewTreeObserver.OnScrollChangedListener() {
				@Override
				public void onScrollChanged() {
					Rect scrollBounds = new Rect();
					filterScrollView.getHitRect(scrollBounds);

					for(PreviewTextureView view : (ArrayList<PreviewTextureView>) previewViews){
						if(view.getLocalVisibleRect(scrollBounds)) {
							view.setVisibility(View.VISIBLE);
							if (view.eglHelper != null)view.eglHelper.resume();
							view.setOnScreen(true);
						} else {
							view.onPause();
							view.setOnScreen(false);
							view.setVisibility(View.INVISIBLE);
						}
					}
				}
			};

	/**
	 * Runs the same visibility pass once after the next layout, so tiles are sorted before any
	 * scroll happens, then removes itself; setFilterListVisible(true) registers it again each
	 * time.
	 */
	public final ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener =
			new ViewTreeObserver.OnGlobalLayoutListener(){
				@Override
				public void onGlobalLayout() {
					Rect scrollBounds = new Rect();

					//Determine if view is scrolled out of scrollView
					filterScrollView.getHitRect(scrollBounds);

					for(PreviewTextureView view : (ArrayList<PreviewTextureView>) previewViews){
						if(view.getLocalVisibleRect(scrollBounds)) {
							view.setVisibility(View.VISIBLE);
							if (view.eglHelper != null)view.eglHelper.resume();
							view.setOnScreen(true);
						} else {
							view.onPause();
							view.setOnScreen(false);
							view.setVisibility(View.INVISIBLE);
						}
					}
					filterScrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				}
			};

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// The SplashScreen API requires this call before super.onCreate.
		SplashScreen.installSplashScreen(this);

		//Restart activity when restoring from a saved state
		if (savedInstanceState != null) {
			// restartActivity relaunches the same intent without animation and finishes this
			// instance, so the camera screen starts over instead of resuming from saved state.
			restartActivity();
		}

		super.onCreate(savedInstanceState);

		//Portrait and fullscreen
		Window window = getWindow();
		WindowManager.LayoutParams layout = window.getAttributes();
		layout.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
		layout.flags = WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;

		// Layout extends under the status and navigation bars, and FLAG_FULLSCREEN hides the
		// status bar.
		window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		window.setAttributes(layout);
		window.setNavigationBarColor(Color.parseColor("#ffffff"));
		// The 0x66 alpha gives a roughly 40% opaque black status bar.
		window.setStatusBarColor(Color.parseColor("#66000000"));

		setContentView(LayoutIds.activity_camera);

		//Initialize or retrieve VM
		viewModel = new ViewModelProvider(this).get(CameraViewModel.class);
		preview = viewModel;

		analytics = FirebaseAnalytics.getInstance(this);

		sliderRowCache = new g4.SliderRowCache();

		filterOnOffHolder = findViewById(ViewIds.filter_on_off_holder);
		flashHolder = findViewById(ViewIds.flash_holder);
		bubbleHolder = findViewById(ViewIds.bubble_holder);
		filterPlaceholder = findViewById(ViewIds.filter_modes);
		flashModeIcon = findViewById(ViewIds.current_flash_mode);
		timerModeIcon = findViewById(ViewIds.current_timer_mode);
		timerHolder = findViewById(ViewIds.timer_holder);
		recordResolutionText = findViewById(ViewIds.current_record_resolution);
		recordResolutionHolder = findViewById(ViewIds.record_resolution_holder);
		videoSideControls = findViewById(ViewIds.video_side_controls);

		// With ads shown, the bubble moves 25 px down and back forever: after a 200 ms delay, each
		// 1200 ms pass reverses direction; without ads it is removed from layout and no animator
		// is kept.
		if(AppUtils.areAdsShown(this)) {
			ObjectAnimator animator = ObjectAnimator.ofFloat(bubbleHolder,
					"translationY", 25f);
			DecelerateQuadInterpolator quadInterpolator = new DecelerateQuadInterpolator(this);

			animator.setInterpolator(quadInterpolator);
			animator.setStartDelay(200);
			animator.setDuration(1200);
			animator.setRepeatMode(ValueAnimator.REVERSE);
			animator.setRepeatCount(ValueAnimator.INFINITE);
			animator.start();
			bubbleAnimator = animator;
		} else bubbleHolder.setVisibility(View.GONE);

		AdLoader.Builder builder = new AdLoader.Builder(this, AdUnits.nativeAdUnitId);
        // Called when NativeAd loaded successfully
		builder.forNativeAd(loadedNativeAd -> {
        });

        AdListener adListener = new NativeAdListener();

        // Set the AdListener on the AdLoader.Builder
        builder.withAdListener(adListener);

        // Set NativeAdOptions on the AdLoader.Builder
        NativeAdOptions adOptions = new NativeAdOptions.Builder().build();
        builder.withNativeAdOptions(adOptions);

        // Build the AdLoader
        adLoader = builder.build();

		captureIndicator = findViewById(ViewIds.capture_indicator);
		blinkLayout = findViewById(ViewIds.relative_layout_id);
		// One blink cycle is alpha 0.5 to 0.1 over 700 ms, then back to 0.5 over 700 ms, 1.4 s in
		// total.
		blinkAnimator = new AnimatorSet();
		ObjectAnimator appearAnim = ObjectAnimator.ofFloat(blinkLayout, "alpha", .5f, .1f);
		appearAnim.setDuration(700);
		ObjectAnimator disappearAnim = ObjectAnimator.ofFloat(blinkLayout, "alpha", .1f, .5f);
		disappearAnim.setDuration(700);
		blinkAnimator.play(disappearAnim).after(appearAnim);
		// cancel() on an AnimatorSet calls onAnimationCancel before onAnimationEnd, so the flag
		// stops the restart for a cancelled run and is then cleared so the next start loops again.
		blinkAnimator.addListener(new AnimatorListenerAdapter() {
			public boolean cancelled;
			@Override
			public void onAnimationCancel(Animator animation) {
				cancelled = true;
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				if (!cancelled) blinkAnimator.start();
				cancelled = false;
			}
		});

	}

	@Override
	public void onStart() {
		super.onStart();

		//Change brightness with requested temporary max brightness from preferences
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
		// The camera_screen_max preference defaults to true, so brightness is forced to full (1f)
		// for this window unless the user turned it off.
		boolean autobright = preferences.getBoolean("camera_screen_max", true);
		Window w = getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();

		if (autobright)lp.screenBrightness = 1f;
		w.setAttributes(lp);
	}

	/**
	 * Relaunches with the intent that started this activity and finishes the current instance;
	 * overridePendingTransition(0, 0) suppresses the switch animation so the restart does not show
	 * as a transition.
	 */
	public final void restartActivity() {
		Intent intent = getIntent();
		startActivity(intent);
		finish();
		overridePendingTransition(0, 0);

	}

	/**
	 * Closes the record-resolution popup: its text fades out, the holder is hidden, the open flag
	 * is cleared and the text colour goes back to white.
	 */
	public final void hideRecordResolution() {
		fadeOutAndHide(recordResolutionText);
		recordResolutionHolder.setVisibility(View.GONE);
		c9.PopupFades.fadeOutAndInvisible(this, recordResolutionHolder);
		recordResolutionOpen = false;
		recordResolutionText.setTextColor(Color.WHITE);
	}

	/**
	 * id is the ViewIds value of the popup holder to keep; every other holder among record
	 * resolution, timer and flash that is VISIBLE is set GONE, faded and has its open flag
	 * cleared. An id matching none closes all three. The flash and timer icons and the resolution
	 * text are reset to white in every case, including for the kept popup.
	 */
	public final void hideHoldersExcept(int id) {

		if (ViewIds.record_resolution_holder != id) {
			ViewGroup recordRes = findViewById(ViewIds.record_resolution_holder);
			if (recordRes.getVisibility() == View.VISIBLE) {
				recordRes.setVisibility(View.GONE);
				recordResolutionOpen = false;
				c9.PopupFades.fadeOutAndInvisible(this, recordRes);
			}
		}

		if (ViewIds.timer_holder != id) {
			ViewGroup timerHolder = findViewById(ViewIds.timer_holder);
			if (timerHolder.getVisibility() == View.VISIBLE) {
				timerHolder.setVisibility(View.GONE);
				timerOpen = false;
				c9.PopupFades.fadeOutAndInvisible(this, timerHolder);
			}
		}

		if (ViewIds.flash_holder != id) {
			ViewGroup flashHolder = findViewById(ViewIds.flash_holder);
			if (flashHolder.getVisibility() == View.VISIBLE) {
				flashHolder.setVisibility(View.GONE);
				flashOpen = false;
				c9.PopupFades.fadeOutAndInvisible(this, flashHolder);
			}
		}

		flashModeIcon.setColorFilter(Color.WHITE);
		timerModeIcon.setColorFilter(Color.WHITE);
		recordResolutionText.setTextColor(Color.WHITE);
	}

	public final void updateFilterToggle(boolean filterMode) {
		// While the HDR on icon is showing, the toggle is only made INVISIBLE, so it keeps its
		// layout space and can return without a relayout.
		if (hdrOnIcon.getVisibility() == View.VISIBLE) {
			filterOnOffHolder.setVisibility(View.INVISIBLE);
		} else if (filterMode) {
			filterOnOffHolder.setVisibility(View.VISIBLE);
		} else {
			filterOnOffHolder.setVisibility(View.GONE);
		}
	}

	/**
	 * Showing: the strip becomes VISIBLE, the placeholder row is hidden when the current camera
	 * mode has one, and both visibility listeners are attached, the layout one giving an initial
	 * pass over the tiles. Hiding: the scroll listener is detached, the strip is GONE and the
	 * placeholder returns for modes that have one.
	 */
	public final void setFilterListVisible(boolean visible) {
		listenersAttached.set(visible);
		if(listenersAttached.get()) {
			filterScrollView.setVisibility(View.VISIBLE);
			if(CameraModes.hasFilterPlaceholder(cameraId) && filterScrollView.getVisibility() == View.VISIBLE) {
				filterPlaceholder.setVisibility(View.GONE);
			}
			filterScrollView.getViewTreeObserver()
					.addOnGlobalLayoutListener(globalLayoutListener);
			filterScrollView.getViewTreeObserver()
					.addOnScrollChangedListener(scrollChangedListener);
		} else {
			filterScrollView.getViewTreeObserver()
					.removeOnScrollChangedListener(scrollChangedListener);
			filterScrollView.setVisibility(View.GONE);
			if(CameraModes.hasFilterPlaceholder(cameraId) && filterScrollView.getVisibility() == View.GONE) {
				filterPlaceholder.setVisibility(View.VISIBLE);
			}
		}

	}

	/**
	 * Names the screen by the fragment type plus the capture mode, e.g. a ProControlsFragment
	 * gives "PRO " followed by captureMode.toString(). A fragment of none of the five listed types
	 * still logs screen_view, but with an empty bundle.
	 */
	public final void logScreenView(BaseCameraFragment fragment, CameraConstants.CaptureMode captureMode) {

		Bundle bundle = new Bundle();

		if (fragment instanceof ProControlsFragment)
			bundle.putString("screen_name", "PRO "+ captureMode.toString());

		else if (fragment instanceof BasicCameraFragment)
			bundle.putString("screen_name", "BASIC "+ captureMode.toString());

		else if (fragment instanceof PortraitFragment)
			bundle.putString("screen_name", "PORTRAIT "+ captureMode.toString());

		else if (fragment instanceof SelfieDuosFragment)
			bundle.putString("screen_name", "SELFIE_DUOS "+ captureMode.toString());

		else if (fragment instanceof TinyPlanetFragment)
			bundle.putString("screen_name", "TINY_PLANET "+ captureMode.toString());

		analytics.logEvent("screen_view", bundle);
	}

	/**
	 * Pauses each tile before the list is cleared, since once dropped they are no longer reached
	 * by the visibility listeners; then empties both filter rows, hides the strip, restores the
	 * plain filter and calls updateFilterIcon(false).
	 */
	public final void resetCamera(){
		for(PreviewTextureView view : (ArrayList<PreviewTextureView>) previewViews){
			view.onPause();
		}
		previewViews.clear();
		filterRowTop.removeAllViews();
		filterRowBottom.removeAllViews();
		setFilterListVisible(false);
		textureFilter = new BasicTextureFilter();
		updateFilterIcon(false);
	}

	/**
	 * Does nothing while backgroundThread is non-null, so repeated calls keep a single thread and
	 * handler.
	 */
	public final void startBackgroundThread() {
		if(backgroundThread == null) {
			backgroundThread = new HandlerThread("Camera Background");
			backgroundThread.start();
			backgroundHandler = new Handler(backgroundThread.getLooper());
		}
	}

	/**
	 * No-op until both icons are assigned. true shows filterOffIcon and hides filterOnIcon; false
	 * does the reverse.
	 */
	public final void updateFilterIcon(boolean isEnabled) {
		if(filterOnIcon != null && filterOffIcon != null) {
			if (isEnabled) {
				filterOffIcon.setVisibility(View.VISIBLE);
				filterOnIcon.setVisibility(View.GONE);
			} else if (!isEnabled || textureFilter.getClass()
					.equals(BasicTextureFilter.class)) {
				filterOffIcon.setVisibility(View.GONE);
				filterOnIcon.setVisibility(View.VISIBLE);
			}
		}
	}

	public interface CameraCallbacks{
	}

}
