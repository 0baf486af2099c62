/*
 * Shows the home tab and, when a make card or category entry is clicked, opens MakeFragment titled
 * with that entry's text. The base onCreateView, called after binding, sets the header title and
 * hides the back layout. The make screen is added over this fragment in the shared
 * main_fragment_layout and put on the back stack. MainActivity's tab switch or the back button
 * pops it, and this fragment reappears. The unbinder taken at bind time is released in onDestroy.
 */
package com.jalsator.texttospeechyuanli.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jalsator.cailing.R;
import com.jalsator.texttospeechyuanli.ui.BaseFragment;
import com.jalsator.texttospeechyuanli.util.GeneralUtils;
import com.youth.banner.Banner;

/**
 * The home tab: three make cards and the ring-back categories, each opening the make screen.
 * Its fields are set by HomeFragment_ViewBinding, so they carry no annotations.
 */
public class HomeFragment extends BaseFragment {

    Banner banner;
    LinearLayout backLayout;
    TextView tvTitle;
    ImageView ivRight;
    TextView tvRight;
    RelativeLayout titleLayout;
    ImageView audioIv;
    TextView audioTv;
    TextView audioContentTv;
    LinearLayout makeAudioLayout;
    ImageView cailingIv;
    TextView cailingTv;
    TextView cailingContentTv;
    LinearLayout makeCailingLayout;
    ImageView videoIv;
    TextView videoTv;
    TextView videoContentTv;
    LinearLayout makeVideoLayout;
    LinearLayout companyLayout;
    LinearLayout productLayout;
    LinearLayout eduLayout;
    LinearLayout clothesLayout;
    LinearLayout busColorLayout;
    LinearLayout marketLayout;
    LinearLayout roomLayout;
    LinearLayout marketLayoutCailing1;
    LinearLayout phoneLayout;
    LinearLayout cailingCompany;
    LinearLayout cailingMoney;
    LinearLayout cailingGaoguai;
    LinearLayout cailingOther;
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Binding must come first: setHeader and initViews, run from super.onCreateView, use title
        // and backLayout.
        unbinder = ButterKnife.bind(this, view);
        super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    public void setHeader() {
        super.setHeader();
        title.setText("首页");
    }

    @Override
    public void initViews() {
        super.initViews();
        // The home tab is a root screen, so there is nowhere to go back to.
        backLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        TextView name;
        // A card names the new screen by its own title text view; a category entry names it by its
        // first child. For example, a click on make_audio_layout opens MakeFragment titled with
        // audioTv's text.
        switch (v.getId()) {
            case R.id.make_audio_layout:
                name = audioTv;
                break;
            case R.id.make_cailing_layout:
                name = cailingTv;
                break;
            case R.id.make_video_layout:
                name = videoTv;
                break;
            case R.id.phone_layout:
            case R.id.cailing_company:
            case R.id.cailing_money:
            case R.id.cailing_gaoguai:
            case R.id.cailing_other:
            case R.id.company_layout:
            case R.id.product_layout:
            case R.id.edu_layout:
            case R.id.clothes_layout:
            case R.id.bus_color_layout:
            case R.id.market_layout:
            case R.id.room_layout:
                // A category entry holds its name as its only child.
                name = (TextView) ((ViewGroup) v).getChildAt(0);
                break;
            default:
                // Any other id, the back button included, opens nothing.
                return;
        }
        // Hiding rather than replacing keeps this fragment's views alive. Because of
        // addToBackStack, one popBackStack undoes both the add and the hide.
        getFragmentManager().beginTransaction()
                .hide(this)
                .add(R.id.main_fragment_layout, MakeFragment.getInstance(name.getText().toString()))
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The check covers a destroy that comes before onCreateView has set the unbinder.
        if (GeneralUtils.isNotNull(unbinder)) {
            unbinder.unbind();
        }
    }
}
