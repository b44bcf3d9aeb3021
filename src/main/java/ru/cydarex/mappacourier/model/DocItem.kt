/*
 * Wraps a DocumentDto with its order id to build a download address and to track progress.
 */
package ru.cydarex.mappacourier.model

data class DocItem(
        val document: DocumentDto,
        val orderId: String
) {
    fun getFullUrl(): String {
        return "https://docs.courier-service.example/mappa_MobileServer/hs/api_v2/docs/get?name=${document.uid}_${document.name}&orderid=${orderId}"
    }

    /**
     * Declared in the body, so progress starts at 0 and is left out of equals, hashCode and copy.
     */
    var progress: Int = 0

    companion object {
        /**
         * A null or empty list gives an empty list; otherwise each DTO is paired with the same
         * order id.
         */
        fun fromDocDto(items: List<DocumentDto>?, orderId: String): List<DocItem> {
            if (items.isNullOrEmpty()) return emptyList()

            return items.map { DocItem(it, orderId) }
        }
    }
}
