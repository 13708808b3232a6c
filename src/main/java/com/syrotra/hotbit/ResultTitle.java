/*
 * Title bar that holds a title frame and four tab frames and marks at most one tab as selected.
 * The frames are looked up by id in onFinishInflate. updateTabs therefore relies on inflation
 * having finished, because the frame fields are null before that.
 */
package com.syrotra.hotbit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class ResultTitle extends LinearLayout {
	private FrameLayout titleFrame;
	private FrameLayout tab01Frame;
	private FrameLayout tab02Frame;
	private FrameLayout tab03Frame;
	private FrameLayout tab04Frame;
	
	public ResultTitle(Context context) {
		super(context);
	}

	public ResultTitle(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ResultTitle(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
    /**
     * currentTab is 1-based. Values 1 to 4 select exactly one frame and clear the others. Any
     * other value leaves the selection unchanged, while visibility still follows showTitle.
     */
    public void updateTabs(boolean showTitle, int currentTab) {
    	// GONE rather than INVISIBLE, so a hidden title takes up no space.
    	titleFrame.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        switch (currentTab) {
			case 1:
			    tab01Frame.setSelected(true);
			    tab02Frame.setSelected(false);
			    tab03Frame.setSelected(false);
			    tab04Frame.setSelected(false);
				break;
			case 2:
			    tab01Frame.setSelected(false);
			    tab02Frame.setSelected(true);
			    tab03Frame.setSelected(false);
			    tab04Frame.setSelected(false);
				break;
			case 3:
			    tab01Frame.setSelected(false);
			    tab02Frame.setSelected(false);
			    tab03Frame.setSelected(true);
			    tab04Frame.setSelected(false);
				break;
			case 4:
			    tab01Frame.setSelected(false);
			    tab02Frame.setSelected(false);
			    tab03Frame.setSelected(false);
			    tab04Frame.setSelected(true);
				break;
			default:
				break;
		}

        // Requests a redraw after the visibility and selection changes.
        invalidate();
    }
    
    @Override
    protected void onFinishInflate() {
    	super.onFinishInflate();
        // Child views exist only once inflation completes, which is why the lookups happen here
        // and not in the constructors.
        titleFrame = (FrameLayout)findViewById(R.id.resulttabtitle);
        tab01Frame = (FrameLayout)findViewById(R.id.tab01); 
        tab02Frame = (FrameLayout)findViewById(R.id.tab02);
        tab03Frame = (FrameLayout)findViewById(R.id.tab03);
        tab04Frame = (FrameLayout)findViewById(R.id.tab04);
    }
}
