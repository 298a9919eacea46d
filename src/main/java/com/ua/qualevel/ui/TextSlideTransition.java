/*
 * Cycles string resources through two TextViews. One view slides in from the right and fades in
 * while the other slides left and fades out; then the views swap roles and the cycle repeats. A
 * TextStateMachine supplies the text. After each run of the AnimatorSet, the end listener advances
 * the machine, swaps the views, puts the new text on the incoming view and restarts the set, which
 * waits the hold time before each run. Calls go build, then beginTransitions, then pause and
 * resume as needed, and stopTransitions last; after stop, every public call is refused.
 */
package com.ua.qualevel.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.widget.TextView;

import com.ua.dalnelia.DeviceLog;

public class TextSlideTransition {

    /**
     * Duration in ms of each slide and fade.
     */
    private static final long DEFAULT_TRANSITION_TIME_MS = 500;

    /**
     * Start delay in ms before every run of the set, which is how long a text stays on screen
     * before the next transition.
     */
    private static final long DEFAULT_TRANSITION_HOLD_TIME_MS = 3500;

    private Context context;

    private TextView textView1;
    private TextView textView2;
    private TextStateMachine textStateMachine;

    /**
     * View that receives the slide-in and fade-in; swapped with transitionOutView after each run.
     */
    private TextView transitionInView;
    private TextView transitionOutView;

    private AnimatorSet slideTransitionAnimatorSet;

    private ValueAnimator slideInAnimator;
    private ValueAnimator slideOutAnimator;
    private ValueAnimator fadeInAnimator;
    private ValueAnimator fadeOutAnimator;

    private long transitionTime;
    private long transitionHoldTime;

    /**
     * Display width in pixels, read in createAnimationSet. Each slide covers one full width, so
     * the incoming view starts fully offscreen on the right and the outgoing view ends fully
     * offscreen on the left.
     */
    private float screenWidth;

    /**
     * Set only by stopTransitions; every public method checks it first.
     */
    private boolean transitionerCleared;
    /**
     * While true, the update listeners skip writing view properties.
     */
    private boolean transitionsPaused;
    /**
     * Set by onAnimationCancel; once it is true, onAnimationEnd no longer advances and restarts
     * the cycle.
     */
    private boolean transitionCancelled;

    private TextSlideTransition(Builder builder) {
        context = builder.context;
        textView1 = builder.textView1;
        textView2 = builder.textView2;
        transitionTime = builder.transitionTime;
        transitionHoldTime = builder.transitionHoldTime;
        textStateMachine = builder.textStateMachine;
    }

    /**
     * Sets up the first run: textView1 gets the current state's text and waits offscreen to the
     * right, textView2 is made transparent, and the set starts after the hold delay. With the
     * defaults, the first text is fully in place after 3500 ms of hold plus 500 ms of motion.
     */
    public synchronized void beginTransitions() {
        if (transitionerCleared) {
            DeviceLog.error("Cannot Begin Transitions using dead transitioner.");
            return;
        }

        createAnimationSet();
        transitionInView = textView1;
        transitionInView.setTranslationX(screenWidth);
        transitionOutView = textView2;
        transitionOutView.setAlpha(0f);
        updateViewText();
        slideTransitionAnimatorSet.start();
    }

    private void updateViewText() {
        getTransitionInTarget().setText(textStateMachine.getText());
    }

    public synchronized void pauseTransitions() {
        if (transitionerCleared) {
            DeviceLog.error("Cannot pause Transitions using dead transitioner.");
            return;
        }

        if (transitionsPaused) {
            return;
        }

        transitionsPaused = true;

        // AnimatorSet.pause and resume exist only from API 19 (KITKAT); older devices cancel the
        // set and later start it again from the beginning.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            pauseTransitionAbove19();
        } else {
            pauseTransitionBelow19();
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void pauseTransitionBelow19() {
        // Cancelling fires onAnimationCancel, which sets transitionCancelled, so the end listener
        // that follows does not restart the set.
        slideTransitionAnimatorSet.cancel();
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void pauseTransitionAbove19() {
        slideTransitionAnimatorSet.pause();
    }

    public synchronized void resumeTransitions() {
        if (transitionerCleared) {
            DeviceLog.error("Cannot resume Transitions using dead transitioner.");
            return;
        }

        if (!transitionsPaused) {
            return;
        }

        transitionsPaused = false;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            resumeTransitionsAbove19();
        } else {
            resumeTransitionsBelow19();
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void resumeTransitionsBelow19() {
        // Starts the set from the beginning, including its hold delay.
        slideTransitionAnimatorSet.start();
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void resumeTransitionsAbove19() {
        slideTransitionAnimatorSet.resume();
    }

    /**
     * Cancels the set and drops the context, the views and the state machine. The cancel fires
     * onAnimationCancel and then onAnimationEnd before the fields are nulled, and the end listener
     * sees transitionCancelled, so it does not touch them.
     */
    public synchronized void stopTransitions() {
        if (transitionerCleared) {
            DeviceLog.error("Transitioner already stopped.");
            return;
        }

        context = null;
        slideTransitionAnimatorSet.cancel();
        slideTransitionAnimatorSet = null;
        textView1 = textView2 = transitionOutView = transitionInView = null;
        textStateMachine = null;

        transitionerCleared = true;
    }

    /**
     * Builds one set that runs all four animators together, each lasting transitionTime; the end
     * listener drives the loop. With the defaults, each cycle takes 3500 ms of hold plus 500 ms of
     * motion, so each text shows for about 4 seconds.
     */
    private void createAnimationSet() {
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;

        slideTransitionAnimatorSet = new AnimatorSet();
        slideTransitionAnimatorSet.setStartDelay(transitionHoldTime);
        slideTransitionAnimatorSet
                .playTogether(getFadeInAnimator(), getFadeOutAnimator(), getSlideInAnimator(),
                        getSlideOutAnimator());
        slideTransitionAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // NO OP
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Order matters here. The machine advances and the views swap before
                // updateViewText, so the new text lands on the view about to slide in, which is
                // the one that just left to the left. Calling start then replays the same set,
                // hold delay included.
                if (!transitionCancelled) {
                    textStateMachine.nextState();
                    nextTransitionState();
                    updateViewText();
                    animation.start();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                transitionCancelled = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                // NO OP
            }
        });
    }

    /**
     * Creates the animator once, running from 0 to minus one screen width. Its update listener
     * looks up the outgoing view on every frame, so the same animator serves both views across
     * swaps.
     */
    private ValueAnimator getSlideOutAnimator() {
        if (slideOutAnimator == null) {
            slideOutAnimator = ValueAnimator.ofFloat(0, -screenWidth);
        }
        slideOutAnimator.setDuration(transitionTime);
        slideOutAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (!transitionsPaused) {
                    getTransitionOutTarget().setTranslationX((Float) animation.getAnimatedValue());
                }
            }
        });

        return slideOutAnimator;
    }

    /**
     * Runs from one screen width to 0, bringing the incoming view from fully offscreen on the
     * right to rest. For example, on a display 1080 pixels wide the translation goes from 1080 to
     * 0 over the default 500 ms.
     */
    private ValueAnimator getSlideInAnimator() {
        if (slideInAnimator == null) {
            slideInAnimator = ValueAnimator.ofFloat(screenWidth, 0);
        }
        slideInAnimator.setDuration(transitionTime);
        slideInAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (!transitionsPaused) {
                    getTransitionInTarget().setTranslationX((Float) animation.getAnimatedValue());
                }
            }
        });

        return slideInAnimator;
    }

    /**
     * Fades the incoming view from transparent to opaque alongside its slide.
     */
    private ValueAnimator getFadeInAnimator() {
        if (fadeInAnimator == null) {
            fadeInAnimator = ValueAnimator.ofFloat(0, 1);
        }
        fadeInAnimator.setDuration(transitionTime);
        fadeInAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (!transitionsPaused) {
                    getTransitionInTarget().setAlpha((Float) animation.getAnimatedValue());
                }
            }
        });

        return fadeInAnimator;
    }

    /**
     * Fades the outgoing view from opaque to transparent alongside its slide.
     */
    private ValueAnimator getFadeOutAnimator() {
        if (fadeOutAnimator == null) {
            fadeOutAnimator = ValueAnimator.ofFloat(1, 0);
        }

        fadeOutAnimator.setDuration(transitionTime);
        fadeOutAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (!transitionsPaused) {
                    getTransitionOutTarget().setAlpha((Float) animation.getAnimatedValue());
                }
            }
        });

        return fadeOutAnimator;
    }

    private TextView getTransitionOutTarget() {
        return transitionOutView;
    }

    private TextView getTransitionInTarget() {
        return transitionInView;
    }

    /**
     * Swaps roles so the view just shown becomes the one that leaves on the next run.
     */
    private void nextTransitionState() {
        TextView tempView = transitionInView;
        transitionInView = transitionOutView;
        transitionOutView = tempView;
    }

    /**
     * Collects the two views, the timings and the required state machine; timings default to 500
     * ms and 3500 ms.
     */
    public static class Builder {

        private Context context;
        private TextView textView1;
        private TextView textView2;
        private TextStateMachine textStateMachine;

        private long transitionTime = DEFAULT_TRANSITION_TIME_MS;
        private long transitionHoldTime = DEFAULT_TRANSITION_HOLD_TIME_MS;

        public Builder(@NonNull Context context, @NonNull TextView textView1,
                @NonNull TextView textView2) {
            // Stores only the application context, which is used to read display metrics.
            this.context = context.getApplicationContext();
            this.textView1 = textView1;
            this.textView2 = textView2;
        }

        public Builder setTransitionTime(long time) {
            transitionTime = time;
            return this;
        }

        public Builder setTransitionHoldTime(long time) {
            transitionHoldTime = time;
            return this;
        }

        public Builder setTextStateMachine(@NonNull TextStateMachine stateMachine) {
            textStateMachine = stateMachine;
            return this;
        }

        /**
         * Returns null instead of throwing when no state machine was set, so callers must check
         * the result.
         */
        public TextSlideTransition build() {
            if (textStateMachine == null) {
                DeviceLog.error("Must Set Text State Machine");
                return null;
            }

            return new TextSlideTransition(this);
        }
    }
}
