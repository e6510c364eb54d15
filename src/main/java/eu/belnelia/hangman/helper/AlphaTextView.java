/*
 * TextView that applies alpha changes by fading its text, hint and link colors instead of the
 * whole view.
 */
package eu.belnelia.hangman.helper;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AlphaTextView extends TextView
  {
	public AlphaTextView (Context context)
    {
      super(context);
    }
    public AlphaTextView (Context context, AttributeSet attrs)
    {
      super(context, attrs);
    }

    public AlphaTextView (Context context, AttributeSet attrs, int defStyle)
    {
      super(context, attrs, defStyle);
    }

    @Override
    public boolean onSetAlpha (int alpha)
    {
      this.setTextColor(this.getTextColors().withAlpha(alpha));
      this.setHintTextColor(this.getHintTextColors().withAlpha(alpha));
      this.setLinkTextColor(this.getLinkTextColors().withAlpha(alpha));
      // Returning true tells the framework this view has applied the alpha itself, so it does not
      // fade the view separately.
      return true;
    }
  }
