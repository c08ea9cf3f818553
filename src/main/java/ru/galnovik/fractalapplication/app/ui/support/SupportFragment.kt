/*
 * Shows the support contact options and, when one is tapped, loads the current user settings plus
 * the participant, device, event, punches and control points they point to, formats them with
 * messageForSupport, and hands the text to an email chooser or a link-view intent. The data comes
 * from the activity-scoped SupportViewModel, which is built by an injected factory. Injection in
 * onAttach therefore has to happen before a click handler first reads the view model. A failure to
 * open either channel shows an error toast.
 */
package ru.galnovik.fractalapplication.app.ui.support

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import javax.inject.Inject
import ru.galnovik.fractalapplication.R
import ru.galnovik.fractalapplication.app.ui.base.BaseFragment
import ru.galnovik.fractalapplication.app.utils.ViewModelFactory
import ru.galnovik.fractalapplication.app.utils.appComponent
import ru.galnovik.fractalapplication.app.utils.messageForSupport
import ru.galnovik.fractalapplication.app.utils.viewBinding
import ru.galnovik.fractalapplication.databinding.FragmentSupportBinding

class SupportFragment : BaseFragment(R.layout.fragment_support) {

    /**
     * Bound through FragmentSupportBinding::bind against the layout passed to BaseFragment, so it
     * is read only from onViewCreated onward.
     */
    private val binding by viewBinding(FragmentSupportBinding::bind)

    /**
     * Set by appComponent.inject in onAttach; as a lateinit property, reading it before then
     * throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var mViewModelFactory: ViewModelFactory

    /**
     * The factory lambda is called only on first access, which happens in a click handler after
     * onAttach. The instance is scoped to the host activity, not to this fragment.
     */
    private val mViewModel: SupportViewModel by activityViewModels(factoryProducer = { mViewModelFactory })

    override fun onAttach(context: Context) {
        // Injection comes before super.onAttach so the factory is already set when the base
        // class's attach logic runs.
        context.appComponent.inject(this)
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners are attached on each view creation, so a recreated view gets fresh listeners
        // bound to its new binding.
        setOnClickListeners()
    }

    override fun setOnClickListeners() {
        binding.btnBack.setOnClickListener { goBack() }
        binding.layoutMail.setOnClickListener {
            // Any exception while loading the settings, participant, device, event, punches or
            // points is caught by the outer handler, which logs it and shows the same toast.
            try {
                val userSettings = mViewModel.getUserSettings()
                // Every lookup is keyed by an id stored in the settings; punches and control
                // points are both fetched by the current device id.
                val participant = mViewModel.getParticipant(userSettings.currentParticipantId)
                val device = mViewModel.getDevice(userSettings.currentDeviceId)
                val event = mViewModel.getEvent(userSettings.currentEventId)
                val punches = mViewModel.getPunches(userSettings.currentDeviceId)
                val points = mViewModel.getControlPoints(userSettings.currentDeviceId)

                // This inner handler covers only building and starting the intent, so a launch
                // failure is caught here rather than by the outer data-loading handler.
                try {
                    val intent = Intent(Intent.ACTION_SEND)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    // This MIME type limits the chooser to apps that declare they handle it.
                    intent.type = "vnd.android.cursor.item/email"
                    intent.putExtra(Intent.EXTRA_EMAIL, arrayOf("contact@helpdesk.example"))
                    intent.putExtra(Intent.EXTRA_SUBJECT, "mobile-support")
                    intent.putExtra(Intent.EXTRA_TEXT, messageForSupport(userSettings, participant, device, event, punches, points))
                    // The chooser makes the user pick an app each time instead of going straight
                    // to a default handler.
                    startActivity(Intent.createChooser(intent, "Send email"))
                } catch (ex: Exception) {
                    showToast(getString(R.string.error_failed_to_open_support_communication_type))
                    ex.printStackTrace()
                }
            } catch (ex: Exception) {
                showToast(getString(R.string.error_failed_to_open_support_communication_type))
                ex.printStackTrace()
            }
        }
        binding.layoutTelegram.setOnClickListener {
            // Loads the same six pieces of data as the mail option, so both channels carry the
            // same report text.
            val userSettings = mViewModel.getUserSettings()
            val participant = mViewModel.getParticipant(userSettings.currentParticipantId)
            val device = mViewModel.getDevice(userSettings.currentDeviceId)
            val event = mViewModel.getEvent(userSettings.currentEventId)
            val punches = mViewModel.getPunches(userSettings.currentDeviceId)
            val points = mViewModel.getControlPoints(userSettings.currentDeviceId)

            try {
                // ACTION_VIEW on the link lets whichever installed app handles it open it, with
                // the report attached as EXTRA_TEXT.
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://t.me/helpdesk_channel"))
                intent.putExtra(Intent.EXTRA_TEXT, messageForSupport(userSettings, participant, device, event, punches, points))
                startActivity(intent)
            } catch (e: Exception) {
                showToast(getString(R.string.error_failed_to_open_support_communication_type))
            }
        }
    }
}
