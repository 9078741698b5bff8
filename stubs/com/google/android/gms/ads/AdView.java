/*
 * Stand-in for the Mobile Ads banner (com.google.android.gms.ads.AdView), an ad service that is not
 * served here: a view that the layout can hold and that shows nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** No ad is fetched or shown. */
    public void loadAd(AdRequest adRequest) {
    }
}
