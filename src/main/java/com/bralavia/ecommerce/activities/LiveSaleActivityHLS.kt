/*
 * Shows a full-screen HLS live stream in an ExoPlayer view with no playback controls, only a back
 * button and a mute toggle, and keeps the music-stream volume in step with the activity lifecycle.
 * onCreate wires the view, the mute button, its starting icon and two broadcast receivers. onStart
 * builds or re-prepares the player through initializePlayer, which turns the URL into an
 * HlsMediaSource via buildMediaSource. The player's listener shows the loading view while idle or
 * buffering, hides it otherwise, and logs track names once playback starts. onStop lowers or mutes
 * the music stream, and onStart and releasePlayer restore it from oldVolume; connectivity
 * callbacks show an indefinite snackbar when the network drops and re-prepare a stream that is not
 * playing when it returns.
 */
package com.bralavia.ecommerce.activities

import android.content.Context
import android.content.IntentFilter
import android.media.AudioManager
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build.VERSION
import android.os.Build.VERSION_CODES
import android.os.Bundle
import android.os.StrictMode
import android.os.StrictMode.ThreadPolicy
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.MappingTrackSelector
import com.google.android.exoplayer2.ui.DefaultTrackNameProvider
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.delegates.VolumeDelegate
import com.bralavia.ecommerce.internetconnectionsstatus.InternetConnectionReceiver
import com.bralavia.ecommerce.utils.VideoVolumeKeyReceiver
import com.bralavia.ecommerce.videoloading.MNOLoadingView

/**
 * Implements VolumeDelegate and InternetConnectionReceiver's listener interface so the two
 * receivers can call back into this activity. playWhenReady, currentWindow and playbackPosition
 * are written by releasePlayer and read back by initializePlayer.
 */
class LiveSaleActivityHLS : BaseActivity(), VolumeDelegate,
    InternetConnectionReceiver.ConnectivityReceiverListener {

    private lateinit var playerView: PlayerView
    /**
     * Null until the first initializePlayer and again after releasePlayer; onStart and
     * playByNetworkStatus use null to tell a first start from a restart.
     */
    private var player: SimpleExoPlayer? = null
    private var playWhenReady = true
    private var currentWindow = 0
    private var playbackPosition = 0L
    /**
     * Assigned only together with a new player, so eventListener, which fires only for a built
     * player, reads it after it is set.
     */
    private lateinit var trackSelector: DefaultTrackSelector
    /**
     * Music-stream level to return to after a mute; 0 means no level is known, and each restore
     * then uses half the maximum instead.
     */
    private var oldVolume:Int = 0
    /**
     * The no-connection snackbar currently shown, if any; replaced on each showSnackBar and
     * dismissed by hideSnackBar.
     */
    private var snackBar: Snackbar? = null
    // Kept so that onDestroy can unregister them.
    private var connectivityReceiver: InternetConnectionReceiver? = null
    private var testBroadcastReceiver: VideoVolumeKeyReceiver? = null
    /**
     * Read from the launching intent under the LIVE_STREAM_URL key on first access and cached;
     * when the extra is absent the fixed fallback address is used, so the value is never null.
     */
    private val liveStreamUrl by lazy { intent.getStringExtra(LIVE_STREAM_URL) ?: "https://player.vimeo.com/external/VIDEO_ID.m3u8?s=VIMEO_SIGNATURE" }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_live_sale_hls)
        // Hides the status bar; onStart sets the same flag again when it restarts an existing
        // player on API 24+.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_FULLSCREEN
        // FLAG_SECURE keeps the window's content out of screenshots, screen recordings and
        // non-secure displays.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE)
        // The steps run in order and share one catch, so an exception in any of them silently
        // skips the steps after it. playerStartUp must come first because it assigns playerView,
        // which initializePlayer in onStart uses.
        try {
            playerStartUp()
            startReceiver()
            checkVolume()
            registerVolumeControl()
            onClick()
        } catch (e:Exception) { }
    }

    private fun startReceiver() {
        val intentFilter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        connectivityReceiver = InternetConnectionReceiver()
        registerReceiver(connectivityReceiver,intentFilter)
    }

    private fun onClick() {
        // Wires the floating back button to the same handling as the system back key.
        findViewById<FloatingActionButton>(R.id.btnBack).setOnClickListener {
            onBackPressed()
        }
    }

    /**
     * Overrides BaseActivity's hook with no view; loading on this screen is shown by the
     * MNOLoadingView toggled in showVideoLoading and hideVideoLoading.
     */
    override fun getDefaultProgressBar(): View? {
        return null
    }

    private fun playerStartUp() {
        val policy: ThreadPolicy = ThreadPolicy.Builder().permitAll().build()
        StrictMode.setThreadPolicy(policy)
        playerView = findViewById(R.id.video_view)
        // Turns off ExoPlayer's built-in controls, so playback cannot be paused or sought from the
        // screen.
        playerView.useController = false
        val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // Captures the starting level so the first unmute has a value to return to.
        oldVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        // Toggles mute. From API 23 on, muting is done by volume: an audible level is saved into
        // oldVolume and the stream is then set to -100 with flags 0, so no system volume panel is
        // shown. Unmuting restores oldVolume, or half the maximum if it is 0, for example 15 / 2 =
        // 7. Below API 23 it uses setStreamMute and decides only by whether the volume reads 0.
        findViewById<ImageButton>(R.id.btnMute).setOnClickListener {
            val volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
            if (VERSION.SDK_INT >= VERSION_CODES.M) {
                if (!audioManager.isStreamMute(AudioManager.STREAM_MUSIC) && volume != 0) {
                    oldVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,-100, 0)
                    findViewById<ImageButton>(R.id.btnMute).setImageDrawable(ContextCompat.getDrawable(applicationContext,
                        R.drawable.ic_baseline_volume_off_24))
                } else {
                    findViewById<ImageButton>(R.id.btnMute).setImageDrawable(ContextCompat.getDrawable(applicationContext,
                        R.drawable.ic_baseline_volume_up_24))
                    if (oldVolume == 0) {
                        // Set to half volume
                        oldVolume =
                            audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2
                    }
                    // Set the volume back to what it was before it was muted
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,oldVolume, 0)
                }
            } else {
                if (volume == 0) {
                    findViewById<ImageButton>(R.id.btnMute).setImageDrawable(ContextCompat.getDrawable(
                        applicationContext,
                        R.drawable.ic_baseline_volume_up_24))
                    audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false)
                } else {
                    audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true)
                    findViewById<ImageButton>(R.id.btnMute).setImageDrawable(ContextCompat.getDrawable(
                        applicationContext,
                        R.drawable.ic_baseline_volume_off_24))
                }
            }
        }
    }

    /**
     * Registered for the volume-changed broadcast by its literal action name; the receiver is
     * constructed with this activity, whose onChangedVolume has an empty body.
     */
    private fun registerVolumeControl() {
        testBroadcastReceiver = VideoVolumeKeyReceiver(this)
        val intentFilter = IntentFilter()
        intentFilter.addAction("android.media.VOLUME_CHANGED_ACTION")
        registerReceiver(testBroadcastReceiver, intentFilter)

    }

    /**
     * Sets the mute button's starting icon from the current stream state; from API 23 either the
     * muted flag or a zero volume shows the off icon.
     */
    private fun checkVolume() {
        val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        if(VERSION.SDK_INT >= VERSION_CODES.M){
            if (audioManager.isStreamMute(AudioManager.STREAM_MUSIC) || volume == 0) {
                findViewById<ImageButton>(R.id.btnMute).setImageDrawable(ContextCompat.getDrawable(
                    applicationContext,
                    R.drawable.ic_baseline_volume_off_24))
            }
            else {
                findViewById<ImageButton>(R.id.btnMute).setImageDrawable(ContextCompat.getDrawable(applicationContext,
                    R.drawable.ic_baseline_volume_up_24))
            }
        } else {
            // Below API 23 a muted stream reads volume 0, so the icon follows the volume alone.
            if (volume == 0) {
                findViewById<ImageButton>(R.id.btnMute).setImageDrawable(ContextCompat.getDrawable(
                    applicationContext,
                    R.drawable.ic_baseline_volume_off_24))
            }
            else {
                findViewById<ImageButton>(R.id.btnMute).setImageDrawable(ContextCompat.getDrawable(
                    applicationContext,
                    R.drawable.ic_baseline_volume_up_24))
            }
        }
    }

    /**
     * A null URL returns without effect. The media source is built on every call, but the player
     * and track selector only when player is null, so a restart re-prepares the existing player
     * with a fresh source.
     */
    private fun initializePlayer(url: String?) {
        if(url == null){
            return
        }

        val hlsUri = Uri.parse(url)
        val mediaSource: MediaSource = buildMediaSource(hlsUri)
        if(player == null){
            trackSelector = DefaultTrackSelector(this)
            // Lets the selector switch between video renditions even when the switch cannot be
            // seamless.
            trackSelector.setParameters(
                trackSelector.buildUponParameters()
                    .setAllowVideoNonSeamlessAdaptiveness(true)
            )

            player = SimpleExoPlayer.Builder(this).setTrackSelector(trackSelector).build()
        }
        // The log tag is the intent-extra key string.
        player?.run { Log.d(Companion.LIVE_STREAM_URL,url)
            playerView.player = this
            // this@ is needed because inside run the bare name is the player's own playWhenReady;
            // the activity's saved flag is copied onto the player.
            playWhenReady = this@LiveSaleActivityHLS.playWhenReady
            // Seeks to the window and position saved by releasePlayer, which are 0 and 0L until
            // then; prepare is told not to reset position or state, so that seek is kept.
            seekTo(currentWindow,playbackPosition)
            prepare(mediaSource,false,false)
            playerView.visibility = View.VISIBLE
            addListener(eventListener)
        }
    }


    /**
     * Once playing, logs the track names of renderer index 2 through getTracks; nothing is logged
     * while no track mapping exists.
     */
    private val eventListener = object : Player.EventListener {
        override fun onIsPlayingChanged(isPlaying: Boolean) {
            super.onIsPlayingChanged(isPlaying)
            if(isPlaying){
                val info: MappingTrackSelector.MappedTrackInfo? = trackSelector.currentMappedTrackInfo

                if(info != null){
                    val rendererType = getRendererType(info, 2)
                    val trackGroupArray = getTrackGroups(info, 2)
                    if (rendererType == C.TRACK_TYPE_AUDIO) {
                        val support: Int = getTypeSupport(info, 2)
                    }

                    getTracks(trackGroupArray)
                }
            }
        }

        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            // Idle and buffering show the loading view; ready, ended and any other state hide it,
            // so a stream that finishes leaves no spinner.
            when (playbackState) {
                Player.STATE_IDLE -> {
                    showVideoLoading()

                }
                Player.STATE_BUFFERING ->{
                    showVideoLoading()

                }
                Player.STATE_READY -> {
                    hideVideoLoading()
                }
                Player.STATE_ENDED -> {
                    hideVideoLoading()
                }
                else -> {
                    hideVideoLoading()
                }
            }
        }
    }



    /**
     * Walks every group and every format in it, logging each name under RENDER_TAG; a null array
     * logs nothing. A new DefaultTrackNameProvider is created for each format.
     */
    fun getTracks(tracks: TrackGroupArray?) {

        if (tracks != null) {
            for (i in 0 until tracks.length) {
                for (j in 0 until tracks[i].length) {
                    val name =
                        DefaultTrackNameProvider(resources).getTrackName(tracks[i].getFormat(j))
                    Log.d("RENDER_TAG", "track item $i: trackName: $name")
                }
            }
        }
    }

    /**
     * This and the two helpers below pass straight through to MappedTrackInfo for the given
     * renderer index.
     */
    private fun getRendererType(mappedTrackInfo: MappingTrackSelector.MappedTrackInfo, rendererIndex: Int): Int {
        return mappedTrackInfo.getRendererType(rendererIndex)
    }

    private fun getTrackGroups(
        mappedTrackInfo: MappingTrackSelector.MappedTrackInfo,
        rendererIndex: Int,
    ): TrackGroupArray {
        return mappedTrackInfo.getTrackGroups(rendererIndex)
    }

    private fun getTypeSupport(
        mappedTrackInfo: MappingTrackSelector.MappedTrackInfo,
        rendererIndex: Int,
    ): Int {
        return mappedTrackInfo.getTypeSupport(rendererIndex)
    }



    /**
     * HLS source over a default data source; the second argument is the user agent string sent
     * with requests.
     */
    private fun buildMediaSource(uri: Uri): MediaSource {

        val dataSourceFactory = DefaultDataSourceFactory(this, "exoplayer-codelab")
        return HlsMediaSource.Factory(dataSourceFactory).createMediaSource(uri)
    }

    /**
     * Saves playWhenReady, position and window before release so initializePlayer can resume from
     * them, then clears player so the next start builds a new one. The volume restore runs even
     * when no player exists: a saved oldVolume of 0 becomes half the maximum, for example 7 when
     * the maximum is 15.
     */
    private fun releasePlayer() {
        player?.run {
            this@LiveSaleActivityHLS.playWhenReady = playWhenReady
            playbackPosition = currentPosition
            currentWindow = currentWindowIndex
            release()
            player = null
        }
        val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        if (oldVolume == 0) {
            // Set to half volume
            oldVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2
        }
        // Set the volume back to what it was before it was muted
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,oldVolume, 0)
        // Below API 23 onStop mutes the stream instead, so that is undone too.
        if (VERSION.SDK_INT < VERSION_CODES.M) audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false)

    }

    private fun hideVideoLoading() {
        try {
            findViewById<MNOLoadingView>(R.id.video_loading)?.visibility = View.GONE
        } catch (e: Exception) {
        }
    }

    private fun showVideoLoading() {
        try {
            findViewById<MNOLoadingView>(R.id.video_loading)?.visibility = View.VISIBLE
        } catch (e: Exception) {
        }
    }

    public override fun onStart() {
        super.onStart()
        // On API 24+ with a player already built, the volume is restored and the stream is rebuilt
        // only if it is not playing. Otherwise, including the first start when player is null, a
        // player is always initialized; below API 24 a player that exists has been stopped, so
        // onStop's mute is undone first.
        if (VERSION.SDK_INT >= VERSION_CODES.N && player != null) {
            player?.run {
                val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
                if (oldVolume == 0) {
                    // Set to half volume
                    oldVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2
                }
                // Set the volume back to what it was before it was muted
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,oldVolume, 0)
                try {
                    if (player != null) {
                        // isPlaying is false after a pause or while buffering, and in that case
                        // the existing player is re-prepared with a new source.
                        if (player?.isPlaying == false) {
                            initializePlayer(liveStreamUrl)
                        }
                    }
                } catch (e: Exception) {
                }
                // Reapplies the fullscreen flag from onCreate on each restart of an existing
                // player.
                window.decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_FULLSCREEN
            }
        } else {
            if (player != null) {
                val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
                if (VERSION.SDK_INT >= VERSION_CODES.M) {
                    if (oldVolume == 0) {
                        oldVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2
                    }
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,oldVolume, 0)
                } else {
                    audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false)
                }
            }
            initializePlayer(liveStreamUrl)
        }
    }

    /**
     * Runs on each stop, not only when finishing: from API 23 the stream volume is set to -100,
     * otherwise the stream is muted. oldVolume is not updated here, so later restores return to
     * the level saved at startup or at the last mute, not the level at stop time.
     */
    public override fun onStop() {
        super.onStop()
        val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        if(VERSION.SDK_INT >= VERSION_CODES.M){
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,-100, 0)
        }else{
            audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true)
        }

    }

    public override fun onDestroy() {
        super.onDestroy()
        // The player is released, and the volume restored, on every API level.
        Log.d(LIVE_LIFECYCLE,"ON DESTROY")
        releasePlayer()
        // A receiver stays null if onCreate's try stopped before registering it, and then no
        // unregister is attempted for it.
        connectivityReceiver?.let { unregisterReceiver(it) }
        testBroadcastReceiver?.let { unregisterReceiver(it) }
    }

    /**
     * Does nothing, so the mute icon is not updated when hardware keys change the volume.
     */
    override fun onChangedVolume() {}


    //Network

    override fun onResume() {
        super.onResume()
        try {
            // Runs on every resume, registering this activity as the listener through
            // InternetConnectionReceiver's static setter; onNetworkConnectionChanged is the
            // callback it implements.
            InternetConnectionReceiver.setConnectivityReceiverListener(this)
        }
        catch (e:Exception){
        }
    }

    private fun showSnackBar() {
        try {
            // Any earlier snackbar is dismissed first so only the latest one is shown;
            // LENGTH_INDEFINITE keeps it up until hideSnackBar.
            if(snackBar != null){
                snackBar?.dismiss()
            }
            snackBar = Snackbar.make(findViewById<CoordinatorLayout>(R.id.live_container), getString(R.string.no_internet_connection), BaseTransientBottomBar.LENGTH_INDEFINITE)
            snackBar?.view?.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary))  //change the background color
            (snackBar?.view?.findViewById<View>(snackOne) as TextView).setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.colorAccent
                )
            )  //change the text color

            // Reached only if the recoloring above succeeded; an exception from the snackOne
            // lookup or its TextView cast is caught and the snackbar is not shown.
            snackBar?.show()
        }
        catch (e: Exception){
        }
    }

    /**
     * Only an existing player that is not playing is re-prepared; when player is null, before the
     * first onStart or after releasePlayer, nothing happens.
     */
    private fun playByNetworkStatus(){
        try {
            if (player != null) {
                if (player?.isPlaying == false) {
                    initializePlayer(liveStreamUrl)
                }
            }
        }
        catch (e: Exception) {
        }
    }

    private fun hideSnackBar() {
        if(snackBar != null){
            snackBar?.dismiss()
        }
    }

    /**
     * Connected: re-prepare the stream if needed and remove the warning. Disconnected: show the
     * indefinite no-connection snackbar, leaving the player itself untouched.
     */
    override fun onNetworkConnectionChanged(isConnected: Boolean) {
        when(isConnected){
            true->{
                playByNetworkStatus()
                hideSnackBar()
            }
            else->{
                showSnackBar()
            }
        }
    }


    companion object {
        /**
         * Serves as both the intent-extra key and the log tag in initializePlayer.
         */
        private const val LIVE_STREAM_URL = "LIVE_STREAM_URL"
        private const val LIVE_LIFECYCLE = "LIVE_LIFECYCLE"
        /**
         * ID of the snackbar's message text view, taken from the com.karumi.dexter R class and
         * used only in showSnackBar.
         */
        private const val snackOne = com.karumi.dexter.R.id.snackbar_text
    }
}
