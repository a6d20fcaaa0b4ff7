/*
 * Each onCreateView clears the message list, shows the loading text and requests the chat with
 * itemId 0, so each time the view is rebuilt the chat reloads from the server instead of reusing
 * old rows. The response listener prepends each message, and onMessagesLoaded then refreshes the
 * adapter and either shows the empty label or scrolls to the last row. Both response paths stop
 * early when the fragment is no longer attached to an activity.
 */
package app.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import models.ChatMessage;

import veldelix.nearchat.meet.R;
import veldelix.nearchat.meet.aDatpp.AppDatMain;
import veldelix.nearchat.meet.uDattil.ApiConfig;
import veldelix.nearchat.meet.uDattil.ApiJsonRequest;

import app.adapters.ChatMessageAdapter;

import interfaces.ContentScreen;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * One chat: its latest messages, oldest at the top. The other person comes from the "profileId"
 * argument, else from AppDatMain.selectedProfileId. Loading it marks their messages seen, so the
 * badge counts are asked for again.
 */
public class ChatFragment extends Fragment implements ContentScreen {

    /**
     * The other person in this chat, fixed in onCreate and sent with every request.
     */
    private long profileId;
    private String fullname;

    private ArrayList<ChatMessage> items = new ArrayList<ChatMessage>();
    private ChatMessageAdapter adapter;

    ListView listView;
    TextView messageView;
    TextView titleView;
    ImageView backButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            // The static selection is the fallback both when the key is missing and when there are
            // no arguments at all.
            profileId = args.getLong("profileId", AppDatMain.selectedProfileId);
            fullname = args.getString("fullname", "");
        } else {
            profileId = AppDatMain.selectedProfileId;
            fullname = "";
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_chat, container, false);

        messageView = (TextView) rootView.findViewById(R.id.message);
        titleView = (TextView) rootView.findViewById(R.id.title);
        backButton = (ImageView) rootView.findViewById(R.id.iv_back_btn);
        listView = (ListView) rootView.findViewById(R.id.list_view);

        // The title stays empty when no "fullname" argument was given.
        titleView.setText(fullname);

        adapter = new ChatMessageAdapter(getActivity(), items);
        listView.setAdapter(adapter);

        /* Handle back button */
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        // Cleared before loading, so messages are not doubled when the view is rebuilt while the
        // fragment object stays alive.
        items.clear();
        messageView.setText(getText(R.string.msg_loading_2));
        messageView.setVisibility(View.VISIBLE);
        loadMessages();

        return rootView;
    }

    public void loadMessages() {

        String url = ApiConfig.getBaseUrl(getActivity()) + "api/v2/method/chat.get.inc.php";

        ApiJsonRequest apiRequest = new ApiJsonRequest(Request.Method.POST, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject responseJSON) {

                        if (!isAdded() || getActivity() == null) {
                            Log.e("ERROR", "Chat Fragment Not Added to Activity");
                            return;
                        }

                        try {
                            if (!responseJSON.getBoolean("error")) {
                                // The server answers newest first; the chat reads top down.
                                JSONArray items_json = responseJSON.getJSONArray("items");
                                for (int i = 0; i < items_json.length(); i++) {
                                    // Each insert goes to the front: for a server order of [c, b,
                                    // a], the list ends as a, b, c after three inserts.
                                    items.add(0, new ChatMessage(items_json.getJSONObject(i)));
                                }

                                // Reached only when the server reported no error and every item
                                // parsed.
                                AppDatMain.getInstance().prepareSession();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            // In finally, so the loading text is replaced even when a message
                            // fails to parse; messages parsed before the failure are still shown.
                            onMessagesLoaded();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        if (!isAdded() || getActivity() == null) {
                            Log.e("ERROR", "Chat Fragment Not Added to Activity");
                            return;
                        }

                        // A network error gives the same screen as an empty chat: the empty label
                        // when nothing was loaded.
                        onMessagesLoaded();
                    }
                }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("accountId", Long.toString(AppDatMain.getInstance().getAccountId()));
                params.put("accessToken", AppDatMain.getInstance().getAccessToken());
                params.put("profileId", Long.toString(profileId));
                // Only the first page is ever asked for; this screen makes no later page requests.
                params.put("itemId", "0");
                return params;
            }
        };

        AppDatMain.getInstance().addToRequestQueue(apiRequest);
    }

    public void onMessagesLoaded() {

        adapter.notifyDataSetChanged();

        if (adapter.getCount() == 0) {
            messageView.setText(getText(R.string.label_empty_list));
            messageView.setVisibility(View.VISIBLE);
        } else {
            messageView.setVisibility(View.GONE);
            // Jumps to the last row, the newest message, since the list runs from oldest to
            // newest.
            listView.setSelection(adapter.getCount() - 1);
        }
    }
}
