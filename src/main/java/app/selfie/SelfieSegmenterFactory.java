/*
 * Creates a GraphSegmenter for each SelfieSegmenterOptions passed to create(), all sharing the
 * MlKitContext given at construction.
 */
package app.selfie;

import mlcore.InstanceCache;
import com.google.mlkit.common.sdkinternal.MlKitContext;

import com.google.android.gms.internal.mlkit_vision_segmentation_bundled.zzmd;
import com.google.android.gms.internal.mlkit_vision_segmentation_bundled.zzmo;

import com.google.mlkit.vision.segmentation.selfie.SelfieSegmenterOptions;

public final class SelfieSegmenterFactory extends InstanceCache {

	public final MlKitContext context;

	public SelfieSegmenterFactory(MlKitContext context) {
		this.context = context;
	}

	@Override
	public final Object create(Object obj) {
		SelfieSegmenterOptions options = (SelfieSegmenterOptions) obj;
		// Each call passes the "segmentation-selfie" name to zzmo.zzb to get the segmenter's
		// logger.
		zzmd logger = zzmo.zzb("segmentation-selfie");
		MlKitContext context = this.context;

		return new GraphSegmenter(context, options, logger);
	}
}
