// Stand-in for the PRDownloader library (com.downloader), which no registry here serves:
// why a download failed, either a server answer of status 400 or above or a connection
// (I/O) failure.
package com.downloader;

public class Error {
    private boolean isServerError;
    private boolean isConnectionError;
    private String serverErrorMessage;
    private int responseCode;

    public boolean isServerError() {
        return isServerError;
    }

    public void setServerError(boolean serverError) {
        isServerError = serverError;
    }

    public boolean isConnectionError() {
        return isConnectionError;
    }

    public void setConnectionError(boolean connectionError) {
        isConnectionError = connectionError;
    }

    public String getServerErrorMessage() {
        return serverErrorMessage;
    }

    public void setServerErrorMessage(String serverErrorMessage) {
        this.serverErrorMessage = serverErrorMessage;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }
}
