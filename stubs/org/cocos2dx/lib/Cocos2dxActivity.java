// Stand-in for the cocos2d-x engine's activity (no engine and no GL thread here): the content is a
// FrameLayout, GL-thread work runs on the UI thread, and the floating back button is a plain view.
package org.cocos2dx.lib;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class Cocos2dxActivity extends Activity {
    private FrameLayout m_frameLayout = null;
    private ImageView m_dragButton = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        m_frameLayout = new FrameLayout(this);
        setContentView(m_frameLayout);
    }

    public void runOnGLThread(Runnable runnable) {
        runOnUiThread(runnable);
    }

    /**
     * Shows a width x width button over the content: the bitmap, or a plain grey square when it is
     * null. A click calls backButtonClick(). cloudMove (dragging in the engine) is not used here.
     */
    public void setDrabuttonAndShow(Bitmap bitmap, int cloudMove, int width) {
        disShowDragbutton();
        m_dragButton = new ImageView(this);
        if (bitmap != null) {
            m_dragButton.setImageBitmap(bitmap);
        } else {
            m_dragButton.setBackgroundColor(Color.GRAY);
        }
        m_dragButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backButtonClick();
            }
        });
        m_frameLayout.addView(m_dragButton, new FrameLayout.LayoutParams(width, width));
    }

    public void disShowDragbutton() {
        if (m_dragButton != null) {
            m_frameLayout.removeView(m_dragButton);
            m_dragButton = null;
        }
    }

    public void backButtonClick() {
    }
}
