// Stand-in for the support library's FragmentManager (obfuscated name r), written on android.app.FragmentManager.
package android.support.v4.app;

import android.app.FragmentManager;

public class r {
    private final FragmentManager fm;

    public r(FragmentManager fm) {
        this.fm = fm;
    }

    /** beginTransaction. */
    public aa a() {
        return new aa(fm.beginTransaction());
    }

    /** executePendingTransactions. */
    public boolean b() {
        return fm.executePendingTransactions();
    }
}
