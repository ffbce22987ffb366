/*
 * Inflates a header layout with no parent and lets callers set its title and then take the view;
 * get builds a new, separate instance on every call, so each header has its own inflated view.
 */
package us.tallerio.zus.mine.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import us.tallerio.zus.elm327.R;

public class MiningHeadView {

    private View headView;

    public static MiningHeadView get(Context context) {
        return new MiningHeadView(context);
    }

    private MiningHeadView(Context context) {
        inflateView(context);
    }

    private void inflateView(Context context) {
        // With a null parent the root layout params from the XML are not applied until the caller
        // adds the view to a parent.
        headView = LayoutInflater.from(context).inflate(R.layout.item_mining_headview, null);
    }

    /**
     * Looks the title view up again on every call and returns this, so calls chain, e.g.
     * get(context).setText(title).getView().
     */
    public MiningHeadView setText(CharSequence text) {
        TextView textView = (TextView) headView.findViewById(R.id.tv_title);
        textView.setText(text);
        return this;
    }

    public View getView() {
        return headView;
    }
}
