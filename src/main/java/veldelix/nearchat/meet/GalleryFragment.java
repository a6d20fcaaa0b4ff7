package veldelix.nearchat.meet;

import androidx.fragment.app.Fragment;

public class GalleryFragment extends Fragment {
}
