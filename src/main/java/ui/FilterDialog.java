/*
 * Shows the filter as an AlertDialog whose fields start from the values given to newInstance. On
 * apply it sends the edited values to the hosting activity, and Cancel just closes with no
 * callback. Gender travels as 0 for male, 1 for female or 3 for any, and empty ages fall back to
 * 18 and 99. Distance is kept in km and mapped to and from spinner positions through DISTANCES.
 */
package ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import veldelix.nearchat.meet.R;

/**
 * The finder's search filter: gender, age range and distance. Apply hands the values to the
 * activity, which implements OnFilterListener.
 */
public class FilterDialog extends DialogFragment {

    public interface OnFilterListener {
        void onFilterApplied(int gender, int ageFrom, int ageTo, int distance);
    }

    /** km for each entry of filter_distances; 0 = any distance. */
    private static final int[] DISTANCES = {0, 5, 10, 25, 50};

    /**
     * The values go into the fragment arguments rather than fields, so the platform still has them
     * when it recreates the dialog.
     */
    public static FilterDialog newInstance(int gender, int ageFrom, int ageTo, int distance) {
        Bundle args = new Bundle();
        args.putInt("gender", gender);
        args.putInt("ageFrom", ageFrom);
        args.putInt("ageTo", ageTo);
        args.putInt("distance", distance);
        FilterDialog dialog = new FilterDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // With no arguments an empty Bundle is used, and every field below takes its fallback.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_filter, null);

        final RadioGroup genderGroup = view.findViewById(R.id.filter_gender);
        final EditText ageFromText = view.findViewById(R.id.filter_age_from);
        final EditText ageToText = view.findViewById(R.id.filter_age_to);
        final Spinner distanceSpinner = view.findViewById(R.id.filter_distance);

        // Any code other than 0 or 1, including the fallback 3, checks the any option.
        switch (args.getInt("gender", 3)) {
            case 0:
                genderGroup.check(R.id.filter_gender_male);
                break;
            case 1:
                genderGroup.check(R.id.filter_gender_female);
                break;
            default:
                genderGroup.check(R.id.filter_gender_any);
                break;
        }
        ageFromText.setText(Integer.toString(args.getInt("ageFrom", 18)));
        ageToText.setText(Integer.toString(args.getInt("ageTo", 99)));
        // Selects the spinner entry whose km equals the stored distance. A missing distance reads
        // as 0 and selects the first entry; a value not in DISTANCES leaves the spinner's own
        // default.
        for (int i = 0; i < DISTANCES.length; i++) {
            if (DISTANCES[i] == args.getInt("distance")) {
                distanceSpinner.setSelection(i);
            }
        }

        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.filter_title)
                .setView(view)
                .setPositiveButton(R.string.filter_action_apply, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        int checked = genderGroup.getCheckedRadioButtonId();
                        // Maps the checked button back to the codes the arguments use, giving 3
                        // for anything other than male or female.
                        int gender = checked == R.id.filter_gender_male ? 0 : checked == R.id.filter_gender_female ? 1 : 3;
                        // Blank fields take the range ends, so a blank from with 30 in to gives 18
                        // to 30, while 40 and 25 arrive as 25 to 40 after the swap below.
                        int ageFrom = readAge(ageFromText, 18);
                        int ageTo = readAge(ageToText, 99);
                        // A reversed range is read the right way round.
                        if (ageFrom > ageTo) {
                            int swap = ageFrom;
                            ageFrom = ageTo;
                            ageTo = swap;
                        }
                        ((OnFilterListener) getActivity()).onFilterApplied(gender, ageFrom, ageTo,
                                DISTANCES[distanceSpinner.getSelectedItemPosition()]);
                    }
                })
                .setNegativeButton(R.string.filter_action_cancel, null)
                .create();
    }

    /** An empty field reads as its end of the range. */
    private static int readAge(EditText field, int empty) {
        // Spaces are trimmed first, so a field holding only spaces also counts as empty.
        String text = field.getText().toString().trim();
        return text.isEmpty() ? empty : Integer.parseInt(text);
    }
}
