/*
 * Full-screen activity that shows a live camera preview. Its only view is a TextureView that
 * reports surface events back to this class. When the surface becomes available it opens the
 * default camera with the legacy Camera API and streams the preview into it. When the surface is
 * destroyed it stops the preview and releases the camera, so the camera stays held only while the
 * surface exists.
 */
package com.belnora.Utils;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.TextureView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;

public class CameraPreviewTextureView extends AppCompatActivity implements TextureView.SurfaceTextureListener{

    private TextureView mTextureView;
    private Camera mCamera;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTextureView = new TextureView(this);
        mTextureView.setSurfaceTextureListener(this);
        setContentView(mTextureView);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // Camera.open() without an id opens the first back-facing camera.
        mCamera = Camera.open();
        try {
            mCamera.setPreviewTexture(surfaceTexture);
            mCamera.startPreview();
        } catch (IOException ex) {
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        mCamera.stopPreview();
        mCamera.release();
        // Returning true tells the TextureView to release the SurfaceTexture itself once this
        // method returns.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
