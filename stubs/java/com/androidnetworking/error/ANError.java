// Stand-in for Fast Android Networking's ANError.
package com.androidnetworking.error;

public class ANError extends Exception {
    private int errorCode;

    public ANError(String message) {
        super(message);
    }

    public ANError(Throwable cause) {
        super(cause);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}
