/*
 * Runs a camera screen. onCreate reads the launch intent and the camera list and wires every
 * control to a listener. onStart rebuilds a horizontal mode picker, and the item centred in it
 * decides which camera fragment is shown. Mode changes go through switchMode: it resets the
 * camera, locks the controls and starts a background thread, then releases the current fragment
 * before selectMode puts the chosen one into the static CameraViewModel.currentCamera slot.
 * Capture results arrive in onPhotosCaptured, which returns the images to the caller and finishes
 * in TEMP save mode, or shows a thumbnail in REGULAR mode. Flash choices are mapped through
 * flashType into flashMode and pushed to the view model's camera controller.
 */
package com.ralmerel.camera.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyCharacterMap;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.StepRunnable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.PreferenceManager;
import androidx.vectordrawable.graphics.drawable.Animatable2Compat;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.ralmerel.camera.constants.CameraConstants;
import com.ralmerel.camera.views.PreviewInteractions;
import com.ralmerel.camera.views.cameramodesview.PickerLayoutManager;
import com.ralmerel.common.ImageSize;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import app.camera.callbacks.ActionOptionClickListener;
import app.camera.callbacks.CameraStopCallback;
import app.camera.callbacks.CaptureOptionClickListener;
import app.camera.callbacks.HandlerQuitCallback;
import app.camera.callbacks.ModeOptionClickListener;
import app.camera.callbacks.PreviewToggleRunnable;
import app.camera.callbacks.RecordTouchListener;
import app.camera.callbacks.TutorialLayoutListener;
import app.camera2.CameraController;
import app.camera2.CameraInfo;
import app.camera2.CameraViewModel;
import app.camera2.CameraFactory;
import app.camera2.DrawableResources;
import app.camera2.StringIds;
import app.camera2.ViewIds;
import app.camera.ui.BaseCameraFragment;
import fragments.CameraFragment;
import fragments.VideoFragment;
import sensors.OrientationSensor;
import app.camera.TaskCallback;
import app.camera.ui.PortraitFragment;
import app.camera.ui.ProControlsFragment;
import app.camera.ui.SelfieDuosFragment;
import app.camera.ui.TinyPlanetFragment;
import hardware.CameraLoader;
import app.camera3.MathUtils;
import hardware.RecordIconAnimator;
import orientation.FocusOverlay;
import orientation.OrientationListener;
import picker.ModeItem;
import picker.ModesAdapter;
import picker.ModesRecycler;
import app.camera4.AspectRatioCameraView;
import screen.ScreenUtils;
import app.ui.AppUtils;
import app.ui.ColorRes;
import utils.DisplayUtils;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Extends BaseCameraActivity, which supplies the inherited fields used here, such as viewModel,
 * mainHandler, backgroundHandler, screenWidth, previewInteractions and the flash, timer and HDR
 * icons.
 */
public class CameraActivity extends BaseCameraActivity {

    /**
     * Vertical shift that applyPreviewSize gives to both the preview and the touch overlay: the
     * guideline's top when the preview ratio differs from the screen's, otherwise 0.
     */
    public float translationOffset;
    /**
     * Main-thread handler for the focus and delayed-step posts. Its queue is emptied in onPause,
     * onDestroy and stopRecordingUi.
     */
    public Handler delayedTaskHandler;
    /**
     * Main-thread handler emptied together with delayedTaskHandler in those same three places;
     * this class never posts to it itself.
     */
    public Handler timerHandler;
    /**
     * Views locked together by setControlsEnabled and re-enabled by AppUtils.enableViews. Entries
     * can be null, and setControlsEnabled skips those.
     */
    public View[] controlViews;
    /**
     * flashViews lists all four flash choices. frontFlashViews leaves out torch and is the set
     * resetFlashAuto shows for the front lens.
     */
    public View[] flashViews, frontFlashViews;
    /**
     * Layout manager of the mode picker. Its scrollEnabled flag is how setControlsEnabled freezes
     * mode swiping, and it is replaced each time setupModesRecycler runs.
     */
    public PickerLayoutManager pickerLayoutManager;
    public ModesAdapter modesAdapter;
    public boolean controlsEnabled = true;
    /**
     * Tap position in overlay coordinates. updateFocusPoint passes it, together with focusY and
     * the overlay's size, to the controller.
     */
    public float focusX;
    public float focusY;
    public static final int DEFAULT_POSITION = 0;

    // xml
    public CoordinatorLayout coordinatorLayout;
    public ShapeableImageView capturedImagePreview;
    public ImageView recordIndicator, switchToVideoButton, stopRecordingButton;
    public ImageView switchToPhotoButton, switchCameraButton;
    public IndicatorSeekBar zoomSeekBar;
    public AppCompatImageView captureButton, regularCameraButton, wideCameraButton;
    public AnimatedVectorDrawableCompat captureAnimation;
    public Chronometer recordChronometer;
    public ConstraintLayout frontFlashLayout;
    public Guideline guideline;
    public LinearLayout recordHolder;

    public Vibrator vibrator;
    public OrientationSensor orientationSensor;
    public ModesRecycler modesRecycler;
    public OrientationListener orientationListener;
    public ArrayList<CameraInfo> cameraList;
    public Uri lastImageUri;
    public CameraConstants.FLASH flashMode;
    /**
     * While isTransitioning is set, the idle-scroll handler ignores the centred item, and the
     * first-layout handler scrolls instead of switching. onStart clears it before wiring the
     * listeners.
     */
    public boolean isCaptureLocked = false, isTransitioning = false;
    /**
     * Starts true, and onPause sets it false when it releases the fragment. switchMode releases
     * the current fragment before selecting a mode only while it is false.
     */
    public boolean isStopped = true;

    // settings
    public boolean vibrateOnCapture = true;
    /**
     * Chosen in onCreate from the INTENT_CAPTURE_MODE extra. With TEMP, onPhotosCaptured returns
     * the URIs to the caller and finishes; with REGULAR, the activity stays open and shows a
     * thumbnail.
     */
    public CameraConstants.SaveMode saveMode = CameraConstants.SaveMode.REGULAR;
    /**
     * Index into the cases of selectMode: 0 ProControlsFragment, 1 VideoFragment, 2
     * PortraitFragment, 3 SelfieDuosFragment, 4 TinyPlanetFragment.
     */
    public int modePosition = 0;
    /**
     * With PHOTO, onCaptureButtonClick takes a still; with any other value it toggles video
     * recording.
     */
    public CameraConstants.CaptureMode captureMode = CameraConstants.CaptureMode.PHOTO;
    /**
     * Must be set before setFlashMode runs, because that method calls equals on it without a null
     * check.
     */
    public CameraConstants.FLASH_TYPE flashType;
    public CameraConstants.Timeout timeout = CameraConstants.Timeout.NONE;
    /**
     * recording flips on each video press in onCaptureButtonClick. duosMode is copied into
     * SelfieDuosFragment.sDuosActive when position 3 is selected.
     */
    public boolean recording = false, duosMode = false;
    /**
     * Time carried over between recordings, held as a negative number of milliseconds so it can be
     * added to a chronometer base.
     */
    public long recordedOffset = 0;
    /**
     * Created on the first video press. Its started and reversed flags decide which animation the
     * capture button plays.
     */
    public RecordIconAnimator iconAnimations;
    public View multiCameraSwitcher;
    public ImageView filtersOn, filtersOff;
    // The same views as flashModeIcon and zoomSeekBar, under the names the view model uses.
    public ImageView flashButton;
    public IndicatorSeekBar zoomSlider;
    // Hides the zoom slider a while after the last pinch.
    public final Handler zoomBarHandler = new Handler(Looper.getMainLooper());
    // True from a photo's capture until its result; zoom gestures wait meanwhile.
    public final AtomicBoolean isCapturing = new AtomicBoolean(false);
    public boolean zoomChangedByGesture = false;
    /**
     * When true, setControlsVisible keeps the photo/video switch hidden, even for the mode that
     * asks for it.
     */
    public boolean sideControlsHidden = false;

    /**
     * Shows the photo/video switch beside the capture button, which only the basic mode has.
     */
    public final void setControlsVisible(boolean visible) {
        // The view is shown only when the caller asks for it and sideControlsHidden is false; in
        // every other case it is GONE and takes no layout space.
        videoSideControls.setVisibility(visible && !sideControlsHidden ? View.VISIBLE : View.GONE);
    }

    /**
     * Forwards media results to onPhotosCaptured, so both entry points share the same unlock and
     * result handling.
     */
    public final void onMediaCaptured(ArrayList<Uri> uris) {
        onPhotosCaptured(uris);
    }

    /**
     * Restarts the capture animation each time it ends, so the animation loops for as long as this
     * callback is registered. onPhotosCaptured and restoreCaptureState unregister it to end the
     * loop.
     */
    public final Animatable2Compat.AnimationCallback captureCallback = new Animatable2Compat.AnimationCallback() {
        @Override
        public void onAnimationEnd(Drawable drawable) {
            captureAnimation.start();
        }
    };

    /**
     * Attaches scroll snapping and a one-time first-layout handler to the picker. It must run
     * after setupModesRecycler, because it uses the recycler and adapter built there.
     */
    public final void setupModeListeners() {
        modesAdapter.modeChangeListener = new HandlerQuitCallback(this);

        // Listen for scroll changes
        modesRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView r, int newState) {
                CameraActivity activity = CameraActivity.this;
                LinearLayoutManager layoutManager = (LinearLayoutManager) activity.modesRecycler.getLayoutManager();
                if (layoutManager == null)
                    return;

                // The first visible item is the one measured. When the layout manager or that view
                // is missing, the event is dropped.
                View centerView = layoutManager.findViewByPosition(layoutManager.findFirstVisibleItemPosition());
                if (centerView == null)
                    return;

                // This is the same arithmetic as getItemCenterOffset: left + width/2 -
                // screenWidth/2. On a 1080 px screen, an item at left 380 and 200 px wide gives
                // 380 - 540 + 100 = -60, so the list scrolls 60 px back; an item at left 440 gives
                // 0, and its mode is chosen.
                int itemStart = centerView.getLeft() - activity.screenWidth / 2;
                int offset = centerView.getWidth() / 2 + itemStart;
                // A non-zero offset starts another smooth scroll, which ends in a further state
                // change. Snapping therefore repeats until the item sits exactly on the screen
                // centre.
                if (offset != 0) {
                    activity.modesRecycler.smoothScrollBy(offset, 0);
                }
                else {
                    // show layout
                    activity.modesRecycler.setVisibility(View.VISIBLE);

                    // newState 0 is RecyclerView.SCROLL_STATE_IDLE. A centred item seen mid-drag
                    // or mid-settle only makes the picker visible.
                    if (newState == 0 && !activity.isTransitioning) {
                        // idle state
                        Object tag = centerView.getTag();
                        // A centre view with no tag falls back to position 1. That value is also
                        // stored in modePosition, which is the field this activity reads as the
                        // current mode position.
                        if (tag == null) {
                            activity.modePosition = 1;
                            activity.switchMode(1);
                        }
                        else {
                            // A tagged item carries a ModeItem whose position goes straight to
                            // switchMode, so it must match a case of selectMode.
                            ModeItem item = (ModeItem) tag;
                            activity.modePosition = item.position;
                            activity.switchMode(item.position);
                        }
                    }
                }

            }

            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                // No action needed
            }
        });

        // offset
        modesRecycler.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                CameraActivity activity = CameraActivity.this;
                // modePosition holds the mode position taken from the "CAMERA_MODE" extra (default
                // 1), so this is the offset of the starting mode's item. It is 0 when that item is
                // not laid out yet.
                int offset = activity.getItemCenterOffset(activity.modePosition);

                // Position 3 is SelfieDuosFragment in selectMode. For every other starting
                // position, the factory gets the current background handler before any switch
                // happens.
                if(activity.modePosition != 3) {
                    CameraFactory session = activity.viewModel.cameraFactory;
                    if (session != null) {
                        session.cameraHandler = activity.backgroundHandler;
                    }
                }

                // A non-zero offset scrolls the picker and leaves the choice to the idle handler.
                // A zero offset with no transition switches directly, because no scroll event
                // would follow.
                if (offset != 0 || activity.isTransitioning) {
                    activity.modesRecycler.smoothScrollBy(offset, 0);
                }
                else {
                    activity.switchMode(activity.modePosition);
                }

                // Removed on its first call, so the starting mode is applied once per picker setup
                // and not on every later layout pass.
                activity.modesRecycler.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * Returns how far the item's centre sits to the right of the screen centre, in pixels, and a
     * negative value when it sits to the left. Example: left 300, width 200 and screenWidth 1080
     * give 400 - 540 = -140. Returns 0 when the item has no view, which callers handle like an
     * item that is already centred.
     */
    public final int getItemCenterOffset(int itemPosition) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) modesRecycler.getLayoutManager();
        View itemView = layoutManager.findViewByPosition(itemPosition);
        if (itemView == null) {
            return 0; // pozycja nie jest dostępna
        }
        int itemStart = itemView.getLeft();
        int itemCenter = itemStart + (itemView.getWidth() / 2);
        int recyclerViewCenter = screenWidth / 2;
        return itemCenter - recyclerViewCenter;
    }

    /**
     * Passing true disables each non-null view in controlViews and stops picker scrolling. Passing
     * false re-enables the views through AppUtils and lets the picker scroll again. switchMode
     * passes true before a mode change; onPhotosCaptured and restoreCaptureState pass false
     * afterwards.
     */
    public final void setControlsEnabled(boolean disabled) {
        if (disabled) {
            controlsEnabled = true;
            for (View view : controlViews) {
                if (view != null) {
                    view.setEnabled(false);
                }
            }
            pickerLayoutManager.scrollEnabled = false;
        }
        else {
            controlsEnabled = false;
            AppUtils.enableViews(controlViews);
            pickerLayoutManager.scrollEnabled = true;
        }
    }

    /**
     * Builds the screen once per instance. It looks up views, pads the bottom bar for a software
     * navigation bar, reads the launch extras and the camera list, and wires listeners. It
     * finishes early on a missing intent, a missing capture-mode extra or no cameras, so code
     * after those checks can rely on all three.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both handlers post to the main thread, so their delayed tasks can touch views.
        delayedTaskHandler = new Handler(Looper.getMainLooper());
        timerHandler = new Handler(Looper.getMainLooper());
        orientationListener = new OrientationListener(this, this);
        coordinatorLayout = findViewById(ViewIds.activityMain);
        previewInteractions = findViewById(ViewIds.drawOnPreview);
        captureButton = findViewById(ViewIds.btnCamera);

        captureAnimation = AnimatedVectorDrawableCompat.create(this, DrawableResources.avd_anim_take_btn);
        captureButton.setImageDrawable(captureAnimation);
        // The capture button stays disabled until an enable path runs, such as onFocusChanged or
        // setControlsEnabled(false).
        captureButton.setEnabled(false);

        capturedImagePreview = findViewById(ViewIds.captured_image_preview);
        ImageView flashOn = findViewById(ViewIds.flashOnImg);
        ImageView flashOff = findViewById(ViewIds.flashOffImg);
        ImageView flashAuto = findViewById(ViewIds.flashAutoImg);
        ImageView flashTorch = findViewById(ViewIds.flashTorch);
        switchCameraButton = findViewById(ViewIds.switchCameraImg);
        frontFlashLayout = findViewById(ViewIds.front_flash);
        regularCameraButton = findViewById(ViewIds.regular_camera);
        wideCameraButton = findViewById(ViewIds.wide_camera);
        zoomSeekBar = findViewById(ViewIds.seekbar);
        zoomSlider = zoomSeekBar;
        flashButton = flashModeIcon;
        multiCameraSwitcher = findViewById(ViewIds.multi_camera_switcher);
        filterRowBottom = findViewById(ViewIds.filters_preview);
        filterScrollView = findViewById(ViewIds.filters_preview_scroll);
        guideline = findViewById(ViewIds.guideline6);
        filterRowTop = findViewById(ViewIds.filter_adjusters);
        filtersOn = findViewById(ViewIds.filters_on);
        filtersOff = findViewById(ViewIds.filters_off);
        filterOnIcon = filtersOn;
        filterOffIcon = filtersOff;
        orientationSensor = new OrientationSensor(this);
        hdrOnIcon = findViewById(ViewIds.hdr);
        hdrOffIcon = findViewById(ViewIds.hdr_off);
        // The HDR icons again, as the view model names them.
        activeIndicator = hdrOnIcon;
        idleIndicator = hdrOffIcon;
        overlayHolder = findViewById(ViewIds.hdr_wrapper);
        ImageView settings = findViewById(ViewIds.settings);
        ConstraintLayout bottomBar = findViewById(ViewIds.bottom_bar);
        ConstraintLayout topBar = findViewById(ViewIds.top_bar);

        ViewCompat.setOnApplyWindowInsetsListener(topBar, new TaskCallback(5, this, topBar));

        // navigation bar height, only when there is no hardware back or menu key
        boolean hasPermanentMenuKey = ViewConfiguration.get(this).hasPermanentMenuKey();
        int bottomInset;
        // Key code 4 is KEYCODE_BACK. A device with a hardware back or menu key gets no extra
        // padding. Otherwise the system navigation_bar_height dimension is read, and a missing
        // resource (identifier 0) also yields 0.
        if (!KeyCharacterMap.deviceHasKey(4) && !hasPermanentMenuKey) {
            Resources resources = getResources();
            int identifier = resources.getIdentifier("navigation_bar_height", "dimen", "android");
            if (identifier > 0) {
                bottomInset = resources.getDimensionPixelSize(identifier);
            } else {
                bottomInset = 0;
            }
        } else {
            bottomInset = 0;
        }
        if (bottomInset > 0) {
            // The bar gets 10 px on top of the navigation bar height, so 126 px becomes 136 px of
            // bottom padding. With no inset, the layout's own padding is left alone.
            bottomBar.setPadding(0, 0, 0, bottomInset + 10);
        }

        // resetFlashOff shows rightControls (off and torch), and resetFlashAuto shows leftControls
        // (all four). leftControls shares the flashViews array itself.
        flashViews = new View[]{flashAuto, flashOff, flashOn, flashTorch};
        frontFlashViews = new View[]{flashAuto, flashOff, flashOn};
        rightControls = new View[]{flashOff, flashTorch};
        leftControls = flashViews;
        // The array holds the field values as they are at this point. A view assigned to one of
        // these fields later is not picked up by it.
        controlViews = new View[]{switchCameraButton, wideCameraButton, regularCameraButton, capturedImagePreview, captureButton, flashAuto, flashOff, flashOn, flashTorch, previewInteractions, modesRecycler, zoomSeekBar};

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Read once per creation, so a changed setting takes effect only when the activity is
        // created again.
        vibrateOnCapture = prefs.getBoolean("vibrate_on_capture", true);

        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }

        // A launch without INTENT_CAPTURE_MODE finishes at once. An unrecognised value throws in
        // the switch below instead.
        String captureModeExtra = intent.getStringExtra("INTENT_CAPTURE_MODE");
        if (captureModeExtra == null) {
            finish();
            return;
        }
        // Defaults to 1, which selectMode maps to VideoFragment.
        modePosition = intent.getIntExtra("CAMERA_MODE", 1);

        // Both TEMP values hide the thumbnail, because their results go back to the caller. Only
        // the duos value also sets duosMode, which selectMode case 3 reads.
        switch (captureModeExtra) {
            case "MODE_SELFIE_DUOS_PHOTO":
                saveMode = CameraConstants.SaveMode.TEMP;
                duosMode = true;
                capturedImagePreview.setVisibility(View.INVISIBLE);
                break;
            case "ONE_PHOTO":
                saveMode = CameraConstants.SaveMode.TEMP;
                capturedImagePreview.setVisibility(View.INVISIBLE);
                break;
            case "REGULAR":
                saveMode = CameraConstants.SaveMode.REGULAR;
                break;
            default:
                throw new RuntimeException("Wrong intent filter");
        }

        // CAMERA CHECKS
        if ((cameraList = new CameraLoader(this).loadCameras()) == null) { // Acquire the list of cameras.
            FirebaseCrashlytics.getInstance().log("Cameras is null (no crash)");
            Toast.makeText(this, getString(StringIds.cant_open_camera), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        if (cameraList.isEmpty()) {
            FirebaseCrashlytics.getInstance().log("Cameras list is empty (no crash)");
            Toast.makeText(this, getString(StringIds.cant_open_camera), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // CameraSupport reports whether the list holds a back lens and a front lens. The switch
        // button is hidden unless both exist.
        MathUtils.CameraSupport support = new MathUtils.CameraSupport(cameraList);
        viewModel.saveMode = saveMode;
        viewModel.availableCameras = new ArrayList<>(cameraList);
        viewModel.cameraCallback = this;
        viewModel.previewInteractions = previewInteractions;
        // LENSES_POSITION picks the starting lens and defaults to the back one. It is mirrored
        // into viewModel.lensFacing, which resetFlashAuto compares with the front value.
        cameraId = intent.getIntExtra("LENSES_POSITION", CameraConstants.LENS_FACING_BACK);

        viewModel.lensFacing = cameraId;
        if (!support.back || !support.front) {
            switchCameraButton.setVisibility(View.INVISIBLE);
        }

        // Ready
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        ImageView timerOff = findViewById(ViewIds.timer_off);
        ImageView timerThree = findViewById(ViewIds.timer_3);
        ImageView timerTen = findViewById(ViewIds.timer_10);
        TextView timeoutText = findViewById(ViewIds.timeout);

        // Three shared listener classes are reused here, each with an index argument. In this
        // method no class and index pair is given to two views.
        timerModeIcon.setOnClickListener(new ModeOptionClickListener(this, 3));
        settings.setOnClickListener(new CaptureOptionClickListener(this, 4));
        hdrOnIcon.setOnClickListener(new ModeOptionClickListener(this, 4));
        hdrOffIcon.setOnClickListener(new ActionOptionClickListener(this, 4));

        timerOff.setOnClickListener(new CaptureOptionClickListener(this, 5));
        timerThree.setOnClickListener(new ModeOptionClickListener(this, 5));
        timerTen.setOnClickListener(new ActionOptionClickListener(this, 5));

        recordResolutionText.setOnClickListener(new CaptureOptionClickListener(this, 6));

        switchToVideoButton = findViewById(ViewIds.switch_to_video);
        stopRecordingButton = findViewById(ViewIds.stop_recording);
        switchToPhotoButton = findViewById(ViewIds.switch_to_photo);

        // Shared mutable holders for RecordTouchListener: a one-element array for the last Y,
        // flags for dragging and the initial hold phase, and the touch timestamp. After onCreate,
        // only that listener holds them.
        float[] touchLastY = new float[1];
        AtomicBoolean isDragActive = new AtomicBoolean(false);

        // Distances are given in dp and converted to pixels: a 24 dp threshold, a 40 dp drag
        // threshold, a 4 dp maximum upward drag and 7 dp of hysteresis.
        int threshold = DisplayUtils.dpToPx(this, 24);

        AtomicBoolean initialHoldPhase = new AtomicBoolean(true);

        int dragThreshold = DisplayUtils.dpToPx(this, 40);
        int maxDragUpDistance = DisplayUtils.dpToPx(this, 4);

        int dragStartHysteresis = DisplayUtils.dpToPx(this, 7);

        AtomicLong touchTimestamp = new AtomicLong();

        captureButton.setOnTouchListener(new RecordTouchListener(
                this,
                touchTimestamp,
                touchLastY,
                initialHoldPhase,
                dragThreshold,
                maxDragUpDistance,
                dragStartHysteresis,
                isDragActive,
                threshold,
                timeoutText));

        filtersOn.setOnClickListener(new CaptureOptionClickListener(this, 0));
        filtersOff.setOnClickListener(new ModeOptionClickListener(this, 0));

        recordHolder = findViewById(ViewIds.record_holder);
        recordIndicator = findViewById(ViewIds.record_indicator);
        recordChronometer = findViewById(ViewIds.record_time);
        // The base is set to now, so the chronometer reads zero before the first recording.
        recordChronometer.setBase(SystemClock.elapsedRealtime());

        capturedImagePreview.setOnClickListener(new ActionOptionClickListener(this, 0));
        wideCameraButton.setOnClickListener(new CaptureOptionClickListener(this, 1));
        regularCameraButton.setOnClickListener(new ModeOptionClickListener(this, 1));
        flashModeIcon.setOnClickListener(new ActionOptionClickListener(this, 1));

        flashAuto.setOnClickListener(new CaptureOptionClickListener(this, 2));
        flashOn.setOnClickListener(new ModeOptionClickListener(this, 2));
        flashTorch.setOnClickListener(new ActionOptionClickListener(this, 2));

        flashOff.setOnClickListener(new CaptureOptionClickListener(this, 3));
        switchCameraButton.setOnClickListener(new ActionOptionClickListener(this, 3));

        // Progress is reported with two decimals, and progressFloat is passed to setZoom as the
        // zoom value.
        zoomSeekBar.setDecimalScale(2);
        zoomSeekBar.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                // A move made by the pinch gesture is already applied to the camera.
                if (seekParams.fromUser && CameraViewModel.currentCamera != null) {
                    CameraViewModel.currentCamera.setZoom(seekParams.progressFloat);
                }
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
            }
        });

    }

    /**
     * Replaces whatever sits in the camera_types container with a fresh picker, layout manager and
     * adapter. onStart calls it on every start, so modesRecycler, pickerLayoutManager and
     * modesAdapter always refer to the newest picker.
     */
    public final void setupModesRecycler(CameraConstants.CaptureMode captureMode) {
        FrameLayout recyclerPlace = findViewById(ViewIds.camera_types);
        recyclerPlace.removeAllViews();

        modesRecycler = new ModesRecycler(this);
        // Starts invisible. The scroll handler in setupModeListeners shows it once an item is
        // centred.
        modesRecycler.setVisibility(View.INVISIBLE);
        modesRecycler.setClipToPadding(false);
        modesRecycler.setHasFixedSize(false);
        modesRecycler.setId(View.generateViewId());
        modesRecycler.setBackgroundColor(Color.parseColor("#B3000000"));

        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        recyclerPlace.addView(modesRecycler, params);

        pickerLayoutManager = new PickerLayoutManager(this);

        modesRecycler.setLayoutManager(pickerLayoutManager);
        // The adapter is given cameraList and the capture mode, so cameraList must already be
        // loaded by onCreate.
        modesAdapter = new ModesAdapter(cameraList, captureMode);
        modesRecycler.setAdapter(modesAdapter);
        ModesRecycler recycler = modesRecycler;
        // TutorialLayoutListener is attached as a separate global-layout listener on the same
        // picker.
        recycler.getViewTreeObserver().addOnGlobalLayoutListener(new TutorialLayoutListener(this, recycler));
    }

    /**
     * Order matters here. The camera is reset and the controls locked first. A background thread
     * is then started and handed to the factory before selectMode runs, so the factory already
     * holds the new handler when the fragment is chosen.
     */
    public final void switchMode(int position) {
        resetCamera();
        setControlsEnabled(true);
        startBackgroundThread();
        CameraFactory session = viewModel.cameraFactory;
        if (session != null) {
            session.cameraHandler = backgroundHandler;
        }

        CameraFragment camera = CameraViewModel.currentCamera;
        if (camera != null && !isStopped) {
            // After onPause (isStopped false), the old fragment is released first and the new mode
            // is selected from the release callback; otherwise it is selected at once.
            camera.release(() -> selectMode(position));
        } else {
            selectMode(position);
        }

        logScreenView(CameraViewModel.currentCamera, captureMode);
    }

    /**
     * Maps positions 0 to 4 onto the five fragment classes. If the current fragment already has
     * the target class, it is restarted in place. Otherwise the new fragment becomes
     * CameraViewModel.currentCamera and is committed into camera_modes. Any other position changes
     * nothing.
     */
    public final void selectMode(int position) {
        switch (position) {
            case 0:
                // A fresh fragment is built even when the current one is only restarted, and in
                // that case it is dropped.
                BaseCameraFragment proFragment = new ProControlsFragment();
                // Classes are compared by canonical name, so a subclass of the target class does
                // not count as the same mode.
                if (CameraViewModel.currentCamera != null && CameraViewModel.currentCamera.getClass().getCanonicalName().equals(ProControlsFragment.class.getCanonicalName())) {
                    CameraViewModel.currentCamera.restart();
                }
                else {
                    CameraViewModel.currentCamera = proFragment;
                    FragmentManager fm = getSupportFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();
                    ft.replace(ViewIds.camera_modes, CameraViewModel.currentCamera);
                    // commitNowAllowingStateLoss runs the replace before returning, and does not
                    // throw if the activity's state has already been saved.
                    ft.commitNowAllowingStateLoss();
                }

                setControlsVisible(false);
                flashModeIcon.setVisibility(View.VISIBLE);
                switchCameraButton.setVisibility(View.VISIBLE);
                break;
            case 1:
                BaseCameraFragment videoFragment = new VideoFragment();
                if (CameraViewModel.currentCamera != null && CameraViewModel.currentCamera.getClass().getCanonicalName().equals(VideoFragment.class.getCanonicalName())) {
                    CameraViewModel.currentCamera.restart();
                }
                else {
                    CameraViewModel.currentCamera = videoFragment;
                    FragmentManager fm = getSupportFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();
                    ft.replace(ViewIds.camera_modes, CameraViewModel.currentCamera);
                    ft.commitNowAllowingStateLoss();
                }

                // Only the VideoFragment position asks for the photo/video side controls.
                setControlsVisible(true);
                flashModeIcon.setVisibility(View.VISIBLE);
                switchCameraButton.setVisibility(View.VISIBLE);
                break;
            case 2:
                BaseCameraFragment portraitFragment = new PortraitFragment();
                if (CameraViewModel.currentCamera != null && CameraViewModel.currentCamera.getClass().getCanonicalName().equals(PortraitFragment.class.getCanonicalName())) {
                    CameraViewModel.currentCamera.restart();
                }
                else {
                    CameraViewModel.currentCamera = portraitFragment;
                    FragmentManager fm = getSupportFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();
                    ft.replace(ViewIds.camera_modes, CameraViewModel.currentCamera);
                    ft.commitNowAllowingStateLoss();
                }

                setControlsVisible(false);
                flashModeIcon.setVisibility(View.VISIBLE);
                switchCameraButton.setVisibility(View.VISIBLE);
                break;
            case 3:
                // The static flag is set before the fragment is created or restarted, so the
                // fragment sees duosMode from the launch intent.
                SelfieDuosFragment.sDuosActive = duosMode;
                BaseCameraFragment duosFragment = new SelfieDuosFragment();
                if (CameraViewModel.currentCamera != null && CameraViewModel.currentCamera.getClass().getCanonicalName().equals(SelfieDuosFragment.class.getCanonicalName())) {
                    CameraViewModel.currentCamera.restart();
                } else {
                    CameraViewModel.currentCamera = duosFragment;
                    FragmentManager fm = getSupportFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();
                    ft.replace(ViewIds.camera_modes, CameraViewModel.currentCamera);
                    ft.commitNowAllowingStateLoss();
                }

                setControlsVisible(false);
                // This mode hides both the flash icon and the lens switch. Every other case here
                // makes them visible again.
                flashModeIcon.setVisibility(View.INVISIBLE);
                switchCameraButton.setVisibility(View.INVISIBLE);
                break;
            case 4:
                BaseCameraFragment tinyPlanetFragment = new TinyPlanetFragment();
                if (CameraViewModel.currentCamera != null && CameraViewModel.currentCamera.getClass().getCanonicalName().equals(TinyPlanetFragment.class.getCanonicalName())) {
                    CameraViewModel.currentCamera.restart();
                } else {
                    CameraViewModel.currentCamera = tinyPlanetFragment;
                    FragmentManager fm = getSupportFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();
                    ft.replace(ViewIds.camera_modes, CameraViewModel.currentCamera);
                    ft.commitNowAllowingStateLoss();
                }

                setControlsVisible(false);
                flashModeIcon.setVisibility(View.VISIBLE);
                switchCameraButton.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Stores position as cameraId. The regular or wide button, whichever matches type, gets the
     * white_ripple background, and the other is cleared to transparent.
     */
    public final void setCameraType(int position, CameraConstants.CAMERA_TYPE type) {
        cameraId = position;
        if (type.equals(CameraConstants.CAMERA_TYPE.REGULAR)) {
            wideCameraButton.setBackgroundColor(Color.TRANSPARENT);
            regularCameraButton.setBackgroundColor(getResources().getColor(ColorRes.white_ripple, null));
        }
        else {
            wideCameraButton.setBackgroundColor(getResources().getColor(ColorRes.white_ripple, null));
            regularCameraButton.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * Shows the generic error toast and finishes without setting a result.
     */
    public final void showErrorAndFinish() {
        Toast.makeText(this, getString(StringIds.error_occured), Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * First maps the request onto flashMode according to flashType, then pushes flashMode to the
     * controller if one exists. REAL keeps the four modes as they are. SCREEN_1 maps only ON and
     * OFF, to FRONT_ON and FRONT_OFF. Any other type also maps AUTO to FRONT_AUTO. A request with
     * no mapping leaves flashMode as it was, and that earlier value is what gets pushed.
     */
    public final void setFlashMode(CameraConstants.FLASH mode) {
        if (flashType.equals(CameraConstants.FLASH_TYPE.REAL)) {
            switch (mode) {
                case AUTO:
                    flashMode = CameraConstants.FLASH.AUTO;
                    break;
                case ON:
                    flashMode = CameraConstants.FLASH.ON;
                    break;
                case TORCH:
                    flashMode = CameraConstants.FLASH.TORCH;
                    break;
                case OFF:
                    flashMode = CameraConstants.FLASH.OFF;
                    break;
            }
        }
        else {
            // Example: SCREEN_1 with AUTO matches no case, so an earlier FRONT_OFF stays in
            // flashMode and is sent to the controller again.
            if (flashType.equals(CameraConstants.FLASH_TYPE.SCREEN_1)) {
                switch (mode) {
                    case ON:
                        flashMode = CameraConstants.FLASH.FRONT_ON;
                        break;
                    case OFF:
                        flashMode = CameraConstants.FLASH.FRONT_OFF;
                        break;
                }
            }
            else {
                switch (mode) {
                    case AUTO:
                        flashMode = CameraConstants.FLASH.FRONT_AUTO;
                        break;
                    case ON:
                        flashMode = CameraConstants.FLASH.FRONT_ON;
                        break;
                    case OFF:
                        flashMode = CameraConstants.FLASH.FRONT_OFF;
                        break;
                }
            }
        }

        CameraViewModel model = viewModel;
        CameraConstants.FLASH currentFlash = flashMode;
        CameraConstants.FLASH_TYPE currentType = flashType;
        // With no controller, only the field changes.
        if (model.cameraController != null) {
            if (currentType.equals(CameraConstants.FLASH_TYPE.REAL)) {
                switch (currentFlash) {
                    case AUTO:
                        model.cameraController.setFlash(CameraConstants.FLASH.AUTO);
                        break;
                    // For REAL flash, ON and OFF also switch the torch off and TORCH switches it
                    // on. AUTO leaves the torch as it was.
                    case ON:
                        model.cameraController.setFlash(CameraConstants.FLASH.ON);
                        model.cameraController.setTorch(false);
                        break;
                    case TORCH:
                        model.cameraController.setFlash(CameraConstants.FLASH.TORCH);
                        model.cameraController.setTorch(true);
                        break;
                    case OFF:
                        model.cameraController.setFlash(CameraConstants.FLASH.OFF);
                        model.cameraController.setTorch(false);
                        break;
                }
            }
            else if (currentType.equals(CameraConstants.FLASH_TYPE.SCREEN_1)) {
                switch (currentFlash) {
                    case FRONT_ON:
                        model.cameraController.setFlash(CameraConstants.FLASH.FRONT_ON);
                        break;
                    case FRONT_OFF:
                        model.cameraController.setFlash(CameraConstants.FLASH.FRONT_OFF);
                        break;
                }
            }
            else {
                // Non-REAL types forward FRONT_* values unchanged. A REAL value left in flashMode
                // from earlier matches no case here and sends nothing.
                switch (currentFlash) {
                    case FRONT_ON:
                        model.cameraController.setFlash(CameraConstants.FLASH.FRONT_ON);
                        break;
                    case FRONT_OFF:
                        model.cameraController.setFlash(CameraConstants.FLASH.FRONT_OFF);
                        break;
                    case FRONT_AUTO:
                        model.cameraController.setFlash(CameraConstants.FLASH.FRONT_AUTO);
                        break;
                }
            }
        }
    }

    /**
     * true sets the window brightness to 1 and shows the front_flash overlay. false hides the
     * overlay and writes the window attributes back, setting brightness to 1 again only when the
     * camera_screen_max preference (default true) is on.
     */
    public final void setFullBrightness(boolean enable) {
        if (enable) {
            WindowManager.LayoutParams layout = getWindow().getAttributes();
            layout.screenBrightness = 1F;
            getWindow().setAttributes(layout);

            frontFlashLayout.setVisibility(View.VISIBLE);
        } else {
            frontFlashLayout.setVisibility(View.GONE);

            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);

            boolean setMaxBrightness = pref.getBoolean("camera_screen_max", true);

            WindowManager.LayoutParams layout = getWindow().getAttributes();

            if(setMaxBrightness) {
                layout.screenBrightness = 1F;
            }

            getWindow().setAttributes(layout);
        }
    }

    /**
     * Hides every flash choice, then shows the set for the current lens: auto, off and on for the
     * front lens, all four for any other. It then selects AUTO through setFlashMode, so the stored
     * mode depends on flashType.
     */
    public final void resetFlashAuto() {
        AppUtils.hideViews(rightControls);
        AppUtils.hideViews(leftControls);

        if (viewModel.lensFacing == CameraConstants.LENS_FACING_FRONT.intValue()) {
            for (View inFront : frontFlashViews) {
                inFront.setVisibility(View.VISIBLE);
            }
        } else {
            for (View left : leftControls) {
                left.setVisibility(View.VISIBLE);
            }
        }

        setFlashMode(CameraConstants.FLASH.AUTO);
        // An INVISIBLE icon, as in the duos mode, keeps its old image, but the white tint is
        // reapplied either way.
        if (flashModeIcon.getVisibility() != View.INVISIBLE) {
            flashModeIcon.setImageResource(DrawableResources.ic_flash_auto);
        }
        flashModeIcon.setColorFilter(Color.WHITE);
    }

    /**
     * Hides both flash groups, shows only off and torch, then selects OFF. setFlashMode turns that
     * into OFF or FRONT_OFF, depending on flashType.
     */
    public final void resetFlashOff() {
        AppUtils.hideViews(leftControls);
        AppUtils.hideViews(frontFlashViews);

        for (View view : rightControls) {
            view.setVisibility(View.VISIBLE);
        }

        setFlashMode(CameraConstants.FLASH.OFF);
        if (flashModeIcon.getVisibility() != View.INVISIBLE) {
            flashModeIcon.setImageResource(DrawableResources.ic_flash_off);
        }
        flashModeIcon.setColorFilter(Color.WHITE);
    }

    /**
     * Requires CameraViewModel.currentCamera to be non-null, because its viewModel is read without
     * a check. Clears any previous focus, then focuses at focusX, focusY within an area the size
     * of the touch overlay. With no view model or controller, it does nothing.
     */
    public final void updateFocusPoint() {
        BaseCameraFragment camera = CameraViewModel.currentCamera;
        int width = previewInteractions.getWidth();
        int height = previewInteractions.getHeight();
        float x = focusX;
        float y = focusY;
        CameraViewModel model = camera.viewModel;
        if (model != null) {
            CameraController controller = model.cameraController;
            if (controller != null) {
                controller.resetFocus();
                model.cameraController.focusAt(new ImageSize(width, height), x, y);
            }
        }
    }

    /**
     * Re-enables the capture button on every focus result. A successful focus posts
     * PreviewToggleRunnable on delayedTaskHandler, so onPause or stopRecordingUi cancels it. A
     * failed focus clears the drawn overlay unless focus is locked.
     */
    public final void onFocusChanged(boolean focused) {
        AppUtils.enableViews(captureButton);
        if (focused) {
            // waits 3 seconds
            Log.i("TAG", "onFocused: ");
            delayedTaskHandler.postDelayed(new PreviewToggleRunnable(this, 0), 3050);
        }
        else {
            PreviewInteractions interactions = previewInteractions;
            interactions.clearScreen = !interactions.focusLocked;
            interactions.invalidate();
        }
    }

    public final void onPhotosCaptured(ArrayList<Uri> image) {
        // The capture flag is cleared, the looping animation stopped and the controls unlocked
        // before the result is checked, so even a null list leaves the screen usable.
        isCapturing.set(false);
        captureAnimation.stop();
        captureAnimation.unregisterAnimationCallback(captureCallback);
        setControlsEnabled(false);

        if(image == null) {
            return;
        }

        for(Uri uri : image) {
            // A single EMPTY entry fails the whole batch. The current mode is selected again
            // through switchMode, and nothing is returned or shown, even in TEMP mode.
            if (uri.equals(Uri.EMPTY)) {
                switchMode(modePosition);
                Toast.makeText(this, getString(StringIds.failed_to_capture_photo), Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // TEMP mode hands the whole list back as CAMERA_TEMP_IMAGES with RESULT_OK. finish is
        // called right after the camera release is requested, without waiting for its callback.
        if (saveMode.equals(CameraConstants.SaveMode.TEMP)) {
            Intent intent = new Intent();
            intent.putParcelableArrayListExtra("CAMERA_TEMP_IMAGES", image);
            setResult(Activity.RESULT_OK, intent);

            CameraFragment fragment = CameraViewModel.currentCamera;
            if(fragment != null) {
                fragment.release(new HandlerQuitCallback(this));
            }
            finish();
        }
        else {
            if(AppUtils.areAdsShown(this)) {
                AdLoader ad = adLoader;
                // An ad is requested only when adDueOnCapture is true. The flag is toggled on every
                // regular capture, so requests happen on alternate captures.
                if(ad != null && adDueOnCapture) {
                    AdRequest.Builder builder = new AdRequest.Builder();
                    ad.loadAd(new AdRequest(builder));
                }
            }

            // The flag flips on every regular capture, even when ads are not shown or no loader
            // exists.
            adDueOnCapture = !adDueOnCapture;
            // show latest image
            lastImageUri = AppUtils.getLatestMediaUri(this);
            if (lastImageUri.equals(Uri.EMPTY)) {
                return;
            }

            capturedImagePreview.setVisibility(View.VISIBLE);

            // Glide refuses to start loads for a destroyed activity, so the load is skipped while
            // finishing or destroyed. The image is decoded at the view's size and centre-cropped,
            // with a 300 ms cross-fade.
            if (!isFinishing() && !isDestroyed()) {
                RequestBuilder<Drawable> full = Glide.with(this).load(lastImageUri).override(capturedImagePreview.getWidth(), capturedImagePreview.getHeight()).centerCrop();

                DrawableTransitionOptions transitionOptions = DrawableTransitionOptions.withCrossFade(300);
                full.transition(transitionOptions).into(capturedImagePreview);
            }
        }
    }

    /**
     * Positions the preview for a capture size. When the size's ratio differs from the screen's,
     * the preview and the touch overlay are both shifted down by the guideline's top; otherwise
     * both sit at 0. The overlay gets the size with width and height swapped, so 1920x1080 gives
     * previewWidth 1080 and previewHeight 1920. Always returns 0.
     */
    public final int applyPreviewSize(ImageSize size) {
        View view = viewModel.previewTextureView;
        ImageSize screenSize = ScreenUtils.getScreenSize(this);
        int top = guideline.getTop();
        float offset;
        if (!size.ratio.equals(screenSize.ratio)) {
            offset = top;
            view.setTranslationY(offset);
        } else {
            offset = 0.0F;
            view.setTranslationY(0.0F);
        }
        translationOffset = offset;
        PreviewInteractions interactions = previewInteractions;
        interactions.previewWidth = size.height;
        interactions.previewHeight = size.width;
        interactions.requestLayout();
        previewInteractions.setTranslationY(translationOffset);
        previewInteractions.invalidate();
        return 0;
    }

    /**
     * Disables capture, resets the camera and shows the filters-off icon. It then drops every
     * pending task on both handlers, so no delayed step fires afterwards, and stops the current
     * fragment if there is one.
     */
    public final void stopRecordingUi() {
        captureButton.setEnabled(false);
        resetCamera();

        if (filtersOn != null)
            filtersOn.setVisibility(View.GONE);
        if (filtersOff != null)
            filtersOff.setVisibility(View.VISIBLE);

        delayedTaskHandler.removeCallbacksAndMessages(null);
        timerHandler.removeCallbacksAndMessages(null);

        CameraFragment fragment = CameraViewModel.currentCamera;
        if (fragment != null) {
            fragment.stop();
        }
    }

    /**
     * In PHOTO mode this takes a still; in any other mode each call toggles recording. It is
     * declared to throw Exception, so callers must catch it.
     */
    public final void onCaptureButtonClick() throws Exception {
        if (captureMode.equals(CameraConstants.CaptureMode.PHOTO)) {
            if (hdrOnIcon.getVisibility() == View.VISIBLE)
                Toast.makeText(this, StringIds.hold_device_steady, Toast.LENGTH_SHORT).show();

            if (vibrateOnCapture)
                vibrator.vibrate(VibrationEffect.createOneShot(10, 200));

            // The loop is registered and started only when idle, so a press during a running
            // capture does not restart it.
            if (!captureAnimation.isRunning()) {
                captureAnimation.registerAnimationCallback(captureCallback);
                captureAnimation.start();
            }

            // The flag is set before capture, so a fast result that clears it in onPhotosCaptured
            // is not overwritten afterwards. capture needs a current fragment and receives the
            // inherited textureFilter.
            isCapturing.set(true);
            CameraViewModel.currentCamera.capture(textureFilter);
        }
        else {
           if (iconAnimations == null) {
               iconAnimations = new RecordIconAnimator(CameraActivity.this, captureButton);
           }

           // recording picks the direction: true stops the recording and restores the controls,
           // false starts one.
           if (recording) {
               // The recorder is stopped while holding the view model's lock, so this waits for
               // any other code that holds it.
               synchronized (viewModel) {
                   // A start that failed kept no recorder.
                   if (viewModel.videoRecorder != null)
                       viewModel.videoRecorder.stop();
               }
               AppUtils.enableViews(controlViews);
               recording = false;

               RecordIconAnimator animator = iconAnimations;
               // The first toggle only marks the animator as started and plays nothing. After
               // that, each press alternates between the forward and reverse animations.
               if (!animator.started) {
                   animator.started = true;
               } else {
                   boolean reversed = animator.reversed;
                   AppCompatImageView button = animator.button;
                   if (reversed) {
                       AnimatedVectorDrawableCompat reverseAnimation = animator.reverseAnimation;
                       button.setImageDrawable(reverseAnimation);
                       reverseAnimation.start();
                       animator.reversed ^= true;
                   } else {
                       AnimatedVectorDrawableCompat forwardAnimation = animator.forwardAnimation;
                       button.setImageDrawable(forwardAnimation);
                       forwardAnimation.start();
                       animator.reversed ^= true;
                   }
               }

               // Saves the elapsed time as a negative number: a base set 5000 ms ago gives -5000,
               // which the next start adds back.
               recordedOffset = recordChronometer.getBase() - SystemClock.elapsedRealtime();
               recordChronometer.stop();
               recordIndicator.clearAnimation();
           } else {
               // Before recording starts, the lens switch, the thumbnail and a visible
               // multi-camera switcher fade out, the picker is disabled, and the focus overlay
               // stops taking touches.
               fadeOutAndInvisible(switchCameraButton);
               fadeOutAndInvisible(capturedImagePreview);
               if (multiCameraSwitcher.getVisibility() == View.VISIBLE) {
                   fadeOutAndInvisible(multiCameraSwitcher);
               }
               modesRecycler.setEnabled(false);
               FocusOverlay overlay = previewInteractions.overlay;
               if(overlay != null) {
                   overlay.touchEnabled = false;
               }
               fadeOutAndHide(switchToPhotoButton);
               fadeIn(stopRecordingButton);

               RecordIconAnimator animator = iconAnimations;
               if (!animator.started) {
                   animator.started = true;
               } else {
                   boolean reversed = animator.reversed;
                   AppCompatImageView button = animator.button;
                   if (reversed) {
                       AnimatedVectorDrawableCompat reverseAnimation = animator.reverseAnimation;
                       button.setImageDrawable(reverseAnimation);
                       reverseAnimation.start();
                       animator.reversed ^= true;
                   } else {
                       AnimatedVectorDrawableCompat forwardAnimation = animator.forwardAnimation;
                       button.setImageDrawable(forwardAnimation);
                       forwardAnimation.start();
                       animator.reversed ^= true;
                   }
               }

               // recording becomes true after startRecording is requested, so the next press takes
               // the stop branch. The chronometer base moves back by recordedOffset, so the count
               // continues from the last stop.
               CameraViewModel.currentCamera.startRecording();
               AppUtils.enableViews(controlViews);
               recording = true;
               recordHolder.setVisibility(View.VISIBLE);
               recordChronometer.setBase(SystemClock.elapsedRealtime() + recordedOffset);
               recordChronometer.start();

               // blinking record indicator
               Animation animation = new AlphaAnimation(0.0F, 1.0F);
               // Alpha runs from 0 to 1 in 350 ms and back again, starts 100 ms late, and repeats
               // until clearAnimation in the stop branch. One full blink takes 700 ms.
               animation.setDuration(350L);
               animation.setStartOffset(100L);
               animation.setRepeatMode(Animation.REVERSE);
               animation.setRepeatCount(Animation.INFINITE);
               recordIndicator.startAnimation(animation);
           }
        }
    }

    /**
     * Posts a StepRunnable with argument 22 to delayedTaskHandler, 300 ms later. The null check
     * covers calls made before onCreate creates the handler. onPause, onDestroy and
     * stopRecordingUi drop the pending post.
     */
    public final void scheduleDelayedAction() {
        Handler handler = delayedTaskHandler;
        if (handler != null) {
            handler.postDelayed(new StepRunnable(this, 22), 300);
        }
    }

    /**
     * With ignoreDisable set, leaves fullscreen and posts a MainThreadTask on mainHandler after
     * 1300 ms. In every case it stops the looping capture animation and unlocks the controls, as
     * onPhotosCaptured does.
     */
    public final void restoreCaptureState(boolean ignoreDisable) {
        if (ignoreDisable) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            mainHandler.postDelayed(new androidx.activity.MainThreadTask(this, 18), 1300);
        }
        captureAnimation.stop();
        captureAnimation.unregisterAnimationCallback(captureCallback);
        setControlsEnabled(false);
    }

    // Lifecycle
    @Override
    public final void onDestroy() {
        // Clears pending posts on both handlers and empties the static currentCamera slot.
        // onRestart reads a null slot as the signal to relaunch the activity.
        super.onDestroy();
        delayedTaskHandler.removeCallbacksAndMessages(null);
        timerHandler.removeCallbacksAndMessages(null);
        CameraViewModel.currentCamera = null;
    }

    @Override
    public final void onPause() {
        // Teardown runs in this order: reset the camera, release the preview view, drop pending
        // posts, release the fragment, stop orientation input, and finally detach the preview view
        // from the layout.
        super.onPause();
        resetCamera();

        AspectRatioCameraView view = viewModel.previewTextureView;
        if (view != null) {
            view.release();
        }

        delayedTaskHandler.removeCallbacksAndMessages(null);
        timerHandler.removeCallbacksAndMessages(null);

        CameraFragment fragment = CameraViewModel.currentCamera;
        if (fragment != null) {
            // isStopped becomes false here, so a later switchMode releases the fragment before
            // selecting a mode.
            isStopped = false;
            fragment.release(new CameraStopCallback(this));
        }

        orientationListener.disable();
        OrientationSensor sensor = orientationSensor;
        // Unregistering and clearing the listener lets onStart's listener != this check register
        // the sensor again.
        sensor.sensorManager.unregisterListener(sensor);
        sensor.listener = null;

        AspectRatioCameraView previewView = viewModel.previewTextureView;
        if (previewView != null) {
            coordinatorLayout.removeView(previewView);
        }
    }

    @Override
    public final void onRestart() {
        // Returns when a fragment is still held. Otherwise it starts this activity again with its
        // original intent and finishes this instance without a transition animation, so onCreate
        // runs from scratch.
        super.onRestart();
        boolean pass = CameraViewModel.currentCamera == null;
        if (!pass) {
            return;
        }

        startActivity(getIntent());
        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Only REGULAR mode refreshes the thumbnail; TEMP modes keep the hidden thumbnail set in
        // onCreate. A null or EMPTY result hides it, and unlike onPhotosCaptured, no cross-fade is
        // used.
        if (saveMode.equals(CameraConstants.SaveMode.REGULAR)) {
            if (capturedImagePreview == null) {
                capturedImagePreview = findViewById(ViewIds.captured_image_preview);
            }
            if (capturedImagePreview != null) {
                lastImageUri = AppUtils.getLatestMediaUri(this);
                if (!isFinishing()) {
                    if (lastImageUri != null && !lastImageUri.equals(Uri.EMPTY)) {
                        capturedImagePreview.setVisibility(View.VISIBLE);
                        RequestBuilder<Drawable> full = Glide.with(this).load(lastImageUri).override(capturedImagePreview.getWidth(), capturedImagePreview.getHeight()).centerCrop();
                        full.into(capturedImagePreview);
                    } else {
                        capturedImagePreview.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
    }

    @Override
    public final void onStart() {
        // Runs its own setup first and calls super.onStart at the end. It posts a MainThreadStep
        // after 4000 ms, re-registers orientation input, starts the background thread, and
        // rebuilds the mode picker and its listeners.
        mainHandler.postDelayed(new androidx.activity.MainThreadStep(this, 17), 4000);

        orientationListener.enable();
        OrientationSensor sensor = orientationSensor;
        // Registration is skipped when this activity is already the listener or the device has no
        // such sensor. The last argument is the sampling period in microseconds: 24000 µs, which
        // is 24 ms.
        if (sensor.listener != this) {
            Sensor rotationSensor = sensor.sensor;
            if (rotationSensor != null) {
                sensor.listener = this;
                sensor.sensorManager.registerListener(sensor, rotationSensor, 24000);
            }
        }

        startBackgroundThread();
        // The same handler goes to both the view model and the factory, so camera work from either
        // one runs on the thread just started.
        Handler handler = viewModel.cameraHandler = backgroundHandler;
        CameraFactory session = viewModel.cameraFactory;
        if (session != null) {
            session.cameraHandler = handler;
        }

        // Stops a capture animation that is still running from before the activity went into the
        // background.
        if (captureButton != null && captureAnimation.isRunning()) {
            captureAnimation.stop();
            captureAnimation.unregisterAnimationCallback(captureCallback);
        }

        setupModesRecycler(captureMode);
        // Cleared before the listeners are attached, so the first-layout handler can switch mode
        // directly.
        isTransitioning = false;
        setupModeListeners();

        if (previewInteractions != null) {
            Context context = previewInteractions.appContext;
            // The grid-lines preference is read on every start, so a change in settings shows once
            // the user returns to the camera.
            previewInteractions.showGrid = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("grid_lines", false);
        }

        super.onStart();
    }
}
