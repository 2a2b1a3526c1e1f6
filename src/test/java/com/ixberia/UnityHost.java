/*
 * Test helpers shared by the example and the tests. startGame resets static fields of GDT_AD and
 * GDT_Action by reflection and builds a fresh activity that becomes UnityPlayer.currentActivity.
 * settle drains due main-looper work, log reads ShadowLog by tag, and shown walks the view tree
 * for a visible TextView with the given text.
 */
package com.ixberia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixberia.gdtaction.GDT_Action;
import com.ixberia.gdtad.GDT_AD;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

/** Does Unity's part for the tests: a fresh game activity, and what Unity and the SDKs were told. */
public final class UnityHost {
    private UnityHost() {
    }

    /** Clears the bridges' static state, left from an earlier test, and starts a game activity. */
    public static Activity startGame() throws Exception {
        // Nulling these makes each test start as if no init had run. The fields are private, hence
        // the reflection; a renamed field makes getDeclaredField throw NoSuchFieldException.
        clear(GDT_AD.class, "instance", "unityActivity", "sHandler");
        clear(GDT_Action.class, "instance", "unityActivity");
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
        return UnityPlayer.currentActivity;
    }

    private static void clear(Class<?> type, String... names) throws Exception {
        for (String name : names) {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            // The target is null because the fields are static. A primitive field could not take
            // null and would throw.
            field.set(null, null);
        }
    }

    /** Runs what is due on the main looper: the ad network's answers. */
    public static void settle() {
        // idle runs only tasks already due. Delayed tasks, such as the init callback one second
        // out, need idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The messages logged under a tag; "Unity" holds what the game received. */
    public static List<String> log(String tag) {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            lines.add(item.msg);
        }
        return lines;
    }

    /** The ad placeholder with this word that is shown on the game, or null. */
    public static View shown(Activity activity, String word) {
        return find(activity.getWindow().getDecorView(), word);
    }

    private static View find(View view, String word) {
        // A hidden match returns null, and the caller's loop then moves on to later siblings, so
        // the first visible match in depth-first order wins.
        if (view instanceof TextView && word.contentEquals(((TextView) view).getText())) {
            return view.isShown() ? view : null;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), word);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
