package com.example.art_android.view;

/**
 * Hears the letter touched on a SideBar.
 */
public interface OnTouchingLetterChangedListener {

	void onTouchingLetterChanged(String s);
}
