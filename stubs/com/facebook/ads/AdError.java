package com.facebook.ads;

/** Stand-in for the ad service's error, which is not served here: carries a message. */
public class AdError {

    private final String errorMessage;

    /**
     * Takes no error code, unlike the library's AdError.
     */
    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
