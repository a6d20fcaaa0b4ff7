package ui;

public class FilterDialog {

    public interface OnFilterListener {
        void onFilterApplied(int gender, int ageFrom, int ageTo, int distance);
    }
}
