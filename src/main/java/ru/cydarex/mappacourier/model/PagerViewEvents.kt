/*
 * Events for a paged list: insert a header or footer item, or remove or edit one entity.
 */
package ru.cydarex.mappacourier.model

sealed class PagerViewEvents<out T : Any> {

    object InsertItemHeader : PagerViewEvents<Nothing>()

    object InsertItemFooter : PagerViewEvents<Nothing>()

    data class Remove<T : Any>(val entity: T) : PagerViewEvents<T>()

    data class Edit<T : Any>(val entity: T) : PagerViewEvents<T>()

}
