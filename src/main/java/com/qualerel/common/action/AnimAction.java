package com.qualerel.common.action;

/**
 * Window animation styles a dialog may take.
 */
public interface AnimAction {
    /** No animation. */
    int ANIM_EMPTY = 0;
    /** The framework's default dialog animation. */
    int ANIM_DEFAULT = android.R.style.Animation_Dialog;
    /** Slides in from the bottom. */
    int ANIM_BOTTOM = android.R.style.Animation_InputMethod;
}
