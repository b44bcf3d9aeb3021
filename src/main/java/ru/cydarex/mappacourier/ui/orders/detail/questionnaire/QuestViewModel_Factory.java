/*
 * Builds QuestViewModel objects for Dagger from three providers: Context, MainService and
 * QuestDao. The constructor only stores the providers. Each get call resolves all three and passes
 * them to newInstance, which calls the QuestViewModel constructor. The static create and
 * newInstance methods let callers build the factory, or a single view model, without an instance.
 */
package ru.cydarex.mappacourier.ui.orders.detail.questionnaire;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.cydarex.mappacourier.api.MainService;
import ru.cydarex.mappacourier.db.dao.QuestDao;

public final class QuestViewModel_Factory implements Factory<QuestViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<MainService> serviceProvider;

  private final Provider<QuestDao> questDaoProvider;

  public QuestViewModel_Factory(Provider<Context> contextProvider,
      Provider<MainService> serviceProvider, Provider<QuestDao> questDaoProvider) {
    this.contextProvider = contextProvider;
    this.serviceProvider = serviceProvider;
    this.questDaoProvider = questDaoProvider;
  }

  @Override
  public QuestViewModel get() {
    // The three values are fetched fresh on every call and passed in the order context, service,
    // questDao. That order must match the newInstance and QuestViewModel constructor parameters,
    // or the call will not compile.
    return newInstance(contextProvider.get(), serviceProvider.get(), questDaoProvider.get());
  }

  public static QuestViewModel_Factory create(Provider<Context> contextProvider,
      Provider<MainService> serviceProvider, Provider<QuestDao> questDaoProvider) {
    return new QuestViewModel_Factory(contextProvider, serviceProvider, questDaoProvider);
  }

  public static QuestViewModel newInstance(Context context, MainService service,
      QuestDao questDao) {
    // No checks happen here, so a null from any provider reaches the view model unchanged.
    return new QuestViewModel(context, service, questDao);
  }
}
