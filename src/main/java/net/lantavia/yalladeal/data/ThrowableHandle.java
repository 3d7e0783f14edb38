package net.lantavia.yalladeal.data;

import com.google.gson.Gson;

import java.io.IOException;

import net.lantavia.yalladeal.data.models.MessageModel;
import net.lantavia.yalladeal.ui.base.BaseActivity;

import retrofit2.HttpException;

/**
 * Turns a failed request into the text a screen shows, and tells the visible screen about an
 * unknown customer or a server out of reach.
 */
public class ThrowableHandle {

    /**
     * The "message" of the server's error body when there is one; never null.
     */
    public static String getError(Throwable throwable) {
        if (throwable instanceof HttpException) {
            HttpException e = (HttpException) throwable;
            if (e.code() == 401 && BaseActivity.NO_INTERNET != null) {
                BaseActivity.NO_INTERNET.badAuthrize();
            }
            try {
                MessageModel model = new Gson().fromJson(e.response().errorBody().string(), MessageModel.class);
                if (model != null && model.getMessage() != null) {
                    return model.getMessage();
                }
            } catch (Exception ignored) {
                // not a JSON message: fall back to the status line below
            }
            return e.message();
        }
        if (throwable instanceof IOException && BaseActivity.NO_INTERNET != null) {
            BaseActivity.NO_INTERNET.showDialog();
        }
        return String.valueOf(throwable.getMessage());
    }
}
