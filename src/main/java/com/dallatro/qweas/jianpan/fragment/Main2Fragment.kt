/*
 * Turns the back camera into a magnifier. Once camera and storage permissions are granted, it
 * opens the camera and places a MagnifierView preview in the layout. Buttons, a seek bar and long
 * presses are wired to zoom, flash, rotation and freezing. One Camera.Parameters object, read once
 * in initCamera, is changed in place and written back after each step, and every step that writes
 * it locks on the fragment. The zoom, flash and rotate controls first check mCamera and isFrozen,
 * so they do nothing before the camera opens or while the picture is frozen. The freeze button
 * plays a video ad first, the toggle itself runs in fragmentAdClose, and onDestroy releases the
 * camera.
 */
package com.dallatro.qweas.jianpan.fragment

import android.hardware.Camera
import android.view.View
import android.widget.FrameLayout
import android.widget.SeekBar
import android.widget.Toast
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.dallatro.qweas.jianpan.R
import com.dallatro.qweas.jianpan.ad.AdFragment
import com.dallatro.qweas.jianpan.view.MagnifierView

class Main2Fragment:AdFragment() {
    /**
     * Null until permissions are granted and Camera.open succeeds, and null again after onDestroy;
     * the guards in each control rely on this.
     */
    private var mCamera: Camera? = null
    /**
     * Camera.getParameters returns a new object, so later steps edit this one object and assign it
     * back, and flash, zoom and rotation settings build on each other.
     */
    private var mParameters: Camera.Parameters? = null
    /**
     * Starts at 90 and moves in steps of 90 through 0, 90, 180 and 270.
     */
    private var rotate = 90 //镜头旋转角度
    private var rotateLong = 0f //mMagnifierView 旋转角度
    private var lightFlag = false //是否开启闪光灯
    /**
     * Level used by the zoom buttons, kept between 0 and maxZoom.
     */
    private var zoom = 0 //缩放级别
    private var maxZoom = 0
    private var mMagnifierView: MagnifierView?=null
    /**
     * When true, the preview is stopped and the zoom, flash and rotate controls return early.
     */
    private var isFrozen = false //是否冻结拍摄的画面
    private var downTime:Long = 0

    override fun getLayoutId(): Int = R.layout.fragment_main2

    override fun initKotlinWidget() {
        super.initKotlinWidget()
        requireView().findViewById<QMUITopBarLayout>(R.id.topBar).setTitle("放大镜")
        getPermission()
        // This button does not freeze the picture directly; the freeze toggle runs in
        // fragmentAdClose once the video ad has closed.
        requireView().findViewById<QMUIAlphaImageButton>(R.id.iv_magnifier5).setOnClickListener {
            showVideoAd()
        }
        // 开启/关闭闪光灯
        requireView().findViewById<QMUIAlphaImageButton>(R.id.iv_magnifier2).setOnClickListener { flashLamp() }
        // All four buttons go through onImgBtnClick, which picks the action by view id.
        listOf(R.id.iv_magnifier_zoom_in, R.id.iv_magnifier_zoom_out, R.id.iv_magnifier_rotate_left, R.id.iv_magnifier_rotate_right)
            .forEach { id -> requireView().findViewById<QMUIAlphaImageButton>(id).setOnClickListener { onImgBtnClick(it) } }
        // Long presses turn the preview view itself by 5 degrees, not the camera orientation.
        // Returning true consumes the press, so no click follows it.
        requireView().findViewById<QMUIAlphaImageButton>(R.id.iv_magnifier_rotate_left).setOnLongClickListener { rotateLongClick(true); true }
        requireView().findViewById<QMUIAlphaImageButton>(R.id.iv_magnifier_rotate_right).setOnLongClickListener { rotateLongClick(false); true }
    }

    override fun fragmentAdClose() {
        super.fragmentAdClose()
        // Posting runs the toggle later on the main thread's queue instead of inside the ad close
        // handling.
        requireView().findViewById<QMUITopBarLayout>(R.id.topBar).post {
            // 冻结/解冻画面
            isFrozen = if (isFrozen) {
                mCamera?.startPreview()
                requireView().findViewById<QMUIAlphaImageButton>(R.id.iv_magnifier5).setBackgroundResource(R.mipmap.ic_magnifier3)
                false
            } else {
                mCamera?.stopPreview()
                requireView().findViewById<QMUIAlphaImageButton>(R.id.iv_magnifier5).setBackgroundResource(R.mipmap.ic_magnifier3_1)
                true
            }
            mMagnifierView?.setFrozen(isFrozen)
        }
    }

    private fun getPermission() {
        // Both permissions must be granted. A partial grant reaches onGranted with all set to
        // false and only shows the toast, so the camera is not opened.
        XXPermissions.with(requireContext())
                .permission(Permission.CAMERA, Permission.MANAGE_EXTERNAL_STORAGE)
                .request(object : OnPermissionCallback {
                    override fun onGranted(permissions: MutableList<String>?, all: Boolean) {
                        if (all) {
                            initCamera()
                        } else {
                            Toast.makeText(requireContext(), "没有权限，无法操作放大镜！", Toast.LENGTH_SHORT).show()
                        }
                    }

                    override fun onDenied(permissions: MutableList<String>?, never: Boolean) {
                        Toast.makeText(requireContext(), "没有权限，无法操作放大镜！", Toast.LENGTH_SHORT).show()
                    }
                })
    }

    private fun initCamera() {
        mCamera = safeCameraOpen() //获取摄像头
        // If the camera could not be opened, no preview is added and maxZoom stays 0, but the seek
        // bar listener below is still set, and its guard then ignores moves.
        mCamera?.let {
            mMagnifierView = MagnifierView(requireContext(), it) //初始化预览控件
            // Clearing the container first keeps a repeated call from stacking preview views.
            requireView().findViewById<FrameLayout>(R.id.fl_magnifier).removeAllViews()
            requireView().findViewById<FrameLayout>(R.id.fl_magnifier).addView(mMagnifierView) //把预览控件加入布局中
            mParameters = it.parameters //获取相机的配置参数
            maxZoom = mParameters?.maxZoom!!
            requireView().findViewById<SeekBar>(R.id.seekBar).max = maxZoom //获取相机支持的最大缩放级别
        }
        // 设置缩放级别
        requireView().findViewById<SeekBar>(R.id.seekBar).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // Seek bar progress, from 0 to maxZoom, goes straight into the zoom parameter under
            // the same lock as the buttons. autoFocus(null) refocuses without a callback.
            override fun onProgressChanged(seekBar: SeekBar, i: Int, b: Boolean) { synchronized(this@Main2Fragment) {
                if (mCamera == null || isFrozen) return
                mParameters?.zoom = i
                mCamera?.parameters = mParameters
                mCamera?.autoFocus(null) //自动对焦
            } }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                //按下SeekBar
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                //抬起SeekBar
            }
        })
    }

    /**
     * 打开摄像头
     */
    private fun safeCameraOpen(): Camera? {
        // Camera.open() takes the first back-facing camera and returns null if there is none. Any
        // exception, such as the camera being in use, is printed and also yields null.
        var qOpened: Camera? = null
        try {
            qOpened = Camera.open()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return qOpened
    }

    /**
     * 开启/关闭闪光灯
     */
    private fun flashLamp() {
        if (mCamera == null || isFrozen) return
        // Flash changes on a background thread; lightFlag flips only after the new mode is
        // applied. The fragment's lock keeps taps and the zoom and rotate steps on the camera
        // parameters one at a time.
        Thread  { synchronized(this) {
                // lightFlag holds the current mode: off switches to torch and torch switches back
                // to off.
                if (lightFlag) {
                    mParameters?.flashMode = "off"
                    mCamera?.parameters = mParameters
                } else {
                    // 常亮
                    mParameters?.flashMode = "torch"
                    mCamera?.parameters = mParameters
                }
                mCamera?.autoFocus(null)
                lightFlag = !lightFlag
        } }.start()
    }

    /**
     * 放大与缩小
     */
    @Synchronized
    private fun zoom(isEnlarge: Boolean) {
        // Each tap moves a tenth of maxZoom, rounded down. With maxZoom 30 the step is 3, so 28
        // goes to 31 and is clamped to 30, and 2 going down is clamped to 0. Below 10 the step is
        // 0.
        if (mCamera == null || isFrozen) return
        if (isEnlarge) {
            zoom = zoom + maxZoom / 10
            if (zoom > maxZoom) zoom = maxZoom
        } else {
            zoom = zoom - maxZoom / 10
            if (zoom < 0) zoom = 0
        }
        mParameters?.zoom = zoom
        mCamera?.parameters = mParameters
        mCamera?.autoFocus(null)
    }

    /**
     * 旋转镜头
     */
    @Synchronized
    private fun rotateClick(isLeft: Boolean) {
        // Left adds 90 and wraps past 270 to 0 (90, 180, 270, 0); right subtracts 90 and wraps
        // below 0 to 270. setDisplayOrientation turns the preview, while setRotation sets the
        // rotation recorded for captured pictures and takes effect only when the parameters are
        // assigned back.
        if (mCamera == null || isFrozen) return
        if (isLeft) {
            rotate += 90
            if (rotate > 270) rotate = 0
        } else {
            rotate -= 90
            if (rotate < 0) rotate = 270
        }
        mCamera?.setDisplayOrientation(rotate)
        mParameters?.setRotation(rotate)
        mCamera?.parameters = mParameters
    }

    /**
     * 旋转预览画面
     */
    private fun rotateLongClick(isLeft: Boolean) {
        // Left adds 5 degrees and right subtracts 5. The value 360 is kept, the next left step
        // past it goes to 0, and a right step from 0 jumps to 360.
        if (mCamera == null || isFrozen) return
        if (isLeft) {
            rotateLong += 5f
            if (rotateLong > 360) rotateLong = 0f
        } else {
            rotateLong -= 5f
            if (rotateLong < 0) rotateLong = 360f
        }
        mMagnifierView?.rotation = rotateLong
    }

    /**
     * Ids other than the four buttons are ignored.
     */
    fun onImgBtnClick(v: View) {
        when (v.id) {
            R.id.iv_magnifier_zoom_in -> zoom(true)
            R.id.iv_magnifier_zoom_out -> zoom(false)
            R.id.iv_magnifier_rotate_left -> rotateClick(true)
            R.id.iv_magnifier_rotate_right -> rotateClick(false)
        }
    }

    /**
     * Releasing frees the camera for other apps, and clearing the field makes the guards in later
     * calls return early.
     */
    override fun onDestroy() {
        super.onDestroy()
        mCamera?.release()
        mCamera = null
    }
}
