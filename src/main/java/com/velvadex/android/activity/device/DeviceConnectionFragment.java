/*
 * Hosts one of three child screens for a single remote connection type (intro, web login or
 * connection details) and swaps them in a child container as ConnectionState changes. It starts
 * either from a full type with an optional connection, or from only a recorder type key. With only
 * the key, onResumeSafe runs a lookup task that finds the type and the user's existing connection
 * before it picks a state. Child fragments call back through binders created here; these advance
 * the state or send the host activity to another screen. A swap requested while there is no view
 * waits in transitionHelper until the next resume.
 */
package com.velvadex.android.activity.device;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.velvadex.android.R;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.dal.ExecutorTask;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.remoteconnection.RemoteConnection;
import com.ua.zenvenix.remoteconnection.RemoteConnectionManager;
import com.ua.zenvenix.remoteconnection.RemoteConnectionType;
import com.ua.zenvenix.remoteconnection.RemoteConnectionTypeManager;

import java.util.List;

import javax.inject.Inject;

public class DeviceConnectionFragment extends BaseFragment implements ConnectIntroFragment.BinderProvider, ConnectionDetailsFragment.BinderProvider, ConnectWebFragment.BinderProvider {

  /**
   * Used when only the recorder type key is known; the fetch task resolves the type and connection
   * on resume.
   */
  public static Bundle createArgs(String recorderTypeKey) {
    Bundle args = new Bundle();
    args.putString(EXTRA_REMOTE_CONNECTION_TYPE_ID, recorderTypeKey);
    return args;

  }

  /**
   * Used when the caller already has the type. remoteConnection may be null, which leads to the
   * intro state.
   */
  public static Bundle createArgs(RemoteConnection remoteConnection, RemoteConnectionType remoteConnectionType) {
    Bundle args = new Bundle();
    args.putParcelable(EXTRA_REMOTE_CONNECTION, remoteConnection);
    args.putParcelable(EXTRA_REMOTE_CONNECTION_TYPE, remoteConnectionType);
    return args;
  }


  public static final String MFP_REMOTE_CONNECTION_TYPE_ID = "jalrino";

  private static final String EXTRA_REMOTE_CONNECTION_TYPE_ID = "remoteConnectionTypeId";
  private static final String EXTRA_REMOTE_CONNECTION_TYPE = "remoteConnectionType";
  private static final String EXTRA_REMOTE_CONNECTION = "remoteConnection";

  /**
   * Holds the pending child swap built by setConnectionState; onResumeSafe runs it once and then
   * clears it.
   */
  private FragmentTransitionHelper transitionHelper;

  private ProgressBar progressBar;

  private RemoteConnectionType remoteConnectionType;
  private RemoteConnection remoteConnection;

  /**
   * Null until the first setConnectionState call; onResumeSafe and onBackPressed treat null as no
   * screen chosen yet.
   */
  private ConnectionState currentConnectionState;

  /**
   * Non-null only while a lookup runs; onFinally clears it, and onPauseSafe cancels it.
   */
  private MyFetchRemoteConnectionTask fetchRemoteConnectionTask;

  private String remoteConnectionTypeId;

  @Inject
  RemoteConnectionManager remoteConnectionManager;

  @Inject
  RemoteConnectionTypeManager remoteConnectionTypeManager;

  /**
   * Cached so that going back to NONE reuses the same intro instance instead of building a new one
   * each time.
   */
  private ConnectIntroFragment introFragment;

  @Override
  public void onCreateSafe(Bundle savedInstanceState) {
    super.onCreateSafe(savedInstanceState);
    MmfLogger.info("Device connection fragment - create");

    // After recreation the saved state replaces the arguments, so values set while running win.
    // Examples are a type chosen through the intro binder or a connection found by the fetch.
    Bundle args = (savedInstanceState == null ? getArguments() : savedInstanceState);

    remoteConnection = args.getParcelable(EXTRA_REMOTE_CONNECTION);
    remoteConnectionType = args.getParcelable(EXTRA_REMOTE_CONNECTION_TYPE);
    remoteConnectionTypeId = args.getString(EXTRA_REMOTE_CONNECTION_TYPE_ID);
  }

  @Override
  public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_device_connection, container, false);
  }

  @Override
  public void onViewCreatedSafe(View view, Bundle savedInstanceState) {
    super.onViewCreatedSafe(view, savedInstanceState);

    progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
  }

  @Override
  public void onResumeSafe() {
    // When the type is known, only the first resume picks a state and later resumes keep the
    // current screen. When the type is unknown, every resume starts a new lookup by
    // remoteConnectionTypeId.
    if (remoteConnectionType != null) {
      if (currentConnectionState == null) {
        setConnectionState(remoteConnection == null ? ConnectionState.NONE : ConnectionState.CONNECTED);
      }
    } else {
      //Start fetching remote connection
      fetchRemoteConnectionTask = new MyFetchRemoteConnectionTask();
      fetchRemoteConnectionTask.execute();
    }

    // Replays a swap through runOnUiThreadSafe; clearing the field stops the same swap from being
    // replayed on the next resume.
    if (transitionHelper != null) {
      transitionHelper.schedule();
      transitionHelper = null;
    }
  }

  @Override
  public void onPauseSafe() {
    // Stops the lookup when leaving the screen; the next resume starts a fresh one if the type is
    // still unknown.
    if (fetchRemoteConnectionTask != null) {
      fetchRemoteConnectionTask.cancel();
      fetchRemoteConnectionTask = null;
    }
  }

  @Override
  public void onSaveInstanceStateSafe(Bundle outState) {
    super.onSaveInstanceStateSafe(outState);

    outState.putParcelable(EXTRA_REMOTE_CONNECTION, remoteConnection);
    outState.putParcelable(EXTRA_REMOTE_CONNECTION_TYPE, remoteConnectionType);
    outState.putString(EXTRA_REMOTE_CONNECTION_TYPE_ID, remoteConnectionTypeId);
  }

  @Override
  public String getAnalyticsKey() {
    return "Device_Connect";
  }

  @Override
  public boolean onBackPressed() {
    boolean handled;

    // Hides any progress a child left showing. Back from LOGIN returns to the intro and is
    // consumed; any other state, or no state yet, is left to the base class.
    if (currentConnectionState == null) {
      handled = super.onBackPressed();
    } else {
      showIndicator(false);
      switch (currentConnectionState) {
          case LOGIN:
            setConnectionState(ConnectionState.NONE);
            handled = true;
          break;

        default:
          handled = super.onBackPressed();
        break;
      }
    }

    return handled;
  }

  /**
   * Records the state and builds the matching child, tagged with the state's fragmentKey (for
   * example LOGIN uses "web"). The replace happens at once if the view exists; otherwise it waits
   * for onResumeSafe.
   */
  public void setConnectionState(ConnectionState state) {
    currentConnectionState = state;

    Fragment fragment = null;

    switch (currentConnectionState) {
      case LOGIN:
        fragment = ConnectWebFragment.newInstance(remoteConnectionType);
        break;

      case NONE:
        if (introFragment == null) {
          introFragment = ConnectIntroFragment.newInstance(remoteConnectionType);
        }
        fragment = introFragment;
        break;

      case CONNECTED:
        fragment = ConnectionDetailsFragment.newInstance(remoteConnection, remoteConnectionType);
        break;

      default:
        break;
    }

    if (fragment != null) {
      transitionHelper = new FragmentTransitionHelper(fragment, state.getFragmentKey());
      if (getView() != null) {
        transitionHelper.transition();
      }
    }
  }

  private void showIndicator(boolean show) {
    // progressBar is set in onViewCreatedSafe; this fragment and all three binders share it.
    progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
  }

  /**
   * One overload per child fragment type; Java picks the overload from the argument's static type.
   */
  @Override
  public ConnectIntroFragment.Binder createBinder(ConnectIntroFragment fragment) {
    return new ConnectionIntroBinder();
  }

  @Override
  public ConnectionDetailsFragment.Binder createBinder(ConnectionDetailsFragment fragment) {
    return new ConnectionDetailsBinder();
  }

  @Override
  public ConnectWebFragment.Binder createBinder(ConnectWebFragment fragment) {
    return new ConnectionWebBinder();
  }

  /**
   * Resolves remoteConnectionTypeId to a type, then finds the user's connection of that type. It
   * writes both fields of the enclosing fragment, and onPostExecute then chooses the screen.
   */
  private class MyFetchRemoteConnectionTask extends ExecutorTask<Void, Void, Void> {

    @Override
    protected void onPreExecute() {
      showIndicator(true);
    }

    @Override
    protected Void onExecute(Void... params) {
      try {
        final List<RemoteConnectionType> remoteConnectionTypes = remoteConnectionTypeManager.fetchRemoteConnectionTypeList().getAll();
        for (RemoteConnectionType selectedRemoteConnectionType : remoteConnectionTypes) {
          // The first type whose recorder type key equals the id wins; because equals is called on
          // the key, a null id never matches.
          if (selectedRemoteConnectionType.getRecorderTypeKey().equals(remoteConnectionTypeId)) {
            remoteConnectionType = selectedRemoteConnectionType;
            break;
          }
        }

        // Without a matching type, the connection lookup is skipped and onPostExecute leaves for
        // ConnectionFragment.
        if(remoteConnectionType == null) return null;

        final List<RemoteConnection> remoteConnectionList = remoteConnectionManager.fetchRemoteConnectionList().getAll();
        for(RemoteConnection selectedRemoteConnection : remoteConnectionList){
          // Connections are matched on the type's getType value, and the first match is kept.
          if(selectedRemoteConnection.getType().equals(remoteConnectionType.getType())){
            remoteConnection = selectedRemoteConnection;
            break;
          }
        }
      } catch (UaException e) {
        // A failure in either fetch is only logged, and anything found before it stays set. For
        // example, a found type followed by a failed connection fetch leads to NONE.
        MmfLogger.error("Error fetching users remote connection from id", e);
      }

      return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
      // A type with no connection shows the intro (NONE); a type with a connection shows the
      // details (CONNECTED).
      if (remoteConnectionType != null) {
        ConnectionState state = (remoteConnection == null ? ConnectionState.NONE : ConnectionState.CONNECTED);
        setConnectionState(state);
      } else {
        getHostActivity().show(ConnectionFragment.class, ConnectionFragment.createArgs(), true);
      }
    }

    @Override
    protected void onFinally() {
      // Clearing the reference leaves onPauseSafe nothing to cancel and lets a later resume start
      // a new lookup.
      showIndicator(false);
      fetchRemoteConnectionTask = null;
    }
  }

  /**
   * Wraps one replace of the child container so it can run at once (transition) or later through
   * runOnUiThreadSafe (schedule).
   */
  private class FragmentTransitionHelper implements Runnable {
    private Fragment fragment;
    private String tag;

    public FragmentTransitionHelper(Fragment fragment, String tag) {
      this.fragment = fragment;
      this.tag = tag;
    }

    public void schedule() {
      runOnUiThreadSafe(this);
    }

    public void transition() {
      FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
      // replace removes whatever child is already in main_layout, so only one state's screen shows
      // at a time.
      transaction.replace(R.id.main_layout, fragment, tag);
      transaction.commit();
    }

    @Override
    public void run() {
      transition();
    }
  }

  private class ConnectionIntroBinder implements ConnectIntroFragment.Binder {

    @Override
    public void onInit() {

    }

    @Override
    public void onConnectClicked(RemoteConnectionType remoteConnectionType) {
      // This has to come before the state change, because LOGIN builds ConnectWebFragment from
      // this field.
      DeviceConnectionFragment.this.remoteConnectionType = remoteConnectionType;
      setConnectionState(ConnectionState.LOGIN);
    }

    @Override
    public void showProgressBar(boolean show) {
      showIndicator(show);
    }
  }

  private class ConnectionDetailsBinder implements ConnectionDetailsFragment.Binder {

    @Override
    public void onInit() {

    }

    @Override
    public void onDisconnect() {
      // Disconnecting returns to the intro screen.
      setConnectionState(ConnectionState.NONE);
    }

    @Override
    public void showProgressBar(boolean show) {
      showIndicator(show);
    }
  }

  private class ConnectionWebBinder implements ConnectWebFragment.Binder {

    @Override
    public void onInit() {

    }

    @Override
    public void onPrioritySelectionRequired() {
      // Both navigation callbacks act only while this fragment is added to an activity.
      if (isAdded()) {
        getHostActivity().show(ConnectionPrioritiesFragment.class, ConnectionPrioritiesFragment.createArgs(), true);
      }
    }

    @Override
    public void onConnectionComplete() {
      if (isAdded()) {
        getHostActivity().show(ConnectionFragment.class, ConnectionFragment.createArgs(), true);
      }
    }

    @Override
    public void showProgressBar(boolean show) {
      showIndicator(show);
    }
  }

  /**
   * Each state carries the tag used for its child fragment in the container.
   */
  public enum ConnectionState {
    NONE("intro"),
    CONNECTED("detail"),
    LOGIN("web");


    private String fragmentKey;

    ConnectionState(String fragmentKey) {
      this.fragmentKey = fragmentKey;
    }

    public String getFragmentKey() {
      return fragmentKey;
    }
  }
}
