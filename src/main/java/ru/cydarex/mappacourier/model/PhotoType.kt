/*
 * Kinds of order attachment; BUTTON marks the entry made by OrderPhoto.createButton, which has no
 * file or url.
 */
package ru.cydarex.mappacourier.model

enum class PhotoType {
    PHOTO,
    BUTTON,
    VIDEO,
    FILE,
}
