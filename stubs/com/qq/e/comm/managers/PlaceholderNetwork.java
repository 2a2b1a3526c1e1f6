// Part of the GDT ad SDK stand-in (an ad service, not served here): a plain ad network on this
// machine. A load answers later on the main looper; a placement id that is not all digits gets no
// ad. An ad is a placeholder view of one solid colour with its kind's word.
package com.qq.e.comm.managers;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;

import java.util.function.Consumer;

public class PlaceholderNetwork {
    public static final int NO_AD = 5004;

    public static void load(final String posId, final Runnable onAd, final Consumer<AdError> onNoAd) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (posId != null && posId.matches("[0-9]+")) {
                onAd.run();
            } else {
                onNoAd.accept(new AdError(NO_AD, "no ad for placement " + posId));
            }
        });
    }

    public static TextView view(Context context, String word, int colour, View.OnClickListener onTap) {
        TextView view = new TextView(context);
        view.setText(word);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(colour);
        view.setGravity(Gravity.CENTER);
        view.setOnClickListener(onTap);
        return view;
    }

    /** Lays a full-screen ad over the activity's content; a tap takes it off, then runs onClose. */
    public static void cover(Activity activity, String word, int colour, final Runnable onClose) {
        final ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(view(activity, word, colour, v -> {
            content.removeView(v);
            onClose.run();
        }), new FrameLayout.LayoutParams(-1, -1));
    }
}
