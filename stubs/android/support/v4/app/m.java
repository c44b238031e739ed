// Stand-in for the support library's FragmentActivity (obfuscated name m), written on android.app.Activity.
package android.support.v4.app;

import android.app.Activity;

public class m extends Activity {

    /** The activity's fragment manager. */
    public r f() {
        return new r(getFragmentManager());
    }
}
