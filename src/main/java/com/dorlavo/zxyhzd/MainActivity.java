/*
 * Runs the app's one-screen shell: a pager with a single HomeFragment stays underneath, and every
 * other page is a fragment put into main_full_content on the back stack, tagged with its class
 * name and a running count. Back goes first to a registered listener with the top page's tag;
 * without one it pops the top page, and with no page open it leaves the activity. At start it
 * restores the stored login user, adds the login page when no token is stored, asks for privacy
 * consent until agreement is stored, and opens an article when an intent carries a push id.
 */
package com.dorlavo.zxyhzd;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dorlavo.zxyhzd.common.MyApplication;
import com.dorlavo.zxyhzd.common.base.BaseActivity;
import com.dorlavo.zxyhzd.common.model.EventBusBean;
import com.dorlavo.zxyhzd.common.net.JSONBeanUtil;
import com.dorlavo.zxyhzd.common.net.retrafit.ApiService;
import com.dorlavo.zxyhzd.common.utils.SharedPreferencesUtil;
import com.dorlavo.zxyhzd.common.utils.push.PushHelper;
import com.dorlavo.zxyhzd.common.widget.CustomViewPager;
import com.dorlavo.zxyhzd.common.widget.DragPointView;
import com.dorlavo.zxyhzd.common.widget.dialog.PrivacyProtectPopup;
import com.dorlavo.zxyhzd.common.widget.dialog.PrivacyProtectPopupKt;
import com.dorlavo.zxyhzd.home.controller.HomeFragment;
import com.dorlavo.zxyhzd.home.controller.WebViewActivity;
import com.dorlavo.zxyhzd.login.controller.LoginFragment;
import com.dorlavo.zxyhzd.login.model.LoginBean;
import com.dorlavo.zxyhzd.message.controller.MessageGroupFragment;
import com.dorlavo.zxyhzd.person.controller.MeFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import kotlin.Unit;

/**
 * The launcher: shows the home page in its pager and hosts every other page as a full-screen
 * fragment over it, with Back going through the page that asked for it.
 */
public class MainActivity extends BaseActivity {
    CustomViewPager mainViewpager;
    TextView tabTextMessage;
    DragPointView bottomBarMessageNum;
    TextView tabTextContact;
    TextView tabTextWork;
    TextView tabTextMe;
    TextView tab_text_community;
    TextView shoppingCarCountTv;

    /**
     * Login reply read from preferences at start when a token exists; it stays null otherwise, and
     * its body is what setUser publishes to MyApplication.
     */
    public LoginBean chainUserInfoBean;
    public boolean isBand;
    public List<Fragment> closeFragments = new ArrayList<>();
    /**
     * When set, Back is handed to this listener instead of popping a page; goHome clears it.
     */
    private IOnBackPressedListener mBackListener;
    private Unbinder unbinder;
    /**
     * Running count that keeps page tags unique: the first page added gets e.g. "LoginFragment#1",
     * the next "MeFragment#2".
     */
    private int pageCount;

    /**
     * Receives the top page's tag, or an empty string when no page lies over the home page;
     * popping is then up to the listener.
     */
    public interface IOnBackPressedListener {
        void onBackKeyPressed(String tag);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        unbinder = ButterKnife.bind(this);
        // Pairs with the unregister in onDestroy, so onMessageEvent receives events only while the
        // activity exists.
        EventBus.getDefault().register(this);
        SharedPreferencesUtil sp = SharedPreferencesUtil.getSharedPreferences(this);
        String token = sp.getString("token", "");
        // An empty or missing token means logged out: the saved user is not parsed and
        // chainUserInfoBean stays null.
        if (!TextUtils.isEmpty(token)) {
            setUser(JSONBeanUtil.getObjectFromJson(sp.getString("chain_user_info", ""), LoginBean.class));
        }
        // The false flag limits the callback to fragments of this activity's own manager, not
        // their child fragments.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull View v, Bundle state) {
                // a page over the pager hides what lies under it and takes its touches
                if (v.getParent() != null && ((View) v.getParent()).getId() == R.id.main_full_content) {
                    // White is filled in only when the layout set no background, so a page's own
                    // background is kept.
                    if (v.getBackground() == null) v.setBackgroundColor(0xFFFFFFFF);
                    v.setClickable(true);
                }
            }
        }, false);
        mainViewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // Only position 0 is ever asked for, since getCount is 1; goHome relies on item 0
                // being the home page.
                return HomeFragment.newInstance("", "");
            }

            @Override
            public int getCount() {
                return 1;
            }
        });
        // With no token the login page becomes the first back stack entry over the home page, with
        // "firstLoad" as its first argument.
        if (TextUtils.isEmpty(token)) {
            addFullContentAdd(LoginFragment.newInstance("firstLoad", ""));
        }
        // Shown on every start until "1" is stored; agreeing stores it, declining finishes the
        // activity.
        if (!"1".equals(sp.getString("privacy_agreed", ""))) {
            PrivacyProtectPopupKt.showPopup(new PrivacyProtectPopup(this, agreed -> {
                if (agreed) {
                    SharedPreferencesUtil.getSharedPreferences(this).putString("privacy_agreed", "1");
                } else {
                    finish();
                }
                // The callback is a Kotlin function returning Unit, so Java must return
                // Unit.INSTANCE.
                return Unit.INSTANCE;
            }), this);
        }
        // Handles a push id in the intent that created the activity; onNewIntent covers one
        // delivered to the running activity.
        openPush(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        openPush(intent);
    }

    /** A notification click names an article to open. */
    private void openPush(Intent intent) {
        String articleId = intent.getStringExtra(PushHelper.PUSH_EXTRA_ID_KEY);
        // A missing or empty id does nothing; otherwise the id is appended to ARTICLE_URL and
        // opened in WebViewActivity.
        if (!TextUtils.isEmpty(articleId)) {
            WebViewActivity.startWeb(this, ApiService.ARTICLE_URL + articleId);
        }
    }

    private void setUser(LoginBean bean) {
        chainUserInfoBean = bean;
        // A null bean also clears the application's mLoginUser, so both stay in step.
        MyApplication.getInstance().mLoginUser = bean == null ? null : bean.getBody();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusBean event) {
        // Both tags re-publish chainUserInfoBean to the application; any other tag is ignored.
        if ("firstLoad".equals(event.getTag()) || "LoginSuccess".equals(event.getTag())) {
            setUser(chainUserInfoBean);
        }
    }

    public void setIOnBackPressedListener(IOnBackPressedListener listener) {
        mBackListener = listener;
    }

    /** Shows the fragment over the current page; Back returns to that page. */
    public void addFullContentAdd(Fragment fragment) {
        // The tag doubles as the back stack entry name, which is how topFragment finds the page;
        // add keeps the pages below alive underneath.
        String tag = fragment.getClass().getSimpleName() + "#" + (++pageCount);
        getSupportFragmentManager().beginTransaction().add(R.id.main_full_content, fragment, tag)
                .addToBackStack(tag).commitAllowingStateLoss();
    }

    /** Shows the fragment in place of what the full-screen area holds. */
    public void addFullContent(Fragment fragment) {
        String tag = fragment.getClass().getSimpleName() + "#" + (++pageCount);
        // Unlike addFullContentAdd, replace removes the fragments now in the container; popping
        // this entry brings them back.
        getSupportFragmentManager().beginTransaction().replace(R.id.main_full_content, fragment, tag)
                .addToBackStack(tag).commitAllowingStateLoss();
    }

    /** Leaves the top page for the given one. */
    public void goToThePage(Fragment fragment) {
        // The pop and the add are queued in this order, so the top page goes before the new one
        // appears; with no page open only the add takes effect.
        onBackOnly();
        addFullContentAdd(fragment);
    }

    /** Pops the top page without asking the back listener. */
    public void onBackOnly() {
        getSupportFragmentManager().popBackStack();
    }

    /** Closes every page over the home page. */
    public void goHome() {
        mBackListener = null;
        // A null name with POP_BACK_STACK_INCLUSIVE pops every entry, leaving only the pager.
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        mainViewpager.setCurrentItem(0);
    }

    private Fragment topFragment() {
        FragmentManager fm = getSupportFragmentManager();
        int n = fm.getBackStackEntryCount();
        // Relies on each entry name matching its fragment's tag; returns null with an empty stack
        // or when no fragment has that tag.
        return n == 0 ? null : fm.findFragmentByTag(fm.getBackStackEntryAt(n - 1).getName());
    }

    @Override
    public void onBackPressed() {
        Fragment top = topFragment();
        if (mBackListener != null) {
            mBackListener.onBackKeyPressed(top == null ? "" : top.getTag());
        } else if (top != null) {
            getSupportFragmentManager().popBackStack();
        } else {
            // Reached only with no listener and no page open.
            super.onBackPressed();
        }
    }

    /** The bottom bar's tabs: Messages and Me open their pages over the home page, Work goes back to it. */
    public void onViewClicked(View view) {
        if (view.getId() == R.id.bottom_bar_message_layout) {
            addFullContentAdd(MessageGroupFragment.newInstance());
        } else if (view.getId() == R.id.bottom_bar_me_layout) {
            addFullContentAdd(MeFragment.newInstance("", ""));
        } else {
            // Any other clicked view, not only Work, takes this branch.
            goHome();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (unbinder != null) unbinder.unbind();
        super.onDestroy();
    }
}
