package us.tallerio.zus.dcam.ui.transition;

import android.annotation.TargetApi;
import android.transition.Transition;

/**
 * A Transition.TransitionListener whose callbacks do nothing; override the ones wanted.
 */
@TargetApi(21)
public class TransitionListenerAdapter implements Transition.TransitionListener {

    @Override
    public void onTransitionStart(Transition transition) {
    }

    @Override
    public void onTransitionEnd(Transition transition) {
    }

    @Override
    public void onTransitionCancel(Transition transition) {
    }

    @Override
    public void onTransitionPause(Transition transition) {
    }

    @Override
    public void onTransitionResume(Transition transition) {
    }
}
