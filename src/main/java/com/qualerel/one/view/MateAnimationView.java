/*
 * Custom ConstraintLayout that shows up to eight avatars from UserManager's avatar list beside
 * three decorative images and animates them together. The constructor inflates the layout, loads
 * avatars into the first slots and builds a countdown timer without starting it. onStart hides the
 * avatars, resets the shared tickCount and restarts the timer, so each tick reveals the next
 * avatar with a pulsing scale effect while the decorative views shake or ripple. onStop cancels
 * the timer and clears every animation, and onDestroy runs onStop before removing the child views.
 */
package com.qualerel.one.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.qualerel.common.glide.ImgLoader;
import com.qualerel.common.utils.L;
import com.qualerel.one.R;

import java.util.ArrayList;
import java.util.List;

import user.UserManager;

public final class MateAnimationView extends ConstraintLayout {
    private List<ImageView> avatarViews;
    private ImageView firstAnimView;
    private ImageView secondAnimView;
    private ImageView thirdAnimView;
    private CountDownTimer countDownTimer;
    /**
     * Index of the next avatar slot to reveal; reset to 0 in onStart and advanced once per tick,
     * even past the last slot.
     */
    private int tickCount = 0;


    public MateAnimationView(@NonNull Context context) {
        this(context, null);
    }

    public MateAnimationView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MateAnimationView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }


    /**
     * Every shorter constructor funnels here, so inflation and avatar loading run once per
     * instance whichever constructor is used.
     */
    public MateAnimationView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        LayoutInflater.from(getContext()).inflate(R.layout.mate_animation_view, this, true);
        ImageView imageOne = findViewById(R.id.top_img0);
        ImageView imageTwo = findViewById(R.id.top_img1);
        ImageView imageThree = findViewById(R.id.top_img2);
        ImageView imageFour = findViewById(R.id.top_img3);
        ImageView imageFive = findViewById(R.id.top_img4);
        ImageView imageSix = findViewById(R.id.top_img5);
        ImageView imageSeven = findViewById(R.id.top_img6);
        ImageView imageEight = findViewById(R.id.top_img7);
        firstAnimView = findViewById(R.id.mate_animation_1);
        secondAnimView = findViewById(R.id.mate_animation_2);
        thirdAnimView = findViewById(R.id.mate_animation_3);
        avatarViews = new ArrayList<>();
        avatarViews.add(imageOne);
        avatarViews.add(imageTwo);
        avatarViews.add(imageThree);
        avatarViews.add(imageFour);
        avatarViews.add(imageFive);
        avatarViews.add(imageSix);
        avatarViews.add(imageSeven);
        avatarViews.add(imageEight);
        // Clamped to the slot count so a list longer than eight never indexes past avatarViews;
        // with a shorter list the remaining slots keep the visibility the layout gives them.
        int minLength = UserManager.getInstance().getAvatarList().size();
        if (minLength > avatarViews.size()) {
            minLength = avatarViews.size();
        }
        for (int i = 0; i < minLength; i++) {
            avatarViews.get(i).setVisibility(View.VISIBLE);
            ImgLoader.displayAvatar(context
                    , UserManager.getInstance().getAvatarList().get(i)
                    , avatarViews.get(i));
        }
        // Passing false only builds the timer; it stays idle until onStart starts it.
        startTimer(false);
    }


    private void hideAvatarViews() {
        if (avatarViews == null || avatarViews.isEmpty()) {
            return;
        }
        for (int i = 0; i < avatarViews.size(); i++) {
            avatarViews.get(i).setVisibility(View.GONE);
        }
    }


    /**
     * beginOffset falls in 1..300 because Math.random() is below 1, so each animation lasts
     * between 1700 and 1999 ms and avatars pulse out of step. The view shrinks from 1.5x to
     * nothing about its centre and grows back, without end.
     */
    public static ScaleAnimation scaleAnimation() {
        int beginOffset = (int) (300 * Math.random() + 1);
        ScaleAnimation animation = new ScaleAnimation(1.5f, 0.0f,
                1.5f, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(2000 - beginOffset);
        animation.setRepeatCount(ScaleAnimation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        return animation;
    }


    // Reveals one more avatar every tick; only starts immediately when asked to.
    private void startTimer(boolean isNeedReset) {
        // Runs for 4 s with a 500 ms tick interval; the avatar list is re-read on every tick.
        countDownTimer = new CountDownTimer(4 * 1000, 500) {

            @Override
            public void onTick(long millisUntilFinished) {

                // Both bounds are needed because tickCount keeps growing after the last avatar and
                // the list may hold fewer than eight entries.
                if (tickCount < avatarViews.size() && tickCount < UserManager.getInstance().getAvatarList().size()) {
                    avatarViews.get(tickCount).setVisibility(View.VISIBLE);
                    avatarViews.get(tickCount).startAnimation(scaleAnimation());
                }
                tickCount++;
            }

            @Override
            public void onFinish() {
            }
        };
        if (isNeedReset) {
            countDownTimer.cancel();
            countDownTimer.start();
        }
    }

    /**
     * Reloads images from the current avatar list into the first slots and shows them; slots
     * beyond a shorter new list are left as they were.
     */
    public void initRefresh() {
        if (avatarViews == null || avatarViews.isEmpty()) {
            return;
        }
        int minLength = UserManager.getInstance().getAvatarList().size();
        if (minLength > avatarViews.size()) {
            minLength = avatarViews.size();
        }
        for (int i = 0; i < minLength; i++) {
            avatarViews.get(i).setVisibility(View.VISIBLE);
            ImgLoader.displayAvatar(getContext()
                    , UserManager.getInstance().getAvatarList().get(i)
                    , avatarViews.get(i));
        }
    }

    private void startShakeAnimation() {
        // Slides the view from 5 px left to 5 px right over 500 ms and back again, repeating
        // forever.
        TranslateAnimation shakeAnimation = new TranslateAnimation(-5, 5, 0, 0);
        shakeAnimation.setDuration(500);
        shakeAnimation.setRepeatCount(ScaleAnimation.INFINITE);
        shakeAnimation.setRepeatMode(Animation.REVERSE);
        if (firstAnimView != null) {
            firstAnimView.setAnimation(shakeAnimation);

        }
    }


    private void startRippleAnimation1() {
        // true makes scale and fade share one interpolator; the set's 3000 ms duration drives
        // both, growing the view from 0.2x to 1.5x about its centre while it fades from opaque to
        // invisible.
        AnimationSet animationSet = new AnimationSet(true);
        ScaleAnimation rippleAnimation = new ScaleAnimation(.2f, 1.5f,
                .2f, 1.5f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        rippleAnimation.setDuration(3000);
        rippleAnimation.setRepeatCount(ScaleAnimation.INFINITE);
        alphaAnimation.setRepeatCount(AlphaAnimation.INFINITE);
        animationSet.setDuration(3000);
        animationSet.addAnimation(rippleAnimation);
        animationSet.addAnimation(alphaAnimation);
        if (secondAnimView != null) {
            secondAnimView.startAnimation(animationSet);

        }
    }


    private void startRippleAnimation2() {

        AnimationSet animationSet = new AnimationSet(true);
        // Same ripple as startRippleAnimation1 but grows further, to 1.6x, and fades only to 0.1
        // alpha, so this ring stays faintly visible at its widest.
        ScaleAnimation rippleAnimation = new ScaleAnimation(.2f, 1.6f,
                .2f, 1.6f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.1f);
        rippleAnimation.setDuration(3000);
        rippleAnimation.setRepeatCount(ScaleAnimation.INFINITE);
        alphaAnimation.setRepeatCount(AlphaAnimation.INFINITE);
        animationSet.setDuration(3000);
        animationSet.addAnimation(rippleAnimation);
        animationSet.addAnimation(alphaAnimation);

        if (thirdAnimView != null) {
            thirdAnimView.startAnimation(animationSet);
        }

    }

    public void onDestroy() {
        // onStop runs first so the timer and animations end before the child views are detached.
        onStop();
        removeAllViews();
    }

    public void onStart() {
        L.e("onStart");
        // Avatars are hidden and tickCount zeroed before the timer restarts, so reveals begin
        // again from slot 0 with no avatar showing.
        hideAvatarViews();
        tickCount = 0;
        // The timer normally exists from the constructor; the else branch builds and starts one if
        // it is missing.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer.start();
        } else {
            startTimer(true);
        }
        if (firstAnimView != null) {
            // Dimmed while animating; onStop sets it back to full opacity.
            firstAnimView.setAlpha(0.5f);

        }
        startShakeAnimation();
        startRippleAnimation1();
        startRippleAnimation2();
    }

    public void onStop() {
        L.e("onStop");
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (firstAnimView != null) {
            firstAnimView.clearAnimation();

        }
        if (secondAnimView != null) {
            secondAnimView.clearAnimation();
        }
        if (thirdAnimView != null) {
            thirdAnimView.clearAnimation();
        }
        if (firstAnimView != null) {
            firstAnimView.setAlpha(1.0f);
        }
        if (avatarViews == null || avatarViews.isEmpty()) {
            return;
        }
        // Clearing the pulses leaves revealed avatars visible; only the next onStart hides them
        // again.
        for (ImageView view : avatarViews) {
            view.clearAnimation();
        }
    }
}
