/*
 * Hosts the app's two tabs as fragments stacked in one container. It starts the SmApi SDK on
 * creation and passes it the resume and activity-result callbacks. Both tab fragments are added
 * once in onCreate; after that they are only shown or hidden, so each keeps its views and state
 * across switches. Screens opened over a tab go on the back stack and are popped before any
 * switch.
 */
package com.jalsator.texttospeechyuanli;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalsator.cailing.R;
import com.jalsator.texttospeechyuanli.fragment.HomeFragment;
import com.jalsator.texttospeechyuanli.fragment.MineFragment;

import sm.suming.sdk.SmApi;

/** Holds the home and mine tabs; one shows, the other is hidden. */
public class MainActivity extends Activity {

    /**
     * Created once in onCreate and reused by every tab click.
     */
    private HomeFragment homeFragment;
    private MineFragment mineFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // SmApi is started before any fragment exists, so later SmApi calls from the screens find
        // it ready.
        SmApi.init(this);

        homeFragment = new HomeFragment();
        mineFragment = new MineFragment();
        // Mine is added but hidden, so only home shows at first. Later clicks only toggle
        // visibility and never add these two again.
        getFragmentManager().beginTransaction()
                .add(R.id.main_fragment_layout, homeFragment)
                .add(R.id.main_fragment_layout, mineFragment)
                .hide(mineFragment)
                .commit();
    }

    /**
     * Both tab ids share this handler.
     */
    @OnClick({R.id.tab_home, R.id.tab_mine})
    public void onTabClick(View v) {
        // Screens opened over a tab close first, so the tab itself comes back.
        getFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        // Any id other than tab_home counts as mine; of the two bound ids, that is tab_mine.
        boolean home = v.getId() == R.id.tab_home;
        getFragmentManager().beginTransaction()
                .show(home ? homeFragment : mineFragment)
                .hide(home ? mineFragment : homeFragment)
                .commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwarded on each resume so the SDK sees the activity come back, for example after a
        // WeChat or pay screen.
        SmApi.Resume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every result to the SDK after the platform has handled it.
        SmApi.onActivityResult(requestCode, resultCode, data);
    }
}
