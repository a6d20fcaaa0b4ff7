package veldelix.nearchat.meet;

import base.BaseActivity;

public class BelencActeevity extends BaseActivity {
}
