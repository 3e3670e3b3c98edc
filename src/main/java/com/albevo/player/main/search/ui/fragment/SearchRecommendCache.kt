package com.albevo.player.main.search.ui.fragment

import app.model.SourceSlot

/**
 * Keeps the first page of the search recommendation list for the life of the process, so a
 * recommendation page opened again shows it without a new request.
 */
class SearchRecommendCache {
    companion object {
        var recommendList: List<SourceSlot>? = null
    }
}
