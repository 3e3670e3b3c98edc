/*
 * Single callback the view receives once something has been cleared.
 */
package profile;

public interface ClearView {
    void onCleared();
}
