/*
 * Shows the current participant's profile. The stored user settings pick which participant id to
 * watch, and that participant's database LiveData fills the bib, birth date, name, team and phone
 * rows, or the screen switches to an empty state. The settings LiveData and onResume both check
 * the selection and both route through observeParticipant. That method skips work when the id has
 * not changed, so the two paths don't subscribe twice. Buttons send the log file, open settings,
 * support or profile editing, and start registration, and the app version is shown as text.
 */
package ru.galnovik.fractalapplication.app.ui.main.profile

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.telephony.TelephonyManager
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import javax.inject.Inject
import ru.galnovik.fractalapplication.BuildConfig
import ru.galnovik.fractalapplication.R
import ru.galnovik.fractalapplication.app.ui.base.BaseFragment
import ru.galnovik.fractalapplication.app.ui.dialogs.ChooseActionWithResultsDialog
import ru.galnovik.fractalapplication.app.ui.registration.RegistrationActivity
import ru.galnovik.fractalapplication.app.utils.ViewBindingFragmentDelegate
import ru.galnovik.fractalapplication.app.utils.ViewModelFactory
import ru.galnovik.fractalapplication.app.utils.appComponent
import ru.galnovik.fractalapplication.app.utils.ext.gone
import ru.galnovik.fractalapplication.app.utils.ext.visible
import ru.galnovik.fractalapplication.app.utils.navigateSafe
import ru.galnovik.fractalapplication.app.utils.sendFile
import ru.galnovik.fractalapplication.app.utils.simpleLog
import ru.galnovik.fractalapplication.data.database.models.ParticipantEntity
import ru.galnovik.fractalapplication.data.database.models.UserSettingsEntity
import ru.galnovik.fractalapplication.data.logs.FileManager
import ru.galnovik.fractalapplication.data.utils.Resource
import ru.galnovik.fractalapplication.data.utils.reObserve
import ru.galnovik.fractalapplication.databinding.FragmentProfileBinding
import ru.galnovik.fractalapplication.domain.entities.participants.Participant

class ProfileFragment : BaseFragment(R.layout.fragment_profile) {

    @Inject
    lateinit var viewModelFactory : ViewModelFactory
    private val binding by ViewBindingFragmentDelegate(this, FragmentProfileBinding::bind)
    /**
     * Scoped to the activity through activityViewModels, so fragments of the same activity share
     * this ViewModel; the injected factory must be set before first access.
     */
    private val viewModel : ProfileViewModel by activityViewModels{ viewModelFactory }
    private lateinit var telephonyManager: TelephonyManager
    /**
     * -1 means no participant is watched; observeParticipant compares against this value, so it
     * must be reset whenever the LiveData below is dropped.
     */
    private var observedParticipantId = -1L
    /**
     * Holds the exact LiveData passed to observe, so stopObservingParticipant can remove
     * participantObserver from that same instance.
     */
    private var observedParticipantLiveData: androidx.lifecycle.LiveData<ParticipantEntity>? = null

    override fun onAttach(context: Context) {
        // Injection runs in onAttach, before the view exists and before viewModel is first read.
        context.appComponent.inject(this)
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        simpleLog("ON VIEW CREATED - PROFILE")

    }

    override fun initObservers() {
        // A new view has no participant observer yet, even when the fragment kept the id from its last view.
        stopObservingParticipant()
        viewModel.databaseManager.getUserSettingsAsLiveData().reObserve(viewLifecycleOwner, userSettingsObserver)
        viewModel.participantLiveData.reObserve(viewLifecycleOwner, loadProfileObserver)

    }

    /**
     * Used only to stop the refresh spinner once a load ends, whether it succeeded or failed;
     * loading and null statuses are ignored.
     */
    private val loadProfileObserver = Observer<Resource<Participant>> {
        when (it?.status) {
            Resource.Status.SUCCESS, Resource.Status.ERROR -> {
                binding.layoutRefresh.isRefreshing = false
                simpleLog("Participant $it")

            }
            else -> {
            }
        }
    }

    /**
     * A null entity empties the screen only when settings have no selection; while a selection
     * still exists, the fields already shown are left as they are.
     */
    private val participantObserver = Observer<ParticipantEntity?> {
        if (it != null) {
            simpleLog("Participant $it")
            showProfileEmptyState(false)
            binding.textViewBib.text = it.bib
            if (it.bib.isBlank()) {
                binding.textViewBib.gone()
            } else {
                binding.textViewBib.visible()
            }
            if (it.birthDate.isBlank()) {
                binding.textViewBirthDate.text = ""
                binding.textViewBirthDate.gone()
            } else {
                binding.textViewBirthDate.text = it.birthDate
                binding.textViewBirthDate.visible()
            }
            binding.textViewNameSurname.text = "${it.surname} ${it.name}"
            if (it.teamName.isBlank()) {
                binding.textViewGroupName.text = ""
                binding.textViewGroupName.gone()
            } else {
                binding.textViewGroupName.text = it.teamName
                binding.textViewGroupName.visible()
            }
            // The phone row too, as the empty state may have cleared it.
            updatePhoneVisibility()
        } else if (isProfileEmpty()) {
            showProfileEmptyState(true)
        }
    }

    /**
     * A selection needs both ids set; for example, event 5 with participant -1 drops the observer
     * and shows the empty state.
     */
    private val userSettingsObserver = Observer<UserSettingsEntity?> {
        if (it != null && hasProfileSelection(it)) {
            observeParticipant(it.currentParticipantId)
        } else {
            stopObservingParticipant()
            showProfileEmptyState(true)
        }
    }
    override fun initData() {
        telephonyManager = context?.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

    }

    override fun setupViews() {
        val text = getString(R.string.msg_current_version) + ":${BuildConfig.VERSION_NAME}"
        binding.textViewAppVersion.text = text
        updatePhoneVisibility()
        // Pull-to-refresh is off, so the spinner changes only from code such as
        // loadProfileObserver.
        binding.layoutRefresh.isEnabled = false
        showProfileEmptyState(isProfileEmpty())
    }

    override fun setOnClickListeners() {
        super.setOnClickListeners()
        binding.buttonSendLogs.setOnClickListener {
            // If the view's context or files directory path is missing, the user gets a toast
            // instead of the dialog.
            it?.context?.filesDir?.absolutePath?.let { logPath ->
                val file = FileManager.getLogFile(logPath)
                val actions = resources.getStringArray(R.array.log_send_actions)
                // The first two actions both send the log file, the second passing true as an
                // extra flag; the last two actions do nothing.
                ChooseActionWithResultsDialog(
                    { sendFile(file.absolutePath, it.context) },
                    { sendFile(file.absolutePath, it.context, true) },
                    {},
                    {},
                    actions
                ).show(requireActivity().supportFragmentManager, "chose")
            } ?: run {
                showToast(getString(R.string.error_invalid_file_path))
            }
        }
        binding.buttonAppSettings.setOnClickListener {
            findNavController().navigateSafe(R.id.action_profileFragment_to_settingsFragment)
        }
        binding.supportButton.setOnClickListener {
            findNavController().navigateSafe(R.id.action_profileFragment_to_supportFragment)
        }
        binding.buttonProfileRegister.setOnClickListener {
            startActivity(Intent(requireContext(), RegistrationActivity::class.java))
        }
        // Hidden here and again in every showProfileEmptyState call, so the listener below fires
        // only if other code makes the button visible.
        binding.btnEdit.gone()
        binding.btnEdit.setOnClickListener {
            findNavController().navigateSafe(R.id.action_profileFragment_to_changeProfileData)
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-reads settings synchronously so changes made while the fragment was paused, such as
        // after registration returns, are picked up; an unchanged id returns early in
        // observeParticipant.
        val userSettings = viewModel.databaseManager.getUserSettings()
        if (hasProfileSelection(userSettings)) {
            observeParticipant(userSettings.currentParticipantId)
        } else {
            stopObservingParticipant()
            showProfileEmptyState(true)
        }
    }

    private fun observeParticipant(participantId: Long) {
        // Same id means participantObserver is already attached to the current LiveData, so
        // nothing changes.
        if (observedParticipantId == participantId) return
        stopObservingParticipant()
        observedParticipantId = participantId
        observedParticipantLiveData = viewModel.getParticipantInfo(participantId)
        // Bound to viewLifecycleOwner, so LiveData removes the observer when the view is destroyed
        // while the id field survives; that is why initObservers resets first.
        observedParticipantLiveData?.observe(viewLifecycleOwner, participantObserver)
    }

    private fun stopObservingParticipant() {
        observedParticipantLiveData?.removeObserver(participantObserver)
        observedParticipantLiveData = null
        // Resetting the id guarantees the next observeParticipant call subscribes, even for the
        // same participant.
        observedParticipantId = -1L
    }

    private fun showProfileEmptyState(isEmpty: Boolean) {
        if (isEmpty) {
            // Fields are wiped before hiding so stale values from an earlier participant can't
            // flash when the content layout becomes visible again.
            clearProfileFields()
            binding.layoutProfileContent.gone()
            binding.layoutProfileEmpty.visible()
            binding.textView2.text = getString(R.string.title_profile)
        } else {
            binding.layoutProfileEmpty.gone()
            binding.layoutProfileContent.visible()
            binding.textView2.text = getString(R.string.title_participant_info)
        }
        binding.btnEdit.gone()
    }

    private fun clearProfileFields() {
        binding.textViewBib.text = ""
        binding.textViewBib.gone()
        binding.textViewBirthDate.text = ""
        binding.textViewBirthDate.gone()
        binding.textViewNameSurname.text = ""
        binding.textViewGroupName.text = ""
        binding.textViewGroupName.gone()
        binding.tvPhone.text = ""
        binding.tvPhone.gone()
        binding.delimiterSettingsProfileData.gone()
    }

    private fun isProfileEmpty(): Boolean {
        val userSettings = viewModel.databaseManager.getUserSettings()
        return !hasProfileSelection(userSettings)
    }

    private fun hasProfileSelection(userSettings: UserSettingsEntity): Boolean {
        // -1 is the unset marker for both ids; either one unset counts as no profile.
        return userSettings.currentEventId != -1L && userSettings.currentParticipantId != -1L
    }

    private fun updatePhoneVisibility() {
        // The phone row appears only on devices whose model name contains "s40lite" in any letter
        // case; on all others it is cleared and hidden.
        if (Build.MODEL.lowercase().contains("S40Lite".lowercase())) {
            val phone = getPhone()
            // "-" is the marker getPhone returns when the permission is missing or reading fails.
            if (phone.isBlank() || phone == "-") {
                binding.tvPhone.text = ""
                binding.tvPhone.gone()
            } else {
                binding.tvPhone.text = phone
                binding.tvPhone.visible()
            }
        } else {
            binding.tvPhone.text = ""
            binding.tvPhone.gone()
        }
        // The divider depends on the phone row's final visibility, so it is recomputed after every
        // phone update.
        updateProfileDetailsDividerVisibility()
    }

    private fun updateProfileDetailsDividerVisibility() {
        // The divider shows if either the team row or the phone row is visible; for example, a
        // blank team name with no phone hides it.
        if (binding.textViewGroupName.visibility == View.VISIBLE || binding.tvPhone.visibility == View.VISIBLE) {
            binding.delimiterSettingsProfileData.visible()
        } else {
            binding.delimiterSettingsProfileData.gone()
        }
    }

    private fun getPhone(): String {
        return try {
            if (ActivityCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.READ_PHONE_STATE
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                // A blank line number falls back to the subscriber id; any exception from the
                // telephony calls also yields "-".
                telephonyManager.line1Number.ifBlank {
                    telephonyManager.subscriberId
                }
            } else {
                "-"
            }
        } catch (e: Exception) {
            "-"
        }
    }
}
