/*
 * Runs a settings screen that checks a server for a newer app build, opens its download link,
 * toggles the QR reading and QR lock-screen options, and shows the stored event, participant and
 * device ids. Tapping the check button calls viewModel.getLastAppVersion, and the result comes
 * back through lastVersionLiveData into mLastAppVersionObserver. That observer drives the progress
 * indicator and the download panel, and stores the returned AppInfo in mLastDownloadedAppInfo for
 * the download button to read later. Preferences are read and written whole through the
 * activity-scoped view model, with qrSettings copied so that only one flag changes per write.
 */
package ru.galnovik.fractalapplication.app.ui.settings

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.MenuItem
import android.view.View

import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import javax.inject.Inject

import kotlinx.coroutines.launch

import ru.galnovik.fractalapplication.BuildConfig
import ru.galnovik.fractalapplication.R
import ru.galnovik.fractalapplication.app.FractalApplication
import ru.galnovik.fractalapplication.app.ui.base.BaseFragment
import ru.galnovik.fractalapplication.app.ui.qr.lock.LockManager
import ru.galnovik.fractalapplication.app.ui.snackbar.SnackbarState
import ru.galnovik.fractalapplication.app.utils.ViewModelFactory
import ru.galnovik.fractalapplication.app.utils.Version
import ru.galnovik.fractalapplication.app.utils.appComponent
import ru.galnovik.fractalapplication.app.utils.isNetworkConnected
import ru.galnovik.fractalapplication.app.utils.simpleLog
import ru.galnovik.fractalapplication.app.utils.viewBinding
import ru.galnovik.fractalapplication.data.utils.Resource
import ru.galnovik.fractalapplication.data.utils.reObserve
import ru.galnovik.fractalapplication.databinding.FragmentSettingsBinding
import ru.galnovik.fractalapplication.domain.models.AppInfo

class SettingsFragment : BaseFragment(R.layout.fragment_settings) {
    /**
     * Filled by appComponent.inject in onAttach; the lazy activityViewModels delegate reads it
     * only when viewModel is first used, which happens in onViewCreated, after injection.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    private val binding by viewBinding(FragmentSettingsBinding::bind)
    /**
     * Scoped to the host activity, so this view model and its lastVersionLiveData outlive this
     * fragment's view.
     */
    private val viewModel: SettingsViewModel by activityViewModels { viewModelFactory }

    /**
     * Kept as a field so that reObserve is given the same observer instance each time the view is
     * created again.
     */
    private val mLastAppVersionObserver = Observer<Resource<AppInfo>> {
        when (it.status) {
            Resource.Status.SUCCESS -> {
                val data = it?.data
                if (data != null) {
                    mLastDownloadedAppInfo = data
                    // The assembled message is built but not displayed anywhere
                    val newVersionMessage =
                        getString(R.string.msg_new_version_available) + "\n" +
                                getString(R.string.msg_current_version) + ": ${BuildConfig.VERSION_NAME}\n" +
                                getString(R.string.msg_new_version) + ": ${mLastDownloadedAppInfo?.appVersion}\n"
                    // Both version names are parsed into Version; a compareTo result of 1 counts
                    // as a newer server build, and any other result shows the already-current
                    // toast.
                    val currentVersion = Version(BuildConfig.VERSION_NAME)
                    val gotFromServerVersion = Version(data.appVersion)
                    if (gotFromServerVersion.compareTo(currentVersion) == 1) {
                        setDownloadProgressIndicatorVisible(false)
                        // Second guard on the raw string: the download panel stays hidden when the
                        // server version text is exactly the current version name, even if the
                        // Version comparison reported it as newer.
                        if (mLastDownloadedAppInfo?.appVersion != BuildConfig.VERSION_NAME) {
                            setDownloadNewVersionVisible(true)
                        }
                    } else {
                        showToast(
                            getString(R.string.msg_you_have_actual_version),
                            SnackbarState.SUCCESS
                        )
                        setDownloadProgressIndicatorVisible(false)
                    }
                }
            }
            Resource.Status.LOADING -> {
                setDownloadProgressIndicatorVisible(true)
            }
            // On failure the stack trace is printed, the spinner is hidden, and the cached AppInfo
            // from any earlier success is left in place.
            Resource.Status.ERROR -> {
                it?.error?.printStackTrace()
                setDownloadProgressIndicatorVisible(false)
                showToast(
                    getString(R.string.error_failed_to_get_new_version),
                    SnackbarState.ERROR
                )
            }
            else -> {}
        }
    }
    /**
     * Set in onAttach; every use goes through ?. so a null manager turns the service calls into
     * no-ops.
     */
    private var lockManager: LockManager? = null

    /**
     * Null until the first successful version check, so until then the download button does
     * nothing.
     */
    private var mLastDownloadedAppInfo: AppInfo? = null

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so the factory is ready before any base-class code
        // touches the view model.
        context.appComponent.inject(this)
        lockManager = LockManager.getInstance(FractalApplication.getInstance())
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initObservers()
        setOnClickListeners()
        initData()
    }

    override fun setOnClickListeners() {
        binding.btnBack.setOnClickListener {
            goBack()
        }
        binding.buttonConfirmUpdateDownload.setOnClickListener {
            simpleLog(mLastDownloadedAppInfo.toString())
            val appInfo = mLastDownloadedAppInfo
            simpleLog(appInfo?.downloadLink.toString())
            appInfo?.downloadLink?.let {
                // The link is trimmed before parsing, so stray whitespace from the server does not
                // end up in the Uri.
                val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(it.trim()))
                startActivity(browserIntent)
            }
        }
        binding.buttonCheckAppVersion.setOnClickListener {
            // The panel is hidden first so an old result is not shown while a new check runs; with
            // no network, no request is made and the spinner stays hidden.
            setDownloadNewVersionVisible(false)
            if (isNetworkConnected(requireActivity())) {
                setDownloadProgressIndicatorVisible(true)
                viewModel.getLastAppVersion()
            } else {
                showToast(getString(R.string.error_no_internet_connection), SnackbarState.WARNING)
            }
        }

        // The switches get their starting states before their listeners are attached, so these
        // assignments neither save preferences nor start or stop the lock service.
        val userSettings = viewModel.getUserPreferences()
        binding.apply {
            // Both switches are disabled when QR reading is unavailable.
            switchQr.isEnabled = viewModel.isQrReadAvailable()
            switchQrLocked.isEnabled =
                viewModel.isQrReadAvailable()
            switchQr.isChecked = userSettings.qrSettings.qrReadEnabled
            switchQrLocked.isChecked = userSettings.qrSettings.qrLockScreenEnabled
            switchQr.setOnCheckedChangeListener { _, isChecked ->
                val oldSettings = viewModel.getUserPreferences()
                viewModel.updateUserPreferences(
                    oldSettings.copy(
                        qrSettings = oldSettings.qrSettings.copy(
                            qrReadEnabled = isChecked
                        )
                    )
                )
            }
            switchQrLocked.setOnCheckedChangeListener { _, isChecked ->
                val oldSettings = viewModel.getUserPreferences()
                // The service starts only when QR reading is available, but unchecking always
                // stops it; the preference is saved in both cases.
                if (isChecked) {
                    if (viewModel.isQrReadAvailable()) {
                        lockManager?.startService()
                    }
                } else {
                    lockManager?.stopService()
                }
                viewModel.updateUserPreferences(
                    oldSettings.copy(
                        qrSettings = oldSettings.qrSettings.copy(
                            qrLockScreenEnabled = isChecked
                        )
                    )
                )
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handles the toolbar home/up item as a back press and marks the event consumed.
        if (item.itemId == android.R.id.home) {
            activity?.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun initObservers() {
        binding.apply {
            viewLifecycleOwner.lifecycleScope.launch {
                // Runs each time the view reaches RESUMED, for example on return from the
                // overlay-permission screen. The lock switch is on only when overlay permission is
                // granted and the preference is set. If this changes the switch state, the
                // listener attached in setOnClickListeners fires, starts or stops the service, and
                // saves the new value.
                repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    val userSettings = viewModel.getUserPreferences()
                    binding.switchQrLocked.isChecked =
                        Settings.canDrawOverlays(requireActivity()) && userSettings.qrSettings.qrLockScreenEnabled
                }
            }
            // Hooks the shared version observer to the view lifecycle, so updates stop when the
            // view is destroyed.
            viewModel.lastVersionLiveData.reObserve(viewLifecycleOwner, mLastAppVersionObserver)

        }
    }

    override fun initData() {
        binding.textViewCurrentAppVersion.text =
            getString(R.string.msg_current_version) + ": ${BuildConfig.VERSION_NAME}"
        // Reads getUserSettings, which is separate from the QR preferences; each id is shown
        // through toString.
        val us = viewModel.getUserSettings()
        binding.editTextCurrentEventId.setText(us.currentEventId.toString())
        binding.editTextCurrentParticipantId.setText(us.currentParticipantId.toString())
        binding.editTextCurrentDeviceId.setText(us.currentDeviceId.toString())
    }


    /**
     * GONE removes the panel from the layout rather than leaving an empty space.
     */
    private fun setDownloadNewVersionVisible(visible: Boolean) {
        if (visible) {
            binding.layoutDownloadNewVersion.visibility = View.VISIBLE
        } else {
            binding.layoutDownloadNewVersion.visibility = View.GONE
        }
    }

    /**
     * Shows or removes the spinner layout; every branch of the version observer calls this.
     */
    private fun setDownloadProgressIndicatorVisible(visible: Boolean) {
        if (visible) {
            binding.layoutCheckAppVersionProgress.visibility = View.VISIBLE
        } else {
            binding.layoutCheckAppVersionProgress.visibility = View.GONE
        }
    }
}
