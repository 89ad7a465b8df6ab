/*
 * Shows one skin and saves its sprite to the device's Pictures folder. onCreateView reads the
 * front URL, sprite URL and name from the arguments that GalleryFragment sets, shows the name, and
 * loads the front image with Glide. The save button, when MainActivity reports a connection,
 * requests the storage permissions if they are missing. It then downloads the sprite as a Bitmap
 * with Glide, writes it as a PNG named after the skin, and has the media scanner index the file.
 * checkVersionSdk, set in onStart, decides whether permissions are checked at runtime at all.
 */
package com.pridatec.zombieapocalipseskinsforminecraft.view.fragments;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.pridatec.zombieapocalipseskinsforminecraft.R;
import com.pridatec.zombieapocalipseskinsforminecraft.activity.MainActivity;
import com.pridatec.zombieapocalipseskinsforminecraft.metrics.Events;
import com.pridatec.zombieapocalipseskinsforminecraft.utils.Utils;
import com.pridatec.zombieapocalipseskinsforminecraft.view.InstructAlertDialog;
import com.yandex.metrica.YandexMetrica;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * A simple {@link Fragment} subclass.
 */
public class SingleFragment extends Fragment{

    private final static String TAG = "SingleFragment";

    public final static String ARGUMENT_FRONT = "FRONT";

    public final static String ARGUMENT_SPRITE = "SPRITE";

    public final static String ARGUMENT_NAME = "NAME";

    /**
     * onSaveGallery downloads the sprite from this URL.
     */
    private String sprite;

    /**
     * The name is both the shown title and the base name of the saved file.
     */
    private String name;

    /**
     * This flag is true on API 23 (M) and above, where storage permissions are granted at runtime.
     * It stays false until onStart sets it.
     */
    private boolean checkVersionSdk;

    @BindView(R.id.imageSkin)
    public ImageView imageSkin;

    @BindView(R.id.name)
    public TextView textViewName;

    /**
     * Both permissions are requested together, and isPermissionWriteExternalGranted needs both of
     * them.
     */
    private static String PERMISSIONS_EXTERNAL[] = new String[] {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * This code identifies the request in the activity's permission result callback.
     */
    private static int PERMISSION_REQUEST_CODE = 10002;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_single, container, false);
        ButterKnife.bind(this, view);
        setRetainInstance(true);
        String front = getArguments().getString(ARGUMENT_FRONT);
        sprite = getArguments().getString(ARGUMENT_SPRITE);
        name = getArguments().getString(ARGUMENT_NAME);
        textViewName.setText(name);
        Glide.with(imageSkin.getContext().getApplicationContext())
                .setDefaultRequestOptions(new RequestOptions()
                        .placeholder(R.drawable.place_holder))
                .load(front)
                .into(imageSkin);
        return view;
    }

    @OnClick(R.id.instruction_fab)
    void instructionFabClick() {
        ((MainActivity)getActivity()).showInterstitial();
        new InstructAlertDialog.InstructBuilder(getActivity()).show();
        YandexMetrica.reportEvent(TAG + Events.EVENT_ON_INSTRUCTION.getEvent());
    }

    /**
     * The view passed in is the clicked save button. It is used as the Snackbar anchor and as the
     * Glide context for the save.
     */
    @OnClick(R.id.save_fab)
    void saveFabClick(View view) {
        if(!((MainActivity)getActivity()).getStateConnection()) {
            ((MainActivity)getActivity()).showAlert();
        }
        else {
            onSaveGallery(view);
        }
    }


    /**
     * Permission is requested and then checked in the same call. On a tap that opens the system
     * dialog, the check is still false and nothing is saved; a later tap saves once both
     * permissions are granted.
     */
    public void onSaveGallery( final View view) {
        requestPermission();
        if (isPermissionWriteExternalGranted()) {
            try {
                // Glide downloads and decodes the sprite in the background and delivers the Bitmap
                // to onResourceReady on the main thread. A failed load never reaches
                // saveImageToGallery.
                Glide.with(view.getContext())
                        .asBitmap()
                        .load(sprite)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                saveImageToGallery(resource, view);
                            }
                        });
            } catch (NullPointerException ex) {
                // A NullPointerException while starting the load gets the same handling as a write
                // failure: a warning log, an error Snackbar and EVENT_ON_SAVE_ERROR.
                Log.w(TAG, "Skin wasn't saved. StackTrace:" + ex);
                Utils.showSnackBar(view, "Error, skin wasn't saved to gallery!", Snackbar.LENGTH_LONG);
                YandexMetrica.reportEvent(Events.EVENT_ON_SAVE_ERROR.getEvent());
            }
        }
    }

    /**
     * Writes the Bitmap as a PNG to Pictures. The quality value of 100 has no effect because PNG
     * is lossless, and an existing file with the same name is overwritten.
     */
    private void saveImageToGallery(Bitmap image, final View view) {
        File externalStoragePublicDirectory
                = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        try {
            // A missing Pictures folder is created first; if that fails nothing is written.
            if (externalStoragePublicDirectory.exists() || externalStoragePublicDirectory.mkdirs()) {
                // For the name Zombie1 the file is Pictures/Zombie1.png, so two skins with the
                // same uid write to the same file.
                File imageSprite = new File(externalStoragePublicDirectory,  name + ".png");
                OutputStream os = new FileOutputStream(imageSprite);
                image.compress(Bitmap.CompressFormat.PNG, 100, os);
                os.close();
                // scanFile asks the media scanner to index the new file so gallery apps list it.
                // The callback only logs the path and the content URI.
                MediaScannerConnection.scanFile(getActivity(),
                        new String[]{imageSprite.toString()},
                        null, new MediaScannerConnection.OnScanCompletedListener() {
                            @Override
                            public void onScanCompleted(String path, Uri uri) {
                                Log.i("ExternalStorage", "Scanned " + path + ":");
                                Log.i("ExternalStorage", "-> uri=" + uri);
                            }
                        });
                // The saved File goes to the Snackbar helper together with the success message.
                Utils.showSnackBarWithOnClickWithToSave(view,"Skin was saved to gallery!",
                        Snackbar.LENGTH_LONG, imageSprite);
                YandexMetrica.reportEvent(Events.EVENT_ON_SAVE_SUCCESS.getEvent());
            }
        } catch (IOException ex) {
            // Any IOException from opening, writing or closing the file ends here: a warning log,
            // an error Snackbar and EVENT_ON_SAVE_ERROR.
            Log.w(TAG, "Error, skin wasn't saved to gallery", ex);
            Utils.showSnackBar(view, "Error, skin wasn't saved to gallery!", Snackbar.LENGTH_LONG);
            YandexMetrica.reportEvent(Events.EVENT_ON_SAVE_ERROR.getEvent());
        }

    }


    /**
     * Returns true without checking when checkVersionSdk is false, which means below API 23 or
     * before onStart. Otherwise READ and WRITE must both be granted.
     */
    private boolean isPermissionWriteExternalGranted() {
        boolean condition_read;
        boolean condition_write;

        if(checkVersionSdk) {
            condition_read = ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            condition_write = ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            return condition_read && condition_write;
        }
        else{
            return true;
        }
    }

    private void requestPermission() {
        if(!isPermissionWriteExternalGranted()) {
            // The system request is shown only when a permission is missing, so below API 23 this
            // never runs.
            ActivityCompat.requestPermissions(getActivity(), PERMISSIONS_EXTERNAL, PERMISSION_REQUEST_CODE);
        }
    }

    private void isCheckVersionSdk() {
        checkVersionSdk = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    @Override
    public void onStart() {
        super.onStart();
        // checkVersionSdk must be set before requestPermission, or the still-false flag would skip
        // the request. As a result, every start asks for any missing storage permission before the
        // user taps save.
        isCheckVersionSdk();
        requestPermission();
    }
}
