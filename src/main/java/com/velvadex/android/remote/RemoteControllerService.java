/*
 * Runs an Android bound service that links a separate remote-control client app to the phone's
 * workout recording. Clients bind and get the binder of one shared Messenger, and InboundHandler
 * turns each inbound Message's what code into a RemoteManager call, an event-bus post or a reply.
 * Outbound traffic starts from event-bus subscriptions, which build Bundles keyed by the string
 * constants below and broadcast them to every registered client Messenger. Live statistics gather
 * in one shared Bundle that is pushed only when a time event arrives. A client gets nothing until
 * it has sent REGISTER_REMOTE_CONTROLLER_CLIENT, which also replies with the phone version and the
 * current app state.
 */
package com.velvadex.android.remote;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.RecordTimer;
import com.velvadex.android.config.AppConfig;
import com.velvadex.android.config.BaseService;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.dal.workouts.PendingWorkout;
import com.velvadex.android.dal.workouts.pending.PendingWorkoutManager;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.remote.events.DialogActionEvent;
import com.velvadex.android.remote.events.remote.SendToRemoteAppStateEvent;
import com.velvadex.android.remote.events.remote.SendToRemoteCadenceEvent;
import com.velvadex.android.remote.events.remote.SendToRemoteCaloriesEvent;
import com.velvadex.android.remote.events.remote.SendToRemoteConfigEvent;
import com.velvadex.android.remote.events.remote.SendToRemoteDiscardEvent;
import com.velvadex.android.remote.events.remote.SendToRemoteDistanceEvent;
import com.velvadex.android.remote.events.remote.SendToRemoteGpsStatusWarningEvent;
import com.velvadex.android.remote.events.remote.SendToRemoteHeartRateEvent;
import com.velvadex.android.remote.events.remote.SendToRemoteLocServStatEvent;
import com.velvadex.android.remote.events.remote.SendToRemoteNonTrackEvent;
import com.velvadex.android.remote.events.remote.SendToRemotePauseEvent;
import com.velvadex.android.remote.events.remote.SendToRemotePowerEvent;
import com.velvadex.android.remote.events.remote.SendToRemoteResumeEvent;
import com.velvadex.android.remote.events.remote.SendToRemoteSaveEvent;
import com.velvadex.android.remote.events.remote.SendToRemoteSpeedEvent;
import com.velvadex.android.remote.events.remote.SendToRemoteStartEvent;
import com.velvadex.android.remote.events.remote.SendToRemoteStopEvent;
import com.velvadex.android.remote.events.remote.SendToRemoteTimeEvent;
import com.squareup.otto.Subscribe;
import com.ua.zenvenix.premium.user.UserManager;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class RemoteControllerService extends BaseService
{
	/**
	 * Created through the no-argument Handler constructor in a field initializer, so messages run
	 * on the Looper of the thread that constructs the service.
	 */
	public class InboundHandler extends Handler
	{
		@Override
		public void handleMessage(Message inboundMessage)
		{
			switch (inboundMessage.what)
			{
				case REGISTER_REMOTE_CONTROLLER_CLIENT: // Client app explicitly asks to receive messages.
					// The list accepts duplicates, so a client that registers twice gets every
					// outbound message twice. List.remove(Object) in the unregister case drops
					// only the first matching entry.
					mOutboundMessengers.add(inboundMessage.replyTo);
					// The version is sent before the state, so a new client sees the phone version
					// first. Both go to every registered client, not only the one that just
					// joined.
					sendPhoneVersionToRemoteControl();
					sendAppState();
					break;
				case UNREGISTER_REMOTE_CONTROLLER_CLIENT: // Client app stops receiving message.
					mOutboundMessengers.remove(inboundMessage.replyTo);
					break;
				case REMOTE_CONTROLLER_CLIENT_COMMAND_START:
					MmfLogger.debug(TAG + " START");
					mRemoteManager.remoteStartedWorkout();
					break;
				case REMOTE_CONTROLLER_CLIENT_COMMAND_PAUSE:
					MmfLogger.debug(TAG + " PAUSE");
					mRemoteManager.remotePausedWorkout();
					break;
				case REMOTE_CONTROLLER_CLIENT_COMMAND_RESUME:
					MmfLogger.debug(TAG + " RESUME");
					mRemoteManager.remoteResumedWorkout();
					break;
				case REMOTE_CONTROLLER_CLIENT_COMMAND_STOP:
					MmfLogger.debug(TAG + " STOP");
					mRemoteManager.remoteStoppedWorkout();
					break;
				case REMOTE_CONTROLLER_CLIENT_COMMAND_DISCARD:
					MmfLogger.debug(TAG + " DISCARD");
					mRemoteManager.remoteDiscardedWorkout();
					break;
				case REMOTE_CONTROLLER_CLIENT_COMMAND_SAVE:
					MmfLogger.debug(TAG + " SAVE");
					mRemoteManager.remoteSavedWorkout();
					break;
				case REMOTE_CONTROLLER_CLIENT_CURRENT_STATE:
					MmfLogger.debug(TAG + " Checking the recording state");
					sendAppState();
					break;
				case REMOTE_CONTROLLER_CLIENT_COMMAND_START_WITHOUT_GPS:
					MmfLogger.debug(TAG + " COMMAND_START_WITHOUT_GPS");
					mEventBus.postAsync(new DialogActionEvent(DialogActionEvent.Action.START_WITHOUT_GPS));
					mRemoteManager.remoteStartWithOrWithoutGps();
					break;
				case REMOTE_CONTROLLER_CLIENT_COMMAND_CANCEL_WORKOUT_START:
					mEventBus.postAsync(new DialogActionEvent(DialogActionEvent.Action.CANCEL_START));
					break;
				case REMOTE_CONTROLLER_CLIENT_COMMAND_CHECK_VERSION:
					// The cast throws ClassCastException if the value is not an Integer. An absent
					// key gives null, and unboxing it into the int parameter below throws
					// NullPointerException.
					Integer version = (Integer)inboundMessage.getData().get(REMOTE_CONTROL_VERSION_NUMBER);
					checkVersionAndTriggerWarning(version);
					break;
				case REMOTE_CONTROLLER_CLIENT_FORCE_UPGRADE:
					// Passed on as an Integer without unboxing, so a missing key reaches
					// forceUpgrade as null.
					Integer minVersion = (Integer)inboundMessage.getData().get(PHONE_REQUIRED_MINIMUM_VERSION);
					mRemoteManager.forceUpgrade(minVersion);
					break;
				default:
					// Unknown codes are only logged, and the message is otherwise ignored.
					MmfLogger.warn(TAG + " IncomingHandler got unknown eventType. " + inboundMessage.what);
					break;
			}
		}
	}

	private static final String TAG = "RemoteControllerService";

	/**
	 * The minimum version number of the Remote Control.
	 * If the version number is below it, force the user to upgrade.
	 */
	private static final int MINIMUM_REMOTE_CONTROL_VERSION_NUMBER = 1000000;

	/** Command received FROM the remote control app. **/
	protected static final int REGISTER_REMOTE_CONTROLLER_CLIENT = 1;
	/**
	 * These what codes form the protocol with the client app. Renumbering one without changing the
	 * client sends its commands to a different case or to the default branch.
	 */
	protected static final int UNREGISTER_REMOTE_CONTROLLER_CLIENT = 2;
	protected static final int REMOTE_CONTROLLER_CLIENT_COMMAND_START = 3;
	protected static final int REMOTE_CONTROLLER_CLIENT_COMMAND_PAUSE = 4;
	protected static final int REMOTE_CONTROLLER_CLIENT_COMMAND_RESUME = 5;
	protected static final int REMOTE_CONTROLLER_CLIENT_COMMAND_STOP = 6;
	protected static final int REMOTE_CONTROLLER_CLIENT_COMMAND_DISCARD = 7;
	protected static final int REMOTE_CONTROLLER_CLIENT_COMMAND_SAVE = 8;
	protected static final int REMOTE_CONTROLLER_CLIENT_CURRENT_STATE = 9;
	protected static final int REMOTE_CONTROLLER_CLIENT_COMMAND_START_WITHOUT_GPS = 10;
	protected static final int REMOTE_CONTROLLER_CLIENT_COMMAND_CANCEL_WORKOUT_START = 11;
	protected static final int REMOTE_CONTROLLER_CLIENT_COMMAND_CHECK_VERSION = 12;
	protected static final int REMOTE_CONTROLLER_CLIENT_FORCE_UPGRADE = 13;

	/** GPS status commands sent to the remote control. **/
	private static final String GPS_AVAILABLE = "gps_available";
	/**
	 * These strings travel as the value under COMMAND_FROM_MMF_APP through
	 * sendCommandToRemoteControl, not as keys.
	 */
	private static final String GPS_NOT_AVAILABLE = "gps_not_available";
	private static final String GPS_LOC_SERVICES = "gps_loc_services";
	private static final String GPS_NON_TRACKABLE = "gps_non_trackable";

	/** Commands send from the MMF App to the 3rd party app. **/
	private static final String COMMAND_FROM_MMF_APP = "command_from_mmf_app";
	private static final String START = "start";
	private static final String PAUSE = "pause";
	private static final String RESUME = "resume";
	private static final String STOP = "stop";
	private static final String DISCARD = "discard";
	private static final String SAVE = "save";
	private static final String COMMAND_CONFIGURE = "addAuthentication";
	private static final String COMMAND_CHECK_PHONE_VERSION = "check_phone_version";
	private static final String COMMAND_FORCE_UPGRADE = "force_upgrade";

	/**
	 * The remote-control version is read from inbound check-version messages and the phone minimum
	 * from force-upgrade messages. The phone version goes out on registration, and the remote
	 * minimum goes out with the force-upgrade command.
	 */
	private static final String REMOTE_CONTROL_REQUIRED_MINIMUM_VERSION = "remote_control_required_minimum_version";
	private static final String REMOTE_CONTROL_VERSION_NUMBER = "remote_control_version_number";
	private static final String PHONE_REQUIRED_MINIMUM_VERSION = "phone_required_minimum_version";
	private static final String PHONE_VERSION_NUMBER = "phone_version_number";

	/** Data send from the MMF App to the 3rd party app. **/
	private static final String IS_METRIC = "is_metric";
	private static final String HAS_CALORIES = "has_calories";
	private static final String HAS_HEART_RATE_MONITOR = "has_heart_rate_monitor";

	private static final String IS_SPEED = "is_speed";

	/**
	 * Key whose value is one of the five state strings below, chosen by sendAppState or by the
	 * pending-workout callback.
	 */
	private static final String CURRENT_STATE = "current_state";

	private static final String RECORDING = "recording";
	private static final String RECORDING_PAUSED = "recording_paused";
	private static final String POST_RECORDING = "post_recording";
	private static final String NOT_RECORDING = "not_recording";
	private static final String NOT_LOGGED_IN = "not_logged_in";

	/** Recording values send from the MMF App to the 3rd party app. **/
	private static final String DURATION = "duration";
	/**
	 * Keys written into the shared stats bundle; each keeps its last value until a later event
	 * overwrites it, since nothing here clears the bundle.
	 */
	private static final String CALORIES = "calories";
	private static final String DISTANCE = "distance";
	private static final String SPEED = "speed";
	private static final String SPEED_AVG = "average_speed";
	private static final String SPEED_MAX = "max_speed";
	private static final String HEART_RATE = "heart_rate";
	private static final String HEART_RATE_AVG = "average_heart_rate";
	private static final String HEART_RATE_ZONE = "heart_rate_zone";
	private static final String HEART_RATE_MAX = "max_heart_rate";
	private static final String CADENCE = "cadence";
	private static final String CADENCE_AVG = "cadence_avg";
	private static final String CADENCE_MAX = "cadence_max";
	private static final String POWER = "power";
	private static final String POWER_AVG = "power_avg";
	private static final String POWER_MAX = "power_max";



	/**
	 * The injected fields are first used in onCreate, after super.onCreate().
	 */
	@Inject @ForApplication Context mContext;
	@Inject EventBus mEventBus;
	@Inject RecordTimer mRecordTimer;
	@Inject RemoteManager mRemoteManager;
	@Inject PendingWorkoutManager mPendingWorkoutManager;
	@Inject AppConfig mAppConfig;
	@Inject	UserManager mUserManager;

	/**
	 * Registered client Messengers; the inbound handler adds and removes entries, and
	 * sendToRemoteControl iterates it and may remove dead ones. It is a plain ArrayList with no
	 * locking.
	 */
	private List<Messenger> mOutboundMessengers = new ArrayList<Messenger>();
	/**
	 * onBind returns this one binder for every bind, so all clients talk to the same
	 * InboundHandler.
	 */
	private final Messenger mInboundMessenger = new Messenger(new InboundHandler() );

	/**
	 * One Bundle reused for all live stats: partial-stat subscribers only write into it, and
	 * onPhoneTimeEvent sends it.
	 */
	private Bundle mRecordingStatsWrapper;

	@Override
	public void onCreate()
	{
		super.onCreate();
		mEventBus.register(this);

		mRecordingStatsWrapper = new Bundle();
		// The manager is initialised before the recording service may be started and before it is
		// told a device connected.
		mRemoteManager.init();

		// The recording service is started only for an authenticated user; otherwise onCreate
		// skips straight to the connected notification.
		if (mUserManager.isAuthenticated())
		{
			startRecordingService();
		}

		mRemoteManager.remoteDeviceConnected();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// The manager hears about the disconnect before the bus unregistration, which stops
		// outbound events from reaching this service.
		mRemoteManager.remoteDeviceDisconnected();
		mEventBus.unregister(this);
	}

	@Override
	public IBinder onBind( Intent intent )
	{
		// The intent is ignored; binding always yields the shared inbound Messenger.
		return mInboundMessenger.getBinder();
	}

	/**
	 * Starts the recording service
	 */
	public void startRecordingService()
	{
		mRemoteManager.startRecordingService();
	}

	/**
	 * Example: a reported 999999 is below 1000000, so a force-upgrade command goes to every
	 * registered client. A value of 1000000 or more sends nothing.
	 */
	private void checkVersionAndTriggerWarning(int version)
	{
		MmfLogger.debug(TAG + " checkVersionAndTriggerWarning : version : " + version);
		if (version < MINIMUM_REMOTE_CONTROL_VERSION_NUMBER)
		{
			sendForceUpgradeCommandToRemoteControl();
		}
	}

	@Subscribe
	public void onPhoneTimeEvent(SendToRemoteTimeEvent event)
	{
		// The time event is the only stats event that sends, so other stats reach clients at its
		// pace. For example, a calories event, then a distance event, then a time event produce
		// one message holding calories, distance and duration.
		mRecordingStatsWrapper.putLong(DURATION, event.getMilliseconds());
		sendToRemoteControl(mRecordingStatsWrapper);
	}

	@Subscribe
	public void onPhoneSendCaloriesEvent(SendToRemoteCaloriesEvent event)
	{
		// Stored only; it goes out with the next time event.
		mRecordingStatsWrapper.putInt(CALORIES, event.getCalories());
	}

	@Subscribe
	public void onPhoneSendDistanceEvent(SendToRemoteDistanceEvent event)
	{
		mRecordingStatsWrapper.putDouble(DISTANCE, event.getDistance());
	}

	@Subscribe
	public void onPhoneSendSpeedEvent(SendToRemoteSpeedEvent event)
	{
		mRecordingStatsWrapper.putDouble(SPEED, event.getSpeed());
		mRecordingStatsWrapper.putDouble(SPEED_AVG, event.getSpeedAverage());
		mRecordingStatsWrapper.putDouble(SPEED_MAX, event.getSpeedMax());
	}

	@Subscribe
	public void onPhoneSendHeartRateEvent(SendToRemoteHeartRateEvent event)
	{
		mRecordingStatsWrapper.putInt(HEART_RATE, event.getHeartRate());
		mRecordingStatsWrapper.putInt(HEART_RATE_AVG, event.getHeartRateAverage());
		mRecordingStatsWrapper.putInt(HEART_RATE_MAX, event.getHeartRateMax());
		mRecordingStatsWrapper.putInt(HEART_RATE_ZONE, event.getHeartRateZone());
	}

	@Subscribe
	public void onPhoneSendCadenceEvent(SendToRemoteCadenceEvent event)
	{
		mRecordingStatsWrapper.putInt(CADENCE, event.getCadence());
		mRecordingStatsWrapper.putInt(CADENCE_AVG, event.getCadenceAverage());
		mRecordingStatsWrapper.putInt(CADENCE_MAX, event.getCadenceMax());
	}

	@Subscribe
	public void onPhoneSendPowerEvent(SendToRemotePowerEvent event)
	{
		mRecordingStatsWrapper.putInt(POWER, event.getPower());
		mRecordingStatsWrapper.putInt(POWER_AVG, event.getPowerAverage());
		mRecordingStatsWrapper.putInt(POWER_MAX, event.getPowerMax());
	}

	@Subscribe
	public void onSendToRemoteStartEvent(SendToRemoteStartEvent event)
	{
		// Starts the workout on the client and carries the display flags it needs: units,
		// calories, heart rate and speed.
		Bundle commandBundle = new Bundle();
		commandBundle.putString(COMMAND_FROM_MMF_APP, START);
		commandBundle.putBoolean(IS_METRIC, event.isMetric());
		commandBundle.putBoolean(HAS_CALORIES, event.isCalculateCalories());
		commandBundle.putBoolean(HAS_HEART_RATE_MONITOR, event.isHasHeartRate());
		commandBundle.putBoolean(IS_SPEED, event.isSpeed());
		sendToRemoteControl(commandBundle);
	}

	@Subscribe
	public void onPhoneSendConfigurationEvent(SendToRemoteConfigEvent event)
	{
		// Carries the same four flags as the start command but under the configure command, so the
		// client can update settings without starting a workout.
		Bundle commandBundle = new Bundle();
		commandBundle.putString(COMMAND_FROM_MMF_APP, COMMAND_CONFIGURE);
		commandBundle.putBoolean(IS_METRIC, event.isMetric());
		commandBundle.putBoolean(HAS_CALORIES, event.isCalculateCalories());
		commandBundle.putBoolean(HAS_HEART_RATE_MONITOR, event.isHasHeartRate());
		commandBundle.putBoolean(IS_SPEED, event.isSpeed());
		sendToRemoteControl(commandBundle);
	}

	@Subscribe
	public void onSendToRemotePauseEvent(SendToRemotePauseEvent event)
	{
		sendCommandToRemoteControl(PAUSE);
	}

	@Subscribe
	public void onSendToRemoteResumeEvent(SendToRemoteResumeEvent event)
	{
		sendCommandToRemoteControl(RESUME);
	}

	@Subscribe
	public void onSendToRemoteStopEvent(SendToRemoteStopEvent event)
	{
		// Builds the same single-key bundle that sendCommandToRemoteControl(STOP) would.
		Bundle commandBundle = new Bundle();
		commandBundle.putString(COMMAND_FROM_MMF_APP, STOP);
		sendToRemoteControl(commandBundle);
	}

	@Subscribe
	public void onSendToRemoteDiscardEvent(SendToRemoteDiscardEvent event)
	{
		sendCommandToRemoteControl(DISCARD);
	}

	@Subscribe
	public void onSendToRemoteSaveEvent(SendToRemoteSaveEvent event)
	{
		sendCommandToRemoteControl(SAVE);
	}

	@Subscribe
	public void onSendToRemoteAppStateEvent(SendToRemoteAppStateEvent event)
	{
		sendAppState();
	}

	/**
	 * Also called on client registration and on a state query. The synchronous branches each send
	 * one CURRENT_STATE bundle and then call onConfigured. The last branch defers both steps to
	 * MyNotReadyPendingWorkoutCallback.
	 */
	public void sendAppState()
	{
		Bundle commandBundle = new Bundle();

		if (!mUserManager.isAuthenticated())
		{
			commandBundle.putString(CURRENT_STATE, NOT_LOGGED_IN);
			sendToRemoteControl(commandBundle);
			mRemoteManager.onConfigured();
		}
		else
		{
			// The paused test must come first, because a paused workout also reports
			// isRecordingWorkout() as true and would otherwise be sent as RECORDING.
			if (mRecordTimer.isRecordingWorkout() && mRecordTimer.isPaused())
			{
				commandBundle.putString(CURRENT_STATE, RECORDING_PAUSED);
				sendToRemoteControl(commandBundle);
				mRemoteManager.onConfigured();
			}
			else if (mRecordTimer.isRecordingWorkout())
			{
				commandBundle.putString(CURRENT_STATE, RECORDING);
				sendToRemoteControl(commandBundle);
				mRemoteManager.onConfigured();
			}
			else
			{
				// Nothing is sent here, and the bundle built above goes unused. The state is
				// chosen later, when the manager invokes the callback.
				mPendingWorkoutManager.getNotReadyPendingWorkout(new MyNotReadyPendingWorkoutCallback());
			}
		}
	}

	@Subscribe
	public void onPhoneSendGpsStatusWarningEvent(SendToRemoteGpsStatusWarningEvent event)
	{
		// Availability becomes one of two command strings; the client gets no other detail from
		// the event.
		if (event.isAvailable())
		{
			sendCommandToRemoteControl(GPS_AVAILABLE);
		}
		else
		{
			sendCommandToRemoteControl(GPS_NOT_AVAILABLE);
		}
	}

	@Subscribe
	public void onPhoneSendLocServStatEvent(SendToRemoteLocServStatEvent event)
	{
		sendCommandToRemoteControl(GPS_LOC_SERVICES);
	}

	@Subscribe
	public void onPhoneSendNonTrackEvent(SendToRemoteNonTrackEvent event)
	{
		sendCommandToRemoteControl(GPS_NON_TRACKABLE);
	}

	/**
	 * Puts NOT_LOGGED_IN under COMMAND_FROM_MMF_APP, whereas sendAppState puts the same string
	 * under CURRENT_STATE, so the client sees two different message shapes.
	 */
	public void sendNotLoggedInStatusEvent()
	{
		sendCommandToRemoteControl(NOT_LOGGED_IN);
	}

	/**
	 * Wraps a single command string in a fresh one-key bundle and broadcasts it.
	 */
	private void sendCommandToRemoteControl(String command)
	{
		Bundle commandBundle = new Bundle();
		commandBundle.putString(COMMAND_FROM_MMF_APP, command);
		sendToRemoteControl(commandBundle);
	}

	private void sendPhoneVersionToRemoteControl()
	{
		Bundle commandBundle = new Bundle();
		commandBundle.putString(COMMAND_FROM_MMF_APP, COMMAND_CHECK_PHONE_VERSION);
		// The phone's own version code from AppConfig, sent so the client can decide whether the
		// phone must be upgraded.
		commandBundle.putInt(PHONE_VERSION_NUMBER, mAppConfig.getVersionCode());
		sendToRemoteControl(commandBundle);
	}

	private void sendForceUpgradeCommandToRemoteControl()
	{
		Bundle commandBundle = new Bundle();
		commandBundle.putString(COMMAND_FROM_MMF_APP, COMMAND_FORCE_UPGRADE	);
		commandBundle.putInt(REMOTE_CONTROL_REQUIRED_MINIMUM_VERSION, MINIMUM_REMOTE_CONTROL_VERSION_NUMBER);
		sendToRemoteControl(commandBundle);
	}

	/**
	 * Broadcasts one Message to every registered client; with an empty list nothing is sent and no
	 * error is raised.
	 */
	private void sendToRemoteControl(Bundle command)
	{
		Message msg = new Message();
		msg.setData(command);
		try
		{
			// Walking from the last index down means removing entry i leaves the unvisited lower
			// indexes unchanged. For example, with three clients, if index 1 throws it is removed,
			// and index 0 is still sent to.
			for (int i = mOutboundMessengers.size() - 1; i >= 0; i--)
			{
				try
				{
					mOutboundMessengers.get(i).send(msg);
				}
				catch (RemoteException e)
				{
					// The client is dead. Remove it from the list. We are going through the list from back to front so this is safe to do inside the loop.
					mOutboundMessengers.remove(i);
				}
			}
		}
		catch (NullPointerException npe)
		{
			// A NullPointerException ends the whole loop, so clients at lower indexes miss this
			// message; only a log line records it.
			MmfLogger.error(TAG + " Remote Control is null!");
		}
	}

	/**
	 * Receives the result of the pending-workout lookup started in sendAppState and finishes that
	 * call by sending the state and calling onConfigured.
	 */
	public class MyNotReadyPendingWorkoutCallback implements PendingWorkoutManager.GetNotReadyPendingWorkoutCallback
	{
		@Override
		public void onDataReceived(PendingWorkout data)
		{
			// A null result means there is no pending workout, so the client is told nothing is
			// recording.
			if (data == null)
			{
				// No pending workout: report that nothing is recording
				Bundle commandBundle = new Bundle();
				commandBundle.putString(CURRENT_STATE, NOT_RECORDING);
				sendToRemoteControl(commandBundle);
				mRemoteManager.onConfigured();
			}
			else
			{
				// A pending workout exists: report the post recording state and push all data
				Bundle commandBundle = new Bundle();
				commandBundle.putString(CURRENT_STATE, POST_RECORDING);
				sendToRemoteControl(commandBundle);
				mRemoteManager.onConfigured();
				// Called after onConfigured so the full data push follows the POST_RECORDING
				// state.
				mRemoteManager.updateAllData();
			}
		}

		/**
		 * The response code is not used; a failed lookup is reported exactly like a missing
		 * workout.
		 */
		@Override
		public void onDataError(int response)
		{
			// Set the state to NOT_RECORDING if we were not able to get a record.
			Bundle commandBundle = new Bundle();
			commandBundle.putString(CURRENT_STATE, NOT_RECORDING);
			sendToRemoteControl(commandBundle);
			mRemoteManager.onConfigured();
		}
	}

}
