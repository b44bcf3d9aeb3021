package ru.cydarex.mappacourier.worker;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

/**
 * Puts UploadWorker's factory into the map that HiltWorkerFactory reads, keyed by the worker's
 * class name as WorkManager passes it.
 */
@dagger.Module
public interface UploadWorker_HiltModule {
  /**
   * The key must match UploadWorker's fully qualified name. After a rename or move,
   * HiltWorkerFactory finds no factory under the new name.
   */
  @Binds
  @IntoMap
  @StringKey("ru.cydarex.mappacourier.worker.UploadWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(UploadWorker_AssistedFactory factory);
}
