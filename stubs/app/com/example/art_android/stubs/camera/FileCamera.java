package com.example.art_android.stubs.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;

/**
 * STAND-IN for the phone's camera. It is not the app's code: the QR scanner
 * (zxing.activity.CaptureActivity) opens it and takes preview frames from it. The frames are read
 * from the image file named by the system property {@value #IMAGE_PROPERTY}; each frame is its
 * grey (luminance) plane, one byte a pixel, as a camera preview's Y plane. Without that setting,
 * or when the file cannot be read as an image, open() fails as a camera that cannot be opened does.
 */
public final class FileCamera {

    /** The setting: the path of the image the "camera" sees. */
    public static final String IMAGE_PROPERTY = "art_android.camera.image";

    private final int width;
    private final int height;
    private final byte[] frame;

    private FileCamera(int width, int height, byte[] frame) {
        this.width = width;
        this.height = height;
        this.frame = frame;
    }

    /** Opens the camera, or throws when there is none (no image set, or it cannot be read). */
    public static FileCamera open() throws IOException {
        String path = System.getProperty(IMAGE_PROPERTY);
        if (path == null || path.length() == 0) {
            throw new IOException("no camera: " + IMAGE_PROPERTY + " is not set");
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            throw new IOException("no camera: cannot read " + path);
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        byte[] frame = new byte[width * height];
        for (int i = 0; i < pixels.length; i++) {
            int r = (pixels[i] >> 16) & 0xff;
            int g = (pixels[i] >> 8) & 0xff;
            int b = pixels[i] & 0xff;
            frame[i] = (byte) ((r + 2 * g + b) / 4);
        }
        return new FileCamera(width, height, frame);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** The next preview frame (width * height luminance bytes). */
    public byte[] nextFrame() {
        return frame.clone();
    }

    public void release() {
    }
}
