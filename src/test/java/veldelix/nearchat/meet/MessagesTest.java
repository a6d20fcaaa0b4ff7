/*
 * Robolectric tests for the messaging side of the app: the dialogs list, a single chat, the unread
 * badges on the bottom tabs, answers to friend requests and notification settings. Each test signs
 * in through TestSupport and drives real activities and fragments. It then checks both what the
 * views show and what the server reports through TestSupport.call, so a UI action counts as done
 * only once its server-side counter or record has changed. Rows are read by asking the adapter for
 * a fresh view, or by laying the window out and taking the list's children.
 */
package veldelix.nearchat.meet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.fragments.ChatFragment;
import app.fragments.ImageViewerFragment;
import app.fragments.ProfileFragment;
import veldelix.nearchat.meet.aDatpp.AppDatMain;

@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    /**
     * Runs before every test, so each one starts signed in with a fresh session; the exact counts
     * asserted below hold only if every test starts from the same server data.
     */
    @Before
    public void setUp() throws Exception {
        TestSupport.serverUp();
        TestSupport.signIn("annaberg", "secret1");
    }

    /**
     * Builds MainActivity with a pageId extra and runs it through setup; in these tests page 5
     * comes up on the dialogs list and page 6 on the notifications list.
     */
    private static MainActivity mainOnPage(int pageId) {
        return Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("pageId", pageId)).setup().get();
    }

    /**
     * Measures and lays out the whole window at an exact 1080 by 1920 size, so a RecyclerView or
     * preference ListView has created its on-screen rows before a test reads them through
     * getChildAt; without this those calls can return null.
     */
    private static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /**
     * Finds the list_view nested in the given container and waits until the adapter holds exactly
     * count items, so a list that ends up longer or shorter never meets the wait; the lambda
     * assumes an adapter is already set.
     */
    private static ListView waitForList(Activity activity, int viewId, int count) {
        ListView list = activity.findViewById(viewId).findViewById(R.id.list_view);
        TestSupport.waitFor(() -> list.getAdapter().getCount() == count);
        return list;
    }

    /** The row the list shows at a position. */
    private static View row(ListView list, int position) {
        // Asks the adapter for a brand-new view with nothing to recycle instead of reading an
        // on-screen child, so it needs no layout pass and always reflects the adapter's current
        // data; clicks on such a view reach only listeners the adapter bound to it.
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * Throws ClassCastException if the id names a view that is not a TextView, and
     * NullPointerException if the row has no view with that id.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * waitFor gets a condition that always holds and is called for what it does before checking;
     * the zoom container's fragment is read only after it returns, and null means nothing has been
     * pushed there.
     */
    private static Fragment pushed(MainActivity activity) {
        TestSupport.waitFor(() -> true);
        return activity.getSupportFragmentManager().findFragmentById(R.id.zoom_container_body);
    }

    /**
     * Reads one counter from the account object that account.getSettings returns for the current
     * session, so a test can check the server-side effect of a UI action and not only the screen.
     */
    private static int settingsCount(String key) throws Exception {
        return TestSupport.call("account.getSettings", TestSupport.session()).getJSONObject("account").getInt(key);
    }

    @Test
    public void dialogsScreenListsChatsAndLeadsBackToMain() throws Exception {
        DialogsActivity activity = Robolectric.buildActivity(DialogsActivity.class).setup().get();
        ListView list = waitForList(activity, R.id.container_body, 2);

        View bruno = row(list, 0);
        assertEquals("Bruno Costa", text(bruno, R.id.fullname));
        // A picture sent as the last message shows as a fixed string resource instead of any text,
        // and the second row shows plain text; the first row's unread count reads 3.
        assertEquals(activity.getString(R.string.dialogs_last_message_picture), text(bruno, R.id.lastMessage));
        assertEquals("3", text(bruno, R.id.newMessagesCount));
        assertEquals("Nice photos", text(row(list, 1), R.id.lastMessage));

        // A tap opens the chat in MainActivity, which marks Bruno's messages seen.
        list.performItemClick(bruno, 0, 0);
        // Robolectric records a started intent instead of launching it, so MainActivity is built
        // from that intent by hand; six messages in the pushed chat and a server count of 1 show
        // that it opened the first chat and read it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertTrue(pushed(main) instanceof ChatFragment);
        waitForList(main, R.id.zoom_container_body, 6);
        assertEquals(1, settingsCount("messagesCount"));

        // Both system back and the toolbar home item start MainActivity; getNextStartedActivity
        // removes the intent it returns, so the second check sees a new start and not the first
        // one again.
        activity.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void chatShowsOwnRightOthersLeftPhotosStickersAndCopies() throws Exception {
        // Tapping row 0 of the dialogs list pushes that dialog's chat into the zoom container, and
        // the toolbar title shows the partner's name.
        MainActivity activity = mainOnPage(5);
        ListView dialogs = waitForList(activity, R.id.container_body, 2);
        dialogs.performItemClick(row(dialogs, 0), 0, 0);
        assertTrue(pushed(activity) instanceof ChatFragment);
        ListView chat = waitForList(activity, R.id.zoom_container_body, 6);
        assertEquals("Bruno Costa", ((TextView) activity.findViewById(R.id.title)).getText().toString());

        // Opening the chat marks Bruno's messages seen: Emma's one is left.
        assertEquals(1, settingsCount("messagesCount"));

        // Row 1 is the account's own text message: only the right-hand item shows, the line break
        // in the text survives, and the seen mark is visible.
        View own = row(chat, 1);
        assertEquals(View.VISIBLE, own.findViewById(R.id.rightItem).getVisibility());
        assertEquals(View.GONE, own.findViewById(R.id.leftItem).getVisibility());
        assertEquals("Hi Bruno\nhow are you?", text(own, R.id.right_message));
        assertEquals(View.VISIBLE, own.findViewById(R.id.seenIcon).getVisibility());

        // Stickers get an image 256 px wide on either side; row 5 is an own sticker whose seen
        // mark is hidden, and row 4 is one the partner sent.
        View ownSticker = row(chat, 5);
        assertEquals(256, ownSticker.findViewById(R.id.right_img).getLayoutParams().width);
        assertEquals(View.GONE, ownSticker.findViewById(R.id.seenIcon).getVisibility());
        assertEquals(256, row(chat, 4).findViewById(R.id.left_img).getLayoutParams().width);

        // Row 0 comes from the partner, so the left item and the sender's avatar show; a long
        // press on its text copies it into the system clipboard and confirms with a toast.
        View theirs = row(chat, 0);
        assertEquals(View.VISIBLE, theirs.findViewById(R.id.leftItem).getVisibility());
        assertEquals(View.GONE, theirs.findViewById(R.id.rightItem).getVisibility());
        assertEquals(View.VISIBLE, theirs.findViewById(R.id.left_fromUser).getVisibility());
        theirs.findViewById(R.id.left_message).performLongClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Hi Anna!", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(activity.getString(R.string.msg_copied_to_clipboard), ShadowToast.getTextOfLatestToast());

        // A received photo in row 3 opens the full-screen viewer.
        View photo = row(chat, 3).findViewById(R.id.left_img);
        assertEquals(View.VISIBLE, photo.getVisibility());
        photo.performClick();
        assertTrue(pushed(activity) instanceof ImageViewerFragment);

        // The row 0 view built earlier still works after the viewer was pushed; tapping its avatar
        // opens the sender's profile and leaves the sender's id, 2, in the static
        // selectedProfileId.
        theirs.findViewById(R.id.left_fromUser).performClick();
        assertTrue(pushed(activity) instanceof ProfileFragment);
        assertEquals(2, AppDatMain.selectedProfileId);
    }

    @Test
    public void messagesBadgeGoesOnceEveryChatIsRead() {
        MainActivity activity = mainOnPage(5);
        ViewGroup tab = activity.findViewById(R.id.nav_messages);
        ListView dialogs = waitForList(activity, R.id.container_body, 2);
        // The messages tab holds three children while any chat has unread messages; the test reads
        // the extra child as the badge and expects two once both chats have been opened.
        assertEquals(3, tab.getChildCount());

        for (int i = 0; i < 2; i++) {
            // Each pass taps row i, passing i as both position and id, waits until the pushed chat
            // lists at least one message, and then goes back to the dialogs list.
            dialogs.performItemClick(row(dialogs, i), i, i);
            pushed(activity);
            // The zoom container is looked up inside the lambda on every check, because each pass
            // pushes a new chat fragment with a new view.
            TestSupport.waitFor(() -> ((ListView) activity.findViewById(R.id.zoom_container_body)
                    .findViewById(R.id.list_view)).getAdapter().getCount() > 0);
            activity.onBackPressed();
        }
        TestSupport.waitFor(() -> tab.getChildCount() == 2);
        // row rebuilds the view from the adapter, so it shows the refreshed dialog data, in which
        // the first chat's unread count is now hidden.
        assertEquals(View.GONE, row(dialogs, 0).findViewById(R.id.newMessagesCount).getVisibility());
    }

    @Test
    public void notificationsShowTypesCountsAndOpenSender() throws Exception {
        // Page 6 opens on four notifications, and the header counters load separately, so the wait
        // holds until both the list and the likes count have arrived.
        MainActivity activity = mainOnPage(6);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 4
                && "26".equals(((TextView) activity.findViewById(R.id.likesCount)).getText().toString()));
        assertEquals("4", ((TextView) activity.findViewById(R.id.visitsCount)).getText().toString());
        // A RecyclerView has children only after a layout pass, and getChildAt below needs them.
        layout(activity);

        // Newest first: the app's own notice, the friend request, the gift, the like.
        String[] titles = {activity.getString(R.string.app_name), "Hugo Marin", "Bruno Costa", "Emma Stone"};
        String[] messages = {"Your photo has been approved by NearChat meet", "Hugo Marin sent you a friend request",
                "Bruno Costa sent you a gift", "Emma Stone likes your profile"};
        int[] icons = {R.drawable.notify_approved, R.drawable.notify_follower, R.drawable.notify_gift, R.drawable.notify_like};
        // For each row the test checks the title, the message and the icon; the icon is matched by
        // the drawable resource it was created from, as read through Robolectric's drawable
        // shadow.
        for (int i = 0; i < 4; i++) {
            View row = list.getChildAt(i);
            assertEquals(titles[i], text(row, R.id.title));
            assertEquals(messages[i], text(row, R.id.message));
            assertEquals(icons[i], shadowOf(((ImageView) row.findViewById(R.id.icon)).getDrawable()).getCreatedFromResId());
        }

        // Loading marks them read, and the badge goes.
        assertEquals(0, settingsCount("notificationsCount"));
        // The same badge reading as the messages tab: two children once nothing is left unread.
        ViewGroup tab = activity.findViewById(R.id.nav_notifications);
        TestSupport.waitFor(() -> tab.getChildCount() == 2);

        // The app's notice opens nothing; a person's photo opens their profile.
        list.getChildAt(0).findViewById(R.id.image).performClick();
        assertEquals(null, pushed(activity));
        // Row 3's image opens the profile of that notification's sender, whose id, 5, is left in
        // selectedProfileId.
        list.getChildAt(3).findViewById(R.id.image).performClick();
        assertTrue(pushed(activity) instanceof ProfileFragment);
        assertEquals(5, AppDatMain.selectedProfileId);
    }

    /**
     * Shared by the accept and reject tests; button is a DialogInterface button constant, and both
     * answers must remove the request from the list, zero the server's counter and delete the
     * request so a later answer fails.
     */
    private void answerFriendRequest(int button) throws Exception {
        MainActivity activity = mainOnPage(6);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 4);
        layout(activity);

        // Other rows offer nothing; the friend request's row asks.
        list.getChildAt(3).performClick();
        assertEquals(null, ShadowDialog.getLatestDialog());
        list.getChildAt(1).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The chosen button sends the answer, and the list is expected to drop from four entries
        // to three either way.
        dialog.getButton(button).performClick();
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 3);
        // A failing server call becomes an AssertionError, so it ends the test at once instead of
        // counting as a condition not met yet.
        TestSupport.waitFor(() -> {
            try {
                return settingsCount("friendRequestsCount") == 0;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // The request is gone on the server: answering it again fails.
        assertTrue(TestSupport.call("friends.acceptRequest", TestSupport.session() + "&friendId=8").getBoolean("error"));
    }

    @Test
    public void friendRequestAccept() throws Exception {
        answerFriendRequest(DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void friendRequestReject() throws Exception {
        answerFriendRequest(DialogInterface.BUTTON_NEGATIVE);
    }

    @Test
    public void notificationSettingsPersist() {
        // Built from scratch and laid out so that the preference rows exist as list children.
        Activity activity = Robolectric.buildActivity(NotificationsSettingsActivity.class).setup().get();
        layout(activity);
        ListView list = activity.findViewById(android.R.id.list);
        // Row 0 is the category; then likes, gifts, ...
        assertEquals(activity.getString(R.string.settings_notify_gifts), text(list.getChildAt(2), android.R.id.title));
        // Tapping the gifts row flips its switch and stores false under notify_gifts in the
        // default shared preferences; the default of true passed to getBoolean means a missing key
        // would fail the check.
        list.performItemClick(list.getChildAt(2), 2, list.getItemIdAtPosition(2));
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("notify_gifts", true));

        // A second instance of the activity must read the stored value back: gifts unchecked,
        // while likes in row 1 stays on.
        Activity again = Robolectric.buildActivity(NotificationsSettingsActivity.class).setup().get();
        layout(again);
        ListView shown = again.findViewById(android.R.id.list);
        assertFalse(((android.widget.Checkable) shown.getChildAt(2).findViewById(android.R.id.switch_widget)).isChecked());
        assertTrue(((android.widget.Checkable) shown.getChildAt(1).findViewById(android.R.id.switch_widget)).isChecked());
    }
}
