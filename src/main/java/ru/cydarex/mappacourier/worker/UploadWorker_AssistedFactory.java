package ru.cydarex.mappacourier.worker;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

/**
 * Creates an UploadWorker from the two values WorkManager hands over (context and parameters);
 * Dagger supplies the worker's other constructor arguments.
 */
@AssistedFactory
public interface UploadWorker_AssistedFactory extends WorkerAssistedFactory<UploadWorker> {
}
