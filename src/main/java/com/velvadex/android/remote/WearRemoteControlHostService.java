/*
 * Bridges a phone workout recorder to an Android Wear watch over the Wearable message API. Otto
 * bus events from the phone side are turned into HostMessageTO messages; small stat updates are
 * merged into one pending StatsTO builder and sent together on a timer tick or a state change.
 * Outbound messages go through a queue processor whose process method sends each message to every
 * connected node. Incoming ClientMessageTO messages are decoded on the listener thread and handled
 * on the main thread, where they drive RemoteManager and analytics. A node check, run on create
 * and on each peer change, calls initConnection or releaseConnection, and the isInitConnection
 * flag keeps those calls paired.
 */
package com.velvadex.android.remote;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.os.Handler;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.Wearable;
import com.google.android.gms.wearable.WearableListenerService;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.common.ImageCache;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.RecordTimer;
import com.velvadex.android.config.BaseApplication;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.remote.events.DialogActionEvent;
import com.velvadex.android.remote.events.remote.SendToRemoteAppStateEvent;
import com.velvadex.android.remote.events.remote.SendToRemoteCaloriesEvent;
import com.velvadex.android.remote.events.remote.SendToRemoteDiscardEvent;
import com.velvadex.android.remote.events.remote.SendToRemoteDistanceEvent;
import com.velvadex.android.remote.events.remote.SendToRemoteGpsStatusWarningEvent;
import com.velvadex.android.remote.events.remote.SendToRemoteHeartRateEvent;
import com.velvadex.android.remote.events.remote.SendToRemoteLocServStatEvent;
import com.velvadex.android.remote.events.remote.SendToRemoteNonTrackEvent;
import com.velvadex.android.remote.events.remote.SendToRemotePauseEvent;
import com.velvadex.android.remote.events.remote.SendToRemoteRawLocationEvent;
import com.velvadex.android.remote.events.remote.SendToRemoteResumeEvent;
import com.velvadex.android.remote.events.remote.SendToRemoteRouteLocationEvent;
import com.velvadex.android.remote.events.remote.SendToRemoteSaveEvent;
import com.velvadex.android.remote.events.remote.SendToRemoteSpeedEvent;
import com.velvadex.android.remote.events.remote.SendToRemoteStartEvent;
import com.velvadex.android.remote.events.remote.SendToRemoteStopEvent;
import com.velvadex.android.remote.events.remote.SendToRemoteTimeEvent;
import com.velvadex.android.remote.transport.ClientMessageTO;
import com.velvadex.android.remote.transport.HostMessageTO;
import com.velvadex.android.remote.transport.MessageQueueProcessor;
import com.velvadex.android.sensor.gps.LocationManager;
import com.squareup.otto.Subscribe;
import com.ua.zenvenix.ImageUrl;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.util.Convert;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import okio.ByteString;

public class WearRemoteControlHostService extends WearableListenerService
{
	private static final String TAG = WearRemoteControlHostService.class.getSimpleName();

	/**
	 * Size limit handed to the outbound queue processor as its second constructor argument.
	 */
	private static final int MAX_QUEUE_SIZE = 30;

	@Inject
	RemoteManager remoteManager;
	@Inject
	RecordTimer recordTimer;
	@Inject
	EventBus eventBus;
	@Inject
	UserManager userManager;
	@Inject
	AnalyticsManager analyticsManager;
	@Inject
	LocationManager locationManager;

	@Inject
	@ForApplication
	ImageCache imageCache;

	private GoogleApiClient googleApiClient;
	/**
	 * A Handler made with no Looper argument binds to the thread that builds the service, which
	 * Android makes the main thread. handleClientMessage therefore runs there.
	 */
	private Handler uiHandler = new Handler();
	/**
	 * True between a successful initConnection and the next releaseConnection. It stops
	 * RemoteManager from getting repeated connect or disconnect calls when node checks report the
	 * same state twice.
	 */
	private boolean isInitConnection = false;
	private MyTransmitQueueProcessor transmitQueue = new MyTransmitQueueProcessor();
	/**
	 * Holds the image bytes sent to the watch, keyed by asset name. The whole map is re-sent each
	 * time an image arrives.
	 */
	private HashMap<String, ByteString> imageAssetMap = new HashMap<>();
	private String activityName;
	/**
	 * Stats that have been collected but not sent yet. It is created lazily by
	 * getNextStatsBuilder, and set back to null whenever it is built into a message.
	 */
	private HostMessageTO.StatsTO.Builder nextStatsBuilder;

	/**
	 * Duration in seconds of the last stats message sent. 0 means no tick has been sent in the
	 * current recording.
	 */
	private double previousDuration = 0;


	public void onCreate()
	{
		((BaseApplication) this.getApplication()).getObjectGraph().inject(this);
		// Injection has to happen first, because eventBus is an injected field and register would
		// fail on null. The queue is started before registering, so any event the bus delivers can
		// be offered at once.
		transmitQueue.start();
		eventBus.register(this);

		googleApiClient = new GoogleApiClient.Builder(this).addApi(Wearable.API).build();
		googleApiClient.connect();

		// Without the Wear companion app on the phone, the service stops itself. googleApiClient
		// is still built before this point, so onDestroy can disconnect it.
		if (!isPackageInstalled("com.google.android.wearable.app", this)) {
			stopSelf();
		} else {
			// check to see if the wear app is running
			new MyCheckForConnectedNodes().execute();
		}

		super.onCreate();
	}

	public void onDestroy()
	{
		if (googleApiClient != null) {
			googleApiClient.disconnect();
			googleApiClient = null;
		}
		eventBus.unregister(this);

		transmitQueue.finish();

		releaseConnection();
	}


	protected synchronized void initConnection()
	{
		if (!isInitConnection) {
			// The flag is set before RemoteManager is called, so a second call made while this one
			// is in progress sees it already set. synchronized keeps both methods from
			// interleaving.
			isInitConnection = true;
			// The queue is flushed before RemoteManager is told about the device, and only after
			// that are init, remoteDeviceConnected and onConfigured called, in that order.
			transmitQueue.flush();
			remoteManager.init();
			remoteManager.remoteDeviceConnected();
			remoteManager.onConfigured();
		}
	}


	protected synchronized void releaseConnection()
	{
		if (isInitConnection) {
			isInitConnection = false;
			remoteManager.remoteDeviceDisconnected();
		}
	}


	private void offer(HostMessageTO hostMessageTO)
	{
		if (transmitQueue != null) {
			transmitQueue.offer(hostMessageTO);
		}
	}


	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		// START_STICKY asks Android to restart the service after the process is killed, so the
		// watch bridge comes back.
		return START_STICKY;
	}


	@Override
	public void onPeerConnected(final Node peer)
	{
		super.onPeerConnected(peer);
		MmfLogger.debug(TAG + " onPeerConnected " + peer.getId());
		new MyCheckForConnectedNodes().execute();
	}


	@Override
	public void onPeerDisconnected(final Node peer)
	{
		super.onPeerDisconnected(peer);
		MmfLogger.debug(TAG + " onPeerDisconnected " + peer.getId());
		new MyCheckForConnectedNodes().execute();
	}


	@Override
	public void onMessageReceived(final MessageEvent messageEvent)
	{
		super.onMessageReceived(messageEvent);
		MmfLogger.debug(TAG + " onMessageReceived " + messageEvent.getPath());

		ClientMessageTO msg = null;
		try {
			// If the payload does not decode, the error is logged and the message is dropped with
			// no reply to the watch.
			msg = ClientMessageTO.ADAPTER.decode(messageEvent.getData());
		} catch (Exception ex) {
			// TODO: need to send an error back to the client letting them know we got
			// their message, but they sent garbage of some kind.
			MmfLogger.error(TAG + " failed to parse received message.", ex);
			return;
		}

		final ClientMessageTO finalMsg = msg;

		// Decoding happens on the listener thread. Handling is posted to the main thread so
		// RemoteManager and the bus are called from there.
		uiHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				handleClientMessage(finalMsg);
			}
		});
	}


	private void setupLastLocation()
	{
		// Fills only the raw position fields of the pending stats. They leave the phone with the
		// next stats message, not with the message that calls this method.
		Location location = locationManager.getBestLocation();
		if (location != null) {
			getNextStatsBuilder().rawLatitude(location.getLatitude());
			getNextStatsBuilder().rawLongitude(location.getLongitude());
			getNextStatsBuilder().rawAccuracy((double) location.getAccuracy());
		}
	}


///// EVENT BUS

	@Subscribe
	public void onPhoneTimeEvent(SendToRemoteTimeEvent event)
	{
		// Batches the stat setters below. For example, with previousDuration at 10, a tick at 14
		// only buffers, and a tick at 15 sends everything gathered so far and moves
		// previousDuration to 15. If the first tick of a recording reports 0, previousDuration
		// stays 0, so the next tick also sends.
		double duration = event.getMilliseconds() / 1000;
		if (duration - previousDuration >= 5 || previousDuration == 0) {
			// only update the watch every 5 seconds
			// wear queue will fill up if we don't batch these updates
			getNextStatsBuilder().duration(duration);

			HostMessageTO.Builder msgBuilder = new HostMessageTO.Builder();
			// nextStatsBuilder is known to be non-null here, because getNextStatsBuilder on the
			// line above created it if needed.
			msgBuilder.stats(nextStatsBuilder.build());
			nextStatsBuilder = null;
			offer(msgBuilder.build());
			previousDuration = duration;
		}
	}

	@Subscribe
	public void onPhoneSendCaloriesEvent(SendToRemoteCaloriesEvent event)
	{
		// Calories are converted with Convert.caloriesToJoules, because the message field holds
		// energy in joules.
		getNextStatsBuilder().energy_expended(Convert.caloriesToJoules((double) event.getCalories()));
	}

	@Subscribe
	public void onPhoneSendDistanceEvent(SendToRemoteDistanceEvent event)
	{
		// This handler and the others that only call the builder just buffer values. Nothing is
		// sent until a time tick or a record-state event.
		getNextStatsBuilder().distance((double) event.getDistance());
	}

	@Subscribe
	public void onPhoneSendSpeedEvent(SendToRemoteSpeedEvent event)
	{
		getNextStatsBuilder().speed((double) event.getSpeed());
		getNextStatsBuilder().speed_avg((double) event.getSpeedAverage());
		getNextStatsBuilder().speed_max((double) event.getSpeedMax());
	}

	@Subscribe
	public void onPhoneSendHeartRateEvent(SendToRemoteHeartRateEvent event)
	{
		getNextStatsBuilder().heart_rate((double) event.getHeartRate());
		getNextStatsBuilder().heart_rate_avg((double) event.getHeartRateAverage());
		getNextStatsBuilder().heart_rate_max((double) event.getHeartRateMax());
		getNextStatsBuilder().heart_rate_zone((double) event.getHeartRateZone());
	}

	@Subscribe
	public void onPhoneRouteLocationEvent(SendToRemoteRouteLocationEvent event)
	{
		getNextStatsBuilder().routeLatitude(event.getLatitude());
		getNextStatsBuilder().routeLongitude(event.getLongitude());
	}

	@Subscribe
	public void onPhoneRawLocationEvent(SendToRemoteRawLocationEvent event)
	{
		getNextStatsBuilder().rawLatitude(event.getLatitude());
		getNextStatsBuilder().rawLongitude(event.getLongitude());
		getNextStatsBuilder().rawAccuracy(event.getAccuracy());
	}

	@Subscribe
	public void onSendToRemoteStartEvent(SendToRemoteStartEvent event)
	{
		HostMessageTO.ConfigurationTO.Builder configBuilder = new HostMessageTO.ConfigurationTO.Builder();
		configBuilder.use_metric(event.isMetric());
		configBuilder.use_speed(event.isSpeed());
		configBuilder.has_energy_expended(event.isCalculateCalories());
		configBuilder.has_heart_rate(event.isHasHeartRate());
		configBuilder.has_distance(event.isHasDistance());
		configBuilder.activity_verb(event.getActivityVerb());

		HostMessageTO.Builder msgBuilder = new HostMessageTO.Builder();
		msgBuilder.action(HostMessageTO.Action.RECORD_STARTED);
		msgBuilder.configuration(configBuilder.build());
		// activityName is kept as the label for the analytics events that later watch commands
		// trigger.
		activityName = event.getActivityName();
		setupLastLocation();
		offer(msgBuilder.build());
	}

	@Subscribe
	public void onSendToRemotePauseEvent(SendToRemotePauseEvent event)
	{
		HostMessageTO.Builder msgBuilder = new HostMessageTO.Builder();
		msgBuilder.action(HostMessageTO.Action.RECORD_PAUSED);

		// Any buffered stats ride along with the pause action, so the watch shows the latest
		// values when it pauses. The same happens on resume.
		if (nextStatsBuilder != null) {
			msgBuilder.stats(nextStatsBuilder.build());
			nextStatsBuilder = null;
		}
		offer(msgBuilder.build());
	}

	@Subscribe
	public void onSendToRemoteResumeEvent(SendToRemoteResumeEvent event)
	{
		HostMessageTO.Builder msgBuilder = new HostMessageTO.Builder();
		msgBuilder.action(HostMessageTO.Action.RECORD_RESUMED);

		if (nextStatsBuilder != null) {
			msgBuilder.stats(nextStatsBuilder.build());
			nextStatsBuilder = null;
		}
		offer(msgBuilder.build());
	}

	@Subscribe
	public void onSendToRemoteStopEvent(SendToRemoteStopEvent event)
	{
		HostMessageTO.Builder msgBuilder = new HostMessageTO.Builder();
		msgBuilder.action(HostMessageTO.Action.RECORD_STOPPED);
		// Final totals from the stop event overwrite any buffered values for these fields before
		// the last stats message is sent.
		getNextStatsBuilder().duration((double) (event.getTimeInMillies() / 1000));
		getNextStatsBuilder().distance(event.getDistanceMeters());
		getNextStatsBuilder().speed_avg(event.getAvgSpeedMetersPerSec());
		getNextStatsBuilder().energy_expended(Convert.caloriesToJoules((double) event.getTotalCalories()));

		if (nextStatsBuilder != null) {
			msgBuilder.stats(nextStatsBuilder.build());
			nextStatsBuilder = null;
		}
		offer(msgBuilder.build());
		// Resets previousDuration so the first tick of the next recording is sent at once.
		previousDuration = 0;
	}

	@Subscribe
	public void onSendToRemoteDiscardEvent(SendToRemoteDiscardEvent event)
	{
		HostMessageTO.Builder msgBuilder = new HostMessageTO.Builder();
		msgBuilder.action(HostMessageTO.Action.RECORD_DISCARDED);
		offer(msgBuilder.build());
	}

	@Subscribe
	public void onSendToRemoteSaveEvent(SendToRemoteSaveEvent event)
	{
		HostMessageTO.Builder msgBuilder = new HostMessageTO.Builder();
		msgBuilder.action(HostMessageTO.Action.RECORD_SAVED);
		offer(msgBuilder.build());
	}

	@Subscribe
	public void onSendToRemoteAppStateEvent(SendToRemoteAppStateEvent event)
	{
		sendAppState();
	}

	private void sendAppState()
	{
		HostMessageTO.Builder msgBuilder = new HostMessageTO.Builder();
		// Checks run in priority order: login first, then paused recording, then active recording.
		// A workout that is both recording and paused reports RECORDING_PAUSED. The last branch
		// catches every remaining case, so a state is always set.
		if (!userManager.isAuthenticated()) {
			msgBuilder.state(HostMessageTO.State.NOT_LOGGED_IN);

		} else if (recordTimer.isRecordingWorkout() && recordTimer.isPaused()) {
			msgBuilder.state(HostMessageTO.State.RECORDING_PAUSED);

		} else if (recordTimer.isRecordingWorkout()) {
			msgBuilder.state(HostMessageTO.State.RECORDING);

		} else if (!recordTimer.isRecordingWorkout()) {
			msgBuilder.state(HostMessageTO.State.NOT_RECORDING);
		}
		offer(msgBuilder.build());
	}


	@Subscribe
	public void onPhoneSendGpsStatusWarningEvent(SendToRemoteGpsStatusWarningEvent event)
	{
		// TODO: event only gives us availability not connecting
		// with currently implementation it will just flash between states
		// as the location state changes

		HostMessageTO.Builder msgBuilder = new HostMessageTO.Builder();
		// Availability maps to CONNECTED, and anything else maps to CONNECTING. DISCONNECTED is
		// sent only by the location-services handler below.
		msgBuilder.gpsStatus(event.isAvailable() ? HostMessageTO.SensorStatus.CONNECTED : HostMessageTO.SensorStatus.CONNECTING);
		offer(msgBuilder.build());
	}


	@Subscribe
	public void onPhoneSendLocServStatEvent(SendToRemoteLocServStatEvent event)
	{
		// TODO: we need a more compelling call on the UI
		HostMessageTO.Builder msgBuilder = new HostMessageTO.Builder();
		msgBuilder.gpsStatus(HostMessageTO.SensorStatus.DISCONNECTED);
		offer(msgBuilder.build());
	}

	@Subscribe
	public void onPhoneSendNonTrackEvent(SendToRemoteNonTrackEvent event)
	{
		// TODO: do something with this eventually
	}

///// END EVENT BUS


///// IMAGE RETRIEVAL
	private void requestUserImage()
	{
		// Asks the image cache for the small profile photo, and MyTarget sends it to the watch
		// when it loads.
		ImageUrl imageUrl = userManager.getCurrentUser().getUserProfilePhoto();
		imageCache.loadImage(new MyTarget(), imageUrl.getSmall());
	}

	/**
	 * Glide target that turns the loaded image into PNG bytes, stores them under
	 * "userProfilePhoto", and sends the full image map.
	 */
	private class MyTarget extends SimpleTarget<BitmapDrawable>
	{
		private ByteString createAssetFromBitmap(Bitmap bitmap)
		{
			ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
			// PNG is lossless, so the quality argument 100 has no effect on the output.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteStream);
			return ByteString.of(byteStream.toByteArray());
		}

		@Override
		public void onResourceReady(BitmapDrawable bitmapDrawable, Transition<? super BitmapDrawable> transition)
		{
			HostMessageTO.Builder msgBuilder = new HostMessageTO.Builder();

			imageAssetMap.put("userProfilePhoto", createAssetFromBitmap(bitmapDrawable.getBitmap()));

			msgBuilder.imageAssetMap(imageMapToTO());

			offer(msgBuilder.build());
		}
	}

///// END IMAGE RETRIEVAL


	private HostMessageTO.StatsTO.Builder getNextStatsBuilder()
	{
		// Every stat handler goes through here, so values keep piling up in one builder until a
		// sender builds it and sets the field to null.
		if (nextStatsBuilder == null) {
			nextStatsBuilder = new HostMessageTO.StatsTO.Builder();
		}
		return nextStatsBuilder;
	}


	protected void handleClientMessage(ClientMessageTO msg)
	{
		// The action and the analytics key are handled independently, so one client message can
		// trigger both a command and an analytics event.
		if (msg.action != null) {
			switch (msg.action) {
				case PONG:
					MmfLogger.debug(TAG + " pong");
					break;
				case REQUEST_APP_STATE:
					sendAppState();
					break;
				case RECORD_START:
					// ignore_warnings is a nullable Boolean. The null check keeps unboxing from
					// throwing, and null is treated as false.
					if (msg.ignore_warnings != null && msg.ignore_warnings) {
						// When the watch chose to ignore warnings, a START_WITHOUT_GPS dialog
						// action is posted to the bus as well as starting through RemoteManager.
						eventBus.postAsync(new DialogActionEvent(DialogActionEvent.Action.START_WITHOUT_GPS));
						remoteManager.remoteStartWithOrWithoutGps();
					} else {
						remoteManager.remoteStartedWorkout();
					}
					handleRemoteAnalyticsEvent("Start Workout");
					break;
				case RECORD_PAUSE:
					remoteManager.remotePausedWorkout();
					handleRemoteAnalyticsEvent("Pause Workout");
					break;
				case RECORD_RESUME:
					remoteManager.remoteResumedWorkout();
					handleRemoteAnalyticsEvent("Resume Workout");
					break;
				case RECORD_STOP:
					remoteManager.remoteStoppedWorkout();
					handleRemoteAnalyticsEvent("Stop Workout");
					break;
				case RECORD_DISCARD:
					remoteManager.remoteDiscardedWorkout();
					handleRemoteAnalyticsEvent("Discard Workout");
					break;
				case RECORD_SAVE:
					remoteManager.remoteSavedWorkout();
					handleRemoteAnalyticsEvent("Save Workout");
					break;
				case REQUEST_UPDATED_IMAGES:
					requestUserImage();
					break;
				default:
					MmfLogger.error(TAG + " handleClientMessage unknown Action type");
					break;
			}
		} else {
			MmfLogger.warn(TAG + " handleClientMessage with not Action. ignoring.");
		}

		if (msg.analyticsKey != null) {
			switch (msg.analyticsKey) {
				// INIT events record the device model. Every other key is logged by its enum name.
				case INIT: {
					analyticsManager.trackGenericEvent(AnalyticsManager.EventCategory.WEAR,
						"Android Wear Start",
						msg.deviceModel);
					break;
				}
				default:
					analyticsManager.trackGenericEvent(AnalyticsManager.EventCategory.WEAR,
						"Android Wear View",
						msg.analyticsKey.toString());
					break;
			}
		}
	}

	private void handleRemoteAnalyticsEvent(String action)
	{
		// The stored activityName is sent as the event label. It is null until a record-start
		// event has set it.
		analyticsManager.trackGenericEvent(AnalyticsManager.EventCategory.WEAR,
			action, activityName);
	}


	protected class MyTransmitQueueProcessor extends MessageQueueProcessor<HostMessageTO>
	{
		protected MyTransmitQueueProcessor()
		{
			super("WearCommunicationOutbound", MAX_QUEUE_SIZE);
		}

		@Override
		public boolean process(HostMessageTO msg)
		{
			boolean success = false;
			try {
				// Waits at most 200 ms for the node list. A timeout or an empty list leaves
				// success false.
				NodeApi.GetConnectedNodesResult nodes = Wearable.NodeApi.getConnectedNodes(googleApiClient).await(200, TimeUnit.MILLISECONDS);
				if (nodes.getNodes() != null && !nodes.getNodes().isEmpty()) {
					byte[] bytes = HostMessageTO.ADAPTER.encode(msg);
					for (Node node : nodes.getNodes()) {
						// The encoded message is sent with an empty path to each node, and the
						// call blocks until each send completes. success ends up true if at least
						// one node accepts it.
						MessageApi.SendMessageResult result = Wearable.MessageApi.sendMessage(googleApiClient, node.getId(), "", bytes).await();

						if (result.getStatus().isSuccess()) {
							success = true;
						} else {
							MmfLogger.error(TAG + " failed to send wear Message: " + result.getStatus());
						}
					}
				}
			} catch (Exception e) {
				// Exceptions from the client or encoding are logged and reported as a failed send,
				// not thrown.
				MmfLogger.error(TAG + " Tried to send command to watch but got an error!", e);
			}
			return success;
		}
	}


	protected class MyCheckForConnectedNodes extends ExecutorTask<Void, Void, Boolean>
	{
		@Override
		protected Boolean onExecute(Void... params)
		{
			// Stays null when there is no API client. onPostExecute then leaves the connection
			// state as it is.
			Boolean hasConnectedNodes = null;
			if (googleApiClient != null) {
				// Waits up to one second for the node list, and any non-empty list counts as a
				// connected watch.
				NodeApi.GetConnectedNodesResult nodes = Wearable.NodeApi.getConnectedNodes(googleApiClient).await(1000, TimeUnit.MILLISECONDS);
				hasConnectedNodes = (nodes.getNodes() != null && !nodes.getNodes().isEmpty());
			}
			return hasConnectedNodes;
		}

		@Override
		protected void onPostExecute(Boolean hasConnectedNodes)
		{
			if (hasConnectedNodes != null) {
				if (hasConnectedNodes) {
					initConnection();
				} else {
					releaseConnection();
				}
			}
		}
	}


	private boolean isPackageInstalled(String packagename, Context context)
	{
		PackageManager pm = context.getPackageManager();
		boolean app_installed;
		try {
			// getPackageInfo throws NameNotFoundException for a package that is not installed, and
			// that exception is the negative answer.
			pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
			app_installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			app_installed = false;
		}
		return app_installed;
	}


	private List<HostMessageTO.ImageAssetTO> imageMapToTO()
	{
		List<HostMessageTO.ImageAssetTO> imageAssetTOs = new ArrayList<>();
		// Builds one ImageAssetTO per map entry. HashMap iteration order is unspecified, so the
		// list order is not fixed.
		for (String key : imageAssetMap.keySet()) {
			HostMessageTO.ImageAssetTO assetTO = new HostMessageTO.ImageAssetTO(key, imageAssetMap.get(key));
			imageAssetTOs.add(assetTO);
		}
		return imageAssetTOs;
	}
}
