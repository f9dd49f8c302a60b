package com.qualerel.common.action;

/**
 * Window animation styles a dialog may take.
 */
public interface AnimAction {
    /** Slides in from the bottom. */
    int ANIM_BOTTOM = android.R.style.Animation_InputMethod;
}
