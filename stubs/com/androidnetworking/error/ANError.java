package com.androidnetworking.error;

/**
 * Stand-in for Fast Android Networking's ANError (com.amitshekhar.android:android-networking is not
 * served): why a request failed. errorDetail is "connectionError" (no answer),
 * "responseFromServerError" (an HTTP status of 400 or more; errorBody is the server's answer) or
 * "parseError" (the answer is not the JSON asked for).
 */
public class ANError extends Exception {
    private String errorBody;
    private String errorDetail;

    public ANError(String message) {
        super(message);
    }

    public ANError(Throwable throwable) {
        super(throwable);
    }

    public String getErrorBody() {
        return errorBody;
    }

    public void setErrorBody(String errorBody) {
        this.errorBody = errorBody;
    }

    public String getErrorDetail() {
        return errorDetail;
    }

    public void setErrorDetail(String errorDetail) {
        this.errorDetail = errorDetail;
    }
}
