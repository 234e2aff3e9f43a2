package com.google.android.gms.ads;

/**
 * Stand-in for the ads SDK's request (no registry here serves the SDK); it carries nothing.
 */
public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
