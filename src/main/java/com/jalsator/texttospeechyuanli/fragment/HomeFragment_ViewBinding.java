/*
 * Binds HomeFragment's views and click handling from an inflated view tree, and later undoes that
 * binding. The constructor lets the base binding run first, then looks up each required view by
 * id, checks its type and stores it in the fragment's field. For fifteen clickable layouts it also
 * installs a debouncing listener that forwards every click to the fragment's single onClick. Those
 * clickable views are also kept in the numbered fields so unbind can detach their listeners.
 * unbind is meant to be called once after construction: it clears the fragment fields and
 * listeners, then hands off to the base class, and a second call throws.
 */
package com.jalsator.texttospeechyuanli.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xinlan.imageeditlibrary.R;
import com.youth.banner.Banner;
import com.jalsator.texttospeechyuanli.ui.BaseFragment_ViewBinding;

/**
 * The base binding handles whatever views BaseFragment declares, so this class deals only with
 * HomeFragment's own fields.
 */
public class HomeFragment_ViewBinding extends BaseFragment_ViewBinding {
    /**
     * Non-null from construction until unbind; unbind uses a null here to detect that the bindings
     * were already cleared.
     */
    private HomeFragment target;

    /**
     * Each numbered field holds one view that got a click listener, so unbind can call
     * setOnClickListener(null) on it; views with no listener are never stored here.
     */
    private View view2131689804;
    private View view2131689808;
    private View view2131689812;
    private View view2131689822;
    private View view2131689823;
    private View view2131689824;
    private View view2131689825;
    private View view2131689826;
    private View view2131689827;
    private View view2131689828;
    private View view2131689817;
    private View view2131689818;
    private View view2131689819;
    private View view2131689820;
    private View view2131689821;

    /**
     * View lookups and listener setup touch the view tree, so the constructor must run on the main
     * thread.
     */
    @UiThread
    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        // Runs before any HomeFragment field is assigned, so the base class's bindings exist
        // first.
        super(target, source);

        this.target = target;

        // Utils.findRequiredViewAsType throws IllegalStateException naming the quoted field if the
        // id is absent from source or the view has another type, so a layout change fails here
        // instead of leaving a null field.
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
        target.backLayout = Utils.findRequiredViewAsType(source, com.jalsator.cailing.R.id.ll_back, "field 'backLayout'", LinearLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, com.jalsator.cailing.R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivRight = Utils.findRequiredViewAsType(source, com.jalsator.cailing.R.id.iv_right, "field 'ivRight'", ImageView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, com.jalsator.cailing.R.id.tv_right, "field 'tvRight'", TextView.class);
        target.titleLayout = Utils.findRequiredViewAsType(source, com.jalsator.cailing.R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
        target.audioIv = Utils.findRequiredViewAsType(source, com.jalsator.cailing.R.id.audio_iv, "field 'audioIv'", ImageView.class);
        target.audioTv = Utils.findRequiredViewAsType(source, com.jalsator.cailing.R.id.audio_tv, "field 'audioTv'", TextView.class);
        target.audioContentTv = Utils.findRequiredViewAsType(source, com.jalsator.cailing.R.id.audio_content_tv, "field 'audioContentTv'", TextView.class);
        // A lookup that needs both a field and a listener is split into findRequiredView plus
        // castView, because the same untyped View is needed for the listener and for the numbered
        // field.
        View view = Utils.findRequiredView(source, com.jalsator.cailing.R.id.make_audio_layout, "field 'makeAudioLayout' and method 'onClick'");
        target.makeAudioLayout = Utils.castView(view, com.jalsator.cailing.R.id.make_audio_layout, "field 'makeAudioLayout'", LinearLayout.class);
        // Kept only so unbind can remove the listener set just below.
        view2131689804 = view;
        // ButterKnife's DebouncingOnClickListener drops a click that arrives before the main
        // thread has run the task it posted after the previous click, and that gate is shared by
        // every such listener, so two fast taps on different layouts start only one action.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All fifteen listeners call the same method, and HomeFragment.onClick has to tell
                // the views apart by p0's id.
                target.onClick(p0);
            }
        });
        target.cailingIv = Utils.findRequiredViewAsType(source, com.jalsator.cailing.R.id.cailing_iv, "field 'cailingIv'", ImageView.class);
        target.cailingTv = Utils.findRequiredViewAsType(source, com.jalsator.cailing.R.id.cailing_tv, "field 'cailingTv'", TextView.class);
        target.cailingContentTv = Utils.findRequiredViewAsType(source, com.jalsator.cailing.R.id.cailing_content_tv, "field 'cailingContentTv'", TextView.class);
        // The local view is reused for each clickable lookup; each value is copied into its own
        // numbered field before being reassigned.
        view = Utils.findRequiredView(source, com.jalsator.cailing.R.id.make_cailing_layout, "field 'makeCailingLayout' and method 'onClick'");
        target.makeCailingLayout = Utils.castView(view, com.jalsator.cailing.R.id.make_cailing_layout, "field 'makeCailingLayout'", LinearLayout.class);
        view2131689808 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.videoIv = Utils.findRequiredViewAsType(source, com.jalsator.cailing.R.id.video_iv, "field 'videoIv'", ImageView.class);
        target.videoTv = Utils.findRequiredViewAsType(source, com.jalsator.cailing.R.id.video_tv, "field 'videoTv'", TextView.class);
        target.videoContentTv = Utils.findRequiredViewAsType(source, com.jalsator.cailing.R.id.video_content_tv, "field 'videoContentTv'", TextView.class);
        view = Utils.findRequiredView(source, com.jalsator.cailing.R.id.make_video_layout, "field 'makeVideoLayout' and method 'onClick'");
        target.makeVideoLayout = Utils.castView(view, com.jalsator.cailing.R.id.make_video_layout, "field 'makeVideoLayout'", LinearLayout.class);
        view2131689812 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // From here on the clickable layouts come with no icon or text fields; only the layout
        // itself is stored and wired.
        view = Utils.findRequiredView(source, com.jalsator.cailing.R.id.company_layout, "field 'companyLayout' and method 'onClick'");
        target.companyLayout = Utils.castView(view, com.jalsator.cailing.R.id.company_layout, "field 'companyLayout'", LinearLayout.class);
        view2131689822 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, com.jalsator.cailing.R.id.product_layout, "field 'productLayout' and method 'onClick'");
        target.productLayout = Utils.castView(view, com.jalsator.cailing.R.id.product_layout, "field 'productLayout'", LinearLayout.class);
        view2131689823 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, com.jalsator.cailing.R.id.edu_layout, "field 'eduLayout' and method 'onClick'");
        target.eduLayout = Utils.castView(view, com.jalsator.cailing.R.id.edu_layout, "field 'eduLayout'", LinearLayout.class);
        view2131689824 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, com.jalsator.cailing.R.id.clothes_layout, "field 'clothesLayout' and method 'onClick'");
        target.clothesLayout = Utils.castView(view, com.jalsator.cailing.R.id.clothes_layout, "field 'clothesLayout'", LinearLayout.class);
        view2131689825 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, com.jalsator.cailing.R.id.bus_color_layout, "field 'busColorLayout' and method 'onClick'");
        target.busColorLayout = Utils.castView(view, com.jalsator.cailing.R.id.bus_color_layout, "field 'busColorLayout'", LinearLayout.class);
        view2131689826 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, com.jalsator.cailing.R.id.market_layout, "field 'marketLayout' and method 'onClick'");
        target.marketLayout = Utils.castView(view, com.jalsator.cailing.R.id.market_layout, "field 'marketLayout'", LinearLayout.class);
        view2131689827 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, com.jalsator.cailing.R.id.room_layout, "field 'roomLayout' and method 'onClick'");
        target.roomLayout = Utils.castView(view, com.jalsator.cailing.R.id.room_layout, "field 'roomLayout'", LinearLayout.class);
        view2131689828 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Bound as a plain field with no listener, so clicks on it are not routed to onClick and
        // it has no numbered field.
        target.marketLayoutCailing1 = Utils.findRequiredViewAsType(source, com.jalsator.cailing.R.id.market_layout_cailing1, "field 'marketLayoutCailing1'", LinearLayout.class);
        // phone_layout's view goes into view2131689817, so the numbered fields are not filled in
        // the order they are declared.
        view = Utils.findRequiredView(source, com.jalsator.cailing.R.id.phone_layout, "field 'phoneLayout' and method 'onClick'");
        target.phoneLayout = Utils.castView(view, com.jalsator.cailing.R.id.phone_layout, "field 'phoneLayout'", LinearLayout.class);
        view2131689817 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, com.jalsator.cailing.R.id.cailing_company, "field 'cailingCompany' and method 'onClick'");
        target.cailingCompany = Utils.castView(view, com.jalsator.cailing.R.id.cailing_company, "field 'cailingCompany'", LinearLayout.class);
        view2131689818 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, com.jalsator.cailing.R.id.cailing_money, "field 'cailingMoney' and method 'onClick'");
        target.cailingMoney = Utils.castView(view, com.jalsator.cailing.R.id.cailing_money, "field 'cailingMoney'", LinearLayout.class);
        view2131689819 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, com.jalsator.cailing.R.id.cailing_gaoguai, "field 'cailingGaoguai' and method 'onClick'");
        target.cailingGaoguai = Utils.castView(view, com.jalsator.cailing.R.id.cailing_gaoguai, "field 'cailingGaoguai'", LinearLayout.class);
        view2131689820 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, com.jalsator.cailing.R.id.cailing_other, "field 'cailingOther' and method 'onClick'");
        target.cailingOther = Utils.castView(view, com.jalsator.cailing.R.id.cailing_other, "field 'cailingOther'", LinearLayout.class);
        view2131689821 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Clears every reference this binding set up, in three steps: the fragment's fields, the
     * listeners and then the base class's bindings.
     */
    @Override
    public void unbind() {
        HomeFragment target = this.target;
        // A second unbind, or one after a failed clear, throws here instead of calling methods on
        // views that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the rest of the work, so even if a later step throws, another call still
        // sees the bindings as cleared.
        this.target = null;

        // Nulling the fragment's fields stops it from holding the old view tree after that tree is
        // destroyed.
        target.banner = null;
        target.backLayout = null;
        target.tvTitle = null;
        target.ivRight = null;
        target.tvRight = null;
        target.titleLayout = null;
        target.audioIv = null;
        target.audioTv = null;
        target.audioContentTv = null;
        target.makeAudioLayout = null;
        target.cailingIv = null;
        target.cailingTv = null;
        target.cailingContentTv = null;
        target.makeCailingLayout = null;
        target.videoIv = null;
        target.videoTv = null;
        target.videoContentTv = null;
        target.makeVideoLayout = null;
        target.companyLayout = null;
        target.productLayout = null;
        target.eduLayout = null;
        target.clothesLayout = null;
        target.busColorLayout = null;
        target.marketLayout = null;
        target.roomLayout = null;
        target.marketLayoutCailing1 = null;
        target.phoneLayout = null;
        target.cailingCompany = null;
        target.cailingMoney = null;
        target.cailingGaoguai = null;
        target.cailingOther = null;

        // Each anonymous listener captures target, so leaving it attached would keep the fragment
        // reachable through the view; removing it first and then dropping the view reference
        // breaks both links.
        view2131689804.setOnClickListener(null);
        view2131689804 = null;
        view2131689808.setOnClickListener(null);
        view2131689808 = null;
        view2131689812.setOnClickListener(null);
        view2131689812 = null;
        view2131689822.setOnClickListener(null);
        view2131689822 = null;
        view2131689823.setOnClickListener(null);
        view2131689823 = null;
        view2131689824.setOnClickListener(null);
        view2131689824 = null;
        view2131689825.setOnClickListener(null);
        view2131689825 = null;
        view2131689826.setOnClickListener(null);
        view2131689826 = null;
        view2131689827.setOnClickListener(null);
        view2131689827 = null;
        view2131689828.setOnClickListener(null);
        view2131689828 = null;
        view2131689817.setOnClickListener(null);
        view2131689817 = null;
        view2131689818.setOnClickListener(null);
        view2131689818 = null;
        view2131689819.setOnClickListener(null);
        view2131689819 = null;
        view2131689820.setOnClickListener(null);
        view2131689820 = null;
        view2131689821.setOnClickListener(null);
        view2131689821 = null;

        // Called last so the subclass fields are cleared before the base class clears its own.
        super.unbind();
    }
}
