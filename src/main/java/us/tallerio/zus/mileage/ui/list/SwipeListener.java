package us.tallerio.zus.mileage.ui.list;

/**
 * Callback that receives the adapter position of a swiped row; MileageAdapter stores it.
 */
public interface SwipeListener {
    void onSwipeAction(int position);
}
