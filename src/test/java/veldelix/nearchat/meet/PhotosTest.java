/*
 * Robolectric tests for the photo stream, the photo screen, adding a photo, the interstitial ad
 * gate and the gallery. Most tests go through openStream, which signs in, builds MainActivity on
 * its default stream page and keeps the controller so lifecycle steps can be driven later. Rows
 * are tapped with real touch events through tap, and screens are checked through the fragment in
 * the zoom container, while TestSupport.call reads and changes server data directly. State in
 * AppDatMain, such as the tap counter, the ads setting and the selected item, is shared with the
 * app, so tests set it before the actions that read it.
 */
package veldelix.nearchat.meet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.mediation.ads.MaxInterstitialAd;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import app.fragments.AddPhotoFragment;
import app.fragments.ImageViewerFragment;
import app.fragments.StreamFragment;
import app.fragments.PhotoFragment;
import veldelix.nearchat.meet.aDatpp.AppDatMain;

@RunWith(RobolectricTestRunner.class)
public class PhotosTest {

    /**
     * Set by openStream and used by the lifecycle tests to pause, restart and recreate the same
     * activity; tests that build their own activity leave it unset.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private RecyclerView list;

    /**
     * itemClickCount is static, so it is reset here to keep taps from an earlier test from
     * counting toward the interstitial in the next one.
     */
    @Before
    public void setUp() throws Exception {
        TestSupport.serverUp();
        AppDatMain.itemClickCount = 0;
    }

    /**
     * Waits for the first page of the stream and for the refresh indicator to stop, so later reads
     * do not race the first load.
     */
    private void openStream() throws Exception {
        TestSupport.signIn("annaberg", "secret1");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        list = activity.findViewById(R.id.recycler_view);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() > 0 && !refreshing());
    }

    /**
     * True while the stream's SwipeRefreshLayout shows its indicator; the tests take its end as
     * the sign that a load has finished.
     */
    private boolean refreshing() {
        return ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout) activity.findViewById(R.id.container_items)).isRefreshing();
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private String firstComment() {
        // Scrolls back to the top and waits until position 0 has a laid-out view, because its
        // holder may have been recycled during earlier scrolling.
        list.scrollToPosition(0);
        TestSupport.waitFor(() -> list.getLayoutManager().findViewByPosition(0) != null);
        return text(list.getLayoutManager().findViewByPosition(0), R.id.comment);
    }

    /**
     * Unlike the messaging tests, this does not wait, so callers wrap it in waitFor whenever a
     * push may still be pending.
     */
    private Fragment pushed() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.zoom_container_body);
    }

    /** Taps a stream row as a finger would. */
    private void tap(int position) {
        // The row's left and top are relative to the RecyclerView, as the event coordinates need;
        // a row from top 300 with height 400 gets y = 500, and x is half its width past its left
        // edge. The down and up events share that point, 50 ms apart, and pass through the list's
        // own touch handling instead of a performClick on the row.
        list.scrollToPosition(position);
        TestSupport.waitFor(() -> list.getLayoutManager().findViewByPosition(position) != null);
        View row = list.getLayoutManager().findViewByPosition(position);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Returns the PhotoFragment's view only once its action button is shown, which these tests
     * take as the photo having loaded.
     */
    private View openPhoto(int position) {
        tap(position);
        TestSupport.waitFor(() -> pushed() instanceof PhotoFragment);
        View screen = pushed().getView();
        TestSupport.waitFor(() -> screen.findViewById(R.id.actionButton).isShown());
        return screen;
    }

    @Test
    public void streamPagesRefreshesAndOpensThePhotoScreen() throws Exception {
        // The first page holds 20 items with Photo 24 first; scrolling far past the end loads the
        // other four, for 24 in all.
        openStream();
        assertEquals(20, list.getAdapter().getItemCount());
        assertEquals("Photo 24", firstComment());
        assertEquals("Anna Berg", text(list.getLayoutManager().findViewByPosition(0), R.id.fromUserFullname));

        list.scrollBy(0, 100000);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 24);

        // Characters such as '+', '/' and '=' carry meaning in a query string, so the image text
        // is URL-encoded before it is appended.
        String image = URLEncoder.encode("iVBORw0KGgo=", "UTF-8");
        TestSupport.call("photos.upload", TestSupport.session() + "&comment=Fresh&image=" + image);
        ((StreamFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container_body)).onRefresh();
        // A refresh falls back to a single page of 20 with the upload first, which the first
        // comment proves.
        TestSupport.waitFor(() -> !refreshing());
        assertEquals(20, list.getAdapter().getItemCount());
        assertEquals("Fresh", firstComment());

        // With ads off a tap opens the photo at once; after the upload the earlier newest photo
        // sits at position 1, so the selected id is 24.
        AppDatMain.getInstance().setAdsEnabled(0);
        tap(1);
        TestSupport.waitFor(() -> pushed() instanceof PhotoFragment);
        assertEquals(24, AppDatMain.selectedItemId);
    }

    @Test
    public void emptyStreamShowsTheEmptyMessage() throws Exception {
        TestSupport.signIn("annaberg", "secret1");
        JSONArray items;
        // Repeats until the stream read from the start comes back empty, deleting every item it
        // returns; each pass reads the first page again because removals shift later items up.
        while ((items = TestSupport.call("photos.stream", TestSupport.session() + "&itemId=0").getJSONArray("items")).length() > 0) {
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                String owner = TestSupport.session();
                // Photos of other accounts are removed as their owners: the test logs in as each
                // owner, with the fixture password made of secret and the account id, and builds a
                // session string in the same form session returns.
                if (item.getLong("fromUserId") != AppDatMain.getInstance().getAccountId()) {
                    JSONObject login = TestSupport.call("account.logIn", "username=" + item.getString("fromUserUsername")
                            + "&password=secret" + item.getLong("fromUserId") + "&clientId=1");
                    owner = "accountId=" + login.getLong("accountId") + "&accessToken=" + login.getString("accessToken");
                }
                TestSupport.call("photos.remove", owner + "&photoId=" + item.getLong("id"));
            }
        }
        // With no photos left, the stream screen must show the shared empty-list message once its
        // load ends.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView message = activity.findViewById(R.id.message);
        TestSupport.waitFor(() -> !refreshing());
        assertTrue(message.isShown());
        assertEquals(activity.getString(R.string.label_empty_list), message.getText().toString());
    }

    @Test
    public void withAdsEveryThirdTapShowsTheInterstitial() throws Exception {
        openStream();
        // interstitialAd is private, so it is read by reflection to check whether it is ready.
        Field field = MainActivity.class.getDeclaredField("interstitialAd");
        field.setAccessible(true);
        MaxInterstitialAd ad = (MaxInterstitialAd) field.get(activity);
        TestSupport.waitFor(ad::isReady);

        // Each pass taps the first row, checks readiness and returns from the pushed photo. The ad
        // stays ready after the first and second taps and is not ready after the third, and the
        // static tap counter is back at 0 at the end, so every third tap reaches the ad and
        // restarts the count.
        for (int i = 1; i <= 3; i++) {
            tap(0);
            assertEquals(i < 3, ad.isReady());
            TestSupport.waitFor(() -> pushed() instanceof PhotoFragment);
            activity.onBackPressed();
            TestSupport.waitFor(() -> pushed() == null);
        }
        assertEquals(0, AppDatMain.itemClickCount);
    }

    @Test
    public void addPostOpensAddPhotoAfterTheDialogWithAdsAndAtOnceWithout() throws Exception {
        openStream();
        // With ads on, the add-post item shows a dialog first and pushes nothing; only after 800
        // ms of main looper time does AddPhotoFragment appear and the dialog close.
        shadowOf(activity).clickMenuItem(R.id.options_menu_add_post);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNull(pushed());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        assertTrue(pushed() instanceof AddPhotoFragment);
        assertFalse(dialog.isShowing());

        activity.onBackPressed();
        TestSupport.waitFor(() -> pushed() == null);
        // With ads off the same item pushes AddPhotoFragment at once and shows no new dialog, so
        // the latest dialog is still the earlier one.
        AppDatMain.getInstance().setAdsEnabled(0);
        shadowOf(activity).clickMenuItem(R.id.options_menu_add_post);
        TestSupport.waitFor(() -> true);
        assertTrue(pushed() instanceof AddPhotoFragment);
        assertEquals(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void addPostLeftOrRotatedDuringTheDialogOpensNothing() throws Exception {
        openStream();
        shadowOf(activity).clickMenuItem(R.id.options_menu_add_post);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // If the activity is stopped while the dialog is up, the delay still closes the dialog,
        // but nothing is pushed, even after the activity comes back.
        controller.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        assertFalse(dialog.isShowing());
        controller.restart().resume();
        assertNull(pushed());

        shadowOf(activity).clickMenuItem(R.id.options_menu_add_post);
        // Recreating during the dialog gives a new activity instance; the field is updated so that
        // pushed reads the new one, which must stay empty as well.
        activity = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        assertNull(pushed());
    }

    @Test
    public void addPhotoUploadsThePickedImageAndTheStreamShowsItFirst() throws Exception {
        openStream();
        AppDatMain.getInstance().setAdsEnabled(0);
        shadowOf(activity).clickMenuItem(R.id.options_menu_add_post);
        TestSupport.waitFor(() -> pushed() instanceof AddPhotoFragment);
        View screen = pushed().getView();

        // An upload with no image chosen is refused with a toast.
        screen.findViewById(R.id.uploadButton).performClick();
        assertEquals(activity.getString(R.string.error_add_photo_no_image), ShadowToast.getTextOfLatestToast());

        // Choosing asks for any image with ACTION_GET_CONTENT. The test answers with a content Uri
        // whose bytes Robolectric's content resolver serves from a PNG file, read relative to the
        // working directory.
        screen.findViewById(R.id.chooseButton).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        assertEquals("image/*", picker.intent.getType());
        byte[] png = Files.readAllBytes(Paths.get("stubs/apiserver/images/green.png"));
        Uri uri = Uri.parse("content://media/external/images/media/7");
        shadowOf(activity.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(png));
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(uri));

        ((EditText) screen.findViewById(R.id.comment)).setText("At the lake");
        // The upload pops the screen and refreshes the stream, which then shows the new comment
        // first.
        screen.findViewById(R.id.uploadButton).performClick();
        TestSupport.waitFor(() -> pushed() == null && !refreshing());
        assertEquals(activity.getString(R.string.msg_photo_uploaded), ShadowToast.getTextOfLatestToast());
        assertEquals("At the lake", firstComment());

        // The newest stream item's image URL is fetched, and its bytes must match the picked file
        // exactly.
        JSONObject first = TestSupport.call("photos.stream", TestSupport.session() + "&itemId=0").getJSONArray("items").getJSONObject(0);
        try (InputStream in = new URL(first.getString("imgUrl")).openStream()) {
            assertArrayEquals(png, in.readAllBytes());
        }
    }

    @Test
    public void ownPhotoShowsImageViewerAndCanBeRemoved() throws Exception {
        openStream();
        AppDatMain.getInstance().setAdsEnabled(0);
        // Row 0 is the account's own newest photo, so the action button offers removal.
        View screen = openPhoto(0);
        assertEquals("Anna Berg", text(screen, R.id.fromUserFullname));
        assertEquals("Photo 24", text(screen, R.id.comment));
        assertEquals(activity.getString(R.string.photo_action_remove), text(screen, R.id.actionButton));

        // Tapping the picture opens the viewer, whose imgUrl argument points at the photo's image,
        // and the wait for a drawable means the image really loaded. Back returns to the same
        // photo screen, so screen stays valid.
        screen.findViewById(R.id.img).performClick();
        TestSupport.waitFor(() -> pushed() instanceof ImageViewerFragment);
        ImageViewerFragment viewer = (ImageViewerFragment) pushed();
        assertTrue(viewer.getArguments().getString("imgUrl").endsWith("/images/purple.png"));
        TestSupport.waitFor(() -> ((ImageView) viewer.getView().findViewById(R.id.img)).getDrawable() != null);
        activity.onBackPressed();
        TestSupport.waitFor(() -> pushed() instanceof PhotoFragment);

        // Confirming removal pops the screen and refreshes the stream, whose first comment becomes
        // Photo 23, and the server then reports an error for id 24.
        screen.findViewById(R.id.actionButton).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> pushed() == null && !refreshing() && "Photo 23".equals(firstComment()));
        assertTrue(TestSupport.call("photos.get", TestSupport.session() + "&photoId=24").getBoolean("error"));

        // A new PhotoFragment pushed after the removal must end up showing the not-found message.
        activity.pushFragment(new PhotoFragment(), "PhotoFragment");
        TestSupport.waitFor(() -> pushed() != null && pushed().getView() != null);
        TextView message = pushed().getView().findViewById(R.id.message);
        TestSupport.waitFor(() -> message.getText().toString().equals(activity.getString(R.string.error_photo_not_found)));
    }

    @Test
    public void othersPhotoCanBeReportedButNotRemoved() throws Exception {
        openStream();
        AppDatMain.getInstance().setAdsEnabled(0);
        // Row 1 belongs to another account, so the action button offers a report instead.
        View screen = openPhoto(1);
        assertEquals("Hugo Marin", text(screen, R.id.fromUserFullname));
        assertEquals(activity.getString(R.string.photo_action_report), text(screen, R.id.actionButton));

        // The report dialog lists reasons; the one at position 0 is picked, and a toast confirms
        // the report.
        screen.findViewById(R.id.actionButton).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        TestSupport.waitFor(() -> activity.getString(R.string.label_item_reported).equals(ShadowToast.getTextOfLatestToast()));

        // The server refuses removal by a non-owner, and the photo is still there afterwards.
        assertTrue(TestSupport.call("photos.remove", TestSupport.session() + "&photoId=23").getBoolean("error"));
        assertFalse(TestSupport.call("photos.get", TestSupport.session() + "&photoId=23").getBoolean("error"));
    }

    @Test
    public void galleryShowsTheAccountsOwnPhotosOrTheEmptyMessage() throws Exception {
        TestSupport.signIn("annaberg", "secret1");
        // The gallery lists only the signed-in account's photos: nine here, with no add button and
        // no empty message. Signing in as an account with no photos then shows the empty-list
        // message.
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        RecyclerView grid = gallery.findViewById(R.id.recycler_view);
        TestSupport.waitFor(() -> grid.getAdapter().getItemCount() > 0);
        assertEquals(9, grid.getAdapter().getItemCount());
        assertFalse(gallery.findViewById(R.id.fabButton).isShown());
        assertFalse(gallery.findViewById(R.id.message).isShown());
        assertEquals(gallery.getString(R.string.gallery_title), gallery.getSupportActionBar().getTitle().toString());

        TestSupport.signIn("inessousa", "secret9");
        GalleryActivity empty = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        TextView message = empty.findViewById(R.id.message);
        TestSupport.waitFor(() -> message.getText().toString().equals(empty.getString(R.string.label_empty_list)));
        assertTrue(message.isShown());
    }
}
