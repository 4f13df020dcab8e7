/*
 * Turns one saved photo into a filtered copy inside a WorkManager job. When effect_filter_ids JSON
 * is present, it is deserialized into TextureFilter descriptions and built into a GL filter.
 * Otherwise a colour filter is picked by its integer id. The photo is then decoded with Glide and
 * handed with the filter to ImageUtils.bakeFilterToBitmap. The worker blocks on a latch until the
 * save callback publishes its output Data, and returns Failure when either the bitmap or the
 * filter could not be produced.
 */
package com.ralmerel.camera.background.workers;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ralmerel.CanvasGL.canvasGL.textureFilter.FilterGroup;
import com.ralmerel.CanvasGL.canvasGL.textureFilter.TextureFilter;
import com.ralmerel.camera.background.CanvasFilterDeserializer;
import com.ralmerel.common.ImageSize;
import app.camera2.FilterFactory;
import glfilters.ColorFilterProvider;
import gl.GLFilter;
import glfilters.ImageUtils;
import imagesaver.ImageSaver;
import app.camera.background.ViewFieldExclusionStrategy;
import com.google.gson.reflect.TypeToken;
import app.ui.AppUtils;

import java.io.File;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Collection;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicReference;

public class CameraFilterApplyBackgroundWorker extends Worker {

    public final Context context;

    /**
     * Fully qualified class names the JSON adapter may instantiate; null when the key is absent or
     * the stored value is not a String array.
     */
    public final String[] deserializationClasses;
    public final Uri imageUri;
    public final String effectFilterIds;
    /**
     * Falls back to 0 when the key is missing or its value is not an Integer.
     */
    public final int colorFilterIds;
    public final String previewResolution;

    public CameraFilterApplyBackgroundWorker(Context context, @NonNull WorkerParameters params) {
        super(context, params);
        this.context = context;
        Object classNameList = params.getInputData().getKeyValueMap().get("deserialization_classes");
        this.deserializationClasses = classNameList instanceof String[] ? (String[])classNameList : null;

        // image_uri must be present, since new File(null) throws NullPointerException and the
        // worker would fail during construction.
        this.imageUri = Uri.fromFile(new File(params.getInputData().getString("image_uri")));
        this.effectFilterIds = params.getInputData().getString("effect_filter_ids");

        Object filterId = params.getInputData().getKeyValueMap().get("color_filter_ids");
        this.colorFilterIds = (filterId instanceof Integer) ? (int)filterId : 0;

        this.previewResolution = params.getInputData().getString("preview_resolution");
    }


    @NonNull
    @Override
    public final ListenableWorker.Result doWork() {
        String[] elementClasses = this.deserializationClasses;
        // One count is enough, because exactly one save callback receives this latch and the Data
        // reference.
        CountDownLatch countDownLatch = new CountDownLatch(1);
        AtomicReference<Data> result = new AtomicReference<>(null);

        Context c = this.context;
        GLFilter filter;

        if (this.effectFilterIds != null) {
            CanvasFilterDeserializer adapter = new CanvasFilterDeserializer();
            try {

                // Registers each class under its last dotted segment, so "com.x.Foo" becomes "Foo"
                // and a nested "a.B$C" becomes "B$C". Any failure, such as an unknown name or a
                // null list, is logged and leaves the adapter with whatever names were added
                // before it.
                for (String className : elementClasses) {
                    Class<?> clz = Class.forName(className);
                    String[] tokens = className.split("\\.");
                    String simpleName = tokens[tokens.length-1];
                    adapter.classesByName.put(simpleName, clz);
                }
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().log(Arrays.toString(elementClasses));
                e.printStackTrace();
            }

            // Collection<TextureFilter> is needed so Gson routes every element through the
            // registered TextureFilter adapter.
            Type filterListType = TypeToken.getParameterized(Collection.class, TextureFilter.class).getType();
            GsonBuilder builder = new GsonBuilder();
            builder.registerTypeAdapter(TextureFilter.class, adapter);
            // the strategy applies to deserialization only
            builder.addDeserializationExclusionStrategy(new ViewFieldExclusionStrategy());
            Gson gson = builder.create();
            try {
                Collection<TextureFilter> filterCollection = gson.fromJson(effectFilterIds, filterListType);
                ImageSize resolution = gson.fromJson(previewResolution, ImageSize.class);
                // Several descriptions are chained in a FilterGroup, and one description builds a
                // single filter. An empty array reaches findFirst().get(), which throws
                // NoSuchElementException. The catch below then turns that into a null filter and a
                // Failure result.
                if (filterCollection.size() > 1) {
                    filter = FilterFactory.buildFilterGroup(c, resolution, new FilterGroup(filterCollection));
                } else {
                    TextureFilter filterDesc = filterCollection.stream().findFirst().get();
                    filter = FilterFactory.createFilter(c, resolution, filterDesc);
                }
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().log(Arrays.toString(elementClasses));
                filter = null;
                e.printStackTrace();
            }
        } else {
            // Colour-filter path, taken only when no effect JSON was supplied.
            ColorFilterProvider colorFilter = new ColorFilterProvider(c, true);
            filter = (GLFilter) colorFilter.getFilter(colorFilterIds);
        }

        Bitmap inputBitmap;
        try {
            // submit().get() blocks this worker thread until Glide has decoded the file.
            inputBitmap = com.bumptech.glide.Glide.with(c)
                    .asBitmap()
                    .load(imageUri)
                    .submit()
                    .get();

        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
            inputBitmap = null;
        }

        // Both inputs must exist before baking, otherwise nothing is saved and the latch is never
        // awaited.
        if (inputBitmap != null && filter != null) {
            ImageSaver imageSaver = new ImageSaver(c);
            ImageUtils.bakeFilterToBitmap(inputBitmap, filter, new callbacks.BitmapSaveCallback(imageSaver, AppUtils.areAdsShown(c), result, countDownLatch, 0));
            try {
                // Waits for the save callback. An interrupt ends the wait early, and result may
                // still hold null.
                countDownLatch.await();
            } catch (InterruptedException e) {
            }

            return new ListenableWorker.Result.Success(result.get());
        } else {
            return new ListenableWorker.Result.Failure();
        }
    }

}
