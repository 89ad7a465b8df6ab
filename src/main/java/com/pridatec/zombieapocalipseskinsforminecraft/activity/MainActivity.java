/*
 * Hosts the app's main screen: it inflates the layout, binds the banner view, goes fullscreen,
 * sets up AdMob banner and interstitial ads, and opens a Firebase Realtime Database reference. On
 * the first creation it places a MenuFragment in the container, and callers can reach the database
 * reference and the interstitial through public methods. One AdRequest is built lazily and shared
 * by every ad load until onDestroy clears it. The activity registers itself on resume as the
 * connectivity listener and shows a blocking dialog when the connection drops, while Yandex
 * Metrica receives ad, navigation and session events.
 */
package com.pridatec.zombieapocalipseskinsforminecraft.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pridatec.zombieapocalipseskinsforminecraft.App;
import com.pridatec.zombieapocalipseskinsforminecraft.R;
import com.pridatec.zombieapocalipseskinsforminecraft.metrics.Events;
import com.pridatec.zombieapocalipseskinsforminecraft.utils.ConnectivityReceiver;
import com.pridatec.zombieapocalipseskinsforminecraft.view.fragments.MenuFragment;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.yandex.metrica.YandexMetrica;

public class MainActivity extends AppCompatActivity implements ConnectivityReceiver.ConnectivityReceiverListener {


    public static final String TAG = "MainActivity";

    /**
     * Filled by ButterKnife.bind in prerequisites, so it is null until then and is null-checked in
     * the lifecycle methods.
     */
    @BindView(R.id.banner)
    AdView bannerAd;
    /**
     * Created in initAdmob; showInterstitial checks for null in case it is called before that.
     */
    private InterstitialAd interstitialAd;
    /**
     * Cached by getRequestAdBuild and reset to null in onDestroy.
     */
    private AdRequest adRequest;
    FirebaseDatabase database;
    /**
     * Stays null if initDatabase catches an exception, so getDatabaseReference can return null.
     */
    DatabaseReference databaseReference;
    private String collectionName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_menu);
        // Must follow setContentView, because ButterKnife.bind looks up R.id.banner in the
        // inflated layout and initAdmob uses bannerAd at once.
        prerequisites();
        // A saved state means the fragment manager has already restored the menu fragment, so it
        // is added only on the first creation.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container, new MenuFragment());
            transaction.commit();
        }

    }

    /**
     * Listeners are attached before the first loadAd calls at the end, so the result of those
     * first loads is reported too.
     */
    private void initAdmob() {
        MobileAds.initialize(this, getString(R.string.app_id));

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
        interstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                // Concatenating a Class gives its toString, so the event reads "class
                // com.google.android.gms.ads.InterstitialAd was loaded".
                YandexMetrica.reportEvent(interstitialAd.getClass() + Events.EVENT_ADMOB_LOADED.getEvent());
                // Asks for another ad only when none is loading or loaded; right after a
                // successful load isLoaded is true, so no request goes out here.
                if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
                    interstitialAd.loadAd(getRequestAdBuild());
                }

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                YandexMetrica.reportEvent(interstitialAd.getClass() + Events.EVENT_ADMOB_FAILED_TO_LOAD.getEvent());
            }

        });

        bannerAd.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                YandexMetrica.reportEvent(bannerAd.getClass() + Events.EVENT_ADMOB_LOADED.getEvent());
                // isShown is false while the view or an ancestor is not visible, and only then is
                // a further load requested.
                if (!bannerAd.isLoading() && !bannerAd.isShown()) {
                    bannerAd.loadAd(getRequestAdBuild());
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                YandexMetrica.reportEvent(bannerAd.getClass() + Events.EVENT_ADMOB_FAILED_TO_LOAD.getEvent());
            }

        });

        bannerAd.loadAd(getRequestAdBuild());
        interstitialAd.loadAd(getRequestAdBuild());

    }

    /**
     * Builds the request on the first call and returns the same object afterwards; after onDestroy
     * sets it to null, the next call builds a fresh one.
     */
    private AdRequest getRequestAdBuild() {
        if (adRequest == null) {
            adRequest = new AdRequest.Builder().build();
        }
        return adRequest;
    }

    /**
     * Shows the ad only when one is ready; otherwise it starts a load so a later call can show it,
     * and it does nothing before initAdmob has run.
     */
    public void showInterstitial() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
            YandexMetrica.reportEvent(interstitialAd.getClass() + Events.EVENT_ADMOB_SHOW.getEvent());
        } else if (interstitialAd != null) {
            interstitialAd.loadAd(getRequestAdBuild());
        }
    }

    private void prerequisites() {
        ButterKnife.bind(this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // getActionBar returns the framework action bar, which can be null under an AppCompat
        // theme, hence the check.
        if (getActionBar() != null) {
            getActionBar().hide();
        }
        // Must be read before initDatabase, which uses it as the database path.
        collectionName = getString(R.string.collection_name);
        initAdmob();
        initDatabase();
    }

    /**
     * Only a loss of connection acts; regaining it leaves any open dialog in place until its
     * button is pressed.
     */
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        if (!isConnected) {
            showAlert();
        }
    }


    public void showAlert() {
        // Skips the dialog while the activity is finishing and its window may be gone;
        // setCancelable(false) makes the button the only way to close it.
        if (!isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
            builder.setTitle(R.string.alert_title)
                    .setMessage(R.string.alert_message)
                    .setIcon(R.drawable.warn)
                    .setCancelable(false)
                    .setNegativeButton(R.string.alet_button,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
            AlertDialog alert = builder.create();
            alert.show();
        }

    }

    /**
     * Reports only whether a network is active or connecting, not whether the internet is
     * reachable.
     */
    public boolean getStateConnection() {
        return ConnectivityReceiver.isConnected();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-registered on every resume.
        App.getInstance().setConnectivityListener(this);
        if (bannerAd != null) bannerAd.resume();

        // Paired with onPauseSession in onPause so the Yandex session follows the activity's
        // foreground time.
        YandexMetrica.getReporter(this.getApplicationContext(), getString(R.string.id_yandex_metrica)).onResumeSession();
    }

    @Override
    protected void onPause() {
        if (bannerAd != null) bannerAd.pause();

        YandexMetrica.getReporter(this.getApplicationContext(), getString(R.string.id_yandex_metrica)).onPauseSession();
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        YandexMetrica.reportEvent(Events.EVENT_ON_BACK_PRESSED.getEvent());
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // The banner is destroyed and the cached request dropped, so nothing from this instance is
        // reused.
        if (bannerAd != null) bannerAd.destroy();
        adRequest = null;
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    @Override
    protected void onStop() {
        super.onStop();

    }

    /**
     * Any exception is logged and swallowed, which leaves database and databaseReference null.
     */
    private void initDatabase() {

        try {
            database = FirebaseDatabase.getInstance();
            databaseReference = database.getReference(collectionName);
        } catch (Exception ignored) {
            Log.w(TAG, "Exception FirebaseDatabase ignored", ignored);

        }
    }

    public DatabaseReference getDatabaseReference() {
        return databaseReference;
    }


}
