/*
 * Runs a foreground service that turns a user-granted screen projection result into either a
 * single screenshot or an MP4 screen recording, and saves the output to shared media storage.
 * onStartCommand reads an action extra, posts a foreground notification on API 26 and later, then
 * starts work in a main-thread coroutine scope. A capture mirrors the screen into an ImageReader,
 * waits, turns the latest frame into a Bitmap and writes a JPEG. A recording mirrors the screen
 * into a MediaRecorder surface until a separate stop action arrives. The companion helpers read
 * and write the service's private fields, so the projection, virtual display, recorder and record
 * path are state shared across calls, and finished work calls releaseResources followed by
 * shutdown.
 */
package com.zalrara.controlcenter.service

import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.PixelFormat
import android.hardware.display.DisplayManager
import android.hardware.display.VirtualDisplay
import android.media.ImageReader
import android.media.MediaRecorder
import android.media.MediaScannerConnection
import android.media.projection.MediaProjection
import android.media.projection.MediaProjectionManager
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.provider.MediaStore
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.Surface
import android.view.WindowManager

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.lorvotec.shortcut.app.icons.manager.NotificationHelper
import com.zalrara.controlcenter.screencapture.ScreenCaptureData
import com.zalrara.controlcenter.tool.MediaScanListener
import com.zalrara.controlcenter.tool.logDebug

import app.util.AppHelper

import androidx.core.app.NotificationCompat
import androidx.core.content.IntentCompat
import android.content.pm.ServiceInfo

import media.AppContainer

import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Started, never bound; a recording spans two start commands, one to begin and one to stop, so the
 * recorder and its file path must survive between them on this instance.
 */
class MediaProjectService : Service() {

    /**
     * Helpers take the service as a parameter and reach its private fields directly.
     */
    companion object {
        /**
         * Value resultCode is reset to, meaning no stored projection result.
         */
        private const val EMPTY_CODE = 0
        /**
         * Returns null when the reader has no new frame; otherwise the acquired Image is closed in
         * the finally block on every path, so the reader's two slots are freed even if bitmap
         * creation throws.
         */
        fun imageToBitmap(imageReader: ImageReader): Bitmap? {
            val imageWithWidthStride = imageReader.acquireLatestImage() ?: return null
            try {
                val width = imageWithWidthStride.width
                val height = imageWithWidthStride.height
                val padding: Int
                val planes = imageWithWidthStride.planes
                val buffer = planes[0].buffer
                val pixelStride = planes[0].pixelStride
                val rowStride = planes[0].rowStride
                // Bytes of padding at the end of each row, e.g. width 1080, pixelStride 4 and
                // rowStride 4352 give 4352 - 4320 = 32 bytes, which is 8 extra pixels, so the wide
                // bitmap is 1088 pixels across.
                padding = rowStride - pixelStride * width

                // The buffer rows may be padded, so copy the full stride and crop to the image size
                val bitmapWithWidthStride = Bitmap.createBitmap(
                    padding / pixelStride + width, height,
                    Bitmap.Config.ARGB_8888
                )
                // Because the bitmap width equals the row stride in pixels, each bitmap row lines
                // up with one buffer row and the padding lands in the extra columns on the right.
                bitmapWithWidthStride.copyPixelsFromBuffer(buffer)
                var clippedBitmap = bitmapWithWidthStride
                // Crops away the padding columns, keeping only the visible width by height.
                clippedBitmap = Bitmap.createBitmap(
                    clippedBitmap, 0, 0, width, height
                )

                // Guards against the subset call handing back the same object, which would
                // otherwise be recycled while still being returned.
                if (clippedBitmap !== bitmapWithWidthStride) {
                    bitmapWithWidthStride.recycle()
                }

                return clippedBitmap
            } finally {
                imageWithWidthStride.close()
            }
        }

        /**
         * Expects setUpVirtualDisplay to have pointed the display at the image reader's surface
         * first; whatever happens, it ends by releasing the projection and stopping the service,
         * so one capture command yields at most one image.
         */
        private suspend fun startCapture(service: MediaProjectService) {
            if (service.imageReader == null) {
                service.releaseResources()
                service.shutdown()
                return
            }
            try {
                // acquireLatestImage drops older queued frames and returns only the newest, or
                // null if nothing has been rendered yet.
                val bmp = imageToBitmap(service.imageReader!!)
                if (bmp == null) {
                    service.releaseResources()
                    service.shutdown()
                    return
                }
                bmp.let {
                    // File and ContentResolver work runs on the IO dispatcher; the coroutine
                    // resumes on Main afterwards.
                    withContext(Dispatchers.IO) {
                        logDebug("startCapture: saving bitmap to album")
                        // Below Android 10 the JPEG is written straight into public Pictures under
                        // a folder named after the package; from 10 on it goes through MediaStore
                        // under DCIM with the same folder name.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                            val path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                            // The name is the current time in milliseconds plus .jpg, so two
                            // captures in the same millisecond would share one file.
                            val file = File(path, service.packageName + File.separator + System.currentTimeMillis() + ".jpg")
                            try {
                                if (!file.exists()) {
                                    file.parentFile?.mkdirs()
                                    file.createNewFile()
                                }
                                // JPEG quality 50; use closes the stream even if compress throws.
                                BufferedOutputStream(FileOutputStream(file)).use { bos ->
                                    it.compress(Bitmap.CompressFormat.JPEG, 50, bos)
                                }
                                if (!it.isRecycled) {
                                    it.recycle()
                                }
                            } catch (e: IOException) {
                                e.printStackTrace()
                            }
                            // Asks the media scanner to index the file so it shows up in the
                            // gallery; this runs even if the write above failed.
                            MediaScannerConnection.scanFile(service, arrayOf(file.absolutePath), arrayOf("image/*"), MediaScanListener())
                        } else {
                            // Writes to the external images volume only when it is mounted,
                            // otherwise to the internal one.
                            val external = if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                            } else {
                                MediaStore.Images.Media.INTERNAL_CONTENT_URI
                            }

                            val values = ContentValues().apply {
                                put(MediaStore.Images.Media.DISPLAY_NAME, System.currentTimeMillis().toString() + ".jpg")
                                put(MediaStore.Images.Media.MIME_TYPE, "image/*")
                                put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM + File.separator + service.packageName)
                                // IS_PENDING 1 keeps the new row hidden from other apps until the
                                // bytes are written and it is cleared below.
                                put(MediaStore.Images.Media.IS_PENDING, 1)
                                put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis())
                                put(MediaStore.Images.Media.DATE_MODIFIED, System.currentTimeMillis())
                                put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis())
                            }
                            // When insert returns null, nothing is written and no error is raised.
                            val uri = service.contentResolver.insert(external, values)
                            if (uri != null) {
                                var out: OutputStream? = null
                                try {
                                    out = service.contentResolver.openOutputStream(uri)
                                    it.compress(Bitmap.CompressFormat.JPEG, 50, out)
                                    // Reuses the same ContentValues for the update, holding only
                                    // the cleared pending flag.
                                    values.clear()
                                    values.put(MediaStore.Images.Media.IS_PENDING, 0)
                                    service.contentResolver.update(uri, values, null, null)
                                } catch (e: Exception) {
                                    // Removes the pending row on failure so no empty entry is left
                                    // behind.
                                    service.contentResolver.delete(uri, null, null)
                                    e.printStackTrace()
                                } finally {
                                    try {
                                        out?.close()
                                    } catch (e: IOException) {
                                        e.printStackTrace()
                                    }
                                }
                            }
                        }
                        logDebug("startCapture end.")
                    }
                    it.recycle()
                    // Announces the finished capture after the save attempt, whether or not the
                    // write succeeded.
                    service.sendBroadcast(Intent("com.bralerix.controlcenter.ScreenshotFilter"))
                }
            } catch (e: Exception) {
                logDebug("startCapture exception: ${e.message}")
                e.printStackTrace()
            } finally {
                // Runs after success, after a caught exception and after the early return above,
                // so the service never stays alive after a capture attempt.
                service.releaseResources()
                service.shutdown()
            }
        }

        /**
         * Creates the MediaProjection only once, from the stored result, then replaces any
         * existing virtual display with one that feeds the given surface, which is either the
         * image reader or the recorder.
         */
        private fun setUpVirtualDisplay(service: MediaProjectService, surface: Surface?) {
            val mediaProjection = service.mediaProjection
            val handler = service.handler
            // The projection is built only when none exists and a result is stored; if creation
            // fails, mediaProjection stays null and no virtual display is created.
            if (mediaProjection == null && service.resultData != null) {
                try {
                    service.mediaProjection = service.projectionManager?.getMediaProjection(service.resultCode, service.resultData!!)
                    // Projection callbacks are delivered on the main-thread handler; registering
                    // before createVirtualDisplay is required on recent platform versions.
                    service.mediaProjection?.registerCallback(MediaProjectionCallback(service), handler)
                } catch (e: Exception) {
                    logDebug("setUpMediaProjection exception: ${e.message}")
                    e.printStackTrace()
                }
            }

            // Releases the old display first so two displays never mirror into surfaces at the
            // same time.
            service.virtualDisplay?.release()
            service.virtualDisplay = null
            try {
                // Uses the even-rounded size and density from onCreate; virtualDisplay is left
                // null on failure, which the recording path checks.
                service.virtualDisplay = service.mediaProjection?.createVirtualDisplay(
                    "screen-mirror", service.width, service.height, service.densityDpi,
                    DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC, surface, null, handler
                )
            } catch (e: Exception) {
                logDebug("setupVirtualDisplay exception: ${e.message}")
                e.printStackTrace()
            }
        }

        /**
         * Chooses an MP4 path named by the time to the second, inside the Movies folder returned
         * by AppHelper.getExternalFile, then configures and prepares a surface-sourced H.264
         * recorder.
         */
        private fun initMediaRecorder(service: MediaProjectService) {
            val dirPath = AppHelper.getExternalFile(service, Environment.DIRECTORY_MOVIES).absolutePath + "/"
            val dateTs = SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.getDefault()).format(Date())
            service.recordFilePath = "$dirPath$dateTs.mp4"

            logDebug("initMediaRecorder start, recordFilePath=${service.recordFilePath}")
            val recordFile = File(service.recordFilePath!!)
            // Creates an empty file up front, so the stop action can find the path on disk even if
            // recording never produces data.
            if (!recordFile.exists()) recordFile.createNewFile()

            val mr = MediaRecorder()
            mr.setVideoSource(MediaRecorder.VideoSource.SURFACE)
            mr.setOutputFile(service.recordFilePath)
            mr.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            mr.setVideoSize(service.width, service.height)
            mr.setVideoFrameRate(60)
            mr.setCaptureRate(60.0)
            // Bitrate is eight bits per pixel per second, e.g. 1080 by 2400 gives 20,736,000 bits
            // per second, about 20.7 Mbps.
            mr.setVideoEncodingBitRate(service.width * service.height * 8)
            mr.setVideoEncoder(MediaRecorder.VideoEncoder.H264)
            // Stored on the service so the display setup can read its surface and releaseResources
            // can stop it later.
            service.mediaRecorder = mr
            // After prepare the recorder's input surface is valid and can be passed to
            // createVirtualDisplay; prepare throws on a bad configuration, which the caller
            // catches.
            service.mediaRecorder?.prepare()
            logDebug("initMediaRecorder end.")
        }
    }

    private var windowManager: WindowManager? = null
    private var projectionManager: MediaProjectionManager? = null
    private var imageReader: ImageReader? = null
    private var recordFilePath: String? = null

    /**
     * Width and height are set in onCreate, rounded down to even, and shared by the image reader,
     * virtual display and recorder.
     */
    private var width = 0
    private var height = 0
    private var densityDpi = 0
    @JvmField
    var mediaProjection: MediaProjection? = null
    private var virtualDisplay: VirtualDisplay? = null
    /**
     * The projection permission result is kept here until setUpVirtualDisplay turns it into a
     * MediaProjection, and is cleared by releaseResources.
     */
    private var resultData: Intent? = null
    private var resultCode: Int = EMPTY_CODE
    private var mediaRecorder: MediaRecorder? = null
    /**
     * Main dispatcher plus SupervisorJob, so one failing coroutine does not cancel the others; the
     * whole scope is cancelled in onDestroy.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    /**
     * Main-looper handler on which projection and virtual display callbacks run.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Tears down in dependency order: the display stops feeding the surface, then the projection
     * ends, then the recorder stops. Each field is nulled, so calling this twice, as several paths
     * do, only repeats null-safe calls.
     */
    private fun releaseResources() {
        virtualDisplay?.release()
        virtualDisplay = null

        mediaProjection?.stop()
        mediaProjection = null

        // MediaRecorder.stop throws if recording never started or captured no data; the error is
        // logged and release still runs.
        try {
            mediaRecorder?.setOnErrorListener(null)
            mediaRecorder?.stop()
        } catch (e: Exception) {
            logDebug("mediaRecorder stop exception: ${e.message}")
        }

        try {
            mediaRecorder?.release()
        } catch (e: Exception) {
            logDebug("mediaRecorder release exception: ${e.message}")
        }
        mediaRecorder = null

        // Clearing the result means any new capture or recording needs a fresh projection result
        // from the caller.
        resultData = null
        resultCode = EMPTY_CODE
    }

    /**
     * Removes the foreground notification before stopping, and onDestroy follows once the service
     * stops.
     */
    private fun shutdown() {
        stopForeground(STOP_FOREGROUND_REMOVE)
        stopSelf()
    }

    override fun onCreate() {
        super.onCreate()
        windowManager = this.getSystemService(WINDOW_SERVICE) as? WindowManager
        projectionManager = this.getSystemService(MEDIA_PROJECTION_SERVICE) as? MediaProjectionManager
        val metrics = DisplayMetrics()
        windowManager?.defaultDisplay?.getMetrics(metrics)
        // Clearing the lowest bit rounds down to an even number, e.g. 1081 becomes 1080, as video
        // encoders commonly require even dimensions.
        width = metrics.widthPixels and 1.inv()
        height = metrics.heightPixels and 1.inv()
        densityDpi = metrics.densityDpi
        // RGBA_8888 frames have the same byte layout that copyPixelsFromBuffer expects for an
        // ARGB_8888 bitmap; up to two images can be held at once.
        imageReader = ImageReader.newInstance(width, height, PixelFormat.RGBA_8888, 2)
    }

    /**
     * Every start command posts the foreground notification before any projection work, and any
     * unknown or missing action stops the service at once.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val action = intent?.getStringExtra("control_center_service_action")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // Title and text depend on the action; an unrecognised action ends the service here,
            // before any notification is posted.
            val notificationTitle = when (action) {
                "action_start_screen_record" -> "Recording Screen"
                "action_start_capture" -> "Capturing Screen"
                "action_stop_screen_record" -> "Saving Recording"
                else -> {
                    shutdown()
                    return START_NOT_STICKY
                }
            }
            val notificationText = when (action) {
                "action_start_screen_record" -> "Screen recording in progress. Tap to stop."
                "action_stop_screen_record" -> "Saving screen recording…"
                "action_start_capture" -> "Taking a screenshot…"
                else -> {
                    shutdown()
                    return START_NOT_STICKY
                }
            }
            // Creating a channel that already exists is harmless, so this can run on every start
            // command.
            val channel = NotificationHelper.createChannel(
                NotificationManager.IMPORTANCE_HIGH, "NotificationBuilder", getString(R.string.app_name)
            )
            (getSystemService(NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(channel)
            val notification = NotificationCompat.Builder(this, "NotificationBuilder")
                .setSmallIcon(R.drawable.ic_screenshot)
                .setContentTitle(notificationTitle)
                .setContentText(notificationText)
                .setAutoCancel(false)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .build()
            try {
                // From Android 10 the foreground type must name media projection for a projection
                // to be allowed.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    startForeground(2028, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION)
                } else {
                    startForeground(2028, notification)
                }
            } catch (e: Exception) {
                logDebug("startForeground exception: ${e.message}")
                e.printStackTrace()
                shutdown()
                return START_NOT_STICKY
            }
        }
        when (action) {
            "action_start_capture" -> {
                // Parcelable extra holding the projection result code and data; without data the
                // command stops the service.
                val screenCaptureData = IntentCompat.getParcelableExtra(intent, "data_screen_capture", ScreenCaptureData::class.java)
                if (screenCaptureData?.resultData != null) {
                    // Fields are set on Main, the display is pointed at the image reader, and the
                    // 500 ms delay gives the reader time to receive a frame before one is read.
                    scope.launch {
                        resultCode = screenCaptureData.resultCode
                        resultData = screenCaptureData.resultData
                        setUpVirtualDisplay(this@MediaProjectService, imageReader?.surface)
                        delay(500L)
                        startCapture(this@MediaProjectService)
                    }
                } else {
                    shutdown()
                    return START_NOT_STICKY
                }
            }

            "action_start_screen_record" -> {
                val screenCaptureData = IntentCompat.getParcelableExtra(intent, "data_screen_capture", ScreenCaptureData::class.java)
                if (screenCaptureData?.resultData != null) {
                    scope.launch {
                        resultCode = screenCaptureData.resultCode
                        resultData = screenCaptureData.resultData
                        // Preparing the recorder touches the file system, so it runs on IO;
                        // display setup switches back to Main, where the projection was created.
                        withContext(Dispatchers.IO) {
                            try {
                                initMediaRecorder(this@MediaProjectService)
                                withContext(Dispatchers.Main) {
                                    setUpVirtualDisplay(this@MediaProjectService, mediaRecorder?.surface)
                                }
                                // virtualDisplay is null when the projection or display could not
                                // be created; the recorder is then released without ever being
                                // started.
                                if (virtualDisplay != null) {
                                    mediaRecorder?.start()
                                    // Tells listeners recording has begun; the service keeps
                                    // running until the stop action.
                                    sendBroadcast(Intent("com.bralerix.controlcenter.RecordFilter").apply {
                                        putExtra("extra_record_status", true)
                                    })
                                } else {
                                    releaseResources()
                                    withContext(Dispatchers.Main) {
                                        shutdown()
                                    }
                                }
                            } catch (e: Exception) {
                                logDebug("startScreenRecord exception: ${e.message}")
                                e.printStackTrace()
                                releaseResources()
                                withContext(Dispatchers.Main) {
                                    shutdown()
                                }
                            }
                        }
                    }
                } else {
                    shutdown()
                    return START_NOT_STICKY
                }
            }

            "action_stop_screen_record" -> {
                // The path is taken and cleared before teardown, so a repeated stop finds null and
                // simply reports false.
                val savedFilePath = recordFilePath
                recordFilePath = null
                // Stopping the recorder here finalises the MP4 before it is copied.
                releaseResources()
                if (savedFilePath == null || !File(savedFilePath).exists()) {
                    sendBroadcast(Intent("com.bralerix.controlcenter.RecordFilter").apply {
                        putExtra("extra_record_status", false)
                    })
                    shutdown()
                    return START_NOT_STICKY
                }
                scope.launch(Dispatchers.IO) {
                    val appContext: Context = applicationContext
                    val fileSize = File(savedFilePath).length()
                    // 104857600 bytes is 100 × 1024 × 1024, i.e. 100 MiB; larger files always go
                    // through AppContainer.copyVideoToUri, whatever the API level.
                    if (fileSize > 104857600L) {
                        try {
                            val contentResolver = appContext.contentResolver
                            val videoFile = File(savedFilePath)
                            val values = AppContainer.createVideoValues(appContext, videoFile, System.currentTimeMillis())
                            val external = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                            val uri = contentResolver.insert(external, values)
                            // A null uri skips the copy; a failed copy deletes the inserted row.
                            if (uri != null) {
                                val saveSuccess = AppContainer.copyVideoToUri(contentResolver, videoFile, uri)
                                if (saveSuccess) {
                                    values.clear()
                                    values.put(MediaStore.Video.Media.IS_PENDING, 0)
                                    appContext.contentResolver.update(uri, values, null, null)
                                    appContext.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri))
                                } else {
                                    contentResolver.delete(uri, null, null)
                                }
                            }
                        } catch (e: Exception) {
                            // ignore
                        }
                    } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        // Below Android 10 the video is copied byte by byte into public Pictures
                        // under the package folder, keeping its file name.
                        val path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                        val inputFile = File(savedFilePath)
                        val outputFile = File(path, appContext.packageName + File.separator + inputFile.name)
                        var inputStream: FileInputStream? = null
                        var outputStream: BufferedOutputStream? = null
                        try {
                            inputStream = FileInputStream(inputFile)
                            outputFile.parentFile?.mkdirs()
                            outputStream = BufferedOutputStream(FileOutputStream(outputFile))
                            val buffer = ByteArray(1024)
                            var bytesRead: Int
                            // Copies 1 KiB at a time until read returns -1 at end of file.
                            while (inputStream.read(buffer).also { bytesRead = it } > 0) {
                                outputStream.write(buffer, 0, bytesRead)
                            }
                            MediaScannerConnection.scanFile(appContext, arrayOf(outputFile.absolutePath), arrayOf("video/*"), MediaScanListener())
                        } catch (e: Exception) {
                            e.printStackTrace()
                        } finally {
                            try {
                                inputStream?.close()
                                outputStream?.close()
                            } catch (e: IOException) {
                                e.printStackTrace()
                            }
                        }
                    } else {
                        // From Android 10 the file is written through MediaStore by
                        // AppContainer.writeVideoToUri, after which the pending flag is cleared.
                        try {
                            val contentResolver = appContext.contentResolver
                            val videoFile = File(savedFilePath)
                            val values = AppContainer.createVideoValues(appContext, videoFile, System.currentTimeMillis())
                            val external = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                            val uri = contentResolver.insert(external, values)
                            AppContainer.writeVideoToUri(appContext, contentResolver, videoFile, uri)
                            values.clear()
                            values.put(MediaStore.Video.Media.IS_PENDING, 0)
                            appContext.contentResolver.update(uri!!, values, null, null)
                            appContext.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri))
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    // Whichever branch ran, listeners are told recording is over and the service
                    // stops, on the main thread.
                    withContext(Dispatchers.Main) {
                        sendBroadcast(Intent("com.bralerix.controlcenter.RecordFilter").apply {
                            putExtra("extra_record_status", false)
                        })
                        shutdown()
                    }
                }
            }

            else -> {
                shutdown()
                return START_NOT_STICKY
            }
        }
        // Not sticky, so the system does not restart the service with a null intent after killing
        // it.
        return START_NOT_STICKY
    }

    /**
     * Binding is unsupported; clients use start commands only.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onDestroy() {
        // Cancels pending capture, record and save coroutines before releasing the resources they
        // use.
        scope.cancel()
        releaseResources()
        super.onDestroy()
    }
}
