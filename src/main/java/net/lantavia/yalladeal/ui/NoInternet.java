package net.lantavia.yalladeal.ui;

/**
 * What the data layer asks of the visible screen when a request fails for a reason every screen
 * handles the same way.
 */
public interface NoInternet {
    /**
     * The server did not know the signed-in customer (HTTP 401).
     */
    void badAuthrize();

    void hasNONotfy();

    void hasNotfy();

    /**
     * The server could not be reached.
     */
    void showDialog();

    void intentLogin();

    void logOut();
}
