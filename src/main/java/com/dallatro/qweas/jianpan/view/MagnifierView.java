/*
 * Connects a camera, opened elsewhere, to this surface's holder. It starts, restarts or stops the
 * preview as the surface is created, changed or destroyed. mFrozen only blocks starting the
 * preview; it does not stop one that is already running.
 */
package com.dallatro.qweas.jianpan.view;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * Shows the camera's preview. While frozen the preview is not (re)started.
 */
public class MagnifierView extends SurfaceView implements SurfaceHolder.Callback {
    private final Camera mCamera;
    private boolean mFrozen;

    public MagnifierView(Context context, Camera camera) {
        super(context);
        mCamera = camera;
        getHolder().addCallback(this);
    }

    public void setFrozen(boolean frozen) {
        mFrozen = frozen;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            mCamera.setPreviewDisplay(holder);
            // When frozen, the display is still attached but the preview is not started.
            if (!mFrozen) {
                mCamera.startPreview();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // While frozen, a size or format change skips the whole stop and restart.
        if (mFrozen) {
            return;
        }
        // The preview is stopped before the display is reset, then started again below.
        mCamera.stopPreview();
        try {
            mCamera.setPreviewDisplay(holder);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // startPreview runs even if setPreviewDisplay threw.
        mCamera.startPreview();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Stops the preview whether or not the view is frozen; the camera itself is not released
        // here.
        mCamera.stopPreview();
    }
}
