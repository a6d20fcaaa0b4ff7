package veldelix.nearchat.meet;

import base.BaseActivity;

public class RecoveryActivity extends BaseActivity {
}
