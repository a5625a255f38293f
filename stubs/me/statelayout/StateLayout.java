// Stand-in for the private me.statelayout StateLayout (not served): a FrameLayout that swaps its content children for a loading spinner and back.
package me.statelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.List;

public class StateLayout extends FrameLayout {
    private ProgressBar mLoading;
    private final List<View> mHidden = new ArrayList<>();

    public StateLayout(Context context) {
        super(context);
    }

    public StateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showLoading() {
        if (mLoading == null) {
            mLoading = new ProgressBar(getContext());
            addView(mLoading, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mLoading && child.getVisibility() == VISIBLE) {
                child.setVisibility(GONE);
                mHidden.add(child);
            }
        }
        mLoading.setVisibility(VISIBLE);
    }

    public void hideLoading() {
        showContent();
    }

    /** Hides the spinner and shows again the content children that showLoading hid. */
    public void showContent() {
        if (mLoading != null) mLoading.setVisibility(GONE);
        for (View child : mHidden) child.setVisibility(VISIBLE);
        mHidden.clear();
    }
}
