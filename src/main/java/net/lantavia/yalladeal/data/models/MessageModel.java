package net.lantavia.yalladeal.data.models;

/**
 * A plain message from the server; error bodies have this shape too.
 */
public class MessageModel {
    private String message;

    public String getMessage() {
        return message;
    }
}
