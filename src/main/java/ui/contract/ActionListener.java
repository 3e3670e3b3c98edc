/*
 * Callback reporting an action on a home data item, with an extra string.
 */
package ui.contract;

import model2.HomeData;

public interface ActionListener {

    void onItemAction(HomeData item, String action, String extra);

}
