/*
 * Hosts the libGDX game in an Android activity, adds a bottom banner and an interstitial ad, and
 * connects the game to leaderboards, achievements and analytics. onCreate builds the whole screen
 * and sets up every service, and the game core gets this activity as its request handler and
 * game-service interface. Ad requests from the game go through the handler to the thread that
 * created the activity. Sign-in calls are passed to the UI thread. Lifecycle and activity-result
 * events are forwarded to the GameHelper, which owns the sign-in state that the score and
 * achievement methods check.
 */
package com.syrobex.runkitty.android;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.plus.Plus;
import com.syrobex.runkitty.GameServiceInterface;
import com.syrobex.runkitty.IActivityRequestHandler;
import com.syrobex.runkitty.RunKittyRun;
import com.syrobex.runkitty.android.util.GameHelper;

/**
 * One object fills both roles the game core needs: ad control and game services. onCreate passes
 * it twice to the game constructor.
 */
public class AndroidLauncher extends AndroidApplication implements
        IActivityRequestHandler, GameServiceInterface, GameHelper.GameHelperListener,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Static, so once onCreate has run, any code can reach the analytics instance and tracker
     * without a reference to the activity.
     */
    public static GoogleAnalytics analytics;
    public static Tracker tracker;
    protected AdView adView;
    protected InterstitialAd interAd;
    private GoogleApiClient mGoogleApiClient;
    /**
     * Request code for the leaderboard and achievement screens. Their results reach
     * mHelper.onActivityResult like any other result.
     */
    private static final int RC_UNUSED = 5001;
    private static final int RC_SIGN_IN = 9001;
    protected GameHelper mHelper;
    private boolean mResolvingConnectionFailure = false;
    private boolean mSignInClicked = false;
    private boolean mAutoStartSignInFlow = true;
    private GameHelper.GameHelperListener gameHelperListener;
    private static final int RC_RESOLVE = 5000;
    /**
     * Message codes for the handler switch. The ad methods send only these three values.
     */
    private final int SHOW_INTER = 2;
    private final int SHOW_BANNER = 1;
    private final int HIDE_ADS = 0;

    /**
     * A Handler built with no Looper binds to the thread that constructs it. Android constructs
     * activities on the main thread, so ad views are touched there even when the game calls
     * showAds from its render thread.
     */
    protected Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHOW_INTER:
                    interAd.show();
                    // falls through: the banner is hidden while the interstitial shows
                case HIDE_ADS:
                    adView.setVisibility(View.GONE);
                    // A hidden banner is paused so it stops refreshing, and SHOW_BANNER resumes
                    // it.
                    adView.pause();
                    break;
                case SHOW_BANNER:
                    adView.setVisibility(View.VISIBLE);
                    adView.resume();
                    break;
            }
        }

    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RelativeLayout layout = new RelativeLayout(this);

        // Window features must be requested before setContentView is called further down.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        // initializeForView returns the game's view instead of making it the content view. That is
        // what lets the banner share a RelativeLayout with it.
        View gameView = initializeForView(new RunKittyRun(this, this), config);

        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.banner_ad));
        adView.setAdSize(AdSize.BANNER);
        final AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        // A separate builder for the interstitial, captured by the listener below to build a fresh
        // request on each reload.
        final AdRequest.Builder interRequestBuilder = new AdRequest.Builder();
        adView.loadAd(adRequestBuilder.build());

        interAd = new InterstitialAd(this);
        interAd.setAdUnitId(getString(R.string.inter_ad));
        // When an interstitial closes, the next one starts loading, so a later showInter has an ad
        // to display.
        interAd.setAdListener(new AdListener() {
            public void onAdClosed() {
                interAd.loadAd(interRequestBuilder.build());
            }
        });
        interAd.loadAd(interRequestBuilder.build());

        // The game view is added before the banner, so the banner is drawn on top of it.
        layout.addView(gameView);

        RelativeLayout.LayoutParams adParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
        // These two rules pin the banner to the bottom centre of the screen.
        adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        adParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

        adView.setLayoutParams(adParams);
        layout.addView(adView, adParams);
        setContentView(layout);


        // The helper is set up here, before onStart forwards to it.
        mHelper = new GameHelper(this, GameHelper.CLIENT_GAMES);

        // Sign-in results trigger no action here. The game asks isSignedIn when it needs to know.
        gameHelperListener = new GameHelper.GameHelperListener() {
            @Override
            public void onSignInFailed() {

            }

            @Override
            public void onSignInSucceeded() {

            }
        };

        mHelper.setup(gameHelperListener);
        // The score and achievement methods below use mHelper.getApiClient(), not this client.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(Plus.API)
                .addScope(Plus.SCOPE_PLUS_LOGIN)
                .addApi(Games.API)
                .addScope(Games.SCOPE_GAMES)
                .build();

        mHelper.enableDebugLog(true);

        // Keeps the display awake while the activity is in the foreground.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

        analytics = GoogleAnalytics.getInstance(gameView.getContext());
        // Analytics hits are batched and sent every 1800 seconds, which is 30 minutes.
        analytics.setLocalDispatchPeriod(1800);
        tracker = analytics.newTracker(R.string.analytics_id);
        tracker.enableExceptionReporting(true);
        tracker.enableAdvertisingIdCollection(true);
        tracker.enableAutoActivityTracking(true);
        tracker.enableAdvertisingIdCollection(true);

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Passed to the helper so it can follow the activity's start and stop.
        mHelper.onStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        mHelper.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the helper can finish a sign-in that needed an outside screen.
        mHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showAds(boolean show) {
        // Only posts a message, so it is fine to call from the game thread.
        handler.sendEmptyMessage(show ? SHOW_BANNER : HIDE_ADS);
    }

    @Override
    public void onSignInFailed() {

    }

    @Override
    public void onSignInSucceeded() {

    }

    @Override
    public void login() {
        // The try only covers posting the runnable. An exception inside run() happens later on the
        // UI thread and is not caught here.
        try {
            runOnUiThread(new Runnable() {
                public void run() {
                    mHelper.beginUserInitiatedSignIn();
                }
            });
        } catch (final Exception ex) {
        }
    }

    @Override
    public void logOut() {
        try {
            runOnUiThread(new Runnable() {
                public void run() {
                    mHelper.signOut();
                }
            });
        } catch (Exception ex) {
        }
    }

    @Override
    public boolean isSignedIn() {
        return (mHelper.isSignedIn());
    }

    @Override
    public void submitScore(int score) {
        // When the player is not signed in, the score is dropped silently.
        if (mHelper.isSignedIn()) {
            Games.Leaderboards.submitScore(mHelper.getApiClient(), getString(R.string.leaderboard_highscore), score);
        }
    }

    @Override
    public void unlockAchievements(String achievementID) {
        if (mHelper.isSignedIn()) {
            Games.Achievements.unlock(mHelper.getApiClient(), achievementID);
        }
    }

    @Override
    public void incrementAchievement(String achievementID) {
        if (mHelper.isSignedIn()) {
            // Each call adds one step to the incremental achievement.
            Games.Achievements.increment(mHelper.getApiClient(), achievementID, 1);
        }
    }

    @Override
    public void showScores() {
        if (isSignedIn()) {
            startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(mHelper.getApiClient()), RC_UNUSED);
        }
    }

    @Override
    public void showInter(boolean show) {
        // showInter(false) sends HIDE_ADS, which hides the banner and leaves any interstitial
        // alone.
        handler.sendEmptyMessage(show ? SHOW_INTER : HIDE_ADS);
    }

    @Override
    public void showAchievements() {
        if (isSignedIn()) {
            startActivityForResult(Games.Achievements.getAchievementsIntent(mHelper.getApiClient()), RC_UNUSED);
        }
    }

    /**
     * These connection callbacks take no action.
     */
    @Override
    public void onConnected(Bundle connectionHint) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }
}
