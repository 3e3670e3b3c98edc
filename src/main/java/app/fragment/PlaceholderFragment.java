/*
 * Fragment with no code of its own. By default it inflates no layout and shows nothing.
 */
package app.fragment;

import androidx.fragment.app.Fragment;

public class PlaceholderFragment extends Fragment {
}
