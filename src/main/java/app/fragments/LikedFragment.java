package app.fragments;

/**
 * The profiles the account liked (LikedActivity); a tap opens one in MainActivity.
 */
public class LikedFragment extends ProfileGridFragment {

    /**
     * Names the API method ProfileGridFragment asks for liked profiles.
     */
    @Override
    String getMethod() {
        return "profile.getLiked";
    }
}
