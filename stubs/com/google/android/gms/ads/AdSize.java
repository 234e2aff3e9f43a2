package com.google.android.gms.ads;

/**
 * Stand-in for the ads SDK's ad size (no registry here serves the SDK): a width and height in dp.
 */
public final class AdSize {

    private final int mWidth;
    private final int mHeight;

    public AdSize(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }
}
