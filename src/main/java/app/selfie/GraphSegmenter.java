/*
 * Runs selfie segmentation through a lazily built graph. open() creates and initializes the
 * GraphRunner once, with smoothing and mask-size inputs. segment() converts each image to a
 * bitmap, sends a sequence-id packet, runs the graph and wraps the output in a SegmentationMask.
 * Each run attempt after the sequence id is accepted is timed and logged as success or graph
 * error, as an event, as an aggregated record queued on a background executor, and as a latency
 * entry. frameCount feeds the sequence id, and firstRun marks the first successful run in the
 * aggregated log.
 */
package app.selfie;

import android.graphics.Bitmap;
import android.os.SystemClock;
import android.util.Log;

import app.vision.BitmapInput;
import app.vision.BooleanInput;
import app.vision.FloatInput;
import app.vision.GraphConfig;
import app.vision.GraphRunner;
import app.vision.GraphSession;

import mlcore.BackgroundExecutor;
import mlcore.InferenceTask;
import com.google.mlkit.common.sdkinternal.MlKitContext;
import mlcore.SharedState;

import com.google.android.gms.common.internal.k_2;
import com.google.android.gms.internal.mlkit_vision_mediapipe.zzfy;
import com.google.android.gms.internal.mlkit_vision_mediapipe.zzgd;
import com.google.android.gms.internal.mlkit_vision_mediapipe.zzge;
import com.google.android.gms.internal.mlkit_vision_mediapipe.zzgg;
import com.google.android.gms.internal.mlkit_vision_mediapipe.zzgr;
import com.google.android.gms.internal.mlkit_vision_segmentation_bundled.zzaw;
import com.google.android.gms.internal.mlkit_vision_segmentation_bundled.zzda;
import com.google.android.gms.internal.mlkit_vision_segmentation_bundled.zzdc;
import com.google.android.gms.internal.mlkit_vision_segmentation_bundled.zzjc;
import com.google.android.gms.internal.mlkit_vision_segmentation_bundled.zzjd;
import com.google.android.gms.internal.mlkit_vision_segmentation_bundled.zzje;
import com.google.android.gms.internal.mlkit_vision_segmentation_bundled.zzjf;
import com.google.android.gms.internal.mlkit_vision_segmentation_bundled.zzkh;
import com.google.android.gms.internal.mlkit_vision_segmentation_bundled.zzkn;
import com.google.android.gms.internal.mlkit_vision_segmentation_bundled.zzlq;
import com.google.android.gms.internal.mlkit_vision_segmentation_bundled.zzlx;
import com.google.android.gms.internal.mlkit_vision_segmentation_bundled.zzmd;
import com.google.android.gms.internal.mlkit_vision_segmentation_bundled.zzmf;
import com.google.android.gms.internal.mlkit_vision_segmentation_bundled.zzmg;

import errors.VisionException;
import events.InferenceEventProvider;
import com.google.mlkit.vision.common.InputImage;
import imaging.BitmapConverter;
import logging.LogOptionsMapper;
import com.google.mlkit.vision.segmentation.SegmentationMask;
import packets.GraphOutput;
import runtime.RunContext;
import com.google.mlkit.vision.segmentation.selfie.SelfieSegmenterOptions;

import java.util.HashMap;

public final class GraphSegmenter extends InferenceTask {

	public final zzkn sessionInfo;
	public final SelfieSegmenterOptions options;
	public final zzmd logger;
	public final MlKitContext context;
	/**
	 * True until the first segment() call that returns a mask; it is sent with each aggregated log
	 * record.
	 */
	public boolean firstRun = true;
	public GraphRunner graphRunner;
	/**
	 * Raised once when open() builds the runner and, in detector mode 2, once per segment() call;
	 * the value is sent as "seq_id". Example: after open(), mode 2 sends 2, 3, 4 on successive
	 * calls, while other modes keep sending 1.
	 */
	public int frameCount = 0;

	public final zzmf latencyLogger;

	public GraphSegmenter(MlKitContext context, SelfieSegmenterOptions options, zzmd logger) {
		this.context = context;
		this.options = options;
		this.sessionInfo = LogOptionsMapper.toLogOptions(options);
		this.logger = logger;

		this.latencyLogger = zzmf.zza(context.getContext());
	}

	@Override
	public final synchronized void open() throws VisionException {
		// Because the method is synchronized and checks for null, repeated or concurrent open()
		// calls build the runner only once.
		if (this.graphRunner == null) {
			frameCount++;
			logEvent(zzje.ON_DEVICE_SEGMENTATION_LOAD);

			HashMap hashMap = new HashMap();
			hashMap.put("combine_with_previous_ratio", new FloatInput(this.options.smoothingRatio));
			hashMap.put("use_optimal_output_mask_size", new BooleanInput(this.options.useOptimalMaskSize));
			MlKitContext context = this.context;
			zzaw outputStreams = zzaw.zzi("output_frames");
			GraphConfig graphConfig = new GraphConfig(context, outputStreams, hashMap);

			this.graphRunner = new GraphRunner(graphConfig);
			this.graphRunner.initialize();
		}
	}

	@Override
	public final SegmentationMask segment(InputImage inputImage) throws VisionException {
		// Start time for the latency that logInferenceMetrics reports.
		long elapsedRealtime = SystemClock.elapsedRealtime();
		zzgr rgbTrace = zzgr.zze("ImageConvertNativeUtils#getRgbBuffer");
		rgbTrace.zzb();
		try {
			// Fails fast on a null image; the trace is closed on both the failing path and the
			// normal path.
			inputImage.getClass();
		} catch (Throwable error) {
			try {
				rgbTrace.close();
			} catch (Throwable ignored) {
			}
			throw error;
		}
		rgbTrace.close();

		int rotationParity = inputImage.rotation / 90 % 2;
		long timestamp = zzlq.zza();

		Bitmap bitmap;
		Bitmap sourceBitmap = inputImage.bitmap;

		// Bitmap-backed images go through BitmapConverter with the image's rotation, width and
		// height before entering the graph.
		if (sourceBitmap != null) {
			bitmap = BitmapConverter.convert(sourceBitmap, inputImage.rotation, inputImage.width, inputImage.height);
		} else {
			int format = inputImage.format;
			// Raw NV21 (17), YUV_420_888 (35) and YV12 (842094169) frames carry no bitmap here
			if (format != -1) {
				if (format != 17) {
					if (format != 35) {
						if (format != 842094169) {
							// Any format other than -1 and the three listed above ends here with a
							// VisionException.
							throw new VisionException("Unsupported image format");
						} else {
							k_2.h(null);
							throw null;
						}
					}

					k_2.h(null);
					throw null;
				}

				k_2.h(null);
				throw null;
			}

			Bitmap fallbackBitmap = inputImage.bitmap;
			k_2.h(fallbackBitmap);
			bitmap = BitmapConverter.convert(fallbackBitmap, inputImage.rotation, inputImage.width, inputImage.height);
		}

		// The same timestamp stamps both the seq_id packet and this input.
		BitmapInput bitmapInput = new BitmapInput(timestamp, bitmap);

		SelfieSegmenterOptions options = this.options;

		if (options.detectorMode == 2) {
			this.frameCount++;
		}

		GraphRunner graphRunner = this.graphRunner;
		k_2.h(graphRunner);

		int seqId = this.frameCount;

		// A closed runner refuses input, and a runner with no session is initialized again on
		// demand.
		if (graphRunner.closed.get()) {
			throw new VisionException("close() already called, can't send any more inputs.");
		}
		if (graphRunner.session == null) {
			graphRunner.initialize();
		}

		GraphSession session = graphRunner.session;
		k_2.h(session);
		zzgg packetCreator = session.packetCreator;
		k_2.h(packetCreator);
		zzge seqPacket = packetCreator.zzd(seqId);

		// The sequence id is sent before the frame. If that fails, the packet gets zze(), the
		// error is logged, and a VisionException carries the message, or only the prefix when the
		// message is empty. This failure is not recorded by logInferenceMetrics.
		try {
			zzfy graph = session.graph;
			k_2.h(graph);
			graph.zzc("seq_id", seqPacket, timestamp);
		} catch (zzgd e) {
			seqPacket.zze();
			Log.e("g", "Mediapipe error: ", e);
			String valueOf = String.valueOf(e.getMessage());
			throw new VisionException(valueOf.length() != 0 ? "Mediapipe failed with message: ".concat(valueOf) : new String("Mediapipe failed with message: "));
		}

		try {
			GraphRunner graphRunner2 = this.graphRunner;
			k_2.h(graphRunner2);
			RunContext runContext = new RunContext();

			// Repeated right before the run, so a runner closed after the seq_id step is still
			// refused.
			if (graphRunner2.closed.get()) {
				throw new VisionException("close() already called, can't send any more inputs.");
			}
			if (graphRunner2.session == null) {
				graphRunner2.initialize();
			}

			zzgr runTrace = zzgr.zze("MediaPipeGraphRunner#run");
			runTrace.zzb();
			Object result;
			// The trace is closed whether the run returns or throws.
			try {
				GraphSession runSession = graphRunner2.session;
				k_2.h(runSession);
				result = runSession.run(bitmapInput, runContext);
			} catch (Throwable error) {
				try {
					runTrace.close();
				} catch (Throwable ignored) {
				}
				throw error;
			}
			runTrace.close();
			GraphOutput output = (GraphOutput) result;

			zzjd status = zzjd.NO_ERROR;
			logInferenceMetrics(elapsedRealtime, status, inputImage);

			// Cleared only after a successful run, so only the first success is logged with
			// firstRun true.
			this.firstRun = false;
			return new SegmentationMask(output);

		} catch (VisionException e2) {
			logInferenceMetrics(elapsedRealtime, zzjd.MEDIAPIPE_ERROR, inputImage);
			throw e2;
		}
	}

	/**
	 * Reports one run in three ways: an inference event, an aggregated record built from the
	 * session info, status and firstRun and queued on BackgroundExecutor, and a latency entry on
	 * latencyLogger.
	 */
	public final void logInferenceMetrics(final long startTime, final zzjd status, final InputImage image) {
        long duration = SystemClock.elapsedRealtime() - startTime;
        InferenceEventProvider eventProvider = new InferenceEventProvider(this, duration, status, image);
        logger.zzb(eventProvider, zzje.ON_DEVICE_SEGMENTATION_INFERENCE);

        zzda logBuilder = new zzda();
        logBuilder.zza(this.sessionInfo);
        logBuilder.zzb(status);
        logBuilder.zzc(this.firstRun);
        zzdc logRequest = logBuilder.zzd();

        AggregatedLogFactory logFactory = AggregatedLogFactory.INSTANCE;
        zzmd eventLogger = this.logger;
        zzje event = zzje.AGGREGATED_ON_DEVICE_SEGMENTATION;
        Object lock = SharedState.lock;
        BackgroundExecutor.INSTANCE.execute(new zzlx(eventLogger, event, logRequest, duration, logFactory, null));

        long currentTimeMillis = System.currentTimeMillis();
        int typeId = status.zza();
        // The wall-clock start is found by subtracting the duration: a 40 ms run ending at
        // 1,000,040 ms gives 1,000,000 ms.
        long oTime = currentTimeMillis - duration;
        this.latencyLogger.zzc(24314, typeId, oTime, currentTimeMillis);
	}

	/**
	 * Logs a single event of the given kind, marked TYPE_THICK and carrying the session info;
	 * open() uses it for the load event.
	 */
	public final void logEvent(zzje event) {
		zzjf eventBuilder = new zzjf();
		eventBuilder.zze(zzjc.TYPE_THICK);

		zzkh metricsBuilder = new zzkh();
		metricsBuilder.zzc(this.sessionInfo);
		eventBuilder.zzg(metricsBuilder.zzf());

		this.logger.zze(zzmg.zzd(eventBuilder), event);
	}

}
