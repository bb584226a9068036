package com.torratec.divingcamera.sqziab;

/**
 * The result of an in-app billing operation: its response code and a message describing it.
 * IabException takes its own message from here.
 */
public class IabResult {
    int mResponse;
    String mMessage;

    /**
     * Stores both as given; getMessage returns the message unchanged, with no check.
     */
    public IabResult(int response, String message) {
        mResponse = response;
        mMessage = message;
    }

    public String getMessage() { return mMessage; }
}
