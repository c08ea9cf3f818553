package ru.galnovik.fractalapplication.domain.search

import ru.galnovik.fractalapplication.domain.entities.participants.ParticipantExtendDto

/**
 * Narrows the participant list to those whose name, surname or bib contains the typed text,
 * ignoring case; a blank query keeps everyone.
 */
object ParticipantSearchMatcher {
    fun filter(participants: List<ParticipantExtendDto>, query: String): List<ParticipantExtendDto> {
        // Surrounding spaces are dropped, so " 12 " matches every bib containing 12, such as 112.
        val text = query.trim()
        // Returns the given list itself, not a copy.
        if (text.isEmpty()) return participants
        return participants.filter {
            it.name.contains(text, ignoreCase = true) ||
                it.surname.contains(text, ignoreCase = true) ||
                it.bib.contains(text, ignoreCase = true)
        }
    }
}
