// Stand-in for the support library's FragmentPagerAdapter (obfuscated name y), written on the framework's fragment classes.
package android.support.v4.app;

public abstract class y {
    public static final int POSITION_UNCHANGED = -1;

    private final r fm;

    public y(r fm) {
        this.fm = fm;
    }

    /** The page fragment at a position. */
    public abstract k a(int position);

    /** The page count. */
    public abstract int b();

    /** Position of an item; the position is unchanged by default. */
    public int a(Object item) {
        return POSITION_UNCHANGED;
    }

    /** The fragment manager the pages are added through. */
    public final r getFragmentManager() {
        return fm;
    }
}
