/*
 * Declares one method that receives an App and returns nothing.
 */
package ru.cydarex.mappacourier;

public interface App_GeneratedInjector {
  void injectApp(App app);
}
