package ui;

public class CountersView {

    public interface OnCountListener {
        void onLikesCount(int likes);

        void onVisitsCount(int visits);
    }
}
