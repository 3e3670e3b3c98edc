/*
 * View contract that shows a titled list of words.
 */
package ui.contract;

import java.util.List;

import model2.WordList;

public interface DetailView {

    void showDetailList(List<WordList.Word> words, String title);

}
