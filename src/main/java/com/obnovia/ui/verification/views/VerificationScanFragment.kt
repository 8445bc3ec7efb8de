/*
 * Runs the camera step of the verification flow. It asks for camera permission, binds a CameraX
 * preview and an image analysis use case to the fragment's lifecycle, and passes the frames it
 * receives to ImageAnalyzer. The permission result either starts the camera or leads to an error
 * dialog or back navigation through the activity-scoped VerificationViewModel. A successful
 * analysis stores the date of birth in that view model and asks it to navigate to the result
 * screen. Analysis runs on a single background thread owned by the fragment, while the provider
 * future and display callbacks run on the main thread.
 */
package com.obnovia.ui.verification.views

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.hardware.display.DisplayManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.Camera
import androidx.camera.core.CameraInfoUnavailableException
import androidx.camera.core.CameraSelector
import androidx.camera.core.CameraUnavailableException
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.obnovia.R
import com.obnovia.databinding.VerificationScanBinding
import com.obnovia.ui.base.fragment.BaseFragment
import com.obnovia.ui.verification.VerificationViewModel
import com.obnovia.utils.mrz.ImageAnalyzer
import java.util.concurrent.ExecutionException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import timber.log.Timber

class VerificationScanFragment : BaseFragment() {

    /**
     * Holds a value only between onCreateView and onDestroyView; reading binding outside that
     * window throws.
     */
    private var _binding: VerificationScanBinding? = null
    private val binding get() = _binding!!

    /**
     * Rationale flag captured just before the permission request, so the result callback can
     * compare it with the flag after the user answers.
     */
    private var permissionDialogDismissed: Boolean = false

    /**
     * Assigned on the main thread in the provider future's listener; bindPreview, hasBackCamera
     * and hasFrontCamera read it only after that assignment.
     */
    private lateinit var cameraProvider: ProcessCameraProvider
    private lateinit var cameraPreviewView: PreviewView
    /**
     * Nullable so the display listener can skip rotation updates before setImageAnalyzer has built
     * it.
     */
    private var imageAnalyzer: ImageAnalysis? = null
    private var camera: Camera? = null

    /**
     * Scoped to the activity, so the date of birth set here lives in the instance that other
     * fragments of the same activity obtain.
     */
    private val verificationViewModel: VerificationViewModel by activityViewModel()
    /**
     * Lazy and backed by requireContext, so it must first be read while the fragment is attached;
     * onViewCreated is the first reader.
     */
    private val displayManager: DisplayManager by lazy {
        requireContext().getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
    }
    /**
     * A single thread makes analyzer work run one task at a time; it is shut down in onDestroy,
     * not onDestroyView.
     */
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Not attached to the container here, because the fragment manager adds the returned root
        // itself.
        _binding = VerificationScanBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        // Pairs with the registration in onViewCreated, so rotation callbacks stop once the view
        // is gone.
        displayManager.unregisterDisplayListener(displayListener)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops new analysis tasks from being accepted; tasks already queued still run.
        executor.shutdown()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initInsets()
        initViews()
        // A null handler delivers callbacks on the calling thread's looper, which is the main
        // thread here.
        displayManager.registerDisplayListener(displayListener, null)
        try {
            checkPermissions(requireContext())
        } catch (e: CameraUnavailableException) {
            verificationViewModel.showNoValidCameraErrorDialog()
        }
    }

    private fun initInsets() {
        // Both listeners push their view below the status bar by setting its top margin to the
        // system bar inset. They then consume the insets so that the view's children receive none.
        ViewCompat.setOnApplyWindowInsetsListener(binding.closeButtonLayout.root) { view, windowInsets ->
            val insets: Insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            val params = view.layoutParams as ViewGroup.MarginLayoutParams
            params.topMargin = insets.top
            view.layoutParams = params
            WindowInsetsCompat.CONSUMED
        }
        ViewCompat.setOnApplyWindowInsetsListener(binding.verificationScanTitle) { view, windowInsets ->
            val insets: Insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            val params = view.layoutParams as ViewGroup.MarginLayoutParams
            params.topMargin = insets.top
            view.layoutParams = params
            WindowInsetsCompat.CONSUMED
        }
    }

    private fun initViews() {
        initTexts()
        fadeInViews()
        initClickListeners()
    }

    private fun initTexts() {
        binding.verificationScanTitle.text =
            localeUtils.getString(R.string.age_verification_scan_title)
        binding.verificationScanSubtitle.text =
            localeUtils.getString(R.string.age_verification_scan_subtitle)
    }

    private fun fadeInViews() {
        binding.closeButtonLayout.backButton.startAlphaFadeIn()
    }

    private fun initClickListeners() {
        binding.closeButtonLayout.backButton.setOnClickListener {
            verificationViewModel.closeVerificationFlow(true)
        }
    }

    private fun checkPermissions(context: Context) {
        // Legacy storage permission is additionally required up to Android 9
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            PERMISSIONS_REQUIRED = PERMISSIONS_REQUIRED.toMutableList().apply {
                add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }.toTypedArray()
        }
        // If any required permission is missing, the rationale flag is sampled and the system
        // request is launched. Otherwise the camera starts at once without a prompt.
        if (!hasPermissions(context)) {
            permissionDialogDismissed =
                shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)
            activityResultLauncher.launch(
                PERMISSIONS_REQUIRED
            )
        } else {
            startCamera()
        }
    }

    /**
     * Registered in a property initializer because the Activity Result API requires registration
     * before the fragment reaches the CREATED state.
     */
    private val activityResultLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
            var permissionGranted = true
            // Only entries listed in PERMISSIONS_REQUIRED count, and one denial marks the whole
            // request denied. For example {CAMERA=false} gives false, while an empty map leaves it
            // true and starts the camera.
            permissions.entries.forEach {
                if (it.key in PERMISSIONS_REQUIRED && it.value == false)
                    permissionGranted = false
            }
            if (!permissionGranted) {
                // The error dialog appears only when the rationale flag is false both now and
                // before the request, as with a denial returned without a prompt. If either flag
                // is true, the view model navigates back instead.
                if (!shouldShowRequestPermissionRationale(Manifest.permission.CAMERA) &&
                    !permissionDialogDismissed
                ) {
                    verificationViewModel.showScanErrorDialog()
                } else {
                    verificationViewModel.navigateBack()
                }
            } else {
                startCamera()
            }
        }

    /**
     * The provider listener is posted to the main executor, so it runs after this method returns;
     * setImageAnalyzer has therefore built imageAnalyzer by the time bindPreview binds it.
     */
    private fun startCamera() {
        getCameraProvider()
        setImageAnalyzer()
    }

    private fun getCameraProvider() {
        cameraPreviewView = binding.verificationScanPreview
        val cameraProviderFuture = ProcessCameraProvider.getInstance(requireContext())
        cameraProviderFuture.addListener(
            {
                try {
                    // The listener runs only after the future completes, so get does not block
                    // here.
                    cameraProvider = cameraProviderFuture.get()
                    bindPreview()
                } catch (e: CameraUnavailableException) {
                    // bindPreview runs here, later than the try in onViewCreated, so a device
                    // without a usable camera is reported from here.
                    verificationViewModel.showNoValidCameraErrorDialog()
                } catch (e: ExecutionException) {
                    Timber.e(e.cause)
                    verificationViewModel.showNoValidCameraErrorDialog()
                } catch (e: InterruptedException) {
                    Timber.e(e.cause)
                    verificationViewModel.showNoValidCameraErrorDialog()
                }
            },
            ContextCompat.getMainExecutor(requireContext())
        )
    }

    private fun setImageAnalyzer() {
        // KEEP_ONLY_LATEST drops frames that arrive while analysis is busy, so only the newest
        // waiting frame is analyzed next.
        imageAnalyzer = ImageAnalysis.Builder().setBackpressureStrategy(
            ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST
        ).build()
        imageAnalyzer?.setAnalyzer(
            executor,
            ImageAnalyzer(::processResult)
        )
    }

    /**
     * A success stores the result and navigates to the result screen. A failure is only logged and
     * changes nothing, so the bound analyzer keeps receiving frames.
     */
    private fun processResult(result: ImageAnalyzer.AnalyzerResult) {
        when (result) {
            is ImageAnalyzer.AnalyzerResult.AnalyzerSuccessful -> {
                Timber.i(result.result.toString())
                verificationViewModel.setDateOfBirth(result.result)
                verificationViewModel.navigateToResult()
            }
            is ImageAnalyzer.AnalyzerResult.AnalyzerFailed -> {
                Timber.e(result.reason.toString())
            }
        }
    }

    private fun bindPreview() {
        val preview: Preview = Preview.Builder().build()
        // The back camera is preferred and the front camera is the fallback. If neither is
        // present, the thrown exception reaches the catch in getCameraProvider's listener.
        val lensFacing = if (hasBackCamera()) {
            CameraSelector.LENS_FACING_BACK
        } else if (hasFrontCamera()) {
            CameraSelector.LENS_FACING_FRONT
        } else {
            throw CameraUnavailableException(
                0
                , "No valid Camera Available"
            )
        }
        val cameraSelector: CameraSelector =
            CameraSelector.Builder()
                .requireLensFacing(lensFacing)
                .build()
        preview.setSurfaceProvider(
            cameraPreviewView.surfaceProvider
        )
        cameraProvider.apply {
            Timber.d("bind camera")
            // Clears any earlier binding on this provider so the same use cases can be bound
            // again, for example when startCamera runs a second time.
            unbindAll()
            // Binding to the fragment lifecycle lets CameraX open and close the camera as the
            // fragment starts and stops.
            bindToLifecycle(this@VerificationScanFragment, cameraSelector, imageAnalyzer, preview)
        }
    }

    @Throws(CameraInfoUnavailableException::class)
    private fun hasBackCamera(): Boolean {
        // Asks the provider whether any camera matches the default back-facing selector.
        return cameraProvider.hasCamera(CameraSelector.DEFAULT_BACK_CAMERA)
    }

    @Throws(CameraInfoUnavailableException::class)
    private fun hasFrontCamera(): Boolean {
        // Same check as hasBackCamera, for the default front-facing selector.
        return cameraProvider.hasCamera(CameraSelector.DEFAULT_FRONT_CAMERA)
    }

    override fun isFullscreen(): Boolean = true

    // Keeps the analyzer's target rotation in sync with the display rotation
    private val displayListener = object : DisplayManager.DisplayListener {
        override fun onDisplayAdded(displayId: Int) {}
        override fun onDisplayRemoved(displayId: Int) {}
        // view is null outside the view lifecycle, and then the callback does nothing; ?: Unit
        // keeps the expression's type as Unit.
        override fun onDisplayChanged(displayId: Int) = view?.let { view ->
            Log.d("VerifiactionScanFragmnet", "Rotation changed: ${view.display.rotation}")
            imageAnalyzer?.targetRotation = view.display.rotation
        } ?: Unit
    }

    companion object {

        /**
         * Mutable so checkPermissions can extend it. As a companion field, it is shared by every
         * instance of the fragment.
         */
        private var PERMISSIONS_REQUIRED = arrayOf(Manifest.permission.CAMERA)

        /**
         * Returns true only when every listed permission is granted; for an empty array, all would
         * return true.
         */
        fun hasPermissions(context: Context) = PERMISSIONS_REQUIRED.all {
            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }
    }
}
