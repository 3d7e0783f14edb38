package net.lantavia.yalladeal.utilities;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.webengage.sdk.android.WebEngage;

import java.util.Map;

import net.lantavia.yalladeal.R;

/**
 * Small helpers the screens share: analytics, the storage permission, the file chooser, dp.
 */
public class Utiles {

    /**
     * Receives the intent that opens the file chooser.
     */
    public interface ChooseCallback {
        void onChoose(Intent intent);
    }

    public static void setTrack(String event, Map<String, Object> data) {
        WebEngage.get().analytics().track(event, data);
    }

    /**
     * True on Android 13 and later, where the permission has no effect and the chooser needs none,
     * or when the storage permission is granted; otherwise asks for it with request code 5, which
     * the activity answers in onRequestPermissionsResult.
     */
    public static boolean checkPremission(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            return true;
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
            return true;
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 5);
        return false;
    }

    /**
     * Hands the caller a chooser for any openable file; the caller launches it for a result.
     */
    public static void createChooseDialog(Activity activity, ChooseCallback callback) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        callback.onChoose(Intent.createChooser(intent, activity.getString(R.string.choose_file)));
    }

    public static int convertDpToPixel(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
