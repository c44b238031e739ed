// Stand-in for the support library's FragmentTransaction (obfuscated name aa), written on android.app.FragmentTransaction.
package android.support.v4.app;

import android.app.FragmentTransaction;

public class aa {
    private final FragmentTransaction t;

    public aa(FragmentTransaction t) {
        this.t = t;
    }

    /** add. */
    public aa a(int containerViewId, k fragment) {
        t.add(containerViewId, fragment);
        return this;
    }

    /** show. */
    public aa b(k fragment) {
        t.show(fragment);
        return this;
    }

    /** hide. */
    public aa a(k fragment) {
        t.hide(fragment);
        return this;
    }

    /** commit. */
    public int b() {
        return t.commit();
    }
}
