/*
 * Robolectric test that launches MainActivity and prints every visible, non-empty text on the home
 * screen. It then taps the mine tab, runs the main looper and prints that screen's texts. It
 * asserts nothing and only shows what a user would see.
 */
package com.jalsator.texttospeechyuanli;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalsator.cailing.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/** Starts the app under Robolectric and prints what the screen shows: `mvn -q test -Dtest=AppLauncher`. */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("== 首页 ==\n" + shownTexts(activity.findViewById(android.R.id.content)));
        activity.findViewById(R.id.tab_mine).performClick();
        // Runs the work the click posted to the main looper, so the new screen is in place before
        // its texts are collected.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== 我的 ==\n" + shownTexts(activity.findViewById(android.R.id.content)));
    }

    private static String shownTexts(View view) {
        // A view that is invisible or gone hides its whole subtree, so the recursion stops here.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder texts = new StringBuilder();
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(((TextView) view).getText()).append('\n');
        }
        // Goes depth first, visiting children in index order, so a parent's text comes before its
        // children's texts.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.append(shownTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts.toString();
    }
}
