/*
 * Runs the family-share network requests for one vehicle and reports each outcome to the host
 * activity through FamilyShareListener. Each request starts from an event-bus event. Every
 * onEventMainThread handler that talks to the server first checks connectivity and then calls the
 * FamilyShareRepository built in onCreate. It binds the call to this fragment's lifecycle, applies
 * the async and waiting transformers, and sends success or an ApiException to the matching
 * listener callback. setVehicle must be called before onCreate, because onCreate builds the
 * repository from the vehicle and the share and invite requests send the owner id and email copied
 * from it.
 */
package us.tallerio.zus.familyshare.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.inject.Inject;

import io.reactivex.functions.Consumer;

import java.util.List;

import us.tallerio.zus.ZusFragment;
import us.tallerio.zus.api.common.PageInfo;
import us.tallerio.zus.api.common.exception.ApiException;
import us.tallerio.zus.api.common.exception.handle.ApiExceptionHandler;
import us.tallerio.zus.api.common.exception.handle.CaseHandler;
import us.tallerio.zus.app.domain.interfactor.NetworkChecker;
import us.tallerio.zus.app.domain.interfactor.Vehicle;
import us.tallerio.zus.app.domain.interfactor.VehicleManager;
import us.tallerio.zus.app.eventbus.DefaultEventBus;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.familyshare.data.FamilyShareRepository;
import us.tallerio.zus.familyshare.data.FamilyShareRepositoryImpl;
import us.tallerio.zus.familyshare.model.EmailsRequest;
import us.tallerio.zus.familyshare.model.FamilyShareWithDO;
import us.tallerio.zus.familyshare.ui.event.FetchListEvent;
import us.tallerio.zus.familyshare.ui.event.InviteAction;
import us.tallerio.zus.familyshare.ui.event.InviteLinkAction;
import us.tallerio.zus.familyshare.ui.event.PendingCancelAction;
import us.tallerio.zus.familyshare.ui.event.RetryInviteAction;
import us.tallerio.zus.familyshare.ui.event.UnshareAction;
import us.tallerio.zus.rx.SimpleSingleObserver;
import us.tallerio.zus.rx.transform.Transformers;

public class FamilyShareFragment extends ZusFragment {
    /**
     * Request code that ties the chooser's result in onActivityResult back to the invite-link
     * flow.
     */
    private static final int REQUEST_INVITE_LINK = 1001;
    /**
     * Copied from the vehicle in setVehicle and sent with every share and invitation request.
     */
    private String ownerId;
    private String ownerEmail;
    @Inject
    private NetworkChecker networkChecker;
    @Inject
    private VehicleManager vehicleRepository;
    /**
     * Built once in onCreate from the vehicle given to setVehicle; all request handlers below go
     * through it.
     */
    private FamilyShareRepository shareService;
    private Vehicle vehicle;
    /**
     * Host activity, set in onAttach and cleared in onDetach; request results are reported here.
     */
    private FamilyShareListener listener;

    /**
     * Must run before onCreate and with a non-null vehicle, since it reads the owner fields at
     * once and onCreate passes the vehicle to the repository.
     */
    public void setVehicle(Vehicle vehicle) {
        this.vehicle = vehicle;
        ownerEmail = vehicle.getOwnerEmail();
        ownerId = vehicle.getOwnerId();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement FamilyShareListener; any other context makes this cast
        // throw ClassCastException.
        listener = (FamilyShareListener) context;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop means the event handlers below run only
        // while the fragment is started.
        DefaultEventBus.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        DefaultEventBus.unregister(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        createShareService(vehicle);

        // A retained fragment is not recreated on configuration change, so onCreate, and with it
        // createShareService, runs once per instance and keeps the vehicle set earlier.
        setRetainInstance(true);
    }

    private void createShareService(Vehicle vehicle) {
        // The PageInfo labels requests from this screen with a fixed module and page name.
        shareService = new FamilyShareRepositoryImpl(new PageInfo() {
            @Override
            public String getModule() {
                return "family_share";
            }

            @Override
            public String getPage() {
                return "family_share_page";
            }
        }, vehicle);
    }

    /**
     * Loads the share list. Connectivity is checked first so an offline device gets onNoNetwork
     * instead of a request.
     */
    public void onEventMainThread(FetchListEvent ignored) {
        if (!networkChecker.isNetworkAvailable()) {
            listener.onNoNetwork();
            return;
        }

        // bindToLifecycle ties the subscription to this fragment's lifecycle; async and waiting
        // are applied after it, in this order, for every request in this class.
        shareService.fetchFamilyShareList()
            .compose(this.<List<FamilyShareWithDO>>bindToLifecycle())
            .compose(Transformers.<List<FamilyShareWithDO>>async())
            .compose(Transformers.<List<FamilyShareWithDO>>waiting())
            .subscribe(new SimpleSingleObserver<List<FamilyShareWithDO>>() {
                @Override
                public void onSuccess(List<FamilyShareWithDO> response) {
                    listener.onLoadShareListComplete(response);
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                }

                @Override
                protected void configureHandler(ApiExceptionHandler handler) {
                    // Fallback for API errors: forwards the error message to the listener.
                    handler.addDefaultCaseHandler(new CaseHandler() {
                        @Override
                        public void handle(ApiException e) {
                            listener.onLoadShareListError(e.getMessage());
                        }
                    });
                }
            });
    }

    /**
     * Shares the vehicle with the single address carried by the event. ShareDialogAlert raises
     * this event type after validating the address.
     */
    public void onEventMainThread(final RetryInviteAction event) {
        if (!networkChecker.isNetworkAvailable()) {
            listener.onNoNetwork();
            return;
        }

        // Final so the error handler below can report which address failed.
        final String email = event.email;
        // The one address is wrapped in a one-element array because EmailsRequest takes an array
        // of addresses.
        shareService.shareVehicle(new EmailsRequest(new String[]{email}), ownerId, ownerEmail)
            .compose(this.<FamilyShareWithDO>bindToLifecycle())
            .compose(Transformers.<FamilyShareWithDO>async())
            .compose(Transformers.<FamilyShareWithDO>waiting())
            .subscribe(new SimpleSingleObserver<FamilyShareWithDO>() {
                @Override
                public void onSuccess(FamilyShareWithDO response) {
                    listener.onShareComplete(response);
                }

                @Override
                protected void configureHandler(ApiExceptionHandler handler) {
                    handler.addDefaultCaseHandler(new CaseHandler() {
                        @Override
                        public void handle(ApiException e) {
                            listener.onShareError(email, e.getMessage());
                        }
                    });
                }
            });
    }

    public void onEventMainThread(PendingCancelAction cancelAction) {
        if (!networkChecker.isNetworkAvailable()) {
            listener.onNoNetwork();
            return;
        }

        // Captured as finals so both callbacks can report the id and email of the cancelled
        // invite.
        final String inviteId = cancelAction.id;
        final String email = cancelAction.email;

        // The doOnSuccess step runs before the result reaches the observer. When the vehicle is
        // not the user's own, it is also removed from the vehicle manager. It runs on any
        // successful result, whatever the Boolean value.
        shareService.deleteOne(inviteId).doOnSuccess(new Consumer<Boolean>() {
            @Override
            public void accept(@NonNull Boolean aBoolean) throws Exception {
                if (!vehicle.isMine())
                    vehicleRepository.removeVehicle(vehicle.getId());
            }
        })
            .compose(this.<Boolean>bindToLifecycle())
            .compose(Transformers.<Boolean>async())
            .compose(Transformers.<Boolean>waiting())
            .subscribe(new SimpleSingleObserver<Boolean>() {
                @Override
                public void onSuccess(@NonNull Boolean aBoolean) {
                    listener.onUnShareComplete(inviteId, email);
                }

                @Override
                public void onError(@NonNull Throwable e) {
                    super.onError(e);
                }

                @Override
                protected void configureHandler(ApiExceptionHandler handler) {
                    handler.addDefaultCaseHandler(new CaseHandler() {
                        @Override
                        public void handle(ApiException e) {
                            listener.onUnShareError(email, e.getMessage());
                        }
                    });
                }
            });
    }

    /**
     * Removes every share of the vehicle through deleteAll and reports onUnShareAllComplete or
     * onUnShareAllError.
     */
    public void onEventMainThread(UnshareAction action) {
        if (!networkChecker.isNetworkAvailable()) {
            listener.onNoNetwork();
            return;
        }

        shareService.deleteAll()
            .compose(this.<Boolean>bindToLifecycle())
            .compose(Transformers.<Boolean>async())
            .compose(Transformers.<Boolean>waiting())
            .subscribe(new SimpleSingleObserver<Boolean>() {
                @Override
                public void onSuccess(@NonNull Boolean aBoolean) {
                    listener.onUnShareAllComplete();
                }

                @Override
                public void onError(@NonNull Throwable e) {
                    super.onError(e);
                }

                @Override
                protected void configureHandler(ApiExceptionHandler handler) {
                    handler.addDefaultCaseHandler(new CaseHandler() {
                        @Override
                        public void handle(ApiException e) {
                            listener.onUnShareAllError(e.getMessage());
                        }
                    });
                }
            });
    }

    /**
     * Sends an invitation email to one address. It follows the same steps as the retry handler but
     * calls invitationEmail and reports through the invite callbacks.
     */
    public void onEventMainThread(InviteAction inviteAction) {
        if (!networkChecker.isNetworkAvailable()) {
            listener.onNoNetwork();
            return;
        }

        final String email = inviteAction.email;
        shareService.invitationEmail(new EmailsRequest(new String[]{email}), ownerId, ownerEmail)
            .compose(this.<FamilyShareWithDO>bindToLifecycle())
            .compose(Transformers.<FamilyShareWithDO>async())
            .compose(Transformers.<FamilyShareWithDO>waiting())
            .subscribe(new SimpleSingleObserver<FamilyShareWithDO>() {
                @Override
                public void onSuccess(FamilyShareWithDO response) {
                    listener.onInviteComplete(response);
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                }

                @Override
                protected void configureHandler(ApiExceptionHandler handler) {
                    handler.addDefaultCaseHandler(new CaseHandler() {
                        @Override
                        public void handle(ApiException e) {
                            listener.onInviteError(email, e.getMessage());
                        }
                    });
                }
            });
    }

    /**
     * Opens the system share chooser with a plain-text message taken from resources. No
     * connectivity check is made because this handler sends nothing over the network itself.
     */
    public void onEventMainThread(InviteLinkAction linkAction) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT,
            getResources().getString(
                R.string.family_share_error_message_none_valid_user_invite));
        sendIntent.setType("text/plain");
        // Started for result so that onActivityResult can tell the listener when the chooser
        // closes.
        startActivityForResult(Intent.createChooser(sendIntent, "Invite"), REQUEST_INVITE_LINK);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the request code is examined; onInviteLinkComplete is called whatever resultCode or
        // data the chooser returns.
        switch (requestCode) {
            case REQUEST_INVITE_LINK:
                listener.onInviteLinkComplete();
                break;

            default:
                break;
        }
    }

    /**
     * Callbacks the host activity must implement to receive the results of the requests above.
     */
    public interface FamilyShareListener {
        void onLoadShareListComplete(List<FamilyShareWithDO> response);

        void onLoadShareListError(@NonNull String errorMsg);

        void onShareComplete(FamilyShareWithDO response);

        void onShareError(@NonNull String email, @NonNull String errorMsg);

        void onInviteComplete(FamilyShareWithDO response);

        void onInviteError(@NonNull String email, @NonNull String errorMsg);

        void onInviteLinkComplete();

        void onInviteLinkError(@NonNull String errorMsg);

        void onUnShareComplete(@NonNull String id,@NonNull String email);

        void onUnShareError(@NonNull String email, @NonNull String errorMsg);

        void onUnShareAllComplete();

        void onUnShareAllError(@NonNull String errorMsg);

        void onNoNetwork();
    }
}
