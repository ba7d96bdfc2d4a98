/*
 * Base activity whose onCreate first runs the parent setup, then inflates ac_second_base as a
 * SwipeBackLayout and attaches it to the activity, exposing it to subclasses as layout_2.
 */
package com.galnovik.bttenlibrary.base;

import android.os.Bundle;
import android.view.LayoutInflater;

import com.galnovik.bttenlibrary.R;
import com.galnovik.bttenlibrary.view.SwipeBackLayout;

public abstract class SecondActivitySupport extends ActivitySupport {

	protected SwipeBackLayout layout_2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		layout_2 = (SwipeBackLayout) LayoutInflater.from(this).inflate(
				R.layout.ac_second_base, null);
		layout_2.attachToActivity(this);
	}

}
