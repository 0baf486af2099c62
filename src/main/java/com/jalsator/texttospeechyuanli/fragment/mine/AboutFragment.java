/*
 * Fills a text screen with the app's label and version name, both read from the package manager.
 * initViews does this after the base onCreateView has run, once the views are bound.
 */
package com.jalsator.texttospeechyuanli.fragment.mine;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalsator.cailing.R;
import com.jalsator.texttospeechyuanli.ui.BaseFragment;

/** The app's name and version, as the package manager has them. */
public class AboutFragment extends BaseFragment {

    @BindView(R.id.content_tv)
    TextView contentTv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_text, container, false);
        // Binding happens before super.onCreateView, because initViews there writes to contentTv.
        ButterKnife.bind(this, view);
        super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    public void setHeader() {
        super.setHeader();
        title.setText("关于");
    }

    @Override
    public void initViews() {
        super.initViews();
        PackageManager pm = getActivity().getPackageManager();
        try {
            // Flag 0 asks for the basic package info, which is enough for versionName.
            String version = pm.getPackageInfo(getActivity().getPackageName(), 0).versionName;
            contentTv.setText(getActivity().getApplicationInfo().loadLabel(pm) + " 版本 " + version);
        } catch (PackageManager.NameNotFoundException e) {
            // If the package can't be found, only the label is shown, with no version.
            contentTv.setText(getActivity().getApplicationInfo().loadLabel(pm));
        }
    }
}
