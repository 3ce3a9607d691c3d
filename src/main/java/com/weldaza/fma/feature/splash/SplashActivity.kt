package com.weldaza.fma.feature.splash

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.TranslateAnimation
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.preference.PreferenceManager
import auxlogging.AuxiliaryEventLogger
import com.weldaza.fma.core.domain.interactor.IsMixpanelEnabled
import com.weldaza.fma.core.domain.interactor.ReportForcedLogoutEvents
import com.weldaza.fma.core.feature.analytics.mixpanel.MixpanelLogger
import com.weldaza.fma.core.flags.DevelopmentFlags
import com.weldaza.fma.feature.common.activity.BmaAppCompatActivity
import com.weldaza.fma.feature.notifications.domain.interactors.CheckAndRestoreRegisterDeviceStatus
import com.weldaza.fma.feature.splash.domain.interactor.InitializeApplicationData
import com.weldaza.fma.geofence.GeofenceRegistrationReceiver
import com.weldaza.fma.model.Visit
import com.weldaza.fma.model.views.ReviewEvent
import com.weldaza.fma.util.Analytics
import com.weldaza.fma.util.AppInitializer
import com.weldaza.fma.util.DeepLink
import com.weldaza.fma.util.DeviceTokenStore
import com.weldaza.fma.util.DialogHelper
import com.weldaza.fma.util.KeyValueParam
import com.weldaza.fma.util.NotificationSettingsHelper
import com.weldaza.fma.util.PermissionUtils
import com.weldaza.fma.util.PlayStoreUtil
import com.weldaza.fma.util.RemoteConfigReader
import com.weldaza.gethotyoga.R
import com.mindbodyonline.gatekeeper.GateKeeper
import com.mindbodyonline.gatekeeper.PermissionEvent
import corelogging.CoreEventLogger
import app.databinding.SplashBinding
import eventlogging.EventLoggers
import app.analytics2.ExperimentEventLogger
import json.JsonHelper
import logging.AppLog
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import playservices.PlayServicesChecker
import app.auth.state.LoginState
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SplashActivity : BmaAppCompatActivity() {

    internal lateinit var dialogHelper: DialogHelper
    internal val viewModel: SplashViewModel by viewModel()

    /**
     * Whether [onResume] is being called for the first time.
     */
    private var firstResume = true
    private val geofenceReportForcedLogoutEvents: ReportForcedLogoutEvents by inject()
    private val mixpanelEnabledCheck: IsMixpanelEnabled by inject()
    private val remoteConfigReader: RemoteConfigReader by inject()
    private val deviceTokenStore: DeviceTokenStore by inject()
    private val checkAndRestoreRegisterDeviceStatus: CheckAndRestoreRegisterDeviceStatus by inject()

    // Included Visits
    internal var visitCheckIn: Visit? = null
    internal var startAction: String? = null
    internal var reviewEvent: ReviewEvent? = null
    internal var deepLink: DeepLink? = null

    // Web Link
    internal var webLink: Uri? = null
    // Notifications
    private var extraMessage: String? = null
    private lateinit var binding: SplashBinding
    private var watermarkHidden = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // initialize the application
        AppInitializer.initialize(this, viewModel.currentOwnerId())

        // register the event loggers
        EventLoggers.clear()
        EventLoggers.add(CoreEventLogger())
        EventLoggers.add(AuxiliaryEventLogger())
        if (DevelopmentFlags.LAUNCH_DARKLY.isEnabled()) {
            EventLoggers.add(
                ExperimentEventLogger()
            )
        }

        if (mixpanelEnabledCheck.invoke()) {
            val mixpanel = MixpanelLogger()
            EventLoggers.add(mixpanel)
            AppLog.tag("BMA Mixpanel").debug("Adding Mixpanel Logger")
            mixpanel.initialize(
                viewModel.currentOwnerId().toString(),
                getString(R.string.bma_app_name),
                AppInitializer.getDeviceId()
            )
        }

        geofenceReportForcedLogoutEvents.invoke()

        binding = SplashBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)

        binding.watermark.setColorFilter(
            ContextCompat.getColor(this, R.color.watermarkColor),
            PorterDuff.Mode.MULTIPLY
        )

        dialogHelper = DialogHelper(this)

        val bundle = intent.extras
        if (bundle != null) {
            // handle any arguments that are being passed in
            viewModel.handleBundleArgs(bundle)

            // Message passed along when the app is launched from a push notification.
            val pushContent = bundle.getString("com.weldaza.fma.messaging.EXTRA_MESSAGE")
            extraMessage = pushContent

            // handle included check-in...
            visitCheckIn = if (Build.VERSION.SDK_INT >= 33) {
                @Suppress("DEPRECATION")
                bundle.getParcelable("AlarmReceiver.EXTRA_VISIT_CHECK_IN", Visit::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getParcelable("AlarmReceiver.EXTRA_VISIT_CHECK_IN")
            }

            // Handle included visit reviews
            startAction = bundle.getString("StartAction")
            if ("visitReview" == startAction) {
                val pushReviewEventString = bundle.getString("ReviewEvent")
                reviewEvent =
                    JsonHelper.fromJson(pushReviewEventString, ReviewEvent::class.java)
            }
        }

        /*
         * In Android T+, the user needs to allow the push notification permission explicitly.
         * When app launches, we need to show a dialog asking for this permission.
         *
         *  This GateKeeper call below links the class to request permissions with the LiveData.
         *  When new updates are posted to the LiveData, the permission observer is called.
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val permissions = arrayOf("android.permission.POST_NOTIFICATIONS")
            val classContext = javaClass.simpleName
            GateKeeper.registerForPermissionResults(this, classContext, this, this)
            GateKeeper.initPermissionLiveData(this, classContext, this)
            val liveData =
                GateKeeper.getPermissionLiveData()[classContext] as MutableLiveData<PermissionEvent>?

            if (liveData != null) {
                liveData.observe(
                    this,
                    Observer(SplashActivityOnCreateInlinedObservePermissionClosure(permissions, this))
                )
            }
        }

        // handle the deep link Action
        handleDeepLink()

        handleWebLink()

        viewModel.dispatchIntent(intent)

        // update the notification reminder counter
        checkNotificationReminder()
    }

    private fun handleWebLink() {
        val intent = this.intent
        if (intent != null && intent.action == "notification::wap::socialpush") {
            val linkString = intent.extras?.getString("webLink")
            if (linkString != null) {
                webLink = linkString.toUri()
            }
        }
    }

    private fun handleDeepLink() {
        var dataUri: Uri? = null
        val intent = this.intent
        if (intent != null) {
            if (intent.action == "notification::wap::socialpush") {
                val deepLink = intent.extras?.getString("deepLink")
                if (deepLink != null) {
                    dataUri = deepLink.toUri()
                }
            } else {
                dataUri = intent.data
            }

            if (dataUri != null) {
                val deepLink = DeepLink(dataUri)
                if (deepLink.isValid()) {
                    this.deepLink = deepLink
                    viewModel.checkInVisit(
                        deepLink.getSiteId(),
                        deepLink.getLocationId()
                    )
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // we will only track the Launch Event if the extra message was read from the intent;
        // otherwise this device was 'launched' because the user tapped the app icon from the
        // Home screen
        if (extraMessage != null) {
            val analytics = Analytics.getInstance()
            analytics.trackEvent("LaunchedFromNotification")
        }

        // Some API levels require a special permission before sending push notifications to
        // the client.  Lets sprinkle that dialog into our user interface now...
        if (firstResume) {
            firstResume = false
            checkNotificationPermission()
        }
    }

    private fun finishOnClickListener(): DialogInterface.OnClickListener {
        return DialogInterface.OnClickListener { _, _ -> finish() }
    }

    private fun observeInitState() {
        viewModel.stateLiveData.observe(this) { state ->
            when (state) {
                LoginState.Idle -> {
                    dialogHelper.showInitializationErrorDialog(
                        finishOnClickListener()
                    )
                }
                is LoginState.Error -> {
                    onServerRequestError(state.cause)
                }
                LoginState.Loading -> null
                LoginState.LoggedOut -> {
                    dialogHelper.showInitializationErrorDialog(
                        finishOnClickListener()
                    )
                }

                is LoginState.Ready -> {
                    goNextScreen(state)
                }
                is LoginState.Locked -> {
                    goNextScreen(state)
                }
                LoginState.Expired -> {
                    handleNetworkCheck()
                }

                LoginState.Done -> {
                    showUpdateDialog()
                }
                LoginState.Verifying -> {
                    goNextScreen(state)
                }
            }
        }

        viewModel.initializeApplication(InitializeApplicationData.InitializeTrigger.FromInitialState())
    }

    private fun onServerRequestError(exception: Throwable?) {
        if (exception != null) {
            AppLog.error(Throwable(exception), "onServerRequestError: when trying to start application")
        } else {
            AppLog.error(Throwable(), "onServerRequestError: when trying to start application. Error was null.")
        }
        dialogHelper.showServerErrorDialog(finishOnClickListener())
    }

    private fun goNextScreen(initState: LoginState) {
        if (PermissionUtils.hasLocationPermission(this)) {
            // We need to kick off the geofence registration.
            val geofenceIntent = Intent(
                this,
                GeofenceRegistrationReceiver::class.java
            )
            geofenceIntent.action = "com.weldaza.gethotyoga.GEOFENCE_REGISTER"
            sendBroadcast(geofenceIntent)
        }

        // we need to make sure we do something after we process the animation
        animateWatermarkThen(SplashActivityGoNextScreenClosure(initState, this))
    }

    private fun handleNetworkCheck() {
        if (PlayStoreUtil.isPlayStoreAvailable(this@SplashActivity)) {
            val listener = DialogInterface.OnClickListener { dialog, which ->
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    // Navigate to Play Store
                    dialog.dismiss()
                    openPlayStore()
                } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                    // Cancel and continue the initialization.
                    dialog.dismiss()
                    viewModel.initializeApplication(
                        InitializeApplicationData.InitializeTrigger.FromInitialState(true)
                    )
                }
            }

            dialogHelper.showOptionalUpdateDialog(listener)
        } else {
            viewModel.initializeApplication(InitializeApplicationData.InitializeTrigger.FromInitialState(true))
        }
    }

    private fun showUpdateDialog() {
        val listener = DialogInterface.OnClickListener listener@{ dialog, which ->
            // launch the install screen
            if (which != DialogInterface.BUTTON_POSITIVE) {
                return@listener
            }

            dialog.dismiss()
            openPlayStore()
        }

        dialogHelper.showRequiredUpdateDialog(listener)
    }

    private fun openPlayStore() {

        val goToMarket: Intent?
        val uri = String.format(
            Locale.US,
            "market://details?id=%1\$s",
            "com.weldaza.gethotyoga"
        )
            .toUri()
        goToMarket = Intent(Intent.ACTION_VIEW, uri)

        // Try to dispatch the intent to start the Google Play activity.  If this
        // activity isn't present, then we should not allow the user to proceed.
        if (goToMarket.resolveActivity(packageManager) != null) {
            startActivity(goToMarket)
        } else {
            AppLog.debug("No Intent available to handle action")
            finish()
        }
    }

    private fun showFirstTimeNotificationDialog() {
        val listener = DialogInterface.OnClickListener listener@{ _, which ->
            val preferences = PreferenceManager.getDefaultSharedPreferences(this)
            preferences.edit().putBoolean("SplashActivity.FIRST_TIME_NOTIFICATION_PERMISSION", true).apply()
            if (!DevelopmentFlags.MPNS_NOTIFICATIONS.isEnabled()) {
                val positiveButtonClicked = which == DialogInterface.BUTTON_POSITIVE
                onPushPermissionResult(positiveButtonClicked)
            } else {
                observeInitState()
            }
        }
        dialogHelper.showNotificationOptInDialog(listener)
    }

    internal fun handlePermissionResult(granted: Boolean) = onPushPermissionResult(granted)

    /**
     * With MPNS push, after the member's answer to the notification permission: the device's push registration
     * follows the answer (registered at the selected studio with the token Firebase gave, or left out), then the
     * start goes on.
     */
    internal fun showNotificationPrompt() {
        CoroutineScope(Dispatchers.IO).launch { checkAndRestoreRegisterDeviceStatus() }
        observeInitState()
    }

    /**
     * Handles permission response
     * @param shouldRegister is allowed push registration
     */
    private fun onPushPermissionResult(shouldRegister: Boolean) {
        val enabled: Boolean
        if (shouldRegister) {
            enabled = true
            val analytics = Analytics.getInstance()
            analytics.trackEvent(
                "PushNotificationAccepted"
            )
            NotificationSettingsHelper.registerForPush(
                this,
                true
            )
        } else {
            enabled = false
            val analytics = Analytics.getInstance()
            analytics.trackEvent(
                "PushNotificationDenied"
            )
            NotificationSettingsHelper.unregisterFromPush(this)
        }

        val userPreferences = PreferenceManager.getDefaultSharedPreferences(this)
        userPreferences.edit().putBoolean(getString(R.string.preference_key_notification), enabled)
            .apply()
        observeInitState()
    }

    private fun checkNotificationPermission() {
        if (!areNotificationsSupported()) {
            return
        }

        val userPreferences = PreferenceManager.getDefaultSharedPreferences(this)
        val registerPushKey = getString(R.string.preference_key_notification)
        if (userPreferences.getBoolean(registerPushKey, false)) {
            // If MPNS push notifications are not enabled, register again just in case the
            // user has subsequently gone to settings and disabled the notifications.
            if (!DevelopmentFlags.MPNS_NOTIFICATIONS.isEnabled()) {
                NotificationSettingsHelper.registerForPush(this, false)
            }

            observeInitState()
        } else {
            // We need to introduce this application to the user and ask if they are willing to
            // turn on notifications.  If they are, then we should get a token...
            if (Build.VERSION.SDK_INT >= 33) {
                GateKeeper.setPermissionRationale(this, Manifest.permission.POST_NOTIFICATIONS) { permission, onDismiss ->
                    dialogHelper.showNotificationPermissionDialog { _, _ -> onDismiss(arrayOf(permission)) }
                }
            } else {
                // For pre-android T
                val checkBox = "SplashActivity.FIRST_TIME_NOTIFICATION_PERMISSION"
                if (!userPreferences.getBoolean(checkBox, false)) {
                    // show a dialog to ask about notifications.. this will also kick off the
                    // behavior to update the client state and launch the home screen
                    showFirstTimeNotificationDialog()
                } else {
                    observeInitState()
                }
            }
        }
    }

    private fun areNotificationsSupported(): Boolean {
        val googleAPI = PlayServicesChecker.getInstance()
        val result = googleAPI.checkAvailability(this)
        // 0 means Play Services are available
        if (result != 0) {
            if (googleAPI.isUserResolvableError(result)) {
                showNotificationsMessage(R.string.gcm_disabled_notifications)
            } else {
                showNotificationsMessage(R.string.gcm_unsupported_notifications)
            }
            return false
        }
        return true
    }

    private fun showNotificationsMessage(message: Int) {
        dialogHelper.showDontShowAgainDialog(
            R.string.sorry,
            message,
            "SplashActivity.DONT_SHOW_AGAIN_PREF"
        ) { _ -> observeInitState() }
    }

    /**
     * Starts an animation and calls back to the client when the animation ends.
     *
     * @param view the view to slide out
     * @param animationListener gets called back after the animation ends
     */
    private fun startSlideOutAnimation(
        view: View,
        animationListener: Animation.AnimationListener
    ) {
        val anim =
            TranslateAnimation(0f, 0f, 0f, (view.height * 2).toFloat())
        anim.interpolator = DecelerateInterpolator()
        anim.duration =
            resources.getInteger(android.R.integer.config_mediumAnimTime)
                .toLong()
        anim.setAnimationListener(animationListener)
        view.startAnimation(anim)
    }

    /**
     * Slides the watermark out and runs [nextScreenAction] when the animation ends.
     */
    private fun animateWatermarkThen(nextScreenAction: () -> Unit) {
        val animationListener: Animation.AnimationListener = object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                watermarkHidden = !watermarkHidden
            }

            override fun onAnimationEnd(animation: Animation) {
                binding.watermark.visibility = if (watermarkHidden) View.GONE else View.VISIBLE
                nextScreenAction()
            }

            override fun onAnimationRepeat(animation: Animation) {}
        }
        startSlideOutAnimation(binding.watermark, animationListener)
    }

    private fun checkNotificationReminder() {
        // Check if the notifications are granted
        val isNotificationGranted = PermissionUtils.hasNotificationPermission(this)

        if (DevelopmentFlags.NOTIFICATIONS_REMINDER_V1.isEnabled() && !isNotificationGranted) {
            val reminderFlag =
                remoteConfigReader.invoke(
                    "notificationReminderV1"
                )

            if (reminderFlag == null) {
                deviceTokenStore.save(
                    KeyValueParam("notificationReminderV1", "1")
                )
            } else if (reminderFlag != "-1") {
                val nextCount = reminderFlag.toInt() + 1
                deviceTokenStore.save(
                    KeyValueParam(
                        "notificationReminderV1",
                        nextCount.toString()
                    )
                )
            }
        }
    }

    companion object
}
