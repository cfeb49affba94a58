/*
 * Opens a frame source when the screen resumes and runs a background thread that decodes its
 * frames with a ZXing MultiFormatReader. The first decoded text is posted to the main-thread
 * handler, which starts ProduceVerityActivity with it under "intent_verity_code" and finishes.
 * onPause stops the thread and releases the source, so each resume opens a fresh one. If opening
 * throws IOException, an error dialog closes the screen instead.
 */
package com.example.art_android.zxing.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.example.art_android.BaseActivity;
import com.example.art_android.R;
import com.example.art_android.activity.personal.ProduceVerityActivity;
import com.example.art_android.base.common.Constant;
import com.example.art_android.stubs.camera.FileCamera;
import com.example.art_android.zxing.decoding.FinishListener;
import com.example.art_android.zxing.view.ViewfinderResultPointCallback;
import com.example.art_android.zxing.view.ViewfinderView;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;
import java.util.EnumMap;
import java.util.Map;

/**
 * 扫描二维码: takes frames from the camera, decodes them and hands the code to the artwork check
 * (ProduceVerityActivity), as if it had been typed there. Without a camera it shows an error and
 * closes.
 */
public class CaptureActivity extends BaseActivity {
    private String TAG = this.getClass().getSimpleName();
    /** Pause between two frames that held no code. */
    private static final long FRAME_INTERVAL = 200;
    /**
     * 实例上下文
     */
    private Context instance;
    /**
     * 取景框
     */
    ViewfinderView viewfinderView;
    /**
     * Both are set in onResume and set back to null in onPause; they stay null when opening the
     * frames failed.
     */
    FileCamera camera;
    DecodeThread decodeThread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setChildContentView(R.layout.capture_activity, true, getString(R.string.scan_title));
        setBackClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinderView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Opened here, not in onCreate, so that it is released whenever the screen leaves the
            // foreground and opened again on return.
            camera = FileCamera.open();
        } catch (IOException e) {
            Log.w(TAG, e.getMessage());
            showCameraError();
            // Returning here leaves decodeThread and camera null, so onPause has nothing to stop
            // or release.
            return;
        }
        // The viewfinder needs the frame size to map the decoder's points into its drawn frame.
        viewfinderView.setPreviewSize(camera.getWidth(), camera.getHeight());
        decodeThread = new DecodeThread(camera);
        decodeThread.start();
    }

    @Override
    protected void onPause() {
        if (decodeThread != null) {
            // quit only flags and interrupts the thread; it returns without waiting for the thread
            // to end.
            decodeThread.quit();
            decodeThread = null;
        }
        if (camera != null) {
            camera.release();
            camera = null;
        }
        super.onPause();
    }

    /** The camera cannot be opened: say so, and close when the dialog is confirmed or cancelled. */
    private void showCameraError() {
        FinishListener finishListener = new FinishListener(this);
        new AlertDialog.Builder(instance)
                .setTitle(getString(R.string.scan_title))
                .setMessage(getString(R.string.scan_camera_error))
                .setPositiveButton(getString(R.string.common_confirm_btn_title), finishListener)
                .setOnCancelListener(finishListener)
                .show();
    }

    /**
     * Constant.LOAD_SUCCESS: a code was decoded (msg.obj); it goes to the artwork check and the scanner closes.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // msg.obj is the decoded text posted by DecodeThread; finishing leads to onPause,
                // which stops decoding.
                case Constant.LOAD_SUCCESS:
                    Intent intent = new Intent(instance, ProduceVerityActivity.class);
                    intent.putExtra("intent_verity_code", (String) msg.obj);
                    startActivity(intent);
                    finish();
                    break;
            }
        }
    };

    /**
     * Decodes the camera's frames one after another until one holds a code or the scanner pauses.
     */
    private class DecodeThread extends Thread {
        private final FileCamera frames;
        /**
         * volatile so that the loop sees the flag cleared by quit on the main thread.
         */
        private volatile boolean running = true;

        DecodeThread(FileCamera frames) {
            this.frames = frames;
        }

        void quit() {
            running = false;
            // The interrupt cuts short a sleep between frames, which makes run return at once.
            interrupt();
        }

        @Override
        public void run() {
            MultiFormatReader reader = new MultiFormatReader();
            Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
            // The callback forwards the candidate points found while decoding to the viewfinder,
            // which draws them.
            hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, new ViewfinderResultPointCallback(viewfinderView));
            reader.setHints(hints);
            int width = frames.getWidth();
            int height = frames.getHeight();
            while (running) {
                // Each frame is read as a full width × height luminance image, with no cropping
                // and no horizontal mirroring.
                PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(frames.nextFrame(),
                        width, height, 0, 0, width, height, false);
                try {
                    Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
                    // Checked again because quit may have come during decoding; a result found
                    // after that is dropped.
                    if (running) {
                        handler.obtainMessage(Constant.LOAD_SUCCESS, result.getText()).sendToTarget();
                    }
                    // One result ends the thread; the handler then closes the screen.
                    return;
                } catch (ReaderException e) {
                    // No code in this frame: take the next one.
                } finally {
                    // Clears the state kept by decodeWithState, whether or not this frame held a
                    // code.
                    reader.reset();
                }
                try {
                    // Waiting 200 ms between empty frames limits tries to about five per second,
                    // plus decoding time.
                    Thread.sleep(FRAME_INTERVAL);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }
}
