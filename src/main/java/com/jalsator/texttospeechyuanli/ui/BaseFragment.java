package com.jalsator.texttospeechyuanli.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalsator.cailing.R;

/**
 * A screen with the title bar. Subclasses inflate and bind their layout, then call onCreateView
 * here, which fills the header and the views.
 */
public class BaseFragment extends Fragment {

    @BindView(R.id.tv_title)
    protected TextView title;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHeader();
        initViews();
        return null;
    }

    public void setHeader() {
    }

    public void initViews() {
    }

    /** The back button goes back to the screen this one was opened over. */
    @OnClick(R.id.ll_back)
    public void onClick(View v) {
        getFragmentManager().popBackStack();
    }
}
