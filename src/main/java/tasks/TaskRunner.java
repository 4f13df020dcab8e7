/*
 * Runs one of eighteen unrelated actions, chosen by the integer kind given at construction, so a
 * single Runnable type can be posted to handlers, executors and threads for many call sites. Each
 * branch casts target and argument to the types it expects, so a caller must pair each kind with
 * matching objects, or run fails with a ClassCastException. Nothing is kept between runs; every
 * call reads only the three final fields and the objects they reference. Branches return directly,
 * and any kind other than 1 to 17 falls through to the default save-result branch.
 */
package tasks;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.StrictMode;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.j_2;
import work.ConstraintTrackingWorker;

import com.google.android.material.datepicker.h0_2;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.perf.metrics.AppStartTrace;
import com.google.firebase.perf.util.Timer;
import com.ralmerel.camera.Camera2;
import com.ralmerel.camera.activities.CameraActivity;
import com.ralmerel.camera.background.services.PortraitApplyBackgroundService;
import com.ralmerel.camera.background.services.SelfieDuosApplyBackgroundService;
import com.ralmerel.common.ImageSize;

import java.io.File;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Callable;

import perfdata.GaugeReading;
import com.google.firebase.perf.v1.ApplicationProcessState;
import com.google.firebase.perf.v1.TraceMetric;

import s2.v_2;

import futures.BaseFuture;
import futures.Settable;

import invalidation.ObserverRegistry;
import invalidation.TableTracker;
import invalidation.TableTracker$Observer;

import threading.Task;
import threading.Task$Owner;
import threading.ThreadConfig;

import app.camera.background.BackgroundNotifications;

import app.camera.ui.PreviewTextureListener;
import app.camera.ui.SelfieDuosFragment;

import imagesaver.MediaSaveTask;
import imagesaver.SaveResult;

import events.Event;
import events.EventSubscriber;

import gauges.GaugeCollector;

import com.google.firebase.perf.transport.TransportManager;
import com.google.firebase.perf.transport.PendingPerfEvent;

import com.google.common.util.concurrent.ListenableFuture;

import listeners.ImageResultCallback;

import com.google.android.material.R;

import app.inputmethod.WrappedCallback;

import app.camera.TaskCallback;

/**
 * Instances hold no state of their own beyond the constructor values, so the same runner can be
 * run more than once, repeating its action each time.
 */
public final class TaskRunner implements Runnable {
    /**
     * Selects the branch in run; values outside 1 to 17, including 0 and negatives, reach the
     * default branch.
     */
    public final int kind;
    /**
     * The receiver of the action; its expected type differs per kind, such as TableTracker for 2
     * or Camera2 for 13.
     */
    public final Object target;
    /**
     * The data the action needs; for kind 1 and the default branch it must be a Context.
     */
    public final Object argument;

    public TaskRunner(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 1: {
                Context context = (Context) this.argument;
                Handler handler = new Handler(Looper.getMainLooper());
                // Math.max(1000, 1) is 1000, so the random extra delay lies in 0 to 999 ms; a draw
                // of 250 gives a post after 5250 ms, and the total always falls between 5000 and
                // 5999 ms.
                int extraDelay = new Random().nextInt(Math.max(1000, 1));
                handler.postDelayed(new j_2(context, 1), extraDelay + 5000);
                return;
            }
            case 2: {
                TableTracker client = (TableTracker) this.target;
                String[] tables = (String[]) this.argument;
                ObserverRegistry registry = client.registry;
                // Each holder receives a fresh copy of the array, so a holder that alters it
                // cannot change the caller's array.
                String[] names = Arrays.copyOf(tables, tables.length);
                // Iterating under the map's lock blocks any other code that synchronizes on the
                // same map from changing it while notifications are sent.
                synchronized (registry.observerMap) {
                    Iterator<Map.Entry<ObserverRegistry.TableObserver, ObserverRegistry.ObserverHolder>> iterator =
                            registry.observerMap.iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<ObserverRegistry.TableObserver, ObserverRegistry.ObserverHolder> entry = iterator.next();
                        ObserverRegistry.TableObserver observer = entry.getKey();
                        ObserverRegistry.ObserverHolder holder = entry.getValue();
                        // The client's own observer does not get the change it reported.
                        if (!(observer instanceof TableTracker$Observer)) {
                            holder.notifyTables(names);
                        }
                    }
                }
                return;
            }
            case 3: {
                v_2 starter = (v_2) this.target;
                Settable foregroundFuture = (Settable) this.argument;
                // When k's value is a cancelled state, the settable is cancelled with interruption
                // allowed instead of being chained to the future from getForegroundInfoAsync on n.
                if (!(starter.k.value instanceof BaseFuture.CancelledState)) {
                    foregroundFuture.setFuture(starter.n.getForegroundInfoAsync());
                } else {
                    foregroundFuture.cancel(true);
                }
                return;
            }
            case 4: {
                ConstraintTrackingWorker worker = (ConstraintTrackingWorker) this.target;
                ListenableFuture innerFuture = (ListenableFuture) this.argument;
                // Checking q and completing r under the lock on p keeps that check and the
                // completion from interleaving with other code holding the same lock.
                synchronized (worker.p) {
                    // While q is set, r completes with a new Result.Retry and innerFuture is never
                    // attached.
                    if (worker.q) {
                        Settable<androidx.work.ListenableWorker.Result> future = worker.r;
                        future.set(new androidx.work.ListenableWorker.Result.Retry());
                    } else {
                        worker.r.setFuture(innerFuture);
                    }
                }
                return;
            }
            case 5: {
                com.google.android.material.datepicker.d_2 watcher =
                        (com.google.android.material.datepicker.d_2) this.target;
                String formatString = (String) this.argument;
                TextInputLayout layout = watcher.k;
                Context context = layout.getContext();
                // The error text has three lines: the invalid-format message, the expected
                // pattern, and today's date from h0_2.f() formatted with m.
                String invalidFormat = context.getString(R.string.mtrl_picker_invalid_format);
                String useLine = String.format(context.getString(R.string.mtrl_picker_invalid_format_use),
                        formatString.replace(' ', '\u00a0'));
                String exampleLine = String.format(context.getString(R.string.mtrl_picker_invalid_format_example),
                        watcher.m.format(new Date(h0_2.f().getTimeInMillis())).replace(' ', '\u00a0'));
                layout.setError(invalidFormat + "\n" + useLine + "\n" + exampleLine);
                watcher.a();
                return;
            }
            case 6: {
                Map.Entry subscriberEntry = (Map.Entry) this.target;
                Event event = (Event) this.argument;
                ((EventSubscriber) subscriberEntry.getKey()).handle(event);
                return;
            }
            case 7: {
                ThreadConfig config = (ThreadConfig) this.target;
                Runnable delegate = (Runnable) this.argument;
                // Priority and StrictMode policy are applied to the current thread before the
                // delegate runs, and nothing restores them afterwards, so they remain in force for
                // later work on that thread; a null policy keeps the thread's current one.
                android.os.Process.setThreadPriority(config.priority);
                StrictMode.ThreadPolicy policy = config.threadPolicy;
                if (policy != null) {
                    StrictMode.setThreadPolicy(policy);
                }
                delegate.run();
                return;
            }
            case 8: {
                Callable callable = (Callable) this.target;
                Task.Completer completer = (Task.Completer) this.argument;
                try {
                    // The callable's return value or its Exception completes the owner's future;
                    // an Error is not caught, so it leaves this branch without completing the
                    // future.
                    Object result = callable.call();
                    ((Task$Owner) completer).this$0.set(result);
                } catch (Exception e) {
                    ((Task$Owner) completer).this$0.setException(e);
                }
                return;
            }
            case 9: {
                Runnable runnable = (Runnable) this.target;
                Task.Completer completer = (Task.Completer) this.argument;
                try {
                    // Only a thrown Exception reaches the completer here; a normal return of the
                    // runnable does not touch it.
                    runnable.run();
                } catch (Exception e) {
                    ((Task$Owner) completer).this$0.setException(e);
                }
                return;
            }
            case 10: {
                AppStartTrace trace = (AppStartTrace) this.target;
                TraceMetric.Builder builder = (TraceMetric.Builder) this.argument;
                // p() produces the finished record from the builder, which is then logged with the
                // FOREGROUND_BACKGROUND state whatever the app's actual state is.
                TraceMetric record = (TraceMetric) builder.p();
                ApplicationProcessState state = ApplicationProcessState.FOREGROUND_BACKGROUND;
                trace.transportManager.log(record, state);
                return;
            }
            case 11: {
                GaugeCollector collector = (GaugeCollector) this.target;
                Timer timer = (Timer) this.argument;
                // A null reading is dropped, so readings only ever receives non-null values.
                GaugeReading reading = collector.collectReading(timer);
                if (reading != null) {
                    collector.readings.add(reading);
                }
                return;
            }
            case 12: {
                TransportManager dispatcher = (TransportManager) this.target;
                PendingPerfEvent pending = (PendingPerfEvent) this.argument;
                // The pending event's builder and app state are passed to syncLog on whichever
                // thread runs this task.
                dispatcher.syncLog(pending.perfMetricBuilder, pending.appState);
                return;
            }
            case 13: {
                Camera2 camera = (Camera2) this.target;
                SaveResult result = (SaveResult) this.argument;
                // Forwards the saved image's uri from the result to the capture listener.
                camera.captureListener.onImageSaved(result.uri);
                return;
            }
            case 14: {
                CameraActivity activity = (CameraActivity) this.target;
                TextView label = (TextView) this.argument;
                // The label is hidden before the capture starts; if onCaptureButtonClick throws an
                // Exception, the stack trace is printed and restoreCaptureState(false) is called
                // instead of letting the exception escape run.
                label.setVisibility(View.GONE);
                try {
                    activity.onCaptureButtonClick();
                } catch (Exception e) {
                    e.printStackTrace();
                    activity.restoreCaptureState(false);
                }
                return;
            }
            case 15: {
                PortraitApplyBackgroundService.ServiceHandler handler =
                        (PortraitApplyBackgroundService.ServiceHandler) this.target;
                int[] ids = (int[]) this.argument;
                PortraitApplyBackgroundService service = handler.service;
                ImageResultCallback callback = service.listener;
                // The listener is optional; when present it is told Uri.EMPTY rather than the uri
                // of a saved file.
                if (callback != null) {
                    callback.onImageSaved(Uri.EMPTY);
                }
                // ids must hold at least one element, since ids[0] is used as the notification id
                // to cancel.
                BackgroundNotifications.cancelNotification(service, ids[0]);
                // stopForeground(true) also removes the service's foreground notification, and
                // quitSafely lets messages already due finish before the worker thread's looper
                // stops.
                service.stopForeground(true);
                HandlerThread thread = service.workerThread;
                if (thread != null) {
                    thread.quitSafely();
                }
                return;
            }
            case 16: {
                SelfieDuosApplyBackgroundService.ServiceHandler handler =
                        (SelfieDuosApplyBackgroundService.ServiceHandler) this.target;
                int[] ids = (int[]) this.argument;
                // Performs the same teardown as kind 15 but without calling a result listener.
                int id = ids[0];
                SelfieDuosApplyBackgroundService service = handler.service;
                BackgroundNotifications.cancelNotification(service, id);
                service.stopForeground(true);
                HandlerThread thread = service.workerThread;
                if (thread != null) {
                    thread.quitSafely();
                }
                return;
            }
            case 17: {
                PreviewTextureListener listener = (PreviewTextureListener) this.target;
                ImageSize size = (ImageSize) this.argument;
                SelfieDuosFragment fragment = listener.owner;
                // Both callbacks capture the listener, and the surface callback also captures
                // size, so the later texture events can use them after this runner has finished.
                fragment.frontTextureView.setOnCreateGLContextListener(new WrappedCallback(listener, 14));
                fragment.frontTextureView.setOnSurfaceTextureSet(new TaskCallback(10, listener, size));
                return;
            }
            default: {
                MediaSaveTask task = (MediaSaveTask) this.target;
                Context context = (Context) this.argument;
                // The result uri is a file uri for the app's cache directory itself, not for a
                // single file inside it.
                File cacheDir = context.getCacheDir();
                task.callback.onResult(new SaveResult(Uri.fromFile(cacheDir)));
                return;
            }
        }
    }
}
