/*
 * Wraps a libVLC MediaPlayer that renders into a video SurfaceView and a subtitle SurfaceView and
 * reports playback events to a listener. Instances come only from create, which keeps the
 * application context. Each play call tears down any existing LibVLC and MediaPlayer through
 * releasePlayer, then rebuilds them in initPlayer, so one instance can play several URLs in turn.
 * Player events pass through handleEvent to the current MediaListener, and layout changes with a
 * nonzero size go to the OnMediaLayoutListener. Call release when done so native resources are
 * freed.
 */
package us.tallerio.vlc

import android.content.Context
import android.net.Uri
import android.util.Log
import android.view.SurfaceView
import org.videolan.libvlc.IVLCVout
import org.videolan.libvlc.LibVLC
import org.videolan.libvlc.Media
import org.videolan.libvlc.MediaPlayer

/**
 * 简单的用来管理播放器 , 注意 release
 */
class VLCMediaPlayer private constructor(view: SurfaceView, subtitleView: SurfaceView, context: Context) {
    private var mediaPlayer: MediaPlayer? = null
    private var libVLC: LibVLC? = null
    /**
     * Reports 1 rather than 0 while no player exists, for example before the first play or after
     * release.
     */
    val currentPosition: Long
        get() = if (mediaPlayer != null) mediaPlayer!!.time else 1
    val length: Long
        get() = if (mediaPlayer != null) mediaPlayer!!.length else 1
    private var onMediaLayout: OnMediaLayoutListener? = null
    private var videoView: SurfaceView? = null
    val isPlaying: Boolean
        get() = if (mediaPlayer != null) mediaPlayer!!.isPlaying else false

    private val subtitlesView: SurfaceView
    private val appContext: Context
    /**
     * True until play has built both objects, and true again after release sets them back to null.
     */
    val isNull: Boolean
        get() = mediaPlayer ==null|| libVLC ==null
    /**
     * Passed unchanged to LibVLC; nothing in this class adds to it.
     */
    private val options = ArrayList<String>()
    private var mediaListener: DefaultMediaListener? = null
    private val voutCallback = VoutCallback()

    private fun setVideoView(surfaceView: SurfaceView?) {
        videoView = surfaceView
    }

    init {
        mediaListener = DefaultMediaListener()
        setVideoView(view)
        subtitlesView = subtitleView
        appContext = context
    }


    fun setMediaListener(mediaListener: DefaultMediaListener) {
        this.mediaListener = mediaListener
    }

    fun setMediaLayout(onMediaLayout: OnMediaLayoutListener) {
        this.onMediaLayout = onMediaLayout
    }

    /**
     * Creates LibVLC and MediaPlayer only when they are missing. Views, the vout callback and the
     * layout listener are bound only together with a new MediaPlayer. Any exception is printed and
     * swallowed, leaving the fields as far as they got.
     */
    private fun initPlayer() {
        try {
            if (libVLC == null) {
                libVLC = LibVLC(appContext, options)
            }
            if (mediaPlayer == null) {
                mediaPlayer = MediaPlayer(libVLC)
                mediaPlayer!!.setEventListener(object : MediaPlayer.EventListener {
                    override fun onEvent(event: MediaPlayer.Event) {
                        handleEvent(event)
                    }
                })
                val vlcVout = mediaPlayer!!.vlcVout
                vlcVout.setVideoView(videoView)
                vlcVout.setSubtitlesView(subtitlesView)
                vlcVout.addCallback(voutCallback)
                vlcVout.attachViews(object : IVLCVout.OnNewVideoLayoutListener {
                    override fun onNewVideoLayout(vout: IVLCVout, width: Int, height: Int,
                                                  visibleWidth: Int,
                                                  visibleHeight: Int, sarNum: Int, sarDen: Int) {
                        // Zero sizes are skipped, so the listener never sees a width or height of
                        // 0; the log line still runs.
                        if (onMediaLayout != null && width != 0 && height != 0) {
                            onMediaLayout!!.onSize(width, height)
                        }
                        log("width=" + width + "  height=" + height + " visibleWidth=" + visibleWidth + "  visibleHeight=" + visibleHeight)
                    }
                })
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }


    }

    fun play(url: String) {
        // Release first, so every play starts on fresh LibVLC and MediaPlayer objects bound to the
        // current views.
        releasePlayer()
        initPlayer()
        val uri = Uri.parse(url)

        val media = Media(libVLC, uri)

        mediaPlayer!!.media = media
        // The player keeps its own reference to the media after assignment, so this local
        // reference is dropped right away.
        media.release()
        mediaPlayer!!.play()
    }

    /**
     * Guarded on libVLC alone: when it is null, nothing is released. Views are detached before
     * LibVLC is released, and both fields end null so the next initPlayer builds new objects.
     */
    private fun releasePlayer() {

        if (libVLC == null) {
            return
        }
        mediaPlayer!!.stop()
        val vlcVout = mediaPlayer!!.vlcVout
        vlcVout.removeCallback(voutCallback)
        vlcVout.detachViews()
        libVLC!!.release()
        libVLC = null
        mediaPlayer!!.media!!.release()
        mediaPlayer!!.setEventListener(null)
        mediaPlayer!!.release()
        mediaPlayer = null

    }

    /**
     * Pauses only while playing, so a call when already paused or stopped does nothing.
     */
    fun pause() {
        if (mediaPlayer != null) {
            if (mediaPlayer!!.isPlaying) {
                mediaPlayer!!.pause()
            }

        }
    }

    fun resume() {
        if (mediaPlayer != null) {
            mediaPlayer!!.play()
        }
    }

    fun stop() {
        if (mediaPlayer != null) {
            mediaPlayer!!.stop()
        }
    }

    fun release() {

        releasePlayer()
    }


    /**
     * Sets the player time, which libVLC counts in milliseconds; for example, 90000 jumps to 1 min
     * 30 s.
     */
    fun seekTo(seekTime: Int) {
        if (mediaPlayer != null) {

            mediaPlayer!!.time = seekTime.toLong()
        }
    }

    /**
     * Tells the video output the size of the window it draws into; does nothing before play.
     */
    fun resize(width: Int, height: Int) {
        if (mediaPlayer != null) {

            val vLCVout = mediaPlayer!!.vlcVout
            vLCVout.setWindowSize(width, height)
        }
    }


    /**
     * Maps each libVLC event type to one MediaListener method. TimeChanged also passes the current
     * length, read through the length property. Six further types go to onUnHandleEvent with their
     * raw type; any other type is dropped.
     */
    private fun handleEvent(event: MediaPlayer.Event) {
        if (mediaListener == null) {
            return
        }
        when (event.type) {
            MediaPlayer.Event.MediaChanged -> mediaListener!!.onMediaChanged()
            MediaPlayer.Event.Opening -> mediaListener!!.onOpening()
            MediaPlayer.Event.Buffering -> mediaListener!!.onBuffering(event.buffering)
            MediaPlayer.Event.Playing -> mediaListener!!.onPlaying()
            MediaPlayer.Event.Paused -> mediaListener!!.onPaused()
            MediaPlayer.Event.Stopped -> mediaListener!!.onStopped()
            MediaPlayer.Event.TimeChanged -> mediaListener!!.onTimeChanged(event.timeChanged, length)
            MediaPlayer.Event.PositionChanged -> mediaListener!!.onPositionChanged(event.positionChanged)
            MediaPlayer.Event.EndReached -> mediaListener!!.onEndReached()
            MediaPlayer.Event.EncounteredError -> mediaListener!!.onMediaError()
            MediaPlayer.Event.SeekableChanged,
            MediaPlayer.Event.PausableChanged,
            MediaPlayer.Event.Vout,
            MediaPlayer.Event.ESAdded,
            MediaPlayer.Event.ESDeleted,
            MediaPlayer.Event.ESSelected -> mediaListener!!.onUnHandleEvent(event.type)
            else -> {
            }
        }
    }

    /**
     * Each callback only logs, and logs appear only when DEBUG is true. Subclass it and override
     * just the callbacks you need.
     */
    open class DefaultMediaListener : MediaListener {
        override fun onMediaChanged() {
            log("MediaChanged")

        }

        override fun onStopped() {
            log("Stopped")
        }

        override fun onMediaError() {
            log("EncounteredError")
        }

        override fun onEndReached() {
            log("EndReached")
        }

        override fun onOpening() {
            log("Opening")
        }

        override fun onBuffering(buffer: Float) {
            log("Buffering = " + buffer)
        }

        override fun onPlaying() {
            log("Playing")
        }

        override fun onPaused() {
            log("onPaused")

        }

        override fun onTimeChanged(currentTime: Long, length: Long) {
            log("TimeChanged current =" + currentTime + "  length = " + length)
        }

        override fun onPositionChanged(position: Float) {
            log("PositionChanged =" + position)
        }

        override fun onUnHandleEvent(type: Int) {
            log("not handle event type " + type)
        }


    }

    interface MediaListener {
        fun onMediaChanged()
        fun onStopped()
        fun onMediaError()
        fun onEndReached()
        fun onOpening()
        fun onBuffering(buffer: Float)
        fun onPlaying()
        fun onPaused()
        fun onTimeChanged(currentTime: Long, length: Long)
        fun onPositionChanged(position: Float)
        fun onUnHandleEvent(type: Int)

    }

    interface OnMediaLayoutListener {
        fun onSize(width: Int, height: Int)

    }

    /**
     * Both methods are empty; the callback is only registered and removed together with the views.
     */
    class VoutCallback : IVLCVout.Callback {
        override fun onSurfacesCreated(vlcVout: IVLCVout) {

        }

        override fun onSurfacesDestroyed(vlcVout: IVLCVout) {

        }

    }

    companion object {
        private val DEBUG = false
        /**
         * Stores the application context rather than the given one, so the player does not hold a
         * shorter-lived context such as an Activity.
         */
        fun create(context: Context, surfaceView: SurfaceView, surfaceViewSubtitle: SurfaceView): VLCMediaPlayer {
            val applicationContext = context.applicationContext
            return VLCMediaPlayer(surfaceView, surfaceViewSubtitle, applicationContext)
        }

        private fun log(s: String) {
            if (DEBUG) {
                Log.d("VLCMediaPlayer", s)
            }
        }
    }
}
