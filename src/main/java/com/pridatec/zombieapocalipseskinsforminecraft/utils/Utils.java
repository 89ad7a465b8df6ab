/*
 * Shows snackbars on a given view, two of them with an action button. One action opens a saved
 * file in an image viewer and reports the gallery event. The other opens this app's system
 * settings page and shows a toast asking for the storage permission.
 */
package com.pridatec.zombieapocalipseskinsforminecraft.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.Toast;

import com.pridatec.zombieapocalipseskinsforminecraft.R;
import com.pridatec.zombieapocalipseskinsforminecraft.metrics.Events;
import com.yandex.metrica.YandexMetrica;

import java.io.File;

public class Utils {


    public static void showSnackBarWithOnClickWithToSave(View view, String message, int duration, final File file) {

        // The application context is used for the strings and the action, so the click handler
        // does not hold on to the view's context.
        final Context appContext = view.getContext().getApplicationContext();

        Snackbar snackbar = Snackbar.make(view, message, duration);

        snackbar.setAction(appContext.getString(R.string.open), new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                appContext.startActivity( new Intent().setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .setAction(Intent.ACTION_VIEW)
                        .setDataAndType(Uri.fromFile(file), "image/*"));

                YandexMetrica.reportEvent(Events.EVENT_OPEN_GALLERY.toString());

            }
        });

        snackbar.show();
    }

    public static void showSnackBar(View view, String message, int duration) {

        // A plain snackbar with no action.
        Snackbar.make(view, message, duration).show();

    }

    public static void showSnackBarWithOnClickWithPermission(View view, String message, int duration) {

        final Context appContext = view.getContext().getApplicationContext();

        Snackbar snackbar = Snackbar.make(view, message, duration);

        snackbar.setAction(appContext.getString(R.string.settings), new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The "package:" URI opens the details page for this package, for example
                // "package:com.pridatec.zombieapocalipseskinsforminecraft".
                Intent appSettingsIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.parse("package:" + appContext.getPackageName()));
                // Needed here too because the application context starts this activity.
                appSettingsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                appContext.startActivity(appSettingsIntent);

                Toast.makeText(appContext, "Open Permissions and grant the Storage permission", Toast.LENGTH_SHORT).show();
            }
        });

        snackbar.show();
    }

}
