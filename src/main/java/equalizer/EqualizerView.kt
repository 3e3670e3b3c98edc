package equalizer

/**
 * The equalizer screen as its presenter sees it: the presets are shown once they are loaded, and
 * a failed load is reported.
 */
interface EqualizerView {
    fun setupRecyclerView()

    fun onError(throwable: Throwable)

    /** The presets are in EqualizerHelper now; the list is built from them. */
    fun onConfigsLoaded() {
        setupRecyclerView()
    }
}
