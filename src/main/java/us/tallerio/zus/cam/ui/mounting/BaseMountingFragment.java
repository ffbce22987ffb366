package us.tallerio.zus.cam.ui.mounting;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import us.tallerio.zus.ZusFragment;
import us.tallerio.zus.elm327.R;

/**
 * One step of a mounting method: a looping video with its description, a title, a text, and
 * previous/next buttons. A text resource of 0 hides its button or line.
 */
public abstract class BaseMountingFragment extends ZusFragment {

    private VideoView videoView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mounting_step, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.tv_mounting_title)).setText(getMountingTitleRes());
        ((TextView) view.findViewById(R.id.tv_mounting_content)).setText(getMountingContentRes());
        bindText(view.findViewById(R.id.tv_mounting_img_desc), getMountingImgDescRes());

        TextView previous = view.findViewById(R.id.tv_mounting_previous);
        bindText(previous, getMountingPreTextRes());
        previous.setOnClickListener(v -> onPrevious());
        TextView next = view.findViewById(R.id.tv_mounting_next);
        bindText(next, getMountingNextTextRes());
        next.setOnClickListener(v -> onNext());

        videoView = view.findViewById(R.id.video_mounting);
        videoView.setVideoURI(Uri.parse("android.resource://" + view.getContext().getPackageName() + "/" + getMountingVideoRes()));
        videoView.setOnPreparedListener(player -> player.setLooping(true));
    }

    private static void bindText(TextView view, int res) {
        if (res == 0) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setText(res);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        videoView.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        videoView.pause();
    }

    /**
     * Ends the mounting flow.
     */
    protected void finishMounting() {
        getActivity().finish();
    }

    protected abstract void onNext();

    protected abstract void onPrevious();

    public abstract int getMountingNextTextRes();

    public abstract int getMountingPreTextRes();

    public abstract int getMountingTitleRes();

    public abstract int getMountingContentRes();

    public abstract int getMountingImgDescRes();

    public abstract int getMountingVideoRes();
}
