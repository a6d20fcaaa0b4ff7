/*
 * Keeps the signed-in account's session for the whole process, together with the shared request
 * plumbing. onCreate stores the instance for getInstance, reads the stored session and starts or
 * stops app-open ads from the ads flag. authorize and prepareSession then update the session from
 * server answers through readAccount, which also reapplies the ads flag. saveData writes only the
 * id, token, flags, free-message count and location; the other counts live in memory and come from
 * the server. Screens send requests through one lazily built Volley queue and pass values to each
 * other through the static selected fields.
 */
package veldelix.nearchat.meet.aDatpp;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.LruCache;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import veldelix.nearchat.meet.uDattil.ApiConfig;
import veldelix.nearchat.meet.uDattil.ApiJsonRequest;
import veldelix.nearchat.meet.uDattil.OpenJahertClass;

/**
 * The application: holds the signed-in account's session, keeps it in SharedPreferences, and owns
 * the Volley request queue and image loader.
 */
public class AppDatMain extends Application {

    /**
     * Set in onCreate; getInstance returns null before that.
     */
    private static AppDatMain instance;

    /**
     * Static fields shared between screens: one screen sets them before opening another that reads
     * them, as MenuFragment does with selectedProfileId.
     */
    public static long selectedProfileId = 0;
    public static long selectedItemId = 0;
    public static int itemClickCount = 0;
    public static int itemClickLimit = 3;

    private RequestQueue requestQueue;
    private ImageLoader imageLoader;
    private SharedPreferences prefs;
    private OpenJahertClass appOpenManager;

    private long accountId = 0;
    /**
     * An empty token together with accountId 0 means no session; prepareSession sends nothing
     * while accountId is 0.
     */
    private String accessToken = "";
    private int state = 0;
    private int credits = 0;
    private int ghostMode = 0;
    private int verifiedBadge = 0;
    private int proMode = 0;
    /**
     * 1 means ads are on, which is also the default when nothing is stored.
     */
    private int adsEnabled = 1;
    private int freeMessagesCount = 0;
    private int notificationsCount = 0;
    private int messagesCount = 0;
    private int friendRequestsCount = 0;
    private int guestsCount = 0;
    private int matchesCount = 0;
    private double lat = 0;
    private double lng = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The same file that saveData writes the session to and that clearAccountData wipes.
        prefs = getSharedPreferences("account", Context.MODE_PRIVATE);
        // The session must be read before the ads check below, because that check uses the stored
        // ads flag.
        readData();
        updateAppOpenAds();
    }

    /**
     * App-open ads run only while the account's ads flag is on.
     */
    private void updateAppOpenAds() {
        // Each branch acts only on a change, so calling this after every account update creates at
        // most one manager and drops it only once.
        if (adsEnabled == 1 && appOpenManager == null) {
            appOpenManager = new OpenJahertClass(this);
        } else if (adsEnabled != 1 && appOpenManager != null) {
            // The manager is removed from both the activity lifecycle callbacks and the process
            // lifecycle observers before the reference is dropped.
            unregisterActivityLifecycleCallbacks(appOpenManager);
            ProcessLifecycleOwner.get().getLifecycle().removeObserver(appOpenManager);
            appOpenManager = null;
        }
    }

    public static synchronized AppDatMain getInstance() {
        return instance;
    }

    public RequestQueue getRequestQueue() {
        // Built on first use from the application context, so it outlives any activity that queued
        // requests on it.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return requestQueue;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        getRequestQueue().add(request);
    }

    public ImageLoader getImageLoader() {
        if (imageLoader == null) {
            imageLoader = new ImageLoader(getRequestQueue(), new ImageLoader.ImageCache() {
                // android.util.LruCache counts entries by default, so this keeps the 50 most
                // recently used bitmaps by URL rather than a byte budget.
                private final LruCache<String, Bitmap> cache = new LruCache<>(50);

                @Override
                public Bitmap getBitmap(String url) {
                    return cache.get(url);
                }

                @Override
                public void putBitmap(String url, Bitmap bitmap) {
                    cache.put(url, bitmap);
                }
            });
        }
        return imageLoader;
    }

    public boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network gives null, which is read as offline.
        return info != null && info.isConnected();
    }

    /**
     * Fills the session from the server's login answer. Returns false when the answer is an error.
     */
    public boolean authorize(JSONObject response) {
        // A missing error key counts as an error, so a malformed answer never signs in.
        if (response.optBoolean("error", true)) {
            return false;
        }
        // authorize only sets the held values and does not call saveData itself.
        accountId = response.optLong("accountId");
        accessToken = response.optString("accessToken");
        readAccount(response.optJSONObject("account"));
        return true;
    }

    /**
     * Each key falls back to its current value, so a partial account object updates only the
     * fields it contains. A null object changes nothing, ads included.
     */
    private void readAccount(JSONObject account) {
        if (account == null) {
            return;
        }
        state = account.optInt("state", state);
        credits = account.optInt("credits", credits);
        ghostMode = account.optInt("ghostMode", ghostMode);
        verifiedBadge = account.optInt("verifiedBadge", verifiedBadge);
        proMode = account.optInt("proMode", proMode);
        adsEnabled = account.optInt("adsEnabled", adsEnabled);
        freeMessagesCount = account.optInt("freeMessagesCount", freeMessagesCount);
        notificationsCount = account.optInt("notificationsCount", notificationsCount);
        messagesCount = account.optInt("messagesCount", messagesCount);
        friendRequestsCount = account.optInt("friendRequestsCount", friendRequestsCount);
        guestsCount = account.optInt("guestsCount", guestsCount);
        matchesCount = account.optInt("matchesCount", matchesCount);
        // Reapplied here because adsEnabled may just have changed.
        updateAppOpenAds();
    }

    /**
     * Asks the server for the account's state and counts, then tells the main screen to update
     * its badges.
     */
    public void prepareSession() {
        if (accountId == 0) {
            return;
        }
        ApiJsonRequest request = new ApiJsonRequest(Request.Method.POST,
                ApiConfig.getBaseUrl(this) + "api/v2/method/account.getSettings.inc.php", null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // An error answer, or a failed request below, leaves the held session as
                        // it was and sends no broadcast.
                        if (!response.optBoolean("error", true)) {
                            readAccount(response.optJSONObject("account"));
                            saveData();
                            // setPackage limits the broadcast to this app's own receivers.
                            sendBroadcast(new Intent("update_badges").setPackage(getPackageName()));
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("accountId", Long.toString(accountId));
                params.put("accessToken", accessToken);
                return params;
            }
        };
        addToRequestQueue(request);
    }

    private void readData() {
        // Counts such as messages or matches are not read here; they stay 0 until a server answer
        // sets them.
        accountId = prefs.getLong("accountId", 0);
        accessToken = prefs.getString("accessToken", "");
        state = prefs.getInt("state", 0);
        credits = prefs.getInt("credits", 0);
        ghostMode = prefs.getInt("ghostMode", 0);
        verifiedBadge = prefs.getInt("verifiedBadge", 0);
        proMode = prefs.getInt("proMode", 0);
        adsEnabled = prefs.getInt("adsEnabled", 1);
        freeMessagesCount = prefs.getInt("freeMessagesCount", 0);
        // SharedPreferences stores no doubles, so coordinates are kept as their raw 64-bit
        // pattern. doubleToLongBits in saveData and longBitsToDouble here round-trip exactly, so
        // 52.52 comes back as 52.52.
        lat = Double.longBitsToDouble(prefs.getLong("lat", 0));
        lng = Double.longBitsToDouble(prefs.getLong("lng", 0));
    }

    public void saveData() {
        // apply writes in the background; the app reads the in-memory fields, so it sees the new
        // values at once.
        prefs.edit()
                .putLong("accountId", accountId)
                .putString("accessToken", accessToken)
                .putInt("state", state)
                .putInt("credits", credits)
                .putInt("ghostMode", ghostMode)
                .putInt("verifiedBadge", verifiedBadge)
                .putInt("proMode", proMode)
                .putInt("adsEnabled", adsEnabled)
                .putInt("freeMessagesCount", freeMessagesCount)
                .putLong("lat", Double.doubleToLongBits(lat))
                .putLong("lng", Double.doubleToLongBits(lng))
                .apply();
    }

    /**
     * Drops the session, stored and held, so the next start shows the sign-in screen.
     */
    public void clearAccountData() {
        // clear removes every key in the file, not only those that saveData writes. The held flags
        // and counts keep their values until resetAccountState.
        prefs.edit().clear().apply();
        accountId = 0;
        accessToken = "";
    }

    /**
     * Puts the account's flags and counts back to their defaults.
     */
    public void resetAccountState() {
        state = 0;
        credits = 0;
        ghostMode = 0;
        verifiedBadge = 0;
        proMode = 0;
        adsEnabled = 1;
        freeMessagesCount = 0;
        notificationsCount = 0;
        messagesCount = 0;
        friendRequestsCount = 0;
        guestsCount = 0;
        matchesCount = 0;
    }

    /**
     * Puts a banner into the container while the account's ads flag is on; hides it otherwise.
     */
    public void showBannerAd(ViewGroup container) {
        if (adsEnabled != 1) {
            container.setVisibility(View.GONE);
            return;
        }
        // Each call adds a new banner to the container; earlier banners are not removed here.
        AdView banner = new AdView(container.getContext());
        banner.setAdUnitId("YOUR_ADMOB_BANNER_UNIT_ID");
        // Adaptive height computed for a 320dp-wide anchored banner in the current orientation.
        banner.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(container.getContext(), 320));
        banner.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                container.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                // The container shows only after an ad has loaded and is hidden again when loading
                // fails.
                container.setVisibility(View.VISIBLE);
            }
        });
        container.addView(banner);
        banner.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Always true; no setting changes it.
     */
    public boolean useCirclePhotos() {
        return true;
    }

    public long getAccountId() {
        return accountId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public int getState() {
        return state;
    }

    public int getCredits() {
        return credits;
    }

    public void setCredits(int credits) {
        // Setters like this one change only the held value; it reaches storage at the next
        // saveData.
        this.credits = credits;
    }

    public int getGhostMode() {
        return ghostMode;
    }

    public void setGhostMode(int ghostMode) {
        this.ghostMode = ghostMode;
    }

    public int getVerifiedBadge() {
        return verifiedBadge;
    }

    public void setVerifiedBadge(int verifiedBadge) {
        this.verifiedBadge = verifiedBadge;
    }

    public int getProMode() {
        return proMode;
    }

    public void setProMode(int proMode) {
        this.proMode = proMode;
    }

    public int getAdsEnabled() {
        return adsEnabled;
    }

    /**
     * Turns ads on or off in the whole app: app-open ads, and the main screen's banner (it hears
     * the update_badges broadcast).
     */
    public void setAdsEnabled(int adsEnabled) {
        this.adsEnabled = adsEnabled;
        saveData();
        updateAppOpenAds();
        sendBroadcast(new Intent("update_badges").setPackage(getPackageName()));
    }

    public int getFreeMessagesCount() {
        return freeMessagesCount;
    }

    public int getNotificationsCount() {
        return notificationsCount;
    }

    public int getMessagesCount() {
        return messagesCount;
    }

    public int getFriendRequestsCount() {
        return friendRequestsCount;
    }

    public int getGuestsCount() {
        return guestsCount;
    }

    public int getMatchesCount() {
        return matchesCount;
    }

    public void setMatchesCount(int matchesCount) {
        this.matchesCount = matchesCount;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        // Held only; saveData stores it as raw bits.
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }
}
