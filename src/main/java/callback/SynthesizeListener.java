package callback;

/**
 * Lets the combined search results page switch the host to the tab with the given title.
 */
public interface SynthesizeListener {

    void selectTab(String title);
}
