/*
 * Shows a full-screen splash, fetches remote app configuration, stores it in SharedPref, and then
 * picks where the user goes next. onCreate clears any stored configuration. Every onResume checks
 * connectivity and, when online, sends the request. The response is written to SharedPref and read
 * back from there for each decision: a rate prompt, a block notice, a package-mismatch notice, or
 * MainActivity, optionally after an interstitial ad. Being offline ends the activity, while a
 * server failure retries every two seconds.
 */
package com.dormetec.armnalfsngraf;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dormetec.armnalfsngraf.AdsModel.NetworkCheck;
import com.dormetec.armnalfsngraf.AdsModel.RetroClient;
import com.dormetec.armnalfsngraf.AdsModel.ServerMainModel;
import com.dormetec.armnalfsngraf.AdsModel.SharedPref;
import com.dormetec.armnalfsngraf.AdsModel.VideoApplicationServer;
import com.github.javiersantos.materialstyleddialogs.MaterialStyledDialog;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Splash extends AppCompatActivity {

    ServerMainModel info;

    private ProgressBar mProgress;

    private InterstitialAd mInterstitialAd;

    List<VideoApplicationServer> newvideoapplicationservers;
    private List<VideoApplicationServer> videoApplicationServers;
    private ServerMainModel serverMainModel;
    private SharedPref sharedPref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_splash);

        // Stored configuration is cleared before any request, so getInfoData is only read after
        // setInfoData has stored a fresh response in onResponse.
        sharedPref = new SharedPref(Splash.this);
        sharedPref.clearInfoData();

        // One ad object serves the activity's lifetime, even though startProcess can run on every
        // resume and on every retry.
        mInterstitialAd = new InterstitialAd(this);
        newvideoapplicationservers = new ArrayList<>();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this screen sends a fresh request.
        startProcess();
    }

    /**
     * This is the entry point for both onResume and the delayed retry, so each retry checks
     * connectivity again before requesting.
     */
    private void startProcess() {
        if (!NetworkCheck.isConnect(this))
            dialogNoInternet();
        else requestInfo();
    }

    /**
     * Chooses the path by the ads status of server entry 24. "admob" loads an interstitial and
     * navigates from its callbacks. "fb" and any other value open MainActivity at once and finish
     * the splash.
     */
    private void startActivityMainDelay() {

        if (sharedPref.getInfoData().getVideoApplicationServer().get(24).getFacebookAdsStutus().equals("admob")) {
            // The unit id is assigned only while none is set, so a later pass through this method
            // keeps the id set on the first pass.
            if (mInterstitialAd.getAdUnitId() == null)
                mInterstitialAd.setAdUnitId(sharedPref.getInfoData().getVideoApplicationServer().get(24).getAdmobInterAdsIdOnSplash().toString());
            requestNewInterstitial();

            // The listener is attached right after loadAd is called; loading is asynchronous, so
            // the load result is reported to this listener.
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // The ad is shown as soon as it loads, and navigation waits for it to be
                    // closed.
                    mInterstitialAd.show();
                }

                @Override
                public void onAdClosed() {
                    // Closing the ad and failing to load it both lead to MainActivity, so the user
                    // moves on whether or not an ad appears.
                    Intent intent = new Intent(Splash.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    Intent intent = new Intent(Splash.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            });
        } else if (sharedPref.getInfoData().getVideoApplicationServer().get(24).getFacebookAdsStutus().equals("fb")) {

            startActivity(new Intent(this, MainActivity.class));
            finish();

        } else {

            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    /**
     * The request is enqueued asynchronously, and its callbacks run the branching below once the
     * server answers.
     */
    private void requestInfo() {
        Call<ServerMainModel> listCall = RetroClient.getApiAppDataService().getApplicationData();
        listCall.enqueue(new Callback<ServerMainModel>() {
            @Override
            public void onResponse(Call<ServerMainModel> call, Response<ServerMainModel> response) {
                // A response with an unsuccessful HTTP status is handled as a transport failure.
                if (response.isSuccessful()) {
                    serverMainModel = response.body();
                    videoApplicationServers = serverMainModel.getVideoApplicationServer();
                    // The model is saved before branching because ratefunction and
                    // startActivityMainDelay read entry 24 back through sharedPref rather than
                    // from this local copy.
                    info = sharedPref.setInfoData(serverMainModel);

                    // The server entry at index 24 holds this app's configuration
                    if (sharedPref.getInfoData().getVideoApplicationServer().get(24).getPackageName().equals(getApplicationContext().getPackageName())) {
                        // Only a package-name match reaches this point; "rate" and "block" stop
                        // the normal flow, and any other status proceeds to MainActivity.
                        if (sharedPref.getInfoData().getVideoApplicationServer().get(24).getApplicationStatus().equals("rate")) {
                            ratefunction();
                        } else if (sharedPref.getInfoData().getVideoApplicationServer().get(24).getApplicationStatus().equals("block")) {
                            blockme();
                        } else startActivityMainDelay();
                    } else {
                        packageNameDoesNotMatch();
                    }

                } else dialogServerNotConnect();
            }

            @Override
            public void onFailure(Call<ServerMainModel> call, Throwable t) {
                dialogServerNotConnect();
            }
        });
    }

    /**
     * Covers both transport failures and unsuccessful HTTP statuses. Retries have no attempt
     * limit, so an unreachable server repeats the toast every two seconds until a request succeeds
     * or the device goes offline.
     */
    public void dialogServerNotConnect() {
        Toast.makeText(Splash.this, "Server Is Busy Please try again later", Toast.LENGTH_SHORT).show();
        retryOpenApplication();
    }

    /**
     * Unlike a server failure, there is no retry here; the activity simply finishes.
     */
    public void dialogNoInternet() {
        Toast.makeText(Splash.this, "No Internet Connection,Please try again with a working internet", Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * This dialog is reached only when entry 24's package name equals this app's package, so the
     * store link opens this app's own listing.
     */
    private void ratefunction() {
        new MaterialStyledDialog.Builder(this)
                .setTitle("IMPORTANT NOTICE !")
                .setDescription("Please Download Our New Cricket Application "
                        + "With Lots Of New Features")
                .setPositiveText("DOWNLOAD")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog,
                                        @NonNull DialogAction which) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri
                                .parse("market://details?id="
                                        + sharedPref.getInfoData().getVideoApplicationServer().get(24).getPackageName()));
                        // The splash finishes after launching the store, so returning does not
                        // show the dialog again.
                        startActivity(intent);
                        finish();
                    }
                }).show();

    }

    /**
     * Shown when entry 24's package name differs from the running app's package; OK ends the
     * activity without opening MainActivity.
     */
    private void packageNameDoesNotMatch() {
        new MaterialStyledDialog.Builder(this)
                .setTitle("Package MisMatch ")
                .setDescription("Please try sometimes later")
                .setPositiveText("OK")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog,
                                        @NonNull DialogAction which) {

                        finish();
                    }
                }).show();

    }

    /**
     * Shown for the "block" status; OK ends the activity, so the app cannot move past the splash
     * while the server reports this status.
     */
    private void blockme() {
        new MaterialStyledDialog.Builder(this)
                .setTitle("Wait wait wait!")
                .setDescription("Please try sometimes later")
                .setPositiveText("OK")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog,
                                        @NonNull DialogAction which) {

                        finish();
                    }
                }).show();

    }

    /**
     * The Handler is created on the main thread and posts to its looper, so startProcess runs on
     * the UI thread 2000 ms later.
     */
    private void retryOpenApplication() {
        new Handler().postDelayed(() -> startProcess(), 2000);
    }

    /**
     * The request registers a test device id, and its load result goes to the listener set in
     * startActivityMainDelay.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("F3C1652D3E336BD8D015712E62CFE452")
                .build();

        mInterstitialAd.loadAd(adRequest);
    }

}
