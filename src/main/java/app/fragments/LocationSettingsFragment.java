/*
 * Shows a prompt and a button that opens the system location-source settings, and handles the
 * return from that screen. On return with request code 1 it checks whether the GPS provider is on
 * and fine-location permission is granted. Only then does it ask the fused location client for the
 * last known location, which it writes as latitude and longitude into the shared AppDatMain
 * singleton once the task completes. Whatever the checks find, the host activity is given
 * RESULT_OK and finished right away.
 */
package app.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import veldelix.nearchat.meet.R;
import veldelix.nearchat.meet.aDatpp.AppDatMain;

import interfaces.ContentScreen;

public class LocationSettingsFragment extends Fragment implements ContentScreen {
    private FusedLocationProviderClient locationClient;
    private Location lastLocation;
    TextView promptText;
    Button openSettingsButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retained instance: the fragment object and its fields outlive configuration changes
        // while the host activity is recreated around it.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_location, container, false);
        promptText = ((TextView) rootView.findViewById(R.id.prompt));
        openSettingsButton = ((Button) rootView.findViewById(R.id.openSettings));
        openSettingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Settings reports no useful result code, so the return to onActivityResult is
                // used only as the moment to re-check the provider state.
                Intent gpsOptionsIntent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                // Request code 1 is the only one onActivityResult handles; changing it here without changing the
                // switch leaves the activity open after settings return.
                startActivityForResult(gpsOptionsIntent, 1);
            }
        });
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch(requestCode) {
            case 1: {
                LocationManager lm = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
                boolean gps_enabled = false;
                gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);

                // A location fetch needs both conditions; if GPS is still off or permission is
                // missing, the fetch is skipped but the activity still closes with RESULT_OK, so
                // the result code alone does not show whether GPS was enabled.
                if (gps_enabled) {
                    if(PackageManager.PERMISSION_GRANTED ==
                            androidx.core.content.ContextCompat.checkSelfPermission(getActivity(),
                                    Manifest.permission.ACCESS_FINE_LOCATION)) {
                        // A new client is obtained on each return from settings and kept in the
                        // field.
                        locationClient = LocationServices.getFusedLocationProviderClient(getActivity());
                        // Not scoped to the activity, which finishes below before the answer.
                        locationClient.getLastLocation()
                                .addOnCompleteListener(new OnCompleteListener<Location>() {
                                    @Override
                                    public void onComplete(Task<Location> task) {
                                        // A successful task can still carry a null result when no
                                        // location is cached; that case stores nothing and only
                                        // logs, with a null exception.
                                        if (task.isSuccessful() && task.getResult() != null) {
                                            lastLocation = task.getResult();
                                            // Latitude and longitude are written as two separate
                                            // calls on the shared singleton, so a reader between
                                            // them sees the new latitude with the old longitude.
                                            AppDatMain.getInstance().setLat(lastLocation.getLatitude());
                                            AppDatMain.getInstance().setLng(lastLocation.getLongitude());
                                        } else {
                                            Log.d("GPS", "getLastLocation:exception", task.getException());
                                        }
                                    }
                                });
                    }
                }
                // The empty intent carries no extras; only the result code matters to the caller.
                Intent returnIntent = new Intent();
                getActivity().setResult(Activity.RESULT_OK, returnIntent);
                getActivity().finish();
                break;
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }
}
