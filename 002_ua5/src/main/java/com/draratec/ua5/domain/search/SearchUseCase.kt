/*
 * Turns a parsed SearchRequest into what the screen shows. Help passes through as a help view, and
 * Maintenance becomes a request for confirmation without running anything. Newest and Query read
 * from the repository. Empty gives an empty result list without touching the database.
 */
package com.draratec.ua5.domain.search

import com.draratec.ua5.data.DictionaryRepository
import com.draratec.ua5.domain.model.DictionaryEntry

sealed interface SearchExecution {
    data class Results(val entries: List<DictionaryEntry>) : SearchExecution
    data object Help : SearchExecution
    data class MaintenanceConfirmation(val command: MaintenanceCommand) : SearchExecution
}

class SearchUseCase(private val repository: DictionaryRepository) {
    suspend fun execute(request: SearchRequest): SearchExecution = when (request) {
        SearchRequest.Help -> SearchExecution.Help
        is SearchRequest.Maintenance -> SearchExecution.MaintenanceConfirmation(request.command)
        is SearchRequest.Newest -> SearchExecution.Results(repository.newest(request.count))
        is SearchRequest.Query -> SearchExecution.Results(
            repository.search(request.headwordPattern, request.words, request.limit),
        )
        SearchRequest.Empty -> SearchExecution.Results(emptyList())
    }
}
