/*
 * Wraps one page of a list response, with its items (read from JSON key list or music_list), a
 * lastId and a mode, and turns it into a PageResult. With a caller's block, parse hands each item
 * to the block and leaves the result list empty. Without one, it parses each item that is itself a
 * ResultParser and collects the output. The companion functions accept a null entity: transform
 * then returns an empty PageResult, and map passes nulls to its block.
 */
package app.parser

import app.parser.PageResult
import com.lanrenex.datasource.repository.http.configuration.HttpMarker
import com.google.gson.annotations.SerializedName as JsonKey

data class CommonListEntity<E : HttpMarker, M>(

    @JsonKey(value = "list", alternate = ["music_list"])
    private val list: List<E>?,

    private val lastId: String? = "",

    private val mode: String? = ""

) : HttpMarker, ResultParser<E, PageResult<M>> {

    override fun parse(block: ((E) -> Unit)?): PageResult<M> {
        // A null or empty list still yields a PageResult that carries lastId and mode.
        val parsedList = if (list.isNullOrEmpty()) {
            emptyList<M>()
        } else {
            // With a block, items are only handed to it; without one, nested parsers are parsed in turn
            ArrayList<M>().apply {
                list.forEach {
                    if (block != null) {
                        block.invoke(it)
                    } else if (it is ResultParser<*, *>) {
                        // Items that are not a ResultParser are dropped; under erasure the cast to
                        // M is unchecked at this point.
                        add(it.parse(null) as M)
                    }
                }
            }
        }
        return PageResult(parsedList, lastId, mode)
    }

    /**
     * Compares all three fields and ignores the type arguments E and M.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CommonListEntity<*, *>) return false

        if (list != other.list) return false
        if (lastId != other.lastId) return false
        return mode == other.mode
    }

    override fun hashCode(): Int {
        var result = list?.hashCode() ?: 0
        result = 31 * result + (lastId?.hashCode() ?: 0)
        result = 31 * result + (mode?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CommonListEntity(list=$list, lastId=$lastId, mode=$mode)"
    }

    companion object {

        private const val serialVersionUID = -1325252923802504001L

        @JvmStatic
        fun <E : HttpMarker, M> transform(entity: CommonListEntity<E, M>?, block: ((E) -> Unit)?): PageResult<M> {
            return entity?.parse(block) ?: PageResult()
        }

        @JvmStatic
        @JvmSuppressWildcards
        fun <E : HttpMarker, M, R> map(entity: CommonListEntity<E, M>?, block: (List<E>?, String?, String?) -> R): R {
            return block.invoke(entity?.list, entity?.lastId, entity?.mode)
        }
    }
}
