/*
 * Declares an empty final class with no fields or methods.
 */
package ru.cydarex.mappacourier;

public final class App_ComponentTreeDeps {
}
