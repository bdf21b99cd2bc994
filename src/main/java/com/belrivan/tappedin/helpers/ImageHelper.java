package com.belrivan.tappedin.helpers;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.belrivan.tappedin.models.SuccessDTO;
import com.belrivan.tappedin.utils.AppSettings;
import com.belrivan.tappedin.utils.Command;

import java.io.File;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedFile;
import retrofit.mime.TypedString;

/**
 * Takes menu photos with the camera and uploads them for a venue.
 */
public class ImageHelper {
    /**
     * The file the last camera intent writes to; static so it outlives the activity round trip.
     */
    static File menuImage;

    public static Intent generateMenuUploadIntent(Activity activity) {
        // The app's own external pictures directory, which the camera app writes into through the
        // file Uri.
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // The millisecond timestamp gives each capture a new file name, e.g. "menu_<millis>.jpg".
        menuImage = new File(dir, "menu_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT the camera writes the full image to this file rather than returning a
        // thumbnail.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(menuImage));
        return intent;
    }

    /**
     * Uploads the photo written by the last generateMenuUploadIntent.
     */
    public static void uploadMenu(Activity activity, int venueId, Command cmd) {
        // menuImage is set only by generateMenuUploadIntent, so that must have run earlier in this
        // process.
        uploadMenu(activity, venueId, menuImage.getPath(), cmd);
    }

    /**
     * Signed out, only the not-authenticated alert shows. An upload the server accepts shows an
     * alert whose Ok runs cmd (if any); a rejected or failed one shows an error alert.
     */
    public static void uploadMenu(final Activity activity, int venueId, String path, final Command cmd) {
        if (!AppSettings.IsAuth(activity)) {
            ViewHelper.GenerateNotAuthAlert(activity);
            return;
        }
        APIHelper.getService().postVenueMenu(venueId,
                new TypedString(AppSettings.AccessToken(activity)),
                new TypedFile("image/jpeg", new File(path)),
                new Callback<SuccessDTO>() {
                    @Override
                    public void success(SuccessDTO successDTO, Response response) {
                        // A null success value counts as a rejection, the same as false.
                        if (Boolean.TRUE.equals(successDTO.getSuccess()))
                            ViewHelper.GenerateSuccessAlert(activity, "Menu uploaded. Thank you!", cmd);
                        else
                            ViewHelper.GenerateErrorAlert(activity, "Menu upload failed. Please try again.");
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        ViewHelper.GenerateErrorAlert(activity, "Menu upload failed. Please try again.");
                    }
                });
    }
}
