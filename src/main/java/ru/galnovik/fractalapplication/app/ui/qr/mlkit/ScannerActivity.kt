/*
 * Camera screen that hands the first QR text ML Kit finds to ScanQRActivity through its static
 * scanState, then finishes. onCreate injects, inflates, creates a single-thread executor and calls
 * startCamera. startCamera builds a QR-only scanner and, once CameraX's provider is ready on the
 * main thread, binds a preview and an analysis use case to this activity's lifecycle. Each
 * analysed frame goes to analyze, whose success listener calls onScanned; any startup error goes
 * to onCameraFailed. onDestroy shuts down the executor and closes the scanner.
 */
package ru.galnovik.fractalapplication.app.ui.qr.mlkit

import android.os.Bundle
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ExperimentalGetImage
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import javax.inject.Inject
import ru.galnovik.fractalapplication.app.ui.base.BaseActivity
import ru.galnovik.fractalapplication.app.ui.qr.ScanQRActivity
import ru.galnovik.fractalapplication.app.utils.ViewModelFactory
import ru.galnovik.fractalapplication.app.utils.appComponent
import ru.galnovik.fractalapplication.databinding.ActivityScannerBinding
import ru.galnovik.fractalapplication.domain.ui.ScanState

/**
 * Shows the camera preview and reads the first QR code it sees. The outcome goes back only through
 * ScanQRActivity.scanState: Result with the code, Canceled on back, Failed when the camera can't
 * start.
 */
class ScannerActivity : BaseActivity() {
    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    private lateinit var binding: ActivityScannerBinding
    /**
     * Runs analyze calls one at a time off the main thread. Created in onCreate and shut down in
     * onDestroy.
     */
    private lateinit var cameraExecutor: ExecutorService
    /**
     * Null until binding succeeds. A torch tap before then only flips torchOn.
     */
    private var camera: Camera? = null
    private var torchOn = false
    private var scanner: BarcodeScanner? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        appComponent.inject(this)
        binding = ActivityScannerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        cameraExecutor = Executors.newSingleThreadExecutor()
        binding.btnSwitchFlash.setOnClickListener {
            torchOn = !torchOn
            camera?.cameraControl?.enableTorch(torchOn)
        }
        startCamera()
    }

    private fun startCamera() {
        try {
            val barcodeScanner = BarcodeScanning.getClient(
                BarcodeScannerOptions.Builder().setBarcodeFormats(Barcode.FORMAT_QR_CODE).build()
            )
            scanner = barcodeScanner
            // The provider arrives asynchronously. The listener runs on the main executor, so
            // binding and any onCameraFailed call happen on the UI thread.
            val cameraProviderFuture = ProcessCameraProvider.getInstance(this)
            cameraProviderFuture.addListener({
                try {
                    val cameraProvider = cameraProviderFuture.get()
                    val preview = Preview.Builder().build()
                    preview.setSurfaceProvider(binding.previewView.surfaceProvider)
                    // Only the newest frame is analysed; frames that arrive meanwhile are dropped.
                    val analysis = ImageAnalysis.Builder()
                        .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                        .build()
                    analysis.setAnalyzer(cameraExecutor) { analyze(barcodeScanner, it) }
                    // Clears use cases bound earlier, so binding the back camera again does not
                    // conflict with them.
                    cameraProvider.unbindAll()
                    camera = cameraProvider.bindToLifecycle(
                        this, CameraSelector.DEFAULT_BACK_CAMERA, preview, analysis
                    )
                } catch (e: Exception) {
                    // Errors from get() or from binding surface here, because they occur in the
                    // listener after startCamera has already returned.
                    onCameraFailed(e)
                }
            }, ContextCompat.getMainExecutor(this))
        } catch (e: Exception) {
            // ML Kit or CameraX could not start at all.
            onCameraFailed(e)
        }
    }

    private fun onCameraFailed(e: Exception) {
        e.printStackTrace()
        // A null message falls back to the exception's toString, so Failed always carries some
        // text.
        ScanQRActivity.scanState = ScanState.Failed(e.message ?: e.toString())
        finish()
    }

    @ExperimentalGetImage
    private fun analyze(barcodeScanner: BarcodeScanner, imageProxy: ImageProxy) {
        // With no media image, the frame is closed at once; with KEEP_ONLY_LATEST, the analyzer
        // gets no new frame until the current proxy is closed.
        val mediaImage = imageProxy.image
        if (mediaImage == null) {
            imageProxy.close()
            return
        }
        // A frame that fails to decode is dropped; the next frame is tried.
        barcodeScanner.process(InputImage.fromMediaImage(mediaImage, imageProxy.imageInfo.rotationDegrees))
            .addOnSuccessListener { barcodes ->
                barcodes.firstNotNullOfOrNull { it.rawValue }?.let { onScanned(it) }
            }
            .addOnCompleteListener { imageProxy.close() }
    }

    /**
     * Receives the text of the first barcode that has a non-null raw value. It runs on the main
     * thread, where ML Kit task listeners run by default. Frames with no such barcode leave
     * scanning running.
     */
    private fun onScanned(value: String) {
        // Several frames may carry the code before the activity is gone; only the first counts.
        if (isFinishing) return
        ScanQRActivity.scanState = ScanState.Result(value)
        finish()
    }

    override fun onBackPressed() {
        // Set before super, which finishes the activity, so the cancel state is in place by the
        // time this screen closes.
        ScanQRActivity.scanState = ScanState.Canceled()
        super.onBackPressed()
    }

    override fun onDestroy() {
        // shutdown lets a running analyze finish but accepts no new work. scanner can still be
        // null if getClient threw in startCamera.
        cameraExecutor.shutdown()
        scanner?.close()
        super.onDestroy()
    }
}
