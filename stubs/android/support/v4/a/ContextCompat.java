// Stand-in for the support library's ContextCompat (under the obfuscated package a), written on android.content.Context.
package android.support.v4.a;

import android.content.Context;

public class ContextCompat {

    public static int getColor(Context context, int id) {
        return context.getColor(id);
    }
}
