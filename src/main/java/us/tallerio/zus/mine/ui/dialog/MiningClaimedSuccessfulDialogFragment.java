/*
 * Shows a dialog reporting a successful claim, with the new balance and the token generation time
 * passed in as fragment arguments. newInstance packs both strings into a bundle, onCreateView
 * inflates the layout and binds the views, and onViewCreated fills them in and makes the dialog
 * non-cancelable. The hosting context must implement ClaimListener, because onAttach casts it.
 * Pressing the positive view dismisses the dialog and then notifies that listener. Views are
 * unbound in onDestroyView and the listener is dropped in onDetach.
 */
package us.tallerio.zus.mine.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import us.tallerio.zus.ZusDialogFragment;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.util.ResourceUtils;

public class MiningClaimedSuccessfulDialogFragment extends ZusDialogFragment {

    @InjectView(R.id.tv_balance)
    TextView mTvBalance;
    @InjectView(R.id.tv_positive)
    TextView mTvPositive;
    @InjectView(R.id.tv_token_generate_time)
    TextView mTvTokenGenerateTime;

    private ClaimListener listener;

    public interface ClaimListener {

        void onClaimPositive();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    /**
     * Values travel in the arguments bundle so they survive the system recreating the fragment;
     * the keys must match those read in onViewCreated.
     */
    public static MiningClaimedSuccessfulDialogFragment newInstance(String balance, String tokenGenerateTime) {
        Bundle args = new Bundle();
        args.putString("balance", balance);
        args.putString("tokenGenerateTime", tokenGenerateTime);
        MiningClaimedSuccessfulDialogFragment fragment = new MiningClaimedSuccessfulDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mining_claim_successful_dialog, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String balance = getArguments().getString("balance");
        String tokenGenerateTime = getArguments().getString("tokenGenerateTime");
        mTvBalance.setText(balance);
        // tokenGenerateTime is substituted into the claim-successful format string from resources.
        mTvTokenGenerateTime.setText(
                String.format(ResourceUtils.getString(R.string.mining_claim_successful_content), tokenGenerateTime));
        // Back presses and outside taps cannot close the dialog, so the user leaves through the
        // positive view, which notifies the listener.
        setCancelable(false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException when the host does not implement ClaimListener.
        listener = (ClaimListener)context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @OnClick(R.id.tv_positive)
    public void onViewClicked() {
        // Dismisses first, then notifies only if still attached; the null check covers a click
        // arriving after onDetach.
        dismiss();
        if (listener != null) {
            listener.onClaimPositive();
        }
    }
}
