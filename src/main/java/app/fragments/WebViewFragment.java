/*
 * Shows one web page, given by the "url" and "title" arguments, inside an embedded WebView with a
 * title bar and a back button. Three panels, loading, content and error, are switched by the
 * WebViewClient callbacks, with exactly one visible at a time. If the device is offline when the
 * view is created, the error panel shows and nothing is loaded. JavaScript is turned on for the
 * page.
 */
package app.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import veldelix.nearchat.meet.R;
import veldelix.nearchat.meet.aDatpp.AppDatMain;

public class WebViewFragment extends Fragment {
    private static final String TAG = WebViewFragment.class.getSimpleName();
    WebView webView;
    ImageView backButton;
    RelativeLayout contentScreen;
    RelativeLayout loadingScreen;
    RelativeLayout errorScreen;
    TextView titleView;

    String url;
    String title;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_web_view, container, false);
        Bundle bundle = getArguments();

        if (bundle != null) {
            // Missing keys give empty strings; without any arguments both fields stay null.
            url = bundle.getString("url", "");
            title = bundle.getString("title", "");
        }

        titleView = ((TextView)rootView.findViewById(R.id.tv_title_tool));
        titleView.setText(title);

        // Progress views
        errorScreen = ((RelativeLayout) rootView.findViewById(R.id.WebViewErrorScreen));
        loadingScreen = ((RelativeLayout) rootView.findViewById(R.id.WebViewLoadingScreen));
        contentScreen = ((RelativeLayout) rootView.findViewById(R.id.WebViewContentScreen));
        backButton = ((ImageView) rootView.findViewById(R.id.iv_back_btn));

        webView = ((WebView) rootView.findViewById(R.id.webView));
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // keep every followed link inside this WebView
                view.loadUrl(url);
                return true; // then it is not handled by default action
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Runs for every navigation, including followed links, so each new page starts
                // from the loading panel.
                WebViewFragment.this.showLoading();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // A load that failed keeps its error panel: onPageStarted hid it, so it shows only
                // after onReceivedError.
                if (errorScreen.getVisibility() != View.VISIBLE) {
                    WebViewFragment.this.showContent();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // This form of the callback passes the WebView's own error text, which is shown as
                // a toast.
                WebViewFragment.this.showError();
                Toast.makeText(getActivity(), description, Toast.LENGTH_SHORT).show();
            }

        });
        WebSettings webSettings = webView.getSettings();
        // Enabled for every page loaded here, including followed links.
        webSettings.setJavaScriptEnabled(true);
        // Connectivity is checked only once, at creation; later failures reach the error panel
        // through onReceivedError.
        if (AppDatMain.getInstance().isConnected()) {
            webView.loadUrl(url);
        } else {
            showError();
        }

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back delegates to the activity, which pops this fragment when it was added to
                // the back stack.
                getActivity().onBackPressed();
            }
        });

        return rootView;
    }

    /**
     * Each of the three show methods sets all three panels, so exactly one is visible whatever the
     * previous state.
     */
    public void showContent() {
        errorScreen.setVisibility(View.GONE);
        loadingScreen.setVisibility(View.GONE);
        contentScreen.setVisibility(View.VISIBLE);
    }

    public void showError() {
        errorScreen.setVisibility(View.VISIBLE);
        loadingScreen.setVisibility(View.GONE);
        contentScreen.setVisibility(View.GONE);
    }

    public void showLoading() {
        errorScreen.setVisibility(View.GONE);
        loadingScreen.setVisibility(View.VISIBLE);
        contentScreen.setVisibility(View.GONE);
    }

}
