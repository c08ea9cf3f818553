/*
 * Reads the participant from a view model shared with the activity, shows its birth date, and
 * fills two spinners from the team and group lists that the view model loads. On Save, an edited
 * copy is built from the text field and the spinner positions and sent to the view model. That
 * copy is kept until the update result comes back, and on success it is stored locally before the
 * screen closes.
 */
package ru.galnovik.fractalapplication.app.ui.changeProfileData

import android.content.Context
import android.widget.ArrayAdapter
import android.widget.Spinner
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import javax.inject.Inject
import ru.galnovik.fractalapplication.R
import ru.galnovik.fractalapplication.app.ui.base.BaseFragment
import ru.galnovik.fractalapplication.app.ui.snackbar.SnackbarState
import ru.galnovik.fractalapplication.app.utils.ViewModelFactory
import ru.galnovik.fractalapplication.app.utils.appComponent
import ru.galnovik.fractalapplication.app.utils.viewBinding
import ru.galnovik.fractalapplication.data.database.models.ParticipantEntity
import ru.galnovik.fractalapplication.data.utils.Resource
import ru.galnovik.fractalapplication.data.utils.reObserve
import ru.galnovik.fractalapplication.databinding.FragmentChangeProfileDataBinding
import ru.galnovik.fractalapplication.domain.entities.participants.Participant
import ru.galnovik.fractalapplication.domain.entities.teamsAndGroups.GroupMinimal
import ru.galnovik.fractalapplication.domain.entities.teamsAndGroups.TeamMinimal
import ru.galnovik.fractalapplication.domain.entities.teamsAndGroups.TeamsAndGroups

/**
 * Edits the current participant's birth date, team and group. Save sends the change to the
 * server and, once it is accepted, stores it locally and goes back.
 */
class ChangeUserDataFragment : BaseFragment(R.layout.fragment_change_profile_data) {
    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    private val binding by viewBinding(FragmentChangeProfileDataBinding::bind)
    /**
     * Scoped to the activity and built by viewModelFactory, so the factory has to be injected
     * before this delegate is first read.
     */
    private val viewModel: ChangeUserDataViewModel by activityViewModels { viewModelFactory }

    /**
     * Set in initData. teamsAndGroupsObserver and the Save handler both read it, so both rely on
     * initData having run first.
     */
    private lateinit var participant: ParticipantEntity
    /**
     * The copy that Save last sent, stored locally only when the update succeeds; null until Save
     * is tapped.
     */
    private var editedParticipant: ParticipantEntity? = null
    /**
     * Kept in the same order as the spinner items, so a spinner position indexes straight into
     * these lists; empty until the team and group data arrive.
     */
    private var teams: List<TeamMinimal> = emptyList()
    private var groups: List<GroupMinimal> = emptyList()

    override fun onAttach(context: Context) {
        context.appComponent.inject(this)
        super.onAttach(context)
    }

    override fun initData() {
        participant = viewModel.getParticipant()
        binding.etBirthDate.setText(participant.birthDate)
        viewModel.getTeamsAndGroups()
    }

    override fun initObservers() {
        viewModel.loadTeamsAndGroupsLiveData.reObserve(viewLifecycleOwner, teamsAndGroupsObserver)
        viewModel.updateParticipantLiveData.reObserve(viewLifecycleOwner, updateParticipantObserver)
    }

    override fun setOnClickListeners() {
        binding.btnBack.setOnClickListener { goBack() }
        binding.btnSave.setOnClickListener {
            // A team or group the list did not offer keeps the stored value.
            val edited = participant.copy(birthDate = binding.etBirthDate.text.toString())
            teams.getOrNull(binding.spinnerTeams.selectedItemPosition)?.let {
                // An id such as "12" becomes 12, while a null or non-numeric id keeps the stored
                // teamId even though teamName still takes the chosen name.
                edited.teamId = it.id?.toLongOrNull() ?: edited.teamId
                edited.teamName = it.name
            }
            groups.getOrNull(binding.spinnerGroups.selectedItemPosition)?.let {
                edited.category = it.name
            }
            editedParticipant = edited
            viewModel.updateParticipant(edited)
        }
    }

    private val teamsAndGroupsObserver = Observer<Resource<TeamsAndGroups>> {
        it.data?.let { data ->
            teams = data.teams
            groups = data.groups
            binding.spinnerTeams.fill(teams.map { team -> team.name }, participant.teamName)
            binding.spinnerGroups.fill(groups.map { group -> group.name }, participant.category)
        }
        it.error?.let { ex ->
            ex.printStackTrace()
            showToast(getString(R.string.msg_an_error_occurred), SnackbarState.ERROR)
        }
    }

    private val updateParticipantObserver = Observer<Resource<Participant>> {
        when (it.status) {
            Resource.Status.SUCCESS -> {
                // editedParticipant is null if Save was not tapped in this fragment instance; then
                // nothing is stored locally, but the screen still closes.
                editedParticipant?.let { edited -> viewModel.updateParticipantLocal(edited) }
                goBack()
            }
            Resource.Status.ERROR -> {
                it.error?.printStackTrace()
                showToast(getString(R.string.msg_an_error_occurred), SnackbarState.ERROR)
            }
            else -> {}
        }
    }

    /**
     * If selected is not among the names, indexOf gives -1 and position 0 is selected. With names
     * ["A","B"] and a stored "C", "A" is shown, and a later Save would send "A".
     */
    private fun Spinner.fill(names: List<String>, selected: String) {
        adapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_dropdown_item, names)
        setSelection(names.indexOf(selected).coerceAtLeast(0))
    }
}
