/*
 * List adapter holding the hints typed for a word report, in insertion order, each drawn as a
 * hintrow view. The hint dialog listener calls addHint, list taps in the activity call removeHint,
 * and the sending code reads the hints back with getCount and getItem. It also drives the
 * activity's add-hint image: disabled at five hints, re-enabled below five through the activity's
 * enableAddHint.
 */
package eu.belnelia.hangman.activities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import eu.belnelia.hangman.lite.R;

import java.util.ArrayList;

public final class HintAdapter extends BaseAdapter
{
	private ArrayList<String>	hints	= new ArrayList<String>();
	final WortMeldenActivity activity;

	public HintAdapter(final WortMeldenActivity wortMeldenActivity)
	{
		super();
		this.activity = wortMeldenActivity;
	}

	@Override
	public final int getCount()
	{
		return this.hints.size();
	}

	@Override
	public final Object getItem(final int position)
	{
		return this.hints.get(position);
	}

	@Override
	public final long getItemId(final int position)
	{
		// The position doubles as the id, so ids shift when an earlier hint is removed.
		return position;
	}

	@Override
	public final View getView(final int position, final View convertView, final ViewGroup parent)
	{
		View row = convertView;
		if (row == null)
		{
			// Recycled rows are reused. Only a null convertView inflates a new row, with no parent
			// attached.
			row = ((LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
					R.layout.hintrow, null);
		}
		final TextView hintText = (TextView) row.findViewById(R.id.wma_hinttext);
		hintText.setText(this.hints.get(position));
		hintText.setClickable(true);

		final ImageView hintImage = (ImageView) row.findViewById(R.id.wma_hint_icon);
		// A new listener bound to this position is set on each bind, replacing any left from the
		// row's earlier position.
		hintImage.setOnClickListener(new IndexClickListener(this, position));

		row.setClickable(true);

		return row;
	}

	public final void clear()
	{
		this.hints.clear();
		this.notifyDataSetChanged();
	}

	public final void addHint(final String hint)
	{
		this.hints.add(hint);
		// At five or more hints the add-hint image gets alpha 80 and takes no taps. removeHint below
		// five calls enableAddHint, which sets alpha 255 and takes taps again.
		if (this.getCount() >= 5)
		{
			final ImageView addHintImage = (ImageView) this.activity.findViewById(R.id.wma_add_hint);
			addHintImage.setClickable(false);
			addHintImage.setAlpha(80);
		}
		this.notifyDataSetChanged();
	}

	public final void removeHint(final int index)
	{
		// Removes by index; an index outside 0..count-1 throws.
		this.hints.remove(index);
		if (this.getCount() < 5)
		{
			this.activity.enableAddHint();
		}
		this.notifyDataSetChanged();
	}
}
