/*
 * Reads the picked content fully into a byte array held by the fragment, shows it with Glide, and
 * on upload sends it as a Base64 form field with the trimmed comment and the account credentials.
 * The preview and the choose button both open the picker, and each new pick replaces the previous
 * bytes. During the upload a modal dialog is shown, and both response paths dismiss it. On success
 * the fragment looks up the fragment in container_body, refreshes it if it is a StreamFragment,
 * and then pops the back stack.
 */
package app.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import helpers.UploadDialogHelper;
import veldelix.nearchat.meet.R;
import veldelix.nearchat.meet.aDatpp.AppDatMain;
import veldelix.nearchat.meet.uDattil.ApiConfig;
import veldelix.nearchat.meet.uDattil.ApiJsonRequest;

/**
 * Picks an image with the system picker, takes a comment and uploads both. After the upload the
 * screen closes and the stream tab reloads, so the new photo shows first.
 */
public class AddPhotoFragment extends Fragment {

    /**
     * Request code compared in onActivityResult to tell this picker's result apart from any other.
     */
    private static final int REQUEST_PICK_IMAGE = 1;

    ImageView preview;
    EditText commentView;

    /**
     * Raw bytes of the chosen image; null until a pick is read successfully and set back to null
     * when a read fails, which upload() treats as no image chosen.
     */
    private byte[] image;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_add_photo, container, false);

        preview = rootView.findViewById(R.id.preview);
        commentView = rootView.findViewById(R.id.comment);

        View.OnClickListener choose = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickImage();
            }
        };
        preview.setOnClickListener(choose);
        rootView.findViewById(R.id.chooseButton).setOnClickListener(choose);

        rootView.findViewById(R.id.uploadButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upload();
            }
        });

        rootView.findViewById(R.id.iv_back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        return rootView;
    }

    private void pickImage() {
        // GET_CONTENT with CATEGORY_OPENABLE asks only for items that can be opened as a stream,
        // which onActivityResult needs in order to read them.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            startActivityForResult(intent, REQUEST_PICK_IMAGE);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getActivity(), R.string.error_data_loading, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled picks, other request codes and results without a URI return early and leave
        // the current image and preview untouched.
        if (requestCode != REQUEST_PICK_IMAGE || resultCode != Activity.RESULT_OK
                || data == null || data.getData() == null) {
            return;
        }
        try (InputStream in = getActivity().getContentResolver().openInputStream(data.getData())) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            // Copies up to 8192 bytes per read and stops when read returns 0 or less, which
            // includes -1 at the end of the stream.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            image = out.toByteArray();
        } catch (IOException | RuntimeException e) {
            // Any I/O or runtime failure while opening or reading clears the image, so a half-read
            // picture can never be uploaded.
            image = null;
            Toast.makeText(getActivity(), R.string.error_data_loading, Toast.LENGTH_SHORT).show();
            return;
        }
        // CENTER_CROP is applied only after a successful read, so the placeholder keeps its layout
        // scale type until a real image is shown.
        preview.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(getActivity()).load(image).into(preview);
    }

    private void upload() {
        if (image == null) {
            Toast.makeText(getActivity(), R.string.error_add_photo_no_image, Toast.LENGTH_SHORT).show();
            return;
        }
        // Checked before the dialog is created, so an offline tap shows only a toast and builds no
        // request.
        if (!AppDatMain.getInstance().isConnected()) {
            Toast.makeText(getActivity(), R.string.msg_network_error, Toast.LENGTH_SHORT).show();
            return;
        }

        // The same dialog instance is captured by both listeners, and each dismisses it before the
        // isAdded check, so the dialog closes even if the user has already left the screen.
        final Dialog dialog = new Dialog(getActivity(), R.style.UploadDialog);
        new UploadDialogHelper().show(getActivity(), dialog);

        final String comment = commentView.getText().toString().trim();
        // NO_WRAP keeps the Base64 text on one line, with no newline characters inside the form
        // field.
        final String encoded = Base64.encodeToString(image, Base64.NO_WRAP);

        ApiJsonRequest request = new ApiJsonRequest(Request.Method.POST,
                ApiConfig.getBaseUrl(getActivity()) + "api/v2/method/photos.upload.inc.php", null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        new UploadDialogHelper().dismiss(dialog);
                        if (!isAdded()) {
                            return;
                        }
                        // A missing "error" key defaults to true, so only an explicit false counts
                        // as success.
                        if (response.optBoolean("error", true)) {
                            Toast.makeText(getActivity(), R.string.error_data_loading, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Toast.makeText(getActivity(), R.string.msg_photo_uploaded, Toast.LENGTH_SHORT).show();

                        // Only a StreamFragment found in container_body is refreshed; any other
                        // fragment there is left alone.
                        Fragment stream = getActivity().getSupportFragmentManager().findFragmentById(R.id.container_body);
                        if (stream instanceof StreamFragment) {
                            ((StreamFragment) stream).onRefresh();
                        }
                        // The screen closes only after a successful upload; after any failure the
                        // user stays here with the image still selected and can try again.
                        getActivity().getSupportFragmentManager().popBackStack();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        new UploadDialogHelper().dismiss(dialog);
                        if (isAdded()) {
                            Toast.makeText(getActivity(), R.string.error_data_loading, Toast.LENGTH_SHORT).show();
                        }
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("accountId", Long.toString(AppDatMain.getInstance().getAccountId()));
                params.put("accessToken", AppDatMain.getInstance().getAccessToken());
                params.put("comment", comment);
                params.put("image", encoded);
                return params;
            }
        };

        // One try only, so a slow upload is never stored twice.
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppDatMain.getInstance().addToRequestQueue(request);
    }
}
