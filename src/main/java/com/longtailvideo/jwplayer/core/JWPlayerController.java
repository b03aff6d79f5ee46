/*
 * Coordinates a player whose setup runs as a script in a web view with native playback, casting,
 * picture-in-picture and lifecycle callbacks. setup turns a PlayerConfig into a
 * playerInstance.setup script and hands it to the CommandExecutor, which stores it until a bridge
 * exists. onReady then marks the executor ready, runs queued commands and reports screen size and
 * connection type to the Pinger. Pause and stop share onBackgrounded, which records the player
 * state and may pause playback, and onResume uses that record. The casting, backgrounded,
 * lastState and pauseReason fields are shared across these callbacks.
 */
package com.longtailvideo.jwplayer.core;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;

import com.jwplayer.api.FriendlyAdObstructions;
import com.jwplayer.api.json.helpers.PlayerConfigJsonHelper;
import com.jwplayer.cast.CastController;
import com.jwplayer.lifecycle.LifecycleEvent;
import com.jwplayer.lifecycle.LifecycleEventDispatcher;
import com.jwplayer.lifecycle.OnDestroyObserver;
import com.jwplayer.lifecycle.OnPauseObserver;
import com.jwplayer.lifecycle.OnResumeObserver;
import com.jwplayer.lifecycle.OnStopObserver;
import com.jwplayer.model.events.internal.SetupEvent;
import com.jwplayer.playback.PlaybackController;
import com.jwplayer.playback.providers.ActiveProviderTracker;
import com.jwplayer.pub.api.PauseReason;
import com.jwplayer.pub.api.PlayerState;
import com.jwplayer.pub.api.configuration.PlayerConfig;
import com.jwplayer.pub.api.events.BufferEvent;
import com.jwplayer.pub.api.events.BufferReason;
import com.jwplayer.pub.api.events.CastEvent;
import com.jwplayer.pub.api.events.FullscreenEvent;
import com.jwplayer.pub.api.events.ReadyEvent;
import com.jwplayer.pub.api.events.listeners.CastingEvents;
import com.jwplayer.pub.api.events.listeners.VideoPlayerEvents;
import com.jwplayer.pub.api.media.markers.CueMarker;
import com.jwplayer.pub.view.JWPlayerView;
import com.jwplayer.ui.views.ControlsContainerView;
import com.longtailvideo.jwplayer.ads.ImaConfigAdapter;
import com.longtailvideo.jwplayer.ads.PlaylistTracker;
import com.longtailvideo.jwplayer.analytics.AnalyticsEventHandler;
import com.longtailvideo.jwplayer.analytics.ConnectionReporter;
import com.longtailvideo.jwplayer.analytics.DeviceInfo;
import com.longtailvideo.jwplayer.analytics.Pinger;
import com.longtailvideo.jwplayer.core.events.WebResult;
import com.longtailvideo.jwplayer.core.events.WebResultHandler;
import com.longtailvideo.jwplayer.core.events.dispatchers.CastingEventDispatcher;
import com.longtailvideo.jwplayer.core.events.dispatchers.GeneralEventDispatcher;
import com.longtailvideo.jwplayer.core.events.dispatchers.PlaybackEventDispatcher;
import com.longtailvideo.jwplayer.core.events.dispatchers.PlaylistEventDispatcher;
import com.longtailvideo.jwplayer.core.events.dispatchers.ResizeEventDispatcher;
import com.longtailvideo.jwplayer.core.events.dispatchers.SeekEventDispatcher;
import com.longtailvideo.jwplayer.core.events.dispatchers.ViewabilityEventDispatcher;
import com.longtailvideo.jwplayer.core.events.handlers.PlaybackEventHandler;
import com.longtailvideo.jwplayer.core.events.types.CastingEventType;
import com.longtailvideo.jwplayer.core.events.types.GeneralEventType;
import com.longtailvideo.jwplayer.core.events.types.PlaybackEventType;
import com.longtailvideo.jwplayer.core.events.types.ResizeEventType;
import com.longtailvideo.jwplayer.core.providers.ExoPlayerProvider;
import com.longtailvideo.jwplayer.core.web.JWWebViewClient;
import com.longtailvideo.jwplayer.features.usage.FeatureScanner;
import com.longtailvideo.jwplayer.features.usage.UsedFeature;
import com.longtailvideo.jwplayer.fullscreen.FullscreenController;
import com.longtailvideo.jwplayer.localization.LocalizationConfig;
import com.longtailvideo.jwplayer.pip.PipHandler;
import com.longtailvideo.jwplayer.plugins.RelatedPlugin;
import com.longtailvideo.jwplayer.utils.ClassUtils;
import com.longtailvideo.jwplayer.utils.ConnectionUtil;
import com.longtailvideo.jwplayer.utils.OptionalDependency;
import com.longtailvideo.jwplayer.utils.ScreenUtils;
import com.longtailvideo.jwplayer.utils.SetupConfigBuilder;
import com.longtailvideo.jwplayer.utils.localization.LocalizedStrings;

import java.util.List;

public final class JWPlayerController implements OnResumeObserver, OnDestroyObserver, OnStopObserver, OnPauseObserver, CastingEvents.OnCastListener, VideoPlayerEvents.OnReadyListener, WebResult.Listener, PlayerControl {
    /**
     * Public and read by the lifecycle paths: while true, backgrounding neither pauses nor later
     * resumes local playback. onCast clears it when a session ends in the background.
     */
    public boolean casting;
    private final EventTracker eventTracker;
    private final WebView webView;
    private final JWPlayerView playerView;
    private final PlaybackEventHandler playbackEventHandler;
    private final PlaybackEventDispatcher playbackEvents;
    private final PlaylistEventDispatcher playlistEvents;
    private final SeekEventDispatcher seekEvents;
    private final ViewabilityEventDispatcher viewabilityEvents;
    private final GeneralEventDispatcher generalEvents;
    private final ResizeEventDispatcher internalResizeEvents;
    private final ResizeEventDispatcher externalResizeEvents;
    private final DeviceInfo deviceInfo;
    private final Pinger pinger;
    private final LocalizationConfig localizationConfig;
    private final LocalizedStrings localizedStrings;
    public final PlayerProxy playerProxy;
    public final CommandExecutor executor;
    private final SdkSecrets secrets;
    private final PlayerConfigJsonHelper helper;
    public WebResultHandler webResultHandler;
    private ControlsContainerView controlsContainer;
    private RelatedPlugin relatedPlugin;
    public CastController castController;
    public final ActiveProviderTracker activeProviderTracker;
    private final ExoPlayerProvider imaProvider;
    private final PlaybackController playbackController;
    private final ConnectionUtil connectionUtil;
    private final PlaylistTracker playlistTracker;
    public PipHandler pipController;
    public final PlayerStateHandler playerStateHandler;
    public final FullscreenController fullscreenController;
    public JWWebViewClient webViewClient;
    private ConnectionReporter connectionReporter;
    private FriendlyAdObstructions friendlyAdObstructions;
    private AnalyticsEventHandler analyticsEventHandler;

    /**
     * Cleared by setup; applyPendingProviderChange only pushes the active provider to the proxy
     * while this is true.
     */
    private boolean providerChangePending;
    private final Context context;
    private final LifecycleEventDispatcher lifecycleDispatcher;
    private final Handler uiThreadHandler;
    /**
     * Set by onBackgrounded and cleared by onResume, so the resume logic only applies after a real
     * backgrounding.
     */
    private boolean backgrounded = false;
    /**
     * Player state captured on backgrounding. It is IDLE outside a background period, so a resume
     * with no prior capture never restarts playback.
     */
    private PlayerState lastState = PlayerState.IDLE;
    /**
     * A CLICK_THROUGH reason stops backgrounding from pausing playback; onResume resets this to
     * null.
     */
    public PauseReason pauseReason = null;
    private boolean ready = false;

    /**
     * Subscribes to the four lifecycle events, to cast and ready events, and to web results before
     * any setup runs. Setup only happens here when the config has a playlist; otherwise the caller
     * must call setup later.
     */
    public JWPlayerController(Context context, LifecycleEventDispatcher lifecycleEventDispatcher, Handler uiThreadHandler, WebView webView, JWPlayerView playerView, PlayerConfig playerConfig, PlaybackEventHandler playbackEventHandler, PlaybackEventDispatcher internalPlaybackEventDispatcher, PlaylistEventDispatcher internalPlaylistEventDispatcher, SeekEventDispatcher internalSeekEventDispatcher, ViewabilityEventDispatcher internalViewabilityEventDispatcher, GeneralEventDispatcher internalGeneralEventDispatcher, CastingEventDispatcher internalCastingEventDispatcher, ResizeEventDispatcher internalResizeEventDispatcher, ResizeEventDispatcher externalResizeEventDispatcher, PlayerStateHandler playerStateHandler, FullscreenController fullscreenController, FriendlyAdObstructions friendlyAdObstructions, DeviceInfo deviceInfo, JWWebViewClient jwWebViewClient, Pinger pinger, AnalyticsEventHandler analyticsEventHandler, LocalizationConfig localizationConfig, LocalizedStrings localizedStrings, CommandExecutor executor, JsPlayerProxy playerProxy, EventTracker eventTracker, SdkSecrets sdkSecrets, PlayerConfigJsonHelper playerConfigJsonHelper, WebResultHandler webResultHandler, ControlsContainerView controlsContainerView, RelatedPlugin relatedPlugin, CastController nativeCastController, ActiveProviderTracker activeProviderTracker, ExoPlayerProvider imaExoPlayerProvider, PlaybackController playbackController, ConnectionUtil connectionUtil) {
        this.context = context;
        this.lifecycleDispatcher = lifecycleEventDispatcher;
        this.uiThreadHandler = uiThreadHandler;
        this.webView = webView;
        this.playerView = playerView;
        this.playbackEventHandler = playbackEventHandler;
        this.playbackEvents = internalPlaybackEventDispatcher;
        this.playlistEvents = internalPlaylistEventDispatcher;
        this.seekEvents = internalSeekEventDispatcher;
        this.viewabilityEvents = internalViewabilityEventDispatcher;
        this.generalEvents = internalGeneralEventDispatcher;
        this.internalResizeEvents = internalResizeEventDispatcher;
        this.externalResizeEvents = externalResizeEventDispatcher;
        this.playerStateHandler = playerStateHandler;
        this.fullscreenController = fullscreenController;
        this.friendlyAdObstructions = friendlyAdObstructions;
        this.deviceInfo = deviceInfo;
        this.webViewClient = jwWebViewClient;
        this.pinger = pinger;
        this.analyticsEventHandler = analyticsEventHandler;
        this.localizationConfig = localizationConfig;
        this.localizedStrings = localizedStrings;
        this.executor = executor;
        this.playerProxy = playerProxy;
        this.eventTracker = eventTracker;
        this.secrets = sdkSecrets;
        this.helper = playerConfigJsonHelper;
        this.webResultHandler = webResultHandler;
        this.controlsContainer = controlsContainerView;
        this.relatedPlugin = relatedPlugin;
        this.activeProviderTracker = activeProviderTracker;
        this.imaProvider = imaExoPlayerProvider;
        this.castController = nativeCastController;
        this.playbackController = playbackController;
        this.connectionUtil = connectionUtil;
        lifecycleEventDispatcher.addObserver(LifecycleEvent.ON_PAUSE, this);
        lifecycleEventDispatcher.addObserver(LifecycleEvent.ON_RESUME, this);
        lifecycleEventDispatcher.addObserver(LifecycleEvent.ON_STOP, this);
        lifecycleEventDispatcher.addObserver(LifecycleEvent.ON_DESTROY, this);
        internalCastingEventDispatcher.addListener(CastingEventType.CAST, this);
        internalGeneralEventDispatcher.addListener(GeneralEventType.READY, this);
        this.webResultHandler.listeners.add(this);
        this.playlistTracker = new PlaylistTracker(lifecycleEventDispatcher, internalPlaylistEventDispatcher);
        if (playerConfig.getPlaylist() != null) {
            setup(playerConfig);
        }
    }

    @Override
    public final PlayerProxy getPlayerProxy() {
        return this.playerProxy;
    }

    public final void setup(PlayerConfig playerConfig) {
        PlayerConfig.Builder builder = new PlayerConfig.Builder(playerConfig);
        // castController may be null, in which case the playlist index from the caller's config is
        // kept.
        if (this.castController != null && this.castController.isCasting()) {
            // start from the playlist position of the running cast session
            builder.playlistIndex(this.castController.session.getPlaylistIndex());
        }
        PlayerConfig config = builder.build();
        // Features are scanned before IMA adaptation, so they reflect the config as built here
        // rather than the adapted one.
        UsedFeature[] features = FeatureScanner.scan(config);
        // Both ready flags drop until the next ready event; onReady sets the executor flag back
        // and runs the commands queued in the meantime.
        this.executor.playerReady = false;
        this.ready = false;
        this.providerChangePending = false;
        // The stored config is the one before IMA adaptation, and getConfig returns it. The
        // following stop call requires the active provider to be an ExoPlayerProvider, or the cast
        // throws ClassCastException.
        this.playerStateHandler.config = config;
        ((ExoPlayerProvider) this.activeProviderTracker.getActiveProvider()).stop();
        this.playerStateHandler.reset();
        // Clears the related feed from the previous setup; a new related config is applied only if
        // one is present.
        this.relatedPlugin.feed = null;
        if (config.getRelatedConfig() != null) {
            this.relatedPlugin.setConfig(config.getRelatedConfig());
        }
        OptionalDependency imaDependency = OptionalDependency.IMA;
        // Presence is checked by class name only while it is still unknown. Once found, it stays
        // true on the enum constant for later setups.
        if (!imaDependency.present) {
            imaDependency.present = ClassUtils.isAvailable(imaDependency.className);
        }
        boolean imaAvailable = imaDependency.present;
        OptionalDependency chromecastDependency = OptionalDependency.CHROMECAST;
        if (!chromecastDependency.present) {
            chromecastDependency.present = ClassUtils.isAvailable(chromecastDependency.className);
        }
        boolean chromecastAvailable = chromecastDependency.present;
        if (imaAvailable) {
            // The reassigned config is used both in the script and in the SETUP event below, so
            // both carry the adapted version.
            config = ImaConfigAdapter.adapt(config);
        }
        StringBuilder setupScript = new StringBuilder();
        // The script is the setup call followed by the VPAID callback registration, sent together
        // as one command.
        setupScript.append("playerInstance.setup(" + SetupConfigBuilder.build(config, this.deviceInfo, this.localizationConfig, this.localizedStrings, this.helper, imaAvailable, chromecastAvailable) + ");");
        setupScript.append("vpaidAdSkipWorkaround.registerCallback();");
        // SETUP is dispatched before the script is executed or stored, so listeners see the config
        // before the web player starts setting up.
        this.generalEvents.dispatch(GeneralEventType.SETUP, new SetupEvent(this.playerView.getPlayer(), config));
        executeCommand(setupScript.toString(), features);
    }

    // Without a bridge yet the command is kept as the pending setup command
    private void executeCommand(String command, UsedFeature... usingFeatures) {
        // Only one pending setup command is kept, so a second setup before a bridge exists
        // replaces the first.
        if (executor.bridge == null) {
            executor.queue.setupCommand = new JsCommand(command, true, usingFeatures);
        } else {
            executor.execute(command, true, false, usingFeatures);
        }
    }

    @Override
    public final void onPause() {
        // Pause and stop both run onBackgrounded, so a pause followed by a stop runs it twice and
        // the second run records the state again.
        onBackgrounded();
    }

    @Override
    public final void onStop() {
        onBackgrounded();
    }

    @Override
    public final void onDestroy() {
        // The listener is always removed; only the web view cleanup needs a web view.
        this.webResultHandler.listeners.remove(this);
        // Destroy is posted to the UI thread because WebView methods must run on that thread.
        if (this.webView != null) {
            this.uiThreadHandler.post(() -> this.webView.destroy());
        }
    }

    // Remembers the player state and pauses the web view unless the player is shown in picture-in-picture
    private void onBackgrounded() {
        this.backgrounded = true;
        PipHandler pip = this.pipController;
        // The state is recorded unless the activity is in picture-in-picture. A pip handler with
        // an activity, API 26 or later, pip enabled and the activity in pip mode must all hold to
        // skip it.
        if (pip == null || pip.activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.O || !pip.isPipEnabled() || !pip.activity.isInPictureInPictureMode()) {
            this.lastState = this.playerStateHandler.state;
        }
        if (webView != null) {
            // Unlike the state check above, the web view is paused only when a pip handler exists
            // and the activity is not in picture-in-picture.
            if (pip != null && (pip.activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.O || !pip.isPipEnabled() || !pip.activity.isInPictureInPictureMode())) {
                this.uiThreadHandler.post(() -> this.webView.onPause());
            }
            // Removes the jwplayer.mute entry from the page's localStorage.
            webView.evaluateJavascript("localStorage.removeItem('jwplayer.mute');", null);
        }
        // Pausing is a separate decision that also looks at casting and the pause reason.
        maybePausePlayback();
    }

    @Override
    public final void onResume() {
        if (this.webView != null) {
            this.uiThreadHandler.post(() -> this.webView.onResume());
        }
        // Example: backgrounded while PLAYING and not casting, the resume restarts playback;
        // backgrounded while PAUSED, or while casting, it does not.
        if (this.backgrounded && this.lastState == PlayerState.PLAYING && !this.casting) {
            this.playbackController.play();
        }
        // All background state is reset after the check, so a second onResume does nothing
        // further.
        this.backgrounded = false;
        this.lastState = PlayerState.IDLE;
        this.pauseReason = null;
    }

    @Override
    public final void onCast(CastEvent castEvent) {
        // Only the end of a cast session while backgrounded matters here. Casting is cleared and
        // backgrounding is redone, so the state is recorded and local playback can be paused now
        // that casting no longer prevents it.
        if (this.backgrounded && !castEvent.isActive()) {
            this.casting = false;
            onBackgrounded();
        }
    }

    private void maybePausePlayback() {
        if (!this.casting) {
            PipHandler pip = this.pipController;
            // The pip handler must exist and the activity must not be in picture-in-picture; with
            // no pip handler, playback is not paused here.
            if (pip != null && (pip.activity == null || (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || !pip.isPipEnabled() || !pip.activity.isInPictureInPictureMode()))) {
                // A click-through pause reason leaves playback running in the background.
                if (this.pauseReason != PauseReason.CLICK_THROUGH) {
                    this.playbackController.pause();
                }
            }
        }
    }

    @Override
    public final PlayerConfig getConfig() {
        // Returns the config stored by setup, before IMA adaptation.
        return this.playerStateHandler.config;
    }

    @Override
    public final void setPauseReason(PauseReason pauseReason) {
        this.pauseReason = pauseReason;
    }

    @Override
    public final void setCuePoints(List<CueMarker> cuePoints) {
        // An empty list is ignored and does not clear cues already set; a null list throws
        // NullPointerException.
        if (cuePoints.isEmpty()) {
            return;
        }
        this.playerProxy.getModel().setCues(cuePoints);
    }

    @Override
    public final void applyPendingProviderChange() {
        // Acts only after a pending change is flagged, and clears the flag so the change is
        // applied once.
        if (this.providerChangePending) {
            this.playerProxy.setProvider(this.activeProviderTracker.getActiveProvider().getProviderId());
            this.providerChangePending = false;
        }
    }

    public final void setFullscreen(boolean fullscreen) {
        this.fullscreenController.setFullscreen(fullscreen);
        // Resize events are dispatched here only when the player is in the ERROR state, to both
        // the internal and external dispatchers. The model's fullscreen value is set in every
        // case.
        if (this.playerView.getPlayer().getState() == PlayerState.ERROR) {
            this.internalResizeEvents.dispatch(ResizeEventType.FULLSCREEN, new FullscreenEvent(this.playerView.getPlayer(), fullscreen));
            this.externalResizeEvents.dispatch(ResizeEventType.FULLSCREEN, new FullscreenEvent(this.playerView.getPlayer(), fullscreen));
        }
        this.playerProxy.getModel().set("fullscreen", fullscreen);
    }

    @Override
    public final void onReady(ReadyEvent readyEvent) {
        // The executor is marked ready before the queue is drained.
        this.executor.playerReady = true;
        this.controlsContainer.setVisibility(View.VISIBLE);
        // run the commands that were queued before the player was ready
        CommandQueue queue = this.executor.queue;
        // Each queued command runs through the queue's own executor, then the list is emptied so
        // none runs twice.
        for (JsCommand command : queue.commands) {
            queue.executor.execute(command.command, command.persistent, true, command.features);
        }
        queue.commands.clear();
        // Screen size is only measured from an Activity context; other contexts leave it
        // unreported.
        if (context instanceof Activity) {
            this.pinger.setScreenSize(ScreenUtils.format(ScreenUtils.getScreenSize((Activity) context)));
        }
        // Created once, on the first ready event, and reused after later setups.
        if (this.connectionReporter == null) {
            this.connectionReporter = new ConnectionReporter(this.context, this.lifecycleDispatcher, this.pinger);
        }
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // 0 = no network, 1 = other, 2 = mobile, 3 = wifi
        int networkType;
        // A null active network means no connection.
        if (activeNetworkInfo == null) {
            networkType = 0;
        } else {
            int type = activeNetworkInfo.getType();
            // TYPE_MOBILE, TYPE_MOBILE_DUN and TYPE_MOBILE_HIPRI all count as mobile; WiFi and
            // other types are told apart after that.
            if (type != ConnectivityManager.TYPE_MOBILE) {
                if (type == ConnectivityManager.TYPE_WIFI) {
                    networkType = 3;
                } else if (type != ConnectivityManager.TYPE_MOBILE_DUN && type != ConnectivityManager.TYPE_MOBILE_HIPRI) {
                    networkType = 1;
                } else {
                    networkType = 2;
                }
            } else {
                networkType = 2;
            }
        }
        // The local codes are remapped for the Pinger: other 1 becomes 0, mobile 2 becomes 3, wifi
        // 3 becomes 2, and no network 0 becomes 1. For example, a WiFi connection is reported as
        // 2.
        if (networkType != 1) {
            if (networkType != 2) {
                if (networkType != 3) {
                    this.pinger.setConnectionType(1);
                } else {
                    this.pinger.setConnectionType(2);
                }
            } else {
                this.pinger.setConnectionType(3);
            }
        } else {
            this.pinger.setConnectionType(0);
        }
        if (this.analyticsEventHandler != null) {
            // Tracked only when an analytics handler was supplied.
            this.analyticsEventHandler.tracker.track("se");
        }
    }

    @Override
    public final void dispatchLoadingBuffer() {
        // Dispatched on the internal playback dispatcher with IDLE and a LOADING reason.
        this.playbackEvents.dispatch(PlaybackEventType.BUFFER, new BufferEvent(this.playerView.getPlayer(), PlayerState.IDLE, BufferReason.LOADING));
    }
}
