/*
 * Shows the installed app's version name, read from the package manager, after a version label
 * once the view is created. Page visits are reported to StatService analytics on resume and pause.
 */
package com.dorlaro.dorlaro.bill;

import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.dorlaro.dorlaro.R;

public class VersionFragment extends Fragment {

    /**
     * Kept from onCreateView for its context in showVersion.
     */
    private LayoutInflater inflater;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle paramBundle) {
        this.inflater = inflater;
        return inflater.inflate(R.layout.fg_wode, parent, false);
    }

    @Override
    public void onViewCreated(View root, Bundle paramBundle) {
        super.onViewCreated(root, paramBundle);
        this.showVersion(root);
    }

    /**
     * If the lookup throws, versionName stays empty and the label is shown alone. If the lookup
     * returns a null or empty name, the method returns without setting the text.
     */
    private void showVersion(View root) {
        String versionName = "";
        try {
            PackageInfo pkgInfo = inflater.getContext().getPackageManager().getPackageInfo(inflater.getContext().getPackageName(), 0);
            versionName = pkgInfo.versionName;
            if (versionName == null || versionName.length() <= 0)
                return;
        } catch (Exception ex) {
        }
        final String info = getString(R.string.version) + versionName;
        TextView versionView = (TextView) root.findViewById(R.id.id_version_name);
        versionView.setText(info);
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
    }
}
