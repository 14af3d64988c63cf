/*
 * Tests the magnifier tab over Robolectric's shadow camera. open first sets the max-zoom parameter
 * through a short-lived Camera and then opens tab 3. When permission is granted, it also reads the
 * preview's private mCamera field and fires surfaceCreated on every registered callback, which
 * starts the preview as a real surface would. The fields it fills are shared by every test, so
 * each test must call open first.
 */
package com.dallatro.qweas.jianpan;

import android.Manifest;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;

import com.dallatro.qweas.jianpan.activity.MainActivity;
import com.dallatro.qweas.jianpan.view.MagnifierView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MagnifierTest extends AppTest {
    private MainActivity main;
    private View root;
    private View preview;
    private Camera camera;
    private ShadowCamera cam;
    private ShadowSurfaceView.FakeSurfaceHolder holder;

    /** Opens the magnifier tab on a camera with max zoom 30; granted, its surface is then created. */
    private void open(boolean granted) {
        if (granted) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Camera device = Camera.open();
        // Later assertions expect the magnifier's own camera to report this max zoom of 30.
        device.getParameters().set("max-zoom", 30);
        device.release();
        Fragment page = openTab(3);
        main = (MainActivity) page.requireActivity();
        root = page.getView();
        preview = ((ViewGroup) v(R.id.fl_magnifier)).getChildAt(0);
        // Without permission there is no camera to inspect, so camera, cam and holder stay unset.
        if (!granted) return;
        camera = ReflectionHelpers.getField(preview, "mCamera");
        cam = shadowOf(camera);
        holder = shadowOf((SurfaceView) preview).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) callback.surfaceCreated(holder);
    }

    private View v(int id) {
        return root.findViewById(id);
    }

    private int zoom() {
        return camera.getParameters().getZoom();
    }

    // Granted: the preview shows the camera, the seek bar spans its zoom, and flash toggles torch/off.
    @Test
    public void previewZoomAndFlash() {
        open(true);
        assertTrue(preview instanceof MagnifierView);
        assertTrue(cam.isPreviewing());
        assertEquals(holder, cam.getPreviewDisplay());
        SeekBar bar = (SeekBar) v(R.id.seekBar);
        // The seek bar's maximum follows max zoom, and its progress is passed straight on as the
        // camera's zoom.
        assertEquals(30, bar.getMax());
        bar.setProgress(7);
        assertEquals(7, zoom());
        v(R.id.iv_magnifier2).performClick();
        waitUntil(() -> "torch".equals(camera.getParameters().getFlashMode()));
        v(R.id.iv_magnifier2).performClick();
        waitUntil(() -> "off".equals(camera.getParameters().getFlashMode()));
    }

    // Zoom buttons step by a tenth of max zoom; rotate buttons turn the camera; long presses turn the view.
    @Test
    public void zoomAndRotateButtons() {
        open(true);
        v(R.id.iv_magnifier_zoom_in).performClick();
        v(R.id.iv_magnifier_zoom_in).performClick();
        // With max zoom 30 each step is 30 / 10 = 3, so two zoom-ins from 0 give 6 and one
        // zoom-out gives 3.
        assertEquals(6, zoom());
        v(R.id.iv_magnifier_zoom_out).performClick();
        assertEquals(3, zoom());
        v(R.id.iv_magnifier_rotate_left).performClick();
        // Clicks move the camera's display orientation: it is 180 after one left turn and 0 after
        // two right turns.
        assertEquals(180, cam.getDisplayOrientation());
        v(R.id.iv_magnifier_rotate_right).performClick();
        v(R.id.iv_magnifier_rotate_right).performClick();
        assertEquals(0, cam.getDisplayOrientation());
        v(R.id.iv_magnifier_rotate_left).performLongClick();
        // A long press on left rotates the preview view itself by 5 degrees, and a long press on
        // right brings it back to 0.
        assertEquals(5f, preview.getRotation(), 0f);
        v(R.id.iv_magnifier_rotate_right).performLongClick();
        assertEquals(0f, preview.getRotation(), 0f);
    }

    // Freeze stops the preview and swaps the icon, every control is then inert; again restarts it.
    @Test
    public void freezeStopsPreviewAndControls() {
        open(true);
        View freeze = v(R.id.iv_magnifier5);
        int orientation = cam.getDisplayOrientation();
        freeze.performClick();
        waitUntil(() -> !cam.isPreviewing());
        // The freeze icon is identified by the resource id its background drawable was created
        // from.
        assertEquals(R.mipmap.ic_magnifier3_1, shadowOf(freeze.getBackground()).getCreatedFromResId());
        // A surface change while frozen must not restart the preview.
        holder.emitSurfaceChanged(0, 100, 100);
        for (int id : new int[]{R.id.iv_magnifier_zoom_in, R.id.iv_magnifier_rotate_left, R.id.iv_magnifier2}) {
            v(id).performClick();
        }
        v(R.id.iv_magnifier_rotate_left).performLongClick();
        ((SeekBar) v(R.id.seekBar)).setProgress(9);
        // None of the controls used while frozen may reach the camera: zoom stays 0, flash stays
        // auto, and orientation and view rotation are unchanged.
        assertFalse(cam.isPreviewing());
        assertEquals("auto", camera.getParameters().getFlashMode());
        assertEquals(0, zoom());
        assertEquals(orientation, cam.getDisplayOrientation());
        assertEquals(0f, preview.getRotation(), 0f);
        freeze.performClick();
        waitUntil(cam::isPreviewing);
        assertEquals(R.mipmap.ic_magnifier3, shadowOf(freeze.getBackground()).getCreatedFromResId());
    }

    // Camera refused: a toast and no preview.
    @Test
    public void refusedShowsToast() {
        open(false);
        // The refusal is passed to onRequestPermissionsResult with the request code and
        // permissions the activity itself asked for.
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        waitUntil(() -> "没有权限，无法操作放大镜！".equals(ShadowToast.getTextOfLatestToast()));
        // No preview view may be added to the frame when the camera is refused.
        assertEquals(0, ((ViewGroup) v(R.id.fl_magnifier)).getChildCount());
    }
}
