package ru.cydarex.mappacourier.worker;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

/**
 * Creates a QuestionnaireWorker from the two values WorkManager hands over (context and
 * parameters); Dagger supplies the worker's other constructor arguments.
 */
@AssistedFactory
public interface QuestionnaireWorker_AssistedFactory extends WorkerAssistedFactory<QuestionnaireWorker> {
}
