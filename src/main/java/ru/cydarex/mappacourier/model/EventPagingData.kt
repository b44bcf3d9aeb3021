/*
 * Pairs one PagingData value with an optional event that can be replaced later.
 */
package ru.cydarex.mappacourier.model

import androidx.paging.PagingData

data class EventPagingData<T : Any>(val data: PagingData<T>, var event: PagerViewEvents<out T>?)
