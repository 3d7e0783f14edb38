package net.lantavia.yalladeal.data.models;

/**
 * The signed-in customer's id, sent with every customer request after sign-in.
 */
public class LoginResponse {
    private String userId;

    public String getUserId() {
        return userId;
    }
}
