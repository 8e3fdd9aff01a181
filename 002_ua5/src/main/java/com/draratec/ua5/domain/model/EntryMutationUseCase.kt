/*
 * Runs add, description-update and delete as the same sequence: check the input or load the entry,
 * change the database through the dictionary repository, then append a matching changelog record.
 * Expected failures come back as a failed Result, not as thrown exceptions. Add and update undo
 * their database change when the append fails, and attach a suppressed note when the undo throws
 * or returns false. Delete keeps the deletion.
 */
package com.draratec.ua5.domain.model

import com.draratec.ua5.data.ChangeLogEntry
import com.draratec.ua5.data.ChangeLogRepository
import com.draratec.ua5.data.DictionaryRepository

import java.util.NoSuchElementException

/**
 * Orchestrates a user-driven dictionary mutation: validate input, enforce the exact
 * logical-duplicate rule, persist the change, and append a changelog event.
 *
 * If the changelog append fails after an add or a description update, the use case reverses
 * the database operation; if that revert itself fails, this remains visible as a suppressed
 * failure. A delete is not reverted; the changelog failure is reported instead.
 */
class EntryMutationUseCase(
    private val repository: DictionaryRepository,
    private val changeLog: ChangeLogRepository,
) {
    suspend fun add(headword: String, description: String): Result<DictionaryEntry> {
        // From here on, the validator's output is used for the duplicate lookup, the insert and
        // the log record, not the raw arguments.
        val validated = when (val validation = EntryValidator.validate(headword, description)) {
            is EntryValidationResult.Invalid -> return Result.failure(IllegalArgumentException(validation.reason))
            is EntryValidationResult.Valid -> validation
        }

        // Only an identical headword-and-description pair is rejected; the same headword with
        // another description passes.
        if (repository.findExact(validated.headword, validated.description) != null) {
            return Result.failure(DuplicateEntryException())
        }

        val entry = repository.insert(validated.headword, validated.description)
        val changelogResult = changeLog.append(
            ChangeLogEntry.Insert(entry.headword, entry.description.orEmpty()),
        )

        if (changelogResult.isSuccess) {
            return Result.success(entry)
        }

        // The undo deletes the new row by its generated id.
        val revertResult = runCatching { repository.delete(entry.id) }
        val failure = changelogResult.exceptionOrNull()
            ?: IllegalStateException("Dnevnika ni mogoče zapisati.")
        // A thrown exception and a false return both count as a failed undo. The changelog
        // exception stays the primary failure either way.
        if (revertResult.isFailure || revertResult.getOrNull() != true) {
            failure.addSuppressed(IllegalStateException("Vrnitev zapisa v bazi ni uspela."))
        }
        return Result.failure(failure)
    }

    suspend fun updateDescription(id: Long, description: String): Result<DictionaryEntry> {
        val existing = repository.findById(id)
            ?: return Result.failure(NoSuchElementException("Vnos ne obstaja."))

        // The stored headword is validated again with the new description, so only the description
        // can change.
        val validated = when (val validation = EntryValidator.validate(existing.headword, description)) {
            is EntryValidationResult.Invalid -> return Result.failure(IllegalArgumentException(validation.reason))
            is EntryValidationResult.Valid -> validation
        }
        // A null stored description counts as empty, so updating it to "" succeeds without writing
        // or logging anything.
        if (validated.description == existing.description.orEmpty()) {
            return Result.success(existing)
        }

        val duplicate = repository.findExact(validated.headword, validated.description)
        // A match on this same id is not a conflict; only a different entry with the same pair is.
        if (duplicate != null && duplicate.id != id) {
            return Result.failure(DuplicateEntryException())
        }

        if (!repository.updateDescription(id, validated.description)) {
            return Result.failure(IllegalStateException("Vnosa ni mogoče posodobiti."))
        }
        // Restoring this value after a failed append writes "" where the entry had null.
        val oldDescription = existing.description.orEmpty()
        val changelogResult = changeLog.append(
            ChangeLogEntry.Update(existing.headword, oldDescription, validated.description),
        )

        if (changelogResult.isSuccess) {
            // The result is built from the loaded entry instead of being read back from the
            // database.
            return Result.success(existing.copy(description = validated.description))
        }

        val revertResult = runCatching { repository.updateDescription(id, oldDescription) }
        val failure = changelogResult.exceptionOrNull()
            ?: IllegalStateException("Dnevnika ni mogoče zapisati.")
        if (revertResult.isFailure || revertResult.getOrNull() != true) {
            failure.addSuppressed(IllegalStateException("Vrnitev spremembe v bazi ni uspela."))
        }
        return Result.failure(failure)
    }

    suspend fun delete(id: Long): Result<DictionaryEntry> {
        val existing = repository.findById(id)
            ?: return Result.failure(NoSuchElementException("Vnos ne obstaja."))

        // The entry was loaded first because the log record needs its headword and description
        // after the row is gone.
        if (!repository.delete(id)) {
            return Result.failure(IllegalStateException("Vnosa ni mogoče izbrisati."))
        }
        val changelogResult = changeLog.append(
            ChangeLogEntry.Delete(existing.headword, existing.description.orEmpty()),
        )

        if (changelogResult.isSuccess) {
            return Result.success(existing)
        }

        val failure = changelogResult.exceptionOrNull()
            ?: IllegalStateException("Dnevnika ni mogoče zapisati.")
        // The deletion is not undone, so the suppressed note records that the entry is gone but
        // has no log record.
        failure.addSuppressed(
            IllegalStateException("Vnos je bil izbrisan, vendar sprememba ni zapisana v dnevnik."),
        )
        return Result.failure(failure)
    }
}
