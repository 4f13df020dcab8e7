// Bring-up bridge, not a library stand-in: app/camera/TaskCallback.java cannot compile until the
// camera screen, settings and Firebase pieces it also serves do, and VideoRecorder needs the class.
// This copy holds only its type 11 (the recording's audio track, written into the muxer) and the save
// results of the portrait (6) and selfie duos (7) services. Delete this file when
// app/camera/TaskCallback.java leaves the compiler excludes.
package app.camera;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.HandlerThread;

import androidx.emoji2.text.g_2;

import app.camera.background.BackgroundNotifications;

import app.media.MuxerSampleWriter;

import com.ralmerel.camera.background.services.PortraitApplyBackgroundService;
import com.ralmerel.camera.background.services.SelfieDuosApplyBackgroundService;

import encoder.AudioEncoder;

import imagesaver.ImageSaver;
import imagesaver.SaveResult;

import java.nio.ByteBuffer;

import listeners.ImageResultCallback;

import media.recorder.VideoRecorder;

public final class TaskCallback implements AudioEncoder.Callback, ImageSaver.ResultCallback {

    public final int type;
    public final Object receiver;
    public final Object argument;

    public TaskCallback(int type, Object receiver, Object argument) {
        this.type = type;
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override
    public void onOutputFormatChanged(MediaFormat mediaFormat) {
        MuxerSampleWriter muxer = ((VideoRecorder) receiver).muxer;
        muxer.audioTrackIndex = muxer.addTrack(mediaFormat);
    }

    @Override
    public void writeSample(ByteBuffer byteBuffer, MediaCodec.BufferInfo bufferInfo) {
        MuxerSampleWriter muxer = ((VideoRecorder) receiver).muxer;
        muxer.markTrackReady(2);
        if (muxer.started && muxer.state.get() == 2) {
            muxer.mediaMuxer.writeSampleData(muxer.audioTrackIndex, byteBuffer, bufferInfo);
        }
    }

    @Override
    public void onResult(SaveResult saveResult) {
        switch (this.type) {
            case 6: {
                PortraitApplyBackgroundService.ServiceHandler serviceHandler = (PortraitApplyBackgroundService.ServiceHandler) this.receiver;
                int[] iArr = (int[]) this.argument;
                PortraitApplyBackgroundService portraitApplyBackgroundService = serviceHandler.service;
                ImageResultCallback imageResultCallback = portraitApplyBackgroundService.listener;
                if (imageResultCallback != null) {
                    imageResultCallback.onImageSaved(saveResult.uri);
                }
                BackgroundNotifications.cancelNotification(portraitApplyBackgroundService, iArr[0]);
                portraitApplyBackgroundService.stopForeground(true);
                HandlerThread handlerThread = portraitApplyBackgroundService.workerThread;
                if (handlerThread != null) {
                    handlerThread.quitSafely();
                }
                break;
            }
            default: {
                SelfieDuosApplyBackgroundService.ServiceHandler serviceHandler2 = (SelfieDuosApplyBackgroundService.ServiceHandler) this.receiver;
                serviceHandler2.service.mainHandler.post(new g_2(serviceHandler2, saveResult, (int[]) this.argument, 5));
            }
        }
    }
}
