/*
 * Callback for handing a saved Bundle to an implementer so it can restore its screen.
 */
package com.dorlaro.dorlaro.listener;

import android.os.Bundle;

public interface RestoreListener {
    void restoreState(Bundle bundle);
}
