package app.selfie;

import mlcore.InstanceCache;
import mlcore.SdkContext;

import com.google.android.gms.internal.mlkit_vision_segmentation_bundled.zzmd;
import com.google.android.gms.internal.mlkit_vision_segmentation_bundled.zzmo;

import segmentation.SegmenterOptions;

public final class SelfieSegmenterFactory extends InstanceCache {

	public final SdkContext context;

	public SelfieSegmenterFactory(SdkContext context) {
		this.context = context;
	}

	@Override
	public final Object create(Object obj) {
		SegmenterOptions options = (SegmenterOptions) obj;
		zzmd logger = zzmo.zzb("segmentation-selfie");
		SdkContext context = this.context;

		return new GraphSegmenter(context, options, logger);
	}
}
