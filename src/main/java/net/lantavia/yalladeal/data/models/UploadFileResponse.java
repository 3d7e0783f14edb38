package net.lantavia.yalladeal.data.models;

/**
 * Where the server keeps an uploaded file.
 */
public class UploadFileResponse {
    private String url;

    public String getUrl() {
        return url;
    }
}
