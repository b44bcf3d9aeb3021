/*
 * Pairs an action id with a display name; the companion constants 1 to 5 identify gallery or
 * camera photo and video picks and a file pick.
 */
package ru.cydarex.mappacourier.model

data class ActionPick(val id: Int,
                      val name: String) {
    companion object {
        const val ID_GALLERY_PHOTO: Int   = 1
        const val ID_CAMERA_PHOTO: Int    = 2
        const val ID_GALLERY_VIDEO: Int   = 3
        const val ID_CAMERA_VIDEO: Int    = 4
        const val ID_FILE: Int            = 5
    }
}
